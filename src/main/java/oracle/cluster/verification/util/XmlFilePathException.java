/*
 * Checked exception that carries only a message text, passed to Exception.
 */
package oracle.cluster.verification.util;

public class XmlFilePathException extends Exception
{
  public XmlFilePathException(String msg)
  {
    super(msg);
  }
}
