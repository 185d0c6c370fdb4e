package oracle.ops.verification.framework.engine.task;

/**
 * A task that holds one task per instance of what it checks (a database, for
 * example) and verifies them as its subtasks.
 */
public interface ContainerTaskInterface
{
  public Task addTaskToContainer(Task task);

  public Task getContainerObject();

  public Task finalizeContainer();
}
