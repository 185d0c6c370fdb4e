package oracle.ops.verification.framework.engine.stage;

import oracle.cluster.verification.nodemgr.NodeManagerFactory;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.data.OperationMode;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A stage made of the tasks of one placement target, for the kinds of
 * verification that no stage of cluvfy runs (POSTREQ_DB_CONFIG ...). Its
 * main runs as CluvfyDriver does: main(target ID, node list).
 */
public class TargetStage extends Stage
{
  private VerificationType m_type;

  TargetStage(VerificationType type) throws StageInitException
  {
    super(2);
    m_type = type;
  }

  protected void setTaskList() throws TaskFactoryException,
    oracle.cluster.verification.PreReqNotSupportedException
  {
    addToCurrentTaskSet(TaskFactory.getInstance()
      .getTaskList(m_type, getValidNodeList(), null, this).toArray(new Task[0]));
  }

  public void generateReport()
  {
  }

  public static void main(String[] args) throws Exception
  {
    VerificationUtil.setLocalHostName(VerificationUtil.getLocalHost());
    VerificationUtil.setupTracingCLIMode();
    String[] cmd = { "stage", "-post", args[0], "-n", args[1], "-verbose" };
    ParamManager.getInstance(OperationMode.cli, cmd).validate(cmd);
    ReportUtil.setVerbose(true);
    VerificationType type = VerificationType.getType(args[0]);
    GlobalVerificationContext.getInstance().setVerificationType(type);
    NodeManagerFactory.getInstance()
      .createNodeManager(ParamManager.getInstance().getNodeList(), false);
    Stage stage = new TargetStage(type);
    stage.init();
    System.exit(stage.verify() ? 0 : 1);
  }
}
