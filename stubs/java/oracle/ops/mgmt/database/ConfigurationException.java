// Replacement for the Oracle database-management ConfigurationException, written for this project from its callers.
package oracle.ops.mgmt.database;

/**
 * A configuration value (such as a version string) is not valid.
 */
public class ConfigurationException extends Exception
{
  public ConfigurationException(String msg)
  {
    super(msg);
  }
}
