package oracle.cluster.verification.fixup;

/**
 * Whether fixups are to be generated for failed checks.
 */
public class FixupUtility
{
  private static boolean s_defaultFixupRequirement = false;

  public static void setDefaultFixupRequirement(boolean fixupRequired)
  {
    s_defaultFixupRequirement = fixupRequired;
  }

  public static boolean getDefaultFixupRequirement()
  {
    return s_defaultFixupRequirement;
  }
}
