/*
 * Runs the patch-apply verification stage. The constructor either marks the stage to skip its
 * checks, when a root-script patch operation is set and CV_ROOTSCRIPTS_PATCHING_CHECKS does not
 * parse as true, or calls init. init turns the non-rolling request into rolling and local flags
 * and picks the node list: only the local node, or the static node list. checkSetup registers that
 * list as the valid node list, setTaskList builds pre- or post-patch tasks for it, and
 * generateResults restores output and prints the overall status when display-status was requested.
 */
package oracle.ops.verification.framework.engine.stage;

import java.util.List;

import oracle.cluster.verification.ParamPreReqPatchApply;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.VerificationUtil;

// This class is used for patch checks.
public class PatchAppStage extends Stage {

  /**
   * Parameter object handed to the task factory in pre mode only; post mode passes null instead.
   */
  private ParamPreReqPatchApply m_param;
  
  GlobalVerificationContext m_globalVerificationCtx;

  private boolean m_displayStatus = false;

  @Override
  public void init() throws StageInitException 
  {
    super.init();
    Result result = null;
    // A non-rolling request forces a local-only run through LOCAL_FLAG, which the node selection
    // below reads; any other value, including an unset one, marks the run as rolling.
    String nonRolling = CVUVariables.getValue(CVUVariableConstants.NON_ROLLING);
    if (VerificationUtil.isStringGood(nonRolling)
        && nonRolling.equalsIgnoreCase("true")) {
      CVUVariables.setValue(CVUVariableConstants.ISROLLING, "false");
      CVUVariables.setValue(CVUVariableConstants.LOCAL_FLAG, "true");
    }else{
      CVUVariables.setValue(CVUVariableConstants.ISROLLING, "true");
    }

    String localFlag = CVUVariables.getValue(CVUVariableConstants.LOCAL_FLAG);
    if (VerificationUtil.isStringGood(localFlag)
        && localFlag.equalsIgnoreCase("true")) {
      m_nodeList = new String[] { VerificationUtil.getLocalNode() };
    }
    else {
      try {
        m_nodeList = VerificationUtil.getStaticNodelist();
      } catch (NodelistNotFoundException e) {
        // The failure status 2 is recorded against whatever m_nodeList holds at this point, and
        // then init aborts.
        m_resultSet.addResult(m_nodeList, 2);
        throw new StageInitException(e.getMessage());
      }
    }

    m_globalVerificationCtx = GlobalVerificationContext.getInstance();
    m_param = new ParamPreReqPatchApply();
    // Quiet mode silences session output while the checks run; generateResults turns it back off
    // before it prints the status line.
    if (m_paramMgr.checkArgDisplayStatus()) 
    {
      oracle.ops.verification.framework.report.ReportUtil.setQuietModeForSession(true);
    }
  }

  PatchAppStage(int verificationMode) throws oracle.ops.verification.framework.engine.stage.StageInitException 
  {
    super(verificationMode);
    // Status 1 is what generateResults reports with message 8203; any other final status reports
    // 8202.
    m_resultSet.setStatus(1);
    
    String rootScriptsOperation = CVUVariables.getValue(CVUVariableConstants.ROOT_SCRIPT_PATCHOP);
    String rootScriptOpConfig = VerificationUtil.getConfiguredValue("CV_ROOTSCRIPTS_PATCHING_CHECKS", false);
    
    // Skipping needs both values present and the configured one not parsing as true, which is
    // case-insensitive: "FALSE" or "no" skip, while "True" runs. A skipped stage never calls init,
    // so the node list and m_param stay unset.
    if( VerificationUtil.isStringGood(rootScriptsOperation)
        && VerificationUtil.isStringGood(rootScriptOpConfig)
        && !Boolean.parseBoolean(rootScriptOpConfig))
    {
      VerificationUtil.traceAndLog("Skipping patch checks. " 
          + "CV_ROOTSCRIPTS_PATCHING_CHECKS was set to be false");
      m_skipChecks = true;
      return;
    }
    init();
  }

  @Override
  // This method sets the static minimum system requirement nodelist for patch
  // apply pre
  // requesites.
  protected boolean checkSetup() {
    // A single local node, with HA configured but CRS not configured, excludes the
    // user-equivalence check.
    if (m_nodeList.length ==1 && m_nodeList[0].equals(VerificationUtil.getLocalNode()) && VerificationUtil.isHAConfigured() && !VerificationUtil.isCRSConfigured()){
      setExcludeUserEquiv(true);
    }
    setValidNodeList(m_nodeList);
    return super.checkSetup();
  }

  // No report is generated for this stage.
  public void generateReport() 
  {
    
  }

  public void generateResults() 
  {
    // A skipped stage prints nothing and does not call super.generateResults.
    if(m_skipChecks)
      return; 
    
    if (m_paramMgr.checkArgDisplayStatus()) 
    {
      oracle.ops.verification.framework.report.ReportUtil.setQuietModeForSession(false);
      int overallStatus = m_resultSet.getStatus();
      // Prints message 8018, then 8203 when the overall status is still 1 and 8202 otherwise.
      ReportUtil
          .reportPrintln(
              s_msgBundle.getMessage("8018", false)
                  + ":"
                  +  (overallStatus == 1?
                      s_msgBundle.getMessage("8203", false) :
                            s_msgBundle.getMessage("8202", false)));
    }
    super.generateResults();
  }

  @Override
  /*
   * This method adds the pre-patch task list in pre mode and the post-patch
   * task list otherwise.
   */
  protected void setTaskList() throws TaskFactoryException,
      PreReqNotSupportedException {
    // Mode 1 builds the pre-patch tasks with m_param; every other mode builds the post-patch tasks
    // with no parameter.
    if (m_verificationMode == 1) {
      List<Task> patchApplyTaskList = null;
      patchApplyTaskList = TaskFactory.getInstance().getTaskList(
          VerificationType.PREREQ_PATCH, getValidNodeList(), m_param, this);
      addToCurrentTaskSet(patchApplyTaskList.toArray(new Task[] {}));
    }
    else
    {
      List<Task> patchApplyTaskList = null;
      patchApplyTaskList =
        TaskFactory.getInstance().getTaskList(VerificationType.POSTREQ_PATCH, getValidNodeList(),null, this);
      addToCurrentTaskSet(patchApplyTaskList.toArray(new Task[] {}));
    }
  }
}
