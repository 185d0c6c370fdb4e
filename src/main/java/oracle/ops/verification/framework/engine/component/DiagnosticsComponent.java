package oracle.ops.verification.framework.engine.component;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.diagnose.DiagnoseFileDirPermOwner;
import oracle.ops.verification.framework.diagnose.DiagnosticsException;
import oracle.ops.verification.framework.diagnose.DiagnosticsReporter;
import oracle.ops.verification.framework.diagnose.DiagnosticsUtil;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.monitor.MonitoredThread;
import oracle.ops.verification.framework.engine.monitor.MonitoredThreadPool;
import oracle.ops.verification.framework.engine.monitor.TimeOutMonitor;
import oracle.ops.verification.framework.engine.monitor.TimeOutMonitorClient;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class DiagnosticsComponent extends Component implements TimeOutMonitorClient {

    List<MonitoredThread> m_targetThreads  = new ArrayList<MonitoredThread>();
    List<VerificationError> m_errorList    = new ArrayList<VerificationError >();

    private String        m_diagDirectory = null;
    public volatile boolean m_isWrappedUp = false;
    private String m_name;

    /**
     * Constructor for DiagnosticsComponent
     * @param verificationType
     *
     * @throws ComponentInitException
     */
    DiagnosticsComponent(VerificationType verificationType)
                                throws ComponentInitException {
        super(verificationType);

        init();
        register();
    }

    /**
     * Method to initialize the DiagnosticsComponent
     *
     * @throws ComponentInitException
     */
    public void init() throws ComponentInitException {
        super.init();

        /*
         * Do not allow the diagnostics operations to proceed when
         * ORACLE_BASE is not set in the user shell environment.
         */
        try {
            String home = DiagnosticsUtil.getCRSOrHAHome();
            if (!VerificationUtil.isStringGood(DiagnosticsUtil.getOracleBase())) {
                throw new ComponentInitException(
                    s_prvgMsgBundle.getMessage("11910", true, new String[] { home, m_localNode }));
            }

            m_diagDirectory = prepareDirectoryStructure();
        }
        catch (DiagnosticsException de) {
            throw new ComponentInitException(de.getMessage());
        }
    }

    /**
     * Method to setup the work area for diagnostics operations to proceed
     *
     * @throws DiagnosticsException
     */
    private void bootstrap() throws DiagnosticsException {
        try {
            VerificationUtil.setupDestLocLocalNode();
        }
        catch (VerificationException ve) {
            throw new DiagnosticsException(ve.getMessage());
        }

        Trace.out(
            "Initial setup is successful on local node for performing the diagnostics operations.");
        DiagnosticsUtil.generatePIDFile();
        DiagnosticsReporter.initialize();
    }

    /**
     * Method to prepare the directory structure for diagnostics operations to
     * proceed Note: This method does not create any files to use for
     * synchronization
     *
     * @throws DiagnosticsException
     */
    private String prepareDirectoryStructure() throws DiagnosticsException {
        File diagDirectory = new File(DiagnosticsUtil
            .getDiagnosticDirectoryPath());
        if (diagDirectory.exists() && diagDirectory.isDirectory()
            && diagDirectory.canWrite()) {
            Trace.out("Diag directory already exists. cleaning it up.");
            DiagnosticsUtil.cleanUpDiagDirectory();

            return diagDirectory.getAbsolutePath();
        }

        File obDir = new File(DiagnosticsUtil.getOracleBase());
        if (obDir.exists() && obDir.isDirectory() && obDir.canWrite()) {
            String crsDataPath = DiagnosticsUtil.getOracleBase() + FSEP
                + "crsdata";

            File crsDataDir = new File(crsDataPath);
            if (!crsDataDir.exists()) {
                Trace.out("Directory " + crsDataDir
                    + " does not exist. Creating it.");
                DiagnosticsUtil.createDirectory(crsDataPath, "0775");
            }

            if (crsDataDir.exists() && crsDataDir.isDirectory()
                && crsDataDir.canWrite()) {
                String nodeDirPath = DiagnosticsUtil.getOracleBase() + FSEP
                    + "crsdata" + FSEP + m_localNode;

                File nodeDir = new File(nodeDirPath);
                if (!nodeDir.exists()) {
                    Trace.out("Directory " + nodeDirPath
                        + " does not exist. Creating it.");
                    DiagnosticsUtil.createDirectory(nodeDirPath, "0775");
                }

                if (nodeDir.isDirectory() && nodeDir.canWrite()) {
                    String cvuDirPath = DiagnosticsUtil.getOracleBase() + FSEP
                        + "crsdata" + FSEP + m_localNode + FSEP + "cvu";

                    File cvuDir = new File(cvuDirPath);
                    if (!cvuDir.exists()) {
                        Trace.out("Directory " + cvuDirPath
                            + " does not exist. Creating it.");
                        DiagnosticsUtil.createDirectory(cvuDirPath, "0775");
                    }

                    if (cvuDir.isDirectory() && cvuDir.canWrite()) {
                        if (!diagDirectory.exists()) {
                            Trace.out("Directory "
                                + DiagnosticsUtil.getDiagnosticDirectoryPath()
                                + " does not exist. Creating it.");

                            DiagnosticsUtil.createDirectory(
                                DiagnosticsUtil.getDiagnosticDirectoryPath(),
                                "0775");
                        }

                        if (diagDirectory.isDirectory()
                            && diagDirectory.canWrite()) {
                            return diagDirectory.getAbsolutePath();
                        }
                        else {
                            throw new DiagnosticsException(
                                s_prvgMsgBundle
                                    .getMessage(
                                        "0100",
                                        true,
                                        new String[] {
                                            DiagnosticsUtil
                                                .getDiagnosticDirectoryPath(),
                                            m_localNode }));
                        }
                    }
                    else {
                        throw new DiagnosticsException(
                            s_prvgMsgBundle
                                .getMessage("0100", true, new String[] {
                                    cvuDirPath, m_localNode }));
                    }
                }
                else {
                    throw new DiagnosticsException(
                        s_prvgMsgBundle
                            .getMessage("0100", true, new String[] {
                                nodeDirPath, m_localNode }));
                }
            }
            else {
                throw new DiagnosticsException(
                    s_prvgMsgBundle.getMessage("0100", true, new String[] {
                        crsDataPath, m_localNode }));
            }
        }
        else {
            throw new DiagnosticsException(
                s_prvgMsgBundle.getMessage("0100", true, new String[] {
                    DiagnosticsUtil.getOracleBase(), m_localNode }));
        }
    }

    /**
     * Method to verify all the tasks in this component
     *
     */
    public boolean verify() {
        // Set the ReportUtil to quiet mode so that messages are
        // not stored in memory.
        ReportUtil.setQuietModeForSession(true);

        int timeInSecondsRemainingLastDiag = DiagnosticsUtil
            .isDiagnosticsRunning();

        // Check if diagnostics operations are in progress.
        // If they are then print message to log file, else do the check
        if (timeInSecondsRemainingLastDiag > 0) {
            DiagnosticsReporter
                .reportMessage(s_vhMsgBundle.getMessage(
                    "0155", true, new String[] { m_localNode,
                        Integer.toString(timeInSecondsRemainingLastDiag),
                        m_diagDirectory }));
            Trace
                .out("Diagnostics operations are found to be already in progress.");

            m_resultSet.setStatus(1);
            return true;
        }

        try {
            TimeOutMonitor.getInstance().startMonitor();
            bootstrap();

            for (MonitoredThread t : getTargetThreads()) {
                MonitoredThreadPool.getInstance().submit(t);
            }

            for (MonitoredThread t : getTargetThreads()) {
                while (!t.isOperationComplete()) {
                    // Block here as we want to execute every task before
                    // moving on to action phase
                }
            }

            TimeOutMonitor.getInstance().stopMonitor();
        }
        catch (DiagnosticsException de) {
            Trace.out("Caught DiagnosticsException - Error is: "
                + de.getMessage());
            m_errorList.add(new ErrorDescription(de.getMessage()));
        }

        wrapUp();

        if (!DiagnosticsReporter.isErrorReported()) {
            m_resultSet.setStatus(1);
        }
        else {
            for (VerificationError errorDesc : getErrors()) {
                m_resultSet.addErrorDescription((ErrorDescription) errorDesc);
            }
            m_resultSet.setStatus(3);
        }

        return !DiagnosticsReporter.isErrorReported();
    }

    /**
     * Method to get the component name
     */
    public String getComponentName() {
        return "DIAGNOSTICS";
    }

    /**
     * Method to get the component's displayable name
     *
     */
    public String getComponentDisplayName() {
        return s_prvgMsgBundle.getMessage("0366", false);
    }

    /**
     * Method to do all the cleanup activities like committing the report file
     * and wrapping up the threads run by this component. Wrap up is called
     * either when the component has completed its operation or the component
     * has timed-out
     */
    public void wrapUp() {
        if (!isWrappedUp()) {
            Trace.out("Wrapping up " + getName());

            for (VerificationError err : m_errorList) {
                DiagnosticsReporter.reportError(err.getErrorMessage());
            }

            for (MonitoredThread t : getTargetThreads()) {
                t.wrapUp();
            }

            m_isWrappedUp = true;
            DiagnosticsReporter.closeReporter();
            try {
                DiagnosticsUtil.cleanupPIDFile();
                // Commit the temp report file
                DiagnosticsUtil.commitReportFile();
            }
            catch (DiagnosticsException e) {
                Trace.out("Failed to comit the report file");
            }
        }
    }

    /**
     * Method to get a list of all threads executed as part of diagnostics
     * operations for this node
     *
     * @return  Collection    A collection of threads
     */
    public Collection<MonitoredThread> getTargetThreads() {
        if (m_targetThreads.isEmpty()) {
            m_targetThreads.add(new MonitoredThread
                (new DiagnoseFileDirPermOwner()));
        }

        return m_targetThreads;
    }

    /**
     * Method called by TimeOutMonitor to inform that the component has timed
     * out. The component wraps up its work in response.
     */
    public void update(Observable obsvbl, Object obsrvr) {
        if (obsvbl == TimeOutMonitor.getInstance()) {
            wrapUp();
        }
    }

    /**
     * Method to get if this component has wrapped up
     *
     * @return boolean
     */
    public boolean isWrappedUp() {
        return m_isWrappedUp;
    }

    public void register() {
        TimeOutMonitor.getInstance().addObserver(this);
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getName() {
        if (!VerificationUtil.isStringGood(m_name)) {
            m_name = getClass().getSimpleName();
        }
        return m_name;
    }

    public boolean execute() {
        return verify();
    }

    public Collection<VerificationError > getErrors() {
        return m_errorList;
    }
}
