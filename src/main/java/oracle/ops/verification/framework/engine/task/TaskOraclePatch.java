/*
 * Runs the home's OPatch lspatches command on each node and looks in the output for the patch
 * followed by a semicolon. A node whose command ran is marked with status 1 or 3, and the patch is
 * recorded as its expected value. A node whose command failed gets status 2 plus the command's
 * errors. Without a home the task is not applicable, and performTask itself marks all nodes with
 * status 6 and returns true.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Pattern;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that an Oracle patch is applied to an Oracle home on every node,
 * from the patch list of the home's OPatch ("patch;description" lines).
 */
public class TaskOraclePatch extends Task
{
    private static String CONSTRAINT_NAME = s_gMsgBundle.getMessage("14354", false);

    private VerificationType m_vType;
    private String m_home;
    private String m_patch;

    // the home is an Oracle RAC (database) home
    private boolean m_isRACHome;

    public TaskOraclePatch(VerificationType vType, String home, String patch)
    {
        this(vType, home, patch, false);
    }

    public TaskOraclePatch(VerificationType vType, String home, String patch, boolean isRACHome)
    {
        m_vType = vType;
        m_home = home;
        m_patch = patch;
        m_isRACHome = isRACHome;
    }

    public String getHome()
    {
        return m_home;
    }

    @Override
    protected boolean isTaskApplicable() throws VerificationException
    {
        // A home that isStringGood rejects makes the task not applicable.
        return VerificationUtil.isStringGood(m_home);
    }

    @Override
    public boolean performTask()
    {
        String[] msgArgs = {CONSTRAINT_NAME, m_patch};
        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1012", false, msgArgs));

        if (!VerificationUtil.isStringGood(m_home))
        {
            Trace.out("No home to check patch " + m_patch + " for " + m_vType);
            m_resultSet.addResult(m_nodeList, 6);
            return true;
        }

        Trace.out("Checking patch " + m_patch + " in home " + m_home + " for " + m_vType);
        ResultSet patchRsltSet = TaskUserExistence.runLookup(m_nodeList,
            m_home + "/OPatch/opatch lspatches -oh " + m_home);
        // The patch must stand at the start of the output or after whitespace, including a line
        // break, and be followed by ';'. For patch 123, '123;desc' matches but '9123;desc' does
        // not. Pattern.quote makes any regex characters in the patch literal.
        Pattern pattern = Pattern.compile("(^|\\s)" + Pattern.quote(m_patch) + ";");

        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.APPLIED, ReportUtil.STATUS);
        // Hashtable key order is unspecified, so rows do not follow the node list. Only nodes
        // present in the lookup's result set get a result.
        Hashtable t = patchRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);

            if (result.getStatus() == 1)
            {
                // The first result info is taken as the whole command output.
                if (pattern.matcher((String)result.getResultInfoSet().firstElement()).find())
                {
                    m_resultSet.addResult(node, 1);
                    ReportUtil.writeRecord(node, ReportUtil.YES, ReportUtil.PASSED);
                }
                else
                {
                    m_resultSet.addResult(node, 3);
                    // m_isRACHome only selects which message is used.
                    m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                        s_gMsgBundle.getMessage(m_isRACHome ? "14358" : "14357", true,
                                                new String[] {m_patch, m_home, node})));
                    ReportUtil.writeRecord(node, ReportUtil.NO, ReportUtil.FAILED);
                }
                m_resultSet.getResult(node).setHasResultValues(true);
                m_resultSet.getResult(node).setExpectedValue(m_patch);
            }
            else
            {
                m_resultSet.addResult(node, 2);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_gMsgBundle.getMessage("14359", true, new String[] {m_home, node})));
                // The lookup's own errors follow the general message.
                m_resultSet.getResult(node).addErrorDescription(result.getErrors());
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, ReportUtil.FAILED);
            }
        }

        return ReportUtil.reportCheckOutcome(m_resultSet, getElementName(),
            s_msgBundle.getMessage("1002", false, msgArgs),
            s_msgBundle.getMessage("1004", false, msgArgs));
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_ORACLE_PATCH";
    }

    @Override
    public String getTaskID()
    {
        // For example, patch P in home H gives CHECK_ORACLE_PATCH_P_H, so the same patch in two
        // homes gets two IDs; without a home the suffix is dropped.
        return getTaskName() + "_" + m_patch + (VerificationUtil.isStringGood(m_home) ? "_" + m_home : "");
    }

    @Override
    public String getDefaultElementName()
    {
        if (VerificationUtil.isStringGood(m_home))
        {
            return s_gMsgBundle.getMessage("14355", false, new String[] {m_patch, m_home});
        }
        // Without a home the name falls back to the constraint name and the patch.
        return CONSTRAINT_NAME + ": " + m_patch;
    }

    @Override
    public String getDefaultDescription()
    {
        return s_gMsgBundle.getMessage("14356", false, new String[] {m_patch, m_home});
    }
}
