/*
 * Checks a value collected on a node against a single ReferenceInfo. compare() returns an empty
 * list when the reference accepts the value and one mismatch message otherwise. getExpectedValue()
 * gives the reference's text, which PluggableTask records as a node's expected value.
 */
package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.pluggable.ReferenceInfo;
import oracle.ops.mgmt.trace.Trace;

/**
 * Compares a collected value with one reference (STANDARD_ANALYZER).
 */
public class StdDataComparator extends DataComparator
{
    private ReferenceInfo m_referenceInfo;

    public StdDataComparator(ReferenceInfo referenceInfo)
    {
        m_referenceInfo = referenceInfo;
    }

    @Override
    public List<String> compare(String node, String collectedValue)
    {
        List<String> mismatches = new ArrayList<String>();
        if (!m_referenceInfo.compare(collectedValue))
        {
            Trace.out("Value '" + collectedValue + "' on node " + node + " does not satisfy " + m_referenceInfo);
            // The message quotes the value and the reference text; the node name goes only to the
            // trace.
            mismatches.add("Value \"" + collectedValue + "\" does not satisfy \"" + m_referenceInfo + "\".");
        }
        return mismatches;
    }

    @Override
    public String getExpectedValue()
    {
        return m_referenceInfo.toString();
    }
}
