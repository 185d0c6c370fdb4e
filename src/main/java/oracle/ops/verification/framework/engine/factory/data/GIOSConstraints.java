/*
 * Supplies the operating-system check tasks for diagnostics through one lazily created shared
 * instance. Each getTaskList call asks the TaskFactory for the tasks of the given verification
 * type, run against a node list holding only m_localNode from DiagnosticsConstants. It returns
 * them in a freshly built list.
 */
package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.diagnose.DiagnosticsConstants;
import oracle.ops.verification.framework.diagnose.DiagnosticsException;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;

public class GIOSConstraints implements DiagnosticsConstants
{

    private static GIOSConstraints m_instance       = null;
    private List<Task>             m_osTaskList     = new ArrayList<Task>();

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    synchronized public static GIOSConstraints getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new GIOSConstraints();
        }

        return m_instance;
    }

    /**
     * @return
     * @throws DiagnosticsException
     */
    public List<Task> getTaskList(VerificationType vType) throws DiagnosticsException
    {
        String[] nodeList = new String[]
        { m_localNode };

        try
        {
            // A new list is made on each call, so tasks from earlier calls never pile up, and
            // lists already returned are not changed.
            m_osTaskList = new ArrayList<Task>();
            m_osTaskList.addAll(TaskFactory.getInstance().getTaskList(vType, nodeList));
        }
        catch (PreReqNotSupportedException pe)
        {
            // Both factory failures are rethrown as DiagnosticsException carrying only the
            // original message, not the cause.
            throw new DiagnosticsException(pe.getMessage());
        }
        catch (TaskFactoryException tfe)
        {
            throw new DiagnosticsException(tfe.getMessage());
        }

        return m_osTaskList;
    }
}
