package oracle.ops.verification.framework.util;

import oracle.ops.mgmt.nativesystem.RuntimeExec;

/**
 * One run of a command of an Oracle home (cvuhelper, crsctl, srvctl ...) on
 * the local node, with the current environment plus the given NAME=value
 * settings.
 */
public class CVUHelperExec
{
  private static final String LSEP = System.getProperty("line.separator");

  private String[] m_cmd;
  private String[] m_env;
  private String[] m_output = new String[0];
  private String[] m_error = new String[0];
  private int m_exitValue = -1;

  public CVUHelperExec(String[] cmd, String[] env)
  {
    m_cmd = cmd;
    m_env = env;
  }

  public void execute()
  {
    RuntimeExec rt = new RuntimeExec(m_cmd, m_env, null);
    rt.runCommand();
    m_exitValue = rt.getExitValue();
    m_output = rt.getOutput();
    m_error = rt.getError();
  }

  public int getExitValue()
  {
    return m_exitValue;
  }

  public String[] getOutput()
  {
    return m_output;
  }

  public String getOutputString()
  {
    return String.join(LSEP, m_output);
  }

  public String getErrorString()
  {
    return String.join(LSEP, m_error);
  }

  public String getCommandString()
  {
    return String.join(" ", m_cmd);
  }
}
