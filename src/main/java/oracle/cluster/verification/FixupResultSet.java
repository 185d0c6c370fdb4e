package oracle.cluster.verification;

import java.util.Map;

/**
 * The outcomes of a fixup on all nodes.
 */
public interface FixupResultSet
{
  /**
   * @return node name -> outcome of the fixup on it, in the order they were added
   */
  Map<String, FixupResult> getNodeResults();
}
