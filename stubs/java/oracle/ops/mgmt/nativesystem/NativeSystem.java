// Replacement for the Oracle cluster-management NativeSystem, written for this project from its callers.
package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operating-system operations of this machine. Every node is served by this
 * machine, so the node arguments do not change where the work is done.
 * Operations that return a String return the raw text CommandResult parses:
 * "0" on success, or "1" followed by the error text on the next line.
 */
public class NativeSystem
{
  /** Location of olr.loc; the system property or environment variable OLR_LOC_FILE overrides it. */
  private static final String OLR_LOC_VAR = "OLR_LOC_FILE";

  private static final String WINDOWS_OLR_KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Oracle\\olr";

  public boolean isUnixSystem()
  {
    return File.separatorChar == '/';
  }

  public String getExeName(String name)
  {
    return isUnixSystem() ? name : name + ".exe";
  }

  /**
   * @return the path of the OLR location file (olr.loc) on Unix, the
   *         registry key holding the OLR location on Windows
   */
  public String getOLRConfigLocation(String node, Version version)
  {
    if (!isUnixSystem())
    {
      return WINDOWS_OLR_KEY;
    }
    String loc = System.getProperty(OLR_LOC_VAR, System.getenv(OLR_LOC_VAR));
    if (loc != null && loc.length() > 0)
    {
      Trace.out("OLR location file taken from " + OLR_LOC_VAR + ": " + loc);
      return loc;
    }
    String os = System.getProperty("os.name");
    if (os.startsWith("SunOS") || os.startsWith("HP-UX"))
    {
      return "/var/opt/oracle/olr.loc";
    }
    return "/etc/oracle/olr.loc";
  }

  /**
   * @return true if the registry key exists; result gets status false and the
   *         reason when the registry could not be queried
   */
  public boolean regKeyExists(String node, String key, NativeResult result)
  {
    if (isUnixSystem())
    {
      result.setStatus(false);
      result.setOSString("there is no registry on this platform");
      return false;
    }
    RuntimeExec rt = new RuntimeExec(new String[] { "reg", "query", key }, null, null);
    rt.runCommand();
    if (rt.getExitValue() == 0)
    {
      return true;
    }
    if (rt.getExitValue() != 1)
    {
      result.setStatus(false);
      result.setOSString(String.join(" ", rt.getError()));
    }
    return false;
  }

  public String createDirRecurse(String node, String path)
  {
    try
    {
      Files.createDirectories(Paths.get(path));
      return "0";
    }
    catch (IOException | SecurityException e)
    {
      Trace.out("Could not create " + path + ": " + e);
      return "1\n" + e.toString();
    }
  }

  /**
   * Copies srcDir/fileName into destDir; retain keeps the file's attributes
   * (permissions, owner, times).
   */
  public String copyFilesLocally(String fileName, String srcDir, String destDir,
                                 boolean retain)
  {
    Path src = Paths.get(srcDir, fileName);
    Path dest = Paths.get(destDir, fileName);
    try
    {
      if (retain)
      {
        Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING,
                   StandardCopyOption.COPY_ATTRIBUTES);
      }
      else
      {
        Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
      }
      return "0";
    }
    catch (IOException | SecurityException e)
    {
      Trace.out("Could not copy " + src + " to " + dest + ": " + e);
      return "1\n" + e.toString();
    }
  }
}
