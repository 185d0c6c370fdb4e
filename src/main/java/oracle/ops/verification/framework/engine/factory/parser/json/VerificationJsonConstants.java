/*
 * Holds the string literals that the verification code uses as JSON object keys and as status or
 * alert values, so that the code writing a report and the code reading it spell each key the same
 * way. The constants fall into groups: run details and targets, result sets with per-node
 * outcomes, check attributes and errors, check category names, and keys and status words for two
 * related health-check report formats. Because the fields sit in an interface, they are implicitly
 * public, static and final.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

/**
 * A class that implements this interface can use every key without qualification. The values are
 * compile-time constants, so the classes that use them copy them in at compile time, and changing
 * a value means recompiling those classes.
 */
public interface VerificationJsonConstants {

  // Targets List
  public static final String CHECKS_LIST = "checks";
  public static final String DETAILS_OPERATION_SUMMARY = "detailedOperationSummary";
  public static final String TARGETS_LIST = "targets";
  public static final String DETAILS_TIMESTAMP_MILLIS = "timeStamp";
  public static final String DETAILS_DATABASES = "databases";
  public static final String DETAILS_DB_COUNT = "databaseCount";
  public static final String DETAILS_ORACLE_BASE = "oracleBase";
  public static final String DETAILS_CLUSTER_NAME = "clusterName";
  public static final String DETAILS_DATABASE_NAME = "databaseName";
  public static final String DETAILS_HOME_PATH = "homePath";
  /**
   * Several keys are all lowercase, such as "cvuoperation" and "cvuhome", unlike the camel case
   * around them. JSON keys match case-sensitively, so the exact spelling here is what must appear
   * in the document.
   */
  public static final String DETAILS_OPERATION_NAME = "cvuoperation";
  public static final String DETAILS_CRS_VERSION = "clusterwareVersion";
  public static final String DETAILS_CRS_HOME = "crsHome";
  public static final String DETAILS_CVU_HOME = "cvuhome";
  public static final String DETAILS_CRS_USER = "crsUserName";
  public static final String DETAILS_OS_PLATFORM = "osPlatform";
  public static final String DETAILS_CVU_CMD_LINE = "commandLine";
  public static final String DETAILS_NODE_LIST_STR = "nodeListStr";

  // ResultSet
  public static final String OVERALL_STATUS = "overallStatus";
  public static final String SUCCESSFUL_NODES = "successfulNodes";
  public static final String FAILED_NODES = "failedNodes";
  public static final String NODE_RESULTS = "nodeResults";

  public static final String SUB_CHECKS = "subChecks";
  public static final String RESULTSET_SUMMARY = "summary";

  public static final String CREATED_CHECKS = "createdChecks";

  public static final String COLLECTION = "collection";
  public static final String RELAXED_COMPARISON = "relaxedComparison";

  // Check JSON keys
  public static final String CHECK_ID = "checkID";
  public static final String CHECK_ELEMENT_NAME = "elementName";
  public static final String DESCRIPTION = "description";
  public static final String MORE_DETAILS = "moreDetails";

  public static final String CHECK_REBOOT_FIXUP = "rebootRequiredForFixup";
  public static final String CHECK_RELOGIN_FIXUP = "reloginRequiredForFixup";
  public static final String CHECK_FIXABLE = "fixable";
  public static final String CHECK_BESTPRACTICE = "bestpractice";
  public static final String CHECK_SEVERITY = "severity";

  public static final String CHECK_RESULTSET = "resultSet";

  public static final String NODE_RESULT_STATUS = "nodeResultStatus";
  public static final String RESULT_KEY = "keyType";
  public static final String RESULT_STATUS = "status";
  public static final String NODE_NAME = "node";
  public static final String TARGET_ID = "id";

  public static final String NAME = "name";
  /**
   * Despite its name, this constant holds the value "unknown" rather than a key name; the
   * "keyType" key itself is held by RESULT_KEY.
   */
  public static final String KEY_TYPE = "unknown";

  public static final String FIXUP_AVAILABLE = "fixupAvailable";
  public static final String ERRORS = "errors";
  public static final String ERROR_MSG = "errorMessage";
  public static final String ERROR_CAUSE = "cause";
  public static final String ERROR_ACTION = "action";
  public static final String ERROR_IS_WARN = "warning";
  public static final String ERROR_IS_INFO = "information";

  public static final String NODE_EXPECTED_VAL = "expectedValue";
  public static final String NODE_ACTUAL_VAL = "actualValue";
  /**
   * This is the same string as VALUE below, so the two constants are interchangeable when looking
   * up or comparing this key.
   */
  public static final String NODE_COLLECTED_VAL = "value";

  public static final String ELAPSED_TIME = "elapsedTime";

