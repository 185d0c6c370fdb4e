/*
 * Each test copies the CV data into a temporary CV home and edits prereq.xml so that RUNLEVEL
 * accepts only 3. It then runs the crsinst pre-stage for the local node and othernode in a child
 * JVM whose PATH starts with scripted runlevel and systemctl commands. The systemctl script
 * appends its arguments to the calls file, so the tests can read every call that the stage and the
 * fixup script made. runLevel3Required must run before stage, because stage reads m_home and
 * m_env.
 */
package oracle.cluster.verification.fixup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * With the run level 3 required and a systemctl in front of PATH that
 * reports graphical.target (5) and logs its calls, the failed run-level check
 * gets a fixup script (-fixupnoexec), which -fixup also runs on each node.
 */
public class FixupScriptTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * This CV home, made by copyCvHome, is passed to the child as CV_HOME.
   */
  private String m_home;

  /**
   * The systemctl script appends one line of arguments per call to this file.
   */
  private Path m_calls;

  /**
   * The stage writes runfixup.sh here, under the CV_DESTLOC work directory.
   */
  private Path m_script;

  /**
   * runLevel3Required fills in PATH, CV_DESTLOC and CV_DOCKER_ENV_FILE before any stage runs.
   */
  private Map<String, String> m_env = new HashMap<String, String>();

  @Before
  public void runLevel3Required() throws Exception
  {
    Path root = m_tmp.getRoot().toPath();
    m_home = CluvfyRunner.copyCvHome(root.resolve("home"));
    Path prereq = Path.of(m_home, "cv/cvdata/prereq.xml");
    // The replace changes the file only if the copied prereq.xml holds exactly this RUNLEVEL text;
    // otherwise level 5 is still accepted and the check does not fail.
    Files.writeString(prereq, Files.readString(prereq)
                      .replace("<RUNLEVEL VALUE=\"3,5\"", "<RUNLEVEL VALUE=\"3\""));
    Path bin = Files.createDirectories(root.resolve("bin"));
    m_calls = root.resolve("calls");
    // runlevel prints "unknown". systemctl answers get-default with graphical.target (level 5) and
    // is-enabled with disabled, and for any other subcommand it only logs the call.
    Files.writeString(bin.resolve("runlevel"), "#!/bin/sh\necho unknown\n");
    Files.writeString(bin.resolve("systemctl"), "#!/bin/sh\necho \"$*\" >> '" + m_calls + "'\n"
                      + "case $1 in get-default) echo graphical.target ;; is-enabled) echo disabled ;; esac\n");
    // Without the execute bit, neither script can be run as a command from PATH.
    bin.resolve("runlevel").toFile().setExecutable(true);
    bin.resolve("systemctl").toFile().setExecutable(true);
    // Putting bin first makes these scripts shadow any installed runlevel or systemctl.
    m_env.put("PATH", bin + ":" + System.getenv("PATH"));
    m_env.put("CV_DESTLOC", root.resolve("work").toString());
    // This points at a path the test never creates.
    m_env.put("CV_DOCKER_ENV_FILE", root.resolve("no-dockerenv").toString());
    m_script = root.resolve("work/runfixup.sh");
  }

  @Test
  public void fixupNoExecWritesTheScriptAndChangesNothing() throws Exception
  {
    String out = stage("-fixupnoexec");
    String local = CluvfyRunner.localNode();
    assertTrue(out, out.contains("Fixup script \"" + m_script + "\" was generated"));
    // The order of the two node names in the message is not fixed, so the pattern accepts both
    // orders.
    assertTrue(out, Pattern.compile("Check \"Run Level\" on nodes \"(" + local + ",othernode|othernode,"
                                    + local + ")\".\n    The nodes must be rebooted").matcher(out).find());
    assertTrue(out, out.contains("Run the fixup script as the root user on each of the nodes"));
    // Reading the calls file requires that the stage called systemctl at least once; none of those
    // calls may be set-default.
    assertFalse(out, Files.readString(m_calls).contains("set-default"));

    // run for a node, the script sets that node's default run level
    ProcessBuilder pb = new ProcessBuilder("sh", m_script.toString(), "othernode");
    pb.environment().put("PATH", m_env.get("PATH"));
    assertEquals(0, pb.start().waitFor());
    assertTrue(Files.readString(m_calls).endsWith("\nset-default multi-user.target\n"));
  }

  @Test
  public void fixupRunsTheFixupOnEachNode() throws Exception
  {
    String out = stage("-fixup");
    assertTrue(out, out.contains("Fixup script \"" + m_script + "\" was generated"));
    for (String node : new String[] { CluvfyRunner.localNode(), "othernode" })
    {
      assertTrue(out, out.contains("The fixup of check \"Run Level\" succeeded on node \"" + node + "\"."));
    }
    assertTrue(out, out.contains("The fixup of check \"Run Level\" succeeded on all of its nodes."));
    // There must be exactly one set-default per node, since the local node and othernode each run
    // the fixup through the same logging systemctl.
    assertEquals(2, Files.readAllLines(m_calls).stream()
                 .filter(l -> l.equals("set-default multi-user.target")).count());
  }

  /**
   * Only the child's standard output is returned; its exit code is ignored.
   */
  private String stage(String flag) throws Exception
  {
    return CluvfyRunner.runIn(m_home, m_env, CluvfyDriver.class.getName(), "stage", "-pre", "crsinst",
                              "-n", CluvfyRunner.localNode() + ",othernode", flag).output;
  }
}
