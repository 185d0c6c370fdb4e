package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Before installation the time zone of each node is that of the
 * environment (TZ) or of the system, and must name a zone file of this
 * machine.
 */
public class TimeZoneSettingTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void zoneFileOfTheTimeZoneMustExist() throws Exception
  {
    // Only the pre-crsinst stage and the time zone task are run.
    StageHome home = new StageHome(m_tmp.getRoot().toPath())
      .tasks("STAGE_PRE_CRSINST", "CHECK_TIME_ZONE");
    // singletonMap accepts a null value; the bad run names a zone with no zone file.
    CluvfyRunner good = home.run(Collections.singletonMap("TZ", null));
    CluvfyRunner bad = home.run(Collections.singletonMap("TZ", "Nowhere/Cvutest"));

    assertTrue(good.output, good.output.contains("Verifying Time Zone Consistency ...PASSED"));
    assertTrue(bad.output, bad.output.contains("Verifying Time Zone Consistency ...FAILED (PRVF-5498)"));
    // The PRVF-5498 message must appear once per node, with the path built as /usr/share/zoneinfo/
    // plus the TZ value.
    for (String node : StageHome.nodes())
    {
      assertTrue(bad.output, bad.output.contains("PRVF-5498 : The time zone file "
        + "\"/usr/share/zoneinfo/Nowhere/Cvutest\" does not exist on node \"" + node + "\"."));
    }
  }
}
