/*
 * Tests that the generator turns the Grid home's map and list files into a software configuration
 * XML, and that the cluster verifier then reads that XML. The first test edits the permission list
 * so the generated XML expects a different owner for crsctl, then runs the post-crsinst stage
 * check and looks for the owner mismatch. The second test builds the rdbms product into a separate
 * output directory. Both tests build their configuration through generate, which passes the
 * product through the environment and the file paths as arguments.
 */
package oracle.ops.verification.framework.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The software configuration written from the map and list files of
 * the stand-in Grid home is what the software check of the home's CVU (run
 * as the clusterware CVU resource) compares the files against.
 */
public class SoftwareConfigXMLGeneratorTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void softwareCheckReadsTheGeneratedConfiguration() throws Exception
  {
    Path root = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath());
    Path grid = root.resolve("grid");
    Path perms = grid.resolve("crs/utl/crsconfig_fileperms");
    // Giving crsctl the owner nobody makes the expected owner differ from the copied file's owner,
    // so the later check has a mismatch to report.
    Files.writeString(perms, Files.readString(perms).replace(
      "/bin/crsctl %ORACLE_OWNER%", "/bin/crsctl nobody"));
    Path xml = grid.resolve("cv/cvdata/crs_software_cfg.xml");
    // Deleting the XML first means the assertions read a file written by this run, not one copied
    // with the home.
    Files.deleteIfExists(xml);

    CluvfyRunner r = generate(grid, "has");
    assertEquals(r.output, 0, r.exitCode);
    String generated = Files.readString(xml);
    assertTrue(generated, generated.contains("Name=\"crsctl\" Owner=\"nobody\""));
    assertTrue(generated, generated.contains("Name=\"asmcmd\" Path=\"bin/\" Permissions=\"0755\""));

    CluvfyRunner.copyCvHome(grid);
    Map<String, String> env = new HashMap<String, String>();
    env.put("CRS_HOME", grid.toString());
    env.put("OLR_LOC_FILE", root.resolve("etc/oracle/olr.loc").toString());
    // The Java launcher reads JDK_JAVA_OPTIONS, so the child JVM starts with the CVU_RESOURCE
    // property set to true.
    env.put("JDK_JAVA_OPTIONS", "-DCVU_RESOURCE=true");
    String local = CluvfyRunner.localNode();
    // The node list also names othernode, but the assertions check only the local node's report.
    r = CluvfyRunner.runIn(grid.toString(), env, CluvfyDriver.class.getName(),
                           "stage", "-post", "crsinst", "-n", local + ",othernode");
    assertTrue(r.output, r.output.contains("PRVG-2031 : The owner of file \""
      + grid.resolve("bin/crsctl") + "\" on node \"" + local
      + "\" is not as expected. Expected: \"nobody\""));
    assertTrue(r.output, r.output.contains("7 files were verified."));
  }

  @Test
  public void databaseBuildWritesToTheOutputDirectory() throws Exception
  {
    Path grid = CluvfyRunner.copyStandin(m_tmp.getRoot().toPath()).resolve("grid");
    Path out = m_tmp.newFolder("out").toPath();
    // The has product writes into the home's cv/cvdata directory, while here -outputDir redirects
    // the rdbms file to out.
    CluvfyRunner r = generate(grid, "rdbms", "-outputDir", out.toString());
    assertEquals(r.output, 0, r.exitCode);
    String generated = Files.readString(out.resolve("ora_software_cfg.xml"));
    assertTrue(generated, generated.contains("<SoftwareComponent Name=\"database\">"));
  }

  /**
   * Runs the generator on the map and list files of the Grid home.
   */
  private static CluvfyRunner generate(Path grid, String product, String... more)
    throws Exception
  {
    Map<String, String> env = new HashMap<String, String>();
    env.put("NDE_PRODUCT", product);
    env.put("SRCHOME", grid.toString());
    env.put("PLATFORM_COMMON_DIST_DIR", "generic");
    env.put("PLATFORM_SPECIFIC_DIST_DIR", "linux");
    List<String> args = new ArrayList<String>(Arrays.asList(
      "-xsd", grid.resolve("dpm/filemap.xsd").toString(),
      "-srcHome", grid.toString(),
      "-crsconfig_fileperms", grid.resolve("crs/utl/crsconfig_fileperms").toString(),
      "-crsconfig_dirs", grid.resolve("crs/utl/crsconfig_dirs").toString(),
      "-crsconfig_files", grid.resolve("crs/utl/crsconfig_files").toString()));
    // Extra options go after the fixed ones, which lets callers add flags such as -outputDir.
    args.addAll(Arrays.asList(more));
    return CluvfyRunner.runMain(env, SoftwareConfigXMLGenerator.class.getName(),
                                args.toArray(new String[0]));
  }
}
