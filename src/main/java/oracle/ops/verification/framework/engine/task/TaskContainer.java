/*
 * Runs a fixed list of subtasks in order, skipping the run of any already finished, and merges
 * each one's results into its own. The return value comes from allSuccess over the merged results.
 * The container's node list is the ordered union of its subtasks' node lists.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;

/**
 * Container of checks of one kind: each subtask is verified on its own nodes.
 */
abstract class TaskContainer<T extends Task> extends Task
{
    private List<T> m_subTasks;

    TaskContainer(T[] subTasks)
    {
        // The array is copied into a new list, so later changes to the caller's array do not reach
        // the container.
        m_subTasks = new ArrayList<T>(Arrays.asList(subTasks));

        // the container runs on all the nodes of its subtasks
        LinkedHashSet<String> nodes = new LinkedHashSet<String>();
        // LinkedHashSet drops duplicate nodes and keeps first-seen order; for example, [n1,n2] and
        // [n2,n3] give [n1,n2,n3]. Subtasks without a node list add nothing.
        for (T task : m_subTasks)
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
        for (T task : m_subTasks)
        {
            if (!task.isTaskOver())
            {
                task.perform();
            }
            // Results of a subtask that ran earlier are still merged.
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
        // An empty subtask list is reported by throwing, not by returning an empty list.
        if (m_subTasks.isEmpty())
        {
            throw new SubtasksUnavailableException(s_msgBundle.getMessage("7504", false));
        }
        return new ArrayList<VerificationTask>(m_subTasks);
    }
}
