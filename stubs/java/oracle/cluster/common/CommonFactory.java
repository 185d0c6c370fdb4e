// Plain stand-in for the Oracle cluster-management entity factory: hands out the one cluster (no real cluster API here).
package oracle.cluster.common;

public class CommonFactory
{
  private static CommonFactory s_instance = null;

  private Cluster m_cluster = new Cluster();

  private CommonFactory()
  {
  }

  public static synchronized CommonFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new CommonFactory();
    }
    return s_instance;
  }

  public Cluster getCluster()
  {
    return m_cluster;
  }
}
