/*
 * Parses an XML software-configuration file and builds, for one named software component, the list
 * of FileInfo entries describing that component's files. load parses the document with validation,
 * checks the root element, and walks each SoftwareComponent whose Name matches through
 * parseFilesConditionally. That walk descends into Component elements, optionally filtered by a
 * name list, and into CONDITION elements that require the enterprise database edition. Each File
 * element reaches a callback that builds a FileInfo with readCompFile, resolving "$"-prefixed
 * values through CVUVariables. The callback keeps the entry unless only critical paths were
 * requested.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.constraints.parser.NodeVisitorCB;
import oracle.cluster.verification.database.DatabaseEdition;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class loads the component file list into a storage
 */
class CompSoftwareConfigLoader
{

  /**
   * Prefix marking an attribute value as a variable reference; resolveVariable strips it and looks
   * up the remainder.
   */
  static final String CHAR_INDIRECTION = "$";
  static final String TAG_ROOTSOFTWARE_COMPONENTS = "SoftwareComponents";
  static final String DATABASE_COMPONENT = "database";
  static final String TAG_SOFTWARE_COMPONENT = "SoftwareComponent";
  static final String TAG_COMPONENT_NAME = "Name";
  static final String TAG_COMPONENT_HOME = "Home";
  /**
   * A CONDITION element is followed only when its VAR attribute is DB_EDITION, its EQ attribute is
   * EE and the configured edition is enterprise.
   */
  static final String TAG_CONDITION = "CONDITION";
  static final String TAG_CONDITION_VAR = "VAR";
  static final String TAG_CONDITION_EQUALS = "EQ";
  static final String VALUE_CONDITION_VAR = "DB_EDITION";
  static final String VALUE_CONDITION_EQUALS = "EE";

  static final String TAG_FILE = "File";
  static final String TAG_FILE_NAME = "Name";
  static final String TAG_FILE_EXT = "Ext";
  static final String TAG_FILE_PATH = "Path";
  static final String TAG_FILE_ABS_PATH = "AbsolutePath";
  static final String TAG_FILE_OWNER = "Owner";
  static final String TAG_FILE_GROUP = "Group";
  static final String TAG_FILE_PERMISSIONS = "Permissions";

  private static final String TAG_COMPONENT = "Component";
  private static final String ATTRIBUTE_NAME = "name";

  private String m_conDataFile;
  private String m_comp;
  private DatabaseEdition m_databaseEdition;

  /**
   * Null means every nested Component is visited; otherwise only Components whose name attribute
   * is in this list are walked.
   */
  private List<String> m_componentsCompsXML;

  CompSoftwareConfigLoader(String filename, String softwareComponent,
      DatabaseEdition databaseEdition)
  {
    // Passes a null name list, so no nested Component is filtered out.
    this(filename, softwareComponent, databaseEdition, null);
  }

  CompSoftwareConfigLoader(String filename, String softwareComponent,
      DatabaseEdition databaseEdition, List<String> componentsCompsXml)
  {
    m_conDataFile = filename;
    m_comp = softwareComponent;
    m_componentsCompsXML = componentsCompsXml;
    m_databaseEdition = databaseEdition;

    m_componentsCompsXML = componentsCompsXml;
  }

