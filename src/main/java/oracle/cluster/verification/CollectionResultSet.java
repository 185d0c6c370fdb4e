package oracle.cluster.verification;

/**
 * The values collected on all nodes.
 */
public interface CollectionResultSet<T>
{
}
