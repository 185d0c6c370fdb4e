package oracle.ops.verification.framework.engine.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An upgrade before install finds the home the clusterware is configured
 * in from olr.loc (no CONFIGURED_CRS_HOME set), and a destination home equal
 * to it stops the stage.
 */
public class PreCrsinstUpgradeTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void configuredHomeFromOlrLoc() throws Exception
  {
    Path root = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath());
    // the stand-in's tools write its olr.loc when they run
    new ProcessBuilder(root.resolve("grid/bin/olsnodes").toString())
      .start().waitFor();
    // the destination: a copy of the grid home, whose tools answer for the
    // same cluster
    new ProcessBuilder("cp", "-r", root.resolve("grid").toString(),
                       root.resolve("newgrid").toString()).start().waitFor();
    // Both processes are waited for, so olr.loc and newgrid exist before the stage runs.
    Map<String, String> env = new HashMap<String, String>();
    // HashMap takes this null value, where Map.of would throw. The configured home has to come
    // from olr.loc.
    env.put("CONFIGURED_CRS_HOME", null);
    env.put("OLR_LOC_FILE", root.resolve("etc/oracle/olr.loc").toString());
    env.put("CRS_HOME", root.resolve("newgrid").toString());
    String[] args = { "stage", "-pre", "crsinst", "-n",
                      CluvfyRunner.localNode() + ",othernode", "-upgrade" };
    CluvfyRunner r = CluvfyRunner.run(env, args);
    // newgrid differs from the configured grid home, so PRVG-11903 must not appear, and PRVG-14362
    // names the old home.
    assertFalse(r.output, r.output.contains("PRVG-11903"));
    assertTrue(r.output, r.output.contains("PRVG-14362 : Upgrade of the Oracle"
      + " Clusterware version \"19.0.0.0.0\" of home \"" + root.resolve("grid")));
    assertTrue(r.output, r.output.contains(
      "Verifying Clusterware Version and Patch Level Consistency ...PASSED"));

    // With the destination equal to the configured home, PRVG-11903 opens the output and the exit
    // code is 1.
    env.put("CRS_HOME", root.resolve("grid").toString());
    r = CluvfyRunner.run(env, args);
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.startsWith("PRVG-11903 : "));
  }
}
