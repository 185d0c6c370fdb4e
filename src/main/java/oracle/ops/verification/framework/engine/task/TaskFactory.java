/*
 * Builds the task list for one verification type and node set. For the three prereq and
 * system-requirement types it first adds the tasks that XmlTaskFactory reads from the prereq XML,
 * then appends the tasks from the task-definition XML parser for the requested release and
 * distribution. It then hands each task the node list, unless the task already has one, and the
 * scheduling handler. A ParamPreReq passed in is stored in the global verification context before
 * either XML source is read. The shorter overloads pass null for the arguments they omit.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.verification.ParamPreReq;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.constraints.XmlTaskFactory;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.parser.TaskFactoryXmlParser;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Makes the tasks of a kind of verification from the task placement and
 * definition XML, and for the prereq types also from the prereq XML. Never
 * returns null.
 */
public class TaskFactory
{
  /**
   * Created eagerly when the class loads; getTaskList keeps all of its working state in locals, so
   * one instance serves every caller.
   */
  private static TaskFactory s_instance = new TaskFactory();

  public static TaskFactory getInstance()
  {
    return s_instance;
  }

  public List<Task> getTaskList(VerificationType vType, String[] nodeList)
    throws TaskFactoryException, PreReqNotSupportedException
  {
    return getTaskList(vType, nodeList, null, null);
  }

  public List<Task> getTaskList(VerificationType vType, String[] nodeList,
                                ParamPreReq paramPreReq)
    throws TaskFactoryException, PreReqNotSupportedException
  {
    return getTaskList(vType, nodeList, paramPreReq, null);
  }

  /**
   * @param handler the handler that schedules the tasks, or null
   */
  public List<Task> getTaskList(VerificationType vType, String[] nodeList,
                                ParamPreReq paramPreReq,
                                MultiTaskHandler handler)
    throws TaskFactoryException, PreReqNotSupportedException
  {
    Trace.out("Getting the tasks of " + vType + " for nodes "
              + VerificationUtil.strArr2List(nodeList));
    // A null paramPreReq leaves the global context untouched, so a value stored by an earlier call
    // is not cleared.
    if (paramPreReq != null)
    {
      GlobalVerificationContext.getInstance().setParamPrereq(paramPreReq);
    }
    List<Task> taskList = new ArrayList<Task>();
    try
    {
      // Only these three types draw tasks from the prereq XML, and those tasks come first in the
      // list, ahead of the task-definition XML tasks.
      if (vType == VerificationType.PREREQ_CRS_INST
          || vType == VerificationType.PREREQ_SI_HA_INST
          || vType == VerificationType.SYSREQ_CRS)
      {
        Trace.out("Adding the system requirement tasks of the prereq XML");
        taskList.addAll(Arrays.asList(XmlTaskFactory.getInstance()
          .getTasks(vType, VerificationUtil.getPrereqXmlPath(),
                    VerificationUtil.getUniqueDistributionID(), nodeList)));
      }
      List<Task> xmlTasks = new TaskFactoryXmlParser()
        .getTasks(VerificationUtil.getRequestedRelease(),
                  VerificationUtil.getUniqueDistributionID(), vType.getID(),
                  nodeList);
      // A null result from the parser is treated as no tasks rather than as a failure.
      if (xmlTasks != null)
      {
        taskList.addAll(xmlTasks);
      }
    }
    catch (XmlParserException xpe)
    {
      // Only XML parse failures are converted here; the original exception is kept as the cause.
      throw new TaskFactoryException(xpe.getMessage(), xpe);
    }
    // Tasks that already carry a node list keep it and the rest get the requested nodes; the
    // handler is set on every task, null included.
    for (Task task : taskList)
    {
      if (task.getNodeList() == null)
      {
        task.setNodeList(nodeList);
      }
      task.setMultiTaskHandler(handler);
    }
    Trace.out(taskList.size() + " tasks for " + vType);
    return taskList;
  }
}
