package oracle.cluster.verification;

/**
 * Shell resources whose limits are checked; the item name is the name used
 * in limits configuration and in the CVU profile.
 */
public enum ShellResourceType
{
  MAX_FILEDESC("nofile"),
  MAX_PROC("nproc"),
  MAX_STACK_SIZE("stack");

  private String m_itemName;

  private ShellResourceType(String itemName)
  {
    m_itemName = itemName;
  }

  public String getItemName()
  {
    return m_itemName;
  }
}
