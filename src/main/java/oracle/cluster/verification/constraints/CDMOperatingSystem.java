package oracle.cluster.verification.constraints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Requirements of one certified operating system release: architectures,
 * kernel version, kernel parameters, packages and OS patches.
 */
public class CDMOperatingSystem
{
    // VALUE -> List<String> of architectures, SEVERITY -> String
    private HashMap<String,Object> m_architectureValues = new HashMap<String,Object>();

    // KERNEL_VER, KERNEL_VER_RIM
    private HashMap<String,String> m_kernelAttributes = new HashMap<String,String>();

    // parameter name -> HashMap<String,String> of its attributes, or
    // List<HashMap<String,String>> of its STEPs
    private HashMap<String,Object> m_kernelProperties = new LinkedHashMap<String,Object>();

    // NAME, VALUE (String version or RangeOfValue), ARCHITECTURE, SEVERITY
    private List<HashMap<String,Object>> m_packages = new ArrayList<HashMap<String,Object>>();

    // VALUE, SEVERITY
    private List<HashMap<String,String>> m_osPatches = new ArrayList<HashMap<String,String>>();

    public HashMap<String,Object> getArchitectureValues()
    {
        return m_architectureValues;
    }

    public HashMap<String,String> getKernelAttributes()
    {
        return m_kernelAttributes;
    }

    public HashMap<String,Object> getKernelProperties()
    {
        return m_kernelProperties;
    }

    public List<HashMap<String,Object>> getPackages()
    {
        return m_packages;
    }

    public List<HashMap<String,String>> getOSPatches()
    {
        return m_osPatches;
    }
}
