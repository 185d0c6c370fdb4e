/*
 * Models one HostNetwork element of a GPnP network profile: the constructor copies its id
 * attribute and builds a GPnPNetwork for each Network child element, in document order.
 */
package oracle.cluster.verification.gpnp;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.VerificationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A host network of a GPnP network profile: its id and its networks.
 */
public class GPnPHostNetwork
{
  private String m_id = null;

  private List<GPnPNetwork> m_networks = new ArrayList<GPnPNetwork>();

  GPnPHostNetwork(Element hostNetworkElem) throws VerificationException
  {
    m_id = hostNetworkElem.getAttribute("id");
    NodeList children = hostNetworkElem.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      // Only direct element children count, text and nested elements are skipped, and names match
      // without prefix, so gpnp:Network qualifies.
      if (child.getNodeType() == Node.ELEMENT_NODE && GPnPProfile.getLocalName(child).equals("Network"))
      {
        m_networks.add(new GPnPNetwork((Element) child));
      }
    }
  }

  public String getId()
  {
    return m_id;
  }

  public List<GPnPNetwork> getNetworks()
  {
    return m_networks;
  }
}
