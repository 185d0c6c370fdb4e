package oracle.cluster.verification.gpnp;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.cluster.verification.VerificationException;

import org.w3c.dom.Element;

/**
 * A network of a GPnP host network: id, adapter (interface name), subnet
 * address and use ("public", "cluster_interconnect", "asm", comma separated).
 */
public class GPnPNetwork
{
  private String m_id = null;

  private String m_adapter = null;

  private InetAddress m_ipAddress = null;

  private String m_use = null;

  GPnPNetwork(Element networkElem) throws VerificationException
  {
    m_id = networkElem.getAttribute("id");
    m_adapter = networkElem.getAttribute("Adapter");
    m_use = networkElem.getAttribute("Use");
    String ip = networkElem.getAttribute("IP").trim();
    // a subnet address only: no name lookup
    if (!ip.matches("[0-9.]+|[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*"))
    {
      throw new VerificationException("The GPnP network '" + m_id + "' has no valid IP address: '" + ip + "'");
    }
    try
    {
      m_ipAddress = InetAddress.getByName(ip);
    }
    catch (UnknownHostException uhe)
    {
      throw new VerificationException(uhe);
    }
  }

  public String getId()
  {
    return m_id;
  }

  public String getAdapter()
  {
    return m_adapter;
  }

  public InetAddress getIpAddress()
  {
    return m_ipAddress;
  }

  public String getUse()
  {
    return m_use;
  }
}
