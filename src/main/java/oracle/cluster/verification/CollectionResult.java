package oracle.cluster.verification;

/**
 * A value collected on one node.
 */
public interface CollectionResult<T>
{
  public NodeResultStatus getNodeResultStatus();

  public T getCollectedValue() throws CollectionValueUnavailableException;
}
