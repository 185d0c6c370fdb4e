// Replacement for the Oracle cluster-management NativeResult, written for this project from its callers.
package oracle.ops.mgmt.nativesystem;

/**
 * Status of a native operation and the operating system's text about it.
 */
public class NativeResult
{
  private boolean m_status = true;
  private String m_osString = "";

  public boolean getStatus()
  {
    return m_status;
  }

  public void setStatus(boolean status)
  {
    m_status = status;
  }

  public String getOSString()
  {
    return m_osString;
  }

  public void setOSString(String osString)
  {
    m_osString = osString;
  }
}
