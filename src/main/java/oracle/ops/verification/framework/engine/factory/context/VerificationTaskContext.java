package oracle.ops.verification.framework.engine.factory.context;

import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;

/**
 * What a task is created with: its nodes and, for a task defined in the task
 * definition XML, its executable information and arguments.
 */
public class VerificationTaskContext
{
  private String[] m_nodeList;

  private ExecutableInfo m_execInfo;

  public VerificationTaskContext(String[] nodeList)
  {
    this(nodeList, null);
  }

  public VerificationTaskContext(String[] nodeList, ExecutableInfo execInfo)
  {
    m_nodeList = nodeList;
    m_execInfo = execInfo;
  }

  public String[] getNodeList()
  {
    return m_nodeList;
  }

  public void setNodeList(String[] nodeList)
  {
    m_nodeList = nodeList;
  }

  public ExecutableInfo getExecInfo()
  {
    return m_execInfo;
  }

  public void setExecutableInfo(ExecutableInfo execInfo)
  {
    m_execInfo = execInfo;
  }
}
