// Plain stand-in for the Oracle cluster entity: the cluster this machine belongs to (no real OCR here).
package oracle.cluster.common;

public class Cluster
{
  Cluster()
  {
  }

  /**
   * Records in the cluster registry that the upgrade of the cluster has ended.
   */
  public void setUpgradeEndMarker()
    throws ClusterException, ManageableEntityException
  {
    throw new UnsupportedOperationException("GAP: record the upgrade end marker in the stand-in cluster (no documented crsctl sub-command; decide what the stand-in Grid home keeps)");
  }
}
