/*
 * Checked exception thrown when the shared parsed command line is requested before any instance
 * exists.
 */
package oracle.ops.verification.framework.param;

public class UninitializedParamManagerException extends Exception
{
  public UninitializedParamManagerException(String msg)
  {
    super(msg);
  }
}
