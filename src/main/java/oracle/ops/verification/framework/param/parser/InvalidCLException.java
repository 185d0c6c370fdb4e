/*
 * Checked exception carrying a validator's message about an invalid option value.
 */
package oracle.ops.verification.framework.param.parser;

public class InvalidCLException extends Exception
{
  public InvalidCLException(String msg)
  {
    super(msg);
  }
}
