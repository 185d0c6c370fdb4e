package oracle.ops.verification.framework.engine.factory.context;

import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;

/**
 * The context of a pluggable task: its executable, the parameters of its
 * messages and whether it is one of the Darwin checks.
 */
public class PluggableTaskContext extends VerificationTaskContext
{
  private String[] m_idMsgParams;

  private boolean m_darwin;

  public PluggableTaskContext(ExecutableInfo execInfo, String[] idMsgParams,
                              boolean darwin)
  {
    super(null, execInfo);
    m_idMsgParams = idMsgParams;
    m_darwin = darwin;
  }

  public String[] getIdMsgParams()
  {
    return m_idMsgParams;
  }

  public boolean isDarwin()
  {
    return m_darwin;
  }
}
