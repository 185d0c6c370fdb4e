/*
 * Runs the pre-install stage with CV_ORACHK_HOME pointing to a temporary folder that holds the
 * orachk script copied from stubs and an orachk_checks.json description. It checks how each
 * described result appears in the output and in the exit code. The first and third tests use the
 * working directory as the CV home. The second copies the home so it can append to
 * excludedChecks.list.
 */
package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pre-install stage runs the stand-in orachk named by CV_ORACHK_HOME
 * and reports one check per orachk result, with its status and
 * recommendation; disabled and excluded checks are left out; a missing or
 * failing orachk is reported by the task.
 */
public class TaskOraChkTest
{
  /**
   * There are three results. T_PASS is in the crs_preinstall profile, T_FAIL has no profile but
   * has a message, and T_POST is only in crs_postinstall. The first test expects the first two
   * reported and the third left out.
   */
  private static final String CHECKS = "{\"checks\": ["
    + "{\"id\": \"T_PASS\", \"name\": \"Check one\", \"status\": \"PASS\","
    + " \"recommendation\": \"Keep one\", \"profiles\": [\"crs_preinstall\"]},"
    + "{\"id\": \"T_FAIL\", \"name\": \"Check two\", \"status\": \"FAIL\","
    + " \"alertType\": \"FAIL\", \"message\": \"two is wrong\","
    + " \"recommendation\": \"Fix two\"},"
    + "{\"id\": \"T_POST\", \"name\": \"Check three\", \"status\": \"PASS\","
    + " \"profiles\": [\"crs_postinstall\"]}]}";

  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * @return an orachk home holding the stand-in and the given description
   */
  private String orachkHome(String description) throws Exception
  {
    // Each call makes a new folder, so the third test's successive homes do not overwrite one
    // another.
    Path home = m_tmp.newFolder().toPath();
    Path tool = Files.copy(Paths.get("stubs/ahf/orachk/orachk"),
                           home.resolve("orachk"));
    // Files.copy without COPY_ATTRIBUTES need not keep the execute bit, so it is set here.
    tool.toFile().setExecutable(true);
    Files.writeString(home.resolve("orachk_checks.json"), description);
    return home.toString();
  }

  /**
   * Runs without -verbose, on the local node and othernode, in the given CV home.
   */
  private static CluvfyRunner preCrsInst(String cvHome, Map<String, String> env)
    throws Exception
  {
    return CluvfyRunner.runIn(cvHome, env, CluvfyDriver.class.getName(),
                              "stage", "-pre", "crsinst", "-n",
                              CluvfyRunner.localNode() + ",othernode");
  }

  @Test
  public void oneCheckPerResultWithStatusAndRecommendation() throws Exception
  {
    Map<String, String> env = new HashMap<String, String>();
    env.put("CV_ORACHK_HOME", orachkHome(CHECKS));
    env.put("ORA_DISABLED_CVU_CHECKS", null);
    CluvfyRunner r = preCrsInst(System.getProperty("user.dir"), env);
    String out = r.output;
    // Each check prints its status line indented two spaces, then its recommendation indented
    // four, with \n line ends.
    assertTrue(out, out.contains("  Verifying Check one ...PASSED\n"
                                 + "    Recommendation: Keep one\n"));
    assertTrue(out, out.contains("  Verifying Check two ...FAILED\n"
                                 + "    Recommendation: Fix two\n"));
    // the pre-install stage runs the crs_preinstall profile only
    assertFalse(out, out.contains("Check three"));
    // One failed result makes the overall ORAchk line fail and the exit code 1. T_FAIL's message
    // is shown prefixed with othernode.
    assertTrue(out, out.contains("Verifying ORAchk checks ...FAILED"));
    assertTrue(out, out.contains("othernode: two is wrong"));
    assertEquals(1, r.exitCode);
  }

  @Test
  public void disabledAndExcludedChecksAreSkipped() throws Exception
  {
    String cvHome = CluvfyRunner.copyCvHome(m_tmp.newFolder().toPath());
    // The appended entry t_p.ss is expected to exclude T_PASS.
    Files.writeString(Paths.get(cvHome, "cv/cvdata/excludedChecks.list"),
                      "t_p.ss\n", StandardOpenOption.APPEND);
    Map<String, String> env = new HashMap<String, String>();
    env.put("CV_ORACHK_HOME", orachkHome(CHECKS));
    // T_F* is expected to disable T_FAIL, and X_NONE names no check.
    env.put("ORA_DISABLED_CVU_CHECKS", "X_NONE,T_F*");
    CluvfyRunner r = preCrsInst(cvHome, env);
    assertFalse(r.output, r.output.contains("Check one"));
    assertFalse(r.output, r.output.contains("Check two"));
    // T_POST is outside the pre-install profile, so no result is left to fail and the overall line
    // passes.
    assertTrue(r.output, r.output.contains("Verifying ORAchk checks ...PASSED"));
  }

  @Test
  public void withoutOrachkTheTaskReportsItsOwnMessage() throws Exception
  {
    Map<String, String> env = new HashMap<String, String>();
    env.put("CV_ORACHK_HOME", null);
    env.put("ORACHK_FLAG", null);
    // With no orachk home set, the other checks still run and no ORAchk line appears.
    CluvfyRunner r = preCrsInst(System.getProperty("user.dir"), env);
    assertTrue(r.output, r.output.contains("Verifying Run Level ..."));
    assertFalse(r.output, r.output.contains("ORAchk"));

    String missing = m_tmp.newFolder().getPath();
    // The command path is the folder, the separator, then orachk. The empty folder lacks it,
    // giving PRVH-1700 and exit code 1.
    env.put("CV_ORACHK_HOME", missing);
    r = preCrsInst(System.getProperty("user.dir"), env);
    assertTrue(r.output, r.output.contains("Verifying Run Level ..."));
    assertTrue(r.output, r.output.contains("PRVH-1700 : The ORAchk command \""
                                           + missing + File.separator
                                           + "orachk\" does not exist"));
    assertEquals(1, r.exitCode);

    // A description of just "{" is not valid JSON. The expected result is PRVH-1701 and a failed
    // overall line.
    env.put("CV_ORACHK_HOME", orachkHome("{"));
    r = preCrsInst(System.getProperty("user.dir"), env);
    assertTrue(r.output, r.output.contains("PRVH-1701 : "));
    assertTrue(r.output, r.output.contains("Verifying ORAchk checks ...FAILED"));
  }
}
