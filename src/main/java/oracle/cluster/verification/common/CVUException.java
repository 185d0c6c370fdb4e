/*
 * Checked exception carrying only a message, not related to VerificationException.
 */
package oracle.cluster.verification.common;

public class CVUException extends Exception
{
  public CVUException(String msg)
  {
    super(msg);
  }
}
