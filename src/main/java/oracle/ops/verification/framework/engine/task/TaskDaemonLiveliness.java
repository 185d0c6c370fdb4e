package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Daemon Liveliness Verification class responsible for verifying the
 * availability of different daemons on the specified nodes. The internal and
 * display name for each daemon are looked up from its tag.
 * 
 * 
 */
public class TaskDaemonLiveliness extends Task
{

  // Daemon/service name
  private String m_daemonTag;

  // The daemon display name used for output formatting only
  private String m_daemonDispName;

  // The daemon internal name used for performing the checks only.
  private String m_daemonIntlName;

  private Vector<String> m_dmnOkVec = null;
  
  
  /**
   * Creates a TaskDaemonLiveliness object.
   * 
   * @param nodeList
   *          list of nodes on which liveliness to be checked.
   */
  public TaskDaemonLiveliness(String[] nodeList)
  {
    this(nodeList, null, 1);
  }

  /**
   * 
   * @param nodeList
   * @param dmnOkVec
   */
  public TaskDaemonLiveliness(String[] nodeList, Vector<String> dmnOkVec)
  {
    this(nodeList);
    m_dmnOkVec = dmnOkVec;
  }
  
  /**
   * Creates a TaskDaemonLiveliness object.
   * 
   * @param multiTaskHandler
   *          the handler managing this task.
   */
  public TaskDaemonLiveliness(String[] nodeList, MultiTaskHandler multiTaskHandler)
  {
    this(nodeList, multiTaskHandler, 1);
  }

  /**
   * Creates a TaskDaemonLiveliness object. The action performed on completion is
   * specified by {@code actionOnCompletion}.
   * 
   * @param multiTaskHandler
   *          the handler managing this task.
   * @param actionOnCompletion
   *          the action performed on completion of the subtasks of this task. {@see
   *          Task#ACTION_PRINT_ERRORS} {@see Task#ACTION_PRINT_RESULTS}
   */
  public TaskDaemonLiveliness(String[] nodeList, MultiTaskHandler multiTaskHandler,
      int actionOnCompletion)
  {
    super(nodeList, multiTaskHandler, actionOnCompletion);

  }

  public TaskDaemonLiveliness(VerificationTaskContext ctx)
  {
    super(ctx);
  }

  /**
   * Initializes the paramters from the TaskContext.
   * 
   */
  protected void init()
  {
    ExecutableInfo execInfo = m_ctx.getExecInfo();

    for (ExecutableArgument arg : execInfo.getExecutableArgs()) {
      String argName = arg.getArgName();
      String argVal = arg.getArgVal(true);

      if ("NAME".equals(argName)) {
        m_daemonTag = argVal;
      }
      else {
        Trace.out("unknown argument. name=" + argName + ". value=" + argVal);
      }
    }
  }

  /** {@inheritDoc} */
  protected boolean isTaskApplicable() throws VerificationException
  {
    // Not performing the daemon check if the daemon is not identified.
    if (m_daemonTag == null) {
      Trace.out("The task is not applicable because the daemon name is unavailable");
      return false;
    }
    
    // Task is not applicable for the list of daemons in the array
    // except for aix
    String notApplicableDaemons[] = { "rpc.mountd"};

    for (int i = 0; i < notApplicableDaemons.length; i++) {
      if (notApplicableDaemons[i].equalsIgnoreCase(m_daemonTag) && !VerificationUtil.isPlatformAix()) {
        Trace.out("This daemon check is only applicable on AIX platform. returning false");
        return false;
      }
    }
    
    return true;
  }

  /**
   * Sets the name of the daemon to be checked for liveliness.
   * 
   * @param daemonTag
   */
  public void setDaemonName(String daemonTag)
  {
    m_daemonTag = daemonTag;
  }

  /**
   * returns the daemon name that was checked for.
   * 
   * @return
   */
  public String getDaemonName()
  {
    return m_daemonTag;
  }
  
  public String getTaskID(){
      return (this.getTaskName()+ (VerificationUtil.isStringGood(m_daemonTag) ? 
                                                ("_" + VerificationUtil.getDaemonDisplayName(m_daemonTag)) : ""));
  }

  /**
   * Performs the Liveliness task by running a GlobalExecutionTask.
   * 
   * @return true if the daemon is running on all the nodes. false otherwise
   */
  public boolean performTask()
  {
    Trace.out("Performing Daemon Liveliness verification task... ");

    boolean livelinessResult;
    displayDaemonCheckStartMessage();
    ResultSet resultSet = new ResultSet();

    // validate the daemon name
    if ((m_daemonDispName = VerificationUtil.getDaemonDisplayName(m_daemonTag)) == null) {
      m_resultSet.addResult(m_nodeList, Result.WARNING);
      return false;
    }

    if ((m_daemonIntlName = VerificationUtil.getDaemonInternalName(m_daemonTag)) == null) {
      m_resultSet.addResult(m_nodeList, Result.WARNING);
      return false;
    }

    GlobalExecution gex = new GlobalExecution();

    livelinessResult = gex.checkDaemonLiveliness(m_nodeList, m_daemonIntlName, resultSet);
    
    Trace.out("TaskDaemonLiveliness:   checkDaemonLiveliness() performed!!");
    livelinessResult = displayDaemonLivelinessOutput(resultSet, true, null);

    m_resultSet.traceResultSet("\n====ResultSet returned by TaskDaemonLiveliness verification task====\n");

    return livelinessResult;
  }

