// Replacement for the Oracle cluster-management ClusterException, written for this project from its callers.
package oracle.ops.mgmt.cluster;

/**
 * A cluster operation (file, directory or reachability operation on a node)
 * failed.
 */
public class ClusterException extends Exception
{
  public ClusterException(String msg)
  {
    super(msg);
  }
}
