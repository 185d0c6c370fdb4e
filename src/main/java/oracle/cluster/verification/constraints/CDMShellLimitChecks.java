/*
 * Stores shell limit requirements in two maps keyed by resource name plus limit type. One map
 * holds per-shell limit lists and the other holds default limits. setLimits fills both maps, and
 * each getter builds the key for its fixed resource to read them back.
 */
package oracle.cluster.verification.constraints;

import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.ShellLimitType;
import oracle.cluster.verification.ShellResourceType;
import oracle.ops.verification.framework.engine.task.TaskShellLimits.ShellLimitData;
import oracle.ops.verification.framework.engine.task.TaskShellLimits.ShellLimitValue;

/**
 * Shell limit requirements. For each resource and limit type there is a
 * default expected limit and a list of login-shell specific limits that
 * replace the default for their shell. A list is null when the resource is
 * not checked.
 */
public class CDMShellLimitChecks
{
    private HashMap<String,List<ShellLimitData>> m_limits = new HashMap<String,List<ShellLimitData>>();
    private HashMap<String,ShellLimitValue> m_defaultLimits = new HashMap<String,ShellLimitValue>();

    /**
     * The list is stored even when it is null or empty, replacing any earlier one. A null default
     * is skipped, so an earlier default for the same key stays.
     */
    public void setLimits(ShellResourceType resType, ShellLimitType limitType,
                          ShellLimitValue defaultLimit, List<ShellLimitData> shellLimits)
    {
        m_limits.put(key(resType, limitType), shellLimits);
        if (defaultLimit != null)
        {
            m_defaultLimits.put(key(resType, limitType), defaultLimit);
        }
    }

    /**
     * Returns null when setLimits was never called for this resource and limit type.
     */
    public List<ShellLimitData> getSoftFileDescriptorLimits()
    {
        return m_limits.get(key(ShellResourceType.MAX_FILEDESC, ShellLimitType.SOFT));
    }

    public List<ShellLimitData> getHardFileDescriptorLimits()
    {
        return m_limits.get(key(ShellResourceType.MAX_FILEDESC, ShellLimitType.HARD));
    }

    public List<ShellLimitData> getSoftMaxProcessLimits()
    {
        return m_limits.get(key(ShellResourceType.MAX_PROC, ShellLimitType.SOFT));
    }

    public List<ShellLimitData> getHardMaxProcessLimits()
    {
        return m_limits.get(key(ShellResourceType.MAX_PROC, ShellLimitType.HARD));
    }

    public List<ShellLimitData> getSoftStackLimits()
    {
        return m_limits.get(key(ShellResourceType.MAX_STACK_SIZE, ShellLimitType.SOFT));
    }

    public List<ShellLimitData> getHardStackLimits()
    {
        return m_limits.get(key(ShellResourceType.MAX_STACK_SIZE, ShellLimitType.HARD));
    }

    /**
     * Returns null when no default was given for file descriptors and this limit type; the same
     * holds for the two methods below.
     */
    public ShellLimitValue getDefaultExpectedFileDescLimits(ShellLimitType limitType)
    {
        return m_defaultLimits.get(key(ShellResourceType.MAX_FILEDESC, limitType));
    }

    public ShellLimitValue getDefaultExpectedMaxProcLimits(ShellLimitType limitType)
    {
        return m_defaultLimits.get(key(ShellResourceType.MAX_PROC, limitType));
    }

    public ShellLimitValue getDefaultExpectedStackLimits(ShellLimitType limitType)
    {
        return m_defaultLimits.get(key(ShellResourceType.MAX_STACK_SIZE, limitType));
    }

    /**
     * Joins the two enum names; for example, MAX_PROC with SOFT gives MAX_PROCSOFT. The six
     * possible keys are all distinct.
     */
    private String key(ShellResourceType resType, ShellLimitType limitType)
    {
        return resType.name() + limitType.name();
    }
}
