/*
 * Holds whether a fixup on one node succeeded and its details text; both are set once in the
 * constructor and only read afterwards.
 */
package oracle.cluster.impl.verification;

import oracle.cluster.verification.FixupResult;

/**
 * The outcome of a fixup on one node.
 */
public class FixupResultImpl implements FixupResult
{
  private boolean m_successful;

  private String m_details;

  public FixupResultImpl(boolean successful, String details)
  {
    m_successful = successful;
    m_details = details;
  }

  public boolean isSuccessful()
  {
    return m_successful;
  }

  public String getDetails()
  {
    return m_details;
  }
}
