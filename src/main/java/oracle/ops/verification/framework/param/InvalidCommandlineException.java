/*
 * Checked exception that carries a command-line parse error, with the usage text already appended
 * by ParamManager.
 */
package oracle.ops.verification.framework.param;

public class InvalidCommandlineException extends Exception
{
  public InvalidCommandlineException(String msg)
  {
    super(msg);
  }
}
