/*
 * Holds one SYSTEM section of the constraints: lists of memory, space, user/group, shell limit and
 * process sections, three patch lists, an upgrade suitability map and a run level map. Collections
 * are created empty and returned live, so the parser adds to them directly. Only the run level is
 * replaced whole through setRunLevelCheck, and it stays null until then.
 */
package oracle.cluster.verification.constraints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * System requirements independent of the OS release: memory, space, users and
 * groups, run level, shell limits, processes, Oracle patches and upgrade
 * suitability.
 */
public class CDMSystem
{
    private Vector<CDMMemoryConstraints> m_memoryConstraints = new Vector<CDMMemoryConstraints>();
    private Vector<CDMSpaceConstraints> m_spaceConstraints = new Vector<CDMSpaceConstraints>();
    private Vector<CDMUserGroups> m_userGroups = new Vector<CDMUserGroups>();
    private Vector<CDMShellLimitChecks> m_shellLimitChecks = new Vector<CDMShellLimitChecks>();
    private Vector<CDMProcessChecks> m_processChecks = new Vector<CDMProcessChecks>();

    // VALUE, HOME, SEVERITY
    private List<HashMap<String,String>> m_sourceHomePatches = new ArrayList<HashMap<String,String>>();
    /**
     * Same VALUE, HOME and SEVERITY maps as the source home list, filled from
     * DESTINATION_HOME_PATCH elements.
     */
    private List<HashMap<String,String>> m_destinationHomePatches = new ArrayList<HashMap<String,String>>();

    // VALUE, HOME, SEVERITY, NODELIST -> Vector<String>
    private List<HashMap<String,Object>> m_racHomePatches = new ArrayList<HashMap<String,Object>>();

    // RANGE -> List<RangeOfValue> of supported source versions, SEVERITY
    private HashMap<String,Object> m_upgradeSuitability = new HashMap<String,Object>();

    // VALUE -> List<Integer>, SEVERITY; null when no run level is required
    private HashMap<String,Object> m_runLevel = null;

    public Vector<CDMMemoryConstraints> getCDMMemoryConstraints()
    {
        return m_memoryConstraints;
    }

    public Vector<CDMSpaceConstraints> getCDMSpaceConstraints()
    {
        return m_spaceConstraints;
    }

    public Vector<CDMUserGroups> getCDMUserGroups()
    {
        return m_userGroups;
    }

    public Vector<CDMShellLimitChecks> getCDMShellLimitChecks()
    {
        return m_shellLimitChecks;
    }

    public Vector<CDMProcessChecks> getCDMProcessChecks()
    {
        return m_processChecks;
    }

    public List<HashMap<String,String>> getSourceHomePatches()
    {
        return m_sourceHomePatches;
    }

    public List<HashMap<String,String>> getDestinationHomePatches()
    {
        return m_destinationHomePatches;
    }

    public List<HashMap<String,Object>> getRACHomePatches()
    {
        return m_racHomePatches;
    }

    /**
     * Returned live; the parser fills RANGE and SEVERITY only when upgrading, so this map may be
     * empty.
     */
    public HashMap<String,Object> getUpgradeSuitabilityHash()
    {
        return m_upgradeSuitability;
    }

    public HashMap<String,Object> getRunLevelCheck()
    {
        return m_runLevel;
    }

    /**
     * Replaces any earlier run level map; the parser calls it once per RUNLEVEL element, so the
     * last element wins.
     */
    public void setRunLevelCheck(HashMap<String,Object> runLevel)
    {
        m_runLevel = runLevel;
    }
}
