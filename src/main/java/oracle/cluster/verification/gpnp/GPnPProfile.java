package oracle.cluster.verification.gpnp;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A Grid Plug and Play profile, read from its XML text:
 * <pre>
 * &lt;GPnP-Profile ...&gt;
 *   &lt;gpnp:Network-Profile&gt;
 *     &lt;gpnp:HostNetwork id="gen" HostName="*"&gt;
 *       &lt;gpnp:Network id="net1" IP="192.168.1.0" Adapter="eth0" Use="public"/&gt;
 *       &lt;gpnp:Network id="net2" IP="10.0.0.0" Adapter="eth1" Use="cluster_interconnect,asm"/&gt;
 *     &lt;/gpnp:HostNetwork&gt;
 *   &lt;/gpnp:Network-Profile&gt;
 *   ...
 * &lt;/GPnP-Profile&gt;
 * </pre>
 * Element names are matched without their namespace prefix.
 */
public class GPnPProfile
{
  private GPnPNetworkProfile m_networkProfile = null;

  /**
   * @param profileXml the XML text of the profile
   * @throws VerificationException if the text is not a readable profile
   */
  public GPnPProfile(String profileXml) throws VerificationException
  {
    Document doc;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(profileXml)));
    }
    catch (ParserConfigurationException pce)
    {
      throw new VerificationException(pce);
    }
    catch (SAXException se)
    {
      throw new VerificationException(se);
    }
    catch (IOException ioe)
    {
      throw new VerificationException(ioe);
    }
    Element networkProfileElem = getChildElement(doc.getDocumentElement(), "Network-Profile");
    if (networkProfileElem == null)
    {
      Trace.out("The GPnP profile has no network profile");
      return;
    }
    m_networkProfile = new GPnPNetworkProfile(networkProfileElem);
  }

  /**
   * @return the network profile, or null if the profile has none
   */
  public GPnPNetworkProfile getNetworkProfile()
  {
    return m_networkProfile;
  }

  /**
   * Returns the element's name without its namespace prefix.
   */
  static String getLocalName(Node node)
  {
    String name = node.getNodeName();
    int colon = name.indexOf(':');
    return (colon >= 0) ? name.substring(colon + 1) : name;
  }

  /**
   * Returns the first child element with the given name, or null.
   */
  static Element getChildElement(Element parent, String name)
  {
    NodeList children = parent.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child.getNodeType() == Node.ELEMENT_NODE && getLocalName(child).equals(name))
      {
        return (Element) child;
      }
    }
    return null;
  }
}
