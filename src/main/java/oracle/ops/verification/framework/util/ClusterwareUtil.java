package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.common.ClusterUpgradeState;
import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.gpnp.GPnPProfile;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.CollectionResultImpl;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtilConstants;

/**
 * Queries of the installed Oracle Clusterware that run the tools of the
 * Clusterware home (VerificationUtil.getCRSHome()): crsctl, olsnodes,
 * ocrcheck and orabase.
 */
public class ClusterwareUtil
{
  // in the output of "crsctl query crs activeversion -f"
  private static final String UPGRADE_STATE_LABEL = "upgrade state is [";
  private static final String ACTIVE_PATCH_LABEL = "active patch level is [";

  // in the output of "crsctl query crs/has softwarepatch"
  private static final String PATCH_LEVEL_LABEL = " is [";

  // in the output of "crsctl query crs releasepatch"
  private static final String RELEASE_PATCH_LABEL = "release patch level is [";

  // in the output of "ocrcheck -config"
  private static final String OCR_FILE_LABEL = "Device/File Name";

  /**
   * @return the upgrade state of the cluster, or null with the error in the
   *         result set
   */
  public static ClusterUpgradeState getClusterUpgradeState(ResultSet resultSet)
  {
    String state = getActiveVersionField(UPGRADE_STATE_LABEL, resultSet);
    if (state == null)
    {
      return null;
    }
    ClusterUpgradeState upgradeState = ClusterUpgradeState.getMember(state);
    if (upgradeState == null)
    {
      addError(resultSet, VerificationUtil.getLocalNode(),
               "Unknown cluster upgrade state \"" + state + "\"");
    }
    return upgradeState;
  }

  /**
   * @return the active patch level of the cluster, or null with the error in
   *         the result set
   */
  public static String getClusterActivePatchLevel(ResultSet resultSet)
  {
    return getActiveVersionField(ACTIVE_PATCH_LABEL, resultSet);
  }

  /**
   * @return the software patch level of the node as the cluster registry
   *         (OCR) holds it ("crsctl query crs softwarepatch <node>"), or null
   *         with the error in the result set
   */
  public static String getSoftwarePatchLevel(String node, ResultSet resultSet)
  {
    String[] out = runLocal("crsctl", new String[] { "query", "crs",
                                                     "softwarepatch", node },
                            node, resultSet);
    return bracketValue(out, PATCH_LEVEL_LABEL, node, resultSet);
  }

  /**
   * @return the software patch level of the node as its local registry (OLR)
   *         holds it ("crsctl query has softwarepatch", run on the node), or
   *         null with the error in the result set
   */
  public static String getSoftwarePatchLevelFromOLR(String node,
                                                    ResultSet resultSet)
  {
    String[] out = runOnNode(node, "crsctl query has softwarepatch",
                             resultSet);
    return bracketValue(out, PATCH_LEVEL_LABEL, node, resultSet);
  }

  /**
   * @return the release patch level of the software on the node
   *         ("crsctl query crs releasepatch", run on the node), or null with
   *         the error in the result set
   */
  public static String getReleasePatchLevel(String node, ResultSet resultSet)
  {
    String[] out = runOnNode(node, "crsctl query crs releasepatch", resultSet);
    return bracketValue(out, RELEASE_PATCH_LABEL, node, resultSet);
  }

  /**
   * @return the OCR locations ("Device/File Name : <loc>" lines of
   *         "ocrcheck -config")
   */
  public static List<String> getOCRLocations() throws VerificationException
  {
    List<String> errors = new ArrayList<String>();
    String[] out = runCommand(VerificationUtil.getCRSHome(), "ocrcheck",
                              new String[] { "-config" }, errors);
    List<String> locations = new ArrayList<String>();
    if (out != null)
    {
      for (String line : out)
      {
        int idx = line.indexOf(':');
        if (line.contains(OCR_FILE_LABEL) && idx != -1)
        {
          locations.add(line.substring(idx + 1).trim());
        }
      }
    }
    if (locations.isEmpty())
    {
      throw new VerificationException("Failed to get the OCR locations. "
        + String.join(" ", errors));
    }
    return locations;
  }

