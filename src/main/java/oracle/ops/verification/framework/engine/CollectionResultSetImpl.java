/*
 * Keeps each node's collection result under its node name, in insertion order. Adding the same
 * node again replaces its result but keeps its original position.
 */
package oracle.ops.verification.framework.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.verification.CollectionResultSet;

/**
 * The values collected on each node.
 */
public class CollectionResultSetImpl<T> implements CollectionResultSet<T>
{
  private Map<String, CollectionResultImpl<T>> m_results =
    new LinkedHashMap<String, CollectionResultImpl<T>>();

  public void addResult(String node, CollectionResultImpl<T> result)
  {
    m_results.put(node, result);
  }
}
