package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;

/**
 * Container of the packages checks: each TaskPackage subtask is verified on its own
 * nodes.
 */
public class TaskContainerPackages extends Task
{
    private List<TaskPackage> m_subTasks;

    public TaskContainerPackages(TaskPackage[] subTasks)
    {
        m_subTasks = new ArrayList<TaskPackage>(Arrays.asList(subTasks));

        // the container runs on all the nodes of its subtasks
        LinkedHashSet<String> nodes = new LinkedHashSet<String>();
        for (TaskPackage task : m_subTasks)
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
        for (TaskPackage task : m_subTasks)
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
