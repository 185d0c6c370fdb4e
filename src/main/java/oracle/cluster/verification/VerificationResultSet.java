package oracle.cluster.verification;

import java.util.List;

/**
 * The results of a verification on all its nodes.
 */
public interface VerificationResultSet
{
  public OverallStatus getOverallStatus();

  public List<String> getSuccessfulNodes();

  public List<String> getFailedNodes();

  public boolean hasNodeResults();

  public List<VerificationResult> getNodeResults()
    throws NodeResultsUnavailableException;

  public List<VerificationError> getErrors();
}
