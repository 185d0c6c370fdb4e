/*
 * Checks that a user belongs to a group on each node through GlobalExecution.checkUsrInGrp, and
 * turns each node's status into a result: 1 passes, 3 means not a member, and anything else is
 * recorded as 2 with execution details. When the task is fixable and a fixup is required, nodes
 * where the user is not a member go into one FixupData with USER, GROUP and PRIMARY instructions.
 * That data is attached only if the task has none yet, and attaching it marks that a re-login is
 * needed. Tasks are built only through generate, whose four-argument form makes them fixable.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that a user is a member of a group on every node; when the group
 * must be the active one, it must be the user's primary group.
 */
public class TaskGroupMembership extends Task
{
    // membership kinds understood by GlobalExecution.checkUsrInGrp
    private static final int PRIMARY_GROUP = 1;
    /**
     * Passed to checkUsrInGrp when m_isPrimary is false.
     */
    private static final int ANY_GROUP = 3;

    private String m_user;
    private String m_group;

    // the group must be the user's primary (active at login) group
    private boolean m_isPrimary;

    // fixup data is generated for the nodes where the user is not a member
    private boolean m_isFixable;

    private TaskGroupMembership(String user, String group, boolean isPrimary, boolean isFixable)
    {
        m_user = user;
        m_group = group;
        m_isPrimary = isPrimary;
        m_isFixable = isFixable;
    }

    public static TaskGroupMembership generate(String user, String group, boolean isPrimary,
                                               String[] nodeList)
    {
        return generate(user, group, isPrimary, nodeList, true);
    }

    public static TaskGroupMembership generate(String user, String group, boolean isPrimary,
                                               String[] nodeList, boolean isFixable)
    {
        TaskGroupMembership task = new TaskGroupMembership(user, group, isPrimary, isFixable);
        task.setNodeList(nodeList);
        return task;
    }

    @Override
    public boolean performTask()
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet usrGrpRsltSet = new ResultSet();
        String[] msgArgs = {getElementName()};
        FixupData fixupData = null;
        // Both the task's flag and isFixupReqd must hold; otherwise fixupData stays null and no
        // node is collected.
        if (m_isFixable && isFixupReqd())
        {
            fixupData = new FixupData(null);
        }

        // Fills usrGrpRsltSet with one Result per node, whose status drives the loop below.
        globalExec.checkUsrInGrp(m_nodeList, m_user, m_group,
                                 m_isPrimary ? PRIMARY_GROUP : ANY_GROUP, usrGrpRsltSet);

        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1000", false, msgArgs));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.STATUS, ReportUtil.COMMENT);

        Hashtable t = usrGrpRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);

            if (result.getStatus() == 1)
            {
                m_resultSet.addResult(node, 1);
                ReportUtil.writeRecord(node, ReportUtil.PASSED, ReportUtil.YES);
            }
            else if (result.getStatus() == 3)
            {
                // The message chosen depends on whether the primary group was required. The node
                // joins the fixup with the group as its expected value.
                m_resultSet.addResult(node, 3);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage(m_isPrimary ? "8374" : "8373", true,
                                           new String[] {m_user, m_group, node})));
                ReportUtil.writeRecord(node, ReportUtil.FAILED, ReportUtil.NO);
                if (fixupData != null)
                {
                    Trace.out("Generating fixup data for membership of " + m_user + " in " + m_group
                              + " on node " + node);
                    fixupData.addParticipatingNode(node);
                    fixupData.setExpectedValue(node, m_group);
                }
            }
            else
            {
                // Any status other than 1 or 3, such as a failed command, is recorded as 2 with
                // the raw result's execution details, and that node is not added to the fixup.
                m_resultSet.addResult(node, 2);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    VerificationUtil.getMsgWithExecutionDetails(s_msgBundle.getMessage("4318", true,
                        new String[] {m_user, m_group, node}), result)));
                ReportUtil.writeRecord(node, ReportUtil.FAILED, ReportUtil.UNKNOWN);
            }
        }

        if (m_resultSet.allSuccess())
        {
            m_resultSet.setResultSummary(s_msgBundle.getMessage("1001", false, msgArgs));
            ReportUtil.printResult(s_msgBundle.getMessage("1001", false, msgArgs));
            return true;
        }
        else
        {
            // Fixup data already set on the task is kept. The new data is attached whenever some
            // node failed, even if no node was added to it.
            if (fixupData != null && !isFixupDataSet())
            {
                fixupData.addFixupInstruction("USER", m_user);
                fixupData.addFixupInstruction("GROUP", m_group);
                fixupData.addFixupInstruction("PRIMARY", Boolean.toString(m_isPrimary));
                // a new group membership takes effect at the next login
                setReLoginRequiredForFixup(true);
                setFixupData(fixupData);
            }
            // The summary lists all failed nodes, comma-joined by strCollection2String.
            m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false,
                new String[] {getElementName(), VerificationUtil.strCollection2String(m_resultSet.getFailedNodes())}));
            ReportUtil.printResult(s_msgBundle.getMessage("1003", false, msgArgs));
            ReportUtil.printErrorNodes(m_resultSet);
            return false;
        }
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_GROUP_MEMBERSHIP";
    }

    @Override
    public String getTaskID()
    {
        // The primary flag is not part of the ID, so primary and any-group checks for the same
        // user and group share it.
        return getTaskName() + "_" + m_user + "_" + m_group;
    }

    @Override
    public String getDefaultElementName()
    {
        // The element name and the description below both switch on m_isPrimary.
        return s_msgBundle.getMessage(m_isPrimary ? "8372" : "8371", false, new String[] {m_group, m_user});
    }

    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage(m_isPrimary ? "8376" : "8375", false, new String[] {m_user, m_group});
    }
}
