package oracle.ops.verification.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.ODAType;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationAPIConstants;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;

/**
 * Static helpers used all over CVU: text helpers, parsing of the tagged
 * output of exectask, platform and mode predicates, the locations of CVU's
 * files, and the clusterware facts the checks need (read by running the
 * commands of the CRS home).
 *
 * Nothing here may need ParamManager while the class initializes: its
 * message bundles are fetched before main parses the command line.
 */
public class VerificationUtil implements VerificationConstants {
    /*
     * Tags of the output of exectask (stubs/exectask/exectask.sh prints
     * them): the verification value, the verification result ("0" =
     * success), exectask's own execution result ("0" = it worked) and the
     * error text.
     */
    public static final String CV_VAL_BEGIN_TAG = "<CV_VAL>";
    public static final String CV_VAL_END_TAG = "</CV_VAL>";
    public static final String CV_VRES_BEGIN_TAG = "<CV_VRES>";
    public static final String CV_VRES_END_TAG = "</CV_VRES>";
    public static final String CV_ERES_BEGIN_TAG = "<CV_ERES>";
    public static final String CV_ERES_END_TAG = "</CV_ERES>";
    public static final String CV_ERR_BEGIN_TAG = "<CV_ERR>";
    public static final String CV_ERR_END_TAG = "</CV_ERR>";

    /**
     * Operating system platforms; toString() is the name the data files use
     * for the OS TYPE.
     */
    public enum OSPlatform {
        LINUX("Linux"),
        SOLARIS("Solaris"),
        AIX("AIX"),
        HPUX("HP-UX"),
        WINDOWS("Windows");

        private String m_displayName;

        OSPlatform(String displayName) {
            m_displayName = displayName;
        }

        @Override
        public String toString() {
            return m_displayName;
        }
    }

    // this distribution of CVU runs on Linux on these hardware architectures
    private static final OSPlatform SUPPORTED_OS_PLATFORM = OSPlatform.LINUX;
    private static final String[] SUPPORTED_ARCHITECTURES = { "x86_64", "aarch64" };

    private static final String DEFAULT_LIST_DELIMITER = ",";
    private static final String SUCCESS_CODE = "0";
    private static final String FILE_STATUS_FAILED = "1";
    private static final String VAL_TRUE = "true";

    // system properties and environment variables read here
    private static final String PROP_CV_HOME = "CV_HOME";
    private static final String PROP_CV_TRACELOC = "CV_TRACELOC";
    private static final String PROP_CV_DESTLOC = "CV_DESTLOC";
    private static final String PROP_CV_TEST_ENV = "CV_TEST_ENV";
    private static final String PROP_CVU_RESOURCE = "CVU_RESOURCE";
    private static final String PROP_TRACING_ENABLED = "TRACING.ENABLED";
    private static final String PROP_TRACING_LEVEL = "TRACING.LEVEL";
    private static final String ENV_SRVM_TRACE = "SRVM_TRACE";
    private static final String ENV_CVUQDISK_GRP = "CVUQDISK_GRP";
    private static final String ENV_CV_DOCKER_ENV_FILE = "CV_DOCKER_ENV_FILE";

    // files and directories
    private static final String CV_DIR = "cv";
    private static final String CVDATA_DIR = "cvdata";
    private static final String LOG_DIR = "log";
    private static final String TRACE_FILE_NAME = "cvutrace.log";
    private static final String TASK_DEFINITION_XML = "taskdefinition.xml";
    private static final String TASK_PLACEMENT_XML = "taskplacement.xml";
    private static final String TASK_FACTORY_XSD = "taskfactory.xsd";
    private static final String DARWIN_TASKS_XML = "darwin_tasks.xml";
    private static final String CVU_PROFILE_JSON = "cvu_profile.json";
    private static final String PREREQ_XML = "prereq.xml";
    private static final String EXTERNAL_REFERENCES_JSON = "external_references.json";
    private static final String CVU_CONFIG_FILE = "cvu_config";
    private static final String ORA_SOFTWARE_CONFIG_XML = "ora_software_cfg.xml";
    private static final String CRS_SOFTWARE_CONFIG_XML = "crs_software_cfg.xml";
    private static final String CVU_RESOURCE_PID_FILE = "cvures.pid";
    private static final String EXECTASK_DRIVER = "exectask.sh";
    private static final String DOMAIN_SOCKETS_DIR = "/var/tmp/.oracle";
    private static final String TZ_FILE_LOC = "/usr/share/zoneinfo/";
    private static final String OS_RELEASE_FILE = "/etc/os-release";
    private static final String RESOLV_CONF_FILE = "/etc/resolv.conf";
    private static final String DOCKER_ENV_FILE = "/.dockerenv";
    private static final String CELLOS_DIR = "/opt/oracle.cellos";
    private static final String ORAINST_LOC_LINUX = "/etc/oraInst.loc";
    private static final String ORAINST_LOC_OTHER = "/var/opt/oracle/oraInst.loc";
    private static final String PID_MAX_PARAM = "pid_max";
    private static final long MAX_5DIGIT_PID = 99999;
    private static final String DEFAULT_INVENTORY_GROUP = "oinstall";
    private static final String FLEX_CLUSTER = "flex";
    private static final String STANDARD_CLUSTER = "standard";
    private static final String HA_COMPONENT = "ha";

    // the last [x.y.z...] of a crsctl version query
    private static final Pattern BRACKETED_VERSION = Pattern.compile("\\[([0-9][0-9.]*)\\]");
    private static final Pattern QUOTED_WORD = Pattern.compile("\"([^\"]+)\"");

    private static String s_localHostName = null;
    private static boolean s_localNodeOperation = false;
    private static String s_destLoc = null;
    private static String s_crsActiveVersion = null;
    private static Calendar s_sessionTimeStamp = Calendar.getInstance();
    private static MessageBundle s_gMsgBundle = getMessageBundle("Prvg");

    public static MessageBundle getMessageBundle(String facility) {
        return MessageBundle.getMessageBundle(facility);
    }

    /* ---------------------------- text helpers ---------------------------- */

