package oracle.ops.verification.framework.engine.stage;

import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;

/**
 * The database stages: before a database install (PREREQ_DB_INST) and after
 * a database is configured (POSTREQ_DB_CONFIG). Its checks are the tasks of
 * the placement target of its kind of verification.
 */
public class DatabaseStage extends Stage
{
  private VerificationType m_vType;

  DatabaseStage(int verificationMode, VerificationType vType)
    throws StageInitException
  {
    super(verificationMode);
    m_vType = vType;
    init();
  }

  protected void setTaskList() throws TaskFactoryException,
    PreReqNotSupportedException
  {
    Trace.out("Adding the tasks of " + m_vType);
    addToCurrentTaskSet(TaskFactory.getInstance()
      .getTaskList(m_vType, getValidNodeList(), null, this).toArray(new Task[0]));
  }

  // No report is generated for this stage.
  public void generateReport()
  {
  }
}
