/*
 * Holds the unique name and Oracle home of one database; its constructor is package-private, so
 * only this package, such as DBUtils, creates one.
 */
package oracle.cluster.verification.util;

/**
 * A database configured in the cluster.
 */
public class DatabaseInfo
{
  private String m_uniqueName;
  private String m_home;

  DatabaseInfo(String uniqueName, String home)
  {
    m_uniqueName = uniqueName;
    m_home = home;
  }

  public String getUniqueName()
  {
    return m_uniqueName;
  }

  public String getHome()
  {
    return m_home;
  }
}
