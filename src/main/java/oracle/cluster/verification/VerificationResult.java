/*
 * Per-node outcome of a verification: status, node name, errors and whether a fixup is available.
 * hasResultValues sits beside the expected and actual value getters, which may throw
 * ResultValuesUnavailableException.
 */
package oracle.cluster.verification;

import java.util.List;

/**
 * The result of a verification on one node.
 */
public interface VerificationResult
{
  public NodeResultStatus getNodeResultStatus();

  public boolean hasResultValues();

  public String getExpectedValue() throws ResultValuesUnavailableException;

  public String getActualValue() throws ResultValuesUnavailableException;

  public boolean isFixupAvailable();

  public String getNode();

  public List<VerificationError> getErrors();
}
