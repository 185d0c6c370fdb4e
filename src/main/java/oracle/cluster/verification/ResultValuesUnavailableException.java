/*
 * Checked exception declared by VerificationResult's expected and actual value getters.
 */
package oracle.cluster.verification;

public class ResultValuesUnavailableException extends Exception
{
  public ResultValuesUnavailableException(String msg)
  {
    super(msg);
  }
}
