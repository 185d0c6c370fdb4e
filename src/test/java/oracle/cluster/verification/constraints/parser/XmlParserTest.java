/*
 * Each test writes a small host XML document to a temporary file, parses it for the
 * PREREQ_CRS_INST verification type, and then inspects either the parsed system or the exception's
 * message. Both tests go through parse, which wraps the given SYSTEM body in a HOST element and
 * adds an empty CERTIFIED_SYSTEMS element.
 */
package oracle.cluster.verification.constraints.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import oracle.cluster.verification.constraints.CDMConstraintTypes;
import oracle.cluster.verification.constraints.CDMSystem;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.util.VerificationType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The prereq XML parser: elements limited to other verification types, Oracle
 * patches whose home is unknown, and the errors on bad elements.
 */
public class XmlParserTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  /**
   * Each call makes a new file through the TemporaryFolder rule, so no two cases share a file. The
   * parser it returns has already run parse, so callers can read its data straight away.
   */
  private XmlParser parse(String system) throws Exception
  {
    File xml = m_tmp.newFile();
    Files.write(xml.toPath(), ("<HOST><SYSTEM>" + system + "</SYSTEM><CERTIFIED_SYSTEMS/></HOST>").getBytes());
    XmlParser parser = new XmlParser(xml);
    parser.parse(VerificationType.PREREQ_CRS_INST);
    return parser;
  }

  @Test
  public void entriesOfOtherTypesAndPatchesWithoutHomeAreLeftOut() throws Exception
  {
    // Process b applies only to PREREQ_SI_HA_INST and is dropped. Process a has no APPLIES_TO and
    // is kept, and process c lists PREREQ_CRS_INST as one of two types, so it is kept too. The
    // source home patch gives only a VAR, which the test expects to resolve to no home.
    CDMSystem system = parse(
      "<PROCESSES><PROCESS NAME=\"a\"/><PROCESS NAME=\"b\" APPLIES_TO=\"PREREQ_SI_HA_INST\"/>"
      + "<PROCESS NAME=\"c\" APPLIES_TO=\"SYSREQ_CRS,PREREQ_CRS_INST\"/></PROCESSES>"
      + "<ORACLE_PATCHES><SOURCE_HOME_PATCH VALUE=\"1\" VAR=\"NO_SUCH_CVU_VARIABLE\"/>"
      + "<DESTINATION_HOME_PATCH VALUE=\"2\" HOME=\"/u01/grid\"/></ORACLE_PATCHES>")
      .getCDMData().getCDMSystems().get(0);

    // The two entries kept are a and then c, so c is at index 1.
    assertEquals(2, system.getCDMProcessChecks().get(0).getProcessChecks().size());
    assertEquals("c", system.getCDMProcessChecks().get(0).getProcessChecks().get(1)
                            .get(CDMConstraintTypes.NAME));
    assertTrue(system.getSourceHomePatches().isEmpty());
    assertEquals("/u01/grid", system.getDestinationHomePatches().get(0).get(CDMConstraintTypes.HOME));
  }

  @Test
  public void badElementsAreReported() throws Exception
  {
    // Each row pairs a SYSTEM body with the expected start of the message: a misspelled element, a
    // PROCESS without NAME, a run level list holding a non-number, and a LOC element under SPACE.
    // Only the prefix is compared.
    String[][] cases = {
      {"<PROCESSES><PROCES NAME=\"a\"/></PROCESSES>", "PRVH-1353 : Unknown element \"PROCES\""},
      {"<PROCESSES><PROCESS/></PROCESSES>", "PRVH-1352 : The attribute \"NAME\" of element \"PROCESS\""},
      {"<RUNLEVEL VALUE=\"3,x\"/>", "PRVF-1095 : The value \"x\" of attribute \"VALUE\""},
      {"<SPACE><LOC SIZE=\"1\" UNIT=\"GB\"/></SPACE>", "PRVH-1354 :"},
    };
    for (String[] c : cases)
    {
      try
      {
        parse(c[0]);
        // This line is reached only when parse did not throw; the case's XML body becomes the
        // failure message.
        fail(c[0]);
      }
      catch (XmlParserException e)
      {
        // If the message has a different start, the assertion fails and shows the full message.
        assertTrue(e.getMessage(), e.getMessage().startsWith(c[1]));
      }
    }
  }
}
