package oracle.cluster.verification.constraints;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Free space requirements of install locations. A location is given either
 * by a CVU variable (VAR) or by a path (VALUE) and is keyed by it.
 */
public class CDMSpaceConstraints
{
    private Hashtable<String,HashMap> m_installLocations = new Hashtable<String,HashMap>();

    public Hashtable<String,HashMap> getInstallLocations()
    {
        return m_installLocations;
    }

    public boolean hasInstallLocation(String key)
    {
        return m_installLocations.containsKey(key);
    }

    public HashMap getInstallLocation(String key)
    {
        return m_installLocations.get(key);
    }

    public void removeInstallLocation(String key)
    {
        m_installLocations.remove(key);
    }

    /**
     * Adds a location, keyed by var when given, else by value. Null
     * arguments are left out of the location's map.
     */
    public void addInstallLocation(String var, String value, String temp,
                                   String size, String rim, String unit,
                                   String severity, String relaxPercentage)
    {
        HashMap<String,String> loc = new HashMap<String,String>();
        putIfGiven(loc, CDMConstraintTypes.VAR, var);
        putIfGiven(loc, CDMConstraintTypes.VALUE, value);
        putIfGiven(loc, CDMConstraintTypes.TEMP, temp);
        putIfGiven(loc, CDMConstraintTypes.SIZE, size);
        putIfGiven(loc, CDMConstraintTypes.RIM, rim);
        putIfGiven(loc, CDMConstraintTypes.UNIT, unit);
        putIfGiven(loc, CDMConstraintTypes.SEVERITY, severity);
        putIfGiven(loc, CDMConstraintTypes.RELAX_PERCENTAGE, relaxPercentage);

        m_installLocations.put((var != null) ? var : value, loc);
    }

    private void putIfGiven(HashMap<String,String> loc, String key, String val)
    {
        if (val != null)
        {
            loc.put(key, val);
        }
    }
}
