/*
 * Reads uname -m on the nodes through TaskUserExistence.runLookup and writes a report table with
 * one row per node, comparing the reported architecture with the accepted list. It records a
 * status for each node: status 2 with the lookup's errors when the lookup failed, status 3 for an
 * architecture outside the list, and status 1 for a match. performPeer runs the same lookup, so
 * peer comparison works on the same raw values.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.VerificationException;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that the machine architecture of each node (uname -m) is one of
 * the certified ones.
 */
public class TaskArchitecture extends TaskPeerCompatibility implements PeerCompatibleTask
{
    private static String CONSTRAINT_NAME = s_gMsgBundle.getMessage("14363", false);

    /**
     * Accepted architecture names, compared by exact string equality with the first result info of
     * each node's lookup.
     */
    private List<String> m_archs;

    public TaskArchitecture(List<String> archs)
    {
        m_archs = archs;
    }

    @Override
    public boolean performTask()
    {
        ResultSet archRsltSet = TaskUserExistence.runLookup(m_nodeList, "uname -m");
        // The accepted list joined into one string, shown as the required value in every row and
        // in the mismatch message.
        String required = VerificationUtil.strCollection2String(m_archs);

        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1000", false, new String[] {CONSTRAINT_NAME}));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.AVAILABLE, ReportUtil.REQUIRED,
                                   ReportUtil.STATUS);

        // Rows follow the Hashtable's key order, not the order of m_nodeList.
        Hashtable t = archRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);
            // A failed lookup leaves nothing to compare, so the row shows unknown, and the node
            // carries this check's message followed by the lookup's own errors.
            if (result.getStatus() != 1)
            {
                m_resultSet.addResult(node, 2);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage("8352", true, new String[] {CONSTRAINT_NAME, node})));
                m_resultSet.getResult(node).addErrorDescription(result.getErrors());
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, required, ReportUtil.FAILED);
                continue;
            }

            String arch = (String)result.getResultInfoSet().firstElement();
            String status = ReportUtil.PASSED;
            // For example, with archs [x86_64], a node reporting aarch64 gets status 3, while one
            // reporting x86_64 gets status 1.
            if (m_archs.contains(arch))
            {
                m_resultSet.addResult(node, 1);
            }
            else
            {
                status = ReportUtil.FAILED;
                m_resultSet.addResult(node, 3);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_gMsgBundle.getMessage("14365", true, new String[] {node, arch, required})));
            }
            // Expected and actual values are recorded only for nodes whose lookup succeeded.
            m_resultSet.getResult(node).setHasResultValues(true);
            m_resultSet.getResult(node).setExpectedValue(required);
            m_resultSet.getResult(node).setActualValue(arch);
            ReportUtil.writeRecord(node, arch, required, status);
        }

        // The overall return value and the summary line come from reportCheckOutcome over the
        // per-node statuses, which chooses between the two message IDs.
        return ReportUtil.reportCheckOutcome(m_resultSet, getElementName(),
            s_msgBundle.getMessage("1001", false, new String[] {CONSTRAINT_NAME}),
            s_msgBundle.getMessage("1003", false, new String[] {CONSTRAINT_NAME}));
    }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        return TaskUserExistence.runLookup(m_nodeList, "uname -m");
    }

    @Override
    public String getElementDisplayName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getTaskID()
    {
        return "CHECK_SYSTEM_ARCHITECTURE";
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getDefaultDescription()
    {
        return s_gMsgBundle.getMessage("14364", false);
    }
}
