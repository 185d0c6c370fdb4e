package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the names of the components installed in an Oracle home from its
 * inventory, <home>/inventory/ContentsXML/comps.xml: the NAME attribute of
 * every COMP element.
 */
class CompsXMLParser
{
  private String m_compsXml;

  CompsXMLParser(String home)
  {
    m_compsXml = home + File.separator + "inventory" + File.separator
      + "ContentsXML" + File.separator + "comps.xml";
  }

  /**
   * @return the installed component names, or null when the home has no
   *         comps.xml (then no component is filtered out)
   */
  List<String> parse() throws CompSoftwareConfigLoaderException
  {
    File compsFile = new File(m_compsXml);
    if (!compsFile.exists())
    {
      Trace.out("No component inventory " + m_compsXml);
      return null;
    }
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(compsFile);
      NodeList comps = doc.getElementsByTagName("COMP");
      List<String> names = new ArrayList<String>();
      for (int i = 0; i < comps.getLength(); i++)
      {
        String name = ((Element) comps.item(i)).getAttribute("NAME");
        if (name.length() > 0 && !names.contains(name))
        {
          names.add(name);
        }
      }
      Trace.out("Components in " + m_compsXml + ": " + names);
      return names;
    }
    catch (SAXException | IOException | ParserConfigurationException e)
    {
      throw new CompSoftwareConfigLoaderException("Failed to read " + m_compsXml
        + ": " + e.getMessage());
    }
  }
}
