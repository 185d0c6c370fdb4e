/*
 * Checked exception with a message, declared by VerificationTask.verify.
 */
package oracle.cluster.verification;

public class SubtasksNotCompleteException extends Exception
{
  public SubtasksNotCompleteException(String msg)
  {
    super(msg);
  }
}
