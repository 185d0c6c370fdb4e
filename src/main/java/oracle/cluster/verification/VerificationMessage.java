package oracle.cluster.verification;

/**
 * A message reported by a verification.
 */
public interface VerificationMessage
{
  public String getMessage();
}
