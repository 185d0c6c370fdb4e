/*
 * Holds the outcome of a verification run: overall status, successful and failed node names,
 * errors, a summary, global collection elements and per-node results keyed by node name. It is
 * filled either by parsing a JSON node or by copying from a live VerificationResultSet. Both paths
 * set the same fields, and the getters hand them out directly. Only the summary can be changed
 * after construction.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.OverallStatus;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationResult;
import oracle.cluster.verification.VerificationResultSet;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

public class VerificationResultSetJson implements VerificationJsonConstants
{
  private OverallStatus m_overAllStatus = OverallStatus.UNKNOWN;
  private List<String> m_successfulNodes = new ArrayList<String>();
  private List<String> m_failedNodes  = new ArrayList<String>();
  private boolean m_hasNodeResults  = false;
  /**
   * Keyed by node name, so a second result for the same node replaces the first.
   */
  private HashMap<String, VerificationResultJson> m_nodeResultMap
    = new HashMap<String, VerificationResultJson>();;
  private List<CollectionElementJson> m_globalCollectionList
    = new ArrayList<CollectionElementJson>();
  private List<VerificationError> m_errorList = new ArrayList<VerificationError>();
  private String m_summary;

  public VerificationResultSetJson(JsonNode resultSet)
  {
    parse(resultSet);
  }

  public VerificationResultSetJson(VerificationResultSet resultSet)
  {
    m_overAllStatus = resultSet.getOverallStatus();
    m_successfulNodes = resultSet.getSuccessfulNodes();
    m_failedNodes = resultSet.getFailedNodes();
    m_hasNodeResults = resultSet.hasNodeResults();
    m_errorList = resultSet.getErrors();
    // The casts here and below require the VerificationResultSet to also be a ResultSet; otherwise
    // a ClassCastException is thrown.
    m_summary = ((ResultSet) resultSet).getResultSummary();
    for (CollectionElement ce : ((ResultSet) resultSet).getCollectionElements()) {
      m_globalCollectionList.add(new CollectionElementJson(ce));
    }

    // If getNodeResults throws NodeResultsUnavailableException, the exception is swallowed and the
    // map stays empty. m_hasNodeResults still keeps the flag copied from the source.
    try {
      List<VerificationResult> nodeResultList = resultSet.getNodeResults();
      for (VerificationResult vr : nodeResultList) {
        m_nodeResultMap.put(vr.getNode(), new VerificationResultJson((Result)vr));
      }
    }
    catch (NodeResultsUnavailableException e) {
    }
  }

  public Collection<CollectionElementJson> getGlobalCollection()
  {
    return m_globalCollectionList;
  }

  public OverallStatus getOverallStatus()
  {
    return m_overAllStatus;
  }

  /**
   * This is the map's key view, so it lists only nodes that have a result entry, not the union of
   * the successful and failed lists.
   */
  public Collection<String> getNodes()
  {
    return m_nodeResultMap.keySet();
  }

  public Collection<String> getSuccessfulNodes()
  {
    return m_successfulNodes;
  }

  public Collection<String> getFailedNodes()
  {
    return m_failedNodes;
  }

  public String getSummary()
  {
    return m_summary;
  }

  /**
   * Overrides whatever summary was parsed or copied at construction.
   */
  public void setSummary(String summary)
  {
    m_summary = summary;
  }

  public boolean hasNodeResults()
  {
    return m_hasNodeResults;
  }

  public Collection<VerificationResultJson> getNodeResults()
  {
    return m_nodeResultMap.values();
  }

  public Collection<VerificationError> getErrors()
  {
    return m_errorList;
  }

  private void parse(JsonNode resultSet)
  {
    m_overAllStatus = VerificationJsonParserUtil.parseOverallStatus(resultSet);
    // path returns a missing node instead of null when the key is absent, so the list parser
    // always gets a non-null argument.
    JsonNode succNodesArray = resultSet.path("successfulNodes");
    m_successfulNodes = VerificationJsonParserUtil.parseListOfStrings(succNodesArray);
    JsonNode failedNodesArray = resultSet.path("failedNodes");
    m_failedNodes = VerificationJsonParserUtil.parseListOfStrings(failedNodesArray);
    // Errors and collection elements are appended to the initially empty lists, while the status,
    // node lists, summary and node-result map are replaced outright.
    m_errorList.addAll(VerificationJsonParserUtil.parseErrors(resultSet));
    m_summary = VerificationJsonParserUtil.parseStringValue(resultSet, "summary");
    // The flag reflects only whether the key is present, even if the parsed map turns out empty.
    m_hasNodeResults = VerificationJsonParserUtil.hasKey(resultSet, "nodeResults");
    m_nodeResultMap = VerificationJsonParserUtil.parseNodeResults(resultSet);
    m_globalCollectionList.addAll(VerificationJsonParserUtil.parseCollection(resultSet));
  }
}
