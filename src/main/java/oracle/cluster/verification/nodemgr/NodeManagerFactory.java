/*
 * Keeps one process-wide factory and the latest NodeManager it built, so later callers reach that
 * manager through getNodeManager.
 */
package oracle.cluster.verification.nodemgr;

import oracle.ops.mgmt.trace.Trace;

/**
 * Creates the one NodeManager of a verification session and hands it out.
 */
public class NodeManagerFactory
{
  private static NodeManagerFactory s_instance = new NodeManagerFactory();

  private NodeManager m_nodeManager = null;

  public static NodeManagerFactory getInstance()
  {
    return s_instance;
  }

  public synchronized NodeManager createNodeManager(String[] nodes,
                                                    boolean bigCluster)
  {
    Trace.out("Creating the node manager. big cluster=" + bigCluster);
    // Each call replaces the stored manager; callers keep any earlier one they already hold.
    m_nodeManager = new NodeManager(nodes, bigCluster);
    return m_nodeManager;
  }

  public synchronized NodeManager getNodeManager()
    throws NodeManagerException
  {
    // Asking before any createNodeManager call fails rather than returning null.
    if (m_nodeManager == null)
    {
      throw new NodeManagerException("The node manager has not been created");
    }
    return m_nodeManager;
  }
}
