// Replacement for the Oracle installer (OIS) map file reader, written for this project from its callers.
package oracle.sysman.ois.oisc.oiscx;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.validation.SchemaFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.ois.oisc.oiscu.OiscuFatalException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a map file and hands each of its entries to an OiscxFilesListBuilder.
 * Map file form:
 * <pre>
 * &lt;FileMap&gt;
 *   &lt;Include Source="%SRCHOME%/bin/crsctl" Dest="%ORACLE_HOME%/bin" [DestRename="crsctl"] [Perm="0755"] [Lang="en"]/&gt;
 * &lt;/FileMap&gt;
 * </pre>
 * DestRename defaults to the source file name. When the system property
 * OSP_Schema_Location names a schema, the map file is validated against it.
 */
public class OiscxFileMapReader {

    private static final String MAP_FILE_SUFFIX = ".map.xml";
    private static final String TAG_INCLUDE = "Include";

    private OiscxFilesListBuilder m_builder;

    public OiscxFileMapReader(OiscxFilesListBuilder builder) {
        m_builder = builder;
    }

    /**
     * @param mapFile    the map file; when null, location + ".map.xml"
     * @param location   the map file path without ".map.xml"
     */
    public void parse(String mapFile, String location) throws OiscuFatalException {
        File file = new File(mapFile != null ? mapFile : location + MAP_FILE_SUFFIX);
        Trace.out("Reading map file " + file);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            String schemaLoc = System.getProperty("OSP_Schema_Location");
            if (schemaLoc != null && schemaLoc.length() > 0) {
                factory.setNamespaceAware(true);
                factory.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                    .newSchema(new File(schemaLoc)));
            }
            factory.newSAXParser().parse(file, new DefaultHandler() {
                public void startElement(String uri, String localName, String qName,
                                         Attributes attrs) throws SAXException {
                    if (TAG_INCLUDE.equals(qName)) {
                        String source = attrs.getValue("Source");
                        String destRename = attrs.getValue("DestRename");
                        if (destRename == null && source != null) {
                            destRename = new File(source).getName();
                        }
                        m_builder.addInclude(new OiscxIncludeData(source,
                            attrs.getValue("Dest"), destRename,
                            attrs.getValue("Perm"), attrs.getValue("Lang")));
                    }
                }

                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new OiscuFatalException("Failed to read map file " + file + ": "
                + e.getMessage());
        }
    }
}