  /**
   * @return the voting disk locations (the "(<path>)" of each numbered line
   *         of "crsctl query css votedisk")
   */
  public static List<String> getVoteDiskLocations() throws ClusterInfoException
  {
    List<String> errors = new ArrayList<String>();
    String[] out = runCommand(VerificationUtil.getCRSHome(), "crsctl",
                              new String[] { "query", "css", "votedisk" },
                              errors);
    List<String> locations = new ArrayList<String>();
    if (out != null)
    {
      for (String line : out)
      {
        line = line.trim();
        int from = line.indexOf('(');
        int to = line.indexOf(')', from + 1);
        if (line.matches("^\\d+\\..*") && from != -1 && to != -1)
        {
          locations.add(line.substring(from + 1, to).trim());
        }
      }
    }
    if (locations.isEmpty())
    {
      throw new ClusterInfoException("Failed to get the voting disk locations. "
        + String.join(" ", errors));
    }
    return locations;
  }

  /**
   * @return the nodes of the list that are members of the cluster (listed
   *         by "olsnodes"); every node checked gets status 1 in the result
   *         set, or 2 when olsnodes failed
   */
  public static List<String> getCRSConfiguredNodes(String[] nodeList,
                                                   ResultSet resultSet)
  {
    List<String> configuredNodes = new ArrayList<String>();
    List<String> errors = new ArrayList<String>();
    String[] out = runCommand(VerificationUtil.getCRSHome(), "olsnodes",
                              new String[0], errors);
    if (out == null)
    {
      resultSet.addResult(nodeList, 2);
      resultSet.addErrorDescription(nodeList, new ErrorDescription(
        String.join(" ", errors)));
      return configuredNodes;
    }
    for (String node : nodeList)
    {
      for (String clusterNode : out)
      {
        if (node.equalsIgnoreCase(clusterNode.trim()))
        {
          configuredNodes.add(node);
          break;
        }
      }
    }
    Trace.out("CRS configured nodes: " + configuredNodes);
    resultSet.addResult(nodeList, 1);
    return configuredNodes;
  }

  /**
   * @return the Oracle base of the home ("<home>/bin/orabase") with status 1,
   *         or status 2 and the error
   */
  public static CollectionResult<String> getOracleBase(String node, String home)
  {
    List<String> errors = new ArrayList<String>();
    String[] out = runCommand(home, "orabase", new String[0], errors);
    if (out == null || out.length == 0 || out[0].trim().length() == 0)
    {
      CollectionResultImpl<String> result = new CollectionResultImpl<String>(node, 2);
      result.addErrorDescription(new ErrorDescription("Failed to get the Oracle base of home "
        + home + ". " + String.join(" ", errors)));
      return result;
    }
    CollectionResultImpl<String> result = new CollectionResultImpl<String>(node, 1);
    result.setCollectedData(out[0].trim());
    return result;
  }

