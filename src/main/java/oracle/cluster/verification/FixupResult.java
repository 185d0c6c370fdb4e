package oracle.cluster.verification;

/**
 * The outcome of a fixup on one node.
 */
public interface FixupResult
{
}
