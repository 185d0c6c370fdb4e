package oracle.ops.verification.framework.engine.task;

import oracle.cluster.verification.StorageUnit;
import oracle.ops.verification.framework.util.InvalidStepException;
import oracle.ops.verification.framework.util.RangeOfValue;

/**
 * One step of a value that scales with a measured quantity: when the quantity
 * named (e.g. PHYSICAL_MEMORY) lies in the range, the required value is the
 * quantity, taken in the unit, times the multiplier.
 */
public class Step
{
    private String m_name;
    private RangeOfValue m_range;
    private StorageUnit m_unit;
    private float m_multiplier;

    public Step(String name, RangeOfValue range, StorageUnit unit, float multiplier)
        throws InvalidStepException
    {
        if (name == null || range == null || unit == null || multiplier < 0)
        {
            throw new InvalidStepException("Invalid step: name=" + name + ", range=" + range
                                           + ", unit=" + unit + ", multiplier=" + multiplier);
        }
        m_name = name;
        m_range = range;
        m_unit = unit;
        m_multiplier = multiplier;
    }

    public String getName()
    {
        return m_name;
    }

    public RangeOfValue getRange()
    {
        return m_range;
    }

    public StorageUnit getUnit()
    {
        return m_unit;
    }

    public float getMultiplier()
    {
        return m_multiplier;
    }

    public String toString()
    {
        return m_name + " " + m_range + " x" + m_multiplier + " " + m_unit;
    }
}
