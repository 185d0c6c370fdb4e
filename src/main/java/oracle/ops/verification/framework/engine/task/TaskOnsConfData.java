/*
 * Holds a node name and its local and remote port text as plain strings. The setters store them
 * and the getters return them unchanged, with no checks or conversion.
 */
package oracle.ops.verification.framework.engine.task;

/**
 * The ports read from the ons.config file of one node.
 */
public class TaskOnsConfData
{
  private String m_nodeName;
  private String m_localPort;
  private String m_remotePort;

  public void setNodeName(String nodeName)
  {
    m_nodeName = nodeName;
  }

  public String getNodeName()
  {
    return m_nodeName;
  }

  public void setLocalPort(String localPort)
  {
    m_localPort = localPort;
  }

  public String getLocalPort()
  {
    return m_localPort;
  }

  public void setRemotePort(String remotePort)
  {
    m_remotePort = remotePort;
  }

  public String getRemotePort()
  {
    return m_remotePort;
  }
}
