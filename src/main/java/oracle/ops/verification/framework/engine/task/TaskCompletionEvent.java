/*
 * Carries the completed task as the event source, which getTask casts back to a Task.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.EventObject;

/**
 * Sent when a task is complete.
 */
public class TaskCompletionEvent extends EventObject
{
  private int m_id;

  public TaskCompletionEvent(Task task, int id)
  {
    super(task);
    m_id = id;
  }

  public Task getTask()
  {
    return (Task)getSource();
  }
}
