/*
 * Writes a prereq XML for release TEST1 with two kernel parameters, where only semmsl carries
 * RELAX_PERCENTAGE. It builds the SYSREQ_CRS tasks for one node from that file and collects each
 * kernel parameter subtask's relax factor by parameter name. shmmni, listed after semmsl, must
 * read 0 rather than the 50 set before it.
 */
package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.constraints.XmlTaskFactory;
import oracle.cluster.verification.util.VerificationType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The kernel parameter tasks made from the prereq XML: the relax percentage
 * of one parameter does not pass on to the next.
 */
public class XmlTaskFactoryTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void relaxPercentageStaysWithItsParameter() throws Exception
  {
    File xml = m_tmp.newFile();
    Files.write(xml.toPath(), ("<HOST><SYSTEM/><CERTIFIED_SYSTEMS><OPERATING_SYSTEM RELEASE=\"TEST1\">"
      + "<PROPERTY NAME=\"semmsl\" VALUE=\"250\" RELAX_PERCENTAGE=\"50\"/>"
      + "<PROPERTY NAME=\"shmmni\" VALUE=\"4096\"/>"
      + "</OPERATING_SYSTEM></CERTIFIED_SYSTEMS></HOST>").getBytes());

    HashMap<String,Integer> relax = new HashMap<String,Integer>();
    // Every subtask is cast to TaskKernelParam, since the file holds only kernel parameter
    // properties.
    for (Task task : XmlTaskFactory.getInstance().getTasks(VerificationType.SYSREQ_CRS, xml.getPath(),
                                                            "TEST1", new String[] {"n1"}))
    {
      for (VerificationTask sub : task.getSubtasks())
      {
        // A later subtask with the same parameter name would replace the earlier entry.
        relax.put(((TaskKernelParam)sub).m_paramName, ((TaskKernelParam)sub).m_relaxFactor);
      }
    }
    assertEquals(Integer.valueOf(50), relax.get("semmsl"));
    // A parameter without RELAX_PERCENTAGE is expected to get 0.
    assertEquals(Integer.valueOf(0), relax.get("shmmni"));
  }
}
