/*
 * Defines two user-not-in-group tasks, one for root and one for a user that does not exist. It
 * runs them in the pre-install stage with the built-in same-ID and not-in-group checks, then
 * checks the per-check lines, the verbose tables and the closing summary. The same-ID result
 * depends on this machine. The test counts users with ID 0 in /etc/passwd and expects failure only
 * when there is more than one.
 */
package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The users-with-same-ID and user-not-in-group checks read the users and
 * groups of this machine; a USER that is in the GROUP fails, a user that does
 * not exist cannot be checked.
 */
public class UserGroupChecksTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void usersAndGroupsOfThisMachine() throws Exception
  {
    CluvfyRunner r = new StageHome(m_tmp.getRoot().toPath())
      .define("T_USER_ROOT", "TaskUserNotInGroup", "USER=root", "GROUP=root")
      .define("T_USER_NONE", "TaskUserNotInGroup", "USER=cvu-no-such-user",
              "GROUP=root")
      .tasks("STAGE_PRE_CRSINST", "CHECK_USERS_WITH_SAME_ID",
             "CHECK_USER_NOT_IN_GROUP", "T_USER_ROOT", "T_USER_NONE")
      .run(null);

    // Field 2 of a passwd line is the numeric user ID. Lines with fewer than three fields are
    // skipped.
    List<String> uid0 = new ArrayList<String>();
    for (String line : Files.readAllLines(Path.of("/etc/passwd")))
    {
      String[] f = line.split(":");
      if (f.length > 2 && f[2].equals("0"))
      {
        uid0.add(f[0]);
      }
    }
    // A single "root:x:0:0:..." line gives one name and PASSED. A second user with ID 0 would give
    // FAILED.
    assertTrue(r.output, r.output.contains("Verifying Users With Same User ID: 0 ..."
                                           + (uid0.size() > 1 ? "FAILED" : "PASSED")));
    // The built-in not-in-group check is expected to check user nobody against group root and
    // pass.
    assertTrue(r.output, r.output.contains(
      "Verifying User Not In Group \"root\": nobody ...PASSED"));
    // only the failed checks are listed at the end, each with its own errors
    String summary = r.output.substring(r.output.indexOf("was unsuccessful"));
    // The summary runs from the first "was unsuccessful" onward. A passed check must not appear
    // there, and the same-ID check may appear only when it failed.
    assertFalse(r.output, summary.contains("nobody ..."));
    assertTrue(r.output, uid0.size() > 1 || !summary.contains("Same User ID"));
    assertTrue(r.output, summary.contains("User Not In Group \"root\": root ...FAILED"));
    // root in group root fails with PRVF-4317. The unknown user fails with PRVF-4318 because
    // membership cannot be determined on either node.
    assertTrue(r.output, r.output.contains(
      "Verifying User Not In Group \"root\": root ...FAILED (PRVF-4317)"));
    assertTrue(r.output, r.output.contains(
      "Verifying User Not In Group \"root\": cvu-no-such-user ...FAILED (PRVF-4318)"));
    for (String node : StageHome.nodes())
    {
      assertTrue(r.output, r.output.contains("PRVF-4318 : Failed to determine whether user "
        + "\"cvu-no-such-user\" is a member of group \"root\" on node \"" + node + "\"."));
      // Each node's table must hold a failed row followed by "exists" and a passed row followed by
      // "does not exist".
      assertTrue(r.output, StageHome.row(node, "failed", "exists").matcher(r.output).find());
      assertTrue(r.output, StageHome.row(node, "passed", "does not exist")
                 .matcher(r.output).find());
    }
  }
}
