/*
 * Checked exception with a message; FixupResultSetImpl.addNodeResult throws it for a null node.
 */
package oracle.cluster.verification;

public class InvalidFixupNodeException extends Exception
{
  public InvalidFixupNodeException(String msg)
  {
    super(msg);
  }
}
