package oracle.ops.verification.framework.engine.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The farm health check verifies the SCAN named in the install
 * configuration file against this machine's public network.
 */
public class FarmCheckComponentTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  @Test
  public void summaryOfAFailingScan() throws Exception
  {
    String[] network = publicNetwork();
    Path config = m_tmp.newFile("install.rsp").toPath();
    Files.writeString(config, "SCAN_NAME=127.0.0.1\nNETWORK_LIST=\""
                      + network[0] + "\":" + network[1] + ":public\n");
    CluvfyRunner r = farmcheck("-file", config.toString());
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.contains("PRVG-11366 : The SCAN IP addresses "
      + "\"127.0.0.1\" of SCAN \"127.0.0.1\" are not on the public subnet \""
      + network[1] + "\"."));
    // The SCAN summary line must be followed directly by the overall status.
    assertTrue(r.output, r.output.contains(
      "SCAN:Single Client Access Name (SCAN):FAILED\nOVERALL_STATUS:FAILED"));

    r = farmcheck("-file", config.toString(), "-summary");
    assertEquals(r.output, 1, r.exitCode);
    // trim removes the surrounding blank lines, so with -summary the output must be exactly these
    // lines.
    assertEquals("Summary of results:\n\n"
                 + "SCAN:Single Client Access Name (SCAN):FAILED\n"
                 + "OVERALL_STATUS:FAILED", r.output.trim());
  }

  /** Without a SCAN name from the install configuration there is no SCAN check. */
  @Test
  public void scanNeedsTheNameFromTheInstallConfiguration() throws Exception
  {
    CluvfyRunner r = farmcheck();
    assertTrue(r.output, r.output.contains(
      "PRVG-11755 : The property \"SCAN_NAME\" is not defined"));
    // With no SCAN name, no SCAN summary line appears at all.
    assertFalse(r.output, r.output.contains("SCAN:"));
  }

  /**
   * Index 0 to 3 hold "comp farmcheck -n <local>,othernode", and the options are copied in from
   * index 4.
   */
  private CluvfyRunner farmcheck(String... options) throws Exception
  {
    String[] args = new String[4 + options.length];
    args[0] = "comp";
    args[1] = "farmcheck";
    args[2] = "-n";
    args[3] = CluvfyRunner.localNode() + ",othernode";
    System.arraycopy(options, 0, args, 4, options.length);
    return CluvfyRunner.run(args);
  }

  /**
   * @return the name and IPv4 subnet of an interface of this machine that
   *         is up
   */
  private static String[] publicNetwork() throws Exception
  {
    for (NetworkInterface nif :
         Collections.list(NetworkInterface.getNetworkInterfaces()))
    {
      // Skipping down and loopback interfaces means the chosen subnet can never contain 127.0.0.1.
      if (!nif.isUp() || nif.isLoopback())
      {
        continue;
      }
      for (InterfaceAddress ia : nif.getInterfaceAddresses())
      {
        if (ia.getAddress() instanceof Inet4Address)
        {
          int ip = ByteBuffer.wrap(ia.getAddress().getAddress()).getInt();
          int prefix = ia.getNetworkPrefixLength();
          int mask = (prefix == 0) ? 0 : -1 << (32 - prefix);
          byte[] subnet = ByteBuffer.allocate(4).putInt(ip & mask).array();
          // The first IPv4 address found wins, in the order the platform lists interfaces and
          // their addresses.
          return new String[] { nif.getName(),
                                InetAddress.getByAddress(subnet).getHostAddress() };
        }
      }
    }
    // This is reached when no up, non-loopback interface has an IPv4 address.
    throw new AssertionError("This machine has no IPv4 network");
  }
}
