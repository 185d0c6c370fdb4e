package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.helper.CVUHelperConstants;

/**
 * Queries of the installed Oracle Clusterware that run cvuhelper or srvctl
 * of the Clusterware home (VerificationUtil.getCRSHome()) on the local node.
 */
public class CVUHelperUtil implements CVUHelperConstants
{
  private static final String ASM_LOCAL = "LOCAL";
  private static final String ASM_NEAR = "NEAR";
  private static final String ASM_FAR = "FAR";

  // ASM mode of the cluster, fetched once
  private static String s_asmMode = null;

  /**
   * Runs cvuhelper of the Clusterware home with the given arguments.
   *
   * @param env
   *          NAME=value settings added to the current environment, or null
   */
  public static CVUHelperExec runCVUHelper(String[] args, String[] env)
    throws CVUHelperException
  {
    String helper = getHomeCommand(CVUHELPER_NAME);
    if (helper == null)
    {
      throw new CVUHelperException("Failed to find " + CVUHELPER_NAME
        + " in the Oracle Clusterware home \"" + VerificationUtil.getCRSHome()
        + "\"");
    }
    String[] cmd = new String[args.length + 1];
    cmd[0] = helper;
    System.arraycopy(args, 0, cmd, 1, args.length);
    CVUHelperExec helperExec = new CVUHelperExec(cmd, env);
    helperExec.execute();
    return helperExec;
  }

  /**
   * @return the result that cvuhelper reported (1 success, 2 failure); 2 when
   *         the output holds none
   */
  public static int fetchVerificationStatus(String output)
  {
    String res = tagText(output, CVUHELPER_RES_START, CVUHELPER_RES_END);
    if (res != null)
    {
      try
      {
        return Integer.parseInt(res.trim());
      }
      catch (NumberFormatException e)
      {
        Trace.out("Bad cvuhelper result " + res);
      }
    }
    return 2;
  }

  /**
   * @return the error messages in the cvuhelper output lines
   */
  public static String[] fetchError(String[] output)
  {
    return fetchTagged(output, CVUHELPER_ERR_START, CVUHELPER_ERR_END);
  }

  /**
   * @return the data lines in the cvuhelper output lines
   */
  public static String[] fetchOutput(String[] output)
  {
    return fetchTagged(output, CVUHELPER_OUT_START, CVUHELPER_OUT_END);
  }

  /**
   * @return one line per SCAN of the cluster, or null when cvuhelper failed
   */
  public static String[] getScanInfo(String[] nodeList, ResultSet resultSet)
  {
    Result result = new Result(VerificationUtil.getLocalNode());
    String[] scanInfo = getHelperOutput(new String[] { CVUHELPER_GET_SCAN_INFO },
                                        result);
    if (scanInfo == null)
    {
      resultSet.addResult(nodeList, 2);
      for (VerificationError err : result.getErrors())
      {
        resultSet.addErrorDescription(nodeList, (ErrorDescription) err);
      }
      return null;
    }
    resultSet.addResult(nodeList, 1);
    return scanInfo;
  }

  /**
   * @return one line per VIP network of the cluster, or null when cvuhelper
   *         failed
   */
  public static String[] getVIPNetworkInfo(ResultSet resultSet)
  {
    Result result = new Result(VerificationUtil.getLocalNode());
    String[] netInfo = getHelperOutput(new String[] { CVUHELPER_GET_VIP_NETWORK_INFO },
                                       result);
    if (netInfo == null)
    {
      resultSet.addResult(result.getNode(), result);
    }
    return netInfo;
  }

  /**
   * @return true if ASM of this cluster is a local (non-Flex) ASM
   */
  public static boolean isASMLocal()
  {
    return ASM_LOCAL.equals(getASMMode());
  }

  /**
   * @return true if Flex ASM instances run on the nodes of this cluster
   */
  public static boolean isASMNear()
  {
    return ASM_NEAR.equals(getASMMode());
  }

  /**
   * @return true if this cluster uses the ASM of another cluster
   */
  public static boolean isASMFar()
  {
    return ASM_FAR.equals(getASMMode());
  }

  /**
   * @return the ASM instance count ("ASM instance count: N" of
   *         "srvctl config asm"); -1 for ALL or when unknown
   */
  public static int getASMCount()
  {
    String count = getASMConfigValue("ASM instance count:",
                                     new Result(VerificationUtil.getLocalNode()));
    if (count != null)
    {
      try
      {
        return Integer.parseInt(count);
      }
      catch (NumberFormatException e)
      {
        Trace.out("ASM instance count is " + count);
      }
    }
    return -1;
  }

  /**
   * @return the ASM home ("ASM home: <path>" of "srvctl config asm"), or
   *         null with the errors in the result
   */
  public static String getASMhome(Result result)
  {
    return getASMConfigValue("ASM home:", result);
  }

  /**
   * @return the value of the ASM instance parameter, or null with the errors
   *         in the result
   */
  public static String getASMParameter(String paramName, Result result)
  {
    String[] value = getHelperOutput(new String[] { CVUHELPER_GET_ASM_PARAMETER,
                                                    paramName }, result);
    if (value == null || value.length == 0)
    {
      return null;
    }
    return value[0].trim();
  }

