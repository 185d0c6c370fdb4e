/*
 * Runs the ASM integrity task alone through StageHome, which places only the named tasks in a
 * stage. It runs once before install over a public network and once after install against a copy
 * of the cluster description. Each test first runs a setup that passes, then changes the
 * environment or the copied files to get a warning or failures, matched in the report text.
 */
package oracle.ops.verification.framework.engine.task;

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
 * ASM integrity: TCP connectivity of the nodes on the ASM network before
 * the install, ASM instances, disk groups and authentication of the
 * stand-in cluster after it.
 */
public class ASMIntegrityTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void asmNetworkConnectivity() throws Exception
  {
    // Its networkList with the public-asm role feeds INTERCONNECT_LIST, and its ip field is the
    // address expected for both nodes in the failure messages.
    PublicNetwork net = new PublicNetwork();
    StageHome home = new StageHome(m_tmp.getRoot().toPath())
      .tasks("STAGE_PRE_CRSINST", "CHECK_ASM_INTEGRITY");
    Map<String, String> env = new HashMap<String, String>();
    env.put("INTERCONNECT_LIST", net.networkList("public-asm"));
    CluvfyRunner r = home.run(env);
    assertTrue(r.output, r.output.contains(
      "The connectivity check of the ASM networks passed."));
    assertTrue(r.output, r.output.contains("Verifying ASM Integrity ...PASSED"));

    // the TCP servers of the check stop at once: nothing answers the clients
    env.put("EXECTASK_TCP_SERVER_SECONDS", "0");
    r = home.run(env);
    String local = CluvfyRunner.localNode();
    // Both nodes show the same address, net.ip. The two messages must appear together, joined by
    // the platform line separator.
    assertTrue(r.output, r.output.contains("PRVG-14465 : TCP connectivity from node \""
      + local + "\" (" + net.ip + ") to node \"othernode\" (" + net.ip + ") failed."
      + System.lineSeparator() + "PRVG-11095 : TCP connectivity check failed: system call "
      + "\"connect\" returned error number \"111\" on node \"" + local + "\"."));
    assertTrue(r.output, r.output.contains(
      "PRVG-1608 : The connectivity check of the ASM networks failed."));
  }

  @Test
  public void standinCluster() throws Exception
  {
    Path dir = m_tmp.getRoot().toPath();
    Path standin = CluvfyRunner.copyStandin(dir);
    // The task home goes in a subfolder, apart from the cluster copy made in the folder root.
    StageHome home = new StageHome(dir.resolve("home"))
      .tasks("STAGE_POST_CRSINST", "CHECK_ASM_INTEGRITY");
    Map<String, String> env = new HashMap<String, String>();
    env.put("CRS_HOME", standin.resolve("grid").toString());
    // ScanTest.postCrsinst runs the post-install stage on this task home with the given
    // environment.
    CluvfyRunner r = ScanTest.postCrsinst(home, env);
    assertTrue(r.output, r.output.contains(
      "ASM is running on all of the cluster nodes."));
    assertTrue(r.output, r.output.contains("Verifying ASM Integrity ...PASSED"));

    // the backup of the ASM SPFILE is in its disk group: a warning
    Path conf = standin.resolve("cluster.conf");
    // A second disk group, FRA, is added and the SPFILE backup is placed in +DATA. This downgrades
    // the result to a warning, PRVH-0667, rather than a failure.
    Files.writeString(conf, Files.readString(conf)
      .replace("DISKGROUP=DATA EXTERN 10240 8000", "DISKGROUP=DATA EXTERN 10240 8000\nDISKGROUP=FRA EXTERN 10240 8000")
      .replace("ASM_SPFILE_BACKUPS=", "ASM_SPFILE_BACKUPS=+DATA/standin-cluster/backup.1"));
    r = ScanTest.postCrsinst(home, env);
    assertTrue(r.output, r.output.contains("Verifying ASM Integrity ...WARNING (PRVH-0667)"));

    String local = CluvfyRunner.localNode();
    // Marking ora.asm online on this node only and switching the SQL*Net authentication list to
    // KERBEROS5 makes the task fail. Only the codes PRVG-6056 and PRVG-1363 are matched.
    Files.writeString(conf, Files.readString(conf).replace(
      "RESOURCE=ora.asm ora.asm.type ONLINE", "RESOURCE=ora.asm ora.asm.type ONLINE@" + local));
    Path sqlnet = standin.resolve("grid/network/admin/sqlnet.ora");
    Files.writeString(sqlnet, Files.readString(sqlnet).replace("(BEQ, TCPS)", "(KERBEROS5)"));
    r = ScanTest.postCrsinst(home, env);
    assertTrue(r.output, r.output.contains("PRVG-6056 : "));
    assertTrue(r.output, r.output.contains("PRVG-1363 : "));
    assertTrue(r.output, r.output.contains("Verifying ASM Integrity ...FAILED"));
  }
}
