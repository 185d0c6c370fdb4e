package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;

/**
 * Container of the kernel parameters checks: each TaskKernelParam subtask is verified on its own
 * nodes.
 */
public class TaskContainerKernelParams extends Task
{
    private List<TaskKernelParam> m_subTasks;

    public TaskContainerKernelParams(TaskKernelParam[] subTasks)
    {
        m_subTasks = new ArrayList<TaskKernelParam>(Arrays.asList(subTasks));

        // the container runs on all the nodes of its subtasks
        LinkedHashSet<String> nodes = new LinkedHashSet<String>();
        for (TaskKernelParam task : m_subTasks)
        {
            if (task.getNodeList() != null)
            {
                nodes.addAll(Arrays.asList(task.getNodeList()));
            }
        }
        setNodeList(nodes.toArray(new String[nodes.size()]));
    }

    @Override
    public boolean performTask()
    {
        for (TaskKernelParam task : m_subTasks)
        {
            if (!task.isTaskOver())
            {
                task.perform();
            }
            m_resultSet.uploadResultSet(task.getResultSet());
        }
        return m_resultSet.allSuccess();
    }

    @Override
    public boolean hasSubtasks()
    {
        return !m_subTasks.isEmpty();
    }

    @Override
    public List<VerificationTask> getSubtasks() throws SubtasksUnavailableException
    {
        if (m_subTasks.isEmpty())
        {
            throw new SubtasksUnavailableException(s_msgBundle.getMessage("7504", false));
        }
        return new ArrayList<VerificationTask>(m_subTasks);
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
