package oracle.ops.verification.framework.engine.factory.context;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.ParamPreReq;
import oracle.cluster.verification.VerificationAPIConstants;
import oracle.cluster.verification.nodemgr.NodeManagerException;
import oracle.cluster.verification.nodemgr.NodeManagerFactory;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * What the tasks of a verification session share: the kind of verification,
 * its parameters and the answers derived from the command line and the CVU
 * variables.
 */
public class GlobalVerificationContext
{
  /**
   * Created eagerly when the class loads: one shared context per JVM.
   */
  private static GlobalVerificationContext s_instance =
    new GlobalVerificationContext();

  /** tasks that failed and make an upgrade impossible */
  private static List<Task> s_fatalFailures = new ArrayList<Task>();

  /**
   * Null until a stage or component sets it. Until then isPreCRS, isPatchOperation and isNodeAdd
   * all return false.
   */
  private VerificationType m_verificationType;

  private ParamPreReq m_paramPreReq;

  private boolean m_cvuQdiskPackageCheckAdded = false;

  public static GlobalVerificationContext getInstance()
  {
    return s_instance;
  }

  public VerificationType getVerificationType()
  {
    return m_verificationType;
  }

  public void setVerificationType(VerificationType verificationType)
  {
    Trace.out("Verification type: " + verificationType);
    m_verificationType = verificationType;
  }

  public ParamPreReq getParamPrereq()
  {
    return m_paramPreReq;
  }

  public void setParamPrereq(ParamPreReq paramPreReq)
  {
    m_paramPreReq = paramPreReq;
  }

  public static List<Task> getFatalFailures()
  {
    // Returns the live static list, not a copy. It only grows through addFatalFailure and is never
    // cleared here, and duplicates are kept.
    return s_fatalFailures;
  }

  public static void addFatalFailure(Task task)
  {
    s_fatalFailures.add(task);
  }

  public ParamManager getParamManager()
  {
    try
    {
      // Returns null, after tracing the message, when the parameter manager is uninitialized.
      // Callers must check for null, as isASMCheck does.
      return ParamManager.getInstance();
    }
    catch (UninitializedParamManagerException upme)
    {
      Trace.out(upme.getMessage());
      return null;
    }
  }

  public static boolean isUpgrade()
  {
    // Calling equalsIgnoreCase on the constant means an unset variable gives false rather than an
    // exception. isCRSSoftwareOnlyInstall relies on the same pattern.
    return VerificationAPIConstants.VAR_VAL_UPGRADE.equalsIgnoreCase(
      CVUVariables.getValue(CVUVariableConstants.INSTALL_OPTION));
  }

  public boolean isCRSSoftwareOnlyInstall()
  {
    return VerificationAPIConstants.VAR_VAL_CRS_SOFT_ONLY.equalsIgnoreCase(
      CVUVariables.getValue(CVUVariableConstants.INSTALL_OPTION));
  }

  public boolean isRolling()
  {
    // parseBoolean is true only for "true" in any case. Null or any other value means not rolling.
    return Boolean.parseBoolean(
      CVUVariables.getValue(CVUVariableConstants.ISROLLING));
  }

  public boolean isRollingUpgrade()
  {
    return isUpgrade() && isRolling();
  }

  /**
   * Silent installs are run by the installer, never from this command line.
   */
  public static boolean isSilentInstall()
  {
    return false;
  }

  /**
   * @return whether the checks come before the clusterware is installed; the
   *         farm health check examines the machines of a cluster to be
   *         installed, as its install configuration file describes it
   */
  public boolean isPreCRS()
  {
    return m_verificationType == VerificationType.PREREQ_CRS_INST
      || m_verificationType == VerificationType.PREREQ_SI_HA_INST
      || m_verificationType == VerificationType.PREREQ_FARM_HEALTH;
  }

