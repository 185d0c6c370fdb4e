package oracle.ops.verification.framework.engine.task;

/**
 * Schedules a set of tasks: a task leaves the current set when it is
 * performed and joins it when the tasks it waits for are complete.
 */
public interface MultiTaskHandler
{
  public void addToCurrentTaskSet(Task task);

  public void removeFromCurrentTaskSet(Task task);
}
