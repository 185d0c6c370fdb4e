/*
 * Each test runs the driver in a child JVM through CluvfyRunner with a malformed or unusable
 * command line, then checks for exit code 1 and for the text on standard output. The runner
 * discards standard error, so only messages printed to standard output can be matched.
 */
package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/**
 * The command line is parsed; bad input gives a message and exit 1.
 */
public class CommandLineTest
{
  @Test
  public void noCommandPrintsUsage() throws Exception
  {
    // This run passes no arguments at all.
    CluvfyRunner r = CluvfyRunner.run();
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("USAGE:"));
  }

  @Test
  public void unknownStageIsNamed() throws Exception
  {
    // The message lists dbinst only with -pre, so "-post dbinst" is rejected and the message names
    // the accepted stages.
    CluvfyRunner r = CluvfyRunner.run("stage", "-post", "dbinst", "-n", "a");
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVF-8209 : Stage \"dbinst\" is not a valid stage. "
      + "The valid stages are: crsinst, patch, -pre dbinst, -post dbcfg."));
  }

  @Test
  public void unknownComponentIsNamed() throws Exception
  {
    CluvfyRunner r = CluvfyRunner.run("comp", "nosuch");
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVF-8210") && r.output.contains("\"nosuch\""));
  }

  @Test
  public void optionWithoutValueIsRejected() throws Exception
  {
    // -n is the last argument here, so nothing follows it to serve as its value.
    CluvfyRunner r = CluvfyRunner.run("stage", "-pre", "crsinst", "-n");
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("\"-n\" requires a value"));
  }

  @Test
  public void stageWithoutPrePostIsRejected() throws Exception
  {
    CluvfyRunner r = CluvfyRunner.run("stage", "crsinst");
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("-pre or -post"));
  }

  @Test
  public void unknownOptionIsRejected() throws Exception
  {
    CluvfyRunner r = CluvfyRunner.run("stage", "-pre", "crsinst", "-bogus");
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("\"-bogus\" is not a valid"));
  }

  /**
   * A stage or component with no node left to check says why: the errors
   * that left out the nodes, else the empty node list.
   */
  @Test
  public void noNodeToCheckSaysWhy() throws Exception
  {
    String cannotProceed = "\n\nVerification cannot proceed.";
    // A null map value makes the runner remove CRS_HOME from the child's environment, so the
    // post-crsinst stage has no Clusterware home.
    CluvfyRunner r = CluvfyRunner.run(Collections.singletonMap("CRS_HOME", null),
                                      "stage", "-post", "crsinst");
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.startsWith("PRVF-8221 : The Oracle Clusterware"
      + " home is not known: CRS_HOME is not set." + cannotProceed));

    for (String cmd : new String[] { "stage -pre crsinst", "comp farmcheck" })
    {
      // The command splits on spaces into separate arguments, and the value "," after -n contains
      // no node name, so the node list ends up empty.
      r = CluvfyRunner.run((cmd + " -n ,").split(" "));
      assertEquals(r.output, 1, r.exitCode);
      // startsWith requires this error to be the very first output, followed by a blank line and
      // the "cannot proceed" line.
      assertTrue(r.output, r.output.startsWith("PRVF-8220 : No node can be"
        + " checked: the node list is empty." + cannotProceed));
    }
  }
}
