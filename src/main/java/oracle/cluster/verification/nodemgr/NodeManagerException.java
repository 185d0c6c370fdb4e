/*
 * Checked exception of node manager lookups; it carries only a message.
 */
package oracle.cluster.verification.nodemgr;

public class NodeManagerException extends Exception
{
  public NodeManagerException(String msg)
  {
    super(msg);
  }
}
