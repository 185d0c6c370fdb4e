// Replacement for the Oracle cluster-management RemoteFileOperationException, written for this project from its callers.
package oracle.ops.mgmt.cluster;

/**
 * An operation on a node could not be carried out at all. Not a
 * ClusterException: TaskScan catches ClusterException before it.
 */
public class RemoteFileOperationException extends Exception
{
  public RemoteFileOperationException(String msg)
  {
    super(msg);
  }
}
