/*
 * Checks the environment once, when constructed, and then runs a single stage or component
 * verification. The constructor needs the parameter manager to be initialized and the cvdata
 * directory to exist, and it sets the report verbosity. Both verifyStage and verifyComponent
 * follow the same order. They check the three task data files, create the node manager for the
 * command line's node list, and have the matching factory build the stage or component. Finally
 * they return that object's verify() result. verifyStage also records the stage's verification
 * type in the global context before doing anything else.
 */
package oracle.ops.verification.framework.engine;

import java.io.File;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.nodemgr.NodeManagerFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.InvalidDataFileException;
import oracle.ops.verification.framework.engine.component.Component;
import oracle.ops.verification.framework.engine.component.ComponentFactory;
import oracle.ops.verification.framework.engine.component.ComponentInitException;
import oracle.ops.verification.framework.engine.component.InvalidComponentException;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.stage.InvalidStageException;
import oracle.ops.verification.framework.engine.stage.Stage;
import oracle.ops.verification.framework.engine.stage.StageFactory;
import oracle.ops.verification.framework.engine.stage.StageInitException;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.InvalidEnvironmentException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Runs the stage or the component asked for on the command line.
 */
public class ClusterVerifier implements VerificationConstants
{
  private static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  private ParamManager m_paramMgr;

  /**
   * @throws InvalidEnvironmentException when the command line was not parsed
   *         or the CV home holds no data directory
   */
  public ClusterVerifier() throws InvalidEnvironmentException
  {
    try
    {
      // ParamManager is only available after the command line has been parsed. Otherwise its
      // exception is rethrown as InvalidEnvironmentException, so a ClusterVerifier can never exist
      // without parameters.
      m_paramMgr = ParamManager.getInstance();
    }
    catch (UninitializedParamManagerException upme)
    {
      throw new InvalidEnvironmentException(upme.getMessage());
    }
    File dataDir = new File(getDataDir());
    // Only the directory is checked here. The data files inside it are checked again on each
    // verify call by checkDataFiles.
    if (!dataDir.isDirectory())
    {
      throw new InvalidEnvironmentException(s_msgBundle.getMessage("8216",
        true, new String[] { dataDir.getPath() }));
    }
    // Verbosity is set before any stage or component can print, so every report from this run
    // follows the verbose flag.
    ReportUtil.setVerbose(m_paramMgr.checkArgVerbose());
  }

  private static String getDataDir()
  {
    // "cv" is appended to the CV home with no separator. The result is "<home>/cv/cvdata" only
    // when getCVHome returns the home with a trailing separator.
    return VerificationUtil.getCVHome() + "cv" + FSEP + "cvdata";
  }

  /**
   * The task definition and placement files and their schema must be there,
   * else no task could be made.
   */
  private void checkDataFiles() throws InvalidDataFileException
  {
    String[] names = { "taskfactory.xsd", "taskdefinition.xml",
                       "taskplacement.xml" };
    // Stops at the first missing name. isFile is false for a directory, so a directory with one of
    // these names also fails.
    for (String name : names)
    {
      File file = new File(getDataDir(), name);
      if (!file.isFile())
      {
        throw new InvalidDataFileException(s_msgBundle.getMessage("8219",
          true, new String[] { file.getPath() }));
      }
    }
  }

  private void createNodeManager()
  {
    // The node manager is created from the command line's node list before the factory builds the
    // stage or component.
    NodeManagerFactory.getInstance()
      .createNodeManager(m_paramMgr.getNodeList(), false);
  }

  /**
   * @param mode 1 = pre-stage check, 2 = post-stage check
   * @return true when every check of the stage passed
   */
  public boolean verifyStage(String stageID, int mode)
    throws VerificationException, InvalidStageException, StageInitException,
           InvalidDataFileException
  {
    Trace.out("Verifying stage " + stageID + " mode " + mode);
    // The type is recorded first, so context answers such as isPreCRS reflect this stage while the
    // data files are checked and the stage is built.
    GlobalVerificationContext.getInstance()
      .setVerificationType(StageFactory.getVerificationType(stageID, mode));
    checkDataFiles();
    createNodeManager();
    Stage stage = StageFactory.createStage(stageID, mode);
    return stage.verify();
  }

  /**
   * @return true when every check of the component passed
   */
  public boolean verifyComponent(String compID)
    throws VerificationException, InvalidComponentException,
           ComponentInitException, InvalidDataFileException
  {
    Trace.out("Verifying component " + compID);
    checkDataFiles();
    createNodeManager();
    // The Component constructor records the component's own verification type in the global
    // context.
    Component component = ComponentFactory.createComponent(compID);
    return component.verify();
  }
}
