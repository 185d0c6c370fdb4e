/*
 * Looks up a group on the nodes with getent group through TaskUserExistence.runLookup and cuts
 * each successful line down to its GID. TaskUserExistence.verifyExistence compares and reports
 * these GIDs using this task's message ids. performPeer returns the same GID result set for peer
 * comparison. Instances come only from generate, which sets the node list.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cluster.verification.VerificationException;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Verifies that a group exists on every node, with the same group ID.
 */
public class TaskGroupExistence extends TaskPeerCompatibility implements PeerCompatibleTask
{
    /**
     * Loaded once when the class loads and shared by every instance as the display and element
     * name.
     */
    private static String CONSTRAINT_NAME = s_msgBundle.getMessage("8367", false);

    private String m_group;

    private TaskGroupExistence(String group)
    {
        m_group = group;
    }

    public static TaskGroupExistence generate(String group, String[] nodeList)
    {
        TaskGroupExistence task = new TaskGroupExistence(group);
        task.setNodeList(nodeList);
        return task;
    }

    @Override
    public boolean performTask()
    {
        return TaskUserExistence.verifyExistence(this, CONSTRAINT_NAME, m_group, "8369", "8370",
                                                 lookupGroupIds());
    }

    /**
     * @return per node the group ID as first result info (getent group gives
     *         name:password:GID:members)
     */
    private ResultSet lookupGroupIds()
    {
        // getent runs on every node of the inherited node list, giving one Result per node.
        ResultSet gidRsltSet = TaskUserExistence.runLookup(m_nodeList, "getent group " + m_group);
        Hashtable t = gidRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            Result result = (Result)t.get(e.nextElement());
            if (result.getStatus() == 1)
            {
                // For example, "dba:x:54322:oracle" gives fields[2] = "54322", which replaces the
                // raw line in place. Lines with fewer than three fields, and failed nodes, are
                // left as they are.
                String[] fields = ((String)result.getResultInfoSet().firstElement()).split(":");
                if (fields.length > 2)
                {
                    result.getResultInfoSet().set(0, fields[2]);
                }
            }
        }
        return gidRsltSet;
    }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        return lookupGroupIds();
    }

    @Override
    public String getElementDisplayName()
    {
        return CONSTRAINT_NAME + ": " + m_group;
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_GROUP_EXISTENCE";
    }

    @Override
    public String getTaskID()
    {
        return getTaskName() + "_" + m_group;
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME + ": " + m_group;
    }

    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("8368", false, new String[] {m_group});
    }
}
