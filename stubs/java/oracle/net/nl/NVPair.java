// Replacement for the Oracle Net name-value pair (oracle.net.nl), written for this project from its callers.
package oracle.net.nl;

/**
 * The value of one parameter of a parameter file.
 */
public class NVPair
{
  private String m_value;

  NVPair(String value)
  {
    m_value = value;
  }

  /**
   * @return the value as written, with each run of white space (line breaks
   *         included) made one blank, e.g. "(TNSNAMES, EZCONNECT)"
   */
  public String valueToString()
  {
    return m_value.replaceAll("\\s+", " ").trim();
  }
}
