/*
 * Checks one resource limit, soft or hard, of the install user against the limit expected on each
 * node, and reports each node's current and required value. performTask reads /proc/self/limits on
 * the nodes through TaskUserExistence.runLookup and parses the row for the resource. It compares
 * the value with getExpectedLimit, which picks a limit by the node's login shell. Login shells
 * come from one getent passwd lookup, cached in m_loginShells on its first use by
 * isLimitApplicable or performTask. Each node gets a status in m_resultSet and a report row
 * through ReportUtil.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.ShellLimitType;
import oracle.cluster.verification.ShellResourceType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies the soft or hard limit of one shell resource (open file
 * descriptors, user processes, stack size in KB) of the install user on each
 * node. The expected limit is the one given for the user's login shell, else
 * the default one.
 */
public class TaskShellLimits extends Task
{
    /**
     * An expected limit and the severity of not meeting it.
     */
    public static class ShellLimitValue
    {
        /**
         * Expected limit in the resource's unit, which is KB for stack size; Long.MAX_VALUE stands
         * for unlimited and toString prints it as "unlimited".
         */
        private long m_limit;
        private SeverityType m_severity;

        public ShellLimitValue(long limit, SeverityType severity)
        {
            m_limit = limit;
            m_severity = severity;
        }

        public long getLimit()
        {
            return m_limit;
        }

        public SeverityType getSeverity()
        {
            return m_severity;
        }

        public String toString()
        {
            return (m_limit == Long.MAX_VALUE) ? "unlimited" : Long.toString(m_limit);
        }
    }

    /**
     * The expected limit for one login shell, replacing the default one.
     */
    public static class ShellLimitData
    {
        private String m_shell;
        private ShellLimitValue m_limitValue;

        public ShellLimitData(String shell, ShellLimitValue limitValue)
        {
            m_shell = shell;
            m_limitValue = limitValue;
        }

        public String getShell()
        {
            return m_shell;
        }

        public ShellLimitValue getLimitValue()
        {
            return m_limitValue;
        }
    }

    /**
     * SOFT compares the first value column of /proc/self/limits; any other type compares the
     * second.
     */
    private ShellLimitType m_limitType;
    private ShellResourceType m_resType;
    /**
     * Applies to nodes whose login shell has no entry in m_shellLimits or was not found. It may be
     * null, and then those nodes have no expected limit.
     */
    private ShellLimitValue m_defaultLimit;
    /**
     * Searched in list order, and the first entry whose shell equals the node's login shell wins.
     * Login shells are stored as base names such as "bash", not paths.
     */
    private List<ShellLimitData> m_shellLimits;

    // node -> login shell name of the install user; null until looked up
    private HashMap<String,String> m_loginShells = null;

    public TaskShellLimits(String[] nodeList, ShellLimitType limitType, ShellResourceType resType,
                           ShellLimitValue defaultLimit, List<ShellLimitData> shellLimits)
    {
        super(nodeList);
        m_limitType = limitType;
        m_resType = resType;
        m_defaultLimit = defaultLimit;
        m_shellLimits = shellLimits;
        // The task's severity comes from the default limit only, and only when it has one.
        if (defaultLimit != null && defaultLimit.getSeverity() != null)
        {
            setSeverity(defaultLimit.getSeverity());
        }
    }

    /**
     * @return true if an expected limit exists for the login shell of the
     *         install user on at least one node
     */
    public boolean isLimitApplicable()
    {
        // Calls getExpectedLimit, which triggers the one-time login shell lookup. It returns at
        // the first node with an expected limit, so false means every node fell back to a null
        // default.
        for (String node : m_nodeList)
        {
            if (getExpectedLimit(node) != null)
            {
                return true;
            }
        }
        return false;
    }

    private ShellLimitValue getExpectedLimit(String node)
    {
        // A node missing from the map gives a null shell, which equals no entry, so the default
        // limit applies.
        String shell = getLoginShells().get(node);
        for (ShellLimitData shellLimit : m_shellLimits)
        {
            if (shellLimit.getShell().equals(shell))
            {
                return shellLimit.getLimitValue();
            }
        }
        return m_defaultLimit;
    }

    /**
     * Looks up the login shell of the install user on the nodes, from the
     * last field of its passwd entry.
     */
    private HashMap<String,String> getLoginShells()
    {
        // Cached after the first call, so the getent lookup runs once per task even though both
        // isLimitApplicable and performTask query every node.
        if (m_loginShells == null)
        {
            m_loginShells = new HashMap<String,String>();
            String user = VerificationUtil.getDefaultOracleUser();
            ResultSet pwRsltSet = TaskUserExistence.runLookup(m_nodeList, "getent passwd " + user);
            Hashtable t = pwRsltSet.getResultTable();
            Enumeration e = t.keys();
            while (e.hasMoreElements())
            {
                String node = (String)e.nextElement();
                Result result = (Result)t.get(node);
                if (result.getStatus() == 1)
                {
                    // For example "user:x:1001:1001::/home/user:/bin/bash" has "/bin/bash" as its
                    // last field and is stored as "bash". Nodes whose lookup did not return status
                    // 1 get no entry.
                    String[] fields = ((String)result.getResultInfoSet().firstElement()).split(":");
                    String shell = fields[fields.length - 1].trim();
                    m_loginShells.put(node, shell.substring(shell.lastIndexOf('/') + 1));
                }
            }
            Trace.out("Login shells of " + user + ": " + m_loginShells);
        }
        return m_loginShells;
    }

