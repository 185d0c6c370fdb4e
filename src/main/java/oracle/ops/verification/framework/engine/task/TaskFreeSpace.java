/*
 * Checks free space for one node and one mount point that is shared by a group of locations. The
 * constructor gives the task the strongest severity among those locations. getMountPoint runs df
 * -Pk on the node through GlobalExecution, and parseDf turns its output into a MountPoint holding
 * the available KB. performTask adds up the required and recommended sizes of all the locations,
 * measures the mount point again, records results for the node and writes one report row. It
 * reports status 2 when the space is unknown, 3 when it is below the requirement, 4 as a warning
 * below the recommended size, and 1 otherwise.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.List;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies, on one node, that the file system mounted at one mount point has
 * the free space required by all the locations it holds.
 */
public class TaskFreeSpace extends Task
{
    /**
     * Compared by value in performTask to detect a mount point that could not be determined.
     */
    static final String UNKNOWN = "UNKNOWN";

    /**
     * A mount point with the space available on it; the mount point is
     * UNKNOWN when it could not be found.
     */
    static class MountPoint
    {
        private String m_mountPoint;
        private StorageSize m_availableSpace;

        MountPoint(String mountPoint, StorageSize availableSpace)
        {
            m_mountPoint = mountPoint;
            m_availableSpace = availableSpace;
        }

        public String getMountPoint()
        {
            return m_mountPoint;
        }

        public StorageSize getAvailableSpace()
        {
            return m_availableSpace;
        }
    }

    /**
     * All locations held by this one file system; their sizes are added together because they
     * share the same free space.
     */
    List<TaskContainerFreeSpace.Location> m_locations;

    String m_nodeFreeSpc;

    MountPoint m_mountPoint;

    TaskFreeSpace(String node, MountPoint mountPoint, List<TaskContainerFreeSpace.Location> locations)
    {
        // The task's node list is just this one node, so every result below is keyed by it.
        super(new String[] {node});
        m_nodeFreeSpc = node;
        m_mountPoint = mountPoint;
        m_locations = locations;

        // Severity only rises: for locations CRITICAL, then FATAL, then CRITICAL it goes IGNORABLE
        // to CRITICAL to FATAL, and the last CRITICAL cannot lower it. Any other severity leaves
        // IGNORABLE.
        SeverityType severity = SeverityType.IGNORABLE;
        for (TaskContainerFreeSpace.Location loc : locations)
        {
            if (loc.getSeverity() == SeverityType.FATAL
                || (loc.getSeverity() == SeverityType.CRITICAL && severity != SeverityType.FATAL))
            {
                severity = loc.getSeverity();
            }
        }
        setSeverity(severity);
    }

    /**
     * Runs df on the node for the path.
     *
     * @return the mount point holding the path, null if it could not be found
     */
    static MountPoint getMountPoint(String node, String path)
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet dfRsltSet = new ResultSet();
        globalExec.runGenericCmd(new String[] {node}, "df -Pk " + path, dfRsltSet);

        Result result = dfRsltSet.getResult(node);
        // A missing result, a status other than 1, or an empty info set all mean df output is
        // unavailable.
        if (result == null || result.getStatus() != 1 || result.getResultInfoSet().isEmpty())
        {
            Trace.out("df failed for " + path + " on node " + node);
            return null;
        }

