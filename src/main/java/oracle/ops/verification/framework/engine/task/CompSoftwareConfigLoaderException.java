/*
 * Checked exception carrying a message; CompsXMLParser throws it when comps.xml cannot be read.
 */
package oracle.ops.verification.framework.engine.task;

public class CompSoftwareConfigLoaderException extends Exception
{
  public CompSoftwareConfigLoaderException(String msg)
  {
    super(msg);
  }
}
