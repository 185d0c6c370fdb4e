/*
 * Checked exception thrown when the cluster's databases cannot be listed.
 */
package oracle.cluster.verification.database;

public class DatabaseConnectInfoException extends Exception
{
  public DatabaseConnectInfoException(String msg)
  {
    super(msg);
  }
}
