/*
 * Collects each node's physical memory through GlobalExecution.checkMemory and judges it against
 * one required size shared by all nodes. The judging lives in the static verifySizes, which
 * compares found and required sizes with meetsRequirement. It gives a warning status to nodes
 * below the optional recommended size and fills the caller's result set. sameSize builds the
 * per-node map that verifySizes expects. performPeer gathers the same data but returns it
 * unjudged.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that the physical memory of each node is at least the required
 * size.
 */
public class TaskPhysicalMemory extends TaskPeerCompatibility implements PeerCompatibleTask
{
    private static String CONSTRAINT_NAME = s_msgBundle.getMessage("8350", false);

    private StorageSize m_reqMemory;

    // recommended size: a node below it but at the required size gets a warning
    private StorageSize m_rimMemory = null;

    // percentage of the required size a node may lack
    private int m_relaxFactor;

    public TaskPhysicalMemory(StorageSize reqMemory, int relaxFactor)
    {
        m_reqMemory = reqMemory;
        m_relaxFactor = relaxFactor;
    }

    public void setRimValue(StorageSize rimMemory)
    {
        // Without this call the warning step is skipped, since verifySizes ignores a null
        // recommended size.
        m_rimMemory = rimMemory;
    }

    @Override
    public boolean performTask()
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet memRsltSet = new ResultSet();
        globalExec.checkMemory(m_nodeList, 0L, memRsltSet);

        return verifySizes(this, CONSTRAINT_NAME, memRsltSet, sameSize(m_nodeList, m_reqMemory),
                           m_rimMemory, m_relaxFactor);
    }

    /**
     * @return the given size for each node
     */
    static HashMap<String,StorageSize> sameSize(String[] nodes, StorageSize size)
    {
        HashMap<String,StorageSize> sizes = new HashMap<String,StorageSize>();
        for (String node : nodes)
        {
            // Every node maps to the same StorageSize object; a duplicate node name keeps a single
            // entry.
            sizes.put(node, size);
        }
        return sizes;
    }

    /**
     * Compares the size found on each node (status 1, size in the first
     * result info) with the size required for the node, fills the task's
     * result set and reports. Used by the memory and swap size tasks.
     */
    static boolean verifySizes(Task task, String constraintName, ResultSet sizeRsltSet,
                               Map<String,StorageSize> reqSizes, StorageSize rimSize, int relaxFactor)
    {
        // Writes into the passed task's result set, so any task can use this method.
        ResultSet resultSet = task.m_resultSet;
        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1000", false, new String[] {constraintName}));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.AVAILABLE,
                                   ReportUtil.REQUIRED, ReportUtil.STATUS);

        // Hashtable order, so rows follow no fixed node order; nodes absent from sizeRsltSet get
        // no result.
        Hashtable t = sizeRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);
            StorageSize reqSize = reqSizes.get(node);
            // Shown in the report row even when the node fails.
            String reqStr = (reqSize == null) ? ReportUtil.UNKNOWN : ReportUtil.unitizeSize(reqSize);

            // A failed read, or one with no value, gives status 2. The node's own errors are used
            // if there are any, otherwise a general message with execution details.
            if (result.getStatus() != 1 || result.getResultInfoSet().isEmpty())
            {
                resultSet.addResult(node, 2);
                if (result.getErrors().isEmpty())
                {
                    String errMsg = VerificationUtil.getMsgWithExecutionDetails(
                        s_msgBundle.getMessage("8352", true, new String[] {constraintName, node}), result);
                    resultSet.getResult(node).addErrorDescription(new ErrorDescription(errMsg));
                }
                else
                {
                    resultSet.getResult(node).addErrorDescription(result.getErrors());
                }
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, reqStr, ReportUtil.FAILED);
                continue;
            }

            // The first result info must be a StorageSize; another type throws ClassCastException.
            StorageSize avlSize = (StorageSize)result.getResultInfoSet().firstElement();
            // A node with no entry in reqSizes cannot be judged, so it gets status 2.
            if (reqSize == null)
            {
                resultSet.addResult(node, 2);
                resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage("8353", true, new String[] {constraintName, node})));
                ReportUtil.writeRecord(node, ReportUtil.unitizeSize(avlSize), reqStr, ReportUtil.FAILED);
                continue;
            }
            Trace.out(constraintName + " on node " + node + ": " + avlSize + ", required " + reqSize);

            String status;
            if (!meetsRequirement(avlSize, reqSize, relaxFactor))
            {
                status = ReportUtil.FAILED;
                resultSet.addResult(node, 3);
                resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage("8354", true, new String[] {constraintName, node,
                        avlSize.toString(), reqSize.toString()})));
            }
            else if (rimSize != null && avlSize.compareTo(rimSize) < 0)
            {
                status = ReportUtil.PASSED;
                resultSet.addResult(node, 4);
                ErrorDescription errDesc = new ErrorDescription(
                    s_msgBundle.getMessage("8355", true, new String[] {constraintName, node,
                        avlSize.toString(), rimSize.toString()}));
                errDesc.setWarning(true);
                resultSet.getResult(node).addErrorDescription(errDesc);
            }
            else
            {
                status = ReportUtil.PASSED;
                resultSet.addResult(node, 1);
            }

            // Expected and actual values are kept for every node that reached a comparison,
            // whatever its status.
            Result nodeResult = resultSet.getResult(node);
            nodeResult.setHasResultValues(true);
            nodeResult.setExpectedValue(reqSize.toString());
            nodeResult.setActualValue(avlSize.toString());
            ReportUtil.writeRecord(node, ReportUtil.unitizeSize(avlSize), reqStr, status);
        }

        return ReportUtil.reportCheckOutcome(resultSet, task.getElementName(),
            s_msgBundle.getMessage("1001", false, new String[] {constraintName}),
            s_msgBundle.getMessage("1003", false, new String[] {constraintName}));
    }

    /**
     * @return true if the available size is at least the required size, less
     *         relaxFactor percent of it
     */
    static boolean meetsRequirement(StorageSize avlSize, StorageSize reqSize, int relaxFactor)
    {
        // Both sizes are converted to bytes as doubles, so sizes in different units compare
        // correctly.
        double avl = avlSize.sizeIn(StorageUnit.BYTE);
        double req = reqSize.sizeIn(StorageUnit.BYTE);
        if (avl >= req)
        {
            return true;
        }
        // A shortfall of up to relaxFactor percent of the requirement is allowed. With 8 GB
        // required and a factor of 5, up to 0.4 GB may be missing, so 7.7 GB passes and 7.5 GB
        // fails. A zero or negative factor allows no shortfall.
        return (relaxFactor > 0) && ((req - avl) <= (req * relaxFactor) / 100.0);
    }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet memRsltSet = new ResultSet();
        // Same collection as performTask, returned without judging or reporting.
        globalExec.checkMemory(m_nodeList, 0L, memRsltSet);
        return memRsltSet;
    }

    @Override
    public String getElementDisplayName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getTaskID()
    {
        return "CHECK_PHYSICAL_MEMORY";
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getDefaultDescription()
    {
        // Puts the required size into the description.
        return s_msgBundle.getMessage("8351", false, new String[] {m_reqMemory.toString()});
    }
}
