package oracle.ops.verification.framework.engine.factory.parser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.common.ODAType;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.constraints.XmlParserException;
import oracle.cluster.verification.constraints.parser.NodeVisitorCB;
import oracle.cluster.verification.pluggable.DarwinSQLDataComparator;
import oracle.cluster.verification.pluggable.PluggableTaskUtil;
import oracle.cluster.verification.pluggable.ReferenceInfo;
import oracle.cluster.verification.pluggable.SQLDataComparator;
import oracle.cluster.verification.util.VerificationType;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.security.NullSecurityManager;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.PluggableTaskContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ArgType;
import oracle.ops.verification.framework.engine.factory.data.CheckType;
import oracle.ops.verification.framework.engine.factory.data.DataComparator;
import oracle.ops.verification.framework.engine.factory.data.DataComparatorType;
import oracle.ops.verification.framework.engine.factory.data.DataType;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.ExecutableResultType;
import oracle.ops.verification.framework.engine.factory.data.ExecutableType;
import oracle.ops.verification.framework.engine.factory.data.ExternalDataComparator;
import oracle.ops.verification.framework.engine.factory.data.InitialValidation;
import oracle.ops.verification.framework.engine.factory.data.InstanceType;
import oracle.ops.verification.framework.engine.factory.data.OperationMode;
import oracle.ops.verification.framework.engine.factory.data.StdDataComparator;
import oracle.ops.verification.framework.engine.factory.data.TaskFactoryConstants;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.PrereqDataJson;
import oracle.ops.verification.framework.engine.task.PluggableDatabaseTask;
import oracle.ops.verification.framework.engine.task.PluggableTask;
import oracle.ops.verification.framework.engine.task.Target;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ConditionsUtil;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;
import oracle.ops.verification.framework.util.RootAutomationUtility;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrveMsgID;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class is responsible to generate a List of {@link oracle.ops.verification.framework.engine.task.Task}
 * objects for the Verification Context requested by the user.
 * 
 */
public class TaskFactoryXmlParser implements VerificationConstants, TaskFactoryConstants
{

  /**
   * MessageBundle object for accessing more details messages
   */
  private static MessageBundle s_prveMsgBundle = VerificationUtil.getMessageBundle("Prve");
  
  /*
   * Map to store alternate names for an operation mode.
   * key: actual name of an operation mode
   * value: list of strings
   */
  private Hashtable<String, List<String>> m_alternateModeNameMap = new Hashtable<String, List<String>>();
  
  /**
   * Root element of the placement file, reassigned by every parse call and null when
   * getRootElement found no file or schema.
   */
  Element m_rootElementTaskPlacement = null;

  /**
   * Root element of the task definition file, set by parse. parseTask searches it for
   * TaskDefinition elements, and both the three-argument parsePlacementTask and the profile
   * severity override in parseTaskList read it, so they only work after parse has run.
   */
  Element m_rootElementTaskDef = null;

  String m_dbConnDescr = null;

  /**
   * Selects which pass is running: getTasks sets it false for the standard files and true for the
   * darwin file. parse uses it to pick the XML URIs, parseTask passes it into PluggableTaskContext
   * and parseAnalyzer uses it to choose the SQL comparator class. It stays true after getTasks
   * returns.
   */
  boolean m_darwinChecks = false;
  
  /**
   * Becomes true only when root execution is configured and getRootExecutionInfo returns without a
   * VerificationException.
   */
  boolean m_isRootCredsAvailable = false;
  
  // Constructor
  public TaskFactoryXmlParser()
  {
    // The map filled below lets resolveAlternateOperationModeName turn "oracle_cloud" into "oci"
    // when applicability strings are parsed, so both spellings select the same OperationMode.
    Trace.out("Constructor");
    
    //Defining alternateNames for checks that have multiple valid names
    m_alternateModeNameMap.put("oci", Arrays.asList(new String[]{"oracle_cloud"}));
    
    GlobalVerificationContext.getInstance();
    
    // Root automation is probed once per parser; a VerificationException from either call is only
    // traced and leaves m_isRootCredsAvailable false, so construction does not fail on it.
    try
    {
      if(RootAutomationUtility.isRootExecutionConfigured())
      {
        RootAutomationUtility.getRootExecutionInfo();
        m_isRootCredsAvailable = true; 
        Trace.out("root automation is configured");     
      }       
    }
    catch (VerificationException e)
    {
      Trace.out("root automation is not configured");      
    }    
  }

