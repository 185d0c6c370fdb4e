// Replacement for the Oracle cluster-management entity exception, written for this project from its callers.
package oracle.cluster.common;

public class ClusterException extends Exception
{
  public ClusterException(String msg)
  {
    super(msg);
  }
}
