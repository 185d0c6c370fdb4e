package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.storage.ASMDiskGroup;

/**
 * ASM instances and disk groups, read with srvctl and asmcmd of the Grid home.
 */
public class ASMDiskGroupsUtil
{
  private static final String ASM_RUNNING = "ASM is running on ";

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
   * Fills the table with the ASM disk groups seen from each node.
   *
   * @return false if the disk groups could not be retrieved
   */
  public boolean getDiskGroups(String[] nodeList, ResultSet resultSet,
                               Hashtable<String, List<ASMDiskGroup>> nodeDiskGroups)
    throws ASMDiskGroupsUtilException
  {
    throw new UnsupportedOperationException("GAP: build ASMDiskGroup(name, Total_MB, Free_MB) from the lines of \"asmcmd lsdg --suppressheader\" (columns 8, 9, 14) for each node; needs an ASMDiskGroup constructor from the storage package");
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
