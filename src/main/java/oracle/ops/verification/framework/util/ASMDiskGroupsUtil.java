package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.storage.ASMDiskGroup;
import oracle.ops.verification.resources.PrvgMsgID;

/**
 * ASM instances and disk groups, read with srvctl and asmcmd of the Grid home
 * (asmcmd lsdg on each node through exectask).
 */
public class ASMDiskGroupsUtil
{
  private static final String ASM_RUNNING = "ASM is running on ";

  private static MessageBundle s_gMsgBundle =
    VerificationUtil.getMessageBundle("Prvg");

  /**
   * Sorts the nodes into those where an ASM instance runs and those where
   * none runs, from "srvctl status asm" ("ASM is running on n1,n2" or
   * "ASM is not running.").
   */
  public void checkASMRunning(String[] nodeList, List<String> runningNodes,
                              List<String> failedNodes)
    throws ASMDiskGroupsUtilException
  {
    String home = ASMUtils.getGridHome();
    String srvctl = home + File.separator + "bin" + File.separator + "srvctl";
    if (!VerificationUtil.isStringGood(home) || !new File(srvctl).exists())
    {
      throw new ASMDiskGroupsUtilException("Failed to find srvctl in the Oracle Grid home \""
        + home + "\"");
    }
    CVUHelperExec exec = new CVUHelperExec(new String[] { srvctl, "status",
                                                          "asm" }, null);
    exec.execute();
    List<String> asmNodes = new ArrayList<String>();
    boolean reported = false;
    for (String line : exec.getOutput())
    {
      line = line.trim();
      if (line.startsWith(ASM_RUNNING))
      {
        reported = true;
        for (String node : line.substring(ASM_RUNNING.length()).split(","))
        {
          asmNodes.add(node.trim().toLowerCase());
        }
      }
      else if (line.startsWith("ASM is not running"))
      {
        reported = true;
      }
    }
    if (!reported)
    {
      throw new ASMDiskGroupsUtilException(exec.getCommandString() + " failed: "
        + exec.getOutputString() + " " + exec.getErrorString());
    }
    Trace.out("ASM is running on " + asmNodes);
    for (String node : nodeList)
    {
      if (asmNodes.contains(node.toLowerCase()))
      {
        runningNodes.add(node);
      }
      else
      {
        failedNodes.add(node);
      }
    }
  }

  /**
   * Fills the table with the ASM disk groups seen from each node: a line of
   * "asmcmd lsdg --suppressheader" per mounted disk group, its 8th, 9th and
   * 14th columns the total MB, the free MB and the name (ending with "/").
   * A node where asmcmd fails gets status 2 and the error in the result set.
   *
   * @return false if the disk groups could not be retrieved on any node
   */
  public boolean getDiskGroups(String[] nodeList, ResultSet resultSet,
                               Hashtable<String, List<ASMDiskGroup>> nodeDiskGroups)
    throws ASMDiskGroupsUtilException
  {
    String home = ASMUtils.getGridHome();
    if (!VerificationUtil.isStringGood(home))
    {
      throw new ASMDiskGroupsUtilException(s_gMsgBundle.getMessage(
        PrvgMsgID.ASM_DISK_GROUPS_NO_GRID_HOME, true));
    }
    String cmd = "-cv_oh " + home + " " + home + File.separator + "bin"
      + File.separator + "asmcmd lsdg --suppressheader";
    Hashtable output = new GlobalExecution().runExeWithOutput(nodeList, cmd,
                                                              resultSet);
    boolean retrieved = false;
    for (String node : nodeList)
    {
      Result result = resultSet.getResult(node);
      String execOut = (String)output.get(node);
      String value = (execOut != null)
        ? VerificationUtil.fetchVerificationValue(execOut) : null;
      if (result == null || result.getStatus() != 1 || value == null
          || !"0".equals(VerificationUtil.fetchVerificationResult(execOut)))
      {
        Trace.out("Failed to list the disk groups on node " + node + ": " + execOut);
        resultSet.addResult(node, 2);
        resultSet.addErrorDescription(node, new ErrorDescription(
          s_gMsgBundle.getMessage(PrvgMsgID.ASM_DISK_GROUPS_NOT_LISTED, true,
                                  new String[] { cmd, node })
          + (VerificationUtil.isStringGood(value) ? VerificationConstants.LSEP
             + value.trim() : "")));
        continue;
      }
      List<ASMDiskGroup> diskGroups = new ArrayList<ASMDiskGroup>();
      for (String line : value.split("\\r?\\n"))
      {
        String[] cols = line.trim().split("\\s+");
        if (cols.length < 14)
        {
          continue;
        }
        String name = cols[13].endsWith("/")
          ? cols[13].substring(0, cols[13].length() - 1) : cols[13];
        diskGroups.add(new ASMDiskGroup(name,
          new StorageSize(Double.parseDouble(cols[7]), StorageUnit.MBYTE),
          new StorageSize(Double.parseDouble(cols[8]), StorageUnit.MBYTE)));
      }
      Trace.out("Disk groups on node " + node + ": " + diskGroups.size());
      nodeDiskGroups.put(node, diskGroups);
      retrieved = true;
    }
    return retrieved;
  }

  /**
   * @return the number of mounted ASM disk groups (lines of
   *         "asmcmd lsdg --suppressheader")
   */
  public int getDiskGroupCount() throws ASMDiskGroupsUtilException
  {
    List<String> errors = new ArrayList<String>();
    String[] out = ASMUtils.runASMCMD(new String[] { "lsdg", "--suppressheader" },
                                      errors);
    if (out == null)
    {
      throw new ASMDiskGroupsUtilException(String.join(" ", errors));
    }
    int count = 0;
    for (String line : out)
    {
      if (line.trim().length() > 0)
      {
        count++;
      }
    }
    return count;
  }
}
