package oracle.ops.verification.framework.engine.task;

/**
 * Container of the kernel parameters checks: each TaskKernelParam subtask is verified on its own
 * nodes.
 */
public class TaskContainerKernelParams extends TaskContainer<TaskKernelParam>
{
    public TaskContainerKernelParams(TaskKernelParam[] subTasks)
    {
        super(subTasks);
    }

    @Override
    public String getTaskID()
    {
        return "CHECK_KERNEL_PARAMETERS";
    }

    @Override
    public String getDefaultElementName()
    {
        return s_msgBundle.getMessage("1060", false);
    }

    @Override
    public String getDefaultDescription()
    {
        return s_gMsgBundle.getMessage("14374", false);
    }
}
