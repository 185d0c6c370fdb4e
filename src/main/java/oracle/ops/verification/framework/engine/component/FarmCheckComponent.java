package oracle.ops.verification.framework.engine.component;

import java.util.List;

import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResultSet;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.report.ReportUtil;

public class FarmCheckComponent extends Component  {

    boolean m_summaryOnly;
    boolean m_firstTaskStatus = true;

    /**
     * Constructor for FarmCheckComponent
     * @param verificationType
     * @throws ComponentInitException
     */
    FarmCheckComponent( VerificationType verificationType ) throws ComponentInitException {
        super(verificationType);
        init();
    }

    /**
     * Called by the Constructor and performs initialization specific to the
     * FarmCheck Component.
     * @throws ComponentInitException
     */
    public void init() throws ComponentInitException {
        super.init();
        m_summaryOnly = m_paramMgr.checkArgSummary();
    }

    /**
     * Method to verify all the tasks registered in this component
     *
     */
    public boolean verify() {
        // Use the existing output format for FARM_CHECK.
        ReportUtil.setOldFormat(true);

        boolean retval = checkSetup();
        String[] validNodeArr;
        if (null == (validNodeArr = getValidNodeList())) {
            return false;
        }

        List<Task> taskList = null;
        try {
            taskList = TaskFactory.getInstance()
                                  .getTaskList(VerificationType.PREREQ_FARM_HEALTH,
                                               validNodeArr);

            if (m_summaryOnly) {
                // Treat summaryOnly as SetQuietModeForSession
                ReportUtil.setQuietModeForSession(true);
            }

            for (Task task : taskList) {

                if (task.hasSubtasks()) {
                    // this task can NOT be performed because it is a container
                    // for subtasks.
                    // instead, find the subtasks and verify each one
                    List<VerificationTask> subTaskList = task.getSubtasks();
                    for (VerificationTask subTask : subTaskList) {
                        VerificationResultSet vrset = subTask.verify();
                        // Update the overall status from the task ResultSet
                        retval &= ((ResultSet) vrset).allSuccess();
                        if (Trace.isLevelEnabled(1)) {
                            Trace.out("\n>>>> SystemComponent:: Upload SubTask=" + subTask.getElementName() + "results >>>>>\n");
                        }
                        // Update the results set from the subtask ResultSet
                        m_resultSet.uploadResultSet((ResultSet) vrset);
                    }
                } else {
                    // NOT Container task.
                    // perform the task
                    retval &= task.perform();
                    // Update the overall status from the task ResultSet
                    if (Trace.isLevelEnabled(1)) {
                        Trace.out("\n>>>> SystemComponent:: Upload Task=" + task.getElementName() + "results >>>>>\n");
                    }

                    // Update the results set from the task ResultSet
                    m_resultSet.uploadResultSet(task.getResultSet());

                    // Print the status for this task at this point
                    // so that we can see which tasks did have errors
                    if (m_summaryOnly) {
                        ReportUtil.setQuietModeForSession(false);
                        reportTaskStatus(task);
                        ReportUtil.setQuietModeForSession(true);
                    }
                }

            }
        } catch (TaskFactoryException e) {
            Trace.out(e);
            m_resultSet.addResult(validNodeArr, 2);
            m_resultSet.addErrorDescription(validNodeArr,
                                            new ErrorDescription(e.getCompleteMessage()));

            ReportUtil.printError(e.getCompleteMessage() + LSEP + s_msgBundle.getMessage("0007",false)
                    + LSEP);
            return false;
                
        } catch (SubtasksUnavailableException e) {
            Trace.out(e);
            m_resultSet.addResult(validNodeArr, 2);
            m_resultSet.addErrorDescription(validNodeArr,
                                            new ErrorDescription(e.getMessage()));
            ReportUtil.printError(e.getMessage() + LSEP + s_msgBundle.getMessage("0007",false)
                    + LSEP);
            return false;
        } catch (SubtasksNotCompleteException e) {
            Trace.out(e);
            m_resultSet.addResult(validNodeArr, 2);
            m_resultSet.addErrorDescription(validNodeArr,
                                            new ErrorDescription(e.getMessage()));
            ReportUtil.printError(e.getMessage() + LSEP + s_msgBundle.getMessage("0007",false)
                    + LSEP);
            return false;
        } catch (VerificationException e) {
            Trace.out(e);
            m_resultSet.addResult(validNodeArr, 2);
            m_resultSet.addErrorDescription(validNodeArr,
                                            new ErrorDescription(e.getMessage()));
            ReportUtil.printError(e.getMessage() + LSEP + s_msgBundle.getMessage("0007",false)
                    + LSEP);
            return false;
        }
        if (m_summaryOnly) {
            // Task statuses were already printed. Report the overall status
            ReportUtil.setQuietModeForSession(false);
            reportOverallStatus();
        }else {
            // Summary format includes whether each task passed or failed
            reportStatusSummary(taskList);
        }
        return retval;
    }


    /**
     * Print status summary (requires all checks to complete)
     * @param taskList
     */
    private void reportStatusSummary(List<Task> taskList) {
        // Iterate over tasks printing status summary prior to overall summary
        for (Task task : taskList) {
            reportTaskStatus(task);
        }

        reportOverallStatus();
    }

    private void reportTaskStatus(Task task) {
        if (m_firstTaskStatus) {
            ReportUtil.sureprintln(LSEP + "Summary of results:" + LSEP);
            m_firstTaskStatus = false;
        }
        String taskName = task.getElementName();
        String taskID = task.getTaskID();
        StringBuilder summary = new StringBuilder(taskID + ":" + taskName);
        ResultSet resultSet = task.getResultSet();
        int taskStatus = resultSet.getStatus();
        if (taskStatus == 1) {
            summary.append(":SUCCESSFUL");
        } else {
            summary.append(":FAILED");
        }
        ReportUtil.sureprintln(summary.toString());
    }

    private void reportOverallStatus() {
        // Report overall status associated with FARM_CHECK component
        int overallStatus = m_resultSet.getStatus();
        ReportUtil.sureprintln("OVERALL_STATUS:" + (overallStatus == 1 ? "SUCCESSFUL" : "FAILED"));
    }

    /**
     * Method to get the component's name
     *
     */
    public String getComponentName() {
        return "FARM_CHECK";
    }

    /**
     * Method to get the component's displayable name
     *
     */
    public String getComponentDisplayName() {
        return s_prvgMsgBundle.getMessage( "0276", false );
    }
}