  /**
   * @return true if the management database instance is running
   *         ("srvctl status mgmtdb" reports "... is running on node ...")
   */
  public static boolean isMgmtDBRunning() throws CVUHelperException
  {
    String srvctl = getHomeCommand("srvctl");
    if (srvctl == null)
    {
      throw new CVUHelperException("Failed to find srvctl in the Oracle Clusterware home \""
        + VerificationUtil.getCRSHome() + "\"");
    }
    CVUHelperExec exec = new CVUHelperExec(new String[] { srvctl, "status",
                                                          "mgmtdb" }, null);
    exec.execute();
    if (exec.getExitValue() != 0)
    {
      throw new CVUHelperException(exec.getCommandString() + " failed: "
        + exec.getOutputString() + " " + exec.getErrorString());
    }
    for (String line : exec.getOutput())
    {
      if (line.contains(" is running"))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the size in GB used by the management database data files, or
   *         null with the errors in the result
   */
  public static String getMgmtDBUsedSize(Result result)
    throws CVUHelperException
  {
    CVUHelperExec helperExec = runCVUHelper(new String[] { CVUHELPER_GET_MGMTDB_USED_SIZE },
                                            null);
    String[] size = checkHelperOutput(helperExec, result);
    if (size == null || size.length == 0)
    {
      return null;
    }
    return size[0].trim();
  }

  // LOCAL, NEAR or FAR from cvuhelper; null when it could not be fetched
  private static synchronized String getASMMode()
  {
    if (s_asmMode == null)
    {
      String[] mode = getHelperOutput(new String[] { CVUHELPER_GET_ASM_MODE },
                                      new Result(VerificationUtil.getLocalNode()));
      if (mode != null && mode.length > 0)
      {
        s_asmMode = mode[0].trim().toUpperCase();
      }
      Trace.out("ASM mode is " + s_asmMode);
    }
    return s_asmMode;
  }

  // the text after the given label in the output of "srvctl config asm"
  private static String getASMConfigValue(String label, Result result)
  {
    String srvctl = getHomeCommand("srvctl");
    if (srvctl == null)
    {
      addError(result, "Failed to find srvctl in the Oracle Clusterware home \""
        + VerificationUtil.getCRSHome() + "\"");
      return null;
    }
    CVUHelperExec exec = new CVUHelperExec(new String[] { srvctl, "config",
                                                          "asm" }, null);
    exec.execute();
    if (exec.getExitValue() == 0)
    {
      for (String line : exec.getOutput())
      {
        line = line.trim();
        if (line.startsWith(label))
        {
          return line.substring(label.length()).trim();
        }
      }
    }
    addError(result, exec.getCommandString() + " did not report \"" + label
      + "\": " + exec.getOutputString() + " " + exec.getErrorString());
    return null;
  }

  // the data lines of a cvuhelper run, or null with the errors in the result
  private static String[] getHelperOutput(String[] args, Result result)
  {
    try
    {
      return checkHelperOutput(runCVUHelper(args, null), result);
    }
    catch (CVUHelperException e)
    {
      addError(result, e.getMessage());
      return null;
    }
  }

  private static String[] checkHelperOutput(CVUHelperExec helperExec,
                                            Result result)
  {
    String[] output = helperExec.getOutput();
    if (helperExec.getExitValue() != 0
        || fetchVerificationStatus(helperExec.getOutputString()) == 2)
    {
      String errMsg = VerificationUtil.strArr2String(fetchError(output), " ");
      if (errMsg == null || errMsg.trim().length() == 0)
      {
        errMsg = helperExec.getCommandString() + " failed: "
          + helperExec.getErrorString();
      }
      addError(result, errMsg);
      return null;
    }
    return fetchOutput(output);
  }

  private static void addError(Result result, String errMsg)
  {
    Trace.out(errMsg);
    result.setStatus(2);
    result.addErrorDescription(new ErrorDescription(errMsg));
  }

  // <CRS home>/bin/<name> if it exists
  private static String getHomeCommand(String name)
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (!VerificationUtil.isStringGood(crsHome))
    {
      return null;
    }
    File cmd = new File(crsHome + File.separator + "bin" + File.separator
      + name);
    return cmd.exists() ? cmd.getPath() : null;
  }

  private static String[] fetchTagged(String[] output, String start, String end)
  {
    List<String> texts = new ArrayList<String>();
    if (output != null)
    {
      for (String line : output)
      {
        String text = tagText(line, start, end);
        if (text != null)
        {
          texts.add(text);
        }
      }
    }
    return texts.toArray(new String[0]);
  }

  private static String tagText(String text, String start, String end)
  {
    int from = (text == null) ? -1 : text.indexOf(start);
    if (from == -1)
    {
      return null;
    }
    from += start.length();
    int to = text.indexOf(end, from);
    return (to == -1) ? null : text.substring(from, to);
  }
}
