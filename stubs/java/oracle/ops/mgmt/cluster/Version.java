// Replacement for the Oracle cluster-management Version class, written for this project from its callers.
package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.database.ConfigurationException;

/**
 * A dotted numeric release version such as 19.0.0.0.0. new Version() is the
 * release of this software.
 */
public class Version
{
  private static final String CURRENT_VERSION = "19.0.0.0.0";

  private int[] m_parts;

  public Version()
  {
    this(parse(CURRENT_VERSION));
  }

  private Version(int[] parts)
  {
    m_parts = parts;
  }

  public static Version getVersion(String version) throws ConfigurationException
  {
    if (version == null || !version.trim().matches("[0-9]+(\\.[0-9]+)*"))
    {
      throw new ConfigurationException("Invalid version string: " + version);
    }
    return new Version(parse(version.trim()));
  }

  public static boolean isPre12c(Version version)
  {
    return version.part(0) < 12;
  }

  public static boolean isPre122(Version version)
  {
    return version.part(0) < 12 || (version.part(0) == 12 && version.part(1) < 2);
  }

  public String getMajorVersion()
  {
    return Integer.toString(m_parts[0]);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < m_parts.length; i++)
    {
      if (i > 0)
      {
        sb.append('.');
      }
      sb.append(m_parts[i]);
    }
    return sb.toString();
  }

  private int part(int idx)
  {
    return idx < m_parts.length ? m_parts[idx] : 0;
  }

  private static int[] parse(String version)
  {
    String[] tokens = version.split("\\.");
    int[] parts = new int[tokens.length];
    for (int i = 0; i < tokens.length; i++)
    {
      parts[i] = Integer.parseInt(tokens[i]);
    }
    return parts;
  }
}
