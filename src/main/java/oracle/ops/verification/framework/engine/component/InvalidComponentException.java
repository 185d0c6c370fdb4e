/*
 * Signals a component name the factory does not recognize.
 */
package oracle.ops.verification.framework.engine.component;

public class InvalidComponentException extends Exception
{
  public InvalidComponentException(String msg)
  {
    super(msg);
  }
}
