package oracle.ops.verification.framework.diagnose;

import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Constants shared by the diagnostics operations
 */
public interface DiagnosticsConstants {

    String m_localNode = VerificationUtil.getLocalNode();

    // Directory under <ORACLE_BASE>/crsdata/<node>/cvu holding the diagnostics files
    String DIAG_DIR_NAME = "diagnostics";

    // Holds "<pid> <start time in milliseconds>" of the running diagnostics
    String DIAG_PID_FILE = "cvudiag.pid";

    // Report written while the diagnostics run, renamed when committed
    String DIAG_TEMP_REPORT_FILE = "cvudiag_report.tmp";
    String DIAG_REPORT_FILE = "cvudiag_report.txt";
}
