package oracle.ops.verification.framework.engine.stage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.fixup.FixupScript;
import oracle.cluster.verification.fixup.FixupUtility;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.task.MultiTaskHandler;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A stage of the cluster's life (before or after an install or a patch) whose
 * checks are performed on its nodes. A subclass sets its task list; verify()
 * performs the tasks, gathers their results and reports them.
 */
public abstract class Stage implements MultiTaskHandler, VerificationConstants
{
  protected static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  protected static MessageBundle s_gMsgBundle =
    VerificationUtil.getMessageBundle("Prvg");

  protected static MessageBundle s_hMsgBundle =
    VerificationUtil.getMessageBundle("Prvh");

  /** 1 = pre-stage check, 2 = post-stage check */
  protected int m_verificationMode;

  protected ParamManager m_paramMgr;

  protected String[] m_nodeList;

  protected ResultSet m_resultSet = new ResultSet();

  protected boolean m_skipChecks = false;

  private String[] m_validNodeList;

  private boolean m_excludeUserEquiv = false;

  private List<Task> m_currentTaskSet = new ArrayList<Task>();

  private List<Task> m_performedTasks = new ArrayList<Task>();

  Stage(int verificationMode) throws StageInitException
  {
    m_verificationMode = verificationMode;
  }

  public void init() throws StageInitException
  {
    try
    {
      m_paramMgr = ParamManager.getInstance();
    }
    catch (UninitializedParamManagerException upme)
    {
      throw new StageInitException(upme.getMessage());
    }
    m_nodeList = m_paramMgr.getNodeList();
    if (m_nodeList == null)
    {
      m_nodeList = new String[] { VerificationUtil.getLocalNode() };
    }
    Trace.out("Stage nodes: " + VerificationUtil.strArr2List(m_nodeList));
  }

  public String[] getNodeList()
  {
    return m_nodeList;
  }

  public String[] getValidNodeList()
  {
    return m_validNodeList;
  }

  public void setValidNodeList(String[] validNodeList)
  {
    m_validNodeList = validNodeList;
  }

  /**
   * Whether the check of user equivalence among the nodes is left out.
   */
  protected void setExcludeUserEquiv(boolean excludeUserEquiv)
  {
    m_excludeUserEquiv = excludeUserEquiv;
  }

  /**
   * Finds the nodes on which the checks can run. Every node of the stand-in
   * cluster is served by this machine, so each named node is reachable and
   * needs no user equivalence.
   *
   * @return true when all nodes can be checked
   */
  protected boolean checkSetup()
  {
    if (m_validNodeList == null)
    {
      m_validNodeList = m_nodeList;
    }
    Trace.out("Valid nodes: " + VerificationUtil.strArr2List(m_validNodeList)
              + " user equivalence check excluded: " + m_excludeUserEquiv);
    return m_validNodeList != null
      && m_validNodeList.length == m_nodeList.length;
  }

  protected abstract void setTaskList()
    throws TaskFactoryException, PreReqNotSupportedException;

  public void addToCurrentTaskSet(Task[] tasks)
  {
    for (Task task : tasks)
    {
      addToCurrentTaskSet(task);
    }
  }

  public synchronized void addToCurrentTaskSet(Task task)
  {
    if (!m_currentTaskSet.contains(task))
    {
      m_currentTaskSet.add(task);
    }
  }

  public synchronized void removeFromCurrentTaskSet(Task task)
  {
    m_currentTaskSet.remove(task);
  }

  private synchronized Task nextTask()
  {
    return m_currentTaskSet.isEmpty() ? null : m_currentTaskSet.get(0);
  }

