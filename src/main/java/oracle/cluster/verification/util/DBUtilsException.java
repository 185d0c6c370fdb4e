/*
 * Checked exception with a message, thrown by DBUtils when srvctl or inventory reading fails.
 */
package oracle.cluster.verification.util;

public class DBUtilsException extends Exception
{
  public DBUtilsException(String msg)
  {
    super(msg);
  }
}
