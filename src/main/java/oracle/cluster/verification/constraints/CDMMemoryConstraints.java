package oracle.cluster.verification.constraints;

import java.util.HashMap;
import java.util.Vector;

/**
 * Memory requirements. Each requirement is the attribute map of its element
 * (VALUE, UNIT, RIM, SEVERITY, RELAX_PERCENTAGE ...), null when not given.
 * The swap size is either one value or a list of STEPs.
 */
public class CDMMemoryConstraints
{
    private HashMap<String,String> m_phyMemory = null;
    private HashMap<String,String> m_availMemory = null;
    private HashMap<String,String> m_swapMemory = null;
    private Vector<HashMap<String,String>> m_swapMemorySteps = null;

    public HashMap<String,String> getPhyMemory()
    {
        return m_phyMemory;
    }

    public void setPhyMemory(HashMap<String,String> phyMemory)
    {
        m_phyMemory = phyMemory;
    }

    public HashMap<String,String> getAvailMemory()
    {
        return m_availMemory;
    }

    public void setAvailMemory(HashMap<String,String> availMemory)
    {
        m_availMemory = availMemory;
    }

    public HashMap<String,String> getSwapMemory()
    {
        return m_swapMemory;
    }

    public void setSwapMemory(HashMap<String,String> swapMemory)
    {
        m_swapMemory = swapMemory;
    }

    /**
     * @return the swap size steps, null when there is none
     */
    public Vector<HashMap<String,String>> getSwapMemorySteps()
    {
        return m_swapMemorySteps;
    }

    public void addSwapMemoryStep(HashMap<String,String> step)
    {
        if (m_swapMemorySteps == null)
        {
            m_swapMemorySteps = new Vector<HashMap<String,String>>();
        }
        m_swapMemorySteps.add(step);
    }
}
