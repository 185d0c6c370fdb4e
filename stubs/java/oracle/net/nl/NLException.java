// Replacement for the Oracle Net parameter-file exception (oracle.net.nl), written for this project from its callers.
package oracle.net.nl;

/**
 * A parameter file (sqlnet.ora style) that cannot be read.
 */
public class NLException extends Exception
{
  public NLException(String msg)
  {
    super(msg);
  }
}
