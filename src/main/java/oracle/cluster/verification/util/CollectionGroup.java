package oracle.cluster.verification.util;

/**
 * Groups of values collected as a baseline.
 */
public enum CollectionGroup
{
  CRS_SOFTWARE_COLLECTION,
  DB_SOFTWARE_COLLECTION;

  /**
   * @return the group of the given ID (case ignored), else null
   */
  public static CollectionGroup getById(String id)
  {
    for (CollectionGroup group : values())
    {
      if (group.name().equalsIgnoreCase(id))
      {
        return group;
      }
    }
    return null;
  }
}
