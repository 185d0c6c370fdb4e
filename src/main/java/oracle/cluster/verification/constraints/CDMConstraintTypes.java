package oracle.cluster.verification.constraints;

/**
 * Names of the constraint attributes and elements of the prereq XML. Each
 * value is the name itself: the same names key the maps of the CDM objects
 * and of the CVU profile data.
 */
public class CDMConstraintTypes
{
    // attributes
    public static final String VALUE = "VALUE";
    public static final String RIM = "RIM";
    public static final String UNIT = "UNIT";
    public static final String SEVERITY = "SEVERITY";
    public static final String RELAX_PERCENTAGE = "RELAX_PERCENTAGE";
    public static final String MIN_VALUE = "MIN_VALUE";
    public static final String MAX_VALUE = "MAX_VALUE";
    public static final String MIN_UNIT = "MIN_UNIT";
    public static final String MAX_UNIT = "MAX_UNIT";
    public static final String NAME = "NAME";
    public static final String ATLEAST = "ATLEAST";
    public static final String ATMOST = "ATMOST";
    public static final String GREATER_THAN = "GREATER_THAN";
    public static final String LESS_THAN = "LESS_THAN";
    public static final String EQUAL = "EQUAL";
    public static final String MULTIPLE = "MULTIPLE";
    public static final String TEMP = "TEMP";
    public static final String SIZE = "SIZE";
    public static final String VAR = "VAR";
    public static final String USER_VALUE = "USER_VALUE";
    public static final String GROUP_VALUE = "GROUP_VALUE";
    public static final String ACTIVE = "ACTIVE";
    public static final String HOME = "HOME";
    public static final String NODELIST = "NODELIST";
    public static final String KERNEL_VER = "KERNEL_VER";
    public static final String KERNEL_VER_RIM = "KERNEL_VER_RIM";
    public static final String ARCHITECTURE = "ARCHITECTURE";
    public static final String RANGE = "RANGE";

    // elements
    public static final String PHYSICAL_MEMORY = "PHYSICAL_MEMORY";
    public static final String AVAILABLE_MEMORY = "AVAILABLE_MEMORY";
    public static final String SWAP_SIZE = "SWAP_SIZE";
    public static final String STEP = "STEP";
    public static final String SPACE = "SPACE";
    public static final String LOC = "LOC";
    public static final String PROPERTY = "PROPERTY";

    // kernel parameter a STEP may be based on
    public static final String SHMMAX = "SHMMAX";
}
