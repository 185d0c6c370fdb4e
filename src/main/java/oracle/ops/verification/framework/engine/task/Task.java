package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.impl.verification.FixupResultSetImpl;
import oracle.cluster.verification.FixupAction;
import oracle.cluster.verification.FixupResult;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.InvalidFixupNodeException;
import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationResult;
import oracle.cluster.verification.VerificationResultSet;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.fixup.FixupData;
import oracle.cluster.verification.fixup.FixupTaskListContainer;
import oracle.cluster.verification.fixup.FixupUtility;
import oracle.cluster.verification.nodemgr.NoSuchNodesException;
import oracle.cluster.verification.nodemgr.NodeManager;
import oracle.cluster.verification.nodemgr.NodeManagerException;
import oracle.cluster.verification.nodemgr.NodeManagerFactory;
import oracle.cluster.verification.util.CollectionGroup;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.CheckType;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.Reference;
import oracle.ops.verification.framework.engine.factory.data.ReferenceData;
import oracle.ops.verification.framework.engine.factory.data.ReferenceType;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUCheckSkipper;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.RootAutomationUtility;
import oracle.ops.verification.framework.util.RootUserCredentials;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * The Task class is a base class from which any verification task that is
 * processed by the CVU Engine needs to derive.
 * 
 */

