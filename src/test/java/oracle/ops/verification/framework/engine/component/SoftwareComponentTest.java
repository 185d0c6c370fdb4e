/*
 * Both tests copy stubs/standin, set CRS_HOME to its Grid home, and run `comp software`, changing
 * file modes between runs. The first test expects 7 files by default and 8 with -allsoftware. It
 * narrows the modes of kfod and s_crsconfig_defs, and only -allsoftware reports the second of
 * these. The second test uses its own CV home, whose gi_fd_permissions.txt sets a minimum of 750
 * for kfod, and checks the local node only.
 */
package oracle.ops.verification.framework.engine.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Map;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * `comp software` checks the owner, group and permissions of the files
 * of the Grid home against its software configuration on each node: the
 * critical files (bin, lib), or all of them with -allsoftware.
 */
public class SoftwareComponentTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void filesOfTheHomeCheckedOnEachNode() throws Exception
  {
    Path grid = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath()).resolve("grid");
    // Map.of gives an immutable map, which is enough because the runner only reads it.
    Map<String, String> env = Map.of("CRS_HOME", grid.toString());
    String nodes = CluvfyRunner.localNode() + ",othernode";
    CluvfyRunner r = CluvfyRunner.run(env, "comp", "software", "-n", nodes, "-verbose");
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains("7 files were verified."));
    assertTrue(r.output, r.output.contains("Verifying Software home: " + grid
      + " ...PASSED"));

    Path kfod = grid.resolve("bin/kfod");
    Path defs = grid.resolve("crs/install/s_crsconfig_defs");
    // Mode 700 for kfod and 600 for s_crsconfig_defs both differ from the configuration.
    Files.setPosixFilePermissions(kfod, PosixFilePermissions.fromString("rwx------"));
    Files.setPosixFilePermissions(defs, PosixFilePermissions.fromString("rw-------"));
    r = CluvfyRunner.run(env, "comp", "software", "-n", nodes, "-verbose");
    assertEquals(r.output, 1, r.exitCode);
    for (String node : nodes.split(","))
    {
      // The same message, with the same copied path, is expected for each node in the -n list.
      assertTrue(r.output, r.output.contains("PRVG-2033 : The permissions of file \""
        + kfod + "\" on node \"" + node + "\" are not as expected. Expected: \"755\", "
        + "found: \"700\"."));
    }
    // Without -allsoftware, the defs file's path does not appear anywhere in the output.
    assertFalse(r.output, r.output.contains(defs.toString()));

    // This run has no -verbose, yet the line listing differing attributes for defs is still
    // expected.
    r = CluvfyRunner.run(env, "comp", "software", "-n", nodes, "-allsoftware");
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("8 files were verified."));
    assertTrue(r.output, r.output.contains(defs + "...attributes that differ "
      + "from the expected values: Permissions"));
  }

  /**
   * A file whose permissions differ from the reference passes when it keeps
   * the minimum that cv/cvdata/gi_fd_permissions.txt sets for it.
   */
  @Test
  public void minimumPermissionsAcceptAFileThatDiffers() throws Exception
  {
    Path grid = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath()).resolve("grid");
    Path kfod = grid.resolve("bin/kfod");
    String cvHome = CluvfyRunner.copyCvHome(m_tmp.newFolder("cvhome").toPath());
    // The copied file's contents are replaced by one line: the absolute path of kfod and its
    // minimum mode, 750.
    Files.writeString(Path.of(cvHome, "cv/cvdata/gi_fd_permissions.txt"), kfod + " 750\n");
    Map<String, String> env = Map.of("CRS_HOME", grid.toString());
    String driver = "oracle.ops.verification.client.CluvfyDriver";
    String node = CluvfyRunner.localNode();

    // 750 differs from the reference 755 but equals the minimum, so the check passes.
    Files.setPosixFilePermissions(kfod, PosixFilePermissions.fromString("rwxr-x---"));
    // The run uses the edited CV home, so the minimum is read from that file.
    CluvfyRunner r = CluvfyRunner.runIn(cvHome, env, driver, "comp", "software", "-n", node);
    assertEquals(r.output, 0, r.exitCode);

    // 710 lacks the group read bit that 750 requires, so the check fails; the message still cites
    // the reference 755, not the minimum.
    Files.setPosixFilePermissions(kfod, PosixFilePermissions.fromString("rwx--x---"));
    r = CluvfyRunner.runIn(cvHome, env, driver, "comp", "software", "-n", node, "-verbose");
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-2033 : The permissions of file \"" + kfod
      + "\" on node \"" + node + "\" are not as expected. Expected: \"755\", found: \"710\"."));
  }
}
