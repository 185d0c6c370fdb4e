/*
 * Collects the string constants used when building tasks: the default package for Java task
 * classes, plus the XML attribute names and tag names in two nested classes. In both nested
 * classes, each constant's string is spelled exactly like its field name. Changing a value
 * therefore changes the literal text expected in the XML, while renaming a field alone leaves that
 * text unchanged.
 */
package oracle.ops.verification.framework.engine.factory.data;

public interface TaskFactoryConstants
{
  /**
   * Default Java Task package
   */
  String DEFAULT_JAVA_TASK_PACKAGE = "oracle.ops.verification.framework.engine.task";

  /**
   * XML attributes
   */
  static class XMLAttributes
  {
    public static String VERSION = "VERSION";
    public static String ID = "ID";
    public static String SYNONYM = "SYNONYM";
    public static String VAR = "VAR";
    public static String EQ_NO_CASE = "EQ_NO_CASE";
    public static String EQ = "EQ";
    public static String GE = "GE";
    public static String GT = "GT";
    public static String LE = "LE";
    public static String LT = "LT";
    /**
     * ATLEAST, ATMOST, GREATER_THAN and LESS_THAN are separate strings from GE, LE, GT and LT, so
     * each spelling is its own attribute name.
     */
    public static String ATLEAST = "ATLEAST";
    public static String ATMOST = "ATMOST";
    public static String GREATER_THAN = "GREATER_THAN";
    public static String LESS_THAN = "LESS_THAN";
    public static String RE = "RE";
    public static String NE = "NE";
    public static String IN = "IN";
    public static String NOT_IN = "NOT_IN";
    public static String IS_TARGET = "IS_TARGET";
    public static String NAME = "NAME";
    public static String TYPE = "TYPE";
    public static String VALUE = "VALUE";
    public static String KEY = "KEY";
    public static String ARCHITECTURE = "ARCHITECTURE";
    public static String MORE_DETAILS_ID = "MORE_DETAILS_ID";
    public static String PACKAGE = "PACKAGE";
    public static String FIXABLE = "FIXABLE";
    public static String FIXUP_REBOOT = "FIXUP_REBOOT";
    public static String ID_MSG_PARAMS = "ID_MSG_PARAMS";
    public static String SEVERITY = "SEVERITY";
    public static String ROOT_PRIVILEGE_REQUIRED = "ROOT_PRIVILEGE_REQUIRED";
    public static String PREFERRED_USER_ROLE = "PREFERRED_USER_ROLE";
    public static String APPLICABILITY = "APPLICABILITY";
    public static String NODE_APPLICABILITY = "NODE_APPLICABILITY";
    public static String DISABLED = "DISABLED";
    public static String FAIL_UPGRADE = "FAIL_UPGRADE";
    /**
     * An empty resultset counts as success.
     */
    public static String EMPTY_RESULTSET_IMPLIES_SUCCESS = "EMPTY_RESULTSET_IMPLIES_SUCCESS";
    public static String GLOBAL_ANALYZER = "GLOBAL_ANALYZER";
    public static String EXTERNAL_ANALYZER = "EXTERNAL_ANALYZER";
    public static String DEFAULT = "DEFAULT";
  }

  /**
   * Xml tags
   */
  static class XMLTags
  {
    public static String SOFTWARE = "SOFTWARE";
    public static String TARGET = "TARGET";
    public static String TASK = "TASK";
    public static String TASK_LIST = "TASK_LIST";
    public static String TASK_DEFINITION = "TASK_DEFINITION";
    public static String CONDITION = "CONDITION";
    public static String VAR_TASK = "VAR_TASK";
    public static String COMPARATOR = "COMPARATOR";
    public static String COLUMN = "COLUMN";
    public static String REFERENCE_COLUMN = "REFERENCE_COLUMN";
    public static String SQL_ANALYZER = "SQL_ANALYZER";
    public static String STANDARD_ANALYZER = "STANDARD_ANALYZER";
    public static String ANALYZER = "ANALYZER";
    public static String VAL = "VAL";
    public static String EXECUTABLE_ARGUMENTS = "EXECUTABLE_ARGUMENTS";
    public static String EXCLUDE_SUBTASKS = "EXCLUDE_SUBTASKS";
    public static String ELSE = "ELSE";
    public static String ARG = "ARG";
    public static String INLINE = "INLINE";
    public static String JAVA = "JAVA";
    public static String RESULT_TYPE = "RESULT_TYPE";
    public static String EXECUTABLE_INFO = "EXECUTABLE_INFO";
    public static String OPERATING_SYSTEM = "OPERATING_SYSTEM";
    public static String DB_INSTALLED = "DB_INSTALLED";
    public static String CRS_INSTALLED = "CRS_INSTALLED";
    public static String REFERENCE = "REFERENCE";
  }
}
