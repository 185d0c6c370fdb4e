/*
 * Checked exception with a message, declared by VerificationTask.getSubtasks.
 */
package oracle.cluster.verification;

public class SubtasksUnavailableException extends Exception
{
  public SubtasksUnavailableException(String msg)
  {
    super(msg);
  }
}
