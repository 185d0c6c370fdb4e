/*
 * Holds profile check data whose nested entry types return empty strings from every getter, except
 * for names passed in at construction. The constructor fills each of the ten lists with default
 * entries, so each list starts non-empty. The memory list gets three entries named by
 * CDMConstraintTypes constants, the property list gets three named entries, and every other list
 * gets one unnamed entry. The list getters hand out the live lists, so a change made by one caller
 * is seen by every later caller.
 */
package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.constraints.CDMConstraintTypes;

/**
 * class to represent the CVU profiles related data.
 *
 */
public class CVUProfileData {

    private List<MemoryData>    m_memoryData;
    private List<SpaceData>     m_spaceData;
    private List<Data>          m_kernelParamData;
    private List<ShellData>     m_shellLimitsData;
    private List<PackageData>   m_packagesData;
    private List<PortData>      m_portsData;
    private List<TaskData>      m_usersData;
    private List<TaskData>      m_groupsData;
    private List<TaskData>      m_checksData;
    private List<PropertyData>  m_propertiesData;

    public CVUProfileData () {
        // initialize all lists
        m_memoryData = new ArrayList<MemoryData>();
        m_spaceData = new ArrayList<SpaceData>();
        m_kernelParamData = new ArrayList<Data>();
        m_shellLimitsData = new ArrayList<ShellData>();
        m_packagesData = new ArrayList<PackageData>();
        m_portsData = new ArrayList<PortData>();
        m_usersData = new ArrayList<TaskData>();
        m_groupsData = new ArrayList<TaskData>();
        m_checksData = new ArrayList<TaskData>();
        m_propertiesData = new ArrayList<PropertyData>();

        // add default data elements
        m_memoryData.add(new MemoryData(CDMConstraintTypes.PHYSICAL_MEMORY));
        m_memoryData.add(new MemoryData(CDMConstraintTypes.AVAILABLE_MEMORY));
        m_memoryData.add(new MemoryData(CDMConstraintTypes.SWAP_SIZE));
        m_spaceData.add(new SpaceData());
        m_kernelParamData.add(new Data());
        m_shellLimitsData.add(new ShellData());
        m_packagesData.add(new PackageData());
        m_portsData.add(new PortData());
        m_usersData.add(new TaskData());
        m_groupsData.add(new TaskData());
        m_checksData.add(new TaskData());
        // Apart from the memory entries, these are the only named defaults. Their names are string
        // literals rather than constraint-type constants.
        m_propertiesData.add(new PropertyData("OCI_DEEP_CVU_CHECKS"));
        m_propertiesData.add(new PropertyData("PING_TCP_ENABLED"));
        m_propertiesData.add(new PropertyData("MULTICAST_ENABLED"));
    }

    /**
     * The nested classes are inner, not static, so each instance holds a reference to an enclosing
     * CVUProfileData. ShellData, PackageData and PortData inherit these empty getters unchanged
     * and each adds one more getter that also returns an empty string.
     */
    public class Data {
        public String getName() {return "";}
        public String getValue() {return "";}
        public String getSeverity() {return "";}
    }

    /**
     * getName returns the constraint type given at construction, while value and severity still
     * come from Data as empty strings.
     */
    public class MemoryData extends Data {
        private String m_name = "";
        public MemoryData(String name) { m_name = name; }
        public String getName() { return m_name; }
        public String getUnit() {return "";}
    }

    /**
     * Does not extend Data, so it has no name or value, only a location, size, unit and severity,
     * each returned as an empty string.
     */
    public class SpaceData {
        public String getLocation() {return "";}
        public String getSize() {return "";}
        public String getUnit() {return "";}
        public String getSeverity() {return "";}
    }

    public class ShellData extends Data {
        public String getLimitType() {return "";}
    }

    public class PackageData extends Data {
        public String getArchitecture() {return "";}
    }

    public class PortData extends Data {
        public String getProtocol() {return "";}
    }

    /**
     * Shared by the user, group and check lists; name and severity both return empty strings.
     */
    public class TaskData {
        public String getName() {return "";}
        public String getSeverity() {return "";}
    }

    /**
     * The name is fixed at construction, while getValue always returns an empty string; for
     * example, the PING_TCP_ENABLED entry reports that name with an empty value.
     */
    public class PropertyData {
        /**
         * Package-private rather than private, so other classes in this package can read or change
         * the name directly.
         */
        String m_name = "";
        public PropertyData(String name) { m_name = name; }
        public String getName() { return m_name; }
        public String getValue() {return "";}
    }

    public List<MemoryData> get_MEMORY_CHECKS() {
        return m_memoryData;
    }
    public List<SpaceData> get_SPACE_CHECKS() {
        return m_spaceData;
    }
    public List<Data> get_KERNEL_PARAM_CHECKS() {
        return m_kernelParamData;
    }
    public List<ShellData> get_SHELL_LIMIT_CHECKS() {
        return m_shellLimitsData;
    }
    public List<PackageData> get_PACKAGE_CHECKS() {
        return m_packagesData;
    }
    public List<PortData> get_PORT_CHECKS() {
        return m_portsData;
    }
    /**
     * Users, groups and checks are three separate lists of the same TaskData type.
     */
    public List<TaskData> get_USER_CHECKS() {
        return m_usersData;
    }
    public List<TaskData> get_GROUP_CHECKS() {
        return m_groupsData;
    }
    public List<TaskData> get_CHECKS() {
        return m_checksData;
    }
    public List<PropertyData> get_PROPERTIES() {
        return m_propertiesData;
    }
}
