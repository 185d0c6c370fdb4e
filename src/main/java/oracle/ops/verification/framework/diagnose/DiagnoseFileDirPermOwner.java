package oracle.ops.verification.framework.diagnose;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.monitor.TimeOutMonitor;
import oracle.ops.verification.framework.engine.monitor.TimeOutMonitorClient;
import oracle.ops.verification.framework.engine.task.TaskSoftwareDistribution;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvhMsgID;

/**
 * Diagnostics operation that compares the owner, group and permissions of
 * the files of the Grid home with the software configuration.
 */
public class DiagnoseFileDirPermOwner implements TimeOutMonitorClient {

    private static MessageBundle s_vhMsgBundle =
        VerificationUtil.getMessageBundle(PrvhMsgID.facility);

    private List<VerificationError> m_errorList = new ArrayList<VerificationError>();
    private volatile boolean m_isWrappedUp = false;

    public String getName() {
        return getClass().getSimpleName();
    }

    public boolean execute() {
        DiagnosticsReporter.reportMessage(s_vhMsgBundle.getMessage(
            PrvhMsgID.DIAG_FP_REPORT_START, false));

        String home = DiagnosticsUtil.getCRSOrHAHome();
        Trace.out("Diagnosing file and directory permissions of home " + home);
        compareWithSoftwareConfig(home);

        DiagnosticsReporter.reportMessage(s_vhMsgBundle.getMessage(
            PrvhMsgID.DIAG_FP_REPORT_END, false));
        return m_errorList.isEmpty();
    }

    /**
     * Method to compare the files of the home with its software
     * configuration, through the software check of the post-install stage
     * run silently on the local node. Each mismatch it finds is an error.
     */
    private void compareWithSoftwareConfig(String home) {
        String node = VerificationUtil.getLocalNode();
        TaskSoftwareDistribution task =
            new TaskSoftwareDistribution(new String[] { node });
        task.setSoftwareComponent(VerificationUtil.isHAConfigured() ? "ha"
            : "crs");
        task.setSoftwareComponentHome(home);
        task.setRelease(VerificationUtil.getCRSActiveVersion());
        task.setAll(true);
        task.perform();

        ResultSet resultSet = task.getResultSet();
        m_errorList.addAll(resultSet.getErrors());
        Result result = resultSet.getResult(node);
        if (result != null) {
            m_errorList.addAll(result.getErrors());
        }
        Trace.out("Software check of home " + home + " found "
            + m_errorList.size() + " errors");
    }

    /**
     * Method to report the errors found. Called when the operation has
     * completed or has timed out.
     */
    public synchronized void wrapUp() {
        if (!m_isWrappedUp) {
            Trace.out("Wrapping up " + getName());
            for (VerificationError err : m_errorList) {
                DiagnosticsReporter.reportError(err.getErrorMessage());
            }
            m_isWrappedUp = true;
        }
    }

    public void update(Observable obsvbl, Object obsrvr) {
        if (obsvbl == TimeOutMonitor.getInstance()) {
            wrapUp();
        }
    }

    public Collection<VerificationError> getErrors() {
        return m_errorList;
    }
}
