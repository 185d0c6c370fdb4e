package oracle.cluster.verification;

/**
 * An error reported by a verification.
 */
public interface VerificationError
{
  public String getErrorMessage();
}
