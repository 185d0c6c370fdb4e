/*
 * Signals that a component could not be set up.
 */
package oracle.ops.verification.framework.engine.component;

public class ComponentInitException extends Exception
{
  public ComponentInitException(String msg)
  {
    super(msg);
  }
}
