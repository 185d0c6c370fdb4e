package oracle.cluster.verification.fixup;

/**
 * Whether fixups are to be generated for failed checks.
 */
public class FixupUtility
{
  private static boolean s_defaultFixupRequirement = false;

  private static boolean s_executeFixups = false;

  public static void setDefaultFixupRequirement(boolean fixupRequired)
  {
    s_defaultFixupRequirement = fixupRequired;
  }

  public static boolean getDefaultFixupRequirement()
  {
    return s_defaultFixupRequirement;
  }

  /**
   * @param executeFixups true when the fixups are also to be run on the
   *          nodes (-fixup), not only written into the fixup script
   */
  public static void setExecuteFixups(boolean executeFixups)
  {
    s_executeFixups = executeFixups;
  }

  public static boolean getExecuteFixups()
  {
    return s_executeFixups;
  }
}
