package oracle.cluster.verification;

/**
 * The outcomes of a fixup on all nodes.
 */
public interface FixupResultSet
{
}
