package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Kernel parameter verification of a TaskKernelParam on Linux: fetches the
 * current value of the parameter on each node and compares it with the value
 * expected for the node.
 */
public class sTaskKernelParam
{
    private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
    private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");

    // the four fields of kernel.sem, in order
    private static final List<String> SEM_FIELDS = Arrays.asList("semmsl", "semmns", "semopm", "semmni");

    // parameters whose value is a range "low high"
    private static final List<String> RANGE_PARAMS = Arrays.asList("ip_local_port_range");

    private TaskKernelParam m_task;

    public sTaskKernelParam(TaskKernelParam task)
    {
        m_task = task;
    }

    /**
     * Every node has the Linux kernel parameters; one that cannot be read on
     * a node is reported by the verification.
     *
     * @return the nodes on which the parameter is to be verified
     */
    public static List<String> getApplicableNodes(String paramName, String[] nodeList)
    {
        List<String> nodes = new ArrayList<String>();
        if (nodeList != null)
        {
            nodes.addAll(Arrays.asList(nodeList));
        }
        Trace.out("Kernel parameter " + paramName + " applies to nodes " + nodes);
        return nodes;
    }

    /**
     * Extracts the value of the parameter from the output of
     * GlobalExecution.getKerParam: the tagged value when the output is
     * tagged; one field of kernel.sem for semmsl/semmns/semopm/semmni; a
     * RangeOfValue for a range parameter; else the value itself.
     */
    public Object getData(String cmdOut, String paramName)
    {
        String value = cmdOut;
        String taggedValue = VerificationUtil.fetchVerificationValue(cmdOut);
        if (VerificationUtil.isStringGood(taggedValue))
        {
            value = taggedValue;
        }
        value = value.trim();

        String[] fields = value.split("\\s+");
        int semIndex = SEM_FIELDS.indexOf(paramName.toLowerCase());
        if (semIndex >= 0 && fields.length == SEM_FIELDS.size())
        {
            return fields[semIndex];
        }

        if (RANGE_PARAMS.contains(paramName.toLowerCase()) && fields.length == 2)
        {
            RangeOfValue range = new RangeOfValue(RangeType.INTEGER);
            try
            {
                range.include(RangeOperator.GE, fields[0], RangeOperator.LE, fields[1]);
                return range;
            }
            catch (InvalidRangeManipulationException irme)
            {
                Trace.out("Invalid range value " + value + " of " + paramName + ": " + irme.getMessage());
            }
        }
        return value;
    }

    /**
     * Verifies the parameter on the task's nodes and fills the task's result
     * set: its current value (as /proc/sys gives it) and, when the sysctl
     * configuration files set it, its configured value must meet the
     * requirement.
     */
    public void performVerification()
    {
        String paramName = m_task.m_paramName;
        ResultSet resultSet = m_task.m_resultSet;
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet knlRsltSet = new ResultSet();
        globalExec.getKerParam(m_task.m_nodeList, paramName, knlRsltSet);

        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1012", false,
                                                  new String[] {TaskKernelParam.CONSTRAINT_NAME, paramName}));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.CURRENT, ReportUtil.CONFIGURED,
                                   ReportUtil.REQUIRED, ReportUtil.STATUS);

        Hashtable t = knlRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);

            Object rawValue = null;
            if (result.getStatus() == 1 && !result.getResultInfoSet().isEmpty())
            {
                rawValue = result.getResultInfoSet().firstElement();
            }
            if (rawValue == null || rawValue.toString().trim().length() == 0)
            {
                String errMsg = VerificationUtil.getMsgWithExecutionDetails(
                    s_msgBundle.getMessage("7544", true, new String[] {paramName, node}), result);
                resultSet.addResult(node, 2);
                resultSet.getResult(node).addErrorDescription(new ErrorDescription(errMsg));
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, ReportUtil.UNKNOWN, ReportUtil.UNKNOWN,
                                       ReportUtil.FAILED);
                continue;
            }

            Object current = getData(rawValue.toString(), paramName);
            // the value set in the sysctl configuration files, null if none
            Object configured = null;
            if (result.getResultInfoSet().size() > 1
                && result.getResultInfoSet().elementAt(1).toString().trim().length() > 0)
            {
                configured = getData(result.getResultInfoSet().elementAt(1).toString(), paramName);
            }
            String configuredStr = (configured == null) ? ReportUtil.UNKNOWN : formatValue(configured);

            String expected = m_task.getExpectedValue(node);
            if (expected == null)
            {
                // getExpectedValue has reported why
                Trace.out("No expected value of " + paramName + " for node " + node);
                ReportUtil.writeRecord(node, formatValue(current), configuredStr, ReportUtil.UNKNOWN,
                                       ReportUtil.FAILED);
                continue;
            }

            boolean currentOK = meetsRequirement(current, expected);
            boolean configuredOK = (configured == null) || meetsRequirement(configured, expected);
            Trace.out("Kernel parameter " + paramName + " on node " + node + ": current " + current
                      + ", configured " + configured + ", expected " + expected);

            String status = ReportUtil.PASSED;
            if (currentOK && configuredOK)
            {
                resultSet.addResult(node, 1);
            }
            else
            {
                status = ReportUtil.FAILED;
                resultSet.addResult(node, 3);
                if (!currentOK)
                {
                    resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                        s_gMsgBundle.getMessage("14370", true,
                            new String[] {paramName, node, formatValue(current), getRequirement(expected)})));
                }
                if (!configuredOK)
                {
                    resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                        s_gMsgBundle.getMessage("14371", true,
                            new String[] {paramName, node, configuredStr, getRequirement(expected)})));
                }
            }
            Result nodeResult = resultSet.getResult(node);
            nodeResult.setHasResultValues(true);
            nodeResult.setExpectedValue(expected);
            nodeResult.setActualValue(formatValue(current));
            ReportUtil.writeRecord(node, formatValue(current), configuredStr, expected, status);
        }
    }

    private boolean meetsRequirement(Object value, String expected)
    {
        if (m_task.m_exepctedRange != null)
        {
            return m_task.matchesReferenceNode(m_task.m_exepctedRange, value);
        }
        return m_task.matchesReferenceNode(value, expected);
    }

    /**
     * @return the requirement as the error messages give it
     */
    private String getRequirement(String expected)
    {
        if (m_task.m_exepctedRange != null)
        {
            return s_gMsgBundle.getMessage("14372", false, new String[] {expected});
        }
        if (m_task.m_exactEqualTo)
        {
            return expected;
        }
        return s_gMsgBundle.getMessage("14373", false, new String[] {expected});
    }

    private String formatValue(Object value)
    {
        if (value instanceof RangeOfValue)
        {
            return ((RangeOfValue)value).getBoundedRangeString();
        }
        return value.toString();
    }
}
