/*
 * Reads MemAvailable from /proc/meminfo on each node and hands the sizes to
 * TaskPhysicalMemory.verifySizes, together with the required size, an optional recommended size
 * and a relax percentage. getMeminfoSize is package-visible and takes any field name: it runs grep
 * for that field on all nodes, parses the kB number from each node's output, and returns one
 * StorageSize per parsed node. performPeer returns those raw sizes for peer comparison.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that the memory available for new processes on each node is at
 * least the required size.
 */
public class TaskAvailableMemory extends TaskPeerCompatibility implements PeerCompatibleTask
{
    private static String CONSTRAINT_NAME = s_msgBundle.getMessage("8356", false);

    private StorageSize m_reqMemory;

    // recommended size: a node below it but at the required size gets a warning
    private StorageSize m_rimMemory = null;

    // percentage of the required size a node may lack
    private int m_relaxFactor;

    public TaskAvailableMemory(StorageSize reqMemory, int relaxFactor)
    {
        m_reqMemory = reqMemory;
        m_relaxFactor = relaxFactor;
    }

    /**
     * Optional; if it is never set, null is passed to verifySizes as the recommended size.
     */
    public void setRimValue(StorageSize rimMemory)
    {
        m_rimMemory = rimMemory;
    }

    @Override
    public boolean performTask()
    {
        ResultSet memRsltSet = getMeminfoSize(m_nodeList, "MemAvailable");
        return TaskPhysicalMemory.verifySizes(this, CONSTRAINT_NAME, memRsltSet,
                                              TaskPhysicalMemory.sameSize(m_nodeList, m_reqMemory),
                                              m_rimMemory, m_relaxFactor);
    }

    /**
     * Reads a field of /proc/meminfo on the nodes.
     *
     * @return per node status 1 with the size as first result info, else 2
     */
    static ResultSet getMeminfoSize(String[] nodes, String field)
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet cmdRsltSet = new ResultSet();
        // The grep pattern includes the field name and its colon, so only that meminfo line is
        // returned per node.
        globalExec.runGenericCmd(nodes, "grep " + field + ": /proc/meminfo", cmdRsltSet);

        ResultSet sizeRsltSet = new ResultSet();
        // Matches, for example, "MemAvailable:   8046132 kB" and captures 8046132. The field name
        // enters the regex unescaped.
        Pattern pattern = Pattern.compile(field + ":\\s*(\\d+)\\s*kB");
        Hashtable t = cmdRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result cmdResult = (Result)t.get(node);
            Result sizeResult = new Result(node);

            Matcher m = null;
            // A node's output is parsed only when its command status is 1, its output is
            // non-empty, and the verification result embedded in the output is "0". Only the value
            // part is matched, not the whole output.
            if (cmdResult.getStatus() == 1 && !cmdResult.getResultInfoSet().isEmpty())
            {
                String cmdOut = (String)cmdResult.getResultInfoSet().firstElement();
                Trace.out("meminfo " + field + " on node " + node + ": " + cmdOut);
                if ("0".equals(VerificationUtil.fetchVerificationResult(cmdOut)))
                {
                    m = pattern.matcher(VerificationUtil.fetchVerificationValue(cmdOut));
                }
            }

            // find accepts the pattern anywhere in the value, so surrounding text is ignored and
            // the first match wins.
            if (m != null && m.find())
            {
                sizeResult.setStatus(1);
                // For 8046132, the result is a StorageSize of 8046132 KBYTE, parsed as a double.
                sizeResult.addResultInfo(new StorageSize(Double.parseDouble(m.group(1)), StorageUnit.KBYTE));
            }
            else
            {
                // Every other case gives status 2, with a message naming the field and the node
                // plus the command's execution details. This includes a missing field and output
                // without a kB figure.
                sizeResult.setStatus(2);
                sizeResult.addErrorDescription(new ErrorDescription(VerificationUtil.getMsgWithExecutionDetails(
                    s_msgBundle.getMessage("8358", true, new String[] {field, node}), cmdResult)));
            }
            // A node absent from the command's result table gets no entry at all, because the loop
            // walks that table's keys.
            sizeRsltSet.addResult(node, sizeResult);
        }
        return sizeRsltSet;
    }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        return getMeminfoSize(m_nodeList, "MemAvailable");
    }

    @Override
    public String getElementDisplayName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getTaskID()
    {
        return "CHECK_AVAILABLE_MEMORY";
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getDefaultDescription()
    {
        // The description embeds the required size through its toString.
        return s_msgBundle.getMessage("8357", false, new String[] {m_reqMemory.toString()});
    }
}
