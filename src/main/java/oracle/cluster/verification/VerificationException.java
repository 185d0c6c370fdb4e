/*
 * Checked exception; the constructor taking a cause also reuses the cause's message as its own.
 */
package oracle.cluster.verification;

public class VerificationException extends Exception
{
  public VerificationException(String msg)
  {
    super(msg);
  }

  public VerificationException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }
}
