/*
 * Expands a verification type into the task list that the task factory builds for it on this
 * task's nodes, then runs each of those tasks as a child and merges their results into its own.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.List;

import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;

/**
 * A target of the task placement placed as one task of another: performing
 * it performs the target's own tasks as its child tasks.
 */
public class Target extends Task
{
  private VerificationType m_targetType;

  public Target(VerificationType targetType)
  {
    super();
    m_targetType = targetType;
  }

  @Override
  protected boolean performTask()
  {
    List<Task> tasks;
    try
    {
      // If the factory fails, or the type cannot be supported here, the check ends at once: every
      // node gets status 2, with the exception's message as the error.
      tasks = TaskFactory.getInstance().getTaskList(m_targetType, m_nodeList);
    }
    catch (TaskFactoryException | PreReqNotSupportedException e)
    {
      Trace.out(e);
      m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
      m_resultSet.addResult(m_nodeList, 2);
      return false;
    }
    for (Task task : tasks)
    {
      // Each child is attached before it runs and its results are uploaded right after, so list
      // order is execution order.
      addChildTask(task);
      task.perform();
      m_resultSet.uploadResultSet(task.getResultSet());
    }
    return !m_resultSet.anyFailure();
  }

  @Override
  public String getDefaultElementName()
  {
    return m_targetType.getID();
  }

  @Override
  public String getDefaultDescription()
  {
    return m_targetType.getID();
  }
}