public abstract class Task
    implements VerificationConstants, TaskCompletionListener, VerificationTask {
  /**
   * Messages will be accessed from Prvf bundle.
   */
  protected static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  protected static MessageBundle s_gMsgBundle =
      VerificationUtil.getMessageBundle("Prvg");

  protected static MessageBundle s_hMsgBundle =
    VerificationUtil.getMessageBundle("Prvh");
  
  protected static MessageBundle s_plgMsgBundle =
      VerificationUtil.getMessageBundle("Prve");
  protected static MessageBundle s_eMsgBundle =
      VerificationUtil.getMessageBundle("Prve");

  public final static int CONTINUE = 1;

  public final static int STOP_ON_ERROR = 2;

  public final static int ACTION_ON_ERROR = 3;

  public final static int ACTION_ON_COMPLETION = 4;

  protected VerificationTaskContext m_ctx;

  protected GlobalVerificationContext m_globalContext;

  protected ReferenceData m_referenceData;

  /**
   * node list on which the task is executed.
   */
  protected String[] m_nodeList;

  protected String m_defaultTaskID = null;

  private String m_taskName = null;

  private int m_actionOnCompletion;

  protected ResultSet m_resultSet =
    new ResultSet();

  /**
   * This field is static, so setFixup() and verify(boolean) change the fixup flag for every Task
   * instance, not just this one.
   */
  private static boolean m_fixupReqd = FixupUtility.getDefaultFixupRequirement();

  private boolean m_isFixupProcessed = false;

  private FixupAction m_fixupFixupAction = FixupAction.NONE;

  private FixupData m_fixupData = null;

  protected FixupResultSetImpl m_fixupResultSet = null;

  private MultiTaskHandler m_multiTaskHandler;

  private boolean m_diagnosticMode = false;

  private Vector m_tasksWaitedFor = new Vector();

  private TaskCompletionListener m_taskCompletionListener;

  private int m_dataPointsVerified = 0;  
  
  protected List<String> m_childTaskListToExclude = new ArrayList<String>();

  private List<Task> m_childTasks = new ArrayList<Task>();

  private Integer m_childTaskLevel = 0;

  private boolean m_hasChildTasks;

  private Task m_parentTask = null;

  private StringBuffer m_taskVerificationDetails  = new StringBuffer();

  private StringBuffer m_taskErrorDetails = new StringBuffer();
  
  private StringBuffer m_taskWarningDetails = new StringBuffer();

  private StringBuffer m_taskInformationalDetails = new StringBuffer();

  private List<String> m_errorMessageIDs = new ArrayList<String>();
  /**
   * Varible m_isTaskOver indicates if the child class, Task extends, is over.
   * This flag is used to detect if all the subtasks of a task are done.
   */
  private boolean m_isTaskOver;
  /**
   * Varible m_runBefore indicates if the child class, Task extends, is already
   * run. This flag is used to clear result set upon subsequent runs.
   */
  private boolean m_runBefore = false;

  protected String m_elementName;

  protected String m_description;

  protected SeverityType m_taskSeverity = SeverityType.CRITICAL;

  protected boolean m_bestPractice = false;
  
  protected boolean m_baseline = false;
  
  protected String m_moreDetails;

  protected NodeManager m_nodeMgr = null;

  protected String[] m_ignoreNodeList = null;

  private static ParamManager pm = null;
  static {

    // If the ParamManager is not initialized, pm stays null and the failure is only traced.
    try {
      pm = ParamManager.getInstance();
    } catch (UninitializedParamManagerException e) {
      if (Trace.isLevelEnabled(1)) {
        Trace.out(e);
      }
    }
  }

  public static boolean m_isCLImode = VerificationUtil.isCLIMode();

  public static boolean m_isAPImode = VerificationUtil.isAPIMode();

  public static boolean m_isFromRuncluvfy = ParamManager.isRuncluvfy();

  protected static String m_localNode = VerificationUtil.getLocalNode();

  Calendar m_beginTime = Calendar.getInstance();
  Calendar m_endTime = Calendar.getInstance();

  protected boolean m_isRootCredsRequired = false;

  int m_defaultTimeout = 0;

  RootUserCredentials m_rootCreds = null;

  CollectionGroup m_collectionGroup = null;

  private boolean m_collectionMode = false;

  private boolean m_disabled = false;

  private boolean m_isUpgradeFatal = false;

  protected boolean m_silent;

  /**
   * This flag would be set to false, only by tasks that do not need to show up
   * in 'show supported checks' (e.g. CreateDirectoryTask)
   */
  private boolean m_isCVUCheck = true;

  /**
   * This is used by Task Skipping mechanism to skip checks matching the given
   * Check type.
   */
  private CheckType m_checkType = null;

  public Task() {
    this((MultiTaskHandler)null, Task.CONTINUE);
  }

  public Task(MultiTaskHandler multiTaskHandler) {
    this(multiTaskHandler, Task.CONTINUE);
  }

  public Task(MultiTaskHandler multiTaskHandler, int actionOnCompletion) {
    m_multiTaskHandler = multiTaskHandler;
    m_actionOnCompletion = actionOnCompletion;
    m_nodeMgr = this.getNodeManager();
    m_defaultTaskID = getClass().getSimpleName().toUpperCase();

    m_globalContext = GlobalVerificationContext.getInstance();
    m_referenceData = ReferenceData.getInstance();
  }

  public Task(String[] nodeList) {
    this(nodeList, null, CONTINUE);
  }

  public Task(VerificationTaskContext ctx) {
    // The context built by the delegated constructor is replaced by the one passed in.
    this(ctx.getNodeList());
    m_ctx = ctx;
  }

  public Task(String[] nodeList, MultiTaskHandler multiTaskHandler) {
    this(nodeList, multiTaskHandler, Task.CONTINUE);
  }

  public Task(String[] nodeList,
              MultiTaskHandler multiTaskHandler,
              int actionOnCompletion) {
    Trace.out(this.getClass().getName() + "::nodeList='" +
              VerificationUtil.strArr2List(nodeList) + "'");
    m_ctx = new VerificationTaskContext(null);

    m_globalContext = GlobalVerificationContext.getInstance();
    m_referenceData = ReferenceData.getInstance();
    m_nodeList = nodeList;
    m_multiTaskHandler = multiTaskHandler;
    m_actionOnCompletion = actionOnCompletion;

    m_nodeMgr = this.getNodeManager();
    m_defaultTaskID = getClass().getSimpleName().toUpperCase();
  }

  /**
   * @return ExecutableInfo
   */
  public ExecutableInfo getExecutableInfo() {
    return m_ctx.getExecInfo();
  }

  /**
   * @param execInfo
   */
  public void setExecutableInfo(ExecutableInfo execInfo) {
    m_ctx.setExecutableInfo(execInfo);
  }

  /**
   * @param rootRequired
   */
  public void setRootPrivilegesRequired(boolean rootRequired) {
    m_isRootCredsRequired = rootRequired;
  }

  /**
   * @return boolean
   */
  public boolean isRootPrivilegesRequired() {
    return m_isRootCredsRequired;
  }
  
  public void setBaseline(boolean baseLine) {
    m_baseline = baseLine;
  }
  
  /**
   * Returns the configured node list.
   * 
   * @return configured node list.
   */
  public String[] getNodeList() {
    return m_nodeList;
  }

  public void setNodeList(String[] nodeList) {
    m_nodeList = nodeList;
  }

  public void setTaskName(String taskName) {
    m_taskName = taskName;
  }

  public void disable(){
    m_disabled = true;
  }

  /**
   * This boolean can be used by the Task to indicate if the task
   * cannot be performed in an upgrade scenario, and hence the
   * CVU should exit
   */
  public void setFatalForUpgrade(){
    m_isUpgradeFatal = true;
  }
  public boolean isFATALForUpgrade(){
    return m_isUpgradeFatal;
  }
  // Pluggable checks have started using this
  // dictate whether this can be used by a an user defined check
  public boolean isPluggable(){
    return false;
  }
  /**
   * This method is final so that the root-credential rules cannot be bypassed. init() is called
   * only once those rules pass, and it always runs before isTaskApplicable(). An early false
   * therefore means that neither init() nor isTaskApplicable() is called.
   */
  public final boolean isApplicable() throws VerificationException{
    // Don't do root equivalence checks from CRS resource
    if (VerificationUtil.isCVUResource() && m_isRootCredsRequired) {
      return false;
    }

    // If this is a check that requires root credentials and user has requested
    // to skip these checks, then this Task is not applicable.
    if(m_isRootCredsRequired)
    {
        if(m_globalContext.skipRootRequiredChecks())
        {
            Trace.out("Not applicable: Root credentials are required to perform this task. "
                    + "and user has explicilty requested to skip tasks requiring root credentials");
             return false;
        }
        
        // for silent install, we should skip the check if root user credentials are not specified        
        if (GlobalVerificationContext.isSilentInstall()
            && !RootAutomationUtility.isRootExecutionConfigured())
        {
            Trace.out("Not applicable: skipping the check during silent install, when root user credentials are not specified");
            return false;
        }
    }
    
    // Any check specific initilization needed prior to isTaskApplicable()
    init();

    return isTaskApplicable();
  }

  // Any kind of init specific to the task has to be done in this method prior to
  // isTaskApplicable() to avoid the caller of isApplicable() from accessing the
  // task specific data without emitting error
  protected void init(){}
  
  protected boolean isTaskApplicable() throws VerificationException{
    return true;
  }

  public boolean isDisabled() {
      return m_disabled;
  }


  /**
   * Subclasses need to give implementation for this method.
   * @return boolean
   */
  protected abstract boolean performTask();

  /**
   * Implement this method in case tasks need to perform diagnostics
   * whenever performTask fails.
   * @return boolean
   */
  public boolean performDiagnostics() {
    return true;
  }

  /**
   * Clean() will be called from perform().  By default this method doesn't
   * do anything.  Any Task (verification or diagnostics) could choose to
   * override this method if something needs to be cleaned up during perform().
   */
  public void clean() {
    // nothing to do
    Trace.out("Default 'clean()' method called.");
  }
  
  /**
   * Return the time consumed during task execution
   */
  public long getElapsedTime() {
	  // Each call moves m_endTime to now. getTimeConsumed() reads both times without changing
	  // them.
	  m_endTime = Calendar.getInstance();
	  return (m_endTime.getTimeInMillis() - m_beginTime.getTimeInMillis());
  }

  /**
   * Call perform task. If fails, call performDiagnostics. If
   * performDiagnostics fails, does internal cleanup.
   * @return boolean
   */
  public boolean perform() {
    // Check if CVU is processing this task just to get require details of the
    // task
    // If true, don't execute the task
    if (VerificationUtil.isPrintTaskListOnly()) {
      // In print-only mode the task is listed with status 1 and removed from the handler, but no
      // completion event is fired. Tasks waiting on it are therefore not released by this path.
      Trace.out("Request to print the task details only");
      ReportUtil.processAlert(m_defaultTaskID + " : " + getTaskName() + " : " +
                              "{" + getElementName() + "}");
      m_resultSet.setStatus(1);
      if (m_multiTaskHandler != null) {
        m_multiTaskHandler.removeFromCurrentTaskSet(this);
      }
      return true;
    }

	// If this is a CVU check, the beginTime would get set here
	// for all other checks, the begin time would have been set
	  // in the constructor itself
    if (m_isCVUCheck) {
      // Only CVU checks reset the start time here. Other tasks measure from when the object was
      // created.
      m_beginTime = Calendar.getInstance();
    }

    List<String> loggerDataBeforeTask = new ArrayList<String>();
    boolean resultVal;


    // If root privileges required return true as this Task be executed only if
    // executing node is running with root privileges.
    if (m_isRootCredsRequired && !RootAutomationUtility.isRootExecutionConfigured() ) {    	
        // A root-only task with no root execution configured counts as passed. It is downgraded to
        // INFORMATION with status 6, and it fires its completion event so that tasks waiting on it
        // can be scheduled.
        resultVal = true;
        setSeverity(SeverityType.INFORMATION);

        String errMsg =
            s_gMsgBundle.getMessage("11250",
                                  true,
                                  new String[] {getElementName()});
        
        m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
        m_resultSet.setStatus(6);
        m_isTaskOver = true;
        if (m_multiTaskHandler != null && m_taskCompletionListener != null) {
            m_taskCompletionListener.taskCompleted(new TaskCompletionEvent(this, 2000));
        }
        
        if (m_multiTaskHandler != null) {
            m_multiTaskHandler.removeFromCurrentTaskSet(this);
        }
        
    } else {
       
        // The child task list is rebuilt on every run, so children added in an earlier run are
        // dropped.
        m_childTasks = new ArrayList<Task>();
        
        // Save the current logger buffer into loggerDataBeforeTask.
        List<String> loggerData = VerificationLogData.getVerificationLogData();
        loggerDataBeforeTask.addAll(loggerData);
        
        // The gates below run in a fixed order. A task the user marked to skip never reaches the
        // node setup. setupNodesForBigCluster() may shrink m_nodeList, so the empty-list test has
        // to come after it. In that case the task records no node work and still returns true.
        String taskBrief = getBriefDetails();
        VerificationUtil.traceAndLog(LSEP + taskBrief+":TASK_START");
        
        // skip if this task is marked as skip from user-input. 
        if(skipThisTask()){
          Trace.out(taskBrief+ " is marked for skipping. not performing this task");
          resultVal = true;
        }else if (!setupNodesForBigCluster()) {
            Trace.out("setupNodesForBigCluster() failed. ");
            resultVal = false;
        } else if ((m_nodeList != null) && (m_nodeList.length == 0)) {
            Trace.out("0 size nodelist. The task does not have to execute on any nodes.");
            resultVal = true;
        } else {
            VerificationUtil.traceAndLog(LSEP + "m_nodeList='" +
                                         VerificationUtil.strArr2List(m_nodeList) + "'");

            //add this task to the list of tasks performed
            FixupTaskListContainer.addPerformedTask(this);

            //add this task to the report as soon as we validate that it should run
            ReportUtil.reportTaskVerifying(this);

            if (!performTask()) {
                if (m_diagnosticMode) {
                    resultVal = performDiagnostics();
                } else {
                    resultVal = false;
                }
            } else {
                resultVal = true;
            }

        }
        
        // The completion event goes out before this task leaves the current set. Each listener
        // removes this task from its wait list and joins the handler's set once that list is
        // empty.
        if (m_multiTaskHandler != null) {            
            if (m_taskCompletionListener != null) {
                if (Trace.isLevelEnabled(1)) {
                  Trace.out("Inside Task:perform() - sending events...");
                }
                TaskCompletionEvent completionEvent =
                    new TaskCompletionEvent(this,
                                            2000);
                m_taskCompletionListener.taskCompleted(completionEvent);
            }
            m_multiTaskHandler.removeFromCurrentTaskSet(this);
        }

        // The task is marked over only after a full pass. verify() on a parent checks this flag
        // before it merges results.
        m_isTaskOver = true;

        // Errors are turned into warnings after the task has run, so the summary and the final
        // status show the converted severity.
        processIgnoreCVUErrors();

    }    
    
	  m_endTime = Calendar.getInstance();

    // The note-reference message is added only for a failed task in non-verbose mode, and only
    // when the check has KM notes.
    List<String> mosNotes = getReferenceMoSNotes();
    if (!resultVal && !mosNotes.isEmpty() && !ReportUtil.isVerbose()){
      String errMsg =  s_hMsgBundle.getMessage("990", false,
                                    new String[] {VerificationUtil.strList2List(mosNotes)});
      m_resultSet.addErrorDescription(new ErrorDescription(errMsg));    
    }
    // summarize() reads the status, so the result set has to be settled first.
    m_resultSet.settle();
    String summary = summarize();

    VerificationUtil.traceAndLog(LSEP + summary.toString());

    // The end status is reported only when the node list is not empty. This matches the task
    // having been reported as verifying.
    if ((m_nodeList != null) && (m_nodeList.length > 0)) {
        ReportUtil.reportTaskEndStatus(this);
    }

    clean();

    return resultVal;
  }

  /**
   * Example: a class named FooTask with element E and ID FOOTASK gives "FooTask:E[FOOTASK]".
   * PluggableTask also has its ID inserted, as in "PluggableTask(X):E[X]".
   */
  private String getBriefDetails(){
    String briefDetails = this.getClass().getName();

    if(briefDetails.contains("."))
      briefDetails = briefDetails.substring(briefDetails.lastIndexOf(".")+1);

    if(briefDetails.equals("PluggableTask"))
      briefDetails = briefDetails+"("+this.getTaskID()+")";

    briefDetails = briefDetails+":"+this.getElementName();
	  briefDetails = briefDetails + "[" + getTaskID() + "]";

    return briefDetails;
  }
  /**
   * Status 1 gives SUCCESSFUL, 4 gives WARNING, 6 gives INFORMATION, and any other status gives
   * FAILED. Only non-successful results list their errors, and only they collect message IDs for
   * the KM note lookup.
   */
  private String summarize(){
    String taskBrief = getBriefDetails();
    int taskStatus = m_resultSet.getStatus();
    final String COLON = ":";

    StringBuilder summary;
    if(taskStatus==1){
      summary = new StringBuilder(taskBrief+":TASK_SUMMARY:SUCCESSFUL");
	    summary.append(COLON + "Total time taken [" + VerificationUtil.timeInMillisToString(getElapsedTime()) + "]");
	    Trace.out("Task Begin time [" + VerificationUtil.getDateAndTimeString(m_beginTime) + "]");
	    Trace.out("Task End time [" + VerificationUtil.getDateAndTimeString(m_endTime) + "]");

    }else{

      // The failed status string in the result set is specific to ClusterVerificationCheck
      // Hence we are displaying the status according to the severity
      if(taskStatus==4)
        summary = new StringBuilder(taskBrief+":TASK_SUMMARY:WARNING");
      else if (taskStatus==6) // SKip the task requiring root privileges
        summary = new StringBuilder(taskBrief+":TASK_SUMMARY:INFORMATION");
      else
      {
        summary = new StringBuilder(taskBrief+":TASK_SUMMARY:FAILED");
      }       
      summary.append(COLON + getSeverity().name());
      summary.append(COLON + ResultSet.resultsetStatusString(taskStatus));
      
      summary.append(COLON + "Total time taken [" + VerificationUtil.timeInMillisToString(getElapsedTime()) + "]");
      Trace.out("Task Begin time [" + VerificationUtil.getDateAndTimeString(m_beginTime) + "]");
      Trace.out("Task End time [" + VerificationUtil.getDateAndTimeString(m_endTime) + "]");

      final String GMSG = "          ERRORMSG(GLOBAL): ";
      List<VerificationError> errorList=m_resultSet.getErrors();
      for(VerificationError err: errorList){
    	summary.append(LSEP+GMSG+err.getErrorMessage());
        addErrorMessageID(err.getErrorMessage());
      }

      final String NMSG = "          ERRORMSG(";
      if(m_resultSet.hasNodeResults()){
        List<VerificationResult> nrList = null;
        try{
          nrList = m_resultSet.getNodeResults();
        }catch(NodeResultsUnavailableException nre){
          // If node results are unavailable even though hasNodeResults() said they exist, a line
          // is written into the summary instead of throwing, and the node errors are skipped.
          summary.append(LSEP+"          APPLICATION_ERROR: NodeResultsUnavailableException thrown when hasNodeResults() returns true");
        }
        if(nrList!=null)
        for(VerificationResult nres: nrList) {
          errorList=nres.getErrors();
          for(VerificationError err: errorList){
        	summary.append(LSEP+NMSG + nres.getNode() + "): " + err.getErrorMessage());
            addErrorMessageID(err.getErrorMessage());
          }
        }
      }
      // Add MOS notes for error messages
      HashMap<String, Set<String>> failureRefMap = m_referenceData.getReferenceKMNotesForFailure(m_errorMessageIDs);
      // One error description is added per note key found for the collected message IDs. They are
      // added after the result set has been settled.
      if (!failureRefMap.isEmpty()){
        for(String mosNotes :failureRefMap.keySet()){
          String errMsg = s_hMsgBundle.getMessage("991", false, 
              new String[]{mosNotes, VerificationUtil.strCollection2String(failureRefMap.get(mosNotes))});
          m_resultSet.addErrorDescription(new ErrorDescription(errMsg));    
        }
      }
    }
    
    return summary.toString();
  }
  
  /**
   * @param actionOnCompletion
   */
  public void setActionOnCompletion(int actionOnCompletion) {
    m_actionOnCompletion = actionOnCompletion;
  }

  /**
   * @return int
   */
  public int getActionOnCompletion() {
    return m_actionOnCompletion;
  }

  /**
   * @return ResultSet
   */
  public ResultSet getResultSet() {
    // This has a side effect. If the severity is INFORMATION, the status is forced to 6 and the
    // result set is settled. Use getResultSetReference() to read without changing anything.
    settleResultSet();
    return m_resultSet;
  }

  public ResultSet getResultSetReference() {
      return m_resultSet;
  }

  /**
   * This method will be invoked while returning the resultSet from getResultSet
   * to settle the resultSet. Resultset will be settled to change the status of
   * resultSet, depending upon the severity of the task.
   */
  private void settleResultSet() {
      if(m_taskSeverity == SeverityType.INFORMATION){
        m_resultSet.setStatus(6);
      }
    m_resultSet.settle();
  }
  
  public FixupResultSet getFixupResultSet() {
    return m_fixupResultSet;
  }

  /**
   * The first fixup result set is kept as is, and later ones are merged into it.
   */
  public void updateFixupResultSet(FixupResultSetImpl fixupResultSet) {
    if(m_fixupResultSet == null)
      m_fixupResultSet = fixupResultSet;
    else
      m_fixupResultSet.updateResultSet(fixupResultSet);
  }
  
  public void addFixupResult(String node,
          FixupResult fixupResult) throws InvalidFixupNodeException
  {
      // Results are dropped silently until a fixup result set exists.
      if(null != m_fixupResultSet)
      {
          m_fixupResultSet.addNodeResult(node, fixupResult);
      }
  }

  /**
   * This method should be used by the Task handler for debugging purposes only.
   */
  public synchronized Vector getTasksWaitedFor() {
    return m_tasksWaitedFor;
  }

  public synchronized boolean isEmptyTasksWaitedFor() {
    return m_tasksWaitedFor.isEmpty();
  }

  /**
   * Registers this task as a listener of the other task, so that its completion calls
   * taskCompleted() here.
   */
  public synchronized void waitFor(Task task) {
    m_tasksWaitedFor.addElement(task);
    task.addTaskCompletionListener(this);
  }

  public synchronized void waitFor(Task[] taskArr) {
    for (int i = 0; i < taskArr.length; i++) {
      m_tasksWaitedFor.addElement(taskArr[i]);
      taskArr[i].addTaskCompletionListener(this);
    }
  }

  public synchronized void removeFromTasksWaitedFor(Task task) {
    m_tasksWaitedFor.removeElement(task);
  }

  /**
   * This task goes back to the handler's current set only once every task it waited for has
   * completed.
   */
  public void taskCompleted(TaskCompletionEvent e) {
    if (Trace.isLevelEnabled(1)) {
      Trace.out("Inside Task:taskCompleted()...");
    }
    removeFromTasksWaitedFor(e.getTask());
    if (isEmptyTasksWaitedFor()) {
      if (m_multiTaskHandler != null) {
        m_multiTaskHandler.addToCurrentTaskSet(this);
      }
    }

  }

  public synchronized void addTaskCompletionListener(TaskCompletionListener l) {
    if (Trace.isLevelEnabled(1)) {
      Trace.out("Inside Task:addTaskCompletionListener()...");
    }
    // The multicaster chains listeners, so adding one keeps the earlier ones.
    m_taskCompletionListener = TaskCompletionEventMulticaster.add(m_taskCompletionListener, l);
  }

  protected void setFixup(boolean fixupReqd) {
    m_fixupReqd = fixupReqd;
  }

  protected boolean isFixupReqd() {
  
    // Inside a Linux Docker container this clears the shared fixup flag for good, not just for
    // this call.
    if (VerificationUtil.isLinuxDockerContainer()) {
      m_fixupReqd = false; 
    }
    return m_fixupReqd;
  }
  
  public boolean isRebootRequiredForFixup(){
    return (m_fixupFixupAction == FixupAction.REBOOT);
  }
    
  public boolean isReloginRequiredForFixup(){      
    return (m_fixupFixupAction == FixupAction.RELOGIN);  
  }

  /**
   * Passing false never clears an action that is already set. The last true call between reboot
   * and relogin wins.
   */
  protected void setRebootRequiredForFixup(boolean rebootRequired){
    if(rebootRequired){
      m_fixupFixupAction = FixupAction.REBOOT;
    }
  }

  protected void setReLoginRequiredForFixup(boolean reloginRequired){
    if (reloginRequired) {
      m_fixupFixupAction = FixupAction.RELOGIN;
    }
  }

  /**
   * Inside a Linux Docker container this is always false. Otherwise it needs fixup data with at
   * least one fixable node.
   */
  public boolean isFixable() {
  
    if (VerificationUtil.isLinuxDockerContainer()) {
      return false;
    }
    
    if (m_fixupData != null) {
      if (m_fixupData.getFixableNodes().size() > 0) {
        return true;
      }
    }
    return false;
  }
  
  public FixupData getFixupData() {
    return m_fixupData;
  }
  
  /**
   * The fixup data is ignored when it is null, when it has no participating nodes, or inside a
   * Linux Docker container. The task is added to the fixup container only the first time data is
   * set; later calls only replace the data.
   */
  public void setFixupData(FixupData fixupDataObj) {
      if(null != fixupDataObj && fixupDataObj.getParticipatingNodes().size() > 0 &&
              false == VerificationUtil.isLinuxDockerContainer())
      {
          boolean addedToContainer = isFixupDataSet();
          m_fixupData = fixupDataObj;
          if(false == addedToContainer)
          {
              FixupTaskListContainer.addFixupTask(this);
          }
      }
  }

  protected boolean isFixupDataSet() {
    if (m_fixupData == null) {
      return false;
    }
    return true;
  }

  public String getTaskID() {
    return getTaskName();
  }

  /**
   * A blank or missing name falls back to the default ID. getTaskID() returns the same value, so
   * reference lookups use it too.
   */
  public String getTaskName() {
    if(VerificationUtil.isStringGood(m_taskName))
      return m_taskName;

    return this.getDefaultTaskID();
  }


  /**
   * The default ID is the upper-cased simple class name, so "FooTask" becomes "FOOTASK".
   */
  public final String getDefaultTaskID() {
    if(!VerificationUtil.isStringGood(m_defaultTaskID)){
      m_defaultTaskID = getClass().getSimpleName().toUpperCase();
    }
    return m_defaultTaskID;
  }

  public String getElementName() {
    if (m_elementName != null) {
      return m_elementName;
    }

    return getDefaultElementName();
  }

  public abstract String getDefaultElementName();

  public String getDescription() {
    if (m_description != null) {
      return m_description;
    }

    return getDefaultDescription();
  }

  public abstract String getDefaultDescription();

  public VerificationResultSet verify()
      throws SubtasksNotCompleteException, VerificationException {
    return verify(FixupUtility.getDefaultFixupRequirement());
  }

/**
 * On a repeat call the result set is replaced with a new one, so results never pile up across
 * runs. A task with subtasks does not run perform() itself; it only merges the results of its
 * subtasks.
 */
public VerificationResultSet verify(boolean fixup) throws SubtasksNotCompleteException, VerificationException {
  
  if(m_runBefore) {
    // The task has already been run. So clear checktask's result set.
    // This is a framework issue. Checks need not bother about it
    m_resultSet = new ResultSet();
  }
    List<VerificationTask> listOfSubtasks = new ArrayList<VerificationTask>(); 
  // If getSubtasks() throws, the exception is only traced and the empty list stays in place, so
  // the parent merges nothing and returns its own results.
  if ( hasSubtasks()){
    try {
      listOfSubtasks = getSubtasks();
    } catch (SubtasksUnavailableException e) {
      Trace.out(e);
    }

    /*
     * We will now check to see if all the subtasks of this task is over.
     * Discrepancy between isTaskOver() and hasSubtasks() makes it
     * mandatory for every Task to override one of the two methods to
     * merge subtask(s) result set into the parent task's resultSet.
     */
    for (VerificationTask t : listOfSubtasks) {
      // Every subtask has to be a Task and already finished. If even one is still running, nothing
      // is merged and SubtasksNotCompleteException is thrown.
      if (!((Task)t).isTaskOver()) {
        throw new SubtasksNotCompleteException(s_msgBundle.getMessage("7500",
            false));
      }
    }

    /*
     * We are here means all the subtasks are completed.
     * Update the m_resultSet of the parent task with resultsets of its
     * subtasks.
     */

    for (VerificationTask t : listOfSubtasks) {
      // getResultSet() settles each subtask's result set before it is merged, and that can change
      // the subtask's status when its severity is INFORMATION.
      m_resultSet.uploadResultSet(((Task)t).getResultSet(), true);
    }
  }else{
    /*
     *  We are here for individual tasks that own no sub-task and it is
     *  only time the perform method gets executed.
     */
    m_fixupReqd = fixup;
    // The fixup flag is applied only on this leaf path, just before perform() runs.
    perform();
  }
  /*
   *  This is a framework issue. Should take care of re-running a task
   */
  m_runBefore = true;

  // The result is settled again here, so severity-based status changes show up in what the caller
  // gets back.
  m_resultSet = getResultSet();
  m_resultSet.traceResultSet("=== m_resultSet before return from verify() ===");
    return m_resultSet;
  }

  public boolean hasSubtasks() {
    // default return
    return false;
  }
  
  public boolean hasCreatedTasks() {
    return m_hasChildTasks;
  }
  
  public List<VerificationTask> getSubtasks() throws SubtasksUnavailableException {
    return new ArrayList<VerificationTask>();
  }

  /**
   * This method is used to indicate <I>all</I> the subtask of a task has completed it's
   * execution.
   * 
   * @return <I>true</I> if all subtasks are completed otherwise <I>false</I>.
   */
  public boolean isTaskOver() {
    return m_isTaskOver;
  }

  /**
   * A null child is ignored. Each child is placed one level below this task.
   */
  public void addChildTask(Task childTask) {
    if (childTask != null) {
      m_childTasks.add(childTask);
      m_hasChildTasks = true;
      childTask.setChildTaskLevel(m_childTaskLevel + 1);
    }
  }
  
  /**
   * Returns a new list, so changing it leaves the children untouched.
   */
  public List<VerificationTask> getCreatedTasks() {
    List<VerificationTask> cvTasks = new ArrayList<VerificationTask>();
    for (Task childTask : m_childTasks) {
      cvTasks.add(childTask);
    }
    return cvTasks;
  }
  
  /**
   * This adds to the exclusion list rather than replacing it.
   */
  public void setChildTasksToExclude(List<String> childTasksToExclude) {
    m_childTaskListToExclude.addAll(childTasksToExclude);
  }

  public List<String> getChildTasksToExclude() {
    return m_childTaskListToExclude;
  }
  
  public void setChildTaskLevel(Integer childTaskLevel) {
    m_childTaskLevel = childTaskLevel;
  }

  public Integer getChildTaskLevel() {
    return m_childTaskLevel;
  }
  
  public void setParentTask(Task parentTask) {
    m_parentTask = parentTask;
  }

  public Task getParentTask() {
    return m_parentTask;
  }
  
  // This method takes in a string reason and finds all error messages and adds them to the 
  // error messages ID list. This list is then checked against the Reference Object Data Feed file 
  // to see if the error has MOS notes that can be shown to the user.
  public void addErrorMessageID(String errorMessage ){
    // Pulls message IDs out of text that may span several lines. Example: the line "PRVG-1234 :
    // text" gives the ID "PRVG-1234". Each ID is stored once, in the order it is first seen.
    String[] errorMessageArr = errorMessage.split(LSEP);
    
    Pattern pattern = Pattern.compile("PR.*-.* : .*"); 

    Trace.out(1, "\nerrorMessageArr: '" + VerificationUtil.strArr2List(errorMessageArr) + "'");

    // Verify there really is an error
    if ( errorMessageArr == null  || errorMessageArr.length == 0 ) {
      return;
    }
    
    for (String errMessage : errorMessageArr) {
      
      Trace.out(1, "\nerrMessage: '" + errMessage + "'");
      
      if ( errMessage.length() == 0 || ! errMessage.contains("PR")) {
        continue;
      }
      
      // The line is cut at the first 'P', and the ID is everything up to the first space, with any
      // colons removed.
      String trimmedErrorMessage = errMessage.substring(errMessage.indexOf("P"));
      
      if ( trimmedErrorMessage.indexOf("-") == -1 || trimmedErrorMessage.indexOf(" ") == -1) { 
          continue;
      }

      Trace.out(1, "Matching error message to pattern: '" + trimmedErrorMessage + "'");

      // Ok, we have enough of a match to try to try and process the error message 
      String messageID = trimmedErrorMessage.substring(0, trimmedErrorMessage.indexOf(" "));
      
      if ( messageID.contains(":")) {
        messageID = messageID.replace(":", "");
      }
      
      messageID = messageID.trim();
      
      Matcher matcher = pattern.matcher(trimmedErrorMessage);
      if (!matcher.matches()) {
          Trace.out("Matcher failed pattern, checking ID string: '" + messageID + "' to see if it matchs 'PRxx-' and a length less than 20");
          // This is the fallback when the full pattern fails. The ID needs at least 5 characters,
          // must start with "PR", must have '-' at index 4 and must be shorter than 20 characters.
          // For example, "PRVF-7500:" passes as "PRVF-7500".
          if (messageID.length() < 5
              || !messageID.substring(4, 5).equals("-")
              || !messageID.startsWith("PR")
              || !(messageID.length() < 20))
          {
              continue;
          }
      }
      
      Trace.out(1, "Adding ID string: '" + messageID + "'");

      // If it is in the pattern, add to list if not already in list
      if ( !m_errorMessageIDs.contains(messageID) ) {
          m_errorMessageIDs.add(messageID);  
      }

    }
  }

  /**
   * Returns "" when there are no IDs, otherwise something like " (PRVF-1, PRVG-2)" with a leading
   * space.
   */
  public String getErrorMessageIDs(){
    
    final String COMMA = ", ";
    
    if ( m_errorMessageIDs.size() == 0 ) {
      return "";
    }
    
    String messageIDs = new String("");
    for (String errorMessageID : m_errorMessageIDs) {
        messageIDs = 
            messageIDs.concat( 
                (messageIDs.length() > 0 ? COMMA : "") + errorMessageID
            );
    }
    
    return " (" + messageIDs + ")";

  }
  
  public HashMap<String, Set<String>> getReferenceMoSNotesForFailures(){
    return  m_referenceData.getReferenceKMNotesForFailure(m_errorMessageIDs);
  }

  public void setElementName(String elementName) {
    m_elementName = elementName;
  }

  public void setDescription(String description) {
    m_description = description;
  }

  /**
   * Sets the handler that schedules this task.
   * @param multiTaskHandler
   */
  public void setMultiTaskHandler(MultiTaskHandler multiTaskHandler) {
      m_multiTaskHandler = multiTaskHandler;
  }

  /**
   * To get Severity Type of CVU check task.
   */
  @Override
  public SeverityType getSeverity() {
    return m_taskSeverity;
  }
  
  /**
   * To set Severity Type of CVU check task.
   */
  public void setSeverity(SeverityType taskSeverity) {
    m_taskSeverity =  taskSeverity;
  }

  protected boolean hasRunBefore(){
    return m_runBefore;
  }
  
  // This method indicates if the severity of the check is high or day to day work
  public boolean isBestPractice(){
    return m_bestPractice;
  }
  
  // This method indicates if the check is going to be run as part of baseline
  public boolean isBaseline(){
    return m_baseline;
  }

  public void setMoreDetails(String moreDetails) {
    m_moreDetails = moreDetails;
  }
  
  public String getMoreDetails() {
    return m_moreDetails;
  }

  /**
   * Each reference is trimmed and stored as a LINK under this task's ID.
   */
  public void setReferences(List<String> referenceList) {
    for (String reference : referenceList){
      // remove leading and trailing white spaces
      reference = reference.trim();
      m_referenceData.add(ReferenceType.LINK, getTaskID(), reference); 
    } 
  }

  /**
   * This method of a VerificationTask gets invoked when finding the
   * reference for a failed check.
   * @return List<String> of MoS note ids corresponding to the check.
   */
  public List<String> getReferenceMoSNotes() {
    // Only references of type KMNOTE are returned, as their raw IDs.
    List<String> kmNoteList = new ArrayList<String>();
    for(Reference ref : m_referenceData.getReferencesForCheck(getTaskName(), getTaskID())){
      if(ref.getType() == ReferenceType.KMNOTE){
        kmNoteList.add(ref.getData());
      }
    }
    return kmNoteList;
  }

  /**
   * This method of a VerificationTask gets invoked by a task hander class.
   * 
   * @return List<String> of all reference links of this task.
   */
  public List<String> getReferences() {
    // KM note IDs are made into support article links, while LINK data is passed through
    // unchanged.
    List<String> referenceLinks = new ArrayList<String>();
    for(Reference ref : m_referenceData.getReferencesForCheck(getTaskName(), getTaskID())){
      if(ref.getType() == ReferenceType.KMNOTE){
        referenceLinks.add("https://support.oracle.com/CSP/main/article?cmd=show&type=NOT&id="+ref.getData());
      }else if(ref.getType() == ReferenceType.LINK){
        referenceLinks.add(ref.getData());
      }
    }
    return referenceLinks;
  }

  /*
   * Default implementation for getting applicable NodeRoleCapability
   */
  public NodeRoleCapability getApplicableNodeRoleCapability() {
    return NodeRoleCapability.ALL;
  }

  /**
   * If this fails it returns null, and every later perform() then fails in
   * setupNodesForBigCluster().
   */
  private NodeManager getNodeManager() {
    NodeManager nm = null;
    try {
      NodeManagerFactory nmFactory = NodeManagerFactory.getInstance();
      nm = nmFactory.getNodeManager();
    } catch (NodeManagerException nmEx) {
      Trace.out("NodeManagerException occured. message: " + nmEx.getMessage());
      Trace.out(nmEx);
      Trace.out("This should not occur if upper layers have created the NodeManager");
    }
    return nm;
  }

  /**
   * Narrows m_nodeList to the nodes whose role fits getApplicableNodeRoleCapability(). It returns
   * false only when there is no NodeManager or the NodeManager throws; perform() then reports the
   * task as failed without running performTask(). If the cluster is not big, or the capability is
   * ALL, the node list is left as it is.
   */
  private boolean setupNodesForBigCluster() {    
     
      Trace.out("START: m_nodeList=" + VerificationUtil.strArr2List(m_nodeList));
      if (m_nodeMgr == null) {
          Trace.out("NodeManager is null. THIS SHOULD NOT OCCUR");
          Trace.out("Returning false.");
          return false;
      }
      
      if (false == m_nodeMgr.isBigCluster()) {
          // This is not Big Cluster. Return true;
          return true; 
      }
      else {          
          // If this is a big cluster get the applicable nodes of given type
          NodeRoleCapability nodeType = getApplicableNodeRoleCapability();
          if (nodeType == NodeRoleCapability.ALL) {
              // all nodes behaves same. Trace an info message 
              Trace.out("Task will execute on all types of nodes");
              return true;
          } else {
              // Find the nodes of given node type
              String[] appNodes = null;               
              String[] newAppNodes = null;
              try {
                  Trace.out("trying to get nodes of type " + nodeType);
                  try
                  {
                      // A NoSuchNodesException here or in the next lookup is only traced and
                      // leaves that array null, so it counts as "no applicable nodes of this
                      // kind". A NodeManagerException from either lookup fails the whole task.
                      appNodes = m_nodeMgr.getNodes(m_nodeList, nodeType);
                  }
                  catch (NoSuchNodesException nsnEx) 
                  {
                	  Trace.out("NodeSuchNodesException: " + "\n" +
                		"occured while getting node of type " + nodeType + "\n" +
                		"from nodelist: " + VerificationUtil.strArr2List(m_nodeList));
                  }
                  
                  try
                  {
                      if (m_nodeMgr.isNewNodesAvailable()) {
                          newAppNodes = m_nodeMgr.getNewNodes(m_nodeList, nodeType);
                      }
                  }
                  catch (NoSuchNodesException nsnEx) 
                  {
                      Trace.out("NodeSuchNodesException: " + "\n" +
                      "occured while getting node of type " + nodeType + "\n" +
                      "from nodelist: " + VerificationUtil.strArr2List(m_nodeList));
                  }
              } catch (NodeManagerException nmEx) {
                  // NodeManagerException occurred. Set the status to FAILED.                  
                  String errMsg = nmEx.getMessage();
                  
                  Trace.out("NodeManagerException occured while getting node of type " + nodeType);
                  Trace.out("NodeManagerException message" + errMsg);
                  ErrorDescription errDesc = new ErrorDescription(errMsg);
                  // The NodeManager message is recorded against every node of the list as it was
                  // before narrowing.
                  m_resultSet.addErrorDescription(m_nodeList, errDesc);
                  m_resultSet.addResult(m_nodeList, 2); 
                  return false;
              }
              
              // create the not applicable nodes
              List<String> appNodeList = new ArrayList<String>();
              
              if(null != appNodes)
              {
                  appNodeList.addAll(Arrays.asList(appNodes));
              }
              if(null != newAppNodes)
              {
                  appNodeList.addAll(Arrays.asList(newAppNodes));
              }
              List<String> notAppNodes = new ArrayList<String>();
              // Example: if m_nodeList is [n1, n2, n3], getNodes returns [n1] and getNewNodes
              // returns [n3], then n2 becomes the one ignored node and m_nodeList becomes [n1,
              // n3]. Existing nodes come first and new nodes after them.
              for(String node : m_nodeList) {
                  if (!appNodeList.contains(node)) {
                      Trace.out("adding " + node + "to not applicable nodes list");
                      notAppNodes.add(node);                      
                  }
              }
              
              Trace.out(1, "appNodes: " + VerificationUtil.strArr2List(appNodes) + "  newAppNodes: " + 
                      VerificationUtil.strArr2List(newAppNodes));
              
              // Nodes left out of the applicable list are kept in m_ignoreNodeList and given
              // status 6, the same status that summarize() reports as INFORMATION.
              m_ignoreNodeList = notAppNodes.toArray(new String[0]);
              m_resultSet.addResult(m_ignoreNodeList, 6);

              // Update the node list to have only applicable nodes
              m_nodeList = appNodeList.toArray(new String[appNodeList.size()]);

              // if there are new nodes in the nodelist, let the task set up
              // the data it needs for them
                if (m_nodeMgr.isNewNodesAvailable()) {
                    // When new nodes are present, the subclass hook decides the result, so a false
                    // from it fails the task after m_nodeList has already been narrowed.
                    return setupNewNodesForBigCluster();
                }
              
              Trace.out("END: m_nodeList=" + VerificationUtil.strArr2List(m_nodeList));
              return true;
          }
      }
  }  
      
  protected boolean setupNewNodesForBigCluster() {
      //default implementation.
      return true;
  }

  /**
   * A skipped task prints a warning and records status 4 on every node, so summarize() reports it
   * as WARNING.
   */
  private boolean skipThisTask() {
    CVUCheckSkipper taskSkipper = CVUCheckSkipper.getInstance();
    if (!taskSkipper.isSkipTask(this))
      return false;

    Trace.out(getTaskID() + " is disabled.");
    String errMsg =
      s_gMsgBundle.getMessage("11640",
                          true,
                          new String[] {getElementName()});

    ReportUtil.printWarning(errMsg);
    ErrorDescription errDesc = new ErrorDescription(errMsg);
    m_resultSet.addErrorDescription(m_nodeList, errDesc);
    m_resultSet.addResult(m_nodeList, 4);
    return true;
  }

  private void processIgnoreCVUErrors() {
    String ignoreErrors =
      CVUVariables.getValue(CVUVariableConstants.ORA_IGNORE_CVU_ERRORS);
    // Boolean.parseBoolean is true only for "true" in any letter case. A missing value counts as
    // false.
    if (Boolean.parseBoolean(ignoreErrors)) {
      m_resultSet.turnAllErrorsToWarnings();
    } else {
      // Network checks on engineered systems always have their errors turned into warnings.
      if (CheckType.NETWORK.equals(m_checkType) &&
          VerificationUtil.isEngineeredSystem()) {
        Trace.out("We are in Engineered systems. Converting all network failures to Warnings");
        m_resultSet.turnAllErrorsToWarnings();
      }
    }
  }

  /**
   * Only a fixable task can be marked as processed.
   */
  public void setFixupProcessed() {
    if (this.isFixable()) {
      m_isFixupProcessed = true;
    }
  }
  
  public boolean isFixupProcessed() {
    return m_isFixupProcessed;
  }

  public void setBestPractice(boolean bestPractice) {
    m_bestPractice=bestPractice;
  }

  public boolean isSilent() {
    return m_silent;
  }
  
  public void setSilent(boolean silent) {
    m_silent=silent;
  }

  public CollectionGroup getCollectionGroup() {
      return m_collectionGroup;
  }
  
  public void setCollectionGroup(CollectionGroup collectionGroup) {
      m_collectionGroup = collectionGroup;
  }

  public void setCollectionMode(boolean collectionMode) {
      m_collectionMode = collectionMode; 
  }
  
  public boolean isCollectionMode() {
      return m_collectionMode;
  }
  
  public boolean isContainerTask() {
      // The implementation class should override this method and return true if the Task 
      // is a 'container task'
      return false;
  }

  public String getTaskVerificationDetailsContent() {
      return this.m_taskVerificationDetails.toString();
  }

  public void addTaskVerificationDetails(String detailsString) {
      this.m_taskVerificationDetails.append(detailsString);
  }

  public String getTaskInformationalDetailsContent() {
      return this.m_taskInformationalDetails.toString();
  }

  public void addTaskInformationalDetails(String informationalString) {
      this.m_taskInformationalDetails.append(informationalString);
  }

  public String getTaskErrorDetailsContent() {
      return this.m_taskErrorDetails.toString();
  }

  public void addTaskErrorDetails(String detailsString) {
      this.m_taskErrorDetails.append(detailsString);
  }
  
  public String getTaskWarningDetailsContent() {
      return this.m_taskWarningDetails.toString();
  }

  public void addTaskWarningDetails(String detailsString) {
      this.m_taskWarningDetails.append(detailsString);
  }

  public Task getTaskReference() {	
     return this;
  }

  public int getDataPointsVerified() {
      return m_dataPointsVerified;
  }
  
  public boolean isTypeTarget() {
	// Any Task that can fuction only when a specfic target is set, 
	// should override this function and return true.
    return false;
  }
  
  public boolean isCVUCheck() {
    return m_isCVUCheck;
  }

  public void setCVUCheck(boolean isCVUCheck) {
    this.m_isCVUCheck = isCVUCheck;
  }
  
  public long getTimeConsumed(){
      return m_endTime.getTimeInMillis() - m_beginTime.getTimeInMillis();
  }

  public void setCheckType(CheckType checkType) {
    m_checkType = checkType;
  }

  public CheckType getCheckType() {
    return m_checkType;
  }
}
