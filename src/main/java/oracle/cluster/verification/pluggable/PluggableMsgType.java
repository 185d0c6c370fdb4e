package oracle.cluster.verification.pluggable;

/**
 * Kinds of messages of a pluggable task. The message ID of a task is the
 * PrveMsgID field named task name + suffix.
 */
public enum PluggableMsgType
{
  TASK_ELEMENT_NAME("_NAME"),
  TASK_DESCRIPTION("_DESC"),
  TASK_ERROR("_ERROR");

  private String m_suffix;

  PluggableMsgType(String suffix)
  {
    m_suffix = suffix;
  }

  public String getSuffix()
  {
    return m_suffix;
  }
}
