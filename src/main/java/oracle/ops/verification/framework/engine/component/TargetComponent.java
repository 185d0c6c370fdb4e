/*
 * Runs, on the valid nodes, the task list that TaskFactory returns for the component's
 * verification type. It performs each task and merges each task's results into the component's
 * result set. It then prints a success or failure line containing the command line. A task factory
 * or verification error marks every valid node with status 2, prints the error and returns false.
 */
package oracle.ops.verification.framework.engine.component;

import java.util.List;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * A component whose checks are the tasks of its placement target (the
 * target whose ID is its verification type's): the peer compatibility and
 * the software components.
 */
public class TargetComponent extends Component
{
  TargetComponent(VerificationType verificationType)
    throws ComponentInitException
  {
    super(verificationType);
    // Runs init in the constructor, so m_paramMgr and m_nodeList are set before verify. An
    // uninitialized parameter manager fails creation with ComponentInitException.
    init();
  }

  /**
   * Performs the tasks of the component's target on its nodes and reports
   * the outcome.
   *
   * @return true when no check failed
   */
  public boolean verify()
  {
    // checkSetup returns false and leaves the valid list null when there are no nodes. Otherwise
    // retval starts true.
    boolean retval = checkSetup();
    String[] validNodeArr = getValidNodeList();
    if (validNodeArr == null)
    {
      return false;
    }
    try
    {
      List<Task> taskList = TaskFactory.getInstance()
        .getTaskList(m_verificationType, validNodeArr);
      for (Task task : taskList)
      {
        // Uses &= so every task still runs after a failure. For example, tasks returning true,
        // false, true give false.
        retval &= task.perform();
        Trace.out("Component " + getComponentName() + ": task "
                  + task.getElementName() + " performed");
        m_resultSet.uploadResultSet(task.getResultSet());
      }
    }
    catch (TaskFactoryException tfe)
    {
      // An exception stops the remaining tasks. Results already uploaded stay in m_resultSet
      // together with the added failure.
      return failed(validNodeArr, tfe.getCompleteMessage());
    }
    catch (VerificationException ve)
    {
      return failed(validNodeArr, ve.getMessage());
    }
    // A failure recorded in any uploaded result set makes the outcome false, even when every
    // perform() returned true.
    retval &= !m_resultSet.anyFailure();
    String operation = m_paramMgr.getCommandlineAsString();
    ReportUtil.sureblankln();
    ReportUtil.sureprintln(s_msgBundle.getMessage(retval ? "8206" : "8207",
                                                  false,
                                                  new String[] { operation }));
    return retval;
  }

  private boolean failed(String[] nodes, String msg)
  {
    Trace.out(msg);
    m_resultSet.addResult(nodes, 2);
    m_resultSet.addErrorDescription(nodes, new ErrorDescription(msg));
    ReportUtil.printError(msg + LSEP + s_msgBundle.getMessage("0007", false)
                          + LSEP);
    return false;
  }

  public String getComponentName()
  {
    return m_verificationType.getID();
  }

  public String getComponentDisplayName()
  {
    return m_paramMgr.getCompID();
  }
}
