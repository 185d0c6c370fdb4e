/*
 * Models the Network-Profile element: its constructor builds one GPnPHostNetwork per direct
 * HostNetwork child, in document order, and an invalid network inside stops the whole build with
 * VerificationException.
 */
package oracle.cluster.verification.gpnp;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.VerificationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The network profile of a GPnP profile: its host networks.
 */
public class GPnPNetworkProfile
{
  private List<GPnPHostNetwork> m_hostNetworks = new ArrayList<GPnPHostNetwork>();

  GPnPNetworkProfile(Element networkProfileElem) throws VerificationException
  {
    NodeList children = networkProfileElem.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      // Matching ignores the namespace prefix; whitespace text nodes between elements are skipped.
      if (child.getNodeType() == Node.ELEMENT_NODE && GPnPProfile.getLocalName(child).equals("HostNetwork"))
      {
        m_hostNetworks.add(new GPnPHostNetwork((Element) child));
      }
    }
  }

  public List<GPnPHostNetwork> getHostNetworks()
  {
    return m_hostNetworks;
  }
}
