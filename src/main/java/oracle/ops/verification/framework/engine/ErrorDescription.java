package oracle.ops.verification.framework.engine;

import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.nls.MessageBundle;

/**
 * An error reported by a verification: its message, and where known its
 * cause and action.
 */
public class ErrorDescription implements VerificationError
{
  private String m_errorMessage;

  private String m_cause;

  private String m_action;

  private boolean m_warning = false;

  private boolean m_information = false;

  public ErrorDescription()
  {
  }

  public ErrorDescription(String errorMessage)
  {
    m_errorMessage = errorMessage;
  }

  public ErrorDescription(String errorMessage, String cause, String action)
  {
    m_errorMessage = errorMessage;
    m_cause = cause;
    m_action = action;
  }

  /**
   * @param id message ID in the bundle; the message carries its ID
   */
  public ErrorDescription(String id, MessageBundle msgBundle)
  {
    this(msgBundle.getMessage(id, true));
  }

  public ErrorDescription(String id, String[] args, MessageBundle msgBundle)
  {
    this(msgBundle.getMessage(id, true, args));
  }

  /**
   * @param errorMessage message already formatted from the bundle under id
   */
  public ErrorDescription(String errorMessage, MessageBundle msgBundle,
                          String id)
  {
    this(errorMessage);
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public String getCause()
  {
    return m_cause;
  }

  public String getAction()
  {
    return m_action;
  }

  public void setWarning(boolean warning)
  {
    m_warning = warning;
  }

  public boolean isWarning()
  {
    return m_warning;
  }

  public void setInformation(boolean information)
  {
    m_information = information;
  }

  public boolean isInformation()
  {
    return m_information;
  }

  public String toString()
  {
    return m_errorMessage;
  }
}