    public static boolean isStringGood(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * @return the elements joined by ",", or "" for null
     */
    public static String strArr2List(String[] strArr) {
        return strArr2List(strArr, DEFAULT_LIST_DELIMITER);
    }

    public static String strArr2List(String[] strArr, String delimiter) {
        if (strArr == null) {
            return "";
        }
        return strCollection2String(Arrays.asList(strArr), delimiter);
    }

    /**
     * @return the elements joined by the line separator, or "" for null
     */
    public static String strArr2String(String[] strArr) {
        return strArr2String(strArr, LSEP);
    }

    public static String strArr2String(String[] strArr, String delimiter) {
        return strArr2List(strArr, delimiter);
    }

    public static String strList2List(List<?> list) {
        return strCollection2String(list);
    }

    public static String strVect2List(Vector<?> vector) {
        return strCollection2String(vector);
    }

    /**
     * @return the elements joined by ",", or "" for null
     */
    public static String strCollection2String(Collection<?> collection) {
        return strCollection2String(collection, DEFAULT_LIST_DELIMITER);
    }

    public static String strCollection2String(Collection<?> collection,
                                              String delimiter) {
        if (collection == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator<?> it = collection.iterator(); it.hasNext();) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    /**
     * @return the error messages, one a line
     */
    public static String errorCollection2String(Collection<? extends VerificationError> errors) {
        if (errors == null) {
            return "";
        }
        List<String> messages = new ArrayList<String>();
        for (VerificationError error : errors) {
            messages.add(error.getErrorMessage());
        }
        return strCollection2String(messages, LSEP);
    }

    /**
     * Splits a comma separated list; the elements are trimmed and empty ones
     * dropped. Returns an empty array for null.
     */
    public static String[] string2strArr(String str) {
        return string2strArr(str, DEFAULT_LIST_DELIMITER);
    }

    /**
     * Splits the text at any of the characters of the delimiter (taken
     * literally); the elements are trimmed and empty ones dropped.
     */
    public static String[] string2strArr(String str, String delimiter) {
        List<String> elements = new ArrayList<String>();
        if (str != null) {
            StringTokenizer st = new StringTokenizer(str, delimiter);
            while (st.hasMoreTokens()) {
                String element = st.nextToken().trim();
                if (element.length() > 0) {
                    elements.add(element);
                }
            }
        }
        return elements.toArray(new String[elements.size()]);
    }

    /**
     * @return the non-empty pieces of the text between the delimiter
     *         characters, untrimmed
     */
    public static List<String> getTokens(String str, String delimiter) {
        List<String> tokens = new ArrayList<String>();
        if (str != null) {
            StringTokenizer st = new StringTokenizer(str, delimiter);
            while (st.hasMoreTokens()) {
                tokens.add(st.nextToken());
            }
        }
        return tokens;
    }

    public static String[] getTokensAsArray(String str, String delimiter) {
        List<String> tokens = getTokens(str, delimiter);
        return tokens.toArray(new String[tokens.size()]);
    }

    /**
     * @return the number in the text, or -1 if the text is not a number
     */
    public static double parseStringToNumber(String str) {
        if (str == null) {
            return -1;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException nfe) {
            Trace.out("Not a number: '" + str + "'");
            return -1;
        }
    }

    /**
     * Adds the node to the vector of nodes kept under the key (e.g. a time
     * zone) in the map.
     */
    public static void updateResultMap(Hashtable map, String key, String node) {
        Vector nodes = (Vector)map.get(key);
        if (nodes == null) {
            nodes = new Vector();
            map.put(key, nodes);
        }
        nodes.add(node);
    }

    public static String getMsgWithExecutionDetails(String msg, Result result) {
        if (result != null && isStringGood(result.getExecutionErrorDetails())) {
            return msg + LSEP + result.getExecutionErrorDetails();
        }
        return msg;
    }

    /**
     * @return the elapsed time as text, e.g. "1 minute 5.021 seconds"
     */
    public static String timeInMillisToString(long millis) {
        long hours = millis / 3600000;
        long minutes = (millis / 60000) % 60;
        long seconds = (millis / 1000) % 60;
        long rest = millis % 1000;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append(hours == 1 ? " hour " : " hours ");
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append(minutes == 1 ? " minute " : " minutes ");
        }
        sb.append(seconds).append('.').append(String.format("%03d", rest)).append(" seconds");
        return sb.toString();
    }

    public static String getDateAndTimeString(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(calendar.getTime());
    }

    /**
     * @return the time this CVU session started
     */
    public static Calendar getCurrentSessionTimeStamp() {
        return s_sessionTimeStamp;
    }

    /* ---------------------------- versions ---------------------------- */

    /**
     * Compares two versions with VersionComparator, whose tokens are
     * separated by the delimiter.
     *
     * @return negative, zero or positive as ver1 is older than, equal to or
     *         newer than ver2
     */
    public static int compareVersions(String ver1, String ver2, String delimiter) {
        return new VersionComparator(delimiter).compare(ver1, ver2);
    }

    /**
     * @return true if ver1 is older than ver2; false if either is null
     */
    public static boolean isVersionPre(String ver1, String ver2) {
        if (ver1 == null || ver2 == null) {
            return false;
        }
        return compareVersionNumbers(ver1, ver2) < 0;
    }

    /**
     * @return true if ver1 is ver2 or newer; false if either is null
     */
    public static boolean isVersionPost(String ver1, String ver2) {
        if (ver1 == null || ver2 == null) {
            return false;
        }
        return compareVersionNumbers(ver1, ver2) >= 0;
    }

    /*
     * Compares versions part by part; parts are separated by '.' or '-'. Two
     * parts compare by their leading number, then by the text after it; a
     * missing part counts as "0" (so 19.0 equals 19.0.0.0). "OL7" < "OL8".
     */
    static int compareVersionNumbers(String ver1, String ver2) {
        String[] parts1 = ver1.trim().split("[.-]");
        String[] parts2 = ver2.trim().split("[.-]");
        int n = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < n; i++) {
            String p1 = i < parts1.length ? parts1[i] : "0";
            String p2 = i < parts2.length ? parts2[i] : "0";
            int cmp = compareVersionPart(p1, p2);
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    private static int compareVersionPart(String p1, String p2) {
        Matcher m1 = Pattern.compile("^(\\D*)(\\d*)(.*)$").matcher(p1);
        Matcher m2 = Pattern.compile("^(\\D*)(\\d*)(.*)$").matcher(p2);
        m1.matches();
        m2.matches();
        int cmp = m1.group(1).compareToIgnoreCase(m2.group(1));
        if (cmp != 0) {
            return cmp;
        }
        String n1 = m1.group(2).replaceFirst("^0+(?=\\d)", "");
        String n2 = m2.group(2).replaceFirst("^0+(?=\\d)", "");
        if (n1.length() != n2.length()) {
            return n1.length() - n2.length();
        }
        cmp = n1.compareTo(n2);
        if (cmp != 0) {
            return cmp;
        }
        return m1.group(3).compareTo(m2.group(3));
    }

    /**
     * @return true if the OS distribution ID matches one of the constraints:
     *         an ID ("OL8"), an ID followed by "+" for that release or a later
     *         one ("OL7+"), or "*" for any
     */
    public static boolean checkVersionConstraint(List<String> constraints, String distID) {
        if (constraints == null || !isStringGood(distID)) {
            return false;
        }
        for (String constraint : constraints) {
            String c = constraint.trim();
            if (c.equals("*") || c.equalsIgnoreCase(distID)) {
                return true;
            }
            if (c.endsWith("+")) {
                String base = c.substring(0, c.length() - 1);
                String baseName = base.replaceAll("[0-9.]", "");
                if (baseName.equalsIgnoreCase(distID.replaceAll("[0-9.]", ""))
                    && !isVersionPre(distID, base)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @throws ConfigurationException if the text is not a version
     */
    public static Version getVersionObject(String version) throws ConfigurationException {
        return Version.getVersion(version);
    }

    /**
     * @return the severity named by the text (any case); CRITICAL, the
     *         default severity of a task, for an unknown name
     */
    public static SeverityType getSeverityType(String severity) {
        if (isStringGood(severity)) {
            for (SeverityType type : SeverityType.values()) {
                if (type.name().equalsIgnoreCase(severity.trim())) {
                    return type;
                }
            }
        }
        Trace.out("Unknown severity '" + severity + "', using " + SeverityType.CRITICAL);
        return SeverityType.CRITICAL;
    }

    /* ---------------------- exectask output parsing ---------------------- */

    /**
     * @return the text between the first begin tag and the end tag after
     *         it, or null if the text or a tag is missing
     */
    public static String fetchTextByTags(String text, String beginTag, String endTag) {
        return fetchTextByTags(text, null, beginTag, endTag);
    }

    /**
     * As fetchTextByTags(text, beginTag, endTag), searching only after the
     * first occurrence of fromTag (from the start if fromTag is null).
     */
    public static String fetchTextByTags(String text, String fromTag,
                                         String beginTag, String endTag) {
        if (text == null) {
            return null;
        }
        int from = 0;
        if (fromTag != null) {
            from = text.indexOf(fromTag);
            if (from < 0) {
                return null;
            }
            from += fromTag.length();
        }
        int begin = text.indexOf(beginTag, from);
        if (begin < 0) {
            return null;
        }
        begin += beginTag.length();
        int end = text.indexOf(endTag, begin);
        if (end < 0) {
            return null;
        }
        return text.substring(begin, end);
    }

    /**
     * @return the texts of all begin tag/end tag pairs, in order (empty if
     *         none)
     */
    public static String[] fetchTextByTagsRepeat(String text, String beginTag, String endTag) {
        List<String> texts = new ArrayList<String>();
        if (text != null) {
            int from = 0;
            while (true) {
                int begin = text.indexOf(beginTag, from);
                if (begin < 0) {
                    break;
                }
                begin += beginTag.length();
                int end = text.indexOf(endTag, begin);
                if (end < 0) {
                    break;
                }
                texts.add(text.substring(begin, end));
                from = end + endTag.length();
            }
        }
        return texts.toArray(new String[texts.size()]);
    }

    /**
     * @return the verification value (CV_VAL) of exectask's output, "" if
     *         there is none
     */
    public static String fetchVerificationValue(String output) {
        String value = fetchTextByTags(output, CV_VAL_BEGIN_TAG, CV_VAL_END_TAG);
        return value == null ? "" : value;
    }

    /**
     * @return the verification result code (CV_VRES) of exectask's output,
     *         "0" for success; null if there is none
     */
    public static String fetchVerificationResult(String output) {
        String code = fetchTextByTags(output, CV_VRES_BEGIN_TAG, CV_VRES_END_TAG);
        return code == null ? null : code.trim();
    }

    /**
     * @return true if exectask's own execution result (CV_ERES) is success
     */
    public static boolean fetchExecResult(String output) {
        String code = fetchTextByTags(output, CV_ERES_BEGIN_TAG, CV_ERES_END_TAG);
        return code != null && SUCCESS_CODE.equals(code.trim());
    }

    /**
     * @return the error text (CV_ERR) of exectask's output, "" if there is
     *         none
     */
    public static String fetchError(String output) {
        String error = fetchTextByTags(output, CV_ERR_BEGIN_TAG, CV_ERR_END_TAG);
        return error == null ? "" : error;
    }

    /**
     * @return the name of exectask's driver script in <CV home>/cv/remenv
     */
    public static String getCmd4RemExec() {
        return EXECTASK_DRIVER;
    }

    /* --------------------------- trace and log --------------------------- */

    public static void traceAndLog(String msg) {
        Trace.out(msg);
        VerificationLogData.log(msg);
    }

    public static void traceAndLog(String format, Object... args) {
        traceAndLog(String.format(format, args));
    }

    public static void traceAndLogError(String msg) {
        Trace.out(msg);
        VerificationLogData.logError(msg);
    }

    public static void traceAndLogWarning(String msg) {
        Trace.out(msg);
        VerificationLogData.log("WARNING: " + msg);
    }

    public static void logNetworkInterfaces(Collection<?> networks) {
        if (networks == null) {
            traceAndLog("Network interfaces: none");
            return;
        }
        traceAndLog("Network interfaces (" + networks.size() + "):");
        for (Object network : networks) {
            traceAndLog("  " + network);
        }
    }

    /**
     * Sets up tracing for the command line: tracing is on when the system
     * property TRACING.ENABLED or the environment variable SRVM_TRACE is
     * "true". The trace goes to cvutrace.log in the directory of getTraceLoc(),
     * else <CV home>/cv/log/; TRACING.LEVEL sets the level.
     *
     * @return a result of status 1, or 2 with the errors if the trace file
     *         could not be set up
     */
    public static Result setupTracingCLIMode() {
        Result result = new Result(getLocalNode());
        result.setStatus(1);

        String tracing = System.getProperty(PROP_TRACING_ENABLED);
        if (!isStringGood(tracing)) {
            tracing = getEnv(ENV_SRVM_TRACE);
        }
        if (!VAL_TRUE.equalsIgnoreCase(tracing)) {
            return result;
        }

        String traceDir = getTraceLoc();
        if (traceDir == null) {
            traceDir = getCVHome() + CV_DIR + FSEP + LOG_DIR + FSEP;
        }
        File dir = new File(traceDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            result.setStatus(2);
            result.addErrorDescription(new ErrorDescription("Could not create the trace directory \""
                                                            + traceDir + "\""));
            return result;
        }

        Trace.enableTracing();
        if (!Trace.configure(false, false, true, true, traceDir + TRACE_FILE_NAME, true)) {
            Trace.traceEnabled(false);
            result.setStatus(2);
            result.addErrorDescription(new ErrorDescription("Could not open the trace file \""
                                                            + traceDir + TRACE_FILE_NAME + "\""));
            return result;
        }
        String level = System.getProperty(PROP_TRACING_LEVEL);
        if (isStringGood(level)) {
            try {
                Trace.setTraceLevel(Integer.parseInt(level.trim()));
            } catch (NumberFormatException nfe) {
                Trace.out("Ignoring the trace level '" + level + "'");
            }
        }
        Trace.out("Tracing to " + traceDir + TRACE_FILE_NAME);
        return result;
    }

    /* --------------------------- locations --------------------------- */

    public static String getEnv(String name) {
        return System.getenv(name);
    }

    /**
     * @return the CV home (system property CV_HOME, else the current
     *         directory), ending with a file separator
     */
    public static String getCVHome() {
        String cvHome = System.getProperty(PROP_CV_HOME);
        if (!isStringGood(cvHome)) {
            cvHome = System.getProperty("user.dir");
        }
        return withSeparator(new File(cvHome).getAbsolutePath());
    }

    /**
     * @return the trace directory given by the system property or the
     *         environment variable CV_TRACELOC, ending with a file separator;
     *         null if neither is set
     */
    public static String getTraceLoc() {
        String traceLoc = System.getProperty(PROP_CV_TRACELOC);
        if (!isStringGood(traceLoc)) {
            traceLoc = getEnv(PROP_CV_TRACELOC);
        }
        return isStringGood(traceLoc) ? withSeparator(traceLoc) : null;
    }

    /**
     * @return the CVU work directory on the nodes, ending with a file
     *         separator: CV_DESTLOC (system property or environment), else
     *         <tmp>/CVU_<version>_<user>/
     */
    public static synchronized String getDestLoc() {
        if (s_destLoc == null) {
            String destLoc = System.getProperty(PROP_CV_DESTLOC);
            if (!isStringGood(destLoc)) {
                destLoc = getEnv(PROP_CV_DESTLOC);
            }
            if (!isStringGood(destLoc)) {
                destLoc = withSeparator(System.getProperty("java.io.tmpdir")) + "CVU_"
                    + new Version().toString() + "_" + getDefaultOracleUser();
            }
            s_destLoc = withSeparator(destLoc);
            Trace.out("CVU work directory: " + s_destLoc);
        }
        return s_destLoc;
    }

    /**
     * @return the directory of CVU's own files (scripts, executables and
     *         scratch areas) on the nodes: the work directory
     */
    public static String getCVUSubDirPath() {
        return getDestLoc();
    }

    /**
     * Creates the CVU work directory on the local node and makes sure
     * exectask can run from it.
     */
    public static void setupDestLocLocalNode() throws VerificationException {
        String destLoc = getDestLoc();
        File dir = new File(destLoc);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new VerificationException("Could not create the CVU work directory \""
                                            + destLoc + "\" on node \"" + getLocalNode() + "\"");
        }
        FileDirectoryPathUtil.verifyExecutabilityAtPath(destLoc);
    }

    public static String getCVUResourcePidFile() {
        return getCVUSubDirPath() + CVU_RESOURCE_PID_FILE;
    }

    public static String getTaskDefinitionXmlURI() {
        return cvDataURI(TASK_DEFINITION_XML);
    }

    public static String getTaskPlacementXmlURI() {
        return cvDataURI(TASK_PLACEMENT_XML);
    }

    public static String getTaskFactoryXmlSchemaURI() {
        return cvDataURI(TASK_FACTORY_XSD);
    }

    /**
     * @return the URI of the file holding both the definitions and the
     *         placement of the pluggable (darwin) tasks
     */
    public static String getPluggableTaskDarwinXmlURI() {
        return cvDataURI(DARWIN_TASKS_XML);
    }

    /**
     * @return the paths of the CVU profiles, in the order they are applied
     *         (a missing file is skipped by the reader)
     */
    public static String[] getCVUProfileJsonFilePaths() {
        return new String[] { cvDataPath(CVU_PROFILE_JSON) };
    }

    /**
     * @return the path of the prereq (system requirements) XML
     */
    public static String getPrereqXmlPath() {
        return cvDataPath(PREREQ_XML);
    }

    public static String getExternalReferencesJsonFilePath() {
        return cvDataPath(EXTERNAL_REFERENCES_JSON);
    }

    /**
     * @return the software configuration XML of the release inside the home:
     *         <home>/cv/cvdata/<release>/ora_software_cfg.xml
     */
    public static String getOraSoftwareConfigXmlPath(String home, String release) {
        return withSeparator(home) + CV_DIR + FSEP + CVDATA_DIR + FSEP + release + FSEP
            + ORA_SOFTWARE_CONFIG_XML;
    }

    /**
     * @return the clusterware software configuration XML inside the home
     */
    public static String getCRSSoftwareConfigXmlPath(String home) {
        return withSeparator(home) + CV_DIR + FSEP + CVDATA_DIR + FSEP + CRS_SOFTWARE_CONFIG_XML;
    }

    /**
     * @return the software configuration XML of the release shipped with CVU
     */
    public static String getCompSoftwareConfigXmlPath(String release)
        throws XmlFilePathException {
        String path = cvDataPath(release + FSEP + ORA_SOFTWARE_CONFIG_XML);
        if (!new File(path).isFile()) {
            throw new XmlFilePathException("The software configuration file "
                + path + " does not exist");
        }
        return path;
    }

    public static boolean isAbsoluteURI(String str) {
        if (str == null) {
            return false;
        }
        try {
            return new URI(str).isAbsolute();
        } catch (URISyntaxException use) {
            return false;
        }
    }

    public static boolean isASMPath(String path) {
        return path != null && path.trim().startsWith("+");
    }

    public static String getDomainSocketsDir() {
        return DOMAIN_SOCKETS_DIR;
    }

    /**
     * @return the directory of the time zone files, ending with a separator
     */
    public static String getTZFileLoc() {
        return TZ_FILE_LOC;
    }

    /**
     * @return the orachk directory found by the discovery (CVU variable
     *         CV_ORACHK_HOME), or null
     */
    public static String getOraChkLocation() {
        String orachkHome = CVUVariables.getValue(CVUVariableConstants.CV_ORACHK_HOME);
        return isStringGood(orachkHome) ? orachkHome : null;
    }

    /**
     * @return the value of the key in CVU's configuration file
     *         (<CV home>/cv/cvdata/cvu_config, lines "KEY=value"); with
     *         checkEnvironment, an environment variable of that name wins.
     *         Null if the key is not set.
     */
    public static String getConfiguredValue(String key, boolean checkEnvironment) {
        if (checkEnvironment && isStringGood(getEnv(key))) {
            return getEnv(key);
        }
        String configFile = cvDataPath(CVU_CONFIG_FILE);
        Properties config = readProperties(configFile);
        String value = (config == null) ? null : config.getProperty(key);
        Trace.out("Configured value of " + key + " in " + configFile + ": " + value);
        return isStringGood(value) ? value.trim() : null;
    }

    /* ------------------------- nodes and users ------------------------- */

    /**
     * @return this host's short name
     */
    public static String getLocalHost() throws UnknownHostException {
        return shortName(InetAddress.getLocalHost().getHostName());
    }

    public static void setLocalHostName(String hostName) {
        s_localHostName = hostName;
    }

    /**
     * @return the name of the local node (set by setLocalHostName, else this
     *         host's short name)
     */
    public static synchronized String getLocalNode() {
        if (s_localHostName == null) {
            try {
                s_localHostName = getLocalHost();
            } catch (UnknownHostException uhe) {
                Trace.out("Could not get the local host name: " + uhe.getMessage());
                return "localhost";
            }
        }
        return s_localHostName;
    }

    public static String getLocalHostName() {
        return getLocalNode();
    }

    public static boolean isLocalNode(String node) {
        return node != null && shortName(node).equalsIgnoreCase(shortName(getLocalNode()));
    }

    /**
     * @return the node's host name without its domain
     */
    public static String getNodeName(String node) {
        return node == null ? null : shortName(node);
    }

    /**
     * @return the node list with the local node added if it is not in it
     */
    public static String[] addLocalNodeToNodeList(String[] nodeList) {
        List<String> nodes = new ArrayList<String>();
        if (nodeList != null) {
            nodes.addAll(Arrays.asList(nodeList));
        }
        for (String node : nodes) {
            if (isLocalNode(node)) {
                return nodes.toArray(new String[nodes.size()]);
            }
        }
        nodes.add(getLocalNode());
        return nodes.toArray(new String[nodes.size()]);
    }

    public static void setLocalNodeOperation(boolean localNodeOperation) {
        Trace.out("Local node operation: " + localNodeOperation);
        s_localNodeOperation = localNodeOperation;
    }

    public static String getDefaultOracleUser() {
        return System.getProperty("user.name");
    }

    /**
     * @return the group of the Oracle inventory named in oraInst.loc
     *         (inst_group), or null if there is no inventory
     */
    public static String getOraInventoryGroup() {
        String oraInstLoc = (isPlatformSolaris() || isPlatformHp()) ? ORAINST_LOC_OTHER : ORAINST_LOC_LINUX;
        Properties oraInst = readProperties(oraInstLoc);
        String group = (oraInst == null) ? null : oraInst.getProperty("inst_group");
        Trace.out("Inventory group from " + oraInstLoc + ": " + group);
        return isStringGood(group) ? group.trim() : null;
    }

    /**
     * @return the group a new Oracle inventory gets by default: the primary
     *         group of the current user on the local node; null (with the
     *         error in the result) if it cannot be found
     */
    public static String getDefaultOraInvGroup(Result result) {
        String group = runOnNode(getLocalNode(), "id -gn", result);
        return isStringGood(group) ? group.trim() : null;
    }

    /**
     * @return the group for the cvuqdisk package: CVUQDISK_GRP, else the
     *         inventory group, else oinstall
     */
    public static String getCVUQDiskGroup() {
        String group = getEnv(ENV_CVUQDISK_GRP);
        if (!isStringGood(group)) {
            group = getOraInventoryGroup();
        }
        return isStringGood(group) ? group : DEFAULT_INVENTORY_GROUP;
    }

    /**
     * @return the nodes whose kernel allows process IDs of more than five
     *         digits (pid_max above 99999)
     */
    public static String[] getNodesWith6digitPID(String[] nodeList) {
        List<String> nodes = new ArrayList<String>();
        ResultSet rs = new ResultSet();
        new GlobalExecution().getKerParam(nodeList, PID_MAX_PARAM, rs);
        for (String node : nodeList) {
            Result result = rs.getResult(node);
            if (result == null || result.getStatus() != 1) {
                Trace.out("Could not get " + PID_MAX_PARAM + " on node " + node);
                continue;
            }
            double pidMax = parseStringToNumber(result.getResultInfoSet().firstElement().toString());
            if (pidMax > MAX_5DIGIT_PID) {
                nodes.add(node);
            }
        }
        Trace.out("Nodes with 6 digit process IDs: " + nodes);
        return nodes.toArray(new String[nodes.size()]);
    }

    /* --------------------------- platform --------------------------- */

    public static boolean isPlatformLinux() {
        return osName().startsWith("Linux");
    }

    public static boolean isPlatformWindows() {
        return osName().startsWith("Windows");
    }

    public static boolean isPlatformSolaris() {
        return osName().startsWith("SunOS") || osName().startsWith("Solaris");
    }

    public static boolean isPlatformAix() {
        return osName().startsWith("AIX");
    }

    public static boolean isPlatformHp() {
        return osName().startsWith("HP-UX");
    }

    /**
     * @return true if the OS named (e.g. "AIX", "Linux", "HPUX") is the one
     *         CVU runs on
     */
    public static boolean isPlatform(String os) {
        OSPlatform current = getCurrentPlatform();
        return os != null && current != null
            && (os.trim().equalsIgnoreCase(current.name()) || os.trim().equalsIgnoreCase(current.toString()));
    }

    public static String getCurrentOS() {
        return osName();
    }

    public static String getOperatingSystemName() {
        return osName();
    }

    public static OSPlatform getSupportedOSPlatform() {
        return SUPPORTED_OS_PLATFORM;
    }

    /**
     * @return the hardware architectures this distribution runs on, as text
     */
    public static String getSupportedArch() {
        return strArr2List(SUPPORTED_ARCHITECTURES, ", ");
    }

    /**
     * @return the hardware architecture as uname -m names it (x86_64,
     *         aarch64 ...)
     */
    public static String getCurrentArch() {
        String arch = System.getProperty("os.arch");
        if ("amd64".equalsIgnoreCase(arch)) {
            return "x86_64";
        }
        if ("arm64".equalsIgnoreCase(arch)) {
            return "aarch64";
        }
        return arch;
    }

    /**
     * @return true if CVU runs on the platform and an architecture this
     *         distribution supports
     */
    public static boolean checkPlatform() {
        boolean supported = getCurrentPlatform() == SUPPORTED_OS_PLATFORM
            && Arrays.asList(SUPPORTED_ARCHITECTURES).contains(getCurrentArch());
        Trace.out("Platform " + osName() + " on " + getCurrentArch() + " supported: " + supported);
        return supported;
    }

    /**
     * The distribution ID is the ID of /etc/os-release in upper case with
     * "ol" and "sles" named OL and SUSE, followed by the major number of
     * VERSION_ID: DEBIAN12, OL8, RHEL9, SUSE15, UBUNTU22. Null if the file
     * cannot be read.
     */
    public static String getUniqueDistributionID() {
        Properties osRelease = readProperties(OS_RELEASE_FILE);
        if (osRelease == null) {
            return null;
        }
        String id = unquote(osRelease.getProperty("ID"));
        String versionId = unquote(osRelease.getProperty("VERSION_ID"));
        if (!isStringGood(id)) {
            return null;
        }
        id = id.trim().toUpperCase();
        if (id.equals("SLES")) {
            id = "SUSE";
        }
        String major = "";
        if (isStringGood(versionId)) {
            major = versionId.trim().split("\\.")[0];
        }
        return id + major;
    }

    public static boolean isPostW2K12() {
        return false;
    }

    public static boolean isAIXPartitionEnvironment() {
        return false;
    }

    /* ------------------------------ modes ------------------------------ */

    /**
     * @return true: this CVU is run from its command line
     */
    public static boolean isCLIMode() {
        return true;
    }

    public static boolean isAPIMode() {
        return false;
    }

    /*
     * The best practice, baseline collection, health check and task list
     * modes are not offered by this command line.
     */
    public static boolean isBestPracticeMode() {
        return false;
    }

    public static boolean isBaselineCollectionMode() {
        return false;
    }

    public static boolean isHealthCheckMode() {
        return false;
    }

    public static boolean isPrintTaskListOnly() {
        return false;
    }

    /**
     * @return true if the system property or the environment variable
     *         CV_TEST_ENV is "true"
     */
    public static boolean isCVUTestEnv() {
        String testEnv = System.getProperty(PROP_CV_TEST_ENV);
        if (!isStringGood(testEnv)) {
            testEnv = getEnv(PROP_CV_TEST_ENV);
        }
        return VAL_TRUE.equalsIgnoreCase(testEnv);
    }

    /**
     * @return true if CVU runs as the clusterware CVU resource (system
     *         property CVU_RESOURCE is "true")
     */
    public static boolean isCVUResource() {
        return VAL_TRUE.equalsIgnoreCase(System.getProperty(PROP_CVU_RESOURCE));
    }

    /**
     * @return true if this CVU is a standalone kit (OTN download) rather than
     *         the CVU of a Grid home: its CV home has no bin/crsctl
     */
    public static boolean isOTN() {
        return !new File(getCVHome() + "bin" + FSEP + "crsctl").exists();
    }

    public static boolean isUpgrade() {
        return VerificationAPIConstants.VAR_VAL_UPGRADE.equalsIgnoreCase(
            CVUVariables.getValue(CVUVariableConstants.INSTALL_OPTION));
    }

    public static boolean isCRSSoftwareOnlyInstall() {
        return VerificationAPIConstants.VAR_VAL_CRS_SOFT_ONLY.equalsIgnoreCase(
            CVUVariables.getValue(CVUVariableConstants.INSTALL_OPTION));
    }

    /*
     * Engineered systems and clouds. An Exadata node (database or cell)
     * has /opt/oracle.cellos; an ODA, an Oracle VM guest, an AIX partition
     * and the Oracle clouds are not recognized here.
     */
    public static boolean isCellOSSetup() {
        return new File(CELLOS_DIR).isDirectory();
    }

    public static boolean isExadataSystem() {
        return isCellOSSetup();
    }

    /**
     * @return the kind of ODA this is, or null if it is not an ODA
     */
    public static ODAType getODAType() {
        return null;
    }

    public static boolean isODASystem() {
        return getODAType() != null;
    }

    public static boolean isODALiteEnv() {
        return false;
    }

    public static boolean isEngineeredSystem() {
        return isExadataSystem() || isODASystem();
    }

    public static boolean isVirtualEnvironment() {
        return false;
    }

    public static boolean isOPC() {
        return false;
    }

    public static boolean isBareMetalCloud() {
        return false;
    }

    public static boolean isVMCloud() {
        return false;
    }

    public static boolean isYodaInBMCEnvironment() {
        return false;
    }

    public static boolean isOracleCloud() {
        return isOPC() || isBareMetalCloud() || isVMCloud();
    }

    public static boolean isOnPremise() {
        return !isOracleCloud();
    }

    /**
     * @return true if CVU runs inside a Docker container (the file of
     *         getDockerEnvFile exists)
     */
    public static boolean isLinuxDockerContainer() {
        return isPlatformLinux() && new File(getDockerEnvFile()).exists();
    }

    /**
     * @return the file that marks a Docker container: /.dockerenv, or the
     *         file that the environment variable CV_DOCKER_ENV_FILE names
     */
    public static String getDockerEnvFile() {
        String file = getEnv(ENV_CV_DOCKER_ENV_FILE);
        return isStringGood(file) ? file : DOCKER_ENV_FILE;
    }

    /**
     * @return true if /etc/resolv.conf names a name server
     */
    public static boolean isNameServerConfigured() {
        try (BufferedReader reader = new BufferedReader(new FileReader(RESOLV_CONF_FILE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().startsWith("nameserver")) {
                    return true;
                }
            }
        } catch (IOException ioe) {
            Trace.out("Could not read " + RESOLV_CONF_FILE + ": " + ioe.getMessage());
        }
        return false;
    }

    /**
     * @return the release given with -r (CVU variable RELEASE), or null
     */
    public static String getRequestedRelease() {
        return CVUVariables.getValue(CVUVariableConstants.RELEASE);
    }

    /**
     * @return the default ASM discovery paths of the platform
     */
    public static String[] getDefaultDiscoveryDevice(String version) {
        Trace.out("Default ASM discovery paths for version " + version);
        if (isPlatformSolaris()) {
            return new String[] { "/dev/rdsk/*" };
        }
        if (isPlatformAix()) {
            return new String[] { "/dev/rhdisk*" };
        }
        if (isPlatformHp()) {
            return new String[] { "/dev/rdisk/*" };
        }
        if (isVersionPre(version, "11.2")) {
            return new String[] { "/dev/raw/raw*" };
        }
        return new String[] { "/dev/sd*" };
    }

    /**
     * @return the display name of a daemon: the daemon's own name
     */
    public static String getDaemonDisplayName(String daemonTag) {
        return isStringGood(daemonTag) ? daemonTag.trim() : null;
    }

    /**
     * @return the process name of a daemon: the daemon's own name
     */
    public static String getDaemonInternalName(String daemonTag) {
        return isStringGood(daemonTag) ? daemonTag.trim() : null;
    }

    /* --------------------------- clusterware --------------------------- */

    /**
     * @return the CRS home: the configured CRS home (CVU variable
     *         CONFIGURED_CRS_HOME) if known, else the CVU variable (or
     *         environment variable) CRS_HOME; null if neither is set
     */
    public static String getCRSHome() {
        String crsHome = CVUVariables.getValue(CVUVariableConstants.CONFIGURED_CRS_HOME);
        if (!isStringGood(crsHome)) {
            crsHome = CVUVariables.getValue(CVUVariableConstants.CRS_HOME);
        }
        return isStringGood(crsHome) ? crsHome.trim() : null;
    }

    /**
     * @return the CRS home of the node (every node is served from the same
     *         CRS home here); null with an error in the result if none is
     *         known
     */
    public static String getCRSHome(String node, Result result) {
        String crsHome = getCRSHome();
        if (crsHome == null && result != null) {
            result.setStatus(2);
            result.addErrorDescription(new ErrorDescription("The CRS home of node \"" + node
                                                            + "\" is not known: CRS_HOME is not set"));
        }
        return crsHome;
    }

    /**
     * @return the Oracle Restart (SIHA) home: CVU variable HA_HOME, else
     *         SIHA_HOME; null if neither is set
     */
    public static String getHAHome() {
        String haHome = CVUVariables.getValue(CVUVariableConstants.HA_HOME);
        if (!isStringGood(haHome)) {
            haHome = CVUVariables.getValue(CVUVariableConstants.SIHA_HOME);
        }
        return isStringGood(haHome) ? haHome.trim() : null;
    }

    /**
     * @return true if clusterware is configured: the CRS home is known and
     *         has bin/crsctl
     */
    public static boolean isCRSConfigured() {
        String crsHome = getCRSHome();
        boolean configured = crsHome != null && hasCrsctl(crsHome);
        Trace.out(5, "CRS configured: " + configured);
        return configured;
    }

    /**
     * @return true if Oracle Restart is configured: the HA home is known and
     *         has bin/crsctl
     */
    public static boolean isHAConfigured() {
        String haHome = getHAHome();
        boolean configured = haHome != null && hasCrsctl(haHome);
        Trace.out(5, "HA configured: " + configured);
        return configured;
    }

    public static String getConfiguredCRSOrHAHome() {
        return isHAConfigured() ? getHAHome() : getCRSHome();
    }

    /**
     * @param homeType "HA", "CRS" or "BOTH"
     * @param nodeList receives the nodes the home is installed on
     * @return the HA home if HA is configured and the type allows it, else
     *         the CRS home
     */
    public static String getHAorCRSHome(String[] nodes, String homeType,
                                        List<String> nodeList, ResultSet rs) {
        if (isHAConfigured() && !"CRS".equalsIgnoreCase(homeType)) {
            for (String node : nodes) {
                if (isLocalNode(node)) {
                    nodeList.add(node);
                }
            }
            return getHAHome();
        }
        if ("HA".equalsIgnoreCase(homeType)) {
            return null;
        }
        String[] crsNodes = getNodesWithCRSInstall(nodes, rs);
        if (crsNodes != null) {
            nodeList.addAll(Arrays.asList(crsNodes));
        }
        return getCRSHome();
    }

    /**
     * @return the nodes on which the CRS home holds bin/crsctl; the others get
     *         a failed result with the reason in the result set
     */
    public static String[] getNodesWithCRSInstall(String[] nodes, ResultSet rs) {
        String crsHome = getCRSHome();
        if (crsHome == null) {
            String msg = getMessageBundle("Prvf").getMessage("8221", true);
            Trace.out(msg);
            rs.addResult(nodes, 2);
            rs.addErrorDescription(nodes, new ErrorDescription(msg));
            return new String[0];
        }
        String crsctl = withSeparator(crsHome) + "bin" + FSEP + exeName("crsctl");
        List<String> crsNodes = new ArrayList<String>();
        for (String node : nodes) {
            FileInfo fileInfo = getFileInfoOnNode(node, crsctl, rs);
            if (fileInfo != null && !FILE_STATUS_FAILED.equals(fileInfo.getStatus())) {
                crsNodes.add(node);
            } else {
                String msg = getMessageBundle("Prvf").getMessage("8222", true,
                                                                 new String[] { crsHome, node });
                Trace.out(msg);
                rs.addResult(node, 3);
                rs.addErrorDescription(node, new ErrorDescription(msg));
            }
        }
        return crsNodes.toArray(new String[crsNodes.size()]);
    }

    /**
     * @return the active clusterware version (crsctl query crs activeversion),
     *         or null if clusterware is not configured or the query fails
     */
    public static String getCRSActiveVersion() {
        return getCRSActiveVersion(false);
    }

    /**
     * @param refresh query clusterware again rather than use the version
     *        found before
     */
    public static synchronized String getCRSActiveVersion(boolean refresh) {
        if (s_crsActiveVersion == null || refresh) {
            s_crsActiveVersion = queryCRSVersion(getCRSHome(), "crs activeversion");
            Trace.out("CRS active version: " + s_crsActiveVersion);
        }
        return s_crsActiveVersion;
    }

    public static Version getCRSActiveVersionObj() {
        return toVersion(getCRSActiveVersion());
    }

    /**
     * @return the clusterware software version on the node (crsctl query crs
     *         softwareversion <node>), or null
     */
    public static String getCRSSoftwareVersion(String node) {
        return queryCRSVersion(getCRSHome(), "crs softwareversion " + node);
    }

    public static Version getCRSSoftwareVersionObj() {
        return toVersion(getCRSSoftwareVersion(getLocalNode()));
    }

    /**
     * @param component "ha" for Oracle Restart, else clusterware
     * @param reportError unused: the query always runs on the local node
     * @return the release version of the component's home (crsctl query
     *         has|crs releaseversion), or null
     */
    public static String getCRSReleaseVersion(String component, boolean reportError) {
        if (HA_COMPONENT.equalsIgnoreCase(component)) {
            return getSIHAReleaseVersion();
        }
        return queryCRSVersion(getCRSHome(), "crs releaseversion");
    }

    /**
     * @return the release version of Oracle Restart (crsctl query has
     *         releaseversion), or null
     */
    public static String getSIHAReleaseVersion() {
        return queryCRSVersion(getHAHome(), "has releaseversion");
    }

    public static Version getSIHAReleaseVersionObj() {
        return toVersion(getSIHAReleaseVersion());
    }

    /**
     * @return "flex" or "standard" as crsctl get cluster mode status reports
     *         the mode, or "" if it cannot be found
     */
    public static String getClusterType() {
        String crsHome = getCRSHome();
        if (crsHome == null) {
            return "";
        }
        String out = runOnNode(getLocalNode(), crsctlCommand(crsHome, "get cluster mode status"), null);
        if (out == null) {
            return "";
        }
        Matcher m = QUOTED_WORD.matcher(out);
        String mode = m.find() ? m.group(1).trim() : "";
        Trace.out("Cluster mode: " + mode);
        return FLEX_CLUSTER.equalsIgnoreCase(mode) ? FLEX_CLUSTER
            : (STANDARD_CLUSTER.equalsIgnoreCase(mode) ? STANDARD_CLUSTER : mode);
    }

    /**
     * @return the nodes of the cluster (olsnodes), or null if they cannot be
     *         found
     */
    public static String[] getNodelistFromOlsnodes() {
        try {
            return getNodelistFromOlsnodesWithException();
        } catch (NodelistNotFoundException nnfe) {
            Trace.out(nnfe.getMessage());
            return null;
        }
    }

    public static String[] getNodelistFromOlsnodesWithException()
            throws NodelistNotFoundException {
        return runOlsnodes("");
    }

    /**
     * @return the static node list of the session: the nodes given on the
     *         command line (-n), else the nodes of the cluster as
     *         clusterware knows them
     */
    public static String[] getStaticNodelist() throws NodelistNotFoundException {
        try {
            String[] nodes = ParamManager.getInstance().getNodeList();
            if (nodes != null && nodes.length > 0) {
                Trace.out("Static node list from the command line: " + strArr2List(nodes));
                return nodes;
            }
        } catch (UninitializedParamManagerException upme) {
            Trace.out(upme.getMessage());
        }
        return getNodelistFromOlsnodesWithException();
    }

    /**
     * @return the name clusterware knows the local node by (olsnodes -l)
     */
    public static String getLocalNodename() throws NodelistNotFoundException {
        return runOlsnodes("-l")[0];
    }

    /**
     * @return the given nodes that are nodes of the cluster
     */
    public static String[] filterCRSConfiguredNodes(String[] nodes) {
        String[] clusterNodes = getNodelistFromOlsnodes();
        List<String> configured = new ArrayList<String>();
        if (clusterNodes != null) {
            for (String node : nodes) {
                for (String clusterNode : clusterNodes) {
                    if (getNodeName(node).equalsIgnoreCase(getNodeName(clusterNode))) {
                        configured.add(node);
                        break;
                    }
                }
            }
        }
        return configured.toArray(new String[configured.size()]);
    }

    /**
     * @return the hub nodes among the given nodes: all of them, as a cluster
     *         of this release has no leaf nodes
     */
    public static String[] filterHubNodeList(String[] nodes) {
        return nodes;
    }

    /**
     * @param checkRemoteAddresses unused: the node's own addresses decide
     * @return true if the node's name resolves to IPv6 addresses only
     * @throws VerificationException if the node's name does not resolve
     */
    public static boolean isIPv6Cluster(String node, boolean checkRemoteAddresses)
            throws VerificationException {
        try {
            for (InetAddress address : InetAddress.getAllByName(node)) {
                if (address instanceof Inet4Address) {
                    return false;
                }
            }
            return true;
        } catch (UnknownHostException uhe) {
            throw new VerificationException("Could not resolve the addresses of node \"" + node
                                            + "\": " + uhe.getMessage());
        }
    }

    /**
     * @return the kfod program of the CRS home
     * @throws VerificationException if the CRS home is not known
     */
    public static String getKFODLocation(String node, boolean isPreCheck)
            throws VerificationException {
        String crsHome = getCRSHome();
        if (crsHome == null) {
            throw new VerificationException("Cannot locate kfod for node \"" + node
                                            + "\": CRS_HOME is not set");
        }
        return withSeparator(crsHome) + "bin" + FSEP + exeName("kfod");
    }

    /**
     * @param isHAUser the user of the Oracle Restart home rather than of
     *        clusterware
     * @return the owner of the home's oracle program on the local node, or null
     *         (with the error in the result)
     */
    public static String getCRSUser(Result result, boolean isHAUser) {
        return getCRSUser(getLocalNode(), result, isHAUser);
    }

    public static String getCRSUser(String node, Result result, boolean isHAUser) {
        String home = isHAUser ? getHAHome() : getCRSHome(node, result);
        if (home == null) {
            return null;
        }
        String oracleBinary = withSeparator(home) + "bin" + FSEP + exeName("oracle");
        ResultSet rs = new ResultSet();
        FileInfo fileInfo = getFileInfoOnNode(node, oracleBinary, rs);
        if (fileInfo == null || FILE_STATUS_FAILED.equals(fileInfo.getStatus())) {
            if (result != null) {
                result.setStatus(2);
                result.addErrorDescription(new ErrorDescription("Could not get the owner of \""
                                                                + oracleBinary + "\" on node \"" + node + "\""
                                                                + (fileInfo != null ? ": " + fileInfo.getErrorString() : "")));
            }
            return null;
        }
        return fileInfo.getFileOwner();
    }

    /**
     * @return the value of the property in the OLR location file (olr.loc) of
     *         the local node, read directly; null if it cannot be read
     */
    public static String getOLRPropertyValueLocalNode(String property, Result result,
                                                      boolean reportError) {
        String olrLoc = getOLRLocFile(getLocalNode());
        Properties olrProps = readProperties(olrLoc);
        if (olrProps == null) {
            olrPropertyError(olrLoc, property, getLocalNode(), result, reportError);
            return null;
        }
        String value = olrProps.getProperty(property);
        if (value == null) {
            olrPropertyError(olrLoc, property, getLocalNode(), result, reportError);
        }
        return value == null ? null : value.trim();
    }

    /**
     * @return the value of the property in the OLR location file (olr.loc) of
     *         the node, read by a command run on the node; null if it cannot
     *         be read
     */
    public static String getOLRPropertyValue(String node, String property, Result result,
                                             boolean reportError) {
        String olrLoc = getOLRLocFile(node);
        String out = runOnNode(node, "cat '" + olrLoc + "'", reportError ? result : null);
        if (out != null) {
            for (String line : getTokens(out, "\r\n")) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equals(property)) {
                    return line.substring(eq + 1).trim();
                }
            }
        }
        olrPropertyError(olrLoc, property, node, result, reportError);
        return null;
    }

    /**
     * Checks the attributes of a file on the nodes against the expected
     * owner, group and permissions (octal); a null expectation is not
     * checked. A node without the file's attributes fails the check.
     *
     * @param fileLabel what the file is, for the messages
     * @param nodeFileInfoTable node -> (file -> FileInfo)
     */
    public static void checkFileAttributes(String[] nodes, String file, String fileLabel,
                                           Hashtable<String, Hashtable<String, FileInfo>> nodeFileInfoTable,
                                           String expOwner, String expGroup, String expPermissions,
                                           ResultSet rs) {
        for (String node : nodes) {
            Hashtable<String, FileInfo> files = nodeFileInfoTable.get(node);
            FileInfo fileInfo = (files == null) ? null : files.get(file);
            List<String> errors = new ArrayList<String>();
            if (fileInfo == null || FILE_STATUS_FAILED.equals(fileInfo.getStatus())) {
                errors.add(s_gMsgBundle.getMessage("2030", true, new String[] { file, node })
                           + (fileInfo != null && isStringGood(fileInfo.getErrorString())
                              ? LSEP + fileInfo.getErrorString() : ""));
            } else {
                if (expOwner != null && !expOwner.equals(fileInfo.getFileOwner())) {
                    errors.add(s_gMsgBundle.getMessage("2031", true, new String[] {
                        file, node, expOwner, fileInfo.getFileOwner() }));
                }
                if (expGroup != null && !expGroup.equals(fileInfo.getFileGroup())) {
                    errors.add(s_gMsgBundle.getMessage("2032", true, new String[] {
                        file, node, expGroup, fileInfo.getFileGroup() }));
                }
                if (expPermissions != null && !samePermissions(expPermissions, fileInfo.getFilePermissions())) {
                    errors.add(s_gMsgBundle.getMessage("2033", true, new String[] {
                        file, node, expPermissions, fileInfo.getFilePermissions() }));
                }
            }
            if (errors.isEmpty()) {
                rs.addResult(node, 1);
                continue;
            }
            rs.addResult(node, 3);
            for (String error : errors) {
                Trace.out(fileLabel + ": " + error);
                rs.addErrorDescription(node, new ErrorDescription(error));
            }
        }
    }

    /**
     * @return node -> FileInfo of the path on each node whose attributes were
     *         obtained
     */
    public static Hashtable<String, FileInfo> getFileAttributes(String path, String[] nodes,
                                                                ResultSet rs) {
        Hashtable<String, FileInfo> nodeFileInfo = new Hashtable<String, FileInfo>();
        for (String node : nodes) {
            FileInfo fileInfo = getFileInfoOnNode(node, path, rs);
            if (fileInfo != null) {
                nodeFileInfo.put(node, fileInfo);
            }
        }
        return nodeFileInfo;
    }

    /**
     * Sorts the nodes by whether the path exists on them.
     *
     * @param pathType 1 for a directory, 0 for a file
     */
    public static void pathExists(String[] nodes, String path, int pathType,
                                  Collection<String> succNodes, Collection<String> failNodes) {
        ResultSet typeRs = new ResultSet();
        new GlobalExecution().runGenericCmd(nodes, "test " + (pathType == 1 ? "-d" : "-e")
                                            + " '" + path + "'", typeRs);
        for (String node : nodes) {
            Result result = typeRs.getResult(node);
            String out = (result == null || result.getStatus() != 1) ? null
                : (String)result.getResultInfoSet().firstElement();
            if (out != null && SUCCESS_CODE.equals(fetchVerificationResult(out))) {
                succNodes.add(node);
            } else {
                failNodes.add(node);
            }
        }
        Trace.out("Path " + path + " exists on " + succNodes + ", not on " + failNodes);
    }

    /**
     * Checks that the path can be written or created on the nodes: its
     * longest existing part must be a writable directory. Each node gets
     * status 1 with info[0] = the longest existing part of the path, or 3
     * with the error.
     *
     * @param checkExistenceOnly only find the longest existing part; do not
     *        require it to be writable
     * @return true if the path is writable or creatable on every node
     */
    public static boolean checkPathWriteableCreateable(String[] nodes, String path, ResultSet rs,
                                                       boolean checkExistenceOnly) {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet existRs = new ResultSet();
        ResultSet writeRs = new ResultSet();
        globalExec.getLongestValidPath(nodes, path, false, existRs);
        if (!checkExistenceOnly) {
            globalExec.getLongestValidPath(nodes, path, true, writeRs);
        }
        boolean allGood = true;
        for (String node : nodes) {
            String existing = longestPath(existRs.getResult(node));
            String writable = checkExistenceOnly ? existing : longestPath(writeRs.getResult(node));
            Result result = new Result(node);
            if (existing != null) {
                result.addResultInfo(existing);
            }
            if (existing != null && existing.equals(writable)) {
                result.setStatus(1);
            } else {
                allGood = false;
                result.setStatus(3);
                String msg = (existing == null)
                    ? s_gMsgBundle.getMessage("14303", true, new String[] { path, node })
                    : s_gMsgBundle.getMessage("14302", true, new String[] { path, node, existing });
                Trace.out(msg);
                result.addErrorDescription(new ErrorDescription(msg));
            }
            rs.addResult(node, result);
        }
        return allGood;
    }

    /**
     * Checks that the Oracle home is a valid home on the nodes: it must be a
     * directory holding bin/oracle.
     */
    public static void validateOracleHome(String[] nodes, String oracleHome, ResultSet rs) {
        String oracleBinary = withSeparator(oracleHome) + "bin" + FSEP + exeName("oracle");
        for (String node : nodes) {
            FileInfo fileInfo = getFileInfoOnNode(node, oracleBinary, rs);
            if (fileInfo != null && !FILE_STATUS_FAILED.equals(fileInfo.getStatus())) {
                rs.addResult(node, 1);
            } else {
                String msg = "\"" + oracleHome + "\" is not a valid Oracle home on node \"" + node
                    + "\": \"" + oracleBinary + "\" is missing";
                Trace.out(msg);
                rs.addResult(node, 3);
                rs.addErrorDescription(node, new ErrorDescription(msg));
            }
        }
    }

    /* ----------------------------- private ----------------------------- */

    private static String osName() {
        String osName = System.getProperty("os.name");
        return osName == null ? "" : osName;
    }

    private static OSPlatform getCurrentPlatform() {
        if (isPlatformLinux()) {
            return OSPlatform.LINUX;
        }
        if (isPlatformWindows()) {
            return OSPlatform.WINDOWS;
        }
        if (isPlatformSolaris()) {
            return OSPlatform.SOLARIS;
        }
        if (isPlatformAix()) {
            return OSPlatform.AIX;
        }
        if (isPlatformHp()) {
            return OSPlatform.HPUX;
        }
        return null;
    }

    private static String withSeparator(String path) {
        return path.endsWith(FSEP) ? path : path + FSEP;
    }

    private static String shortName(String host) {
        String name = host.trim();
        if (name.matches("[0-9.]+") || name.contains(":")) {
            return name;
        }
        int dot = name.indexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static String unquote(String value) {
        if (value == null) {
            return null;
        }
        return value.trim().replaceAll("^[\"']|[\"']$", "");
    }

    private static String cvDataPath(String fileName) {
        return getCVHome() + CV_DIR + FSEP + CVDATA_DIR + FSEP + fileName;
    }

    private static String cvDataURI(String fileName) {
        return new File(cvDataPath(fileName)).toURI().toString();
    }

    /**
     * @return the properties (key=value lines) of the file, or null if it
     *         cannot be read
     */
    static Properties readProperties(String fileName) {
        Properties props = new Properties();
        try (FileReader reader = new FileReader(fileName)) {
            props.load(reader);
            return props;
        } catch (IOException ioe) {
            Trace.out("Could not read " + fileName + ": " + ioe.getMessage());
            return null;
        }
    }

    private static String exeName(String program) {
        return new SystemFactory().CreateSystem().getExeName(program);
    }

    private static boolean hasCrsctl(String home) {
        return new File(withSeparator(home) + "bin" + FSEP + exeName("crsctl")).exists();
    }

    private static String crsctlCommand(String home, String args) {
        return withSeparator(home) + "bin" + FSEP + exeName("crsctl") + " " + args;
    }

    /**
     * @return the last bracketed version crsctl query <args> prints, or null
     */
    private static String queryCRSVersion(String home, String args) {
        if (home == null || !hasCrsctl(home)) {
            return null;
        }
        String out = runOnNode(getLocalNode(), crsctlCommand(home, "query " + args), null);
        if (out == null) {
            return null;
        }
        String version = null;
        Matcher m = BRACKETED_VERSION.matcher(out);
        while (m.find()) {
            version = m.group(1);
        }
        return version;
    }

    /**
     * @return the lines "olsnodes <args>" of the CRS home prints on the local
     *         node
     * @throws NodelistNotFoundException if it prints none
     */
    private static String[] runOlsnodes(String args) throws NodelistNotFoundException {
        String crsHome = getCRSHome();
        if (crsHome == null) {
            throw new NodelistNotFoundException("The cluster nodes cannot be listed: CRS_HOME is not set");
        }
        String olsnodes = withSeparator(crsHome) + "bin" + FSEP + exeName("olsnodes");
        Result result = new Result(getLocalNode());
        String out = runOnNode(getLocalNode(), (olsnodes + " " + args).trim(), result);
        String[] nodes = string2strArr(out, "\r\n");
        if (nodes.length == 0) {
            throw new NodelistNotFoundException("\"" + olsnodes + " " + args + "\" listed no nodes"
                                                + (out == null ? ": " + errorCollection2String(result.getErrors()) : ""));
        }
        Trace.out("olsnodes " + args + ": " + strArr2List(nodes));
        return nodes;
    }

    private static Version toVersion(String version) {
        if (version == null) {
            return null;
        }
        try {
            return Version.getVersion(version);
        } catch (ConfigurationException ce) {
            Trace.out("Not a version: " + version + ": " + ce.getMessage());
            return null;
        }
    }

    /**
     * Runs the command on the node through exectask.
     *
     * @param result receives the error if the command fails (may be null)
     * @return the command's output, or null if it failed
     */
    private static String runOnNode(String node, String cmd, Result result) {
        ResultSet rs = new ResultSet();
        new GlobalExecution().runGenericCmd(new String[] { node }, cmd, rs);
        Result cmdResult = rs.getResult(node);
        String out = (cmdResult == null || cmdResult.getStatus() != 1) ? null
            : (String)cmdResult.getResultInfoSet().firstElement();
        if (out == null || !SUCCESS_CODE.equals(fetchVerificationResult(out))) {
            String msg = "The command \"" + cmd + "\" failed on node \"" + node + "\""
                + (out != null && isStringGood(fetchError(out)) ? ": " + fetchError(out) : "");
            Trace.out(msg);
            if (result != null) {
                result.setStatus(2);
                result.addErrorDescription(new ErrorDescription(msg));
            }
            return null;
        }
        return fetchVerificationValue(out);
    }

    /**
     * @return the FileInfo of the path on the node, or null if the node's
     *         file information could not be obtained (the node's failed
     *         result is then in rs)
     */
    private static FileInfo getFileInfoOnNode(String node, String path, ResultSet rs) {
        ResultSet nodeRs = new ResultSet();
        new GlobalExecution().getFileInfo(new String[] { node }, Arrays.asList(path), nodeRs);
        Result result = nodeRs.getResult(node);
        if (result == null || result.getStatus() != 1 || result.getResultInfoSet().isEmpty()) {
            rs.addResultSetData(nodeRs);
            return null;
        }
        Hashtable<String, FileInfo> files = (Hashtable<String, FileInfo>)result.getResultInfoSet().firstElement();
        return files.get(path);
    }

    private static String longestPath(Result result) {
        if (result == null || result.getStatus() != 1 || result.getResultInfoSet().isEmpty()) {
            return null;
        }
        return (String)result.getResultInfoSet().firstElement();
    }

    private static boolean samePermissions(String perms1, String perms2) {
        if (perms2 == null) {
            return false;
        }
        try {
            return Integer.parseInt(perms1.trim(), 8) == Integer.parseInt(perms2.trim(), 8);
        } catch (NumberFormatException nfe) {
            return perms1.trim().equals(perms2.trim());
        }
    }

    private static String getOLRLocFile(String node) {
        Version version = isHAConfigured() ? getSIHAReleaseVersionObj() : getCRSSoftwareVersionObj();
        NativeSystem nativeSys = new SystemFactory().CreateSystem();
        return nativeSys.getOLRConfigLocation(isLocalNode(node) ? "localnode" : node, version);
    }

    private static void olrPropertyError(String olrLoc, String property, String node,
                                         Result result, boolean reportError) {
        String msg = "Could not read the property \"" + property + "\" from \"" + olrLoc
            + "\" on node \"" + node + "\"";
        Trace.out(msg);
        if (reportError && result != null) {
            result.setStatus(2);
            result.addErrorDescription(new ErrorDescription(msg));
        }
    }
}
