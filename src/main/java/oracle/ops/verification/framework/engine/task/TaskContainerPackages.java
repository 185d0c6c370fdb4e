package oracle.ops.verification.framework.engine.task;

/**
 * Container of the packages checks: each TaskPackage subtask is verified on its own
 * nodes.
 */
public class TaskContainerPackages extends TaskContainer<TaskPackage>
{
    public TaskContainerPackages(TaskPackage[] subTasks)
    {
        super(subTasks);
    }

    @Override
    public String getTaskID()
    {
        return "CHECK_PACKAGES";
    }

    @Override
    public String getDefaultElementName()
    {
        return s_msgBundle.getMessage("1055", false);
    }

    @Override
    public String getDefaultDescription()
    {
        return s_gMsgBundle.getMessage("14375", false);
    }
}
