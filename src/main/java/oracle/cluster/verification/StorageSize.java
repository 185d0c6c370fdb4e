package oracle.cluster.verification;

import java.text.DecimalFormat;

/**
 * A storage size: a number in a storage unit.
 */
public class StorageSize implements Comparable<StorageSize>
{
  private double m_size;

  private StorageUnit m_unit;

  public StorageSize(double size, StorageUnit unit)
  {
    m_size = size;
    m_unit = unit;
  }

  public double getSize()
  {
    return m_size;
  }

  public StorageUnit getUnit()
  {
    return m_unit;
  }

  /**
   * @return the size expressed in the given unit
   */
  public double sizeIn(StorageUnit unit)
  {
    return m_size * m_unit.getBytes() / unit.getBytes();
  }

  /**
   * Adds the given size to this one, keeping this one's unit.
   */
  public void add(StorageSize size)
  {
    m_size += size.sizeIn(m_unit);
  }

  public int compareTo(StorageSize other)
  {
    return Double.compare(sizeIn(StorageUnit.BYTE),
                          other.sizeIn(StorageUnit.BYTE));
  }

  public String toString()
  {
    return new DecimalFormat("0.####").format(m_size) + m_unit;
  }
}
