/*
 * Turns a command-line stage name and a mode into a VerificationType and a Stage. Names are
 * matched ignoring case: crsinst and patch accept any mode, dbinst only mode 1 and dbcfg only mode
 * 2. Any other pairing throws InvalidStageException with message 8209, which lists the valid
 * names. createStage() goes through getVerificationType() first, so it throws for exactly the same
 * pairings.
 */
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

  private static final String DBINST = "dbinst";

  private static final String DBCFG = "dbcfg";

  /**
   * @param mode 1 = pre-stage check, 2 = post-stage check
   */
  public static VerificationType getVerificationType(String stageID, int mode)
    throws InvalidStageException
  {
    if (CRSINST.equalsIgnoreCase(stageID))
    {
      // Any mode other than 1 gives the post-stage type; for example, mode 2 or mode 0 gives
      // POSTREQ_CRS_INST.
      return (mode == 1) ? VerificationType.PREREQ_CRS_INST
        : VerificationType.POSTREQ_CRS_INST;
    }
    if (PATCH.equalsIgnoreCase(stageID))
    {
      return (mode == 1) ? VerificationType.PREREQ_PATCH
        : VerificationType.POSTREQ_PATCH;
    }
    if (DBINST.equalsIgnoreCase(stageID) && mode == 1)
    {
      return VerificationType.PREREQ_DB_INST;
    }
    if (DBCFG.equalsIgnoreCase(stageID) && mode == 2)
    {
      return VerificationType.POSTREQ_DB_CONFIG;
    }
    throw new InvalidStageException(s_msgBundle.getMessage("8209", true,
      new String[] { stageID, CRSINST + ", " + PATCH + ", -pre " + DBINST
                     + ", -post " + DBCFG }));
  }

  public static Stage createStage(String stageID, int mode)
    throws InvalidStageException, StageInitException
  {
    VerificationType vType = getVerificationType(stageID, mode);
    if (CRSINST.equalsIgnoreCase(stageID))
    {
      return new ClusterSvcSetupStage(mode);
    }
    if (PATCH.equalsIgnoreCase(stageID))
    {
      return new PatchAppStage(mode);
    }
    // Only dbinst with mode 1 or dbcfg with mode 2 get this far, so vType is PREREQ_DB_INST or
    // POSTREQ_DB_CONFIG.
    return new DatabaseStage(mode, vType);
  }
}