  /**
   * Starts the collection that follows a Clusterware installation: makes
   * the baseline report directory of the installation of this version
   * (<Oracle base>/crsdata/@global/cvu/baseline/install/<version>), where
   * the baseline of the installed software is kept.
   */
  public static void initiatePostInstallCollection(String crsActiveVersion)
  {
    Trace.out("Initiating the post-install collection of Clusterware "
      + crsActiveVersion);
    if (!VerificationUtil.isStringGood(crsActiveVersion))
    {
      Trace.out("The active version is not known; nothing is collected");
      return;
    }
    if (!VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.SRC_CRS_HOME_VERSION)))
    {
      CVUVariables.setValue(CVUVariableConstants.SRC_CRS_HOME_VERSION,
                            crsActiveVersion);
    }
    try
    {
      Trace.out("Post-install baseline directory: "
        + ReportUtilConstants.getCvuBaselineXmlReportDefaultDirPathForPostInstall());
    }
    catch (ClusterException e)
    {
      Trace.out("The post-install baseline directory could not be made: "
        + e.getMessage());
    }
  }

  /**
   * @return the GPnP profile of the cluster, from "gpnptool get" of the
   *         Clusterware home
   * @throws VerificationException if gpnptool fails or its profile cannot be read
   */
  public static GPnPProfile getGPnPProfile() throws VerificationException
  {
    List<String> errors = new ArrayList<String>();
    String[] out = runCommand(VerificationUtil.getCRSHome(), "gpnptool",
                              new String[] { "get", "-o-" }, errors);
    if (out == null)
    {
      throw new VerificationException(String.join(" ", errors));
    }
    // the profile's XML, without the lines gpnptool prints around it
    return new GPnPProfile(String.join("\n", out).replaceAll("(?s)^[^<]*|[^>]*$", ""));
  }

  // one bracketed field of "crsctl query crs activeversion -f"
  private static String getActiveVersionField(String label, ResultSet resultSet)
  {
    String node = VerificationUtil.getLocalNode();
    String[] out = runLocal("crsctl", new String[] { "query", "crs",
                                                     "activeversion", "-f" },
                            node, resultSet);
    return bracketValue(out, label, node, resultSet);
  }

  // the text within [] that follows the last occurrence of the label
  private static String bracketValue(String[] out, String label, String node,
                                     ResultSet resultSet)
  {
    if (out == null)
    {
      return null;
    }
    String text = String.join(" ", out);
    int from = text.lastIndexOf(label);
    int to = (from == -1) ? -1 : text.indexOf(']', from + label.length());
    if (to == -1)
    {
      addError(resultSet, node, "Unexpected output: " + text);
      return null;
    }
    return text.substring(from + label.length(), to).trim();
  }

  // the output lines of <CRS home>/bin/<tool> run locally, or null with
  // the error in the result set
  private static String[] runLocal(String tool, String[] args, String node,
                                   ResultSet resultSet)
  {
    List<String> errors = new ArrayList<String>();
    String[] out = runCommand(VerificationUtil.getCRSHome(), tool, args,
                              errors);
    if (out == null)
    {
      addError(resultSet, node, String.join(" ", errors));
    }
    return out;
  }

  // the output lines of <home>/bin/<tool> run locally, or null with the
  // error in the list
  private static String[] runCommand(String home, String tool, String[] args,
                                     List<String> errors)
  {
    if (!VerificationUtil.isStringGood(home))
    {
      errors.add("The Oracle home is not known");
      return null;
    }
    String[] cmd = new String[args.length + 1];
    cmd[0] = home + File.separator + "bin" + File.separator + tool;
    System.arraycopy(args, 0, cmd, 1, args.length);
    if (!new File(cmd[0]).exists())
    {
      errors.add("Command \"" + cmd[0] + "\" does not exist");
      return null;
    }
    CVUHelperExec exec = new CVUHelperExec(cmd, null);
    exec.execute();
    if (exec.getExitValue() != 0)
    {
      errors.add(exec.getCommandString() + " failed: "
        + exec.getOutputString() + " " + exec.getErrorString());
      return null;
    }
    return exec.getOutput();
  }

  /**
   * @return the output lines of "<CRS home>/bin/<cmd>" run on the node, or
   *         null with status 2 and the error in the result set
   */
  public static String[] runOnNode(String node, String cmd,
                                    ResultSet resultSet)
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (!VerificationUtil.isStringGood(crsHome))
    {
      addError(resultSet, node, "The Oracle Clusterware home is not known");
      return null;
    }
    Hashtable<String, String> output = new GlobalExecution().runExeWithOutput(
      new String[] { node }, crsHome + File.separator + "bin" + File.separator
        + cmd, resultSet);
    String value = VerificationUtil.fetchVerificationValue(output.get(node));
    String vres = VerificationUtil.fetchVerificationResult(output.get(node));
    if (!"0".equals(vres))
    {
      addError(resultSet, node, "Command \"" + cmd + "\" failed on node "
        + node + ": " + value);
      return null;
    }
    return value.split("\n");
  }

  private static void addError(ResultSet resultSet, String node, String errMsg)
  {
    Trace.out(errMsg);
    resultSet.addResult(node, 2);
    resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
  }
}
