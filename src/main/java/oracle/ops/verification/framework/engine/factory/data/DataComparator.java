package oracle.ops.verification.framework.engine.factory.data;

import java.util.List;

/**
 * Base of the analyzers that compare the value an executable collected on a
 * node with the reference given in the task definition.
 */
public abstract class DataComparator
{
    /**
     * Compares the value collected on a node with the reference.
     *
     * @param node the node the value was collected on
     * @param collectedValue the collected value
     * @return descriptions of the mismatches found; empty when the value
     *         satisfies the reference
     */
    public abstract List<String> compare(String node, String collectedValue);

    /**
     * @return the reference in readable form, reported as expected value
     */
    public abstract String getExpectedValue();
}
