package oracle.cluster.verification.nodemgr;

import java.util.Arrays;

import oracle.cluster.verification.NodeRoleCapability;

/**
 * Knows the nodes of the cluster under verification and their roles. In a
 * cluster that is not a big cluster every node is a hub node.
 */
public class NodeManager
{
  private String[] m_nodes;

  private boolean m_bigCluster;

  NodeManager(String[] nodes, boolean bigCluster)
  {
    m_nodes = nodes;
    m_bigCluster = bigCluster;
  }

  public boolean isBigCluster()
  {
    return m_bigCluster;
  }

  public boolean isNewNodesAvailable()
  {
    return false;
  }

  /**
   * @return those of the given nodes that have the given role
   */
  public String[] getNodes(String[] nodes, NodeRoleCapability role)
    throws NodeManagerException
  {
    return nodes;
  }

  /**
   * @return those of the given nodes that are new to the cluster
   */
  public String[] getNewNodes(String[] nodes, NodeRoleCapability role)
    throws NodeManagerException
  {
    throw new NoSuchNodesException("No new nodes among "
                                   + Arrays.toString(nodes));
  }

  public String[] getActiveHubNodes() throws NoSuchNodesException
  {
    if (m_nodes == null || m_nodes.length == 0)
    {
      throw new NoSuchNodesException("No active hub nodes");
    }
    return m_nodes;
  }

  public String[] getConfiguredHubNodes(String[] nodes)
  {
    return nodes;
  }
}
