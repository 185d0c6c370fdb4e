// Replacement for the Oracle ops Utils class, written for this project from its callers.
package oracle.ops.util;

/**
 * General utilities.
 */
public class Utils
{
  /**
   * @return true when running in a development environment: the system
   *         property or environment variable CV_DEVELOPMENT_ENV is "true"
   */
  public static boolean isDevelopmentEnv()
  {
    return Boolean.parseBoolean(System.getProperty("CV_DEVELOPMENT_ENV",
                                                   System.getenv("CV_DEVELOPMENT_ENV")));
  }
}
