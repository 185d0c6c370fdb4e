/*
 * Runs the post-install crsinst stage on this node and othernode against a fresh copy of the
 * cluster description. It then edits that copy's cluster.conf and checks how the report, or the
 * description itself, changes. standin makes the copy and stores its root and the local node name
 * in fields. It must therefore run first in each test, before edit, description or postCrsinst use
 * them. postCrsinst always passes exactly one trailing option.
 */
package oracle.ops.verification.framework.engine.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The post-install stage checks the stand-in cluster; what it reports
 * follows the stand-in's description.
 */
public class PostCrsinstStageTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  private String m_local;

  /**
   * Root of the copy, set by standin; the other helpers resolve cluster.conf against it.
   */
  private Path m_root;

  @Test
  public void checksFollowTheDescription() throws Exception
  {
    Map<String, String> env = standin();
    // an upgrade: the cluster state check applies
    env.put("INSTALL_OPTION", "UPGRADE");
    CluvfyRunner r = postCrsinst(env);
    assertTrue(r.output, r.output.contains(
      "Verifying Clusterware Version and Patch Level Consistency ...PASSED"));
    assertTrue(r.output, r.output.contains(
      "Verifying Node Application Existence ...PASSED"));
    assertTrue(r.output, r.output.contains(
      "Verifying Time Zone Consistency ...PASSED"));
    // The OLR location file is reported by the path given in OLR_LOC_FILE, which lies inside the
    // copy.
    assertTrue(r.output, r.output.contains(
      "The Oracle Local Registry configuration file \""
        + m_root.resolve("etc/oracle/olr.loc") + "\" exists on all nodes."));

    // This edit takes othernode's VIP resource offline. The next one adds a software patch level
    // for this node and a different time zone for othernode, giving three separate findings in one
    // run.
    edit("RESOURCE=ora.othernode.vip ora.cluster_vip_net1.type ONLINE@othernode",
         "RESOURCE=ora.othernode.vip ora.cluster_vip_net1.type OFFLINE@othernode");
    edit("OLR_PATCH_LEVEL=", "SOFTWARE_PATCH_LEVEL@" + m_local
      + "=1234\nTIME_ZONE@othernode=Asia/Tokyo\nOLR_PATCH_LEVEL=");
    r = postCrsinst(env);
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-13620 : The resource "
      + "\"ora.othernode.vip\" exists but is not online on node \"othernode\"."));
    assertTrue(r.output, r.output.contains("PRVG-13411 : The Oracle Clusterware "
      + "active patch level \"724960844\" does not match the software patch level "
      + "\"1234\" recorded in the Oracle Cluster Registry for node \"" + m_local + "\"."));
    assertTrue(r.output, r.output.contains(
      "Time zone \"Asia/Tokyo\" is set on the nodes \"othernode\"."));
  }

  @Test
  public void upgradeEndMarkerOnlyWithoutFatalFailures() throws Exception
  {
    Map<String, String> env = standin();
    // UPGRADE_STATE gets an in-progress value, and every resource line ending in ONLINE@othernode
    // is turned offline so the run has failures. The test then checks whether -giupgrade rewrites
    // the state.
    edit("UPGRADE_STATE=NORMAL", "UPGRADE_STATE=UPGRADE AV UPDATED");
    edit("ONLINE@othernode\n", "OFFLINE@othernode\n");
    env.put("INSTALL_OPTION", "UPGRADE");
    postCrsinst(env, "-giupgrade");
    // With INSTALL_OPTION=UPGRADE the failing run leaves the in-progress state unchanged, so no
    // end marker is written.
    assertTrue(description().contains("\nUPGRADE_STATE=UPGRADE AV UPDATED\n"));

    env.remove("INSTALL_OPTION");
    postCrsinst(env, "-giupgrade");
    // Without INSTALL_OPTION the same offline resources do not stop it, and UPGRADE_STATE=NORMAL
    // is written back.
    assertTrue(description().contains("\nUPGRADE_STATE=NORMAL\n"));
  }

  /** An upgrade from 11.1 reads the ONS configuration of each node. */
  @Test
  public void onsPortsOfAnOldCluster() throws Exception
  {
    Map<String, String> env = standin();
    env.put("INSTALL_OPTION", "UPGRADE");
    // An active version of 11.1.0.7.0 makes the stage read each node's ons.config. A remoteport of
    // 6100 then equals the local port that PRVG-11924 compares it with.
    edit("ACTIVE_VERSION=19.0.0.0.0", "ACTIVE_VERSION=11.1.0.7.0");
    Path ons = m_root.resolve("grid/opmn/conf/ons.config");
    Files.writeString(ons, Files.readString(ons).replace("remoteport=6200",
                                                         "remoteport=6100"));
    CluvfyRunner r = postCrsinst(env);
    assertTrue(r.output, r.output.contains("PRVG-11924 : The ONS local port and "
      + "remote port are the same on the nodes \"" + m_local + ",othernode\"."));
  }

  private Map<String, String> standin() throws Exception
  {
    m_local = CluvfyRunner.localNode();
    m_root = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath());
    Map<String, String> env = new HashMap<String, String>();
    env.put("CRS_HOME", m_root.resolve("grid").toString());
    env.put("OLR_LOC_FILE", m_root.resolve("etc/oracle/olr.loc").toString());
    return env;
  }

  private CluvfyRunner postCrsinst(Map<String, String> env, String... flags)
    throws Exception
  {
    // Only the first flag is used. postCrsinst(env, "-giupgrade") gives stage -post crsinst -n
    // <local>,othernode -giupgrade, and with no flags -verbose takes that place.
    String[] args = { "stage", "-post", "crsinst", "-n", m_local + ",othernode",
                      flags.length > 0 ? flags[0] : "-verbose" };
    return CluvfyRunner.run(env, args);
  }

  private String description() throws Exception
  {
    return Files.readString(m_root.resolve("cluster.conf"));
  }

  private void edit(String from, String to) throws Exception
  {
    String text = description();
    // Stops the test when the text is absent, so a changed description cannot turn an edit into a
    // silent no-op.
    assertTrue(from, text.contains(from));
    Files.writeString(m_root.resolve("cluster.conf"), text.replace(from, to));
  }
}
