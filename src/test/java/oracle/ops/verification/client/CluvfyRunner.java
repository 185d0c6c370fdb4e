package oracle.ops.verification.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Runs CluvfyDriver in a new JVM with the CV home set to the project, as the
 * ./cluvfy launcher does, and keeps its exit code and standard output.
 */
public class CluvfyRunner
{
  public final int exitCode;

  public final String output;

  private CluvfyRunner(int exitCode, String output)
  {
    this.exitCode = exitCode;
    this.output = output;
  }

  /**
   * With no map, the child inherits this JVM's environment unchanged.
   */
  public static CluvfyRunner run(String... args) throws Exception
  {
    return run(null, args);
  }

  /**
   * @param env environment variables to set (a null value removes one)
   */
  public static CluvfyRunner run(Map<String, String> env, String... args)
    throws Exception
  {
    return runMain(env, CluvfyDriver.class.getName(), args);
  }

  public static CluvfyRunner runMain(Map<String, String> env, String mainClass,
                                     String... args)
    throws Exception
  {
    // The working directory, the project, serves as the CV home.
    return runIn(System.getProperty("user.dir"), env, mainClass, args);
  }

  /**
   * Runs a main class with the given CV home.
   */
  public static CluvfyRunner runIn(String cvHome, Map<String, String> env,
                                   String mainClass, String... args)
    throws Exception
  {
    // The child runs with this JVM's java binary and class path. The CV home goes in as the
    // CV_HOME system property.
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-DCV_HOME=" + cvHome,
      "-cp", System.getProperty("java.class.path"), mainClass));
    cmd.addAll(Arrays.asList(args));
    ProcessBuilder pb = new ProcessBuilder(cmd);
    if (env != null)
    {
      for (Map.Entry<String, String> e : env.entrySet())
      {
        if (e.getValue() == null)
        {
          // Removed, the variable is unset in the child rather than empty.
          pb.environment().remove(e.getKey());
        }
        else
        {
          pb.environment().put(e.getKey(), e.getValue());
        }
      }
    }
    // Standard error is dropped, so output holds only standard output, and a full error pipe
    // cannot block the child.
    pb.redirectError(ProcessBuilder.Redirect.DISCARD);
    Process p = pb.start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = p.getInputStream())
    {
      // Standard output is read to its end before waitFor, so the child never blocks on a full
      // pipe.
      in.transferTo(out);
    }
    return new CluvfyRunner(p.waitFor(), out.toString());
  }

  /**
   * Makes a CV home in the given directory: a copy of the project's data
   * files, which a test may then edit, and the project's exectask.
   *
   * @return the CV home's path
   */
  public static String copyCvHome(Path dir) throws Exception
  {
    Path project = Paths.get(System.getProperty("user.dir"));
    Path data = Files.createDirectories(dir.resolve("cv/cvdata"));
    // Only top-level regular files are copied. Files.copy throws if a name already exists in the
    // target.
    try (Stream<Path> files = Files.list(project.resolve("cv/cvdata")))
    {
      for (Path f : (Iterable<Path>)files::iterator)
      {
        if (Files.isRegularFile(f))
        {
          Files.copy(f, data.resolve(f.getFileName()));
        }
      }
    }
    // exectask is linked, not copied. This throws if cv/remenv already exists.
    Files.createSymbolicLink(dir.resolve("cv/remenv"),
                             project.resolve("stubs/exectask"));
    return dir.toString();
  }

  /**
   * Copies the stand-in cluster (stubs/standin: its description cluster.conf,
   * Grid home grid/ and database home) into the directory; a test may then
   * edit the copy. Its tools answer for the copy.
   *
   * @return the copy's root
   */
  public static Path copyStandin(Path dir) throws Exception
  {
    Path standin = Paths.get(System.getProperty("user.dir"), "stubs/standin");
    Path root = dir.resolve("standin");
    // Files.walk gives each directory before its contents, so directories exist before their files
    // are copied. COPY_ATTRIBUTES keeps the permissions that the checks compare. The target
    // "standin" must not exist yet.
    try (Stream<Path> files = Files.walk(standin))
    {
      for (Path f : (Iterable<Path>)files::iterator)
      {
        Files.copy(f, root.resolve(standin.relativize(f).toString()),
                   java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    return root;
  }

  /**
   * @return this machine's short host name, the local node of the stand-in
   *         cluster
   */
  public static String localNode() throws Exception
  {
    // Only the part before the first dot is kept, e.g. "a.b.c" gives "a".
    return java.net.InetAddress.getLocalHost().getHostName().split("\\.")[0];
  }
}
