// Replacement for the Oracle cluster-management CommandResult, written for this project from its callers.
package oracle.ops.mgmt.command;

import java.util.Arrays;

/**
 * Outcome of a command: a status, the output lines and an error text.
 * It is built from a finished process, or from the raw text that the
 * NativeSystem operations return: the first line is "0" for success or
 * another number for failure; the following lines are the output (success)
 * or the error text (failure).
 */
public class CommandResult
{
  private boolean m_status;
  private String[] m_resultString;
  private String m_errorString;

  public CommandResult(String raw)
  {
    if (raw == null)
    {
      m_status = false;
      m_resultString = new String[0];
      m_errorString = "no result";
      return;
    }
    String[] lines = raw.split("\r?\n", -1);
    String[] rest = Arrays.copyOfRange(lines, 1, lines.length);
    m_status = lines[0].trim().equals("0");
    m_resultString = m_status ? rest : new String[0];
    m_errorString = m_status ? "" : String.join("\n", rest);
  }

  public CommandResult(boolean status, String[] resultString, String errorString)
  {
    m_status = status;
    m_resultString = resultString;
    m_errorString = errorString;
  }

  public boolean getStatus()
  {
    return m_status;
  }

  public String[] getResultString()
  {
    return m_resultString;
  }

  public String getErrorString()
  {
    return m_errorString;
  }
}
