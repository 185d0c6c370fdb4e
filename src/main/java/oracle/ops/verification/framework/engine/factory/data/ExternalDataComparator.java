package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.pluggable.PluggableTaskUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Hands a collected value to an external analyzer executable
 * (EXTERNAL_ANALYZER): the analyzer gets the value as its last argument and
 * accepts it with verification result 0. A global analyzer runs on the local
 * node, any other on the node the value was collected on.
 */
public class ExternalDataComparator extends DataComparator
{
    private ExecutableInfo m_analyzerInfo;

    public ExternalDataComparator(ExecutableInfo analyzerInfo)
    {
        m_analyzerInfo = analyzerInfo;
    }

    @Override
    public List<String> compare(String node, String collectedValue)
    {
        List<String> mismatches = new ArrayList<String>();
        // A global analyzer (getLocalNodeCheck) runs on the local node, whatever node the value
        // came from.
        String runNode = m_analyzerInfo.getLocalNodeCheck() ? VerificationUtil.getLocalNode() : node;
        String cmd = PluggableTaskUtil.getCommandLine(m_analyzerInfo);
        // A null value adds no argument, so the analyzer then runs with its configured command
        // line only.
        if (collectedValue != null)
        {
            // exectask -runexe evaluates the command line twice, so the value is quoted twice
            cmd = cmd + " " + GlobalExecution.shellQuote(GlobalExecution.shellQuote(collectedValue));
        }
        Trace.out("Running analyzer '" + cmd + "' on node " + runNode + " for the value of node " + node);

        ResultSet analyzerRS = new ResultSet();
        Hashtable output = new GlobalExecution().runExeWithOutput(new String[] {runNode}, cmd, analyzerRS);
        Result result = analyzerRS.getResult(runNode);
        String execOut = (String) output.get(runNode);
        // Status 1 means the analyzer could be run. Any other status, a missing Result or missing
        // output is reported as a mismatch, never as acceptance.
        if (result == null || result.getStatus() != 1 || execOut == null)
        {
            mismatches.add("The analyzer " + m_analyzerInfo.getExecutableName() + " could not be run on node "
                           + runNode + ".");
            return mismatches;
        }

        // Any verification result other than "0", including none at all, counts as a rejection.
        if (!"0".equals(VerificationUtil.fetchVerificationResult(execOut)))
        {
            String details = VerificationUtil.fetchVerificationValue(execOut);
            mismatches.add("Value \"" + collectedValue + "\" was rejected by the analyzer "
                           + m_analyzerInfo.getExecutableName()
                           + (VerificationUtil.isStringGood(details) ? ": " + details : "."));
        }
        return mismatches;
    }

    @Override
    public String getExpectedValue()
    {
        return m_analyzerInfo.getExecutableName();
    }
}
