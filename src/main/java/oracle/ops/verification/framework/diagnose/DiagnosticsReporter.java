/*
 * Keeps one static writer on the temporary report file: initialize opens it and clears the error
 * flag, reportMessage and reportError append and flush each line, and closeReporter writes a
 * closing line and drops the writer. Every method synchronizes on the class, so a timeout wrap-up
 * can report alongside the running operation. With no open writer, messages go to standard output
 * while errors reach only the trace.
 */
package oracle.ops.verification.framework.diagnose;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import oracle.ops.mgmt.trace.Trace;

/**
 * Writes the diagnostics report, a text file in the diagnostics directory.
 * A message reported while no report is open (diagnostics already in
 * progress) goes to the user.
 */
public class DiagnosticsReporter implements DiagnosticsConstants {

    private static PrintWriter s_writer = null;
    private static boolean s_errorReported = false;

    public static synchronized void initialize() throws DiagnosticsException {
        File reportFile = new File(DiagnosticsUtil.getDiagnosticDirectoryPath(),
            DIAG_TEMP_REPORT_FILE);
        try {
            // FileWriter truncates an existing temporary report, so each run starts a fresh file.
            s_writer = new PrintWriter(new FileWriter(reportFile));
        }
        catch (IOException e) {
            throw new DiagnosticsException("Failed to open the report file "
                + reportFile + ": " + e.getMessage());
        }
        s_errorReported = false;
        Trace.out("Writing the diagnostics report to " + reportFile);
        s_writer.println("Diagnostics report for node " + m_localNode
            + " started at " + new Date());
        s_writer.flush();
    }

    public static synchronized void reportMessage(String message) {
        Trace.out(message);
        if (s_writer != null) {
            s_writer.println(message);
            s_writer.flush();
        }
        else {
            System.out.println(message);
        }
    }

    public static synchronized void reportError(String message) {
        // The flag is set even with no open report; DiagnosticsUtil.commitReportFile reads it to
        // pick its final message.
        s_errorReported = true;
        Trace.out("ERROR: " + message);
        if (s_writer != null) {
            s_writer.println("ERROR: " + message);
            s_writer.flush();
        }
    }

    public static synchronized boolean isErrorReported() {
        return s_errorReported;
    }

    public static synchronized void closeReporter() {
        if (s_writer != null) {
            s_writer.println("Diagnostics report completed at " + new Date());
            s_writer.close();
            s_writer = null;
        }
    }
}