  /**
   * The key starts with a capital letter, and because JSON matching is case-sensitive, "cvuCheck"
   * would not match it.
   */
  public static final String IS_CVU_CHECK = "CVUCheck";
  public static final String EXTERNEL_REFERENCES = "externalReferences";

  public static final String CONS = "constraint";
  public static final String LINK = "link";
  public static final String OS = "os";
  public static final String KMNOTE = "mos_note";

  /**
   * Each category name starts with an underscore. The eight names from MEMORY_CHECKS through
   * PORT_CHECKS, and CHECKS itself, all end with the string held by CHECKS, so an endsWith(CHECKS)
   * test matches every one of them but not PROPERTIES.
   */
  public static final String MEMORY_CHECKS = "_MEMORY_CHECKS";
  public static final String SPACE_CHECKS = "_SPACE_CHECKS";
  public static final String KERNEL_CHECKS = "_KERNEL_PARAM_CHECKS";
  public static final String SHELL_CHECKS = "_SHELL_LIMIT_CHECKS";
  public static final String PACKAGE_CHECKS = "_PACKAGE_CHECKS";
  public static final String USER_CHECKS = "_USER_CHECKS";
  public static final String GROUP_CHECKS = "_GROUP_CHECKS";
  public static final String PORT_CHECKS = "_PORT_CHECKS";
  public static final String CHECKS = "_CHECKS";
  public static final String PROPERTIES = "_PROPERTIES";

  public static final String VALUE = "value";
  public static final String SIZE = "size";
  public static final String UNIT = "unit";
  public static final String LOCATION = "location";
  public static final String PROTOCOL = "protocol";
  public static final String ARCHITECTURE = "architecture";
  public static final String LIMIT_TYPE = "limitType";
  public static final String USER_VALUE = "user_value";
  public static final String GROUP_VALUE = "group_value";

  /**
   * This is equal to CHECK_SEVERITY, so either constant reads the same field of a check object.
   */
  public static final String SEVERITY = "severity";

  /**
   * The keys for the two health-check formats differ only in their prefix, "orachk" versus
   * "exachk". In both formats the message key is all lowercase ("orachkmessage", "exachkmessage"),
   * while the other keys use camel case.
   */
  public static final String OCHK_CHECK_ID = "orachkID";
  public static final String OCHK_CHECK_NAME = "orachkName";
  public static final String OCHK_ALERT_TYPE = "orachkAlertType";
  public static final String OCHK_CHECK_STATUS = "orachkStatus";
  public static final String OCHK_CHECK_MESSAGE = "orachkmessage";
  public static final String OCHK_TARGET_TYPE = "orachkTargetType";
  public static final String OCHK_EXPECTED_VALUE = "orachkExpectedValue";
  public static final String OCHK_ACTUAL_VALUE = "orachkActualValue";

  public static final String EXACHK_TARGET_TYPE = "exachkTargetType";
  public static final String EXACHK_CHECK_ID = "exachkID";
  public static final String EXACHK_CHECK_NAME = "exachkName";
  public static final String EXACHK_ALERT_TYPE = "exachkAlertType";
  public static final String EXACHK_CHECK_STATUS = "exachkStatus";
  public static final String EXACHK_CHECK_MESSAGE = "exachkmessage";
  public static final String EXACHK_EXPECTED_VALUE = "exachkExpectedValue";
  public static final String EXACHK_ACTUAL_VALUE = "exachkActualValue";

  /**
   * These keys start with a capital letter, unlike most keys in this file, and must be matched
   * exactly as written.
   */
  public static final String OCHK_NODE_NAME = "NodeName";
  public static final String OCHK_RECOMMENDATION = "Recommendation";
  public static final String OCHK_REFERENCES = "Links";
  public static final String OCHK_INST_NAME = "InstanceName";
  public static final String OCHK_DB_NAME = "DBName";
  public static final String OCHK_TARGET_RDBMS = "RDBMS";
  public static final String OCHK_TARGET_ASM = "ASM";

  /**
   * The five alert words are the same strings as the five status words below, so an alert value
   * and a status value naming the same level compare equal with equals. The status group lists
   * them in a different order, which does not change any value.
   */
  public static final String OCHK_ALERT_PASS = "PASS";
  public static final String OCHK_ALERT_INFO = "INFO";
  public static final String OCHK_ALERT_CRITICAL = "CRITICAL";
  public static final String OCHK_ALERT_WARNING = "WARNING";
  public static final String OCHK_ALERT_FAIL = "FAIL";

  public static final String OCHK_STATUS_PASS = "PASS";
  public static final String OCHK_STATUS_INFO = "INFO";
  public static final String OCHK_STATUS_FAIL = "FAIL";
  public static final String OCHK_STATUS_WARNING = "WARNING";
  public static final String OCHK_STATUS_CRITICAL = "CRITICAL";

}
