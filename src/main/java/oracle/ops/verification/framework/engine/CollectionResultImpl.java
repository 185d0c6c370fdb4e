/*
 * Adds one node's collected value to the node and status kept by Result. The value is set after
 * construction. Reading it while it is unset or null throws CollectionValueUnavailableException,
 * and the message names the node.
 */
package oracle.ops.verification.framework.engine;

import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionValueUnavailableException;
import oracle.cluster.verification.NodeResultStatus;

/**
 * A value collected on one node, with the node's status.
 */
public class CollectionResultImpl<T> extends Result
  implements CollectionResult<T>
{
  private T m_collectedData = null;

  public CollectionResultImpl(String node, int status)
  {
    super(node, status);
  }

  public void setCollectedData(T data)
  {
    m_collectedData = data;
  }

  public T getCollectedValue() throws CollectionValueUnavailableException
  {
    if (m_collectedData == null)
    {
      throw new CollectionValueUnavailableException(
        "No value was collected on node " + getNode());
    }
    return m_collectedData;
  }
}
