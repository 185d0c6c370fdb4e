// Replacement for the Oracle network address-type enumeration, written for this project from its callers.
package oracle.cluster.network;

/**
 * How the addresses of a network are assigned, named as srvctl prints them
 * ("static", "dhcp", "autoconfig", "mixed").
 */
public enum DHCPServerType
{
  NONE("static"),
  DHCP("dhcp"),
  AUTOCONFIG("autoconfig"),
  MIXED("mixed");

  private String m_type;

  private DHCPServerType(String type)
  {
    m_type = type;
  }

  public String toString()
  {
    return m_type;
  }

  /**
   * @return the member named by the given address type (case ignored), or null
   */
  public static DHCPServerType getMember(String type)
  {
    for (DHCPServerType t : values())
    {
      if (t.m_type.equalsIgnoreCase(type.trim()))
      {
        return t;
      }
    }
    return null;
  }
}
