package oracle.cluster.verification.constraints;

import java.util.HashMap;
import java.util.Vector;

/**
 * Processes required to be running (NAME, SEVERITY).
 */
public class CDMProcessChecks
{
    private Vector<HashMap> m_processChecks = new Vector<HashMap>();

    public Vector<HashMap> getProcessChecks()
    {
        return m_processChecks;
    }
}
