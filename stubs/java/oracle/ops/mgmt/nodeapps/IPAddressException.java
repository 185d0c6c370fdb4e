// Replacement for the Oracle node-applications IPAddressException, written for this project from its callers.
package oracle.ops.mgmt.nodeapps;

/**
 * An IP address or mask could not be built or parsed.
 */
public class IPAddressException extends Exception
{
  public IPAddressException(String msg)
  {
    super(msg);
  }
}
