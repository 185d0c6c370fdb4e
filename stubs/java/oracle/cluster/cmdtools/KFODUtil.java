// Replacement for the Oracle kfod wrapper, written for this project from its callers: runs kfod (ASM discovery).
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.trace.Trace;

public class KFODUtil
{
  private String m_kfod;

  private String m_oracleBase = null;

  /**
   * @param kfodLocation
   *          the kfod executable (<home>/bin/kfod)
   */
  public KFODUtil(String kfodLocation)
  {
    m_kfod = kfodLocation;
  }

  /**
   * @param isStaged
   *          kfod is run from the software being installed rather than from
   *          an installed home; it needs no different setup here
   */
  public KFODUtil(String kfodLocation, boolean isStaged)
  {
    this(kfodLocation);
    Trace.out("kfod " + m_kfod + (isStaged ? " from the staged software" : ""));
  }

  public void setOracleBaseLocation(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }

  /**
   * Validates the ASM credentials configured for this cluster.
   */
  public void validateASMCredentials() throws CmdToolUtilException
  {
    runKfod(new String[] { m_kfod, "op=credverify" });
  }

  /**
   * Validates the ASM credentials in the given credential file.
   */
  public void validateASMCredentials(String credFile)
    throws CmdToolUtilException
  {
    runKfod(new String[] { m_kfod, "op=credverify", "credfile=" + credFile });
  }

  /**
   * @return the paths of the disks that ASM discovers on the node, from the
   *         lines "N: size unit path ..." of "kfod op=disks disks=all nohdr=true"
   */
  public List<String> getASMDiskList(String node) throws CmdToolUtilException
  {
    Trace.out("Discovering ASM disks for node " + node);
    String[] out = runKfod(new String[] { m_kfod, "op=disks", "disks=all",
                                          "nohdr=true" });
    List<String> disks = new ArrayList<String>();
    for (String line : out)
    {
      String[] tokens = line.trim().split("\\s+");
      if (tokens.length >= 4 && tokens[0].endsWith(":"))
      {
        disks.add(tokens[3]);
      }
    }
    return disks;
  }

  private String[] runKfod(String[] cmd) throws CmdToolUtilException
  {
    String home = new File(m_kfod).getAbsoluteFile().getParentFile()
      .getParent();
    List<String> env = new ArrayList<String>();
    env.add("ORACLE_HOME=" + home);
    if (m_oracleBase != null)
    {
      env.add("ORACLE_BASE=" + m_oracleBase);
    }
    RuntimeExec rt = CmdToolRunner.run(cmd, env.toArray(new String[0]));
    if (rt.getExitValue() != 0)
    {
      throw new CmdToolUtilException(CmdToolRunner.join(rt.getOutput()) + " "
        + CmdToolRunner.join(rt.getError()));
    }
    return rt.getOutput() == null ? new String[0] : rt.getOutput();
  }
}
