// Replacement for the Oracle asmcmd wrapper, written for this project from its callers: runs <home>/bin/asmcmd.
package oracle.cluster.cmdtools;

import java.io.File;

import oracle.ops.mgmt.nativesystem.RuntimeExec;

public class ASMCMDUtil
{
  private String m_home;

  public ASMCMDUtil(String home) throws CmdToolUtilException
  {
    if (home == null || home.trim().length() == 0)
    {
      throw new CmdToolUtilException("The Oracle ASM home is not known");
    }
    m_home = home;
  }

  /**
   * @return the state of the ASM cluster printed by "asmcmd showclusterstate",
   *         e.g. "Normal"
   */
  public String getClusterState() throws CmdToolUtilException
  {
    String asmcmd = m_home + File.separator + "bin" + File.separator + "asmcmd";
    RuntimeExec rt = CmdToolRunner.run(new String[] { asmcmd, "showclusterstate" },
                                       new String[] { "ORACLE_HOME=" + m_home });
    String state = CmdToolRunner.join(rt.getOutput());
    if (state.indexOf('\n') != -1)
    {
      state = state.substring(0, state.indexOf('\n')).trim();
    }
    if (rt.getExitValue() != 0 || state.length() == 0)
    {
      throw new CmdToolUtilException("Failed to get the ASM cluster state: "
        + state + " " + CmdToolRunner.join(rt.getError()));
    }
    return state;
  }
}
