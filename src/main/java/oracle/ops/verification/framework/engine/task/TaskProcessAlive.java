/*
 * Asks GlobalExecution.checkDaemonLiveliness whether the named process runs on each node, then
 * turns each answer into a result and a report row. Status 1 means running and passes. Status 3
 * means not running and fails with a message naming the process and node. Any other status fails
 * with status 2 and adds the execution details of the check.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that a process is running on every node.
 */
public class TaskProcessAlive extends Task
{
    private static String CONSTRAINT_NAME = s_gMsgBundle.getMessage("14350", false);

    private String m_processName;

    public TaskProcessAlive(String processName)
    {
        m_processName = processName;
    }

    @Override
    public boolean performTask()
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet procRsltSet = new ResultSet();
        String[] msgArgs = {CONSTRAINT_NAME, m_processName};
        globalExec.checkDaemonLiveliness(m_nodeList, m_processName, procRsltSet);

        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1012", false, msgArgs));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.RUNNING, ReportUtil.STATUS);

        Hashtable t = procRsltSet.getResultTable();
        // Hashtable keys come in no fixed order, so rows do not follow the node list. A node
        // missing from procRsltSet gets no result here.
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);

            if (result.getStatus() == 1)
            {
                m_resultSet.addResult(node, 1);
                ReportUtil.writeRecord(node, ReportUtil.YES, ReportUtil.PASSED);
            }
            else if (result.getStatus() == 3)
            {
                m_resultSet.addResult(node, 3);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_gMsgBundle.getMessage("14352", true, new String[] {m_processName, node})));
                ReportUtil.writeRecord(node, ReportUtil.NO, ReportUtil.FAILED);
            }
            else
            {
                m_resultSet.addResult(node, 2);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    VerificationUtil.getMsgWithExecutionDetails(s_gMsgBundle.getMessage("14353", true,
                        new String[] {m_processName, node}), result)));
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, ReportUtil.FAILED);
            }
        }

        // The outcome is computed from the filled result set by ReportUtil.reportCheckOutcome.
        return ReportUtil.reportCheckOutcome(m_resultSet, getElementName(),
            s_msgBundle.getMessage("1002", false, msgArgs),
            s_msgBundle.getMessage("1004", false, msgArgs));
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_PROCESS_ALIVE";
    }

    @Override
    public String getTaskID()
    {
        // The process name makes the ID differ per process, for example CHECK_PROCESS_ALIVE_x for
        // process x.
        return getTaskName() + "_" + m_processName;
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME + ": " + m_processName;
    }

    @Override
    public String getDefaultDescription()
    {
        return s_gMsgBundle.getMessage("14351", false, new String[] {m_processName});
    }
}
