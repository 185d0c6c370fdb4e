/*
 * Runs the parser's main method in a child process through CluvfyRunner.runIn, started from the
 * working directory. It checks that the printed task list names three pre-install tasks. The
 * TemporaryFolder rule gives the run a trace directory that JUnit deletes after the test.
 */
package oracle.ops.verification.framework.engine.factory.parser;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In the test environment the parser's main lists the pre-install tasks
 * of the task placement.
 */
public class TaskFactoryXmlParserTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void mainListsThePreInstallTasks() throws Exception
  {
    Map<String, String> env = new HashMap<String, String>();
    env.put("CV_TEST_ENV", "true");
    // Trace output goes under the rule's temporary folder, so nothing from the run is left behind.
    env.put("CV_TRACELOC", m_tmp.getRoot() + "/");
    CluvfyRunner r = CluvfyRunner.runIn(System.getProperty("user.dir"), env,
                                        TaskFactoryXmlParser.class.getName());
    for (String task : new String[] { "TaskUsersWithSameID@",
                                      "TaskUserNotInGroup@",
                                      "TaskDomainSockets@" })
    {
      // Each name is matched with its trailing "@", so a task name counts only when that character
      // follows it. The whole output is the failure message, to show what was listed.
      assertTrue(r.output, r.output.contains(task));
    }
  }
}
