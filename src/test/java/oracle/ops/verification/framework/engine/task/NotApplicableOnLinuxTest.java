package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The AIX operating system patch check and the Windows NIC binding order
 * check are placed in the stage but do not apply on Linux: they are left out
 * of the report, and the trace says why.
 */
public class NotApplicableOnLinuxTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void osPatchAndNICBindingOrderLeftOut() throws Exception
  {
    // Run Level is placed next to the two checks, so their absence from the report means they were
    // dropped, not that nothing ran.
    StageHome home = new StageHome(m_tmp.getRoot().toPath())
      .tasks("STAGE_PRE_CRSINST", "CHECK_OS_PATCH", "CHECK_NIC_BINDING_ORDER", "CHECK_RUN_LEVEL");
    // SRVM_TRACE makes the run write the trace that home.trace() reads below.
    CluvfyRunner r = home.run(Collections.singletonMap("SRVM_TRACE", "true"));

    assertTrue(r.output, r.output.contains("Verifying Run Level ..."));
    assertFalse(r.output, r.output.contains("Patch"));
    assertFalse(r.output, r.output.contains("Binding Order"));
    String trace = home.trace();
    // The trace text is matched verbatim and must follow the product's message exactly.
    assertTrue(trace.contains("The verification task (TASKOSPATCH) was parsed from the "
                              + "taskplacement xml file but is being report not applicable"));
    assertTrue(trace.contains("taskID=CHECK_NIC_BINDING_ORDER"));
    assertTrue(trace.contains("Not applicable to current platform. returning NULL"));
  }
}
