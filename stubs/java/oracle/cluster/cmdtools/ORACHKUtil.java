// Replacement for the Oracle orachk/exachk wrapper, written for this project from its callers: runs the tool and keeps its output lines.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvhMsgID;

/**
 * Runs "<home>/orachk" (or "<home>/exachk") silently with its output in a
 * work directory: -silentforce -output <workDir> [-nodes n1,n2] [-profile p].
 * The Result has status 1 and holds every output line (such as
 * JSON_RES_FILE=... and JSON_REC_FILE=...) as result information; a missing
 * tool or a non-zero exit throws CmdToolUtilException.
 */
public class ORACHKUtil
{
  private static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle(PrvhMsgID.facility);

  private String m_tool;

  private String m_workDir;

  private String[] m_nodeList = null;

  public ORACHKUtil(String home, String workDir)
  {
    this(home, workDir, false);
  }

  public ORACHKUtil(String home, String workDir, boolean isExadata)
  {
    m_tool = home + File.separator + (isExadata ? "exachk" : "orachk");
    m_workDir = workDir;
  }

  public void setNodeList(String[] nodeList)
  {
    m_nodeList = nodeList;
  }

  public Result performPreCRSInstChecks(boolean isUpgrade)
    throws CmdToolUtilException
  {
    return runChecks(isUpgrade ? "crs_preupgrade" : "crs_preinstall");
  }

  public Result performPreDBInstChecks(boolean isUpgrade)
    throws CmdToolUtilException
  {
    return runChecks(isUpgrade ? "db_preupgrade" : "db_preinstall");
  }

  public Result perfromPreDBConfigChecks() throws CmdToolUtilException
  {
    return runChecks("db_preconfig");
  }

  public Result performPostCRSInstChecks() throws CmdToolUtilException
  {
    return runChecks("crs_postinstall");
  }

  public Result performPostDBConfigChecks() throws CmdToolUtilException
  {
    return runChecks("db_postconfig");
  }

  public Result performHealthChecks() throws CmdToolUtilException
  {
    return runChecks(null);
  }

  private Result runChecks(String profile) throws CmdToolUtilException
  {
    if (!new File(m_tool).canExecute())
    {
      throw new CmdToolUtilException(s_msgBundle.getMessage(
        PrvhMsgID.ORACHK_COMMAND_NOT_FOUND, true, new String[] { m_tool }));
    }
    List<String> cmd = new ArrayList<String>(Arrays.asList(m_tool,
      "-silentforce", "-output", m_workDir));
    if (m_nodeList != null && m_nodeList.length > 0)
    {
      cmd.add("-nodes");
      cmd.add(String.join(",", m_nodeList));
    }
    if (profile != null)
    {
      cmd.add("-profile");
      cmd.add(profile);
    }
    RuntimeExec rt = CmdToolRunner.run(cmd.toArray(new String[0]), null);
    if (rt.getExitValue() != 0)
    {
      Trace.out("orachk exited with " + rt.getExitValue());
      throw new CmdToolUtilException(s_msgBundle.getMessage(
        PrvhMsgID.ORACHK_COMMAND_FAILED, true, new String[] { m_tool,
        String.valueOf(rt.getExitValue()), CmdToolRunner.join(rt.getError()) }));
    }
    Result result = new Result(VerificationUtil.getLocalNode());
    if (rt.getOutput() != null)
    {
      for (String line : rt.getOutput())
      {
        result.addResultInfo(line);
      }
    }
    result.setStatus(1);
    return result;
  }
}
