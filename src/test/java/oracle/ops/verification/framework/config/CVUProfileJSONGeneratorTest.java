/*
 * The test copies the CV data into a temporary CV home and runs CVUProfileJSONGenerator in a child
 * JVM to write cvu_profile.json there. It then uses Jackson to set a single memory entry, and runs
 * the crsinst pre-stage on the local node against the same home. The edit must fall between the
 * two runs so that the stage reads the filled-in file.
 */
package oracle.ops.verification.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator writes the CVU profile template; filled in, the stage
 * reads it back as its requirements.
 */
public class CVUProfileJSONGeneratorTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void filledTemplateSetsTheRequirement() throws Exception
  {
    String cvHome = CluvfyRunner.copyCvHome(m_tmp.newFolder("cvhome").toPath());
    File profile = new File(cvHome, "cv/cvdata/cvu_profile.json");
    CluvfyRunner gen = CluvfyRunner.runIn(cvHome,
      Collections.singletonMap("CV_TRACELOC", m_tmp.getRoot().getPath()),
      CVUProfileJSONGenerator.class.getName(), profile.getPath());
    // The template file is read only after the generator exits with 0.
    assertEquals(gen.output, 0, gen.exitCode);

    // fill in the physical memory entry only, the others stay empty
    ObjectMapper mapper = new ObjectMapper();
    JsonNode root = mapper.readTree(profile);
    // path returns a missing node rather than null, so if _MEMORY_CHECKS is absent the loop runs
    // zero times and no requirement gets set.
    for (JsonNode check : root.path("_MEMORY_CHECKS"))
    {
      if (check.path("name").asText().equals("PHYSICAL_MEMORY"))
      {
        ((ObjectNode)check).put("value", "1024").put("unit", "GB");
      }
    }
    mapper.writeValue(profile, root);
    String local = CluvfyRunner.localNode();

    CluvfyRunner r = CluvfyRunner.runIn(cvHome, null, CluvfyDriver.class.getName(), "stage",
                                        "-pre", "crsinst", "-n", local);

    assertEquals(r.output, 1, r.exitCode);
    // 1024GB is set so that the host falls short. The measured size depends on the host, so it is
    // matched as digits in KB, and (?s) lets .* span lines.
    assertTrue(r.output, r.output.matches("(?s).*PRVF-8354 : Physical memory on node \"" + local
                                          + "\" is \\d+KB, less than the required 1024GB\\..*"));
    // The swap entry is left empty, yet the swap check still passes.
    assertTrue(r.output, r.output.contains("Verifying Swap size ...PASSED"));
  }
}