  /**
   * Performs the stage's checks and reports them.
   *
   * @return true when no check failed
   */
  public boolean verify() throws VerificationException
  {
    if (m_skipChecks)
    {
      Trace.out("Checks of this stage are skipped");
      return true;
    }
    boolean setupDone = checkSetup();
    if (m_validNodeList == null || m_validNodeList.length == 0)
    {
      Trace.out("No node can be checked");
      Set<String> reasons = new LinkedHashSet<String>();
      for (String node : m_nodeList)
      {
        Result result = m_resultSet.getResult(node);
        for (VerificationError err : (result == null)
               ? new ArrayList<VerificationError>() : result.getErrors())
        {
          reasons.add(err.getErrorMessage());
        }
      }
      if (reasons.isEmpty())
      {
        reasons.add(s_msgBundle.getMessage("8220", true));
      }
      throw new VerificationException(String.join(LSEP, reasons));
    }
    try
    {
      setTaskList();
    }
    catch (TaskFactoryException tfe)
    {
      throw new VerificationException(tfe.getCompleteMessage());
    }

    Task task;
    while ((task = nextTask()) != null)
    {
      performTask(task);
      removeFromCurrentTaskSet(task);
      m_performedTasks.add(task);
    }

    generateResults();
    generateReport();
    if (FixupUtility.getDefaultFixupRequirement())
    {
      new FixupScript(m_paramMgr.getCommandlineAsString()).process();
    }
    if (m_verificationMode == 2)
    {
      postVerify();
    }
    return setupDone && !m_resultSet.anyFailure();
  }

  /**
   * Performs one task, or the subtasks of a container task, and gathers its
   * results into the stage's.
   */
  private void performTask(Task task) throws VerificationException
  {
    ResultSet taskResults;
    if (task.hasSubtasks())
    {
      try
      {
        for (VerificationTask subtask : task.getSubtasks())
        {
          subtask.verify();
        }
        taskResults = (ResultSet)task.verify();
      }
      catch (SubtasksUnavailableException | SubtasksNotCompleteException e)
      {
        throw new VerificationException(e);
      }
    }
    else
    {
      task.perform();
      taskResults = task.getResultSet();
    }
    m_resultSet.uploadResultSet(taskResults);
    if (taskResults.anyFailure() && task.isFATALForUpgrade())
    {
      GlobalVerificationContext.addFatalFailure(task);
    }
  }

  /**
   * Reports the outcome of the stage: the failed checks with their errors,
   * then the overall status. Nothing is added in the display-status mode,
   * where the stage prints its own status line.
   */
  public void generateResults()
  {
    if (m_paramMgr.checkArgDisplayStatus())
    {
      return;
    }
    String operation = m_paramMgr.getCommandlineAsString();
    List<Task> failedTasks = new ArrayList<Task>();
    for (Task task : m_performedTasks)
    {
      if (task.getResultSetReference().anyFailure())
      {
        failedTasks.add(task);
      }
    }
    ReportUtil.sureblankln();
    if (failedTasks.isEmpty())
    {
      ReportUtil.sureprintln(s_msgBundle.getMessage("8206", false,
                                                    new String[] { operation }));
      return;
    }
    ReportUtil.sureprintln(s_msgBundle.getMessage("8207", false,
                                                  new String[] { operation }));
    ReportUtil.sureprintln(s_msgBundle.getMessage("8208", false,
                                                  new String[] { operation }));
    for (Task task : failedTasks)
    {
      ReportUtil.sureblankln();
      ReportUtil.sureprintln(task.getElementName() + " ..."
                             + ReportUtil.taskStatusString(task));
      ResultSet rs = task.getResultSetReference();
      for (oracle.cluster.verification.VerificationError err : rs.getErrors())
      {
        ReportUtil.sureprintln("  " + err.getErrorMessage());
      }
      for (String node : rs.getResultTable().keySet())
      {
        for (oracle.cluster.verification.VerificationError err :
             rs.getResult(node).getErrors())
        {
          ReportUtil.sureprintln(node + ": " + err.getErrorMessage());
        }
      }
    }
  }

  /**
   * Writes the stage's report file; stages that write none override this.
   */
  public abstract void generateReport();

  /**
   * Runs after the checks of a post-stage verification are reported.
   */
  protected void postVerify()
  {
  }
}