  /**
   * Prints a message to the console indicating that the daemon check has started.
   */
  public void displayDaemonCheckStartMessage()
  {

    ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4028", false));
  }

  /**
   * Displays the output of the liveliness command - checks the ResultSet to determine the output
   * for each node and then updates the ResultSet based on the success/failure inferred from the
   * output. This method is called by the calling object after having run a nexessary execution
   * using the GlobalExecution object.
   * 
   * @param resultSet
   *          the resultSet containing output from the daemon liveliness check.
   */
  public boolean displayDaemonLivelinessOutput(ResultSet resultSet,  boolean updateResultSet, TaskAnonymousProxy anonTask)
  {
    /*
     * Storing the reference of the running task. ReportUtils class methods uses taskManager object
     * of the task while printing display result if a time delay thread is present
     */
    Task previousTaskReference = null;
    boolean isAddToAnonTask = anonTask != null && ReportUtil.isVerbose(); 
    if (anonTask != null) {
      previousTaskReference = ReportUtil.setTaskReference(anonTask);
    }

    String running;
    String errMsg = null;
    
    ReportUtil.println(LSEP + s_msgBundle.getMessage("4029", false, new String[] { m_daemonDispName }));
    if(ReportUtil.getOldFormat())
      ReportUtil.writeColHeaders(s_msgBundle.getMessage("8000", false), s_msgBundle.getMessage("8003", false));

    if(isAddToAnonTask)
      ReportUtil.reportwriteColHeaders(s_msgBundle.getMessage("8000", false), s_msgBundle.getMessage("8003", false));

    Hashtable t = resultSet.getResultTable();
    Enumeration e = t.keys();
    List<String> failureMsg = new ArrayList<String>();
    
    while (e.hasMoreElements()) {
      String node = (String) e.nextElement();
      Result result = (Result) t.get(node);
      if (result.getStatus() == Result.SUCCESS) {
        if (updateResultSet) {
          if(m_dmnOkVec != null){
            m_dmnOkVec.add(node);
          }          
          Trace.out("Daemon '" + m_daemonDispName + "' is running on node: '" + node + "'");
          m_resultSet.addResult(node, Result.SUCCESS);
        }
        running = ReportUtil.YES;
      }
      else if (result.getStatus() == Result.FAILED) {
        errMsg = s_msgBundle.getMessage("7590", true, new String[] { m_daemonDispName, node });
        failureMsg.add(errMsg);
        if (updateResultSet) {
          Trace.out("Daemon '" + m_daemonDispName + "' is not running on node: '" + node + "'");
          m_resultSet.addResult(node, Result.FAILED);
          ErrorDescription errDesc = new ErrorDescription(errMsg);
          m_resultSet.addErrorDescription(node, errDesc);
        }
        running = ReportUtil.NO;
      }
      else { // result not available!!
        errMsg = s_msgBundle.getMessage("7591", true, new String[] { m_daemonDispName, node });
        failureMsg.add(errMsg);
        if (updateResultSet) {
          Trace.out("Daemon Liveliness result not available on node: '" + node + "'");
          ErrorDescription errDesc = new ErrorDescription(errMsg);
          m_resultSet.addErrorDescription(node, errDesc);
          m_resultSet.addResult(node, Result.WARNING);
        }
        running = ReportUtil.UNKNOWN;
      }
      if(ReportUtil.getOldFormat())
        ReportUtil.writeRecord(node, running);
      if(isAddToAnonTask)
        ReportUtil.reportwriteRecord(node, running);
    }
    if(previousTaskReference != null){
      ReportUtil.setTaskReference(previousTaskReference);
    }
    

    if (m_resultSet.allSuccess()) {
      ReportUtil.printResult(s_msgBundle.getMessage("4030", false,
         new String[] { m_daemonDispName }));
      return true;
    }
    else{
      ReportUtil.reportErrors(failureMsg);
      if (updateResultSet) {
         errMsg = s_msgBundle.getMessage("4031", false,
            new String[] { m_daemonDispName });
         ErrorDescription errDesc = new ErrorDescription(errMsg);
         m_resultSet.addErrorDescription(m_resultSet.getFailureNodes(), errDesc);
      }
      return false;
    }
  }

  /**
   * returns the element name for this Task.
   */
  public String getDefaultElementName(){
    return s_msgBundle.getMessage("4432", false);
  }
 
  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("4483", false);
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("    NodeList: " + VerificationUtil.strArr2List(m_nodeList));

    return sb.toString();
  }

}
