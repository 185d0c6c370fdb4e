/*
 * Checked exception holding only a message, for a path rejected as invalid.
 */
package oracle.cluster.verification;

public class InvalidPathException extends Exception
{
  public InvalidPathException(String msg)
  {
    super(msg);
  }
}
