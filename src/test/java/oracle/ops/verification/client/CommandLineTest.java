package oracle.ops.verification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * J1: the command line is parsed; bad input gives a message and exit 1.
 */
public class CommandLineTest
{
  @Test
  public void noCommandPrintsUsage() throws Exception
  {
    CluvfyRunner r = CluvfyRunner.run();
    assertEquals(1, r.exitCode);
    assertTrue(r.output, r.output.contains("USAGE:"));
  }

  @Test
  public void unknownStageIsNamed() throws Exception
  {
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
}
