package oracle.ops.verification.framework.engine.task;

import oracle.cluster.verification.VerificationException;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * A task whose value on each node can be compared across the nodes.
 */
public interface PeerCompatibleTask
{
  /**
   * @return the value of each node, successful where it could be read
   */
  public ResultSet performPeer() throws VerificationException;

  public String getElementDisplayName();

  public ResultSet processResultSetWithReferenceNode(String referenceNode,
                                                     ResultSet resultSet)
    throws VerificationException;
}
