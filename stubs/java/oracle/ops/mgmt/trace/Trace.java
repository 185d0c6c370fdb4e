// Replacement for the Oracle cluster-management trace facility, written for this project from its callers.
package oracle.ops.mgmt.trace;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes trace lines to a file and, if asked, to stdout/stderr. Tracing is
 * off until enableTracing()/traceEnabled(true); a line of level n is written
 * when n is not above the trace level.
 */
public class Trace
{
  private static boolean s_enabled = false;
  private static int s_level = 5;
  private static PrintWriter s_file = null;
  private static boolean s_toStdout = false;
  private static boolean s_toStderr = false;
  private static boolean s_timestamps = true;
  private static boolean s_threadNames = false;
  private static boolean s_levelPrefix = false;

  /**
   * @param toStderr    echo trace lines to stderr
   * @param toStdout    echo trace lines to stdout
   * @param timestamps  prefix each line with date and time
   * @param threadNames prefix each line with the thread name
   * @param fileName    trace file, or null for none
   * @param append      append to an existing trace file
   * @return true if the trace file could be opened
   */
  public static synchronized boolean configure(boolean toStderr,
                                               boolean toStdout,
                                               boolean timestamps,
                                               boolean threadNames,
                                               String fileName,
                                               boolean append)
  {
    s_toStderr = toStderr;
    s_toStdout = toStdout;
    s_timestamps = timestamps;
    s_threadNames = threadNames;
    close();
    if (fileName == null)
    {
      return true;
    }
    try
    {
      s_file = new PrintWriter(new FileWriter(fileName, append), true);
      return true;
    }
    catch (IOException ioe)
    {
      s_file = null;
      return false;
    }
  }

  /**
   * As above; the last argument, when true, prefixes each line with its
   * trace level.
   */
  public static boolean configure(boolean toStderr, boolean toStdout,
                                  boolean timestamps, boolean threadNames,
                                  String fileName, boolean append,
                                  boolean levelPrefix)
  {
    s_levelPrefix = levelPrefix;
    return configure(toStderr, toStdout, timestamps, threadNames, fileName,
                     append);
  }

  public static void enableTracing()
  {
    s_enabled = true;
  }

  public static void traceEnabled(boolean enabled)
  {
    s_enabled = enabled;
  }

  public static boolean isTraceEnabled()
  {
    return s_enabled;
  }

  public static void setTraceLevel(int level)
  {
    s_level = level;
  }

  public static boolean isLevelEnabled(int level)
  {
    return s_enabled && level <= s_level;
  }

  public static void out(Object msg)
  {
    out(1, msg);
  }

  public static void out(int level, Object msg)
  {
    if (!isLevelEnabled(level))
    {
      return;
    }
    if (msg instanceof Throwable)
    {
      write(level, getStackTrace((Throwable)msg));
    }
    else
    {
      write(level, String.valueOf(msg));
    }
  }

  public static void out(String format, Object... args)
  {
    out(1, format, args);
  }

  public static void out(int level, String format, Object... args)
  {
    if (isLevelEnabled(level))
    {
      write(level, String.format(format, args));
    }
  }

  public static void stackTrace(Throwable t)
  {
    out(1, t);
  }

  public static String getStackTrace(Throwable t)
  {
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }

  public static synchronized void close()
  {
    if (s_file != null)
    {
      s_file.close();
      s_file = null;
    }
  }

  private static synchronized void write(int level, String msg)
  {
    StringBuilder line = new StringBuilder();
    if (s_timestamps)
    {
      line.append('[').append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                      .format(new Date())).append("] ");
    }
    if (s_threadNames)
    {
      line.append('[').append(Thread.currentThread().getName()).append("] ");
    }
    if (s_levelPrefix)
    {
      line.append("[L").append(level).append("] ");
    }
    line.append(msg);
    if (s_file != null)
    {
      s_file.println(line);
    }
    PrintStream console = s_toStdout ? System.out : (s_toStderr ? System.err : null);
    if (console != null)
    {
      console.println(line);
    }
  }
}
