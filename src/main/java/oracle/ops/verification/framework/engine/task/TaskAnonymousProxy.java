package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ResultSet;

/**
 * A check with no logic of its own: it reports, under the given name,
 * results that another task obtained.
 */
public class TaskAnonymousProxy extends Task
{
  public TaskAnonymousProxy(String elementName, String[] nodeList)
  {
    super(nodeList);
    m_elementName = elementName;
  }

  /**
   * @param parentTask the task whose part this check reports
   */
  public TaskAnonymousProxy(String elementName, String[] nodeList,
                            Task parentTask)
  {
    this(elementName, nodeList);
    setParentTask(parentTask);
    parentTask.addChildTask(this);
  }

  public TaskAnonymousProxy(String elementName, String[] nodeList,
                            Task parentTask, ResultSet resultSet)
  {
    this(elementName, nodeList, parentTask);
    m_resultSet.uploadResultSet(resultSet);
  }

  /**
   * Reports the given results as this check's, and as part of the parent
   * task's results.
   */
  public boolean performAnonymousTask(ResultSet resultSet)
  {
    m_resultSet.uploadResultSet(resultSet);
    boolean ret = perform();
    if (getParentTask() != null)
    {
      getParentTask().getResultSetReference().uploadResultSet(m_resultSet);
    }
    return ret;
  }

  @Override
  protected boolean performTask()
  {
    // the results handed over may have had their node statuses changed
    // since they were gathered: the check's status is that of its nodes
    m_resultSet.setStatus();
    return !m_resultSet.anyFailure();
  }

  @Override
  public String getDefaultElementName()
  {
    return m_elementName;
  }

  @Override
  public String getDefaultDescription()
  {
    return m_elementName;
  }
}
