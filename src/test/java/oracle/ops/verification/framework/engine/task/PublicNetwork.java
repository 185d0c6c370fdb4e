package oracle.ops.verification.framework.engine.task;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

/**
 * This machine's first IPv4 address on an interface that is up (not
 * loopback), as the cluster network of a test, and a hosts file that names
 * addresses for a test run.
 */
class PublicNetwork
{
  final String ifName;

  final String ip;

  final String subnet;

  /**
   * Takes the first IPv4 address of the first interface, in enumeration order, that is up and not
   * loopback. If there is none, an IllegalStateException is thrown.
   */
  PublicNetwork() throws Exception
  {
    for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
    {
      if (!nif.isUp() || nif.isLoopback())
      {
        continue;
      }
      for (InterfaceAddress ifAddr : nif.getInterfaceAddresses())
      {
        if (ifAddr.getAddress() instanceof Inet4Address)
        {
          byte[] addr = ifAddr.getAddress().getAddress();
          // A prefix of 0 needs its own case because Java takes an int shift count mod 32: -1 <<
          // 32 is -1, an all-ones mask, not zero.
          int mask = ifAddr.getNetworkPrefixLength() == 0 ? 0
            : -1 << (32 - ifAddr.getNetworkPrefixLength());
          for (int i = 0; i < 4; i++)
          {
            addr[i] &= mask >> (24 - 8 * i);
          }
          ifName = nif.getName();
          ip = ifAddr.getAddress().getHostAddress();
          subnet = InetAddress.getByAddress(addr).getHostAddress();
          return;
        }
      }
    }
    throw new IllegalStateException("no IPv4 network interface is up");
  }

  /**
   * @return this network as an INTERCONNECT_LIST entry of the given types
   */
  String networkList(String types)
  {
    return "\"" + ifName + "\":" + subnet + ":" + types;
  }

  /**
   * Makes the JVM of a run resolve names from a copy of /etc/hosts with the
   * given lines added.
   */
  static void hosts(Map<String, String> env, Path dir, String lines)
    throws Exception
  {
    Path hosts = dir.resolve("hosts");
    // The system hosts file is copied in first, because jdk.net.hosts.file replaces normal name
    // resolution entirely and the node names must still resolve.
    Files.writeString(hosts, Files.readString(Path.of("/etc/hosts")) + "\n"
                      + lines + "\n");
    // JAVA_TOOL_OPTIONS carries the property into the JVM of the run; it overwrites any value
    // already in env.
    env.put("JAVA_TOOL_OPTIONS", "-Djdk.net.hosts.file=" + hosts);
  }
}
