package oracle.ops.verification.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * ASM facts read with asmcmd of the Grid home on the local node.
 */
public class ASMUtils
{
  /**
   * @return the directory of the sqlnet.ora file of the ASM instance:
   *         <Grid home>/network/admin
   */
  public static String getSqlNetPath()
  {
    return getGridHome() + File.separator + "network" + File.separator
      + "admin";
  }

  /**
   * @return the location of the ASM SPFILE ("asmcmd spget"), or null with
   *         the error in the result set
   */
  public static String getSPFileLocation(ResultSet resultSet)
  {
    List<String> errors = new ArrayList<String>();
    String[] out = runASMCMD(new String[] { "spget" }, errors);
    if (out == null || out.length == 0)
    {
      addErrors(resultSet, errors);
      return null;
    }
    return out[0].trim();
  }

  /**
   * @return the locations of the ASM SPFILE backups, one per line of
   *         "asmcmd find --type ASMPARAMETERBACKUP + *", or null with the
   *         error in the result set
   */
  public static List<String> getSPFileBackupLocations(ResultSet resultSet)
  {
    List<String> errors = new ArrayList<String>();
    String[] out = runASMCMD(new String[] { "find", "--type",
                                            "ASMPARAMETERBACKUP", "+", "*" },
                             errors);
    if (out == null)
    {
      addErrors(resultSet, errors);
      return null;
    }
    List<String> locations = new ArrayList<String>();
    for (String line : out)
    {
      if (line.trim().length() > 0)
      {
        locations.add(line.trim());
      }
    }
    return locations;
  }

  /**
   * Runs "<Grid home>/bin/asmcmd <args>" with ORACLE_HOME set to the Grid home.
   *
   * @return the output lines, or null with the error in the list
   */
  static String[] runASMCMD(String[] args, List<String> errors)
  {
    String home = getGridHome();
    if (!VerificationUtil.isStringGood(home))
    {
      errors.add("The Oracle Grid home is not known");
      return null;
    }
    String asmcmd = home + File.separator + "bin" + File.separator + "asmcmd";
    if (!new File(asmcmd).exists())
    {
      errors.add("Command \"" + asmcmd + "\" does not exist");
      return null;
    }
    List<String> cmd = new ArrayList<String>();
    cmd.add(asmcmd);
    cmd.addAll(Arrays.asList(args));
    CVUHelperExec exec = new CVUHelperExec(cmd.toArray(new String[0]),
                                           new String[] { "ORACLE_HOME=" + home });
    exec.execute();
    if (exec.getExitValue() != 0)
    {
      errors.add(exec.getCommandString() + " failed: " + exec.getOutputString()
        + " " + exec.getErrorString());
      return null;
    }
    return exec.getOutput();
  }

  /**
   * @return the Oracle Restart home on a standalone server, else the
   *         Clusterware home
   */
  static String getGridHome()
  {
    return VerificationUtil.isHAConfigured() ? VerificationUtil.getHAHome()
      : VerificationUtil.getCRSHome();
  }

  private static void addErrors(ResultSet resultSet, List<String> errors)
  {
    String errMsg = String.join(" ", errors);
    Trace.out(errMsg);
    if (errMsg.length() > 0)
    {
      resultSet.addResult(VerificationUtil.getLocalNode(), 2);
      resultSet.addErrorDescription(new ErrorDescription(errMsg));
    }
  }
}