  /**
   * Returns an insertion-ordered map from component name to its FileInfo list, or an empty map
   * when no SoftwareComponent matches. When verifyAll is false, only files accepted by
   * isCriticalFilePath are kept.
   */
  final HashMap load(boolean verifyAll) throws CompSoftwareConfigLoaderException
  {
    // The final local lets the anonymous callback below read the flag.
    final boolean verifyAllFiles = verifyAll;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Validation errors go to a DefaultHandler, whose error and warning methods do nothing. Only
      // fatal errors such as malformed XML abort the parse with a SAXException.
      factory.setValidating(true);
      // External general entities are not resolved.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      DocumentBuilder parser = factory.newDocumentBuilder();
      ErrorHandler handler = new DefaultHandler();
      parser.setErrorHandler(handler);

      String conDataFile = m_conDataFile;
      // parse(String) expects a URI, so a plain path such as "conf/comps.xml" becomes a file: URI
      // resolved against the working directory.
      if (!VerificationUtil.isAbsoluteURI(conDataFile))
      {
        conDataFile = new File(conDataFile).toURI().toString();
      }

      Document doc = parser.parse(conDataFile);

      if (Trace.isTraceEnabled())
      {
        Trace.out("Parser validation set to: " + parser.isValidating());
        Trace.out(m_conDataFile + " is well-formed");
      }

      Element relm = doc.getDocumentElement();

      String rootElm = relm.getTagName();
      // The root tag is compared case-insensitively, so "softwarecomponents" is also accepted.
      if (!rootElm.equalsIgnoreCase(TAG_ROOTSOFTWARE_COMPONENTS))
      {
        if (Trace.isLevelEnabled(5))
          Trace.out("ERROR: Invalid root element");

        throw new CompSoftwareConfigLoaderException("Invalid root element. Expected='"
            + TAG_ROOTSOFTWARE_COMPONENTS + "' Found='" + rootElm + "'");
      }

      // getElementsByTagName returns matching descendants at any depth, not only direct children
      // of the root.
      NodeList softwareComponents = relm.getElementsByTagName(TAG_SOFTWARE_COMPONENT);
      HashMap compFileListHash = new LinkedHashMap();
      for (int k = 0; k < softwareComponents.getLength(); k++)
      {
        Element softwareComponent = (Element) softwareComponents.item(k);
        final List<FileInfo> compFileList = new ArrayList<FileInfo>();

        String compName = softwareComponent.getAttribute(TAG_COMPONENT_NAME);

        if (compName.equals(m_comp))
        {
          try
          {
            parseFilesConditionally(new NodeVisitorCB()
            {
              public void handle(Element elem, String conditionVar, String choiceVar,
                  String selection) throws XmlParserException
              {
                boolean matches = true;
                // Only File elements produce entries; the walker hands nothing else to this
                // callback.
                if (elem.getNodeName().equals(TAG_FILE))
                {
                  FileInfo fileInfo = readCompFile(elem);
                  if (!verifyAllFiles)
                    matches = isCriticalFilePath(fileInfo.getFileName());

                  if (matches)
                  {
                    compFileList.add(fileInfo);
                  }
                }
              }
            }, softwareComponent);
          }
          catch (XmlParserException xmlpe)
          {
            throw new CompSoftwareConfigLoaderException(xmlpe.getMessage());
          }

          // If two SoftwareComponent elements share the matched name, the later list replaces the
          // earlier one under the same key.
          compFileListHash.put(compName, compFileList);
        }

      }
      return compFileListHash;
    }
    catch (SAXException e)
    {
      // Reached for fatal parse errors; validation errors do not arrive here.
      String errtxt = "'" + m_conDataFile + " is not well-formed. ";
      throw new CompSoftwareConfigLoaderException(errtxt + e.getMessage());
    }
    catch (IOException e)
    {
      throw new CompSoftwareConfigLoaderException(e.getMessage());
    }
    catch (FactoryConfigurationError e)
    {
      throw new CompSoftwareConfigLoaderException(e.getMessage());
    }
    catch (ParserConfigurationException e)
    {
      throw new CompSoftwareConfigLoaderException(e.getMessage());
    }
  }

  /**
   * This method is for checking if files are 'critical' to check consistency.
   * Currently, all files under /bin or /lib directory are considered critical.
   * All files that has absolute path as specified using "/" are considered
   * critical. (Note: any files with "${ORACLE_BASE}" or "${OCRCONFIGDIR}" are
   * similar to absolute paths)
   * 
   * @param fileName
   *          file path that is either critical or not
   * @return is true if file is critical
   */
  private boolean isCriticalFilePath(String fileName)
  {
    boolean matches = false;
    // Each pattern needs the directory name directly followed by the platform separator, ignoring
    // case. For example, on Unix "bin/crsctl" and "LIB/x.so" match, while "rdbms/admin/x.sql" does
    // not.
    matches = Pattern.compile(".*bin" + File.separator + ".*", Pattern.CASE_INSENSITIVE)
        .matcher(fileName).matches()
        || Pattern.compile(".*lib" + File.separator + ".*", Pattern.CASE_INSENSITIVE)
            .matcher(fileName).matches()
        || Pattern.compile(".*jlib" + File.separator + ".*", Pattern.CASE_INSENSITIVE)
            .matcher(fileName).matches();

    if (!matches)
    {
      // Second test: a leading "/" or an ORACLE_BASE or OCRCONFIGDIR token also makes a path
      // critical. For example, "/etc/oratab" passes here after failing the directory patterns.
      matches = fileName.startsWith("/") || fileName.contains("ORACLE_BASE")
          || fileName.contains("OCRCONFIGDIR");
      if (matches)
      {
        // Only paths accepted by this second test are traced.
        Trace.out("Considering Critical Path [" + fileName + "]");
      }
    }
    return matches;
  }

  /**
   * Visits the direct element children of xmlElem in document order. It recurses into allowed
   * Component elements and matching CONDITION elements, and hands each File element to
   * nodeVisitor. Other elements are ignored, so File elements nested under them are never
   * reported.
   */
  private void parseFilesConditionally(NodeVisitorCB nodeVisitor, Element xmlElem)
      throws XmlParserException
  {
    String componentName = null;
    NodeList childNodeList = xmlElem.getChildNodes();
    for (int i = 0; i < childNodeList.getLength(); i++)
    {
      Node childNodeX = childNodeList.item(i);
      // Text, comment and other non-element nodes are skipped.
      if (childNodeX.getNodeType() == Node.ELEMENT_NODE)
      {
        Element childNode = (Element) childNodeList.item(i);
        if (childNode.getNodeName().equals(TAG_COMPONENT))
        {
          componentName = childNode.getAttribute(ATTRIBUTE_NAME);

          if (m_componentsCompsXML != null)
          {
            // A Component outside the allowed list is skipped along with its whole subtree.
            if (!m_componentsCompsXML.contains(componentName))
              continue;
            else
              parseFilesConditionally(nodeVisitor, childNode);

          }
          else
            parseFilesConditionally(nodeVisitor, childNode);
        }

        // After a Component recursion, control falls through to these checks; they fail for a
        // Component element, so nothing more happens for it.
        if (childNode.getNodeName().equals(TAG_FILE))
        {
          // File elements reached directly carry no condition or choice data, hence the null
          // arguments.
          nodeVisitor.handle(childNode, null, null, null);
        }
        else
        {
          if (childNode.getNodeName().equals(TAG_CONDITION))
          {
            // All three tests must hold. Otherwise the CONDITION subtree, including any conditions
            // nested in it, is skipped entirely.
            if (childNode.getAttribute(TAG_CONDITION_VAR).equals(VALUE_CONDITION_VAR)
                && childNode.getAttribute(TAG_CONDITION_EQUALS).equals(VALUE_CONDITION_EQUALS)
                && m_databaseEdition == DatabaseEdition.ENTERPRISE_EDITION)
            {
              parseFilesConditionally(nodeVisitor, childNode);
            }
          }
        }

      }
    }
  }

  /**
   * Builds the relative path as Path, then a separator if Path lacks one, then Name and Ext. For
   * example, Path "lib", Name "libx" and Ext ".so" give "lib/libx.so" on Unix. Ext is appended
   * without a dot of its own.
   */
  private FileInfo readCompFile(Element distributedFileElem)
  {
    FileInfo fileInfo = new FileInfo();
    String filePath = distributedFileElem.getAttribute(TAG_FILE_PATH);
    String fileName = distributedFileElem.getAttribute(TAG_FILE_NAME);

    String fileExt = distributedFileElem.getAttribute(TAG_FILE_EXT);
    // Only Ext, Owner and Group are resolved through variables; Path, Name and Permissions are
    // used literally.
    if (isVariable(fileExt))
    {
      fileExt = resolveVariable(fileExt);
    }

    String fileCompRelativePath = filePath;
    if (VerificationUtil.isStringGood(fileCompRelativePath)
        && !fileCompRelativePath.endsWith(Character.toString(File.separatorChar)))
    {
      fileCompRelativePath += Character.toString(File.separatorChar);
    }

    fileCompRelativePath += fileName;
    if (fileExt != null && fileExt.length() > 0)
    {
      fileCompRelativePath += fileExt;
    }

    fileInfo.setFileName(fileCompRelativePath);
    String fileOwner = getOptionalAttributeValue(distributedFileElem, TAG_FILE_OWNER);
    if (isVariable(fileOwner))
    {
      fileOwner = resolveVariable(fileOwner);
    }

    // A null value here means the attribute was absent, so the FileInfo keeps its own default
    // owner.
    if (fileOwner != null)
    {
      fileInfo.setFileOwner(fileOwner);
    }

    String fileGroup = getOptionalAttributeValue(distributedFileElem, TAG_FILE_GROUP);
    if (isVariable(fileGroup))
    {
      fileGroup = resolveVariable(fileGroup);
    }
    if (fileGroup != null)
    {
      fileInfo.setFileGroup(fileGroup);
    }

    String filePerms = getOptionalAttributeValue(distributedFileElem, TAG_FILE_PERMISSIONS);
    // An absent or empty Permissions attribute leaves the permissions unset.
    if (filePerms != null && filePerms.length() > 0)
    {
      fileInfo.setFilePermissions(filePerms);
    }

    return fileInfo;
  }

  private boolean isVariable(String value)
  {
    // Null is treated as not a variable.
    return value != null ? value.startsWith(CHAR_INDIRECTION) : false;
  }

  private String resolveVariable(String variable)
  {
    // For example, "$OWNER" is looked up as "OWNER" in CVUVariables.
    return CVUVariables.getValue(variable.substring(CHAR_INDIRECTION.length()));
  }

  private String getOptionalAttributeValue(Element elem, String key)
  {
    String attributeValue = null;
    // Unlike getAttribute, this separates an absent attribute (null) from a present one.
    if (elem.hasAttribute(key))
    {
      attributeValue = elem.getAttribute(key);
    }
    return attributeValue;
  }

}
