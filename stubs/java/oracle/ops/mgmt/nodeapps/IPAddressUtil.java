// Replacement for the Oracle node-applications IPAddressUtil, written for this project from its callers.
package oracle.ops.mgmt.nodeapps;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * IP address string helpers.
 */
public class IPAddressUtil
{
  public enum IPAddrType { IPv4, IPv6 }

  private static final String IPV4_OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

  private static final String IPV4_PATTERN = IPV4_OCTET + "(\\." + IPV4_OCTET + "){3}";

  public static boolean isIPv4AddressString(String addr)
  {
    return addr != null && addr.trim().matches(IPV4_PATTERN);
  }

  public static boolean isIPv6AddressString(String addr)
  {
    if (addr == null || addr.indexOf(':') < 0)
    {
      return false;
    }
    try
    {
      // a literal containing ':' is parsed, never looked up
      return InetAddress.getByName(addr.trim()) instanceof Inet6Address;
    }
    catch (UnknownHostException | SecurityException e)
    {
      return false;
    }
  }

  /**
   * @return the IPv6 netmask for the prefix length, e.g. 64 gives ffff:ffff:ffff:ffff::
   */
  public static InetAddress getIPv6Mask(int prefixLength) throws IPAddressException
  {
    if (prefixLength < 0 || prefixLength > 128)
    {
      throw new IPAddressException("Invalid IPv6 prefix length: " + prefixLength);
    }
    byte[] mask = new byte[16];
    for (int i = 0; i < prefixLength; i++)
    {
      mask[i / 8] |= (byte) (0x80 >> (i % 8));
    }
    try
    {
      return Inet6Address.getByAddress(null, mask, -1);
    }
    catch (UnknownHostException uhe)
    {
      throw new IPAddressException("Cannot build the IPv6 mask for prefix length " + prefixLength + ": " + uhe.getMessage());
    }
  }

  /**
   * @return the address type named by the string (IPv4/IPv6, any case), or null
   */
  public static IPAddrType getIPAddrTypeMember(String name)
  {
    if (name != null)
    {
      for (IPAddrType type : IPAddrType.values())
      {
        if (type.name().equalsIgnoreCase(name.trim()))
        {
          return type;
        }
      }
    }
    return null;
  }

  /**
   * @return the type of the address (or subnet) string, or null if it is neither
   */
  public static IPAddrType getIPAddrTypeFromIPAddress(String addr)
  {
    if (isIPv4AddressString(addr))
    {
      return IPAddrType.IPv4;
    }
    if (isIPv6AddressString(addr))
    {
      return IPAddrType.IPv6;
    }
    return null;
  }
}
