package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The peer compatibility check runs the tasks of the SYSREQ_CRS target
 * and lists their values on each node for comparison; values that are the
 * same on all nodes pass, even a package missing everywhere.
 */
public class PeerCompatibilityTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void sysreqTasksComparedAcrossNodes() throws Exception
  {
    // No ARCH argument here, unlike the package tasks in PackageTest.
    CluvfyRunner r = new StageHome(m_tmp.getRoot().toPath())
      .define("T_PKG_MISSING", "TaskPackage", "NAME=cvu-no-such-package", "VERSION=1.0")
      .tasks("SYSREQ_CRS", "CHECK_RUN_LEVEL", "T_PKG_MISSING")
      .tasks("STAGE_PRE_CRSINST", "CHECK_PEER_COMPATIBILITY")
      .run(null);

    String[] nodes = StageHome.nodes();
    assertTrue(r.output, r.output.contains("Comparing Run level across the nodes..."));
    // The run level is read from the local node's row, a single digit, so the test does not depend
    // on this machine's run level; othernode must show the same digit.
    Matcher m = Pattern.compile("(?m)^  " + Pattern.quote(nodes[0]) + " +(\\d)$").matcher(r.output);
    assertTrue(r.output, m.find());
    assertTrue(r.output, StageHome.row(nodes[1], m.group(1)).matcher(r.output).find());
    assertTrue(r.output, r.output.contains(
      "Comparing Package \"cvu-no-such-package\" across the nodes..."));
    for (String node : nodes)
    {
      assertTrue(r.output, StageHome.row(node, "missing").matcher(r.output).find());
    }
    // The package is missing on every node, and since the values agree, it passes.
    assertTrue(r.output, r.output.contains("Verifying Package \"cvu-no-such-package\" ...PASSED"));
    assertTrue(r.output, r.output.contains("Verifying Peer Compatibility ...PASSED"));
  }
}
