package oracle.cluster.verification;

/**
 * Parameters of the node addition and deletion verifications.
 */
public class ParamPreReqNodeAddDel extends ParamPreReq
{
  private String[] m_validNewClusterNodes;

  public String[] getValidNewClusterNodes()
  {
    return m_validNewClusterNodes;
  }
}
