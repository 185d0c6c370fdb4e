/*
 * Records, for one file checked on a node, the observed owner, group and permissions next to their
 * reference values, plus a status and an error text. Only the name is set at construction; every
 * other field stays null until its setter is called.
 */
package oracle.cluster.impl.verification;

import oracle.cluster.verification.VerificationFileInfo;

/**
 * Attributes of one file checked on a node, with the reference values.
 */
public class VerificationFileInfoImpl implements VerificationFileInfo
{
  private String m_name;
  private String m_status;
  private String m_fileOwner;
  private String m_fileGroup;
  private String m_filePermissions;
  /**
   * Reference counterparts of the observed owner, group and permissions; each side is set on its
   * own, so either may be null while the other is filled.
   */
  private String m_refFileOwner;
  private String m_refFileGroup;
  private String m_refFilePermissions;
  private String m_errorString;

  public VerificationFileInfoImpl(String name)
  {
    m_name = name;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public void setFileOwner(String owner)
  {
    m_fileOwner = owner;
  }

  public void setFileGroup(String group)
  {
    m_fileGroup = group;
  }

  public void setFilePermissions(String permissions)
  {
    m_filePermissions = permissions;
  }

  public void setRefFileOwner(String owner)
  {
    m_refFileOwner = owner;
  }

  public void setRefFileGroup(String group)
  {
    m_refFileGroup = group;
  }

  public void setRefFilePermissions(String permissions)
  {
    m_refFilePermissions = permissions;
  }

  public void setErrorString(String errorString)
  {
    m_errorString = errorString;
  }
}
