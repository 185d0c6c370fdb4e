// Replacement for the Oracle cluster upgrade-state enumeration, written for this project from its callers.
package oracle.cluster.common;

/**
 * Upgrade states of a cluster, as crsctl prints them in
 * "The cluster upgrade state is [...]".
 */
public enum ClusterUpgradeState
{
  NORMAL("NORMAL"),
  ROLLING_PATCH("ROLLING PATCH"),
  ROLLING_UPGRADE("ROLLING UPGRADE"),
  UPGRADE_FINAL("UPGRADE FINAL"),
  UPGRADE_AV_UPDATED("UPGRADE AV UPDATED");

  private String m_state;

  private ClusterUpgradeState(String state)
  {
    m_state = state;
  }

  public String getState()
  {
    return m_state;
  }

  public String toString()
  {
    return m_state;
  }

  /**
   * @return the state printed as the given text (case ignored), or null
   */
  public static ClusterUpgradeState getMember(String state)
  {
    for (ClusterUpgradeState s : values())
    {
      if (s.m_state.equalsIgnoreCase(state.trim()))
      {
        return s;
      }
    }
    return null;
  }
}
