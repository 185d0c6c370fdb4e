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
 * J5: the EZCONNECT check of each database of the stand-in cluster, run for
 * the verification it applies to (POSTREQ_DB_CONFIG), which no stage of
 * cluvfy runs.
 */
public class EZConnectTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void namesDirectoryPathOfEachDatabase() throws Exception
  {
    Path standin = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath());
    Map<String, String> env = new HashMap<String, String>();
    env.put("CRS_HOME", standin.resolve("grid").toString());
    String nodes = CluvfyRunner.localNode() + ",othernode";
    CluvfyRunner r = CluvfyRunner.runMain(env, TargetStage.class.getName(),
                                          "POSTREQ_DB_CONFIG", nodes);
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains(
      "Verifying EZCONNECT Naming Method:orcl ...PASSED"));

    Path sqlnet = standin.resolve("dbhome_1/network/admin/sqlnet.ora");
    Files.writeString(sqlnet, Files.readString(sqlnet).replace(", EZCONNECT", ""));
    r = CluvfyRunner.runMain(env, TargetStage.class.getName(), "POSTREQ_DB_CONFIG", nodes);
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-1154 : "));
  }
}
