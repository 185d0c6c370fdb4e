/*
 * Serves as the command-line entry point for cluster verification. main first cleans the argument
 * list and, when a wrapper marker ends it, takes out a trailing log directory. It then resolves
 * the local host, sets up tracing, checks the platform and parses the arguments into the shared
 * ParamManager singleton. Last, it runs either a component check or a stage check through
 * ClusterVerifier. parseArguments must run before the no-argument ParamManager.getInstance(),
 * because main reads the instance that call builds. The handled error paths and the normal end all
 * go through removePidFileAndExit, which never returns.
 */
package oracle.ops.verification.client;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.common.ClusterException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.FixupUtility;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.security.NullSecurityManager;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.config.InvalidDataFileException;
import oracle.ops.verification.framework.engine.ClusterVerifier;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.component.ComponentInitException;
import oracle.ops.verification.framework.engine.component.InvalidComponentException;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.data.OperationMode;
import oracle.ops.verification.framework.engine.stage.InvalidStageException;
import oracle.ops.verification.framework.engine.stage.StageInitException;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.param.InvalidCommandlineException;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.util.Assert;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.InvalidEnvironmentException;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

public class CluvfyDriver
{
  private static String CV = "cv";

  private static String LOG = "log";

  /**
   * Recognised only when it sits third from last in an argument list that ends with the wrapper
   * marker, with the directory as the second-to-last entry.
   */
  private static String OPT_LOGDIR = "-logdir";

  /**
   * Set to the extracted log directory before setupTracingCLIMode runs, so tracing can use that
   * location.
   */
  private static String PROP_CV_TRACELOC = "CV_TRACELOC";

  /**
   * Platform line separator, used to frame console messages.
   */
  static final String LSEP = System.getProperty("line.separator");

  // Messages
  private static MessageBundle s_gMsgBundle = VerificationUtil
    .getMessageBundle("Prvg");

  /**
   * The Prvf bundle supplies most console messages; the Prvg bundle above is used only when
   * writing the upgrade end marker fails.
   */
  private static MessageBundle s_msgBundle = VerificationUtil
    .getMessageBundle("Prvf");

  /**
   * Filled once in main; if the lookup throws, the process exits before anything reads it.
   */
  private static String m_localHost = null;

  /**
   * Installs NullSecurityManager only when no security manager exists, so an existing one is kept;
   * main builds the driver only after tracing is set up.
   */
  public CluvfyDriver()
  {
    if (System.getSecurityManager() == null)
    {
      System.setSecurityManager(new NullSecurityManager());
      Trace.out("Security manager is set");
    }
  }

  /**
   * getInstance(cli, args) creates the singleton that main later fetches with no arguments;
   * validate throws InvalidCommandlineException, which main reports before exiting with status 1.
   */
  public void parseArguments(String[] args)
                      throws InvalidCommandlineException
  {
    ParamManager pm;

    pm = ParamManager.getInstance(OperationMode.cli, args);
    pm.validate(args);

    Trace.out("ParamManager contains:\r\n" + pm);
  }

