package oracle.ops.verification.framework.engine.task;

import java.util.EventListener;

/**
 * Told when a task it waits for is complete.
 */
public interface TaskCompletionListener extends EventListener
{
  public void taskCompleted(TaskCompletionEvent e);
}
