/*
 * The tests copy the CV home into a temporary folder, rewrite its prereq XML or CVU profile, and
 * run the pre-crsinst stage through CluvfyRunner. They then assert on the exit code and on
 * messages in the output. Expected numbers come from this machine's /proc files and sysctl
 * configuration, so the assertions match whatever host runs them.
 */
package oracle.cluster.verification.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pre-install stage checks the system requirements of the prereq XML
 * and the CVU profile on the nodes, with the values of this machine.
 */
public class SystemRequirementsTest
{
  /**
   * Each test gets a fresh folder, so edits to the copied cvdata files never reach another test.
   */
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void raisedRequirementFailsWithTheTaskMessage() throws Exception
  {
    String cvHome = CluvfyRunner.copyCvHome(m_tmp.getRoot().toPath());
    Path prereq = Paths.get(cvHome, "cv/cvdata/prereq.xml");
    // Raising physical memory to 1024 (GB, per the asserted message) makes that check fail. The
    // swap entry becomes a step that requires at least twice the physical memory, in KB.
    String xml = new String(Files.readAllBytes(prereq))
      .replace("<PHYSICAL_MEMORY VALUE=\"8\"", "<PHYSICAL_MEMORY VALUE=\"1024\"")
      .replace("<SWAP_SIZE VALUE=\"0\" UNIT=\"MB\" SEVERITY=\"IGNORABLE\"/>",
               "<SWAP_SIZE><STEP NAME=\"PHYSICAL_MEMORY\" ATLEAST=\"0\" UNIT=\"KB\""
               + " MULTIPLE=\"2\"/></SWAP_SIZE>");
    // a kernel parameter whose value in the sysctl files differs from the current one, if any
    String[] configured = configuredKernelParam();
    // The added property requires the current value, configured[1]. The runtime check therefore
    // passes, while the sysctl files, holding configured[2], fail it with PRVG-14371.
    if (configured != null)
    {
      xml = xml.replace("</OPERATING_SYSTEM>", "<PROPERTY NAME=\"" + configured[0] + "\" EQUAL=\""
                        + configured[1] + "\"/></OPERATING_SYSTEM>");
    }
    Files.write(prereq, xml.getBytes());
    String local = CluvfyRunner.localNode();

    CluvfyRunner r = CluvfyRunner.runIn(cvHome, null, CluvfyDriver.class.getName(), "stage",
                                        "-pre", "crsinst", "-n", local + ",othernode", "-verbose");

    // MemTotal appears raw in PRVF-8354 and doubled as a double in the swap text. For example,
    // 4000 gives "(8000.0KB)".
    long memKB = meminfo("MemTotal");
    // Exit code 1 follows from the failing memory requirement.
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVF-8354 : Physical memory on node \"" + local + "\" is "
                                           + memKB + "KB, less than the required 1024GB."));
    // the swap size required by the step: twice the physical memory
    assertTrue(r.output, r.output.contains("(" + (2.0 * memKB) + "KB)"));
    // a kernel parameter at its current value, and the last check of the stage
    String shmmni = Files.readAllLines(Paths.get("/proc/sys/kernel/shmmni")).get(0).trim();
    // The pattern matches a table row: two spaces, the node, the current shmmni, one more column,
    // the required 4096 and "passed". (?m) lets ^ match at the start of any output line.
    assertTrue(r.output, Pattern.compile("(?m)^  " + local + " +" + shmmni + " +\\S+ +4096 +passed")
                              .matcher(r.output).find());
    assertTrue(r.output, r.output.contains("Verifying Package: coreutils-8.0 ...PASSED"));
    // This is checked only when a parameter was found and added to the XML.
    if (configured != null)
    {
      assertTrue(r.output, r.output.contains("PRVG-14371 : The value of kernel parameter \""
                                             + configured[0] + "\" in the sysctl configuration files of"
                                             + " node \"" + local + "\" is " + configured[2] + "; required: "
                                             + configured[1] + "."));
    }
  }

  @Test
  public void profileEntriesOverrideAndAddRequirements() throws Exception
  {
    String cvHome = CluvfyRunner.copyCvHome(m_tmp.getRoot().toPath());
    String shmmni = Files.readAllLines(Paths.get("/proc/sys/kernel/shmmni")).get(0).trim();
    // One above the current value, so the "at least" check fails. For example, a current 4096
    // requires 4097.
    long required = Long.parseLong(shmmni) + 1;
    // The profile raises shmmni to a critical minimum and adds a check for a user that does not
    // exist.
    Files.write(Paths.get(cvHome, "cv/cvdata/cvu_profile.json"), (
      "{\"_KERNEL_PARAM_CHECKS\":[{\"name\":\"shmmni\",\"value\":\"" + required
      + "\",\"severity\":\"CRITICAL\"}],"
      + "\"_USER_CHECKS\":[{\"name\":\"nosuchuser4\",\"severity\":\"CRITICAL\"}]}").getBytes());
    String local = CluvfyRunner.localNode();

    CluvfyRunner r = CluvfyRunner.runIn(cvHome, null, CluvfyDriver.class.getName(), "stage",
                                        "-pre", "crsinst", "-n", local);

    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-14370 : The current value of kernel parameter"
                                           + " \"shmmni\" on node \"" + local + "\" is " + shmmni
                                           + "; required: at least " + required + "."));
    assertTrue(r.output, r.output.contains("PRVF-8365 : User \"nosuchuser4\" does not exist on node \""
                                           + local + "\"."));
    // The built-in root check still runs, so the profile entries are added alongside the built-in
    // user check.
    assertTrue(r.output, r.output.contains("Verifying User existence: root ...PASSED"));
  }

  /**
   * @return {key, current value, configured value} of a numeric kernel
   *         parameter that the sysctl files set to another value than the
   *         current one, null if there is none
   */
  private static String[] configuredKernelParam() throws Exception
  {
    // The directories are read in order, and a later file overwrites an earlier value. A
    // LinkedHashMap keeps each key at its first position.
    Map<String,String> values = new LinkedHashMap<String,String>();
    for (String dir : new String[] {"/usr/lib/sysctl.d", "/run/sysctl.d", "/etc/sysctl.d", "/etc"})
    {
      // In /etc only sysctl.conf is read. listFiles gives null for a missing directory, which is
      // treated as empty.
      File[] files = new File(dir).listFiles((d, n) -> n.endsWith(".conf")
                                             && (!d.getPath().equals("/etc") || n.equals("sysctl.conf")));
      Arrays.sort(files == null ? new File[0] : files);
      for (File f : (files == null) ? new File[0] : files)
      {
        for (String line : Files.readAllLines(f.toPath()))
        {
          // This accepts lines like "kernel.shmmni = 4096". Comments and non-numeric values do not
          // match.
          Matcher m = Pattern.compile("\\s*([a-z0-9_.]+)\\s*=\\s*(\\d+)\\s*").matcher(line);
          if (m.matches())
          {
            values.put(m.group(1), m.group(2));
          }
        }
      }
    }
    for (Map.Entry<String,String> e : values.entrySet())
    {
      // For example, kernel.shmmni maps to /proc/sys/kernel/shmmni.
      Path proc = Paths.get("/proc/sys", e.getKey().replace('.', '/'));
      // An unreadable file yields "", which fails the digit test, so its key is skipped.
      String current = Files.isReadable(proc) ? Files.readAllLines(proc).get(0).trim() : "";
      if (current.matches("\\d+") && !current.equals(e.getValue()))
      {
        return new String[] {e.getKey(), current, e.getValue()};
      }
    }
    return null;
  }

  /**
   * @return a field of /proc/meminfo in KB
   */
  static long meminfo(String field) throws Exception
  {
    List<String> lines = Files.readAllLines(Paths.get("/proc/meminfo"));
    for (String line : lines)
    {
      // For example, "MemTotal:    16318480 kB" returns 16318480.
      Matcher m = Pattern.compile(field + ":\\s+(\\d+) kB").matcher(line);
      if (m.matches())
      {
        return Long.parseLong(m.group(1));
      }
    }
    // This is reached only when no line has the field.
    throw new IllegalStateException(field + " not in /proc/meminfo");
  }
}
