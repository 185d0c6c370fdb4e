package oracle.ops.verification.framework.engine.task;

import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that the clusterware of the source home can be upgraded to the
 * destination version: its active version must lie in one of the supported
 * ranges and be lower than the destination version.
 */
public class TaskUpgradeSuitability extends Task
{
    private static String CONSTRAINT_NAME = "Upgrade suitability";

    private String m_srcHome;
    private List<RangeOfValue> m_srcVersionRanges;
    private String m_destVersion;

    public TaskUpgradeSuitability(String srcHome, List<RangeOfValue> srcVersionRanges, String destVersion)
    {
        m_srcHome = srcHome;
        m_srcVersionRanges = srcVersionRanges;
        m_destVersion = destVersion;
    }

    @Override
    public boolean performTask()
    {
        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1012", false, new String[] {CONSTRAINT_NAME, m_srcHome}));

        String srcVersion = VerificationUtil.getCRSActiveVersion();
        Trace.out("Source home " + m_srcHome + " active version " + srcVersion
                  + ", destination version " + m_destVersion);
        if (!VerificationUtil.isStringGood(srcVersion))
        {
            m_resultSet.addResult(m_nodeList, 2);
            m_resultSet.addErrorDescription(new ErrorDescription(
                "The active version of the clusterware in home \"" + m_srcHome + "\" could not be obtained."));
            ReportUtil.printResult(s_msgBundle.getMessage("1004", false, new String[] {CONSTRAINT_NAME, m_srcHome}));
            return false;
        }

        boolean supported = false;
        for (RangeOfValue range : m_srcVersionRanges)
        {
            try
            {
                if (range.contains(srcVersion))
                {
                    supported = true;
                    break;
                }
            }
            catch (InvalidRangeManipulationException irme)
            {
                Trace.out(irme.getMessage());
            }
        }

        if (supported && VerificationUtil.isVersionPre(srcVersion, m_destVersion))
        {
            m_resultSet.addResult(m_nodeList, 1);
            m_resultSet.setResultSummary(s_msgBundle.getMessage("1002", false, new String[] {CONSTRAINT_NAME, m_srcHome}));
            ReportUtil.printResult(s_msgBundle.getMessage("1002", false, new String[] {CONSTRAINT_NAME, m_srcHome}));
            return true;
        }

        m_resultSet.addResult(m_nodeList, 3);
        m_resultSet.addErrorDescription(new ErrorDescription(
            "Upgrade of the clusterware version " + srcVersion + " of home \"" + m_srcHome
            + "\" to version " + m_destVersion + " is not supported."));
        m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false,
            new String[] {getElementName(), VerificationUtil.strCollection2String(Arrays.asList(m_nodeList))}));
        ReportUtil.printResult(s_msgBundle.getMessage("1004", false, new String[] {CONSTRAINT_NAME, m_srcHome}));
        return false;
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_UPGRADE_SUITABILITY";
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getDefaultDescription()
    {
        return "This test checks that the clusterware of home \"" + m_srcHome
            + "\" can be upgraded to version " + m_destVersion + ".";
    }
}
