/*
 * Mirrors one collection element of a verification result: name, actual and expected values,
 * description, status, node, errors and nested child elements. It is built from either a JSON node
 * or an engine CollectionElement, and in both cases its children are built recursively.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.VerificationError;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.util.VerificationUtil;

public class CollectionElementJson implements VerificationJsonConstants
{
  private String m_name = null;
  private Object m_actualValue = null;
  private Object m_expectedValue = null;
  private String m_description = null;
  private List<VerificationError> m_errorList = new ArrayList<VerificationError>();
  /**
   * Starts as UNDEFINED so that an element built from a null CollectionElement still reports a
   * status.
   */
  private String m_statusStr = NodeResultStatus.UNDEFINED.toString();
  private String m_node = null;
  private List<CollectionElementJson> m_collectionElementList = new ArrayList<CollectionElementJson>();

  public CollectionElementJson(JsonNode result)
  {
    parse(result);
  }

  public CollectionElementJson(CollectionElement collection)
  {
    // A null collection leaves every field at its default: null strings, UNDEFINED status and
    // empty lists.
    if (collection != null)
    {
      m_name = collection.getName();
      m_actualValue = collection.getValue();
      m_expectedValue = collection.getExpectedValue();
      m_description = collection.getDescription();
      // The engine's status string is normalized through parseNodeResultStatusStr before being
      // stored as text.
      m_statusStr = VerificationJsonParserUtil.parseNodeResultStatusStr(collection.getStatusString()).toString();
      m_node = collection.getNode();
      m_errorList.addAll(collection.getErrors());
      List<CollectionElement> subCollectionList = collection.getChildrens();
      // Each child becomes its own CollectionElementJson, so the whole tree below this element is
      // copied recursively.
      for (CollectionElement ce: subCollectionList)
      {
        m_collectionElementList.add(new CollectionElementJson(ce));
      }
    }
  }

  /**
   * Fills in the node only when none is set yet. An element already tied to a node keeps it, so
   * passing a parent's node name never overrides a child's own value.
   */
  public void setNodename(String nodeName)
  {
    if (!VerificationUtil.isStringGood(m_node))
    {
      m_node = nodeName;
    }
  }
  
  public String getName()
  {
    return m_name;
  }

  public Object getValue()
  {
    return m_actualValue;
  }

  public Object getExpectedValue()
  {
    return m_expectedValue;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getNode()
  {
    return m_node;
  }

  public List<VerificationError> getErrors()
  {
    return m_errorList;
  }
  
  public List<CollectionElementJson> getCollection()
  {
    return m_collectionElementList;
  }
  
  public String getStatus()
  {
    return m_statusStr;
  }
  
  private void parse(JsonNode result)
  {
    m_statusStr = VerificationJsonParserUtil.parseStatus(result).toString();
    
    m_node = VerificationJsonParserUtil.parseStringValue(result, "node");
    m_expectedValue = VerificationJsonParserUtil.parseStringValue(result, "expectedValue");
    // Both values are read as strings here, although the fields accept any object.
    m_actualValue = VerificationJsonParserUtil.parseStringValue(result, "value");
    m_name = VerificationJsonParserUtil.parseStringValue(result, "name");
    m_description = VerificationJsonParserUtil.parseStringValue(result, "description");
    m_errorList.addAll(VerificationJsonParserUtil.parseErrors(result));
    // Children are parsed only when a collection key exists; otherwise the list stays empty.
    if (VerificationJsonParserUtil.hasKey(result, "collection"))
    {
      m_collectionElementList.addAll(VerificationJsonParserUtil.parseCollection(result));
    }
  }
}
