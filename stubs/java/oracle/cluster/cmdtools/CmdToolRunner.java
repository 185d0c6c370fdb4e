// Replacement for the Oracle command-tool runner, written for this project from its callers: runs a tool of an Oracle home on this machine.
package oracle.cluster.cmdtools;

import java.io.File;

import oracle.ops.mgmt.nativesystem.RuntimeExec;

/**
 * Runs one command of an Oracle home with the current environment plus the
 * given NAME=value settings.
 */
final class CmdToolRunner
{
  private CmdToolRunner()
  {
  }

  static RuntimeExec run(String[] cmd, String[] extraEnv)
    throws CmdToolUtilException
  {
    if (!new File(cmd[0]).canExecute())
    {
      throw new CmdToolUtilException("Command \"" + cmd[0]
        + "\" does not exist or is not executable");
    }
    RuntimeExec rt = new RuntimeExec(cmd, extraEnv, null);
    rt.runCommand();
    return rt;
  }

  /**
   * @return the lines joined by newlines; an empty string for none
   */
  static String join(String[] lines)
  {
    if (lines == null)
    {
      return "";
    }
    return String.join("\n", lines).trim();
  }
}
