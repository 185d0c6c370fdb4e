/*
 * Checked exception with a message, declared by VerificationResultSet.getNodeResults.
 */
package oracle.cluster.verification;

public class NodeResultsUnavailableException extends Exception
{
  public NodeResultsUnavailableException(String msg)
  {
    super(msg);
  }
}
