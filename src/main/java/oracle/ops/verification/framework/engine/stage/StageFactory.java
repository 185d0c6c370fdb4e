package oracle.ops.verification.framework.engine.stage;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Maps the stage names of the command line to the stages and their kinds of
 * verification.
 */
public class StageFactory
{
  private static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  private static final String CRSINST = "crsinst";

  private static final String PATCH = "patch";

  /**
   * @param mode 1 = pre-stage check, 2 = post-stage check
   */
  public static VerificationType getVerificationType(String stageID, int mode)
    throws InvalidStageException
  {
    if (CRSINST.equalsIgnoreCase(stageID))
    {
      return (mode == 1) ? VerificationType.PREREQ_CRS_INST
        : VerificationType.POSTREQ_CRS_INST;
    }
    if (PATCH.equalsIgnoreCase(stageID))
    {
      return (mode == 1) ? VerificationType.PREREQ_PATCH
        : VerificationType.POSTREQ_PATCH;
    }
    throw new InvalidStageException(s_msgBundle.getMessage("8209", true,
      new String[] { stageID, CRSINST + ", " + PATCH }));
  }

  public static Stage createStage(String stageID, int mode)
    throws InvalidStageException, StageInitException
  {
    getVerificationType(stageID, mode);
    if (CRSINST.equalsIgnoreCase(stageID))
    {
      return new ClusterSvcSetupStage(mode);
    }
    return new PatchAppStage(mode);
  }
}
