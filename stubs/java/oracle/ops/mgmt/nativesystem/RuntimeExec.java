// Replacement for the Oracle cluster-management RuntimeExec, written for this project from its callers.
package oracle.ops.mgmt.nativesystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * Runs a program (no shell) and collects its output lines, error lines and
 * exit value. Each "NAME=value" entry of env is added to the inherited
 * environment; dir, if given, is the working directory.
 */
public class RuntimeExec
{
  private String[] m_cmd;
  private String[] m_env;
  private File m_dir;
  private String[] m_output = new String[0];
  private String[] m_error = new String[0];
  private int m_exitValue = -1;

  public RuntimeExec(String[] cmd, String[] env, File dir)
  {
    m_cmd = cmd;
    m_env = env;
    m_dir = dir;
  }

  public void runCommand()
  {
    Trace.out("Running: " + String.join(" ", m_cmd));
    ProcessBuilder pb = new ProcessBuilder(m_cmd);
    if (m_dir != null)
    {
      pb.directory(m_dir);
    }
    if (m_env != null)
    {
      for (String entry : m_env)
      {
        int eq = entry.indexOf('=');
        if (eq > 0)
        {
          pb.environment().put(entry.substring(0, eq), entry.substring(eq + 1));
        }
      }
    }
    try
    {
      final Process proc = pb.start();
      proc.getOutputStream().close();
      final List<String> errLines = new ArrayList<String>();
      Thread errReader = new Thread()
      {
        public void run()
        {
          readLines(proc.getErrorStream(), errLines);
        }
      };
      errReader.start();
      List<String> outLines = new ArrayList<String>();
      readLines(proc.getInputStream(), outLines);
      errReader.join();
      m_exitValue = proc.waitFor();
      m_output = outLines.toArray(new String[0]);
      m_error = errLines.toArray(new String[0]);
    }
    catch (IOException ioe)
    {
      Trace.out("Could not run " + m_cmd[0] + ": " + ioe.getMessage());
      m_error = new String[] { ioe.getMessage() };
    }
    catch (InterruptedException ie)
    {
      Thread.currentThread().interrupt();
      m_error = new String[] { "interrupted while running " + m_cmd[0] };
    }
    Trace.out("Exit value of " + m_cmd[0] + ": " + m_exitValue);
  }

  public String[] getOutput()
  {
    return m_output;
  }

  public String[] getError()
  {
    return m_error;
  }

  public int getExitValue()
  {
    return m_exitValue;
  }

  private static void readLines(InputStream in, List<String> lines)
  {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in)))
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        lines.add(line);
      }
    }
    catch (IOException ioe)
    {
      lines.add(ioe.getMessage());
    }
  }
}
