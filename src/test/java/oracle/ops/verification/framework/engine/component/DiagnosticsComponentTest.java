/*
 * Each test copies the stubs/standin tree, points CRS_HOME at its Grid home and ORACLE_BASE at a
 * new folder, and runs `comp diagnostics` in a child JVM. The first test runs twice, before and
 * after narrowing the mode of kfod, and reads the report after each run. The second test checks
 * that ORACLE_BASE is required and that an existing PID file blocks a run. standin must be called
 * first, because it sets m_grid, m_diagDir and m_env.
 */
package oracle.ops.verification.framework.engine.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * `comp diagnostics` writes its report under
 * $ORACLE_BASE/crsdata/<node>/cvu/diagnostics, naming each file of the
 * (stand-in) Grid home whose owner, group or permissions differ from the
 * home's software configuration; it needs ORACLE_BASE and does not run
 * while another run is in progress.
 */
public class DiagnosticsComponentTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * A null value removes that variable from the child's environment.
   */
  private Map<String, String> m_env = new HashMap<String, String>();

  private Path m_grid;

  /**
   * This directory is built from ORACLE_BASE and the local short host name.
   */
  private Path m_diagDir;

  private void standin() throws Exception
  {
    m_grid = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath()).resolve("grid");
    Path base = m_tmp.newFolder("base").toPath();
    // For a host named alpha.beta, the directory is <base>/crsdata/alpha/cvu/diagnostics.
    m_diagDir = base.resolve("crsdata/" + CluvfyRunner.localNode()
                             + "/cvu/diagnostics");
    m_env.put("CRS_HOME", m_grid.toString());
    m_env.put("ORACLE_BASE", base.toString());
  }

  private Path report()
  {
    return m_diagDir.resolve("cvudiag_report.txt");
  }

  @Test
  public void reportNamesFilesThatDifferFromTheConfiguration() throws Exception
  {
    standin();
    CluvfyRunner r = CluvfyRunner.run(m_env, "comp", "diagnostics");
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVH-1650 : The diagnostics found "
      + "no problems on node \"" + CluvfyRunner.localNode()
      + "\". The report is available at \"" + report() + "\"."));
    String text = Files.readString(report());
    assertTrue(text, text.contains("Diagnosing file and directory permissions."));
    // A copy that has not been touched produces no ERROR line.
    assertFalse(text, text.contains("ERROR"));

    Path kfod = m_grid.resolve("bin/kfod");
    // The mode becomes 700 instead of the 755 the configuration expects, so the next run must
    // report kfod.
    Files.setPosixFilePermissions(kfod, PosixFilePermissions.fromString("rwx------"));
    r = CluvfyRunner.run(m_env, "comp", "diagnostics");
    // When a problem is found the exit code is 1, where the clean run gave 0.
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVH-1651 : The diagnostics found "
      + "problems on node"));
    text = Files.readString(report());
    assertTrue(text, text.contains("ERROR: PRVG-2033 : The permissions of file \""
      + kfod + "\" on node \"" + CluvfyRunner.localNode()
      + "\" are not as expected. Expected: \"755\", found: \"700\"."));
    // A finished run leaves no PID file behind.
    assertFalse(m_diagDir.resolve("cvudiag.pid").toFile().exists());
  }

  @Test
  public void needsOracleBaseAndRunsOneAtATime() throws Exception
  {
    standin();
    // put returns the previous value, which is kept for restoring later; the null makes the runner
    // remove ORACLE_BASE from the child.
    String base = m_env.put("ORACLE_BASE", null);
    CluvfyRunner r = CluvfyRunner.run(m_env, "comp", "diagnostics");
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-11910 : ORACLE_BASE is not set"));

    // a run in progress: its PID file names a live process (this JVM)
    m_env.put("ORACLE_BASE", base);
    Files.createDirectories(m_diagDir);
    Path pidFile = m_diagDir.resolve("cvudiag.pid");
    // The file holds the PID, then the time in ms. This JVM stays alive for the whole child run,
    // so the child finds a live process.
    Files.writeString(pidFile, ProcessHandle.current().pid() + " "
                      + System.currentTimeMillis() + "\n");
    r = CluvfyRunner.run(m_env, "comp", "diagnostics");
    // A run already in progress is not a failure, so the exit code is 0.
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVH-0155 : Diagnostics operations "
      + "are already in progress on node \"" + CluvfyRunner.localNode() + "\"."));
    assertTrue(r.output, r.output.contains("the results to be made available "
      + "under \"" + m_diagDir + "\" directory."));
    // The blocked run leaves the existing PID file in place and writes no report.
    assertTrue(pidFile.toFile().exists());
    assertFalse(report().toFile().exists());
  }
}
