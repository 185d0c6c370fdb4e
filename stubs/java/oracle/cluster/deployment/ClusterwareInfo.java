// Replacement for the Oracle clusterware-information API, written for this project from its callers: asks crsctl, srvctl and orabase of a home.
package oracle.cluster.deployment;

import java.io.File;

import oracle.cluster.install.InstallException;
import oracle.cluster.network.DHCPServerType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

public class ClusterwareInfo
{
  // "CRS-4537: Cluster Ready Services is online"
  private static final String CRS_ONLINE = "CRS-4537";

  // "CRS-4638: Oracle High Availability Services is online"
  private static final String HAS_ONLINE = "CRS-4638";

  /**
   * @return true if Cluster Ready Services run on the local node
   *         ("crsctl check crs")
   */
  public boolean isCRSRunning(String crsHome, Version crsVersion)
    throws InstallException
  {
    Trace.out("Checking CRS of version " + crsVersion + " on the local node");
    return runTool(crsHome, "crsctl", new String[] { "check", "crs" })
      .contains(CRS_ONLINE);
  }

  /**
   * @return true if Cluster Ready Services run on the node
   *         ("crsctl check cluster -n <node>")
   */
  public boolean isCRSRunning(String crsHome, String node, Version crsVersion)
    throws InstallException
  {
    Trace.out("Checking CRS of version " + crsVersion + " on node " + node);
    return runTool(crsHome, "crsctl", new String[] { "check", "cluster", "-n",
                                                     node }).contains(CRS_ONLINE);
  }

  /**
   * @return true if Oracle High Availability Services run on the local node
   *         ("crsctl check has")
   */
  public boolean isHARunning(String haHome) throws InstallException
  {
    return runTool(haHome, "crsctl", new String[] { "check", "has" })
      .contains(HAS_ONLINE);
  }

  /**
   * @return true if the management database is configured
   *         ("srvctl config mgmtdb" succeeds)
   */
  public boolean isMgmtDBConfigured() throws InstallException
  {
    RuntimeExec rt = exec(VerificationUtil.getCRSHome(), "srvctl",
                          new String[] { "config", "mgmtdb" });
    return rt.getExitValue() == 0;
  }

  /**
   * @return true if a network of the cluster gets its addresses from DHCP,
   *         from the lines "Subnet IPv4: <subnet>/<mask>/<if>, <type>" and
   *         "Subnet IPv6: ..." of "srvctl config network"
   */
  public boolean isDHCPServerConfigured(String crsHome) throws InstallException
  {
    String out = runTool(crsHome, "srvctl", new String[] { "config", "network" });
    for (String line : out.split("\n"))
    {
      line = line.trim();
      if (line.startsWith("Subnet IPv") && line.lastIndexOf(',') != -1)
      {
        DHCPServerType type = DHCPServerType.getMember(
          line.substring(line.lastIndexOf(',') + 1));
        if (type != null && type != DHCPServerType.NONE)
        {
          Trace.out("Network with address type " + type + ": " + line);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * @return the Oracle base of the home, printed by "<home>/bin/orabase"
   */
  public String getOracleBaseLoc(String home, Version version)
    throws InstallException
  {
    Trace.out("Getting the Oracle base of home " + home + " of version "
      + version);
    RuntimeExec rt = exec(home, "orabase", new String[0]);
    String base = join(rt.getOutput());
    if (rt.getExitValue() != 0 || base.length() == 0)
    {
      throw new InstallException("Failed to get the Oracle base of home "
        + home + ": " + join(rt.getError()));
    }
    return base;
  }

  private String runTool(String home, String tool, String[] args)
    throws InstallException
  {
    RuntimeExec rt = exec(home, tool, args);
    return join(rt.getOutput());
  }

  private RuntimeExec exec(String home, String tool, String[] args)
    throws InstallException
  {
    if (home == null || home.trim().length() == 0)
    {
      throw new InstallException("The Oracle home is not known");
    }
    String path = home + File.separator + "bin" + File.separator + tool;
    if (!new File(path).canExecute())
    {
      throw new InstallException("Command \"" + path
        + "\" does not exist or is not executable");
    }
    String[] cmd = new String[args.length + 1];
    cmd[0] = path;
    System.arraycopy(args, 0, cmd, 1, args.length);
    RuntimeExec rt = new RuntimeExec(cmd, null, null);
    rt.runCommand();
    return rt;
  }

  private String join(String[] lines)
  {
    if (lines == null)
    {
      return "";
    }
    return String.join("\n", lines).trim();
  }
}
