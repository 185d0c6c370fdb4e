/*
 * Runs only the SCAN check in a copied CV home. Before install, names resolve through a hosts file
 * built from this machine's public network. After install, the check runs against copied cluster
 * files whose configuration is edited between runs. The child JVM resolves names from a copy of
 * /etc/hosts passed through JAVA_TOOL_OPTIONS, so the system files stay unchanged. postCrsinst is
 * shared with other tests of this package. resourceAttribute reads a resource attribute through
 * the copied cluster's crsctl.
 */
package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SCAN check before the install (the SCAN name of the install
 * resolves onto the public network) and after it (the stand-in cluster's
 * SCAN VIPs and listeners).
 */
public class ScanTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /** The name resolves to this machine's address: on the subnet, but in use. */
  @Test
  public void preInstall() throws Exception
  {
    PublicNetwork net = new PublicNetwork();
    Path dir = m_tmp.getRoot().toPath();
    StageHome home = new StageHome(dir.resolve("home"))
      .tasks("STAGE_PRE_CRSINST", "CHECK_SCAN");
    Map<String, String> env = new HashMap<String, String>();
    // test-scan resolves to this machine's own address, which is on the public subnet. So the
    // expected failure is the in-use message, and PRVG-11366 must not appear.
    PublicNetwork.hosts(env, dir, net.ip + " test-scan");
    env.put("SCAN_NAME", "test-scan");
    // networkList yields "ifname":subnet:public, marking this interface's subnet as public.
    env.put("INTERCONNECT_LIST", net.networkList("public"));
    CluvfyRunner r = home.run(env);
    assertTrue(r.output, r.output.contains("PRVG-11369 : The SCAN IP addresses \""
      + net.ip + "\" of SCAN \"test-scan\" are already in use."));
    assertFalse(r.output, r.output.contains("PRVG-11366"));

    // the names of an install configuration file (-file); the name does not resolve
    Path config = Files.writeString(dir.resolve("install.rsp"),
      "SCAN_NAME=no-such-scan\nINTERCONNECT_LIST=" + net.networkList("public") + "\n");
    // Both names are removed so that the run can take SCAN_NAME and INTERCONNECT_LIST only from
    // the -file response file.
    env.remove("SCAN_NAME");
    env.remove("INTERCONNECT_LIST");
    // runIn is called directly because home.run passes no -file option.
    r = CluvfyRunner.runIn(home.home, env, CluvfyDriver.class.getName(), "stage",
      "-pre", "crsinst", "-n", CluvfyRunner.localNode(), "-file", config.toString());
    assertTrue(r.output, r.output.contains(
      "PRVG-11374 : The SCAN name \"no-such-scan\" could not be resolved."));
    assertTrue(r.output, r.output.contains("Verifying Single Client Access Name (SCAN) ...FAILED"));

    // a cluster network list that cannot be read
    env.put("SCAN_NAME", "test-scan");
    // The entry has no quoted interface name, so it is rejected with PRVG-14453. env still carries
    // the hosts-file option set above.
    env.put("INTERCONNECT_LIST", net.subnet + ":public");
    r = home.run(env);
    assertTrue(r.output, r.output.contains("PRVG-14453 : The entry \"" + net.subnet
      + ":public\" of INTERCONNECT_LIST is not of the form"));
  }

  /** The stand-in's SCAN listener, VIP network and name resolution. */
  @Test
  public void postInstall() throws Exception
  {
    Path dir = m_tmp.getRoot().toPath();
    Path standin = CluvfyRunner.copyStandin(dir);
    StageHome home = new StageHome(dir.resolve("home"))
      .tasks("STAGE_POST_CRSINST", "CHECK_SCAN");
    Map<String, String> env = new HashMap<String, String>();
    env.put("CRS_HOME", standin.resolve("grid").toString());
    // The hosts file maps standin-scan to the VIP that the cluster reports for ora.scan1.vip, so
    // the name resolves.
    String vip = resourceAttribute(standin, "ora.scan1.vip", "USR_ORA_VIP");
    PublicNetwork.hosts(env, dir, vip + " standin-scan");
    String local = CluvfyRunner.localNode();

    CluvfyRunner r = postCrsinst(home, env);
    // The local node's verbose row must list LISTENER_SCAN1 on port 1521.
    assertTrue(r.output, StageHome.row("standin-scan", local, "true",
      "LISTENER_SCAN1", "1521", "true").matcher(r.output).find());
    assertTrue(r.output, r.output.contains(
      "The TNS connectivity check to the SCAN listeners passed."));
    assertTrue(r.output, r.output.contains(
      "Verifying Name resolution of SCAN name 'standin-scan' ...PASSED"));
    // one SCAN VIP only
    assertTrue(r.output, r.output.contains("PRVG-11368 : At least 3 IP addresses are "
      + "recommended on each subnet for SCAN \"standin-scan\", but only \"" + vip
      + "\" were found."));

    Path conf = standin.resolve("cluster.conf");
    // The replaced text must match cluster.conf exactly, including the "@". One run then yields
    // both the stopped-listener error and the unresolved-name error, since the hosts file lacks
    // unknown-scan.
    Files.writeString(conf, Files.readString(conf)
      .replace("SCAN_NAME=standin-scan", "SCAN_NAME=unknown-scan")
      .replace("ora.scan_listener.type ONLINE@", "ora.scan_listener.type OFFLINE@"));
    r = postCrsinst(home, env);
    assertTrue(r.output, r.output.contains(
      "PRVF-5056 : The SCAN listener \"LISTENER_SCAN1\" is not running."));
    assertTrue(r.output, r.output.contains(
      "PRVG-11374 : The SCAN name \"unknown-scan\" could not be resolved."));
  }

  /**
   * Runs "stage -post crsinst -verbose" on the local node and othernode, in the given home and
   * environment.
   */
  static CluvfyRunner postCrsinst(StageHome home, Map<String, String> env)
    throws Exception
  {
    return CluvfyRunner.runIn(home.home, env, CluvfyDriver.class.getName(), "stage",
      "-post", "crsinst", "-n", CluvfyRunner.localNode() + ",othernode", "-verbose");
  }

  /** @return the attribute of a resource of the stand-in cluster */
  static String resourceAttribute(Path standin, String resource, String attr)
    throws Exception
  {
    // The output is read before waitFor so a full pipe cannot stall crsctl. Its exit status is not
    // checked; only the attribute line matters.
    Process p = new ProcessBuilder(standin.resolve("grid/bin/crsctl").toString(),
                                   "stat", "res", resource, "-p").start();
    String out = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    for (String line : out.split("\n"))
    {
      if (line.startsWith(attr + "="))
      {
        return line.substring(attr.length() + 1).trim();
      }
    }
    // The full crsctl output goes into the message so a missing resource or attribute shows what
    // was printed.
    throw new IllegalStateException(resource + " has no " + attr + ": " + out);
  }
}
