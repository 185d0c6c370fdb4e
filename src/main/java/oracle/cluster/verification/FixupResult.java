package oracle.cluster.verification;

/**
 * The outcome of a fixup on one node.
 */
public interface FixupResult
{
  /**
   * @return true if the fixup's commands succeeded on the node
   */
  boolean isSuccessful();

  /**
   * @return what went wrong when the fixup failed, else null
   */
  String getDetails();
}
