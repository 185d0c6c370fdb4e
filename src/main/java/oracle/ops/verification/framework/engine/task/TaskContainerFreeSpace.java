/*
 * Collects install locations with their required and recommended sizes. generateTaskFreeSpaceList
 * must be called before perform: it resolves each location on every node to its longest existing
 * path and that path's mount point, groups locations by node and mount point, and builds one
 * TaskFreeSpace per group with this task as its parent. performTask runs those subtasks in order
 * and merges their results. Without the generate step, the subtask list is empty and no subtask
 * runs. A location whose mount point cannot be found on a node forms a group of its own.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Free space requirements of install locations. The locations of each node
 * are grouped by the file system (mount point) holding them, and each group
 * is verified by one TaskFreeSpace subtask against the sum of its
 * requirements.
 */
public class TaskContainerFreeSpace extends Task
{
    /**
     * A location with its space requirement. On a node, the location is
     * measured at its longest existing path.
     */
    public static class Location
    {
        private String m_originalPath;
        /**
         * Starts equal to the original path; the private copy constructor replaces it with a
         * node's resolved path.
         */
        private String m_existingPath;
        private StorageSize m_reqSize;
        private StorageSize m_rimSize;
        private SeverityType m_severity;
        private int m_relaxFactor;

        Location(String originalPath, StorageSize reqSize, StorageSize rimSize,
                 SeverityType severity, int relaxFactor)
        {
            m_originalPath = originalPath;
            m_existingPath = originalPath;
            m_reqSize = reqSize;
            m_rimSize = rimSize;
            m_severity = severity;
            m_relaxFactor = relaxFactor;
        }

        /**
         * Copies every setting of loc but swaps in one node's existing path, so the shared
         * Location stays unchanged for the other nodes.
         */
        private Location(Location loc, String existingPath)
        {
            this(loc.m_originalPath, loc.m_reqSize, loc.m_rimSize, loc.m_severity, loc.m_relaxFactor);
            m_existingPath = existingPath;
        }

        /**
         * @return the location as required
         */
        public String getOriginalPath()
        {
            return m_originalPath;
        }

        /**
         * @return the longest part of the location that exists on the node
         */
        public String getExistingPath()
        {
            return m_existingPath;
        }

        public StorageSize getRequiredSize()
        {
            return m_reqSize;
        }

        public StorageSize getRimSize()
        {
            return m_rimSize;
        }

        public SeverityType getSeverity()
        {
            return m_severity;
        }

        public int getRelaxFactor()
        {
            return m_relaxFactor;
        }

        public String toString()
        {
            return m_originalPath + "(" + m_reqSize + ")";
        }
    }

    /**
     * Filled by addPathDetails in call order. That order sets the order of groups and of locations
     * within each group.
     */
    private List<Location> m_locations = new ArrayList<Location>();

    /**
     * Rebuilt by each call of generateTaskFreeSpaceList.
     */
    private List<TaskFreeSpace> m_freeSpaceTasks = new ArrayList<TaskFreeSpace>();

    public TaskContainerFreeSpace(String[] nodeList)
    {
        super(nodeList);
    }

    /**
     * Adds a location. A temporary location is the directory named by the
     * TMPDIR variable when it is set.
     */
    public void addPathDetails(String location, StorageSize reqSize, StorageSize rimSize,
                               boolean isTemp, SeverityType severity, int relaxFactor)
    {
        String path = location;
        // For a temporary location, a set TMPDIR replaces the given path; otherwise the given
        // location is kept.
        if (isTemp)
        {
            String tmpDir = CVUVariables.getValue("TMPDIR");
            if (VerificationUtil.isStringGood(tmpDir))
            {
                path = tmpDir;
            }
        }
        Trace.out("Free space location " + path + ": required " + reqSize + ", recommended " + rimSize);
        m_locations.add(new Location(path, reqSize, rimSize, severity, relaxFactor));
    }

