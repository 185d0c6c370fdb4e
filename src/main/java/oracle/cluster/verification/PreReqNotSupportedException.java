/*
 * A VerificationException subtype, so catching VerificationException also catches this one.
 */
package oracle.cluster.verification;

public class PreReqNotSupportedException extends VerificationException
{
  public PreReqNotSupportedException(String msg)
  {
    super(msg);
  }
}
