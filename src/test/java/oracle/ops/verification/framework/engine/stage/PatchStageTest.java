/*
 * Runs the patch stage against a copy of the cluster description that the @Before method makes for
 * each test. That method also points CRS_HOME and OLR_LOC_FILE into the copy. Tests edit
 * cluster.conf through edit and releasePatchLevel, then run the stage through patch, which builds
 * the command line and passes the shared map m_env. JUnit makes a new instance per test, so m_env
 * and the copy start fresh each time, while entries added within one test stay for its later runs.
 */
package oracle.ops.verification.framework.engine.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The patch stages check a copy of the stand-in cluster, on the nodes
 * given with -n, else the cluster's nodes (olsnodes), else with NON_ROLLING
 * the local node only.
 */
public class PatchStageTest
{
  /**
   * Prefix of the consistency check's status line. Tests append PASSED or a warning code to it, or
   * match the prefix alone to show the check was left out.
   */
  private static final String STATE =
    "Verifying Clusterware Version and Patch Level Consistency ...";

  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * Node name of this machine, used in the -n list and in per-node keys such as
   * RELEASE_PATCH_LEVEL@<node>.
   */
  private String m_local;

  private Path m_root;

  private Map<String, String> m_env = new HashMap<String, String>();

  @Before
  public void standin() throws Exception
  {
    m_local = CluvfyRunner.localNode();
    m_root = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath());
    m_env.put("CRS_HOME", m_root.resolve("grid").toString());
    m_env.put("OLR_LOC_FILE", m_root.resolve("etc/oracle/olr.loc").toString());
  }

  @Test
  public void prePatchChecksTheClusterNodes() throws Exception
  {
    // With no -n option, adding thirdnode to NODES shows the nodes come from the cluster's own
    // list. Its row in the verbose table is matched with the active patch level.
    edit("NODES=%HOST%,othernode\n", "NODES=%HOST%,othernode,thirdnode\n");
    CluvfyRunner r = patch("-pre", "-verbose");
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains("\n  thirdnode     724960844 "));
    assertTrue(r.output, r.output.contains(STATE + "PASSED"));
    assertTrue(r.output, r.output.contains("Verifying OLR Integrity ...PASSED"));

    // before patching, a release patch level that differs is only a warning
    releasePatchLevel("111");
    r = patch("-pre");
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains(STATE + "WARNING (PRVH-0664)"));
  }

  @Test
  public void postPatchDisplaysOnlyTheStatus() throws Exception
  {
    CluvfyRunner r = patch("-post", "-displaystatus");
    assertEquals(r.output, 0, r.exitCode);
    // With -displaystatus the whole output is the one status line. trim removes only surrounding
    // whitespace before the exact comparison.
    assertEquals("Overall status of the patch application checks:successful",
                 r.output.trim());

    releasePatchLevel("111");
    r = patch("-post", "-displaystatus");
    assertEquals(r.output, 1, r.exitCode);
    assertEquals("Overall status of the patch application checks:failed",
                 r.output.trim());
  }

  @Test
  public void nodesFromCommandLineOrLocalNodeWhenNonRolling() throws Exception
  {
    // Inserts a software patch level of 111 for othernode on its own line just before
    // OLR_PATCH_LEVEL=, keeping the rest of the file as it was.
    edit("OLR_PATCH_LEVEL=", "SOFTWARE_PATCH_LEVEL@othernode=111\nOLR_PATCH_LEVEL=");
    CluvfyRunner r = patch("-post");
    // Without -n both cluster nodes are checked, and othernode's recorded level differs from the
    // active one, so the run fails.
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-13411 : The Oracle Clusterware "
      + "active patch level \"724960844\" does not match the software patch level "
      + "\"111\" recorded in the Oracle Cluster Registry for node \"othernode\"."));

    // Limiting -n to this node leaves othernode out, so the same description passes.
    r = patch("-post", "-n", m_local);
    assertEquals(r.output, 0, r.exitCode);

    // NON_ROLLING without -n checks the local node alone, so othernode's differing level is not
    // reported.
    m_env.put("NON_ROLLING", "true");
    r = patch("-post");
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains(STATE + "PASSED"));
  }

  /**
   * Patch checks run by the root script: limited to the patch levels of
   * the OCR and OLR when rolling, none of the cluster state when not, and
   * none at all when CV_ROOTSCRIPTS_PATCHING_CHECKS is false.
   */
  @Test
  public void rootScriptPatchOperation() throws Exception
  {
    // The release patch level is made to differ first. The consistency check still passing under
    // ROOT_SCRIPT_PATCHOP shows that release levels are not compared in this mode.
    releasePatchLevel("111");
    m_env.put("ROOT_SCRIPT_PATCHOP", "true");
    CluvfyRunner r = patch("-pre");
    assertTrue(r.output, r.output.contains(STATE + "PASSED"));

    m_env.put("NON_ROLLING", "true");
    r = patch("-pre");
    assertFalse(r.output, r.output.contains(STATE));
    assertTrue(r.output, r.output.contains("Verifying OLR Integrity ...PASSED"));

    // Removing NON_ROLLING makes the last run rolling again. That leaves
    // CV_ROOTSCRIPTS_PATCHING_CHECKS as the only reason for the empty output.
    m_env.remove("NON_ROLLING");
    // The copied CV home holds the cvu_config written below. runIn starts CluvfyDriver from that
    // home so the setting is read.
    String cvHome = CluvfyRunner.copyCvHome(m_tmp.newFolder("cvhome").toPath());
    Files.writeString(Paths.get(cvHome, "cv/cvdata/cvu_config"),
                      "CV_ROOTSCRIPTS_PATCHING_CHECKS=false\n");
    r = CluvfyRunner.runIn(cvHome, m_env, CluvfyDriver.class.getName(),
                           "stage", "-post", "patch");
    assertEquals(r.output, 0, r.exitCode);
    // Exit code 0 with empty output means no check ran and the stage is not treated as failed.
    assertEquals("", r.output.trim());
  }

  private CluvfyRunner patch(String prePost, String... options)
    throws Exception
  {
    // The three fixed words come first, then the options in order. For example, patch("-post",
    // "-n", node) gives stage -post patch -n node.
    String[] args = new String[3 + options.length];
    args[0] = "stage";
    args[1] = prePost;
    args[2] = "patch";
    System.arraycopy(options, 0, args, 3, options.length);
    return CluvfyRunner.run(m_env, args);
  }

  /** Sets the release patch level of the local node. */
  private void releasePatchLevel(String level) throws Exception
  {
    // Adds RELEASE_PATCH_LEVEL@<node>=<level> on its own line before RELEASE_PATCH_STRING=. For
    // example, level 111 on node host1 adds RELEASE_PATCH_LEVEL@host1=111.
    edit("RELEASE_PATCH_STRING=", "RELEASE_PATCH_LEVEL@" + m_local + "=" + level
         + "\nRELEASE_PATCH_STRING=");
  }

  private void edit(String from, String to) throws Exception
  {
    Path conf = m_root.resolve("cluster.conf");
    String text = Files.readString(conf);
    // Fails the test when the text is missing, so an edit never silently does nothing. replace
    // changes every occurrence, not only the first.
    assertTrue(from, text.contains(from));
    Files.writeString(conf, text.replace(from, to));
  }
}
