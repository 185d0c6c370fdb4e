package oracle.cluster.verification;

/**
 * Units of storage size; toString() gives the unit's short form.
 */
public enum StorageUnit
{
  BYTE("B", 1d),
  KBYTE("KB", 1024d),
  MBYTE("MB", 1024d * 1024d),
  GBYTE("GB", 1024d * 1024d * 1024d),
  TBYTE("TB", 1024d * 1024d * 1024d * 1024d);

  private String m_name;

  private double m_bytes;

  private StorageUnit(String name, double bytes)
  {
    m_name = name;
    m_bytes = bytes;
  }

  double getBytes()
  {
    return m_bytes;
  }

  public String toString()
  {
    return m_name;
  }
}