        String cmdOut = (String)result.getResultInfoSet().firstElement();
        // The first info line carries the command's result code and its value; any code other than
        // "0" is treated as failure.
        if (!"0".equals(VerificationUtil.fetchVerificationResult(cmdOut)))
        {
            Trace.out("df failed for " + path + " on node " + node + ": " + cmdOut);
            return null;
        }
        return parseDf(VerificationUtil.fetchVerificationValue(cmdOut));
    }

    /**
     * Parses the output of df -Pk: in its data line, the field ending with
     * '%' (capacity) follows the available KB and precedes the mount point.
     */
    private static MountPoint parseDf(String dfOut)
    {
        // The header and data lines are split together into one flat array of fields.
        String[] fields = dfOut.trim().split("\\s+");
        // Scanning backward finds the data line's capacity field, which has at least one field on
        // each side. For example, "... /dev/sda1 41152736 20000000 19000000 52% /u01" gives
        // 19000000 KB available on "/u01".
        for (int i = fields.length - 2; i >= 1; i--)
        {
            if (fields[i].endsWith("%"))
            {
                try
                {
                    double availKB = Double.parseDouble(fields[i - 1]);
                    StringBuilder mountPoint = new StringBuilder(fields[i + 1]);
                    // A mount point containing spaces is joined back together, but each run of
                    // whitespace becomes a single space.
                    for (int j = i + 2; j < fields.length; j++)
                    {
                        mountPoint.append(" ").append(fields[j]);
                    }
                    return new MountPoint(mountPoint.toString(), new StorageSize(availKB, StorageUnit.KBYTE));
                }
                catch (NumberFormatException nfe)
                {
                    // If the field before the '%' is not a number, the search stops instead of
                    // trying earlier fields, and null is returned.
                    break;
                }
            }
        }
        Trace.out("Unexpected df output: " + dfOut);
        return null;
    }

    @Override
    public boolean performTask()
    {
        StorageSize reqSize = new StorageSize(0, StorageUnit.MBYTE);
        StorageSize rimSize = new StorageSize(0, StorageUnit.MBYTE);
        // Ends as the smallest relax factor among the locations; it stays -1 only when there are
        // no locations.
        int relaxFactor = -1;
        StringBuilder locations = new StringBuilder();
        for (TaskContainerFreeSpace.Location loc : m_locations)
        {
            reqSize.add(loc.getRequiredSize());
            rimSize.add(loc.getRimSize());
            if (relaxFactor < 0 || loc.getRelaxFactor() < relaxFactor)
            {
                relaxFactor = loc.getRelaxFactor();
            }
            // Builds a comma-joined list of original paths, such as "/u01/app,/tmp", used in the
            // report row and in messages.
            locations.append((locations.length() == 0) ? "" : ",").append(loc.getOriginalPath());
        }

        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1000", false, new String[] {getElementName()}));
        ReportUtil.writeColHeaders(ReportUtil.PATH, ReportUtil.NODENAME, ReportUtil.MNTPNT,
                                   ReportUtil.AVAILABLE, ReportUtil.REQUIRED, ReportUtil.STATUS);

        String node = m_nodeFreeSpc;
        // df is run on the mount point itself; if that fails, the size measured earlier is kept.
        if (!UNKNOWN.equals(m_mountPoint.getMountPoint()))
        {
            // measure again, the space may have changed since the mount point was found
            MountPoint mountPoint = getMountPoint(node, m_mountPoint.getMountPoint());
            if (mountPoint != null)
            {
                // Only the new size is taken; the mount point name stays the one found before.
                m_mountPoint = new MountPoint(m_mountPoint.getMountPoint(), mountPoint.getAvailableSpace());
            }
        }

        // An unknown mount point or size adds one status-2 result and one error per location, all
        // for this same node, and the row shows UNKNOWN as the available space.
        if (UNKNOWN.equals(m_mountPoint.getMountPoint()) || m_mountPoint.getAvailableSpace() == null)
        {
            for (TaskContainerFreeSpace.Location loc : m_locations)
            {
                ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7592",
                    true, new String[] {loc.getOriginalPath(), node}));
                m_resultSet.addResult(node, 2);
                m_resultSet.addErrorDescription(node, errDesc);
            }
            ReportUtil.writeRecord(locations.toString(), node, m_mountPoint.getMountPoint(),
                                   ReportUtil.UNKNOWN, ReportUtil.unitizeSize(reqSize), ReportUtil.FAILED);
        }
        else
        {
            StorageSize avlSize = m_mountPoint.getAvailableSpace();
            String status = ReportUtil.PASSED;
            // The requirement is checked first, with the relax factor. A node that fails it gets
            // no recommended-size warning.
            if (!TaskPhysicalMemory.meetsRequirement(avlSize, reqSize, relaxFactor))
            {
                status = ReportUtil.FAILED;
                m_resultSet.addResult(node, 3);
                m_resultSet.addErrorDescription(node, new ErrorDescription(
                    s_gMsgBundle.getMessage("11105", true, new String[] {locations.toString(), node,
                        reqSize.toString(), avlSize.toString()})));
            }
            else if (avlSize.compareTo(rimSize) < 0)
            {
                // The space meets the requirement but is strictly less than the summed recommended
                // size, so this is a warning and not a failure.
                m_resultSet.addResult(node, 4);
                ErrorDescription errDesc = new ErrorDescription(
                    s_msgBundle.getMessage("8362", true, new String[] {locations.toString(), node,
                        rimSize.toString(), avlSize.toString()}));
                errDesc.setWarning(true);
                m_resultSet.addErrorDescription(node, errDesc);
            }
            else
            {
                m_resultSet.addResult(node, 1);
            }

            // Expected and actual values are recorded only when the space was actually measured.
            Result result = m_resultSet.getResult(node);
            result.setHasResultValues(true);
            result.setExpectedValue(reqSize.toString());
            result.setActualValue(avlSize.toString());
            ReportUtil.writeRecord(locations.toString(), node, m_mountPoint.getMountPoint(),
                                   ReportUtil.unitizeSize(avlSize), ReportUtil.unitizeSize(reqSize), status);
        }

        if (m_resultSet.allSuccess())
        {
            m_resultSet.setResultSummary(s_msgBundle.getMessage("1001", false, new String[] {getElementName()}));
            ReportUtil.printResult(s_msgBundle.getMessage("1001", false, new String[] {getElementName()}));
            return true;
        }
        else
        {
            // The summary names this task's one node as the failed node.
            m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false,
                new String[] {getElementName(), node}));
            ReportUtil.printResult(s_msgBundle.getMessage("1003", false, new String[] {getElementName()}));
            ReportUtil.printErrorNodes(m_resultSet);
            return false;
        }
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_FREE_SPACE";
    }

    @Override
    public String getTaskID()
    {
        // Node and mount point are part of the ID, so tasks for different file systems or nodes
        // stay distinct, e.g. CHECK_FREE_SPACE_node1_/u01.
        return getTaskName() + "_" + m_nodeFreeSpc + "_" + m_mountPoint.getMountPoint();
    }

    @Override
    public String getDefaultElementName()
    {
        return s_msgBundle.getMessage("1056", false) + ": " + m_nodeFreeSpc + ":" + m_mountPoint.getMountPoint();
    }

    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("8361", false);
    }
}