    /**
     * Finds, on every node, the mount point of each location and creates one
     * TaskFreeSpace per node and mount point.
     */
    public void generateTaskFreeSpaceList()
    {
        // Clearing first makes a repeated call replace the earlier subtasks rather than add to
        // them.
        m_freeSpaceTasks.clear();
        GlobalExecution globalExec = new GlobalExecution();

        // node + mount point -> its locations and mount point
        LinkedHashMap<String,List<Location>> groupLocations = new LinkedHashMap<String,List<Location>>();
        HashMap<String,TaskFreeSpace.MountPoint> groupMountPoints = new HashMap<String,TaskFreeSpace.MountPoint>();
        HashMap<String,String> groupNodes = new HashMap<String,String>();

        for (Location loc : m_locations)
        {
            ResultSet pathRsltSet = new ResultSet();
            // One lookup per location covers all nodes at once; the loop below then reads each
            // node's result from it.
            globalExec.getLongestValidPath(m_nodeList, loc.getOriginalPath(), false, pathRsltSet);

            for (String node : m_nodeList)
            {
                Result pathResult = pathRsltSet.getResult(node);
                TaskFreeSpace.MountPoint mountPoint = null;
                Location nodeLoc = loc;
                // Only a result with status 1 and a non-empty output yields a resolved path and a
                // mount point lookup. Otherwise the node keeps the original Location, with its
                // existing path equal to the original.
                if (pathResult != null && pathResult.getStatus() == 1
                    && !pathResult.getResultInfoSet().isEmpty())
                {
                    nodeLoc = new Location(loc, (String)pathResult.getResultInfoSet().firstElement());
                    mountPoint = TaskFreeSpace.getMountPoint(node, nodeLoc.getExistingPath());
                }
                else
                {
                    Trace.out("No existing path found for " + loc.getOriginalPath() + " on node " + node);
                }

                String key;
                // Without a mount point, the key is the node, the UNKNOWN marker and the original
                // path. Unresolved locations therefore never share a group and are never summed
                // together.
                if (mountPoint == null)
                {
                    // unknown file system: the location is verified alone
                    mountPoint = new TaskFreeSpace.MountPoint(TaskFreeSpace.UNKNOWN, null);
                    key = node + "|" + TaskFreeSpace.UNKNOWN + "|" + loc.getOriginalPath();
                }
                else
                {
                    key = node + "|" + mountPoint.getMountPoint();
                }

                // The first location that creates a group fixes that group's mount point and node.
                List<Location> locs = groupLocations.get(key);
                if (locs == null)
                {
                    locs = new ArrayList<Location>();
                    groupLocations.put(key, locs);
                    groupMountPoints.put(key, mountPoint);
                    groupNodes.put(key, node);
                }
                locs.add(nodeLoc);
            }
        }

        // LinkedHashMap keeps groups in first-seen order, with locations in the outer loop and
        // nodes in the inner loop.
        for (String key : groupLocations.keySet())
        {
            TaskFreeSpace tfs = new TaskFreeSpace(groupNodes.get(key), groupMountPoints.get(key),
                                                  groupLocations.get(key));
            // The parent link is set here, but the subtask is not added to this task's children.
            tfs.setParentTask(this);
            m_freeSpaceTasks.add(tfs);
        }
        Trace.out("Generated " + m_freeSpaceTasks.size() + " free space tasks");
    }

    @Override
    public boolean performTask()
    {
        for (TaskFreeSpace tfs : m_freeSpaceTasks)
        {
            // Subtasks that are already over are not run again, but their results are still
            // merged.
            if (!tfs.isTaskOver())
            {
                tfs.perform();
            }
            m_resultSet.uploadResultSet(tfs.getResultSet());
        }
        return m_resultSet.allSuccess();
    }

    @Override
    public boolean hasSubtasks()
    {
        return !m_freeSpaceTasks.isEmpty();
    }

    @Override
    public List<VerificationTask> getSubtasks() throws SubtasksUnavailableException
    {
        // An empty list, for example before generateTaskFreeSpaceList has run, is reported by
        // throwing.
        if (m_freeSpaceTasks.isEmpty())
        {
            throw new SubtasksUnavailableException(s_msgBundle.getMessage("7504", false));
        }
        return new ArrayList<VerificationTask>(m_freeSpaceTasks);
    }

    @Override
    public String getTaskID()
    {
        return "CHECK_FREE_SPACE";
    }

    @Override
    public String getDefaultElementName()
    {
        return s_msgBundle.getMessage("1056", false);
    }

    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("8361", false);
    }
}
