package oracle.ops.verification.framework.diagnose;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.monitor.TimeOutMonitor;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvhMsgID;

/**
 * Helpers for the diagnostics operations: their directory under ORACLE_BASE,
 * the PID file that marks diagnostics in progress and the report file.
 */
public class DiagnosticsUtil implements DiagnosticsConstants {

    private static final String FSEP = VerificationConstants.FSEP;

    private static MessageBundle s_vhMsgBundle =
        VerificationUtil.getMessageBundle(PrvhMsgID.facility);

    public static String getCRSOrHAHome() {
        return VerificationUtil.getConfiguredCRSOrHAHome();
    }

    public static String getOracleBase() {
        return CVUVariables.getValue(CVUVariableConstants.ORACLE_BASE);
    }

    /**
     * Method to get the diagnostics directory,
     * <ORACLE_BASE>/crsdata/<node>/cvu/diagnostics
     *
     * @return String
     */
    public static String getDiagnosticDirectoryPath() {
        return getOracleBase() + FSEP + "crsdata" + FSEP + m_localNode + FSEP
            + "cvu" + FSEP + DIAG_DIR_NAME;
    }

    /**
     * Method to remove the files left in the diagnostics directory by an
     * earlier run. Nothing is removed while diagnostics are in progress.
     */
    public static void cleanUpDiagDirectory() {
        if (isDiagnosticsRunning() > 0) {
            Trace.out("Diagnostics are in progress, not cleaning up "
                + getDiagnosticDirectoryPath());
            return;
        }

        File[] files = new File(getDiagnosticDirectoryPath()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.delete()) {
                Trace.out("Failed to delete " + file);
            }
        }
    }

    /**
     * Method to create a directory with the given octal permissions
     *
     * @param path          the directory to create
     * @param permissions   octal permissions, e.g. "0775"
     *
     * @return boolean      true if the directory was created
     */
    public static boolean createDirectory(String path, String permissions) {
        File dir = new File(path);
        if (!dir.mkdir()) {
            Trace.out("Failed to create directory " + path);
            return false;
        }

        int mode = Integer.parseInt(permissions, 8);
        Set<PosixFilePermission> posixPerms =
            EnumSet.noneOf(PosixFilePermission.class);
        // values() runs from OWNER_READ (0400) to OTHERS_EXECUTE (0001)
        PosixFilePermission[] allPerms = PosixFilePermission.values();
        for (int i = 0; i < allPerms.length; i++) {
            if ((mode & (1 << (allPerms.length - 1 - i))) != 0) {
                posixPerms.add(allPerms[i]);
            }
        }

        try {
            Files.setPosixFilePermissions(dir.toPath(), posixPerms);
        }
        catch (IOException | UnsupportedOperationException e) {
            Trace.out("Failed to set permissions " + permissions + " on "
                + path + ": " + e.getMessage());
        }
        return true;
    }

    /**
     * Method to write the PID file marking this process as running the
     * diagnostics
     *
     * @throws DiagnosticsException
     */
    public static void generatePIDFile() throws DiagnosticsException {
        File pidFile = new File(getDiagnosticDirectoryPath(), DIAG_PID_FILE);
        try (PrintWriter writer = new PrintWriter(new FileWriter(pidFile))) {
            writer.println(ProcessHandle.current().pid() + " "
                + System.currentTimeMillis());
        }
        catch (IOException e) {
            throw new DiagnosticsException("Failed to write the PID file "
                + pidFile + ": " + e.getMessage());
        }
        Trace.out("Generated PID file " + pidFile);
    }

    /**
     * Method to know if diagnostics are in progress: the PID file exists and
     * its process is alive.
     *
     * @return int    seconds left before the running diagnostics time out,
     *                0 if no diagnostics are in progress
     */
    public static int isDiagnosticsRunning() {
        File pidFile = new File(getDiagnosticDirectoryPath(), DIAG_PID_FILE);
        if (!pidFile.exists()) {
            return 0;
        }

        long pid;
        long startTime;
        try (BufferedReader reader = new BufferedReader(new FileReader(pidFile))) {
            String line = reader.readLine();
            String[] fields = (line == null) ? new String[0] : line.trim().split("\\s+");
            if (fields.length < 2) {
                Trace.out("Ignoring malformed PID file " + pidFile);
                return 0;
            }
            pid = Long.parseLong(fields[0]);
            startTime = Long.parseLong(fields[1]);
        }
        catch (IOException | NumberFormatException e) {
            Trace.out("Ignoring PID file " + pidFile + ": " + e.getMessage());
            return 0;
        }

        Optional<ProcessHandle> process = ProcessHandle.of(pid);
        if (!process.isPresent() || !process.get().isAlive()) {
            Trace.out("Process " + pid + " of PID file " + pidFile
                + " is not running");
            return 0;
        }

        long secondsLeft = TimeOutMonitor.TIMEOUT_SECONDS
            - (System.currentTimeMillis() - startTime) / 1000;
        Trace.out("Diagnostics process " + pid + " is running, " + secondsLeft
            + " seconds left");
        return (secondsLeft > 0) ? (int) secondsLeft : 0;
    }

    public static void cleanupPIDFile() throws DiagnosticsException {
        File pidFile = new File(getDiagnosticDirectoryPath(), DIAG_PID_FILE);
        if (pidFile.exists() && !pidFile.delete()) {
            throw new DiagnosticsException("Failed to delete the PID file "
                + pidFile);
        }
    }

    /**
     * Method to make the report written by DiagnosticsReporter available
     * under its final name, and to tell the user where it is and whether it
     * reports problems
     *
     * @throws DiagnosticsException
     */
    public static void commitReportFile() throws DiagnosticsException {
        File tempReport = new File(getDiagnosticDirectoryPath(),
            DIAG_TEMP_REPORT_FILE);
        File report = new File(getDiagnosticDirectoryPath(), DIAG_REPORT_FILE);
        if (!tempReport.exists()) {
            throw new DiagnosticsException("Report file " + tempReport
                + " does not exist");
        }

        try {
            Files.move(tempReport.toPath(), report.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e) {
            throw new DiagnosticsException("Failed to commit the report file "
                + report + ": " + e.getMessage());
        }
        Trace.out("Diagnostics report is available at " + report);
        String msgID = DiagnosticsReporter.isErrorReported()
            ? PrvhMsgID.DIAG_REPORT_PROBLEMS : PrvhMsgID.DIAG_REPORT_NO_PROBLEMS;
        System.out.println(s_vhMsgBundle.getMessage(msgID, true,
            new String[] { m_localNode, report.getPath() }));
    }
}
