/*
 * Extends ParamPreReq with four settings for the clusterware pre-install check: the ORAINV group,
 * the ASM device list, whether ASM is checked, and a release string. Each can only be set here.
 */
package oracle.cluster.verification;

/**
 * Parameters of the pre-install verification of Oracle Clusterware.
 */
public class ParamPreReqCRSInst extends ParamPreReq
{
  private String m_oraInvGroup;

  private String[] m_asmDevices;

  private boolean m_asmCheck;

  private String m_release;

  public void setORAINVgroup(String oraInvGroup)
  {
    m_oraInvGroup = oraInvGroup;
  }

  public void setASMDevice(String[] asmDevices)
  {
    m_asmDevices = asmDevices;
  }

  public void setASMCheck(boolean asmCheck)
  {
    m_asmCheck = asmCheck;
  }

  public void setRelease(String release)
  {
    m_release = release;
  }
}
