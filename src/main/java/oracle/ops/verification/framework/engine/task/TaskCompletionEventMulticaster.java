package oracle.ops.verification.framework.engine.task;

/**
 * Chains task completion listeners so that one reference reaches them all.
 */
public class TaskCompletionEventMulticaster implements TaskCompletionListener
{
  private TaskCompletionListener m_first;

  private TaskCompletionListener m_second;

  private TaskCompletionEventMulticaster(TaskCompletionListener first,
                                         TaskCompletionListener second)
  {
    m_first = first;
    m_second = second;
  }

  /**
   * @return a listener that tells both given ones; either may be null
   */
  public static TaskCompletionListener add(TaskCompletionListener first,
                                           TaskCompletionListener second)
  {
    if (first == null)
    {
      return second;
    }
    if (second == null)
    {
      return first;
    }
    return new TaskCompletionEventMulticaster(first, second);
  }

  public void taskCompleted(TaskCompletionEvent e)
  {
    m_first.taskCompleted(e);
    m_second.taskCompleted(e);
  }
}
