/*
 * Checks whether the clusterware can be upgraded to a destination version. The check reads one
 * active version and gives the same status on every node. If no usable version is read, every node
 * gets status 2. If the version lies in a supported range and isVersionPre places it before the
 * destination, every node gets status 1. Otherwise every node gets status 3, with an error naming
 * both versions and the home.
 */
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
    private static String CONSTRAINT_NAME = s_gMsgBundle.getMessage("14360", false);

    /**
     * Used only in messages and trace output; getCRSActiveVersion is called without it.
     */
    private String m_srcHome;
    /**
     * A version inside any one of these ranges counts as supported.
     */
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
        // An unusable version stops the check before any range is tested.
        if (!VerificationUtil.isStringGood(srcVersion))
        {
            m_resultSet.addResult(m_nodeList, 2);
            m_resultSet.addErrorDescription(new ErrorDescription(s_msgBundle.getMessage("5300", true)));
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
                // A range that cannot be tested counts as not containing the version, and the loop
                // moves on to the next range.
                Trace.out(irme.getMessage());
            }
        }

        // Both conditions must hold, so a supported version that isVersionPre does not place
        // before the destination still fails.
        if (supported && VerificationUtil.isVersionPre(srcVersion, m_destVersion))
        {
            m_resultSet.addResult(m_nodeList, 1);
            m_resultSet.setResultSummary(s_msgBundle.getMessage("1002", false, new String[] {CONSTRAINT_NAME, m_srcHome}));
            ReportUtil.printResult(s_msgBundle.getMessage("1002", false, new String[] {CONSTRAINT_NAME, m_srcHome}));
            return true;
        }

        // A single result-set error carries the source version, home and destination version; the
        // summary lists every node.
        m_resultSet.addResult(m_nodeList, 3);
        m_resultSet.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage("14362", true,
            new String[] {srcVersion, m_srcHome, m_destVersion})));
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
        return s_gMsgBundle.getMessage("14361", false, new String[] {m_srcHome, m_destVersion});
    }
}
