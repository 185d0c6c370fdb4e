// Replacement for the Oracle cluster-management ClusterInfoException, written for this project from its callers.
package oracle.ops.mgmt.cluster;

/**
 * Cluster configuration information could not be obtained.
 */
public class ClusterInfoException extends Exception
{
  public ClusterInfoException(String msg)
  {
    super(msg);
  }
}