  public boolean isPatchOperation()
  {
    return m_verificationType == VerificationType.PREREQ_PATCH
      || m_verificationType == VerificationType.POSTREQ_PATCH;
  }

  public boolean isNodeAdd()
  {
    return m_verificationType == VerificationType.PREREQ_NODE_ADD
      || m_verificationType == VerificationType.PREREQ_RACNODE_ADD
      || m_verificationType == VerificationType.POSTREQ_NODE_ADD;
  }

  public boolean isASMCheck()
  {
    ParamManager pm = getParamManager();
    // A missing parameter manager counts as no ASM check.
    return pm != null && pm.checkASM();
  }

  /**
   * @return whether an OCR or voting disk location is an ASM disk group
   *         (written "+NAME")
   */
  public boolean isOCROrVdiskOnASM()
  {
    // Both lists are joined into one comma list. For example, "+DATA,/dev/raw1" and "/dev/raw2"
    // give "+DATA,/dev/raw1,/dev/raw2", and "+DATA" starts with "+", so the result is true.
    String locations =
      CVUVariables.getValue(CVUVariableConstants.OCR_LOCATIONS) + ","
      + CVUVariables.getValue(CVUVariableConstants.VOTING_LOCATIONS);
    for (String location : locations.split(","))
    {
      if (location.trim().startsWith("+"))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the ASM disk groups named in the ASM_DISKGROUP variable
   */
  public String[] getASMDiskGroups()
  {
    String diskGroups = CVUVariables.getValue(CVUVariableConstants.ASM_DISKGROUP);
    if (!VerificationUtil.isStringGood(diskGroups))
    {
      return null;
    }
    // Pieces are not trimmed: "DATA, FRA" yields "DATA" and " FRA".
    return diskGroups.split(",");
  }

  public String getRequestedRelease()
  {
    return VerificationUtil.getRequestedRelease();
  }

  public String getCRSHome()
  {
    return VerificationUtil.getCRSHome();
  }

  public String getOracleBase()
  {
    return CVUVariables.getValue(CVUVariableConstants.ORACLE_BASE);
  }

  public boolean isHAConfigured()
  {
    return VerificationUtil.isHAConfigured();
  }

  public boolean isUnixSystem()
  {
    return !VerificationUtil.isPlatformWindows();
  }

  public boolean isBigCluster()
  {
    try
    {
      // Any NodeManagerException, including one from getNodeManager, is treated as not a big
      // cluster.
      return NodeManagerFactory.getInstance().getNodeManager().isBigCluster();
    }
    catch (NodeManagerException nme)
    {
      return false;
    }
  }

  /**
   * @return whether the user asked to skip the checks that need root
   */
  public boolean skipRootRequiredChecks()
  {
    // Reads the JVM system property on every call. Only "true", in any case, skips the root
    // checks.
    return Boolean.parseBoolean(
      System.getProperty(VerificationAPIConstants.PROPERTY_SKIP_ROOT_CHECKS));
  }

  public boolean isCVUQdiskPackageCheckAdded()
  {
    return m_cvuQdiskPackageCheckAdded;
  }

  public void setCVUQdiskPackageCheckAdded(boolean added)
  {
    m_cvuQdiskPackageCheckAdded = added;
  }

  /**
   * Returns false regardless of the environment, as do the remaining cloud and appliance queries
   * below.
   */
  public boolean isDHCPConfigured()
  {
    return false;
  }

  public boolean isApplicationCluster()
  {
    return false;
  }

  public boolean isDomainServicesCluster()
  {
    return false;
  }

  public boolean isOPCEnv()
  {
    return false;
  }

  public boolean isOracleCloud()
  {
    return false;
  }

  public boolean isExaCloudEnv()
  {
    return false;
  }

  public boolean isODALiteEnv()
  {
    return false;
  }

  public boolean isVMLiteEnv()
  {
    return false;
  }

  public boolean isBMLiteEnv()
  {
    return false;
  }
}
