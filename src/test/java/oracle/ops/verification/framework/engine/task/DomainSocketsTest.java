package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Assume;
import org.junit.Test;

/**
 * The domain sockets check lists the domain socket directory of this
 * machine and fails on a file left by an earlier clusterware stack; the
 * placement's CONDITION leaves the check out of an upgrade (CVU variable
 * INSTALL_OPTION).
 */
public class DomainSocketsTest
{
  @Test
  public void leftoverSocketFileAndUpgradeCondition() throws Exception
  {
    Path dir = Path.of("/var/tmp/.oracle");
    // Records whether the directory is made here, so that only then is it removed afterwards.
    boolean created = !Files.exists(dir);
    // A directory that exists but cannot be written skips the test rather than failing it.
    Assume.assumeTrue(created || Files.isWritable(dir));
    if (created)
    {
      Files.createDirectory(dir);
    }
    // The pid in the name keeps the file apart from other runs and from files already there;
    // createFile throws if the name exists.
    Path leftover = dir.resolve("npohasd_cvutest" + ProcessHandle.current().pid());
    Files.createFile(leftover);
    String args[] = { "stage", "-pre", "crsinst", "-n",
                      CluvfyRunner.localNode() + ",othernode" };
    CluvfyRunner r;
    CluvfyRunner upgrade;
    try
    {
      r = CluvfyRunner.run(args);
      // The same command with INSTALL_OPTION=UPGRADE, whose CONDITION leaves the domain sockets
      // check out.
      upgrade = CluvfyRunner.run(Collections.singletonMap("INSTALL_OPTION", "UPGRADE"), args);
    }
    finally
    {
      Files.delete(leftover);
      if (created)
      {
        Files.deleteIfExists(dir);
      }
    }

    assertTrue(r.output, r.output.contains("Verifying Domain Sockets ...FAILED (PRVG-11750)"));
    for (String node : StageHome.nodes())
    {
      assertTrue(r.output, r.output.contains("PRVG-11750 : The domain socket file \"" + leftover
                                             + "\" exists on node \"" + node + "\""));
    }
    // Run Level shows that the upgrade run did reach the stage, so the missing "Domain Sockets" is
    // the CONDITION at work.
    assertTrue(upgrade.output, upgrade.output.contains("Verifying Run Level ..."));
    assertFalse(upgrade.output, upgrade.output.contains("Domain Sockets"));
  }
}
