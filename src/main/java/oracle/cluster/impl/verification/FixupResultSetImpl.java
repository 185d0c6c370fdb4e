/*
 * Collects per-node fixup results keyed by node name, in insertion order. A later result for the
 * same node replaces the earlier one, and updateResultSet merges another set the same way.
 */
package oracle.cluster.impl.verification;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.verification.FixupResult;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.InvalidFixupNodeException;

/**
 * The outcome of a fixup on each of its nodes.
 */
public class FixupResultSetImpl implements FixupResultSet
{
  private Map<String, FixupResult> m_nodeResults =
    new LinkedHashMap<String, FixupResult>();

  public void addNodeResult(String node, FixupResult result)
    throws InvalidFixupNodeException
  {
    if (node == null)
    {
      throw new InvalidFixupNodeException("No node given for a fixup result");
    }
    m_nodeResults.put(node, result);
  }

  /**
   * Entries from the other set overwrite this set's values for the same nodes but keep those nodes
   * in their original position; new nodes are appended.
   */
  public void updateResultSet(FixupResultSetImpl resultSet)
  {
    m_nodeResults.putAll(resultSet.m_nodeResults);
  }

  public Map<String, FixupResult> getNodeResults()
  {
    // Returns the map itself, so changes made by a caller change this set.
    return m_nodeResults;
  }
}
