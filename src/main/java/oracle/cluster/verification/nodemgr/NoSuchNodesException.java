/*
 * Thrown when no node matches a request; a NodeManagerException subtype.
 */
package oracle.cluster.verification.nodemgr;

public class NoSuchNodesException extends NodeManagerException
{
  public NoSuchNodesException(String msg)
  {
    super(msg);
  }
}