  public static void main(String[] args)
  {
    String logdir = null;
    String releaseVer = null;
    ArrayList<String> argsTmp = null;

    // Drops null and empty entries, e.g. {"comp", "", "nodereach", null} becomes {"comp",
    // "nodereach"}; an empty array is left as is.
    if (args.length > 0)
    {
        argsTmp = new ArrayList<String>();
        for (String arg : args) {
          if (arg != null) {
            if (!arg.isEmpty()) {
              argsTmp.add(arg);
            }
          }
        }
        args = argsTmp.toArray(new String[0]);

    }

    // Example: {"stage","-pre","crsinst","-logdir","/tmp/x","_FROM_RUNCLUVFY"} has length 6 and
    // "-logdir" at index 3 = 6-3, so logdir becomes "/tmp/x" and the result is
    // {"stage","-pre","crsinst","_FROM_RUNCLUVFY"}; the marker itself is copied through.
    if (args.length > 0 && args[args.length - 1].equalsIgnoreCase("_FROM_RUNCLUVFY")) {
      argsTmp = new ArrayList<String>();
      for (int index = 0; index < args.length; index++) {
        // The length guard needs at least four entries; a "-logdir" anywhere else stays in the
        // list as an ordinary argument.
        if ((args.length > 3)
            && (args[index].equals(OPT_LOGDIR))
            && (index == (args.length - 3))) {
          logdir = args[args.length - 2];
          // Skips the directory value so it is not copied into the remaining arguments.
          index++;
        } else {
          argsTmp.add(args[index]);
        }
      }
      args = argsTmp.toArray(new String[0]);

      // The property is set only for a usable directory string; otherwise the default trace
      // location applies.
      if (VerificationUtil.isStringGood(logdir)) {
        System.setProperty(PROP_CV_TRACELOC, logdir);
      }
    }

    // Set the local host name:
    boolean saveTraceState = Trace.isTraceEnabled();
    // Tracing is switched off just for the host lookup and restored to its earlier state
    // afterwards.
    Trace.traceEnabled(false);

    try
    {
      m_localHost = VerificationUtil.getLocalHost();
    }
    catch (UnknownHostException uhe)
    {
      System.out.println(s_msgBundle.getMessage("0002", true) + LSEP
          + uhe.getMessage());
      // Exits with status 1, so setLocalHostName below only runs with a resolved host.
      removePidFileAndExit(1);
    }

    VerificationUtil.setLocalHostName(m_localHost);

    Trace.traceEnabled(saveTraceState);

    // Tracing setup errors are printed with message 8503, but the run continues; nothing is
    // printed when the status is 1 or the error list is empty.
    Result result = VerificationUtil.setupTracingCLIMode();
    if (result.getStatus() != 1 && !result.getErrors().isEmpty())
    {
      System.out.println(VerificationConstants.LSEP
                         + s_msgBundle.getMessage("8503", false)
                         + VerificationConstants.LSEP
                         + VerificationUtil.errorCollection2String(result
                                                                        .getErrors()));
    }
    // Building the driver here installs the security manager before any verification work.
    CluvfyDriver cluvfyDriver = new CluvfyDriver();

    // On an unsupported platform, prints the supported OS and architecture, dumps log data and
    // exits with status 1.
    if (!VerificationUtil.checkPlatform())
    {
      String suppos = VerificationUtil.getSupportedOSPlatform()
                                              .toString();
      String supparch = VerificationUtil.getSupportedArch();

      System.out.println(s_msgBundle.getMessage("9407", true,
                                                                  new String[] { suppos,
                                                                          supparch }));

      Trace.out("Invalid platform. This distribution is valid only for OS "
          + suppos + " running on hardware architecture " + supparch);
      VerificationLogData.traceLogData();
      removePidFileAndExit(1);
    }

    try
    {
      cluvfyDriver.parseArguments(args);
    }
    catch (InvalidCommandlineException e)
    {
      Trace.out(e.getMessage());
      Trace.stackTrace(e);
      System.out.println(e.getMessage());
      VerificationLogData.traceLogData();
      removePidFileAndExit(1);
    }

    ClusterVerifier clusterVfy = null;
    try
    {
      // An environment failure here is only traced, not printed to the console, before exiting
      // with status 1.
      clusterVfy = new ClusterVerifier();
    }
    catch (InvalidEnvironmentException iee)
    {
      Trace.out(iee.getMessage());
      VerificationLogData.traceLogData();
      removePidFileAndExit(1);
    }

    // Acts only when SRVM_ALLOW_RSH holds a value other than TRUE or FALSE. The value is
    // normalised from the grid active version: "TRUE" when isVersionPre reports that version
    // earlier than 12.2, otherwise "FALSE", which also covers an unavailable version.
    if (VerificationUtil.isOTN()) {
      String rshProperty = System.getProperty("SRVM_ALLOW_RSH");
      if (rshProperty != null && !"TRUE".equalsIgnoreCase(rshProperty)
          && !"FALSE".equalsIgnoreCase(rshProperty)) {
        Trace.out("Release option(-r) is not provided. Check for source home version");
        releaseVer = CVUVariables
            .getValue(CVUVariableConstants.GRID_ACTIVE_VERSION);
        if (VerificationUtil.isStringGood(releaseVer)
            && VerificationUtil.isVersionPre(releaseVer, "12.2")) {
          Trace.out("Found pre 12.2 GI home. Setting RSH fallback to true");
          System.setProperty("SRVM_ALLOW_RSH", "TRUE");
        } else {
          Trace.out("Found post 122 GI home. RSH is not supported starting from 122. Setting it to false");
          System.setProperty("SRVM_ALLOW_RSH", "FALSE");
        }
      }
    }

    ParamManager pm = null;

    int exitStatusVal = 0;

    try
    {
      // Returns the instance built in parseArguments; if none exists, the process exits, so pm is
      // non-null past this block.
      pm = ParamManager.getInstance();
    }
    catch (UninitializedParamManagerException upme)
    {
      Trace.out(upme.getMessage());
      System.out.println(upme.getMessage());
      VerificationLogData.traceLogData();
      removePidFileAndExit(1);
    }

    // Either fixup option marks fixups as required by default; only the plain fixup option also
    // enables their execution in the stage branch.
    if (pm.checkArgFixup() || pm.checkArgFixupNoExecute())
    {
      FixupUtility.setDefaultFixupRequirement(true);
    }

    // A component request takes precedence; the stage branch is tried only when no component was
    // named.
    if (pm.checkArgComp())
    {
      boolean compChkSuccessful = false;
      try
      {

        // Free space in the CVU work directory is asserted before the component check runs.
        Assert.assertFreeSpaceForCVUWorkDir(VerificationUtil
                                                           .getDestLoc());
        compChkSuccessful = clusterVfy.verifyComponent(pm.getCompID());
      }
      catch (VerificationException ve)
      {
        Trace.out("VERIFICATIONEXCEPTION: " + ve.getClass()
            + ". MESG: " + ve.getMessage());
        Trace.stackTrace(ve);
        System.out.println(ve.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (InvalidComponentException ice)
      {
        Trace.out("INVALIDECOMPONENTEXCEPTION: " + ice.getMessage());
        Trace.stackTrace(ice);
        System.out.println(ice.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (ComponentInitException e)
      {
        Trace.out("COMPONENTINITEXCEPTION: " + e.getMessage());
        Trace.stackTrace(e);
        System.out.println(e.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (InvalidDataFileException idfe)
      {
        Trace.out("INVALIDDATAFILEEXCEPTION: " + idfe.getMessage());
        Trace.stackTrace(idfe);
        System.out.println(idfe.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (RuntimeException e)
      {
        Trace.out("RUNTIMEEXCEPTION: " + e.getClass() + ". MESG: "
            + e.getMessage());
        Trace.stackTrace(e);
        VerificationLogData.logError("RUNTIMEEXCEPTION: "
            + e.getClass() + "\nMESG : " + e.getMessage()
            + "\n" + Trace.getStackTrace(e));
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (ExceptionInInitializerError ei)
      {
        Throwable excepCause = ei.getCause();
        VerificationUtil.traceAndLog("EXCEPTIONININITIALIZERERROR: "
            + ei.getClass() + LSEP + "MESG: " + ei.getMessage() + LSEP
            + "CAUSE: " + ei.getCause());
        if (excepCause != null)
        {
          Trace.stackTrace(excepCause);
          System.out.println(excepCause.getMessage());
        }
        else
        {
          Trace.stackTrace(ei);
          VerificationLogData.logError("EXCEPTIONININITIALIZERERROR: "
              + ei.getClass() + LSEP + "MESG: " + ei.getMessage()
              + LSEP + Trace.getStackTrace(ei));
          System.out.println(LSEP
              + s_msgBundle.getMessage("7508", false) + LSEP);
        }
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }

      // A check that returns false without throwing still leads to exit status 1.
      exitStatusVal = compChkSuccessful ? 0 : 1;
    }

    else if (pm.checkArgStage())
    {
      boolean stageChkSuccessful = false;

      try
      {
        // 1 = pre-stage check, 2 = post-stage check
        int mode = pm.checkArgPre() ? 1
            : 2;
        // Only the executing fixup option enables running fixups; the no-execute variant was
        // handled earlier and leaves execution off.
        if (pm.checkArgFixup())
        {
          FixupUtility.setExecuteFixups(true);
        }
        
        // Free space is asserted after the fixup flags are set and before the stage check.
        Assert.assertFreeSpaceForCVUWorkDir(VerificationUtil.getDestLoc());
        
        stageChkSuccessful = clusterVfy.verifyStage(pm.getStageID(),
                                                                 mode);
      }
      catch (VerificationException ve)
      {
        Trace.out("VERIFICATIONEXCEPTION: " + ve.getClass()
            + ". MESG: " + ve.getMessage());
        Trace.stackTrace(ve);
        System.out.println(ve.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }

      catch (InvalidStageException ise)
      {
        Trace.out("INVALIDSTAGEEXCEPTION: " + ise.getMessage());
        Trace.stackTrace(ise);
        System.out.println(ise.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (StageInitException e)
      {
        Trace.out("STAGEINITEXCEPTION: " + e.getMessage());
        Trace.stackTrace(e);
        System.out.println(e.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (InvalidDataFileException idfe)
      {
        Trace.out("INVALIDDATAFILEEXCEPTION: " + idfe.getMessage());
        Trace.stackTrace(idfe);
        System.out.println(idfe.getMessage());
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }
      catch (ExceptionInInitializerError ei)
      {
        Throwable excepCause = ei.getCause();
        VerificationUtil.traceAndLog("EXCEPTIONININITIALIZERERROR: MESG: "
            + ei.getMessage() + LSEP + "CAUSE: " + ei.getCause());
        if (excepCause != null)
        {
          Trace.stackTrace(excepCause);
          System.out.println(excepCause.getMessage());
        }
        else
        {
          Trace.stackTrace(ei);
          VerificationLogData.logError("EXCEPTIONININITIALIZERERROR: "
              + ei.getClass() + LSEP + "MESG: " + ei.getMessage()
              + LSEP + Trace.getStackTrace(ei));
          System.out.println(LSEP
              + s_msgBundle.getMessage("7508", false) + LSEP);
        }
        System.out.println(LSEP
            + s_msgBundle.getMessage("0007", false) + LSEP);
        VerificationLogData.traceLogData();
        removePidFileAndExit(1);
      }

      exitStatusVal = stageChkSuccessful ? 0 : 1;
      // For a GI upgrade, the end marker is written only when GlobalVerificationContext recorded
      // no fatal failures. A failure to write the marker forces status 1 even if the stage passed.
      if (pm.checkArgGIUpgrade())
      {
        List<Task> fatalFailures = GlobalVerificationContext
          .getFatalFailures();
        if (fatalFailures.isEmpty())
        {
          Trace.out("Successful Upgrade; OCR Marker is being written");
          try
          {
            CommonFactory.getInstance().getCluster()
              .setUpgradeEndMarker();
          }
          catch (ClusterException ce)
          {
            System.out
              .println(LSEP
                + s_gMsgBundle.getMessage("10530",
                  true,
                  new String[] { "setUpgradeEndMarker-ClustExcep" }));
            Trace.stackTrace(ce);
            exitStatusVal = 1;
          }
          catch (ManageableEntityException mee)
          {
            System.out
              .println(LSEP
                + s_gMsgBundle.getMessage("10530",
                  true,
                  new String[] { "setUpgradeEndMarker-ManageEntityExcep" }));
            Trace.stackTrace(mee);
            exitStatusVal = 1;
          }
        }
        else
        {
          // With fatal failures, no marker is written and the status stays as the stage result set
          // above; each failed task's name, message IDs and details are traced.
          Trace
            .out("Following [%d] POST Upgrade checks failed;No upgrade end Marker is being written to OCR",
                 new Object[] { fatalFailures.size() });
          for (Task t : fatalFailures)
          {
            Trace.out(t.getElementName() + t.getErrorMessageIDs());
            Trace.out(t.getTaskErrorDetailsContent());
          }
        }
      }
    }
    else
    {
      // Neither a component nor a stage was requested, so the run ends with status 1.
      Trace.out("ERROR: Stage or comp was not defined");
      exitStatusVal = 1;
    }

    // Log data is dumped only for a failing run, since the error paths above dump it themselves
    // before exiting.
    if (exitStatusVal != 0)
    {
      VerificationLogData.traceLogData();
    }
    Trace.out("==== cluvfy exiting normally.");
    removePidFileAndExit(exitStatusVal);
  }

  /**
   * Never returns. In resource mode it deletes the CVU pid file if present, ignoring the delete
   * result, then closes the trace and exits with the given status.
   */
  private static void removePidFileAndExit(int exitStatus)
  {
    // remove pid file if we were in resource mode
    if (VerificationUtil.isCVUResource())
    {
      String pidFilePath = VerificationUtil.getCVUResourcePidFile();
      File cvuResourcePidFile = new File(pidFilePath);
      if (cvuResourcePidFile.exists())
      {
        Trace.out("removing file " + pidFilePath);
        cvuResourcePidFile.delete();
      }
    }

    // close trace file and exit
    Trace.close();
    System.exit(exitStatus);
  }
}
