/*
 * Checked exception carrying a message; Stage.init throws it when parameters are unavailable.
 */
package oracle.ops.verification.framework.engine.stage;

public class StageInitException extends Exception
{
  public StageInitException(String msg)
  {
    super(msg);
  }
}