    /**
     * @return the row of /proc/self/limits for the resource
     */
    private String getLimitsRowName()
    {
        // Each string must match a /proc/self/limits row label exactly, because performTask builds
        // its pattern from it. MAX_STACK_SIZE and any other type fall to the stack row.
        switch (m_resType)
        {
            case MAX_FILEDESC:
                return "Max open files";
            case MAX_PROC:
                return "Max processes";
            default:
                return "Max stack size";
        }
    }

    private String getResourceDisplayName()
    {
        switch (m_resType)
        {
            case MAX_FILEDESC:
                return s_msgBundle.getMessage("8379", false);
            case MAX_PROC:
                return s_msgBundle.getMessage("8380", false);
            default:
                return s_msgBundle.getMessage("8381", false);
        }
    }

    @Override
    public boolean performTask()
    {
        ResultSet limitsRsltSet = TaskUserExistence.runLookup(m_nodeList, "cat /proc/self/limits");
        // Matches the row label followed by the soft and hard columns as groups 1 and 2. For
        // example "Max open files  1024  65536  files" gives 1024 and 65536.
        Pattern pattern = Pattern.compile(getLimitsRowName() + "\\s+(\\S+)\\s+(\\S+)");
        String constraintName = getDefaultElementName();

        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1000", false, new String[] {constraintName}));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.AVAILABLE,
                                   ReportUtil.REQUIRED, ReportUtil.STATUS);

        Hashtable t = limitsRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);
            ShellLimitValue expected = getExpectedLimit(node);
            // A node without an expected limit is recorded with status 6 and gets no report row.
            if (expected == null)
            {
                Trace.out("No " + m_limitType + " limit expected for the login shell on node " + node);
                m_resultSet.addResult(node, 6);
                continue;
            }

            Matcher m = null;
            if (result.getStatus() == 1)
            {
                m = pattern.matcher((String)result.getResultInfoSet().firstElement());
            }
            // m stays null when the lookup did not return status 1. Such nodes, and nodes whose
            // output lacks the row, get status 2 along with the lookup's own errors.
            if (m == null || !m.find())
            {
                m_resultSet.addResult(node, 2);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage("8352", true, new String[] {constraintName, node})));
                m_resultSet.getResult(node).addErrorDescription(result.getErrors());
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, expected.toString(), ReportUtil.FAILED);
                continue;
            }

            String current = (m_limitType == ShellLimitType.SOFT) ? m.group(1) : m.group(2);
            long currentLimit = Long.MAX_VALUE;
            // An "unlimited" column leaves currentLimit at Long.MAX_VALUE and current as the word
            // itself.
            if (!current.equals("unlimited"))
            {
                currentLimit = Long.parseLong(current);
                // The stack row is given in bytes while the expected limit is in KB, so 8388608
                // bytes becomes 8192.
                if (m_resType == ShellResourceType.MAX_STACK_SIZE)
                {
                    // bytes -> KB
                    currentLimit = currentLimit / 1024;
                }
                // Rewritten so the report and messages show the converted number.
                current = Long.toString(currentLimit);
            }

            String status = ReportUtil.PASSED;
            // An expected Long.MAX_VALUE is met only by an unlimited current value. For example,
            // expected 65536 and current 1024 gives status 3 and message 8354.
            if (currentLimit >= expected.getLimit())
            {
                m_resultSet.addResult(node, 1);
            }
            else
            {
                status = ReportUtil.FAILED;
                m_resultSet.addResult(node, 3);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage("8354", true, new String[] {constraintName, node, current,
                                                                       expected.toString()})));
            }
            // Expected and actual values are stored for passed and failed nodes alike.
            Result nodeResult = m_resultSet.getResult(node);
            nodeResult.setHasResultValues(true);
            nodeResult.setExpectedValue(expected.toString());
            nodeResult.setActualValue(current);
            ReportUtil.writeRecord(node, current, expected.toString(), status);
        }

        return ReportUtil.reportCheckOutcome(m_resultSet, getElementName(),
            s_msgBundle.getMessage("1001", false, new String[] {constraintName}),
            s_msgBundle.getMessage("1003", false, new String[] {constraintName}));
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_SHELL_LIMITS";
    }

    @Override
    public String getTaskID()
    {
        // Appends the limit and resource types, so each pair of them has its own task ID.
        return getTaskName() + "_" + m_limitType + "_" + m_resType;
    }

    @Override
    public String getDefaultElementName()
    {
        // Uses message 8377 for a soft limit and 8378 for a hard one, each filled with the
        // resource's display name.
        return s_msgBundle.getMessage((m_limitType == ShellLimitType.SOFT) ? "8377" : "8378", false,
                                      new String[] {getResourceDisplayName()});
    }

    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("8382", false, new String[] {getDefaultElementName()});
    }
}
