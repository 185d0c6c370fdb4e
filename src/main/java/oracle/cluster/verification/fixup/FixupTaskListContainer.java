package oracle.cluster.verification.fixup;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.verification.framework.engine.task.Task;

/**
 * The tasks performed in this session and those of them that have a fixup.
 */
public class FixupTaskListContainer
{
  private static List<Task> s_performedTasks = new ArrayList<Task>();

  private static List<Task> s_fixupTasks = new ArrayList<Task>();

  public static synchronized void addPerformedTask(Task task)
  {
    s_performedTasks.add(task);
  }

  public static synchronized void addFixupTask(Task task)
  {
    s_fixupTasks.add(task);
  }

  /**
   * @return the tasks that have fixup data, in the order they got it
   */
  public static synchronized List<Task> getFixupTasks()
  {
    return new ArrayList<Task>(s_fixupTasks);
  }
}
