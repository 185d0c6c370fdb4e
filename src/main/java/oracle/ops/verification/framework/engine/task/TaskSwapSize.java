/*
 * Checks each node's SwapTotal against a required swap size and delegates the comparison to
 * TaskPhysicalMemory.verifySizes, together with the rim value and the relax factor. The required
 * size is either fixed, from the first constructor, or derived from physical memory by steps, from
 * the second. With steps, the first step whose range contains a node's memory gives memory times
 * the multiplier. Either result is clamped to the optional minimum and maximum. Sizes are computed
 * only when performTask runs, so the setters and addStep must be called before it.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.constraints.CDMConstraintTypes;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.InvalidStepException;
import oracle.ops.verification.framework.util.RangeOfValue;

/**
 * Verifies the swap space of each node. The required size is either fixed or
 * given by steps on the node's physical memory, bounded by the minimum and
 * maximum sizes when given.
 */
public class TaskSwapSize extends TaskPeerCompatibility implements PeerCompatibleTask
{
    private static String CONSTRAINT_NAME = s_msgBundle.getMessage("8359", false);

    // fixed required size, null when the size is given by steps
    private StorageSize m_reqSwap = null;

    // name of the quantity the steps are based on
    private String m_stepName = null;

    /**
     * Kept in the order addStep added them; the first matching step decides a node's size, so
     * order matters when ranges overlap.
     */
    private List<Step> m_steps = new ArrayList<Step>();

    /**
     * Passed unchanged to TaskPhysicalMemory.verifySizes.
     */
    private StorageSize m_rimSwap = null;
    private StorageSize m_minSwap = null;
    private StorageSize m_maxSwap = null;

    // percentage of the required size a node may lack
    private int m_relaxFactor;

    public TaskSwapSize(StorageSize reqSwap, int relaxFactor)
    {
        m_reqSwap = reqSwap;
        m_relaxFactor = relaxFactor;
    }

    public TaskSwapSize(String stepName, int relaxFactor)
    {
        m_stepName = stepName;
        m_relaxFactor = relaxFactor;
    }

    public void setRimValue(StorageSize rimSwap)
    {
        m_rimSwap = rimSwap;
    }

    public void setMinSwapSize(StorageSize minSwap)
    {
        m_minSwap = minSwap;
    }

    public void setMaxSwapSize(StorageSize maxSwap)
    {
        m_maxSwap = maxSwap;
    }

    public void addStep(String stepName, RangeOfValue range, StorageUnit unit, float multiplier)
        throws InvalidStepException
    {
        Trace.out("Swap size step: name = " + stepName + ", range = " + range + ", unit = " + unit
                  + ", multiplier = " + multiplier);
        m_steps.add(new Step(stepName, range, unit, multiplier));
    }

    @Override
    public boolean performTask()
    {
        ResultSet swapRsltSet = TaskAvailableMemory.getMeminfoSize(m_nodeList, "SwapTotal");
        return TaskPhysicalMemory.verifySizes(this, CONSTRAINT_NAME, swapRsltSet,
                                              getRequiredSizes(), m_rimSwap, m_relaxFactor);
    }

    /**
     * @return the required swap size of each node whose size could be
     *         determined
     */
    private HashMap<String,StorageSize> getRequiredSizes()
    {
        if (m_reqSwap != null)
        {
            // A fixed size is bounded once and then used for every node.
            return TaskPhysicalMemory.sameSize(m_nodeList, bound(m_reqSwap));
        }

        HashMap<String,StorageSize> reqSizes = new HashMap<String,StorageSize>();
        // Only physical memory steps are handled. Any other step name returns an empty map, so no
        // node gets a required size.
        if (!CDMConstraintTypes.PHYSICAL_MEMORY.equals(m_stepName))
        {
            Trace.out("Swap size steps on " + m_stepName + " are not supported");
            return reqSizes;
        }

        GlobalExecution globalExec = new GlobalExecution();
        ResultSet memRsltSet = new ResultSet();
        globalExec.checkMemory(m_nodeList, 0L, memRsltSet);
        for (String node : m_nodeList)
        {
            Result memResult = memRsltSet.getResult(node);
            // Nodes whose memory could not be read are left out of the map.
            if (memResult == null || memResult.getStatus() != 1 || memResult.getResultInfoSet().isEmpty())
            {
                Trace.out("Physical memory not obtained on node " + node);
                continue;
            }

            StorageSize memory = (StorageSize)memResult.getResultInfoSet().firstElement();
            for (Step step : m_steps)
            {
                try
                {
                    if (step.getRange().contains(memory))
                    {
                        // Memory expressed in the step's unit times the multiplier. For example,
                        // 16 GB with unit GB and multiplier 0.75 gives 12 GB before bounding.
                        StorageSize reqSize = new StorageSize(memory.sizeIn(step.getUnit()) * step.getMultiplier(),
                                                              step.getUnit());
                        Trace.out("Node " + node + ": memory " + memory + " in step " + step
                                  + ", required swap " + reqSize);
                        reqSizes.put(node, bound(reqSize));
                        break;
                    }
                }
                catch (InvalidRangeManipulationException irme)
                {
                    // A range that cannot be tested is traced, and the next step is tried.
                    Trace.out(irme.getMessage());
                }
            }
        }
        return reqSizes;
    }

    private StorageSize bound(StorageSize size)
    {
        // The minimum is checked first. With a 2 GB minimum and a 16 GB maximum, 1.5 GB becomes 2
        // GB and 24 GB becomes 16 GB.
        if (m_minSwap != null && size.compareTo(m_minSwap) < 0)
        {
            return m_minSwap;
        }
        if (m_maxSwap != null && size.compareTo(m_maxSwap) > 0)
        {
            return m_maxSwap;
        }
        return size;
    }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        // Peer comparison uses the same SwapTotal figures as performTask.
        return TaskAvailableMemory.getMeminfoSize(m_nodeList, "SwapTotal");
    }

    @Override
    public String getElementDisplayName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getTaskID()
    {
        return "CHECK_SWAP_SIZE";
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME;
    }

    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("8360", false);
    }
}
