/*
 * Reads this machine's version and architecture of coreutils, then runs the pre-install stage with
 * four package tasks and checks each task's status line and each node's verbose table rows. The
 * requirements are a low version (1.0), a high one (999.0), an architecture (cvu-arch) and a
 * package name that is not installed. The expected available column is built from the query, so
 * the assertions hold for whatever coreutils this machine has.
 */
package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertTrue;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The package check reads the installed packages of this machine
 * (dpkg-query here) and compares version and architecture with the required
 * ones; a package that is not installed fails.
 */
public class PackageTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void installedPackagesOfThisMachine() throws Exception
  {
    // The format prints the version, one space, then the architecture, so after the split index 0
    // is the version and index 1 the architecture.
    Process q = new ProcessBuilder("dpkg-query", "-W", "-f=${Version} ${Architecture}",
                                   "coreutils").start();
    String[] installed = new String(q.getInputStream().readAllBytes()).trim().split(" ");
    // The output is read to the end before waiting, so the process cannot stall on a full pipe.
    q.waitFor();

    // ARCH=* accepts any architecture, so T_PKG_ARCH differs from T_PKG_OK only in its
    // architecture.
    CluvfyRunner r = new StageHome(m_tmp.getRoot().toPath())
      .define("T_PKG_OK", "TaskPackage", "NAME=coreutils", "VERSION=1.0", "ARCH=*")
      .define("T_PKG_OLD", "TaskPackage", "NAME=coreutils", "VERSION=999.0", "ARCH=*")
      .define("T_PKG_ARCH", "TaskPackage", "NAME=coreutils", "VERSION=1.0", "ARCH=cvu-arch")
      .define("T_PKG_MISSING", "TaskPackage", "NAME=cvu-no-such-package", "VERSION=1.0",
              "ARCH=*")
      .tasks("STAGE_PRE_CRSINST", "T_PKG_OK", "T_PKG_OLD", "T_PKG_ARCH", "T_PKG_MISSING")
      .run(null);

    // The available value as a table row prints it. For query output "8.32-4 amd64" this is
    // "coreutils(amd64)-8.32-4".
    String avl = "coreutils(" + installed[1] + ")-" + installed[0];
    assertTrue(r.output, r.output.contains("Verifying Package: coreutils-1.0 (*) ...PASSED"));
    // A version that is too high fails with PRVF-7533. An architecture mismatch and a missing
    // package both fail with PRVF-7532.
    assertTrue(r.output, r.output.contains("Verifying Package: coreutils-999.0 (*) ...FAILED (PRVF-7533)"));
    assertTrue(r.output, r.output.contains("Verifying Package: coreutils-1.0 (cvu-arch) ...FAILED (PRVF-7532)"));
    assertTrue(r.output, r.output.contains(
      "Verifying Package: cvu-no-such-package-1.0 (*) ...FAILED (PRVF-7532)"));
    // Every node is expected to show the same available value, taken from this machine. A missing
    // package shows "missing" in that column.
    for (String node : StageHome.nodes())
    {
      assertTrue(r.output, StageHome.row(node, avl, "coreutils(*)-1.0", "passed")
                 .matcher(r.output).find());
      assertTrue(r.output, StageHome.row(node, avl, "coreutils(*)-999.0", "failed")
                 .matcher(r.output).find());
      assertTrue(r.output, StageHome.row(node, "missing", "cvu-no-such-package(*)-1.0", "failed")
                 .matcher(r.output).find());
    }
  }
}
