/*
 * Runs uname -r on the nodes through TaskUserExistence.runLookup. Each node's kernel release is
 * compared with the required version and, if one was set, the recommended version, using
 * VerificationUtil.compareVersions with "-" as the separator argument. A node gets status 2 when
 * the lookup failed, 3 below the required version, 4 as a warning below the recommended version,
 * and 1 otherwise, each with one report row. ReportUtil.reportCheckOutcome decides the returned
 * pass or fail. performPeer returns the raw uname -r results for peer comparison.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cluster.verification.VerificationException;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that the kernel version of each node (uname -r) is at least the
 * required one; a node below the recommended version gets a warning.
 */
public class TaskKernelVersion extends TaskPeerCompatibility implements PeerCompatibleTask
{
    /**
     * Loaded once when the class loads and shared by every instance.
     */
    private static String CONSTRAINT_NAME = s_gMsgBundle.getMessage("14366", false);

    private String m_reqVersion;

    // recommended version, may be null
    private String m_rimVersion = null;

    public TaskKernelVersion(String reqVersion)
    {
        m_reqVersion = reqVersion;
    }

    /**
     * Must be called before performTask to take effect; while it is unset or empty, only the
     * required version is checked.
     */
    public void setRimValue(String rimVersion)
    {
        m_rimVersion = rimVersion;
    }

    @Override
    public boolean performTask()
    {
        ResultSet kverRsltSet = TaskUserExistence.runLookup(m_nodeList, "uname -r");

        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1000", false, new String[] {CONSTRAINT_NAME}));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.AVAILABLE, ReportUtil.REQUIRED,
                                   ReportUtil.STATUS);

        Hashtable t = kverRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);
            if (result.getStatus() != 1)
            {
                // A failed lookup gets the generic message followed by the lookup's own errors.
                // The row shows UNKNOWN, and no expected or actual value is recorded.
                m_resultSet.addResult(node, 2);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage("8352", true, new String[] {CONSTRAINT_NAME, node})));
                m_resultSet.getResult(node).addErrorDescription(result.getErrors());
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, m_reqVersion, ReportUtil.FAILED);
                continue;
            }

            String kver = (String)result.getResultInfoSet().firstElement();
            String status = ReportUtil.PASSED;
            // A negative comparison means the node's release is older than required; this check
            // wins over the recommended one.
            if (VerificationUtil.compareVersions(kver, m_reqVersion, "-") < 0)
            {
                status = ReportUtil.FAILED;
                m_resultSet.addResult(node, 3);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_gMsgBundle.getMessage("14368", true, new String[] {node, kver, m_reqVersion})));
            }
            else if (VerificationUtil.isStringGood(m_rimVersion)
                     && VerificationUtil.compareVersions(kver, m_rimVersion, "-") < 0)
            {
                // Reached only when the required version is met and a recommended version is set
                // and newer than the node's release.
                m_resultSet.addResult(node, 4);
                ErrorDescription errDesc = new ErrorDescription(
                    s_gMsgBundle.getMessage("14369", true, new String[] {node, kver, m_rimVersion}));
                errDesc.setWarning(true);
                m_resultSet.getResult(node).addErrorDescription(errDesc);
            }
            else
            {
                m_resultSet.addResult(node, 1);
            }
            // The expected value is always the required version, even for a warning against the
            // recommended one.
            m_resultSet.getResult(node).setHasResultValues(true);
            m_resultSet.getResult(node).setExpectedValue(m_reqVersion);
            m_resultSet.getResult(node).setActualValue(kver);
            ReportUtil.writeRecord(node, kver, m_reqVersion, status);
        }

        return ReportUtil.reportCheckOutcome(m_resultSet, getElementName(),
            s_msgBundle.getMessage("1001", false, new String[] {CONSTRAINT_NAME}),
            s_msgBundle.getMessage("1003", false, new String[] {CONSTRAINT_NAME}));
    }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        // Peer mode returns the uname -r output unchanged, with no version comparison.
        return TaskUserExistence.runLookup(m_nodeList, "uname -r");
    }

    @Override
    public String getElementDisplayName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getTaskID()
    {
        // The ID is constant and does not include the version, unlike the per-user and per-group
        // tasks.
        return "CHECK_KERNEL_VERSION";
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getDefaultDescription()
    {
        return s_gMsgBundle.getMessage("14367", false, new String[] {m_reqVersion});
    }
}
