/*
 * Runs the post-install stage with only the cluster_database check, against copied cluster and
 * database files that the test edits between three runs. The files as copied pass. Setting the
 * parameter row in database.tables to FALSE fails with the row comparison message. Then setting
 * the orcl database resource OFFLINE in cluster.conf makes the check impossible on othernode. Each
 * edit stays in place, so the last run sees both changes.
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
 * The pluggable SQL check of the database (DB_NAME) after the install:
 * its query runs in the stand-in database and its rows are compared.
 */
public class PluggableSQLCheckTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void clusterDatabaseParameter() throws Exception
  {
    Path dir = m_tmp.getRoot().toPath();
    Path standin = CluvfyRunner.copyStandin(dir);
    StageHome home = new StageHome(dir.resolve("home"))
      .tasks("STAGE_POST_CRSINST", "CHECK_DB_CLUSTER_DATABASE");
    Map<String, String> env = new HashMap<String, String>();
    // CRS_HOME and ORACLE_HOME point into the copy, and DB_NAME selects the database the query
    // runs in.
    env.put("CRS_HOME", standin.resolve("grid").toString());
    env.put("ORACLE_HOME", standin.resolve("dbhome_1").toString());
    env.put("DB_NAME", "orcl");
    CluvfyRunner r = ScanTest.postCrsinst(home, env);
    assertTrue(r.output, r.output.contains(
      "Verifying Database parameter cluster_database: orcl ...PASSED"));

    Path tables = standin.resolve("database.tables");
    // Only the value column of the cluster_database row changes. The expected error names the
    // column VALUE and the row key NAME=cluster_database.
    Files.writeString(tables, Files.readString(tables)
      .replace("cluster_database|TRUE", "cluster_database|FALSE"));
    r = ScanTest.postCrsinst(home, env);
    // The two message lines are joined with the platform line separator.
    assertTrue(r.output, r.output.contains("The database parameter \"cluster_database\" is "
      + "not set to TRUE." + System.lineSeparator() + "PRVE-10103 : The value \"FALSE\" of "
      + "column \"VALUE\" in row \"NAME=cluster_database\" does not satisfy \"EQ_NO_CASE TRUE\"."));

    Path conf = standin.resolve("cluster.conf");
    // The parameter is still FALSE from the earlier edit. The expected output reports the check as
    // not performed on othernode, followed by the ORA-01034 text from the query.
    Files.writeString(conf, Files.readString(conf).replace(
      "RESOURCE=ora.orcl.db ora.database.type ONLINE", "RESOURCE=ora.orcl.db ora.database.type OFFLINE"));
    r = ScanTest.postCrsinst(home, env);
    assertTrue(r.output, r.output.contains("PRVE-10100 : Check \"Database parameter "
      + "cluster_database: orcl\" could not be performed on node \"othernode\"."
      + System.lineSeparator() + "ERROR:" + System.lineSeparator()
      + "ORA-01034: ORACLE not available"));
  }
}
