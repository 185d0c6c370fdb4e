package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Test;

/**
 * The pre-install stage reports the run level of each node, read from
 * this machine, and passes only when it is one of the supported levels.
 */
public class TaskRunLevelTest
{
  /**
   * Both nodes are named on the command line, and each must get its own row in the verbose table.
   */
  @Test
  public void runLevelOfEachNodeIsReported() throws Exception
  {
    String local = CluvfyRunner.localNode();
    CluvfyRunner r = CluvfyRunner.run("stage", "-pre", "crsinst", "-n",
                                      local + ",othernode", "-verbose");
    boolean passed = true;
    for (String node : new String[] { local, "othernode" })
    {
      // (?m) lets ^ and $ match at each line: two spaces, the node, a one-digit level, the
      // expected "3,5", then the status.
      Matcher m = Pattern.compile("(?m)^  " + node
                                  + " +(\\d) +3,5 +(passed|failed)$")
        .matcher(r.output);
      assertTrue(r.output, m.find());
      // Level 3 or 5 must be "passed"; any other digit, e.g. 2, must be "failed".
      boolean supported = m.group(1).equals("3") || m.group(1).equals("5");
      assertEquals(supported ? "passed" : "failed", m.group(2));
      // The stage line says PASSED only if every node passed.
      passed &= supported;
    }
    assertTrue(r.output, r.output.contains("Verifying Run Level ..."
                                           + (passed ? "PASSED" : "FAILED")));
  }
}
