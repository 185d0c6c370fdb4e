package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The daemon checks look at the processes of this machine: while a
 * process named "proxyt" runs, its liveness check passes and the check that
 * it is not running fails; a daemon that does not run fails the liveness
 * check.
 */
public class DaemonChecksTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void runningDaemonOfThisMachine() throws Exception
  {
    // T_NOT_RUNNING names "PROXYT" in upper case, yet the message below names "proxyt", so the
    // process is expected to be matched regardless of case.
    StageHome home = new StageHome(m_tmp.newFolder("home").toPath())
      .define("T_LIVE", "TaskDaemonLiveliness", "NAME=proxyt")
      .define("T_DEAD", "TaskDaemonLiveliness", "NAME=cvu-no-such-daemon")
      .define("T_NOT_RUNNING", "TaskDaemonNotRunning", "NAME=PROXYT")
      .tasks("STAGE_PRE_CRSINST", "T_LIVE", "T_DEAD", "T_NOT_RUNNING");
    // A copy of /bin/sleep named "proxyt" gives the check a running process of that name. Sleeping
    // 120 seconds outlasts the run, and the finally block stops it even when the run throws.
    Path daemon = m_tmp.newFolder("bin").toPath().resolve("proxyt");
    Files.copy(Path.of("/bin/sleep"), daemon);
    daemon.toFile().setExecutable(true);
    Process p = new ProcessBuilder(daemon.toString(), "120").start();
    CluvfyRunner r;
    try
    {
      r = home.run(null);
    }
    finally
    {
      p.destroy();
    }

    assertTrue(r.output, r.output.contains("Verifying Daemon Liveness ...PASSED"));
    // Both liveness tasks share the title "Daemon Liveness"; the passing one is T_LIVE, and no
    // PRVF-7590 may name proxyt.
    assertTrue(r.output, !r.output.contains("PRVF-7590 : The daemon \"proxyt\""));
    assertTrue(r.output, r.output.contains("Verifying Daemon Liveness ...FAILED (PRVF-7590)"));
    assertTrue(r.output, r.output.contains(
      "Verifying Daemon \"proxyt\" not configured and not running ...FAILED (PRVG-1360)"));
    for (String node : StageHome.nodes())
    {
      assertTrue(r.output, r.output.contains("PRVF-7590 : The daemon \"cvu-no-such-daemon\" "
                                             + "is not running on node \"" + node + "\"."));
      assertTrue(r.output, StageHome.row(node, "yes", "failed").matcher(r.output).find());
    }
  }
}
