/*
 * Holds one node's verification result as plain fields, filled either by parsing a JSON node
 * through VerificationJsonParserUtil or by copying an engine VerificationResult.
 * resultJsonToResult later rebuilds a Result from these getters. Fields start at defaults
 * (UNDEFINED status, NODE key type, empty lists) that parse overwrites or appends to. The getters
 * return the field lists themselves.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationResult;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.util.VerificationUtil;

public class VerificationResultJson implements VerificationJsonConstants
{
  private NodeResultStatus m_status = NodeResultStatus.UNDEFINED;
  private ResultKeyType m_keyType = ResultKeyType.NODE;
  private String m_nodeName = null;
  private List<VerificationError> m_errorList = new ArrayList<VerificationError>();
  private List<CollectionElementJson> m_collectionList  = new ArrayList<CollectionElementJson>();
  private boolean m_hasResultValues = false;
  private boolean m_isFixupAvailable = false;
  private String m_expectedValue = null;
  private String m_actualValue = null;

  public VerificationResultJson(JsonNode result)
  {
    parse(result);
  }

  /**
   * The argument must be a Result, since it is cast for its key type and collection elements. A
   * null argument leaves every default in place, and m_errorList is replaced by whatever getErrors
   * returns.
   */
  public VerificationResultJson(VerificationResult result)
  {
    if (result != null) {
      m_status = result.getNodeResultStatus();
      m_keyType = ((Result) result).getType();
      m_nodeName = result.getNode();
      m_errorList = result.getErrors();
      m_hasResultValues = result.hasResultValues();
      m_isFixupAvailable = result.isFixupAvailable();

      for (CollectionElement ce : ((Result) result).getCollectionElements()) {
        CollectionElementJson ceJson = new CollectionElementJson(ce);
        ceJson.setNodename(m_nodeName); // set node name on each element
        m_collectionList.add(ceJson);
      }

      // Unavailable values are stored as empty text, which matches what parse gives for absent
      // keys.
      try {
        m_expectedValue = result.getExpectedValue();
      }
      catch (ResultValuesUnavailableException e) {
        m_expectedValue = "";
      }

      try {
        m_actualValue = result.getActualValue();
      }
      catch (ResultValuesUnavailableException e) {
        m_actualValue = "";
      }

    }
  }

  public NodeResultStatus getNodeResultStatus()
  {
    return m_status;
  }

  public String getNode()
  {
    return m_nodeName;
  }

  public ResultKeyType getKeyType()
  {
    return m_keyType;
  }

  public List<VerificationError> getErrors()
  {
    return m_errorList;
  }

  public Collection<CollectionElementJson> getCollection()
  {
    return m_collectionList;
  }

  public boolean hasResultValues()
  {
    return m_hasResultValues;
  }

  public String getExpectedValue()
  {
    return m_expectedValue;
  }

  public String getActualValue()
  {
    return m_actualValue;
  }

  public boolean isFixupAvailable()
  {
    return m_isFixupAvailable;
  }

  private void parse(JsonNode result)
  {
    m_status = VerificationJsonParserUtil.parseNodeResultStatus(result);
    m_nodeName = VerificationJsonParserUtil.parseStringValue(result, "node");
    m_keyType = VerificationJsonParserUtil.parseResultKeyType(result);
    m_isFixupAvailable = VerificationJsonParserUtil.parseBooleanValue(result, "fixupAvailable");
    m_expectedValue = VerificationJsonParserUtil.parseStringValue(result, "expectedValue");
    m_actualValue = VerificationJsonParserUtil.parseStringValue(result, "actualValue");
    // Result values count as present only when both texts pass isStringGood.
    m_hasResultValues = VerificationUtil.isStringGood(m_expectedValue) && VerificationUtil.isStringGood(m_actualValue);

    // addAll appends to the lists created at field initialisation; parse runs only from the
    // constructor, so they start empty.
    m_errorList.addAll(VerificationJsonParserUtil.parseErrors(result));
    m_collectionList.addAll(VerificationJsonParserUtil.parseCollection(result));

  }
}
