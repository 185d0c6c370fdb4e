/*
 * Checked exception that carries only the message handed to its single constructor.
 */
package oracle.ops.verification.framework.engine.stage;

public class InvalidStageException extends Exception
{
  public InvalidStageException(String msg)
  {
    super(msg);
  }
}
