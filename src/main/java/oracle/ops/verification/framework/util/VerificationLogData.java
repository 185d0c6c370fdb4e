package oracle.ops.verification.framework.util;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * The log of the verification session: lines kept in memory and written to
 * the trace on request.
 */
public class VerificationLogData {
    private static final String INFO_PREFIX = "INFO: ";
    private static final String ERROR_PREFIX = "ERROR: ";

    private static List<String> s_logData = new ArrayList<String>();

    public static synchronized void log(String message) {
        s_logData.add(message);
    }

    public static void logInfo(String message) {
        log(INFO_PREFIX + message);
    }

    public static void logError(String message) {
        log(ERROR_PREFIX + message);
    }

    /**
     * @return a copy of the lines logged so far
     */
    public static synchronized List<String> getVerificationLogData() {
        return new ArrayList<String>(s_logData);
    }

    public static void traceLogData() {
        Trace.out("==== Verification log data ====");
        for (String line : getVerificationLogData()) {
            Trace.out(line);
        }
    }
}
