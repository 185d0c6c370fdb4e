package oracle.cluster.verification.constraints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.ops.verification.framework.util.VersionComparator;

/**
 * The operating system releases certified, each with its requirements.
 */
public class CDMCertifiedSystems
{
    // release id (e.g. OL8, DEBIAN12) -> requirements
    private LinkedHashMap<String,CDMOperatingSystem> m_osMap = new LinkedHashMap<String,CDMOperatingSystem>();

    /**
     * @return the requirements of the given release, null if it is not certified
     */
    public CDMOperatingSystem getCDMOS(String releaseId)
    {
        return m_osMap.get(releaseId);
    }

    /**
     * @return the certified release ids, lowest release first
     */
    public List<String> getOSReleaseList()
    {
        List<String> releases = new ArrayList<String>(m_osMap.keySet());
        Collections.sort(releases, new VersionComparator());
        return releases;
    }

    public void addCDMOS(String releaseId, CDMOperatingSystem os)
    {
        m_osMap.put(releaseId, os);
    }
}
