/*
 * Runs the database stages as child processes against a fresh copy of the cluster description made
 * in the temporary folder. Each test runs once as copied, expecting exit code 0, then again after
 * editing the copy or the environment, expecting exit code 1. The environment map carries the CVU
 * variables each stage reads. Assertions match status lines, messages and table rows in the report
 * text.
 */
package oracle.ops.verification.framework.engine.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The database stages check a copy of the stand-in cluster: before a
 * database install the ASM group membership of the install user, the
 * database version against the active Clusterware version and the
 * database's disk groups; after a database is configured the EZCONNECT
 * naming method of each database.
 */
public class DatabaseStageTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void preDbinst() throws Exception
  {
    // Each test makes its own copy, so the edits to cluster.conf and sqlnet.ora below never reach
    // another test.
    Path standin = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath());
    Path conf = standin.resolve("cluster.conf");
    String user = System.getProperty("user.name");
    Map<String, String> env = new HashMap<String, String>();
    env.put("CRS_HOME", standin.resolve("grid").toString());
    env.put("INSTALL_USER", user);
    // This process creates the copy, so its grid directory belongs to a group the running user is
    // in. Naming that group makes the membership check pass for user.name.
    env.put("ASM_DBA_GROUP", Files.readAttributes(standin.resolve("grid"),
      PosixFileAttributes.class).group().getName());
    env.put("DEST_VERSION", "19.0.0.0.0");
    env.put("ASM_DEVICE_CHECKS_FLAG", "true");
    // DATA and RECO are checked in one run. The assertions below expect DATA on all nodes and RECO
    // on none, so one disk group passes and the other is reported.
    env.put("ASM_DISKGROUP", "DATA,RECO");
    String nodes = CluvfyRunner.localNode() + ",othernode";
    CluvfyRunner r = CluvfyRunner.run(env, "stage", "-pre", "dbinst", "-n", nodes, "-verbose");
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains(
      "Verifying ASM group membership of user \"" + user + "\" ...PASSED"));
    assertTrue(r.output, r.output.contains(
      "Verifying Database and Clusterware Version Compatibility ...PASSED"));
    assertTrue(r.output, r.output.contains(
      "Disk group \"DATA\" is available on all of the nodes."));
    assertTrue(r.output, r.output.contains(
      "PRVF-5145 : Disk group \"RECO\" is not available on any node."));
    // The verbose table row for DATA shows its sizes, 10240.0 and 8000.0. (?m) lets ^ and $ match
    // at each line of the output rather than only at its ends.
    assertTrue(r.output, Pattern.compile("(?m)^  DATA +10240.0 +8000.0 *$")
      .matcher(r.output).find());

    // 21.19 is older than 21.100
    Files.writeString(conf, Files.readString(conf)
      .replace("ACTIVE_VERSION=19.0.0.0.0", "ACTIVE_VERSION=21.19.0.0.0")
      .replace("RESOURCE=ora.asm ora.asm.type ONLINE", "RESOURCE=ora.asm ora.asm.type OFFLINE"));
    // With ACTIVE_VERSION now 21.19.0.0.0, the expected PRVG-10705 shows that the fields compare
    // as numbers. 100 > 19 makes 21.100 the higher version, where a text comparison would put
    // "21.1" first.
    env.put("DEST_VERSION", "21.100.0.0.0");
    // The user is not expected to be in this group, so the membership check gives PRVG-10464.
    env.put("ASM_DBA_GROUP", "nosuchgroup15");
    r = CluvfyRunner.run(env, "stage", "-pre", "dbinst", "-n", nodes, "-verbose");
    // The second run reports three failures together: group membership, version and ASM not
    // running, the last from the ora.asm resource set OFFLINE above.
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-10464 : User \"" + user
      + "\" is not a member of the ASM group used for database access on the nodes"));
    assertTrue(r.output, r.output.contains("PRVG-10705 : The database version "
      + "\"21.100.0.0.0\" is higher than the active Oracle Clusterware version \"21.19.0.0.0\"."));
    assertTrue(r.output, r.output.contains(
      "PRVF-5109 : ASM is not running on any of the cluster nodes."));
  }

  @Test
  public void postDbcfg() throws Exception
  {
    Path standin = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath());
    Map<String, String> env = new HashMap<String, String>();
    env.put("CRS_HOME", standin.resolve("grid").toString());
    String nodes = CluvfyRunner.localNode() + ",othernode";
    CluvfyRunner r = CluvfyRunner.run(env, "stage", "-post", "dbcfg", "-n", nodes, "-verbose");
    assertEquals(r.output, 0, r.exitCode);
    assertTrue(r.output, r.output.contains(
      "Verifying EZCONNECT Naming Method:orcl ...PASSED"));

    Path sqlnet = standin.resolve("dbhome_1/network/admin/sqlnet.ora");
    // Dropping the EZCONNECT entry from the database home's sqlnet.ora makes the naming method
    // check fail. Only the PRVG-1154 code is matched, not the rest of its text.
    Files.writeString(sqlnet, Files.readString(sqlnet).replace(", EZCONNECT", ""));
    r = CluvfyRunner.run(env, "stage", "-post", "dbcfg", "-n", nodes, "-verbose");
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-1154 : "));
  }
}
