package oracle.ops.verification.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-DCV_HOME=" + System.getProperty("user.dir"),
      "-cp", System.getProperty("java.class.path"), mainClass));
    cmd.addAll(Arrays.asList(args));
    ProcessBuilder pb = new ProcessBuilder(cmd);
    if (env != null)
    {
      for (Map.Entry<String, String> e : env.entrySet())
      {
        if (e.getValue() == null)
        {
          pb.environment().remove(e.getKey());
        }
        else
        {
          pb.environment().put(e.getKey(), e.getValue());
        }
      }
    }
    pb.redirectError(ProcessBuilder.Redirect.DISCARD);
    Process p = pb.start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = p.getInputStream())
    {
      in.transferTo(out);
    }
    return new CluvfyRunner(p.waitFor(), out.toString());
  }

  /**
   * @return this machine's short host name, the local node of the stand-in
   *         cluster
   */
  public static String localNode() throws Exception
  {
    return java.net.InetAddress.getLocalHost().getHostName().split("\\.")[0];
  }
}
