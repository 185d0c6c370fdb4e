package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Grid home (CRS_HOME) and Oracle base (ORACLE_BASE) checks: the path
 * must be absolute and writable or creatable, the Grid home not on tmpfs, and
 * the file system of the Oracle base must have free space (1 GB required,
 * 10 GB recommended). Without ORACLE_BASE the Oracle base check does not
 * apply, and says so in the trace.
 */
public class CheckHomeTest
{
  /**
   * Each test gets a fresh temporary folder, so the homes, files and folders it creates do not
   * outlive the test.
   */
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void homesGivenInCVUVariables() throws Exception
  {
    File base = m_tmp.newFolder("base");
    File file = m_tmp.newFile("file");
    StageHome home = new StageHome(m_tmp.newFolder("home").toPath())
      .define("T_HOME_FILE", "TaskCheckHome", "PATH=$CVU_TEST_FILE_HOME", "TYPE=CRS_HOME")
      .define("T_HOME_REL", "TaskCheckHome", "PATH=$CVU_TEST_REL_HOME", "TYPE=CRS_HOME")
      .tasks("STAGE_PRE_CRSINST", "CHECK_CRS_HOME", "T_HOME_FILE", "T_HOME_REL",
             "CHECK_ORACLE_BASE");
    Map<String, String> env = new HashMap<String, String>();
    // The tmpfs message names the mount point "/dev/shm", not the full Grid home path.
    env.put("CRS_HOME", "/dev/shm/cvutest/grid");
    env.put("CVU_TEST_FILE_HOME", file + "/grid");
    env.put("CVU_TEST_REL_HOME", "relative/grid");
    env.put("ORACLE_BASE", base + "/app");
    CluvfyRunner r = home.run(env);

    String[] nodes = StageHome.nodes();
    assertTrue(r.output, r.output.contains("Verifying Oracle Grid Infrastructure home: "
                                           + "/dev/shm/cvutest/grid ...FAILED (PRVG-14304)"));
    assertTrue(r.output, r.output.contains("PRVG-14304 : The file system type \"tmpfs\" of the path "
                                           + "\"/dev/shm\" on node \"" + nodes[1] + "\""));
    assertTrue(r.output, r.output.contains("PRVG-14302 : The path \"" + file + "/grid\" is neither "
      + "writable nor creatable on node \"" + nodes[0] + "\": \"" + file + "\" is not a writable directory."));
    assertTrue(r.output, r.output.contains("Verifying Oracle Grid Infrastructure home: relative/grid "
                                           + "...FAILED (PRVG-14301)"));
    // The expected status follows the machine's free space on the folder's file system. Below 1L
    // << 30 (1073741824 bytes) fails and below 10 GB warns, so 5 GB free gives "WARNING
    // (PRVF-7501)".
    long free = base.getUsableSpace();
    String status = (free < (1L << 30)) ? "FAILED (PRVF-7501)"
      : (free < 10L * (1L << 30)) ? "WARNING (PRVF-7501)" : "PASSED";
    assertTrue(r.output, r.output.contains("Verifying Oracle base: " + base + "/app ..." + status));

    env.put("SRVM_TRACE", "true");
    // With ORACLE_BASE null the Oracle base check must vanish from the report, and only the trace,
    // enabled by SRVM_TRACE, says why.
    env.put("ORACLE_BASE", null);
    // tasks() rewrites the placement of the same home, so this second run holds only the Oracle
    // base check.
    CluvfyRunner unset = home.tasks("STAGE_PRE_CRSINST", "CHECK_ORACLE_BASE").run(env);
    assertFalse(unset.output, unset.output.contains("Oracle base"));
    assertTrue(home.trace().contains("The task is not applicable because the home location is unavailable"));
  }
}