  /**
   * This interface is called by client. Verification Engine should call this
   * interface to get List of {@link oracle.ops.verification.framework.engine.task.Task}
   * object.
   * 
   * @param release The release for which tasks need to be generated
   * @param distID - Distribution ID
   * @param targetID - target ID
   * @param nodeList - node list
   * 
   * @return List of {@link oracle.ops.verification.framework.engine.task.Task} Objects.
   */
  public List<Task> getTasks(String release, String distID, String targetID,
      String[] nodeList) throws XmlParserException
  {
    Trace.out("Method release=%s, distID=%s, targetID=%s, nodeList", new Object[] {release, distID, targetID, nodeList});

    try
    {
      // The standard pass runs first with the placement and definition URIs; m_darwinChecks must
      // be false here because parse, parseTask and parseAnalyzer all read it.
      m_darwinChecks = false;
      List<Task> parsedTasks = parse(release, distID, targetID, nodeList);
      List<Task> cvuTasks = new ArrayList<Task>();
    
      // filter tasks based on task applicability
      if(parsedTasks != null && !parsedTasks.isEmpty())
      {       
        // Tasks whose isApplicable check throws are dropped like inapplicable ones and only
        // traced, so one failing check does not stop the others.
        for(Task taskObj : parsedTasks)
        {
          try
          {
            if(taskObj.isApplicable())
            {
              cvuTasks.add(taskObj);
            }
            else
            {
              Trace.out("The verification task (" + taskObj.getDefaultTaskID() + ") was parsed from the taskplacement xml file but is being report not applicable in the current scenario.");
            }
          }
          catch(VerificationException e)
          {
            Trace.out("Failed to determine if The verification task (" + taskObj.getDefaultTaskID() + ") is applicable in the current scenario. Error is " + e.getMessage());
          } 
        }
      }
      else
      {
        // A null or empty parse result is passed through as is, so null here means no software
        // element or file supplied tasks for the standard pass.
        cvuTasks = parsedTasks;
      }      
      Trace.out("getting darwin checks");     
      
      // The second pass reads the darwin XML for both placement and definition, and its tasks are
      // appended without the isApplicable filtering applied above.
      m_darwinChecks = true;
      List<Task> darwinTasks = parse(release, distID, targetID, nodeList);
      // Merging example: standard [A,B] plus darwin [C] gives [A,B,C]; standard null plus darwin
      // [C] gives [C]; when both are null the caller receives null.
      if(cvuTasks != null)
      {
        if(darwinTasks != null)
          cvuTasks.addAll(darwinTasks);
      }
      else
      {
        cvuTasks = darwinTasks;
      }      
      
      return cvuTasks;
    }
    catch (XmlFilePathException e)
    {
      // Checked exceptions from parse are rewrapped as XmlParserException, keeping the original
      // exception as the cause.
      throw new XmlParserException(e.getMessage(), e);
    }
    catch (ParserConfigurationException e)
    {
      throw new XmlParserException(e.getMessage(), e);
    }
    catch (SAXException e)
    {
      throw new XmlParserException(e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new XmlParserException(e.getMessage(), e);
    }

  }

  /**
   * Parses one XML file given as a URI string, validating it against the task factory XSD, and
   * returns its document element. Returns null without throwing when the schema URI is null or
   * either URI names a file that does not exist; every other failure is traced and rethrown as
   * XmlParserException.
   */
  public Element getRootElement(String xmlFile) throws XmlParserException, ParserConfigurationException,
  SAXException, IOException, XmlFilePathException
  {
    DocumentBuilderFactory m_xmlFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder m_xmlParser = null;
    Document m_xmlDocument = null;
    String m_xsdURI = VerificationUtil.getTaskFactoryXmlSchemaURI();
    File file_xsdURI = null;
    File file_xmlFile = null;
    try
    {
      Trace.out("==== URIs obtained :xsd URI = " + m_xsdURI);
      Trace.out("==== URIs obtained :xml URI = " + xmlFile);
      // Both URIs must be file URIs, because new File(URI) is used to test that the files exist
      // before parsing.
      if (m_xsdURI != null)
      {
        file_xsdURI = new File (new URI(m_xsdURI));
      }
      if(file_xsdURI == null || !file_xsdURI.exists())
      {
        Trace.out("xsdFile: " + m_xsdURI + " does not exists. returning null");
        return null;
      }
      if (xmlFile != null)
      {
        file_xmlFile = new File(new URI(xmlFile));
      }
      if( file_xmlFile == null || !file_xmlFile.exists())
      {
        Trace.out("xmlFile: "+xmlFile+" does not exists. returning null");
        return null;
      }

      // These JAXP attributes select W3C XML Schema validation with the XSD as schema source;
      // setValidating(true) alone would validate against a DTD instead.
      m_xmlFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
      m_xmlFactory.setNamespaceAware(true);
      m_xmlFactory.setValidating(true);
      m_xmlFactory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource", m_xsdURI);
      m_xmlParser = m_xmlFactory.newDocumentBuilder();


      // Validation errors and fatal errors are rethrown so an invalid file fails the whole parse;
      // warnings are traced and parsing continues.
      ErrorHandler handler = new ErrorHandler()
      {

        @Override
        public void error(SAXParseException exception) throws SAXException
        {
          throw exception;
        }

        @Override
        public void fatalError(SAXParseException exception) throws SAXException
        {
          throw exception;
        }

        @Override
        public void warning(SAXParseException exception) throws SAXException
        {
          Trace.out("Igonred waring while parsing: " + exception);

        }


      };
      m_xmlParser.setErrorHandler(handler);
      // DocumentBuilder.parse(String) receives the original URI string, not the File built for the
      // existence check.
      m_xmlDocument = m_xmlParser.parse(xmlFile);
      return m_xmlDocument.getDocumentElement();
    }
    catch (SAXException se)
    {
      Trace.out("Caught SAXException Error is :"+se.getMessage());
      throw new XmlParserException(se.getMessage(), se);
    }
    catch(IOException ioe)
    {
      Trace.out("Caught IOException Error is :"+ioe.getMessage());
      throw new XmlParserException(ioe.getMessage(), ioe);
    }
    catch(FactoryConfigurationError fce)
    {
      Trace.out("Caught FactoryConfigurationError Error is :"+fce.getMessage());
      throw new XmlParserException(fce.getMessage(), fce);
    }
    catch(ParserConfigurationException pce)
    {
      Trace.out("Caught ParserConfigurationException Error is :"+pce.getMessage());
      throw new XmlParserException(pce.getMessage(), pce);
    }
    catch(Exception e)
    {
      // This catch-all also covers URISyntaxException and the IllegalArgumentException that new
      // File(URI) raises for a non-file URI, so callers only ever see XmlParserException or a null
      // result.
      Trace.out("Exception "+e.getClass().getName()+" occured. Msg "+e.getMessage());
      throw new XmlParserException(e.getMessage(), e);
    }
  }
  /**
   * Obtains the XML Document of task placement and task definition, and parses
   * them to obtain a list of
   * {@link oracle.ops.verification.framework.engine.task.Task} objects.
   * 
   * @param release - release String.
   * @param distID - distribution ID
   * @param targetID
   * @param nodeList
   * @return a list of
   *         {@link oracle.ops.verification.framework.engine.task.Task} objects.
   */
  private List<Task> parse(String release, String distID, String targetID, String[] nodeList) throws XmlParserException,
  ParserConfigurationException, SAXException, IOException, XmlFilePathException
  {
    Trace.out(5,"Method release=%s, distID=%s, targetID=%s, nodeList", new Object[] {release, distID, targetID, nodeList});
    String xmlTaskDefFile= null;
    String xmlPlacementFile= null;
    // In the darwin pass one file serves as both placement and definition, so the same document is
    // parsed twice and stored in both root fields.
    if(m_darwinChecks)
    {
      xmlTaskDefFile = VerificationUtil.getPluggableTaskDarwinXmlURI();
      xmlPlacementFile = VerificationUtil.getPluggableTaskDarwinXmlURI();
    }
    else
    {
      xmlTaskDefFile = VerificationUtil.getTaskDefinitionXmlURI();
      xmlPlacementFile = VerificationUtil.getTaskPlacementXmlURI();
    }
    m_rootElementTaskDef = getRootElement(xmlTaskDefFile);
    m_rootElementTaskPlacement = getRootElement(xmlPlacementFile);

    // Missing or unreadable files give null rather than an exception, which getTasks treats as no
    // tasks from this pass.
    if ((m_rootElementTaskPlacement == null) || (m_rootElementTaskDef == null))
    {
      Trace.out("Either the definition xml or target xml not found or could not be parsed");
      return null;
    }
    else
    {
      // getElementsByTagName returns SOFTWARE elements at any depth in document order; the first
      // one that both matches the release and contains the target is selected.
      NodeList softwareReleaseList = m_rootElementTaskPlacement.getElementsByTagName(XMLTags.SOFTWARE);

      Element releaseElem = null;
      // Version of the last inspected software element, logged once a release element is selected.
      String version = null;
      for (int i = 0; i < softwareReleaseList.getLength(); i++)
      {
        Element elem = (Element)softwareReleaseList.item(i);

        // Every software element must carry a version attribute, otherwise
        // getRequiredAttributeValue throws and the whole pass fails.
        version = getRequiredAttributeValue(elem, XMLAttributes.VERSION);

        // CURRENT_RELEASE is matched as version 19.0
        if(version.equalsIgnoreCase("CURRENT_RELEASE"))
        {
          version="19.0";
        }

        // Example: release "19.0" matches an element whose version is "19.0" or "CURRENT_RELEASE";
        // a matching element that lacks the requested target is skipped and the search continues.
        if (version.equalsIgnoreCase(release))
        {
          if (getTargetForRelease(elem, targetID) != null)
          {
            Trace.out("Found a software element for matching release (" + release + ") defining the target (" + targetID + ") inside xml");
            releaseElem = elem;
            break;
          }
        }
      }

      // Fallback search: only an element whose version is literally CURRENT_RELEASE is accepted,
      // so a request for "11gR2" with no explicit entry gets the current release tasks when that
      // element defines the target.
      if (releaseElem == null)
      {
        VerificationUtil.traceAndLog("Explicit release (" + release + ") entry NOT FOUND for target (" + targetID + ") inside xml. Using current release as default release for this target.");
        release = "CURRENT_RELEASE";

        for (int i=0; i<softwareReleaseList.getLength(); i++)
        {
          Element elem = (Element)softwareReleaseList.item(i);

          version = getRequiredAttributeValue(elem, XMLAttributes.VERSION);

          if (version.equalsIgnoreCase(release))
          {
            if (getTargetForRelease(elem, targetID) != null)
            {
              Trace.out("Found a software element for matching release (" + release + ") defining the target (" + targetID + ") inside xml");
              releaseElem = elem;
              break;
            }
          }
        }
      }

      // No software element defines the target for either release, so this pass contributes
      // nothing.
      if (releaseElem == null)
      {
        return null;
      }

      // version holds the version of the selected element, since both loops break on a match; in
      // the first loop a CURRENT_RELEASE element is reported as 19.0.
      Trace.out("The releaseElem selected for the input release :"+version);
      return parseTargetList(releaseElem, distID, targetID, nodeList);
    }
  }

  /**
   * This method parses the XML document and returns a list of Tasks for a
   * Verification Context(release, distID, targetID).
   * 
   * @param releaseElem - the selected software release element in the task placement XML file
   * @param distID - the distribution ID for which tasks need to be generated
   * @param targetID - target ID to obtain a list of tasks for
   * @param nodeList - node list
   * @return a list of {@link oracle.ops.verification.framework.engine.task.Task} objects.
   */
  private List<Task> parseTargetList(Element releaseElem, String distID, String targetID, String[] nodeList)
  throws XmlParserException
  {
    Trace.out(5,"Method releaseElem=%s, distID=%s, targetID=%s", new Object[] {releaseElem.getTagName(), distID, targetID});

    // current_release target list
    Element targetElem =
      getTargetForRelease(releaseElem,targetID);
    // The target lookup is repeated on the selected element; a missing target yields an empty
    // list, unlike parse, which returns null.
    if (targetElem == null)
    {
      Trace.out(5, "No prereq tasks found! For distID=%s, targetID=%s", new Object[] {distID, targetID});
      return new ArrayList<Task>();
    }
    else
    {
      return parseTarget(targetElem, distID, nodeList);
    }
  }

  /**
   * Parse the TargetList Node and return the list of tasks associated with this
   * target.
   * 
   * @param targetListElem
   *           <element name="Target">
   * @param distID
   *           - The distribution ID of the node.
   * @return List of {@link oracle.ops.verification.framework.engine.task.Task} objects.
   */
  private List<Task> parseTarget(Element targetListElem, String distID, String[] nodeList) throws XmlParserException
  {
    Trace.out("Method Entry. TargetListElem=>" + targetListElem.getNodeName() + "Dist ID =>" + distID);
    // getFirstChildByTagName searches all descendants, so the first TASK_LIST anywhere below the
    // target element is used.
    Element taskListElem = getFirstChildByTagName(targetListElem,
        XMLTags.TASK_LIST);
    return parseTaskList(taskListElem, distID, nodeList);

  }

  /**
   * Walks the immediate element children of xmlElem in document order, handing each non-Condition
   * element to the callback and descending into Condition elements. A Condition whose
   * evaluateCondition returns true has all its children walked recursively, so nesting depth is
   * unbounded; a false Condition walks its single Else child instead, and nothing when it has no
   * Else or more than one. The callback receives null for its three string arguments.
   */
  private void parseChildrenConditionally(NodeVisitorCB visitorCallback,
      Element xmlElem, String distID, String[] nodeList)
  throws XmlParserException
  {
    Trace.out("Method Entry. xmlElem=" + xmlElem.getNodeName());
    // gets child elements of the current Element.
    NodeList childNodeList = xmlElem.getChildNodes();
    for (int i = 0; i < childNodeList.getLength(); i++)
    {
      Node childNode = childNodeList.item(i);
      // Text, comment and other non-element nodes, such as whitespace between tags, are skipped.
      if (childNode.getNodeType() == Node.ELEMENT_NODE)
      {
        Trace.out("Processing pCC , current Node Visited is =>" + childNode.getNodeName());
        Element elem = (Element) childNodeList.item(i);
        if (elem.getNodeName().equals(XMLTags.CONDITION)) // <Condition>
        // Element
        {
          // When the condition holds, an Else child inside it is walked like any other child and
          // reaches the callback as a non-condition element, where parseTaskList ignores it
          // because its name is not TASK.
          if (ConditionsUtil.evaluateCondition(elem, nodeList))
          {
            // now parse the children of the <Condition> element passing the
            // visitor Callback
            parseChildrenConditionally(visitorCallback, elem, distID,
                nodeList);
          }
          else
          {
            NodeList elseNodeList = getChildrenByTagName(elem,
                XMLTags.ELSE);
            // Exactly one Else is required; zero or several leave the false branch without any
            // tasks.
            if (elseNodeList.getLength() == 1)
            { // else
              parseChildrenConditionally(visitorCallback,
                  (Element) elseNodeList.item(0), distID,
                  nodeList);
            }
          }
        }
        else
        {
          Trace.out("Non-condition node encountered =>" + elem.getNodeName());
          visitorCallback.handle(elem, null, null, null);
        }
      }
    }
  }

  /**
   * Returns a NodeList over only the direct children whose node name equals tagName, unlike
   * getElementsByTagName, which also returns deeper descendants. The anonymous NodeList reads the
   * backing list on each call, so it reflects the nodes the loop below adds after it is created.
   */
  private NodeList getChildrenByTagName(Element elem, String tagName)
  {
    Trace.out("Method Entry. elem=%s, tagName=%s", new Object[]{elem.getTagName(), tagName});
    NodeList allChildren = elem.getChildNodes();
    final ArrayList<Node> _items = new ArrayList<Node>();
    NodeList immediateChildren = new NodeList()
    {

      @Override
      public int getLength()
      {
        return _items.size();
      }

      @Override
      public Node item(int index)
      {
        return _items.get(index);
      }

    };
    for (int i = 0; i < allChildren.getLength(); i++)
    {
      Node toddler = allChildren.item(i);
      // Node names are compared exactly, including case and any namespace prefix.
      if (toddler != null && toddler.getNodeName().equals(tagName))
      {
        _items.add(toddler);
        Trace.out("Adding the node "+toddler.getNodeName());
      }
    }

    return immediateChildren;
  }

  /**
   * This method returns the list of tasks that should be invoked in a
   * specific distribution layer as indicated in the <TaskList>
   * @param tlElem - The TaskList Element node.
   * @param distID - distribution ID of the layer.
   * 
   * @return An ArrayList of Task objects to be executed.
   */
  private List<Task> parseTaskList(Element tlElem, final String distID, final String[] nodeList)
  throws XmlParserException
  {
    Trace.out("Method Entry. tlElem=%s, distID=%s", new Object[] {tlElem.getTagName(), distID});

    // Filled by the callback below: only TASK elements reached through satisfied conditions are
    // parsed, and a null from parsePlacementTask, meaning an unknown, disabled or inapplicable
    // task, is dropped.
    final List<Task> taskList = new ArrayList<Task>();
    parseChildrenConditionally(new NodeVisitorCB()
    {
      public void handle(Element elem, String conditionVar,
          String choiceVar, String selection) throws XmlParserException
          {
        if (elem.getNodeName().equals(XMLTags.TASK))
        {
          Trace.out("NodeVisitorCB handle called , adding Task list");
          Task task = parsePlacementTask(elem, distID, nodeList);
          if (task != null)
            taskList.add(task);
        }
          }
    }, tlElem, distID, nodeList);

    // Override task severity by reading severity attribute value from CVU profile file
    String []cvProfiles = VerificationUtil.getCVUProfileJsonFilePaths();
    // After placement parsing, each check listed in the CVU profile JSON with a non-empty severity
    // replaces the severity of the matching placed tasks, so the profile takes precedence over
    // both definition and placement severities.
    if(cvProfiles != null && cvProfiles.length > 0)
    {
      PrereqDataJson prereqDataJson = null;
      try
      {
        prereqDataJson = CVUJsonHandler.jsonToPrereqData(cvProfiles);
      }
      catch(VerificationException ve)
      {
        Trace.out("Failed to read the CVU profile."+ve.getMessage());
      }
      catch(NoClassDefFoundError classNotFoundError)
      {
        // A missing JSON library on the classpath surfaces as NoClassDefFoundError and is caught,
        // so the task list is still returned, only without profile overrides.
        Trace.out("CVU profile data will not be parsed due to missing required dependencies (jars) in the classpath " + classNotFoundError.getMessage());
      }

      if(prereqDataJson != null)
      {
        HashMap<String, Object> checkList = prereqDataJson.getCheckList();
        for(String taskID : checkList.keySet() )
        {
          // Each check list value is treated as a map from attribute names to string values, and
          // only its severity entry is read.
          HashMap<String, String> checkMap = (HashMap<String, String>)checkList.get(taskID);
          String severityStr = checkMap.get(XMLAttributes.SEVERITY);
          if(!VerificationUtil.isStringGood(severityStr))
          {
            Trace.out("Severity not available for task: "+ taskID);
            continue;
          }

          Trace.out("Task ID "+taskID+", severity "+severityStr);

          // parseTask resolves the profile ID against definition IDs and synonyms in
          // m_rootElementTaskDef; IDs with no enabled, applicable definition give null and are
          // skipped. The built task is used only to obtain the ID that is compared.
          Task task = parseTask(taskID, nodeList, distID, m_rootElementTaskDef);
          if (task == null)
          {
            continue;
          }

          // Every placed task with that task ID is updated, so duplicates in the placement file
          // all receive the profile severity.
          for(Task taskObj : taskList)
          {
            if(taskObj.getTaskID().equals(task.getTaskID()))
            {
              Trace.out(taskID + " exists in tasklist from taskplacement");
              SeverityType severity = VerificationUtil.getSeverityType(severityStr);
              Trace.out("Overriding the task " + taskID+" severity with "+severity.toString());
              taskObj.setSeverity(severity);
            }
          }
        }
      }
    }
    else
    {
      Trace.out("CVU profile file not available to use on this env");
    }

    return taskList;
  }

  /**
   * Resolves derived arguments of a SQL pluggable task. DEFINED arguments are kept; a DERIVED one
   * whose getArgVal(true) yields a non-empty value is replaced by a DEFINED STRING argument with
   * that value and no default; a DERIVED one without a value is kept as is. Arguments of any other
   * ArgType are not carried over, and order is preserved. Exceptions are only traced, and one
   * thrown before setExecutableArgs leaves the previous arguments in place.
   */
  private void sqlPluggableTask(PluggableTask task) throws XmlParserException
  {
    try
    {
      ExecutableInfo ei = task.getExecutableInfo();

      List<ExecutableArgument> execArgs = new ArrayList<ExecutableArgument>();

      List<ExecutableArgument> prevArgs = task.getExecutableInfo().getExecutableArgs();
      for(ExecutableArgument ea: prevArgs)
      {
        if(ea.getArgType().equals(ArgType.DEFINED))
        {
          execArgs.add(ea);
        }
        else if(ea.getArgType().equals(ArgType.DERIVED))
        {
          String argName = ea.getArgName();

          String argVal = ea.getArgVal(true);

          if(VerificationUtil.isStringGood(argVal))
          {
            execArgs.add(new ExecutableArgument(argName, ArgType.DEFINED, DataType.STRING, argVal));
          }
          else
          {
            execArgs.add(ea);
          }
        }
      }
      ei.setExecutableArgs(execArgs);
    }
    catch(Exception ex)
    {
      Trace.out("Exception: class"+ex.getClass());
      Trace.out("Exception: message"+ex.getMessage());
    }
  }

  /**
   * Method that parses or processes the given task XML element to extract the information related to that task.
   *
   * @param elTask - the "Task" xml element
   * @param distID - the dist ID
   * @param nodeList - node list
   * @return
   * @throws XmlParserException
   */
  public Task parsePlacementTask(Element elTask, String distID, String[] nodeList) throws XmlParserException
  {
    Trace.out("Method Entry.elTask.getElementName=%s, distID=%s", new Object[] {elTask.getTagName(), distID});
    // Uses the definition root stored by the last parse call.
    return parsePlacementTask(elTask, distID, nodeList, m_rootElementTaskDef);
  }

  /**
   * Builds one task from a placement TASK element. A task flagged isTarget becomes a Target for
   * the matching VerificationType, and no other attribute is read. Otherwise parseTask builds the
   * task from its definition and placement settings are layered on top: applicability, local node
   * list, best-practice negation, disabled, upgrade fatality, severity, message parameters,
   * argument overrides, excluded subtasks and an analyzer. Returns null when the definition is
   * missing, disabled or inapplicable, or when the placement applicability rules the task out.
   */
  public Task parsePlacementTask(Element elTask, String distID, String[] nodeList, Element rootElementTaskDef) throws XmlParserException
  {
    Trace.out("Method Entry.elTask.getElementName=%s, distID=%s", new Object[] {elTask.getTagName(), distID});

    String taskID = getRequiredAttributeValue(elTask, XMLAttributes.ID);
    String isTargetStr = getOptionalAttributeValue(elTask, XMLAttributes.IS_TARGET);
    // Only the text true, ignoring case, counts; an absent attribute gives false.
    boolean isTarget = "true".equalsIgnoreCase(isTargetStr);

    Task task = null;
    //Add target to parsedTasks and return
    if(isTarget)
    {
      Trace.out("Processing a target (" + taskID + ") from xml");

      VerificationType targetType = VerificationType.getType(taskID);

      Trace.out("Target ID string (" + taskID + ") mapped to " + targetType);

      // Unknown target IDs yield null, which the caller drops, with a warning instead of a parse
      // failure.
      if(targetType != null)
      {
        task = new Target(targetType);
      }
      else {
        VerificationUtil.traceAndLogWarning("The verification type (" +taskID+ ") is unknown. Skipping this target from xml file.");
      }
      return task;
    }

    /**
     * Obtain the task definition for this task and create the Task Object
     * with its Executable Info.
     */
    task = parseTask(taskID, nodeList, distID, rootElementTaskDef);
    if(task == null)
    {
      Trace.out("Returning NULL");
      return null;
    }

    // This placement applicability check comes on top of the definition check already done in
    // parseTask, so a task must satisfy both.
    String operationModeStr = getOptionalAttributeValue(elTask, XMLAttributes.APPLICABILITY);
    if(VerificationUtil.isStringGood(operationModeStr) && !isApplicableForCurrentOperationMode(operationModeStr)) {
      VerificationUtil.traceAndLog("Task "+taskID+" with applicable mode ("+operationModeStr+") is not applicable to this operation mode.");
      return null;
    }

    // When the local mode is listed, the node list passed in is replaced by the local node alone;
    // a null attribute gives an empty mode list and leaves the node list untouched.
    if (isLocalNodeOperationRequested(operationModeStr)) {
      Trace.out("Set nodelist to '" + VerificationUtil.getLocalNode() + "' for task: " + task.getTaskName());
      task.setNodeList(new String[] {VerificationUtil.getLocalNode()});
    }

    // Only negated modes are returned here: "!bestpractice" clears the best-practice flag that
    // parseTask set, while a plain "bestpractice" leaves it alone.
    List<OperationMode> notApplicableInOperationModes = parseOperationModes(operationModeStr, true);
    if (notApplicableInOperationModes.contains(OperationMode.bestpractice)) {
      task.setBestPractice(false);
    }

    String isTaskDisabledStr = getOptionalAttributeValue(elTask, XMLAttributes.DISABLED);
    boolean isTaskDisabled = "true".equalsIgnoreCase(isTaskDisabledStr);

    // A disabled placement still returns the task, marked disabled, whereas a disabled definition
    // makes parseTask return null.
    if (isTaskDisabled)
    {
      Trace.out("Task is explicitly disabled, Setting disable true for the task object");
      task.disable();
    }
    else
    {
      Trace.out("Task is not disabled");
    }

    String isTaskUpgradeFatal = getOptionalAttributeValue(elTask, XMLAttributes.FAIL_UPGRADE);
    boolean isTaskUpgfatal = "true".equalsIgnoreCase(isTaskUpgradeFatal);

    // Upgrade fatality is applied only during an upgrade run; otherwise the attribute has no
    // effect.
    if( isTaskUpgfatal && GlobalVerificationContext.isUpgrade()) {
      Trace.out(task.getElementName() + ": is marked FATAL for upgrade.");
      task.setFatalForUpgrade();
    }

    String severityStr = getOptionalAttributeValue(elTask, XMLAttributes.SEVERITY);
    // A placement severity overrides the definition severity; an unrecognised value becomes
    // CRITICAL through getSeverityAttributeValue.
    if (severityStr != null)
    {
      SeverityType severity = getSeverityAttributeValue(severityStr);
      task.setSeverity(severity);
    }

    String idMsgParamsStr = getOptionalAttributeValue(elTask, XMLAttributes.ID_MSG_PARAMS);
    String[] idMsgParams = null;
    // Comma-separated message parameters, split without trimming, replace those from the
    // definition and are applied only to pluggable tasks.
    if (VerificationUtil.isStringGood(idMsgParamsStr) && task.isPluggable())
    {
      idMsgParams = idMsgParamsStr.split(",");
      ((PluggableTask)task).setIdMsgParams(idMsgParams);
    }

    ExecutableInfo ei = task.getExecutableInfo();
    /**
     * check if the "ExecutableArguments" subelement is present in the
     * specific task placement xml element. if not there, assume default values.
     */
    Element executableArgumentsElem = getFirstChildByTagName(elTask, XMLTags.EXECUTABLE_ARGUMENTS);
    // An ExecutableArguments element overrides definition arguments. All ARG elements anywhere
    // under the placement task are used, not only those inside ExecutableArguments. With no ARG
    // the executable gets an empty argument list; otherwise each argument is passed in turn to
    // replaceExecArgument.
    if (executableArgumentsElem != null)
    {
      NodeList externalExecArgsList = elTask.getElementsByTagName(XMLTags.ARG);
      if(externalExecArgsList == null || externalExecArgsList.getLength() ==0)
      {
        if (ei != null)
        {
          ei.setExecutableArgs(new ArrayList<ExecutableArgument>()); // this will take care of empty list of arguments
        }
      }
      else
      {
        for (int i = 0; i < externalExecArgsList.getLength(); i++)
        {
          Element argElement = (Element) externalExecArgsList.item(i);
          String argName = getRequiredAttributeValue(getFirstChildByTagName(argElement,
              XMLAttributes.NAME),
              XMLAttributes.VALUE);
          String argType = getRequiredAttributeValue(getFirstChildByTagName(argElement,
              XMLAttributes.TYPE),
              XMLAttributes.VALUE);
          String argValue = null;
          String argDefaultValue = null;
          ArgType execArgType = null;
          Element valElem = getFirstChildByTagName(argElement, XMLTags.VAL);
          Element varElem = getFirstChildByTagName(argElement, XMLAttributes.VAR);
          // Each ARG needs a VAL child for a fixed DEFINED value or a VAR child for a DERIVED
          // value with an optional default; VAL wins when both exist, and neither is an error.
          if (valElem != null)
          {
            argValue = getRequiredAttributeValue(valElem, XMLAttributes.VALUE);
            execArgType = ArgType.DEFINED;
          }
          else if (varElem != null)
          {
            argValue = getRequiredAttributeValue(varElem, XMLAttributes.VALUE);
            argDefaultValue = getOptionalAttributeValue(varElem, XMLAttributes.DEFAULT);
            execArgType = ArgType.DERIVED;
          }
          else
          {
            throw new XmlParserException("Argument VAL or VAR not specified");
          }

          DataType execArgDataType = mapDataType(argType);
          ExecutableArgument execArg = new ExecutableArgument(argName, execArgType, execArgDataType, argValue,
              argDefaultValue);

          ei.replaceExecArgument(execArg);
        }
      }
    }

    // collect the IDs of the child tasks to be excluded
    Element excludeSubTasksElem = getFirstChildByTagName(elTask, XMLTags.EXCLUDE_SUBTASKS);
    // Every TASK element below the placement task, at any depth, names a child task to exclude,
    // and each must carry an ID attribute.
    if(excludeSubTasksElem != null)
    {
      List<String> excludeChildTaskIDList = new ArrayList<String>();
      NodeList excludeSubTaskList = elTask.getElementsByTagName(XMLTags.TASK);
      for(int i=0; i<excludeSubTaskList.getLength(); i++)
      {
        Element taskElement = (Element) excludeSubTaskList.item(i);
        String id = getRequiredAttributeValue(taskElement, XMLAttributes.ID);
        if(VerificationUtil.isStringGood(id))
        {
          excludeChildTaskIDList.add(id);
        }
      }
      task.setChildTasksToExclude(excludeChildTaskIDList);
    }
    /**
     * if there is analyzer element in the task xml element, then obtain
     * it's contents and set them in the associated ExecInfo object.
     */
    Element analyzerElem = getFirstChildByTagName(elTask, XMLTags.ANALYZER);
    // A placement analyzer is parsed from the placement element and replaces the data comparator
    // set from the definition.
    if (analyzerElem != null)
    {
      parseAnalyzer(taskID, elTask, ei);
    }

    // Derived SQL arguments are resolved last, after placement overrides, so overridden DERIVED
    // arguments are resolved as well.
    if(task.isPluggable())
    {
      if(task.getExecutableInfo().getExecutableType() == ExecutableType.SQL)
      {
        sqlPluggableTask((PluggableTask)task);
      }
    }

    return task;
  }

  /**
   * This method returns Task object for the TaskID.
   * 
   * @param taskID
   *           - The task ID value to be obtained.
   * @return {@link oracle.ops.verification.framework.engine.task.Task} generated for this
   *         task.
   */
  private Task parseTask(String taskID, String[] nodeList, String distID, Element rootElementTaskDef) throws XmlParserException
  {
    // Builds a task from the TaskDefinition whose ID or synonym equals taskID. Returns null when
    // no definition matches, the definition is disabled, its OS constraints exclude this platform
    // or its applicability excludes the current operation mode. JAVA executables become
    // reflectively created Java tasks; other types become pluggable tasks, with SQL on a DB
    // instance giving a PluggableDatabaseTask.
    Trace.out("Method Entry. taskID=" + taskID);

    /**
     * Obtain the Task Definition element from the XML task definition root element.
     */
    NodeList taskDefList = rootElementTaskDef.getElementsByTagName(TaskFactoryConstants.XMLTags.TASK_DEFINITION);

    Element taskElem = null;
    String taskName = null;
    // Definitions are searched in document order and the first ID or synonym match wins. taskName
    // is assigned before the comparison, so after a match it holds that definition's synonym or
    // null, and it becomes the task name.
    for (int i = 0; i < taskDefList.getLength(); i++)
    {
      Element e = (Element) taskDefList.item(i);

      // check if there is a synonym for the task
      taskName = getOptionalAttributeValue(e, XMLAttributes.SYNONYM);

      // Compare the task ID to input taskID
      if (getRequiredAttributeValue(e, XMLAttributes.ID).equals(taskID))
      {
        taskElem = e;
        break;
      }

      //compare the synonym to input taskID
      else if (VerificationUtil.isStringGood(taskName) && taskName.equals(taskID))
      {
        taskElem = e;
        break;
      }
    }
    if (taskElem == null)
    {
      Trace.out("Returning NULL");
      return null;
    }

    // DISABLED is required on the matched TaskDefinition; its absence throws.
    String isTaskDisabledStr = getRequiredAttributeValue(taskElem, XMLAttributes.DISABLED);
    boolean isTaskDisabled = "true".equalsIgnoreCase(isTaskDisabledStr);

    if (isTaskDisabled)
    {
      Trace.out("Task definition is explicitly disabled, returning NULL");
      return null;
    }

    if (!isApplicableToCurrentOS(taskElem, distID))
    {
      Trace.out("Not applicable to current platform. returning NULL");
      return null;
    }

    // Best practice defaults to true and is cleared only by a negated entry such as
    // "!bestpractice".
    boolean isBestPractice = true;
    String operationModeStr = getOptionalAttributeValue(taskElem, XMLAttributes.APPLICABILITY);
    if(VerificationUtil.isStringGood(operationModeStr)) {
      if (!isApplicableForCurrentOperationMode(operationModeStr))
      {
        VerificationUtil.traceAndLog("Task "+taskID+" with applicable mode ("+operationModeStr+") is not applicable to this operation mode.");
        return null;
      }
      List<OperationMode> notApplicableInOperationModes = parseOperationModes(operationModeStr, true);
      if (notApplicableInOperationModes.contains(OperationMode.bestpractice)) {
        isBestPractice = false;
      }
    }

    String rootPrivilegeRequiredStr = getOptionalAttributeValue(taskElem,
        XMLAttributes.ROOT_PRIVILEGE_REQUIRED);
    boolean rootPrivilegeRequired = "true".equalsIgnoreCase(rootPrivilegeRequiredStr);
    // get the preferred user role
    String preferredUserRole = getOptionalAttributeValue(taskElem,
            XMLAttributes.PREFERRED_USER_ROLE);
    // obtain the severity and check types from the task definition from xml
    String severityStr = getOptionalAttributeValue(taskElem, XMLAttributes.SEVERITY);
    String checkTypeStr = getOptionalAttributeValue(taskElem, XMLAttributes.TYPE);

    String idMsgParamsStr = getOptionalAttributeValue(taskElem, XMLAttributes.ID_MSG_PARAMS);
    String[] idMsgParams = null;

    // Message parameters are split on commas with no trimming; for example "a,b" gives two
    // parameters.
    if (VerificationUtil.isStringGood(idMsgParamsStr))
    {
      idMsgParams = idMsgParamsStr.split(",");
    }

    // Fixable and fixup-reboot flags default to false and are only passed to a plain
    // PluggableTask, not to Java or database tasks.
    String isFixableStr = getOptionalAttributeValue(taskElem, XMLAttributes.FIXABLE);
    boolean isFixable = false;

    if (VerificationUtil.isStringGood(isFixableStr))
    {
      isFixable = "true".equalsIgnoreCase(isFixableStr);
    }

    String isFixupRebootRequiredStr = getOptionalAttributeValue(taskElem, XMLAttributes.FIXUP_REBOOT);
    boolean isFixupRebootRequired = false;

    if (VerificationUtil.isStringGood(isFixupRebootRequiredStr))
    {
      isFixupRebootRequired = "true".equalsIgnoreCase(isFixupRebootRequiredStr);
    }

    /**
     * Obtain the exec info for this task
     */
    ExecutableInfo ei = parseExecutableInfo(taskID, taskElem);
    // Root privilege and preferred role are recorded on the executable as well as, further down,
    // on the task.
    ei.setRootPrivRequired(rootPrivilegeRequired);
    ei.setPreferredUserRole(preferredUserRole);
    Task task = null;

    // For JAVA the class comes from the first JAVA descendant of the definition; PACKAGE is
    // optional and NAME required.
    if (ei.getExecutableType().equals(ExecutableType.JAVA))
    {
      Element javaElem = getFirstChildByTagName(taskElem, XMLTags.JAVA);
      // get the optional package location/name
      String packageLoc = getOptionalAttributeValue(javaElem, XMLAttributes.PACKAGE);
      String className = getRequiredAttributeValue(javaElem, XMLAttributes.NAME);

      task = createJavaTask(taskID, className, packageLoc, nodeList, idMsgParams, ei);
      // The node list is set on Java tasks after construction in addition to being passed through
      // the constructor's context.
      task.setNodeList(nodeList);
    }
    else
    {
      PluggableTaskContext ctx = new PluggableTaskContext(ei, idMsgParams, m_darwinChecks);
      ctx.setNodeList(nodeList);

      // mapInstanceType treats any RUN_ON other than ASM, including none, as DB, so SQL
      // definitions without RUN_ON="ASM" become database tasks.
      if(ei.getExecutableType().equals(ExecutableType.SQL) && ei.getInstanceType().equals(InstanceType.DB)) {
        task =   new PluggableDatabaseTask(ctx, taskID);
      }
      else {
        // the fixable and fixup reboot flags are passed to the pluggable task
        task = new PluggableTask(ctx, taskID, isFixable, isFixupRebootRequired);
      }
      // Set initial validations, create CRS-INSTALL or DB-INSTALL check if needed
      List<InitialValidation> initValList = parseInitialValidationList(taskElem);
      ((PluggableTask)task).setInitialValidation(initValList);
    }
    task.setRootPrivilegesRequired(rootPrivilegeRequired);
    if (severityStr != null)
    {
      SeverityType severity = getSeverityAttributeValue(severityStr);
      task.setSeverity(severity);
    }

    if (checkTypeStr != null)
    {
      // CheckType.valueOf needs the exact enum constant name after trimming; an unknown type
      // throws IllegalArgumentException rather than XmlParserException.
      CheckType checkType = CheckType.valueOf(checkTypeStr.trim());
      task.setCheckType(checkType);
    }

    // store more details for the task
    String moreDetailsId = getOptionalAttributeValue(taskElem, XMLAttributes.MORE_DETAILS_ID);
    if( moreDetailsId != null )
    {
      String[] msgArgs = null;
      // For SQL executables the executable name is the sole message argument; other types resolve
      // the message without arguments.
      if (ei.getExecutableType().equals(ExecutableType.SQL))
      {
        msgArgs = new String[] {ei.getExecutableName()};
      }
      String moreDetails = getMoreDetailsMsg(moreDetailsId, msgArgs);
      task.setMoreDetails(moreDetails);
    }

    // These flags are set after construction, so each definition task is a baseline task with the
    // best-practice flag computed above.
    task.setBestPractice(isBestPractice);
    task.setBaseline(true);
    task.setTaskName(taskName);

    NodeList referenceNodeList = taskElem.getElementsByTagName(XMLTags.REFERENCE);
    if (referenceNodeList.getLength() > 0)
    {
      List<String> referenceList = new ArrayList<String>();
      for (int i = 0; i < referenceNodeList.getLength(); i++)
      {
        Element referenceElement = (Element) referenceNodeList.item(i);
        // Each REFERENCE element's first child node supplies the text, which is trimmed;
        // references are collected from any depth under the definition.
        String reference = referenceElement.getFirstChild().getNodeValue();
        if (reference != null)
        {
          referenceList.add(reference.trim());
        }
      }
      task.setReferences(referenceList);
    }
    
    return task;

  }

  /**
   * Instantiates a Task subclass through its constructor that takes a single
   * VerificationTaskContext built from nodeList and execInfo. The class is looked up by name in
   * packageLoc, or in oracle.ops.verification.framework.engine.task when no package is given.
   * taskID and idMsgParams are not used for construction. Each reflection failure is logged and
   * rethrown as XmlParserException carrying only the message.
   */
  private Task createJavaTask(String taskID,
      String className, String packageLoc,
      String[] nodeList, String[] idMsgParams,
      ExecutableInfo execInfo) throws XmlParserException {

    // classLoc is used only in log text: the given package alone, or the default package joined
    // with the class name.
    String classLoc = VerificationUtil.isStringGood(packageLoc) ? packageLoc :
      "oracle.ops.verification.framework.engine.task." + className;

    VerificationTaskContext taskData =
      new VerificationTaskContext(nodeList, execInfo);
    try
    {
      Class[] clsArr = new Class[1];
      clsArr[0] = VerificationTaskContext.class;
      Constructor constructor =
        PluggableTaskUtil.getClassConstructFromPackage(className,
           VerificationUtil.isStringGood(packageLoc) ? packageLoc : "oracle.ops.verification.framework.engine.task",
               clsArr);
      Object[] params = { taskData};
      Task object = (Task) constructor.newInstance(params);

      return object;
    }
    catch (InstantiationException e)
    {
      VerificationUtil.traceAndLogError(
          "error while constructing " + classLoc + " from class " + classLoc +
          " Error: " + e.getMessage());
      throw new XmlParserException(e.getMessage());
    }
    catch (IllegalAccessException e)
    {
      VerificationUtil.traceAndLogError(
          "Illegal Access while constructing object of class " + classLoc +
          " Error is :\n" + e.getMessage());
      throw new XmlParserException(e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      VerificationUtil.traceAndLogError(
          "IllegalArgumentException while constructing object of class " +
          classLoc+ " Error is :\n" + e.getMessage());
      throw new XmlParserException(e.getMessage());
    }
    catch (InvocationTargetException e)
    {
      VerificationUtil.traceAndLogError(
          "InvocationTargetException while constructing object of class " +
          classLoc + " Error is :\n" + e.getCause().getStackTrace());
      throw new XmlParserException(e.getMessage());
    }
    catch (NoSuchMethodException e)
    {
      VerificationUtil.traceAndLogError("Constructor " + classLoc +
          " not found in class " + classLoc + " Error: " + e.getMessage());
      throw new XmlParserException(e.getMessage());

    }
    catch (ClassNotFoundException e)
    {
      VerificationUtil.traceAndLogError("Class " + classLoc +
          " not found: " + e.getMessage());
      throw new XmlParserException(e.getMessage());
    }
    catch (ClassCastException e)
    {
      VerificationUtil.traceAndLogError(
          "ClassCastException while casting the object of class " +
          classLoc +" to Task, Error is :\n" + e.getMessage());
      throw new XmlParserException(e.getMessage());
    }
  }

  /**
   * This method resolves the given more details message ID
   * to the corresponding message text from the resource bundle.
   * 
   * @param msgId more details flag ID
   * @param msgArgs msg arguments if any 
   * @return more details flag text 
   * 
   */
  private  String getMoreDetailsMsg(String msgId,String[] msgArgs)
  {
    // msgId is the name of a public field of PrveMsgID, and that field's static value, read with
    // get(null), is the bundle key. Class.getField throws rather than returning null, so an
    // unknown name ends in the catch block and the method returns null.
    String message=null;
    try
    {
      Class<?> c = PrveMsgID.class;
      Field f = c.getField(msgId);
      String msgID = null;
      if(f!=null)
        msgID= f.get(null).toString();
      
      if(msgID!= null)
      {
        if( msgArgs==null)
          message = s_prveMsgBundle.getMessage(msgID,false );
        else
          message = s_prveMsgBundle.getMessage(msgID, false, msgArgs );
      }
      else
        message=null;
    }
    catch (IllegalArgumentException | IllegalAccessException | SecurityException | NoSuchFieldException exception)
    {
      message=null;
    }
    return message;
  }


  /**
   * Get valid InitialValidation(s) if any.
   * @param taskElem "Task" xml element
   * @return List of InitialValidation
   */
  private List<InitialValidation> parseInitialValidationList(Element taskElem)
  {
    // Only the presence of CRS_INSTALLED or DB_INSTALLED anywhere under the definition matters;
    // each adds its validation at most once, CRS before DB, and a task with neither gets an empty
    // list.
    List<InitialValidation> initValList = new ArrayList<InitialValidation>();
    NodeList crsInstalled = taskElem.getElementsByTagName(XMLTags.CRS_INSTALLED);
    if (crsInstalled.getLength() > 0)
    {
      initValList.add(InitialValidation.CRS_INSTALL);
    }
    NodeList dbInstalled = taskElem.getElementsByTagName(XMLTags.DB_INSTALLED);
    if (dbInstalled.getLength() > 0)
    {
      initValList.add(InitialValidation.DB_INSTALL);
    }

    return initValList;
  }

  /**
   * This method finds the OS element for the task and checks if it is
   * applicable to the current platform.
   * 
   * @param taskElem
   * @return true if task is applicable to current OS, otherwise false.
   * @throws DOMException
   * @throws XmlParserException
   */
  private boolean isApplicableToCurrentOS(Element taskElem, String distID) throws DOMException,
  XmlParserException
  {

    /**
     * check if this is applicable to the current distribution.
     */
    NodeList osNL = taskElem.getElementsByTagName(XMLTags.OPERATING_SYSTEM);
    if (osNL.getLength() == 0)
    {
      // task is applicable for all the OS
      return true;
    }

    // Entries are alternatives: any single OPERATING_SYSTEM element matching type, version and
    // architecture together makes the task applicable, and each element must carry all three
    // attributes.
    for (int i = 0; i < osNL.getLength(); i++)
    {
      Element osElem = (Element) osNL.item(i);
      /**
       * obtain the operating system type. Defines the platform on which
       * the task is applicable.
       */
      String osType = getRequiredAttributeValue(osElem, XMLAttributes.TYPE);
      String osVersion = getRequiredAttributeValue(osElem, XMLAttributes.VERSION);
      String osArchitecture = getRequiredAttributeValue(osElem,
          XMLAttributes.ARCHITECTURE);

      if (matchOSType(osType) && matchOSVersion(osVersion, distID) && matchOSArchitecture(osArchitecture))
      {
        // applicable to this OS
        return true;
      }
    }

    // not applicable
    return false;
  }

  /**
   * An OS type matches when it is "all", equals the current platform name ignoring case, or is
   * "unix" and the native system reports a Unix system.
   */
  private boolean matchOSType(String osType)
  {
    boolean osTypeMatches = false;

    if (osType.equalsIgnoreCase("all"))
    {
      osTypeMatches = true;
    }
    else if (osType.equalsIgnoreCase(VerificationUtil.getSupportedOSPlatform().toString()))
    {
      // if the platform matches the given osType
      osTypeMatches = true;
    }
    else if (osType.equalsIgnoreCase("unix"))
    {
      osTypeMatches = (new SystemFactory().CreateSystem().isUnixSystem());
    }
    return osTypeMatches;
  }

  private boolean matchOSVersion(String osVersion, String distID)
  {
    // A missing distribution ID rejects every entry, even one with version "all", because this
    // test runs first.
    if(!VerificationUtil.isStringGood(distID))
      return false;
    
    // The distribution ID is uppercased before comparison while the version entries are passed as
    // written; for example "OEL5/OEL6" with "oel6" checks [OEL5, OEL6] against "OEL6".
    distID = distID.toUpperCase();
    if (osVersion.equalsIgnoreCase("all"))
    {
      return true;
    }

    // osVersion may be a list of values, restricting the task to
    // specific releases of an OS.
    // format "dist1/dist2/dist3/...."
    boolean match = VerificationUtil.checkVersionConstraint(Arrays.asList(osVersion.split("/")), distID);
    Trace.out("OS version applicability constraint ("+osVersion+") for OS dist ID ("+distID+") returned "+match);
    return match;
  }

  private boolean matchOSArchitecture(String architecture)
  {
    boolean matches = false;
    if (architecture.equalsIgnoreCase("all"))
    {
      matches = true;
    }
    else
    {
      // Only * acts as a wildcard, becoming .*; the pattern must match the whole architecture
      // string, ignoring case. Example: "x86*" becomes "x86.*" and matches "X86_64". Any other
      // regex characters in the attribute keep their regex meaning.
      String archRegEx = architecture.replaceAll("\\*", ".*");
      Pattern archPtn = Pattern.compile(archRegEx, Pattern.CASE_INSENSITIVE);
      String osArch = VerificationUtil.getCurrentArch();

      // An unknown current architecture never matches unless the attribute is "all".
      if (osArch != null)
      {
        matches = archPtn.matcher(osArch).matches();
      }
    }
    return matches;
  }

  /**
   * This method obtains the executable Information details from the task
   * definition element and constructs a {@link ExecutableInfo} object to be
   * associated with the Task object.
   * 
   * @param taskID
   * @param taskElem
   */
  private ExecutableInfo parseExecutableInfo(String taskID, Element taskElem) throws XmlParserException
  {
    // Builds an ExecutableInfo from the first EXECUTABLE_INFO descendant of taskElem. The source
    // is chosen in order: an INLINE descendant, then a JAVA descendant, otherwise an EXTERNAL
    // element with a NAME child. Only the inline branch sets the instance type and result key
    // type. When the result type is TO_BE_ANALYZED the analyzer under taskElem is parsed too;
    // parseAnalyzer calls back into this method for external analyzers, so the two recurse through
    // nested analyzers.
    Trace.out("taskID: '"+taskID+"'");
    final String RUN_ON = "RUN_ON";
    ExecutableInfo ei = null;
    ResultKeyType resKeyType = null;
    String resKeyStr = null;

    Element execInfoElem = getFirstChildByTagName(taskElem, XMLTags.EXECUTABLE_INFO);
    String type = getRequiredAttributeValue(execInfoElem, XMLAttributes.TYPE);
    String runOn =  getOptionalAttributeValue(execInfoElem,RUN_ON);
    InstanceType insType = mapInstanceType(runOn);
    ExecutableType execType = mapExecutableType(type);
    Element execResultTypeElem = getFirstChildByTagName(execInfoElem,
        XMLTags.RESULT_TYPE);
    // The RESULT_TYPE element and its VALUE attribute are required; any value other than the exact
    // TO_BE_ANALYZED text means ANALYZED.
    ExecutableResultType execResultType = ExecutableResultType.ANALYZED;
    if (getRequiredAttributeValue(execResultTypeElem, XMLAttributes.VALUE).equals(
        ExecutableResultType.TO_BE_ANALYZED.toString()))
    {
      execResultType = ExecutableResultType.TO_BE_ANALYZED;
    }

    //get the execInfo's result key Type
    resKeyStr = getOptionalAttributeValue(execResultTypeElem, XMLAttributes.KEY);
    // An absent KEY attribute passes null to getResultKeyType.
    resKeyType = ResultKeyType.getResultKeyType(resKeyStr);

    Trace.out(1,"resKeyStr: '"+resKeyStr+"'");

    NodeList inlineElemNL = execInfoElem.getElementsByTagName(XMLTags.INLINE);
    NodeList javaElemNL = execInfoElem.getElementsByTagName(XMLTags.JAVA);
    if (inlineElemNL.getLength() > 0)
    {
      Element inlineElem = (Element) inlineElemNL.item(0);
      String execName = getRequiredAttributeValue(inlineElem, XMLAttributes.VALUE);
      ei = new ExecutableInfo(execName, execType, execResultType);
      ei.setInstanceType(insType);
      ei.setExecInfoKeyType(resKeyType);

      NodeList externalExecArgsList = inlineElem.getElementsByTagName(XMLTags.ARG);
      // Arguments are appended in document order with addExecArgument, and ARG elements at any
      // depth under INLINE are included.
      for (int i = 0; i < externalExecArgsList.getLength(); i++)
      {
        Element argElement = (Element) externalExecArgsList.item(i);
        String argName = getRequiredAttributeValue(getFirstChildByTagName(argElement,
            XMLAttributes.NAME),
            XMLAttributes.VALUE);
        String argType = getRequiredAttributeValue(getFirstChildByTagName(argElement,
            XMLAttributes.TYPE),
            XMLAttributes.VALUE);
        String argValue = null;
        String argDefaultValue = null;
        ArgType execArgType = null;
        Element valElem = getFirstChildByTagName(argElement, XMLTags.VAL);
        Element varElem = getFirstChildByTagName(argElement, XMLAttributes.VAR);
        if (valElem != null)
        {
          argValue = getRequiredAttributeValue(valElem, XMLAttributes.VALUE);
          execArgType = ArgType.DEFINED;
        }
        else if (varElem != null)
        {
          argValue = getRequiredAttributeValue(varElem, XMLAttributes.VALUE);
          argDefaultValue = getOptionalAttributeValue(varElem, XMLAttributes.DEFAULT);
          execArgType = ArgType.DERIVED;
        }
        else
        {
          throw new XmlParserException("Argument VAL or VAR not specified");
        }

        DataType execArgDataType = mapDataType(argType);
        ExecutableArgument execArg = new ExecutableArgument(argName, execArgType, execArgDataType, argValue,
            argDefaultValue);

        ei.addExecArgument(execArg);
      }
    }
    else if(javaElemNL.getLength() > 0)
    {
      // The class NAME becomes the executable name, and method arguments follow the same VAL or
      // VAR rules as inline arguments.
      Element javaClassElem = (Element) javaElemNL.item(0);
      String javaClassName = getRequiredAttributeValue(javaClassElem, XMLAttributes.NAME);
      ei = new ExecutableInfo(javaClassName, execType, execResultType);
      NodeList methodArgsList = javaClassElem.getElementsByTagName(XMLTags.ARG);

      for (int i = 0; i < methodArgsList.getLength(); i++)
      {
        Element argElement = (Element) methodArgsList.item(i);
        String argName = getRequiredAttributeValue(getFirstChildByTagName(argElement,
            XMLAttributes.NAME),
            XMLAttributes.VALUE);
        String argType = getRequiredAttributeValue(getFirstChildByTagName(argElement,
            XMLAttributes.TYPE),
            XMLAttributes.VALUE);
        String argValue = null;
        String argDefaultValue = null;
        ArgType methodArgType = null;
        Element valElem = getFirstChildByTagName(argElement, XMLTags.VAL);
        Element varElem = getFirstChildByTagName(argElement, XMLAttributes.VAR);
        if (valElem != null)
        {
          argValue = getRequiredAttributeValue(valElem, XMLAttributes.VALUE);
          methodArgType = ArgType.DEFINED;
        }
        else if (varElem != null)
        {
          argValue = getRequiredAttributeValue(varElem, XMLAttributes.VALUE);
          argDefaultValue = getOptionalAttributeValue(varElem, XMLAttributes.DEFAULT);
          methodArgType = ArgType.DERIVED;
        }
        else
        {
          throw new XmlParserException("Argument VAL or VAR not specified");
        }
        DataType methodArgDataType = mapDataType(argType);
        ExecutableArgument methodArg = new ExecutableArgument(argName, methodArgType,
            methodArgDataType, argValue, argDefaultValue);
        ei.addExecArgument(methodArg);
      }
    }
    else
    {
      // With neither INLINE nor JAVA present, an EXTERNAL element is assumed; it must exist and
      // contain a NAME element with a VALUE attribute.
      Element externalExecElement = getFirstChildByTagName(execInfoElem, "EXTERNAL");
      Element externalExecNameElem = getFirstChildByTagName(externalExecElement, XMLAttributes.NAME);
      String execName = getRequiredAttributeValue(externalExecNameElem, XMLAttributes.VALUE);
      ei = new ExecutableInfo(execName, execType, execResultType);
      NodeList externalExecArgsList = externalExecElement.getElementsByTagName(XMLTags.ARG);
      for (int i = 0; i < externalExecArgsList.getLength(); i++)
      {
        Element argElement = (Element) externalExecArgsList.item(i);
        String argName = getRequiredAttributeValue(getFirstChildByTagName(argElement,
            XMLAttributes.NAME),
            XMLAttributes.VALUE);
        String argType = getRequiredAttributeValue(getFirstChildByTagName(argElement,
            XMLAttributes.TYPE),
            XMLAttributes.VALUE);
        String argValue = null;
        String argDefaultValue = null;
        ArgType execArgType = null;
        Element valElem = getFirstChildByTagName(argElement, XMLTags.VAL);
        Element varElem = getFirstChildByTagName(argElement, XMLAttributes.VAR);
        if (valElem != null)
        {
          argValue = getRequiredAttributeValue(valElem, XMLAttributes.VALUE);
          execArgType = ArgType.DEFINED;
        }
        else if (varElem != null)
        {
          argValue = getRequiredAttributeValue(varElem, XMLAttributes.VALUE);
          argDefaultValue = getOptionalAttributeValue(varElem, XMLAttributes.DEFAULT);
          execArgType = ArgType.DERIVED;
        }
        else
        {
          throw new XmlParserException("Argument VAL or VAR not specified");
        }

        DataType execArgDataType = mapDataType(argType);
        ExecutableArgument execArg = new ExecutableArgument(argName, execArgType, execArgDataType, argValue,
            argDefaultValue);

        ei.addExecArgument(execArg);
      }
    }
    // if the result is to be analyzed, obtain the analyzer element
    // contents and set them in the associated ExecInfo object.
    if (execResultType.equals(ExecutableResultType.TO_BE_ANALYZED))
    {
      parseAnalyzer(taskID, taskElem, ei);
    }

    return ei;
  }

  /**
   * Obtains {@link DataComparator} details from the task definition
   * element and constructs a {@link DataComparator} object to be
   * associated with the ExecutableInfo.
   * 
   * @param taskID
   * @param taskElem
   * @param ei
   */
  private void parseAnalyzer(String taskID, Element taskElem, ExecutableInfo ei) throws XmlParserException
  {
    // Builds the data comparator for ei from the first ANALYZER descendant of taskElem, replacing
    // any comparator set earlier. STANDARD_ANALYZER is preferred, then SQL_ANALYZER; otherwise an
    // external analyzer is assumed.
    Trace.out("Method Entry.");
    DataComparator dc = null;
    Element analyzerElem = getFirstChildByTagName(taskElem, XMLTags.ANALYZER);
    Element standardAnalyzerElem = getFirstChildByTagName(analyzerElem,
        XMLTags.STANDARD_ANALYZER);
    Element sqlAnalyzerElem = getFirstChildByTagName(analyzerElem, XMLTags.SQL_ANALYZER);
    if (standardAnalyzerElem != null)
    {
      Element comparatorElem = getFirstChildByTagName(standardAnalyzerElem,
          XMLTags.COMPARATOR);
      // The standard analyzer compares against one reference taken from its first COMPARATOR
      // descendant.
      dc = new StdDataComparator(parseReferenceInfo(comparatorElem));
    }
    else if (sqlAnalyzerElem != null)
    {
      String refColumn = null;
      boolean emptyResultSetImpliesSuccess = "true".equalsIgnoreCase(getOptionalAttributeValue(sqlAnalyzerElem,
          XMLAttributes.EMPTY_RESULTSET_IMPLIES_SUCCESS));
      List<ReferenceInfo> columnReferenceList = new ArrayList<ReferenceInfo>();
      // The reference column and COLUMN elements are looked up under the whole ANALYZER element,
      // not only under SQL_ANALYZER.
      Element referenceColumnElem = getFirstChildByTagName(analyzerElem,
          XMLTags.REFERENCE_COLUMN);

      // the reference column element is optional
      if (referenceColumnElem != null)
      {
        refColumn = getRequiredAttributeValue(referenceColumnElem, XMLAttributes.NAME);
      }

      NodeList refColumnNodeList = analyzerElem.getElementsByTagName(XMLTags.COLUMN);
      List<String> columnNameList = new ArrayList<String>();
      // Column names and references are built in step, so index i of both lists describes the same
      // COLUMN; each column needs a NAME and a COMPARATOR.
      for (int i = 0; i < refColumnNodeList.getLength(); i++)
      {
        Element columnElem = (Element) refColumnNodeList.item(i);
        columnNameList.add(getRequiredAttributeValue(columnElem, XMLAttributes.NAME));
        Element comparatorElem = getFirstChildByTagName(columnElem,
            XMLTags.COMPARATOR);
        columnReferenceList.add(parseReferenceInfo(comparatorElem));
      }

      // The darwin pass uses DarwinSQLDataComparator with the same arguments, the standard pass
      // SQLDataComparator.
      if(m_darwinChecks) {
        dc = new DarwinSQLDataComparator(taskID, refColumn, columnNameList,
            columnReferenceList, emptyResultSetImpliesSuccess);
      }
      else
        dc = new SQLDataComparator(taskID, refColumn, columnNameList,
            columnReferenceList, emptyResultSetImpliesSuccess);
    }
    else
    {
      Element externalAnalyzerElem = getFirstChildByTagName(analyzerElem,
          XMLAttributes.EXTERNAL_ANALYZER);
      String globalAnalyzerStr = getOptionalAttributeValue(externalAnalyzerElem,
          XMLAttributes.GLOBAL_ANALYZER);
      // Only the text TRUE, ignoring case, marks the external analyzer as global, which is passed
      // on as its local-node check flag.
      boolean globalAnalyzer = "TRUE".equalsIgnoreCase(globalAnalyzerStr);
      ExecutableInfo analyzerExecInfo = parseExecutableInfo(taskID, externalAnalyzerElem);
      analyzerExecInfo.setLocalNodeCheck(globalAnalyzer);
      dc = new ExternalDataComparator(analyzerExecInfo);
    }

    ei.setDataComparator(dc);
  }

  /**
   * This method parses the "Comparator" subtree in the XML and creates a
   * {@link ReferenceInfo}. This information is needed for all types
   * of analyzers.
   * 
   * @param comparatorElem
   * @return
   */
  private ReferenceInfo parseReferenceInfo(Element comparatorElem) throws XmlParserException
  {
    // Turns the comparison attributes of one COMPARATOR element into a ReferenceInfo, choosing a
    // single comparison by fixed precedence: EQ, NE, RE, then GE or GT combined with LE or LT into
    // a RANGE, then LE, LT, IN and NOT_IN. When none is present, both the value and the comparator
    // type are null.
    String type = getRequiredAttributeValue(comparatorElem, XMLAttributes.TYPE);
    DataType referenceDataType = mapDataType(type);
    DataComparatorType referenceDCT = null;
    Object referenceDataValue = null;
    String eq = getOptionalAttributeValue(comparatorElem, XMLAttributes.EQ);
    String eq_no_case = getOptionalAttributeValue(comparatorElem, XMLAttributes.EQ_NO_CASE);
    String ge = getOptionalAttributeValue(comparatorElem, XMLAttributes.GE);
    String gt = getOptionalAttributeValue(comparatorElem, XMLAttributes.GT);
    String le = getOptionalAttributeValue(comparatorElem, XMLAttributes.LE);
    String lt = getOptionalAttributeValue(comparatorElem, XMLAttributes.LT);
    String re = getOptionalAttributeValue(comparatorElem, XMLAttributes.RE);
    String ne = getOptionalAttributeValue(comparatorElem, XMLAttributes.NE);
    String in = getOptionalAttributeValue(comparatorElem, XMLAttributes.IN);
    String not_in = getOptionalAttributeValue(comparatorElem, XMLAttributes.NOT_IN);

    // EQ_NO_CASE survives only for STRING data and only when no other comparison attribute is set,
    // because the chain below runs afterwards; for other types it is treated as EQ. Example:
    // NUMERIC with eq_no_case "5" becomes EQ with value "5".
    if (eq_no_case != null)
    {
      if (type.equalsIgnoreCase(DataType.STRING.toString()))
      {
        referenceDataValue = eq_no_case;
        referenceDCT = DataComparatorType.EQ_NO_CASE;
      }
      else
      {
        eq = eq_no_case;
      }
    }
    if (eq != null)
    {
      referenceDataValue = eq;
      referenceDCT = DataComparatorType.EQ;
    }
    else if (ne != null)
    {
      referenceDataValue = ne;
      referenceDCT = DataComparatorType.NE;
    }
    else if (re != null)
    {
      referenceDataValue = re;
      referenceDCT = DataComparatorType.RE;
    }
    else if (ge != null)
    {
      // Example: NUMERIC with ge="2" and le="8" gives a RANGE of FLOAT values bounded by GE 2 and
      // LE 8; an invalid range from include is rethrown as XmlParserException.
      if (le != null)
      {
        // RANGE
        referenceDCT = DataComparatorType.RANGE;
        RangeOfValue rov = new RangeOfValue(mapRangeType(type));
        try
        {
          rov.include(RangeOperator.GE, ge, RangeOperator.LE, le);
          referenceDataValue = rov;
        }
        catch (InvalidRangeManipulationException e)
        {
          throw new XmlParserException(e.getMessage(), e);
        }
      }
      else if (lt != null)
      {
        // GE && LT
        referenceDCT = DataComparatorType.RANGE;
        RangeOfValue rov = new RangeOfValue(mapRangeType(type));
        try
        {
          rov.include(RangeOperator.GE, ge, RangeOperator.LT, lt);
          referenceDataValue = rov;
        }
        catch (InvalidRangeManipulationException e)
        {
          throw new XmlParserException(e.getMessage(), e);
        }
      }
      else
      {
        // A lone lower bound stays a plain GE comparison holding the raw string, not a
        // RangeOfValue.
        referenceDCT = DataComparatorType.GE;
        referenceDataValue = ge;
      }
    }
    else if (gt != null)
    {
      if (le != null)
      {
        // GT && LE
        referenceDCT = DataComparatorType.RANGE;
        RangeOfValue rov = new RangeOfValue(mapRangeType(type));
        try
        {
          rov.include(RangeOperator.GT, gt, RangeOperator.LE, le);
          referenceDataValue = rov;
        }
        catch (InvalidRangeManipulationException e)
        {
          throw new XmlParserException(e.getMessage(), e);
        }
      }
      else if (lt != null)
      {
        // RANGE
        referenceDCT = DataComparatorType.RANGE;
        RangeOfValue rov = new RangeOfValue(mapRangeType(type));
        try
        {
          rov.include(RangeOperator.GT, gt, RangeOperator.LT, lt);
          referenceDataValue = rov;
        }
        catch (InvalidRangeManipulationException e)
        {
          throw new XmlParserException(e.getMessage(), e);
        }
      }
      else
      {
        referenceDCT = DataComparatorType.GT;
        referenceDataValue = gt;
      }
    }
    else if (le != null)
    {
      referenceDCT = DataComparatorType.LE;
      referenceDataValue = le;
    }
    else if (lt != null)
    {
      referenceDCT = DataComparatorType.LT;
      referenceDataValue = lt;
    }
    else if (in != null)
    {
      referenceDCT = DataComparatorType.IN;
      referenceDataValue = in;
    }
    else if (not_in != null)
    {
      referenceDCT = DataComparatorType.NOT_IN;
      referenceDataValue = not_in;
    }
    return new ReferenceInfo(referenceDataType, referenceDataValue, referenceDCT);
  }

  /**
   * This method translates the given input executable type to the
   * corrosponding java {@link ExecutableType} object.
   * 
   * @param executableType -
   *           executable type from the tasks definition xml.
   * @return - the corresponding ExecutableType
   */
  private ExecutableType mapExecutableType(String executableType)
  {
    Trace.out(5,"Method Entry. executableType=%s", new Object[] {executableType});

    // Default executable type.
    ExecutableType et = ExecutableType.SHELL;
    // Matching ignores case; null or any unrecognised type falls back to SHELL.
    if (ExecutableType.PERL.toString().equalsIgnoreCase(executableType))
    {
      et = ExecutableType.PERL;
    }
    else if (ExecutableType.SQL.toString().equalsIgnoreCase(executableType))
    {
      et = ExecutableType.SQL;
    }
    else if (ExecutableType.PLSQL.toString().equalsIgnoreCase(executableType))
    {
      et = ExecutableType.PLSQL;
    }
    else if (ExecutableType.BINARY.toString().equalsIgnoreCase(executableType))
    {
      et = ExecutableType.BINARY;
    }
    else if (ExecutableType.JAVA.toString().equalsIgnoreCase(executableType))
    {
      et = ExecutableType.JAVA;
    }
    else if (ExecutableType.SCRIPT.toString().equalsIgnoreCase(executableType))
    {
      et = ExecutableType.SCRIPT;
    }
    return et;
  }

  /**
   * This method translates the given input dataType to the corresponding
   * java {@link DataType} object.
   * 
   * @param dataType -
   *           data type from the task definition xml.
   * @return - the corresponding DataType
   */
  private DataType mapDataType(String dataType)
  {
    Trace.out(5, "Method Entry. dataType=%s", new Object[] {dataType});

    // Default datatype for this task.
    DataType dt = DataType.STRING;
    // Matching ignores case; null or any unrecognised type falls back to STRING.
    if (DataType.NUMERIC.toString().equalsIgnoreCase(dataType))
    {
      dt = DataType.NUMERIC;
    }
    else if (DataType.VERSION.toString().equalsIgnoreCase(dataType))
    {
      dt = DataType.VERSION;
    }
    else if (DataType.LIST.toString().equalsIgnoreCase(dataType))
    {
      dt = DataType.LIST;
    }
    else if (DataType.EXECUTABLE.toString().equalsIgnoreCase(dataType))
    {
      dt = DataType.EXECUTABLE;
    }
    return dt;
  }

  /**
   * This method translates the given input data type to the corresponding
   * java {@link RangeType} object.
   * 
   * @param rangeType -
   *           data type from the task definition xml.
   * @return - the corresponding RangeType
   */
  private RangeType mapRangeType(String rangeType)
  {
    Trace.out(5, "Method Entry. dataType=%s", new Object[] {rangeType});

    // Default range type.
    RangeType rt = RangeType.STRING;
    // NUMERIC ranges are compared as FLOAT and VERSION as VERSION; every other data type,
    // including LIST, ranges as STRING.
    if (DataType.NUMERIC.toString().equalsIgnoreCase(rangeType))
    {
      rt = RangeType.FLOAT;
    }
    else if (DataType.VERSION.toString().equalsIgnoreCase(rangeType))
    {
      rt = RangeType.VERSION;
    }
    return rt;
  }
  /**
   * This method translates the given input runOn value to the corresponding
   * java {@link InstanceType} object.
   * 
   * @param runOn -
   *           RUN_ON value from the task definition xml.
   * @return - the corresponding InstanceType
   */
  private InstanceType mapInstanceType(String runOn)
  {
    Trace.out("Method Entry. runOn = " + runOn);
    InstanceType insType = InstanceType.DB;
    // The comparison is exact and case-sensitive: only "ASM" gives ASM, while null or "asm" gives
    // DB.
    if ("ASM".equals(runOn) )
    {
      insType = InstanceType.ASM;
    }
    return insType;
  }

  /**
   * This method retrieves the value of a required attribute from the input
   * element. If the attribute does not exist, then a
   * {@link XmlParserException} is thrown.
   * 
   * @param elem -
   *           parent element
   * @param key -
   *           attribute name
   * @return the attribute value
   * @throws {@link XmlParserException} if the attribute does not exist.
   */
  private String getRequiredAttributeValue(Element elem, String key) throws XmlParserException
  {
    // An attribute that is present but empty passes and returns an empty string; the exception
    // message names neither the attribute nor the element.
    if (!elem.hasAttribute(key))
    {
      String msg = "A required attribute is missing";
      Trace.out(msg);
      throw new XmlParserException(msg);
    }
    String value = elem.getAttribute(key);
    return value;
  }

  /**
   * This method retrieves the value of an optional attribute from the given
   * element. If the attribute does not exist, then null is returned.
   * 
   * @param elem -
   *           parent element
   * @param key -
   *           attribute name
   * @return the attribute value
   */
  private String getOptionalAttributeValue(Element elem, String key)
  {
    String attributeValue = null;
    // Returns null only when the attribute is absent, so callers can tell an absent attribute from
    // an empty one.
    if (elem.hasAttribute(key))
    {
      attributeValue = elem.getAttribute(key);
    }
    return attributeValue;
  }

  /**
   * This method returns the first descendant element that has the given tag
   * name.
   * 
   * @param osElem
   * @param elemName
   * @return the first element with given name, or null if not found
   */
  private Element getFirstChildByTagName(Element osElem, String elemName)
  throws XmlParserException
  {
    if (osElem == null || elemName == null)
    {
      return null;
    }
    // getElementsByTagName searches all descendants in document order, so the element returned may
    // be nested deeper than a direct child.
    NodeList nl = osElem.getElementsByTagName(elemName);
    if (nl.getLength() >= 1)
    {
      return (Element) nl.item(0);
    }
    return null;
  }

  /*
   * Find and return the SeverityType value that matches the input string value.
   */
  private SeverityType getSeverityAttributeValue(String severityStr) throws XmlParserException
  {

    // the severity is critical by default
    SeverityType severity = SeverityType.CRITICAL;

    // check if the severity for this task is declared as fatal.
    if (SeverityType.FATAL.toString().equalsIgnoreCase(severityStr))
    {
      severity = SeverityType.FATAL;
    }
    else if (SeverityType.IGNORABLE.toString().equalsIgnoreCase(severityStr))
    {
      severity = SeverityType.IGNORABLE;
    }

    // Example: "Ignorable" gives IGNORABLE, while any text other than fatal or ignorable gives
    // CRITICAL.
    return severity;
  }

  /**
   * Returns the key whose alternate-name list contains mode exactly, case-sensitive, or mode
   * itself when none does. Example: "oracle_cloud" returns "oci", while "!oracle_cloud" comes back
   * unchanged because the prefix is not stripped here.
   */
  private String resolveAlternateOperationModeName(String mode) {
    for(String key : m_alternateModeNameMap.keySet()) {
      if(m_alternateModeNameMap.get(key).contains(mode)) {
        return key;
      }
    }
    return mode;
  }

  /**
   * Splits the applicability string with string2strArr, trims and normalises each entry and maps
   * it to an OperationMode by exact constant name. Negated entries with a leading ! are always
   * returned, without the !; plain entries only when onlyNegations is false. Example: "cli" and
   * "!oracle_cloud" give [oci] with onlyNegations true and [cli, oci] with false. An unknown name
   * makes valueOf throw IllegalArgumentException; null or empty input gives an empty list.
   */
  private List<OperationMode> parseOperationModes(String operationModeStr, boolean onlyNegations)
  {
    List<OperationMode> modes = new ArrayList<OperationMode>();
    if(VerificationUtil.isStringGood(operationModeStr))
    {
      String[] modesArray = VerificationUtil.string2strArr(operationModeStr);
      if(modesArray != null && modesArray.length > 0)
        for(String mode : modesArray) {
          OperationMode modeType = null;
          mode = mode.trim();
          mode = resolveAlternateOperationModeName(mode);
          if(mode.startsWith("!"))
          {
            modeType = OperationMode.valueOf(resolveAlternateOperationModeName(mode.substring(1)));
            modes.add(modeType);
          }
          else {
            modeType = OperationMode.valueOf(mode);
            if(!onlyNegations)
              modes.add(modeType);
          }
        }
    }
    return modes;
  }

  /**
   * This method returns the target element corresponding to the target id in
   * the given release element.
   * 
   * @param releaseElem
   * @param targetID
   * 
   * @return the target element of the given release element, or null if not found
   * @throws XmlParserException 
   */
  private Element getTargetForRelease(Element releaseElem, String targetID) throws XmlParserException
  {
    // Returns the first TARGET at any depth under releaseElem whose ID equals targetID ignoring
    // case, or null when the release element is null, targetID is empty or nothing matches. Every
    // TARGET examined must carry an ID attribute.
    Element targetElem = null;

    if(releaseElem != null)
    {
      NodeList targetList = releaseElem.getElementsByTagName(XMLTags.TARGET);
      if (VerificationUtil.isStringGood(targetID) && (targetList != null))
      {
        for (int i = 0; i < targetList.getLength(); i++)
        {
          Element elem = (Element) targetList.item(i);
          String id = getRequiredAttributeValue(elem, XMLAttributes.ID);
          if (targetID.equalsIgnoreCase(id))
          {
            targetElem = elem;
            break;
          }
        }
      }
    }
    return targetElem;
  }

  /**
   * Decides whether an applicability string fits the current run. Every listed mode must hold:
   * plain modes must be current and negated ones must not be, so the result is the AND of all
   * entries and an empty list gives true. Example: "cli" and "!oci" apply in CLI mode outside
   * Oracle cloud. Negations are matched by mode, so listing a mode both plain and negated inverts
   * both entries.
   */
  private boolean isApplicableForCurrentOperationMode(String taskOperationModeStr) {
    boolean retVal = true;

    List<OperationMode> allModes = parseOperationModes(taskOperationModeStr, false);
    List<OperationMode> negations = parseOperationModes(taskOperationModeStr, true);


    for(OperationMode mode : allModes)
    {
      boolean isModeCurrent=false;
      // Modes without a case below stay not current, so listing one plain makes the task
      // inapplicable and listing it negated has no effect.
      switch (mode) {
        case cli:
          isModeCurrent = VerificationUtil.isCLIMode();
          break;
        case api:
          isModeCurrent = VerificationUtil.isAPIMode();
          break;
        case bestpractice:
          isModeCurrent = VerificationUtil.isBestPracticeMode();
          break;
        case baseline:
          isModeCurrent = VerificationUtil.isBaselineCollectionMode();
          break;
        case healthcheck:
          isModeCurrent = VerificationUtil.isHealthCheckMode();
          break;
        case resource_h:
        case resource_q:
        case resource:
          isModeCurrent = VerificationUtil.isCVUResource();
          break;
        case siha:
          isModeCurrent = VerificationUtil.isHAConfigured();
          break;
        case oda:
          // derive using ODAType
          ODAType odaType = VerificationUtil.getODAType();
          // oda is current for both the ODA HA and the ODA Lite types.
          isModeCurrent = ODAType.KGFMODATYPE_ODA_HA.equals(odaType) || ODAType.KGFMODATYPE_ODA_LITE.equals(odaType);
          break;
        case oda_lite:
          isModeCurrent = ODAType.KGFMODATYPE_ODA_LITE.equals(VerificationUtil.getODAType());
          break;
        case oda_ha:
          isModeCurrent = ODAType.KGFMODATYPE_ODA_HA.equals(VerificationUtil.getODAType());
          break;
        case bm_lite:
          isModeCurrent = ODAType.KGFMODATYPE_BM_LITE.equals(VerificationUtil.getODAType());
          // bm_lite and vm_lite also accept an ODA Lite environment, and bm_ha and vm_ha a BMC
          // environment, when the ODA type itself does not match.
          if(!isModeCurrent)
          {
            isModeCurrent = VerificationUtil.isODALiteEnv();
          }
          break;
        case bm_ha:
          isModeCurrent = ODAType.KGFMODATYPE_BM_HA.equals(VerificationUtil.getODAType());
          if(!isModeCurrent)
          {
            isModeCurrent = VerificationUtil.isYodaInBMCEnvironment();
          }      
          break;
        case vm_lite:
          isModeCurrent = ODAType.KGFMODATYPE_VM_LITE.equals(VerificationUtil.getODAType());
          if(!isModeCurrent) 
          {
            isModeCurrent = VerificationUtil.isODALiteEnv();
          }
          break;
        case vm_ha:
          isModeCurrent = ODAType.KGFMODATYPE_VM_HA.equals(VerificationUtil.getODAType());
          if(!isModeCurrent)
          {
            isModeCurrent = VerificationUtil.isYodaInBMCEnvironment();
          }
          break;
        case moda_lite:
          isModeCurrent = ODAType.KGFMODATYPE_MODA_LITE.equals(VerificationUtil.getODAType());
          break;
        case moda_ha:
          isModeCurrent = ODAType.KGFMODATYPE_MODA_HA.equals(VerificationUtil.getODAType());
          break;
        case opc:
          isModeCurrent = VerificationUtil.isOPC();
          break;  
        case exadata:
          isModeCurrent = VerificationUtil.isExadataSystem();
          break;
        case exa_cloud:
          isModeCurrent = VerificationUtil.isBareMetalCloud();
          break;
        case oci:
          isModeCurrent = VerificationUtil.isOracleCloud();
          break;
        case oci_fast:
          isModeCurrent = VerificationUtil.isVMCloud();
          
          // oci_fast holds on a VM cloud unless deep checks are requested; the flag is read from
          // the CVU variable, then the system property, then the environment, and only the first
          // non-empty source counts. Example: OCI_DEEP_CVU_CHECKS=true turns oci_fast off, and any
          // other value leaves it on.
          if (isModeCurrent)
          {
            String deepChecksVarValue = CVUVariables.getValue("OCI_DEEP_CVU_CHECKS");
            if (!VerificationUtil.isStringGood(deepChecksVarValue))
            {
              deepChecksVarValue = System.getProperty("OCI_DEEP_CVU_CHECKS");
              if (!VerificationUtil.isStringGood(deepChecksVarValue))
              {
                deepChecksVarValue = VerificationUtil.getEnv("OCI_DEEP_CVU_CHECKS");
              }
            }
            isModeCurrent = !(VerificationUtil.isStringGood(deepChecksVarValue) && Boolean.parseBoolean(deepChecksVarValue)); 
          }
          break;
        case onpremise:
          isModeCurrent = VerificationUtil.isOnPremise();
          break;
        case docker:
          isModeCurrent = VerificationUtil.isLinuxDockerContainer();
          break;
        case all:
        case local:
          // all and local are always current, so "!all" or "!local" makes the task inapplicable
          // everywhere.
          isModeCurrent = true;
          break;
        default:
          break;
      }
      
      // Negation of the mode returns AND of non negative modes and inverted negative modes.
      if(negations.contains(mode))
        retVal &= !isModeCurrent;
      else
        retVal &= isModeCurrent;      
    }    

    return retVal;
  }

  private boolean isLocalNodeOperationRequested(String taskOperationModeStr) {
    // Negated entries appear in this list without the !, but a "!local" entry already makes
    // isApplicableForCurrentOperationMode reject the task in parsePlacementTask before this is
    // consulted; null or empty input gives false.
    List<OperationMode> allModes = parseOperationModes(taskOperationModeStr, false);
    return allModes.contains(OperationMode.local);
  }

  public static void main(String args[])
  {
    // Stand-alone harness that runs only in a CVU test environment and otherwise exits with status
    // 0.
    if(!VerificationUtil.isCVUTestEnv())
      System.exit(0);

    String tracePackages = new String("oracle.cluster.verification.constraints,oracle.cluster.verification.constraints.parser");

    // A NullSecurityManager is installed only when no security manager is present.
    if (System.getSecurityManager() == null)
    {
      System.setSecurityManager(new NullSecurityManager());
    }

    // Tracing is switched on at level 5 for the constraints parser packages through system
    // properties before Trace.configure writes to trace.log.
    System.setProperty("TRACING.ENABLED", "true");
    System.setProperty("TRACING.LEVEL", "5");
    System.setProperty("TRACING.PACKAGE", tracePackages);
    String logDir = VerificationUtil.getTraceLoc();
    // The log directory falls back from the trace location to the CV home and then the current
    // directory; the file name is appended directly, so the directory must end with a separator.
    if (logDir == null )
    {
      logDir = VerificationUtil.getCVHome();
    }
    if (logDir == null)
    {
      logDir = "./";
    }
    Trace.out("logDir = "+ logDir);
    Trace.out("log file = "+ logDir+"trace.log");
    Trace.configure(true, true, true, true, logDir+"trace.log", true);

    String classpath = System.getProperty("CLASSPATH");
    Trace.out("System property CLASSPATH: " + classpath);
    String cp = System.getenv("CLASSPATH");
    Trace.out("Env CLASSPATH: " + cp);

    TaskFactoryXmlParser parser = new TaskFactoryXmlParser();
    try
    {
      // The global verification type is set to the same stage passed as the target ID; the request
      // uses release 11gR2, distribution OEL5 and a null node list, and each returned task is
      // printed with toString.
      GlobalVerificationContext.getInstance().setVerificationType(VerificationType.getType("STAGE_PRE_CRSINST"));
      List<Task> taskList = parser.getTasks("11gR2", "OEL5", "STAGE_PRE_CRSINST", null);
      if (taskList != null)
      {
        for (Task task : taskList)
        {
          System.out.println(task);
        }
      }
    }
    catch (XmlParserException e)
    {
      // Failures are printed to standard output instead of being rethrown.
      e.printStackTrace(System.out);
    }
    catch (Exception xe)
    {
      xe.printStackTrace(System.out);
    }
  }

}
