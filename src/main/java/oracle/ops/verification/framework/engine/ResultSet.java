package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import oracle.cluster.verification.NodeResultsUnavailableException;
import oracle.cluster.verification.OverallStatus;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationResult;
import oracle.cluster.verification.VerificationResultSet;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.report.ReportUtil;

/**
 * The results of an operation or a verification: one Result per node (or per
 * other key), the errors that concern no single node, and an overall status.
 * Unless set explicitly, the overall status is the gravest status of the node
 * results (see Result weightage): NOT_APPLICABLE only when every node result
 * is not applicable.
 */
public class ResultSet
  implements VerificationResultSet, VerificationConstants
{
  private Hashtable<String, Result> m_resultTable =
    new Hashtable<String, Result>();

  /** node names in the order results were first added */
  private List<String> m_nodes = new ArrayList<String>();

  private int m_status = Result.UNDEFINED;

  private List<VerificationError> m_errorList =
    new ArrayList<VerificationError>();

  private List<CollectionElement> m_collectionList =
    new ArrayList<CollectionElement>();

  private String m_resultSummary;

  private Boolean m_hasNodeResults = null;

  public ResultSet()
  {
  }

  /**
   * Adds or replaces the result of its node.
   */
  public void addResult(String node, Result result)
  {
    if (node == null || result == null)
    {
      return;
    }
    if (!m_resultTable.containsKey(node))
    {
      m_nodes.add(node);
    }
    m_resultTable.put(node, result);
    setStatus();
  }

  /**
   * Sets the status of the node's result, creating the result if needed. A
   * status never replaces a graver one already there.
   */
  public void addResult(String node, int status)
  {
    if (node == null)
    {
      return;
    }
    Result result = m_resultTable.get(node);
    if (result == null)
    {
      addResult(node, new Result(node, status));
      return;
    }
    if (result.getStatus() == Result.UNDEFINED
        || result.getStatus() == Result.NOT_APPLICABLE)
    {
      result.setStatus(status);
    }
    else
    {
      result.setStatusConditionally(status);
    }
    setStatus();
  }

  public void addResult(String[] nodes, int status)
  {
    if (nodes != null)
    {
      for (String node : nodes)
      {
        addResult(node, status);
      }
    }
  }

  public void addResult(Collection<String> nodes, int status)
  {
    if (nodes != null)
    {
      for (String node : nodes)
      {
        addResult(node, status);
      }
    }
  }

  public Result getResult(String node)
  {
    return m_resultTable.get(node);
  }

  public Hashtable<String, Result> getResultTable()
  {
    return m_resultTable;
  }

  /**
   * The results of the node operations, keyed by node.
   */
  public Hashtable<String, Result> getOperationalResultTable()
  {
    return m_resultTable;
  }

  /**
   * Adds an error that concerns no single node.
   */
  public void addErrorDescription(ErrorDescription errDesc)
  {
    if (errDesc != null)
    {
      m_errorList.add(errDesc);
    }
  }

  public void addErrorDescription(String node, ErrorDescription errDesc)
  {
    if (node == null || errDesc == null)
    {
      return;
    }
    Result result = m_resultTable.get(node);
    if (result == null)
    {
      result = new Result(node);
      addResult(node, result);
    }
    result.addErrorDescription(errDesc);
  }

  public void addErrorDescription(String[] nodes, ErrorDescription errDesc)
  {
    if (nodes != null)
    {
      for (String node : nodes)
      {
        addErrorDescription(node, errDesc);
      }
    }
  }

  public void addErrorDescription(Collection<String> nodes,
                                  ErrorDescription errDesc)
  {
    if (nodes != null)
    {
      for (String node : nodes)
      {
        addErrorDescription(node, errDesc);
      }
    }
  }

  /**
   * Adds a collected value to the node's result, creating it if needed.
   */
  public void addCollectionElement(String node, CollectionElement element)
  {
    Result result = m_resultTable.get(node);
    if (result == null)
    {
      result = new Result(node);
      addResult(node, result);
    }
    result.addCollectionElement(element);
  }

  /**
   * The values collected that concern no single node.
   */
  public List<CollectionElement> getCollectionElements()
  {
    return m_collectionList;
  }

  /**
   * Merges the results of another result set into this one: a node's result
   * takes the graver status, and the errors, information and collected
   * values of both.
   */
  public void addResultSetData(ResultSet resultSet)
  {
    if (resultSet == null)
    {
      return;
    }
    for (String node : resultSet.m_nodes)
    {
      Result other = resultSet.m_resultTable.get(node);
      Result mine = m_resultTable.get(node);
      if (mine == null)
      {
        // a result of this set's own, so that what is added to it later
        // does not change the other set's result
        mine = new Result(node, other.getType());
        mine.setExecutionErrorDetails(other.getExecutionErrorDetails());
        if (other.hasResultValues())
        {
          try
          {
            mine.setHasResultValues(true);
            mine.setExpectedValue(other.getExpectedValue());
            mine.setActualValue(other.getActualValue());
          }
          catch (ResultValuesUnavailableException e)
          {
            Trace.out(e.getMessage());
          }
        }
        addResult(node, mine);
      }
      if (mine.getStatus() == Result.UNDEFINED
          || mine.getStatus() == Result.NOT_APPLICABLE)
      {
        mine.setStatus(other.getStatus());
      }
      else
      {
        mine.setStatusConditionally(other.getStatus());
      }
      mine.addErrorDescription(other.getErrors());
      mine.addResultInfo(other.getResultInfoSet());
      mine.addErrorInfo(other.getErrorInfoSet());
      mine.addCollectionElements(other.getCollectionElements());
    }
    m_errorList.addAll(resultSet.m_errorList);
    m_collectionList.addAll(resultSet.m_collectionList);
    int status = m_status;
    setStatus();
    if (weight(status) > weight(m_status))
    {
      m_status = status;
    }
    if (weight(resultSet.m_status) > weight(m_status))
    {
      m_status = resultSet.m_status;
    }
  }

  public void uploadResultSet(ResultSet resultSet)
  {
    addResultSetData(resultSet);
  }

  /**
   * @param settle settle the other result set before merging it
   */
  public void uploadResultSet(ResultSet resultSet, boolean settle)
  {
    if (resultSet != null && settle)
    {
      resultSet.settle();
    }
    addResultSetData(resultSet);
  }

  /**
   * Replaces the contents of this result set with those of another.
   */
  public void overwriteResultSet(ResultSet resultSet)
  {
    clear();
    addResultSetData(resultSet);
    m_status = resultSet.m_status;
    m_resultSummary = resultSet.m_resultSummary;
  }

  public void clear()
  {
    m_resultTable.clear();
    m_nodes.clear();
    m_errorList.clear();
    m_collectionList.clear();
    m_status = Result.UNDEFINED;
    m_resultSummary = null;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }

  /**
   * Recomputes the overall status from the node results.
   */
  public void setStatus()
  {
    if (m_resultTable.isEmpty())
    {
      return;
    }
    int status = Result.UNDEFINED;
    boolean allNotApplicable = true;
    for (Result result : m_resultTable.values())
    {
      if (result.getStatus() != Result.NOT_APPLICABLE)
      {
        allNotApplicable = false;
      }
      if (weight(result.getStatus()) > weight(status))
      {
        status = result.getStatus();
      }
    }
    m_status = allNotApplicable ? Result.NOT_APPLICABLE : status;
  }

  private static int weight(int status)
  {
    return new Result(null, status).getStatusWeightage();
  }

  public boolean allSuccess()
  {
    return m_status == Result.OPERATION_SUCCESSFUL;
  }

  public boolean anySuccess()
  {
    for (Result result : m_resultTable.values())
    {
      if (result.getStatus() == Result.OPERATION_SUCCESSFUL)
      {
        return true;
      }
    }
    return m_resultTable.isEmpty()
      && m_status == Result.OPERATION_SUCCESSFUL;
  }

  public boolean anyFailure()
  {
    if (m_status == Result.OPERATION_FAILED
        || m_status == Result.VERIFICATION_FAILED)
    {
      return true;
    }
    return !getFailedNodes().isEmpty();
  }

  public boolean anyWarning()
  {
    if (m_status == Result.VERIFICATION_WARNING)
    {
      return true;
    }
    for (Result result : m_resultTable.values())
    {
      if (result.getStatus() == Result.VERIFICATION_WARNING)
      {
        return true;
      }
    }
    return false;
  }

  public List<String> getFailedNodes()
  {
    List<String> failed = new ArrayList<String>();
    for (String node : m_nodes)
    {
      int status = m_resultTable.get(node).getStatus();
      if (status == Result.OPERATION_FAILED
          || status == Result.VERIFICATION_FAILED)
      {
        failed.add(node);
      }
    }
    return failed;
  }

  public String[] getFailureNodes()
  {
    return getFailedNodes().toArray(new String[0]);
  }

  public List<String> getSuccessfulNodes()
  {
    List<String> successful = new ArrayList<String>();
    for (String node : m_nodes)
    {
      if (m_resultTable.get(node).getStatus() == Result.OPERATION_SUCCESSFUL)
      {
        successful.add(node);
      }
    }
    return successful;
  }

  public OverallStatus getOverallStatus()
  {
    switch (m_status)
    {
    case Result.OPERATION_SUCCESSFUL:
      return OverallStatus.SUCCESSFUL;
    case Result.OPERATION_FAILED:
      return OverallStatus.OPERATION_FAILED;
    case Result.VERIFICATION_FAILED:
      return OverallStatus.VERIFICATION_FAILED;
    case Result.VERIFICATION_WARNING:
      return OverallStatus.VERIFICATION_WARNING;
    case Result.NOT_APPLICABLE:
      return OverallStatus.NOT_APPLICABLE;
    default:
      return OverallStatus.UNKNOWN;
    }
  }

  public List<VerificationError> getErrors()
  {
    return m_errorList;
  }

  public void setHasNodeResults(boolean hasNodeResults)
  {
    m_hasNodeResults = hasNodeResults;
  }

  public boolean hasNodeResults()
  {
    if (m_hasNodeResults != null)
    {
      return m_hasNodeResults;
    }
    return !m_resultTable.isEmpty();
  }

  public List<VerificationResult> getNodeResults()
    throws NodeResultsUnavailableException
  {
    if (!hasNodeResults())
    {
      throw new NodeResultsUnavailableException("There are no node results");
    }
    List<VerificationResult> results = new ArrayList<VerificationResult>();
    for (String node : m_nodes)
    {
      results.add(m_resultTable.get(node));
    }
    return results;
  }

  public void setResultSummary(String summary)
  {
    m_resultSummary = summary;
  }

  public String getResultSummary()
  {
    return m_resultSummary;
  }

  /**
   * Removes repeated errors from the node results and from the global ones.
   */
  public void settle()
  {
    for (Result result : m_resultTable.values())
    {
      result.settle();
    }
    Set<String> messages = new HashSet<String>();
    List<VerificationError> errors = new ArrayList<VerificationError>();
    for (VerificationError err : m_errorList)
    {
      String msg = err.getErrorMessage();
      if (msg != null && messages.add(msg.trim()))
      {
        errors.add(err);
      }
    }
    m_errorList = errors;
  }

  /**
   * Turns failures into warnings, for checks whose errors are to be ignored.
   */
  public void turnAllErrorsToWarnings()
  {
    for (Result result : m_resultTable.values())
    {
      if (result.getStatus() == Result.OPERATION_FAILED
          || result.getStatus() == Result.VERIFICATION_FAILED)
      {
        result.setStatus(Result.VERIFICATION_WARNING);
      }
      for (VerificationError err : result.getErrors())
      {
        if (err instanceof ErrorDescription)
        {
          ((ErrorDescription)err).setWarning(true);
        }
      }
    }
    for (VerificationError err : m_errorList)
    {
      if (err instanceof ErrorDescription)
      {
        ((ErrorDescription)err).setWarning(true);
      }
    }
    if (m_status == Result.OPERATION_FAILED
        || m_status == Result.VERIFICATION_FAILED)
    {
      m_status = Result.VERIFICATION_WARNING;
    }
  }

  public void traceResultSet(String header)
  {
    if (!Trace.isTraceEnabled())
    {
      return;
    }
    StringBuilder buffer = new StringBuilder(header);
    buffer.append(LSEP + "Overall status: " + resultsetStatusString(m_status));
    for (VerificationError err : m_errorList)
    {
      buffer.append(LSEP + "  Global error: " + err.getErrorMessage());
    }
    Enumeration<String> nodes = m_resultTable.keys();
    while (nodes.hasMoreElements())
    {
      buffer.append(m_resultTable.get(nodes.nextElement()).traceResultInfo());
    }
    Trace.out(buffer.toString());
  }

  public static String resultsetStatusString(int status)
  {
    return Result.resultStatusString(status);
  }

  /**
   * Marks the nodes as failed with the given error (if any).
   *
   * @param perNode add the error to each node's result, else as a global error
   * @param print   also print the error in the report
   */
  public static void updateResultSetWithErrorDescription(String errorMessage,
                                                         ResultSet resultSet,
                                                         String[] nodes,
                                                         boolean perNode,
                                                         boolean print)
  {
    if (errorMessage == null)
    {
      // no message: the errors were reported where they were found
      resultSet.addResult(nodes, Result.VERIFICATION_FAILED);
      return;
    }
    ErrorDescription errDesc = new ErrorDescription(errorMessage);
    if (perNode)
    {
      resultSet.addErrorDescription(nodes, errDesc);
    }
    else
    {
      resultSet.addErrorDescription(errDesc);
    }
    resultSet.addResult(nodes, Result.VERIFICATION_FAILED);
    if (print)
    {
      ReportUtil.printError(errorMessage);
    }
  }
}
