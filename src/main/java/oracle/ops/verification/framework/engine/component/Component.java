package oracle.ops.verification.framework.engine.component;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A component of the cluster that is verified on its own; the subclass's
 * verify() performs the checks and reports them.
 */
public abstract class Component implements VerificationConstants
{
  protected static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  protected static MessageBundle s_prvgMsgBundle =
    VerificationUtil.getMessageBundle("Prvg");

  protected static MessageBundle s_vhMsgBundle =
    VerificationUtil.getMessageBundle("Prvh");

  protected VerificationType m_verificationType;

  protected ParamManager m_paramMgr;

  protected ResultSet m_resultSet = new ResultSet();

  protected String m_localNode = VerificationUtil.getLocalNode();

  protected String[] m_nodeList;

  private String[] m_validNodeList;

  Component(VerificationType verificationType) throws ComponentInitException
  {
    m_verificationType = verificationType;
    GlobalVerificationContext.getInstance()
      .setVerificationType(verificationType);
  }

  public void init() throws ComponentInitException
  {
    try
    {
      m_paramMgr = ParamManager.getInstance();
    }
    catch (UninitializedParamManagerException upme)
    {
      throw new ComponentInitException(upme.getMessage());
    }
    m_nodeList = m_paramMgr.getNodeList();
    if (m_nodeList == null)
    {
      m_nodeList = new String[] { m_localNode };
    }
    Trace.out("Component " + getComponentName() + " nodes: "
              + VerificationUtil.strArr2List(m_nodeList));
  }

  /**
   * Finds the nodes on which the checks can run; every node of the stand-in
   * cluster is served by this machine. With no node to check the user is
   * told why and the valid node list is null.
   *
   * @return true when all nodes can be checked
   */
  protected boolean checkSetup()
  {
    if (m_nodeList == null || m_nodeList.length == 0)
    {
      ReportUtil.sureprintln(s_msgBundle.getMessage("8220", true) + LSEP
                             + LSEP + s_msgBundle.getMessage("0007", false)
                             + LSEP);
      return false;
    }
    m_validNodeList = m_nodeList;
    return true;
  }

  public String[] getValidNodeList()
  {
    return m_validNodeList;
  }

  public abstract boolean verify();

  public abstract String getComponentName();

  public abstract String getComponentDisplayName();
}
