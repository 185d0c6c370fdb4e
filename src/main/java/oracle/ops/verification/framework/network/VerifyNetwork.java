package oracle.ops.verification.framework.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvgMsgID;

/**
 * Network checks run from this node: reachability of addresses and the NIC
 * bind order (Windows).
 */
public class VerifyNetwork {
	private static final int	s_reachTimeoutMillis	= 3000;
	private static MessageBundle	s_gMsgBundle			= VerificationUtil.getMessageBundle("Prvg");
	// the IPv4 interfaces in bind order (lowest metric first), one line each:
	// <interface>,<adapter>,<index>,IPV4=<addrs>,IPV6=<addrs>,METRIC=<n>
	private static final String	NIC_BIND_ORDER_CMD		= "powershell -NoProfile -Command \"Get-NetIPInterface -AddressFamily IPv4"
		+ " | Sort-Object InterfaceMetric | ForEach-Object { $a = Get-NetIPAddress -InterfaceIndex $_.ifIndex;"
		+ " $_.InterfaceAlias + ',' + (Get-NetAdapter -InterfaceIndex $_.ifIndex -ErrorAction SilentlyContinue).InterfaceDescription"
		+ " + ',' + $_.ifIndex + ',IPV4=' + (($a | Where-Object AddressFamily -eq IPv4).IPAddress -join ' ')"
		+ " + ',IPV6=' + (($a | Where-Object AddressFamily -eq IPv6).IPAddress -join ' ') + ',METRIC=' + $_.InterfaceMetric }\"";

	/**
	 * Checks whether each address is reachable from the local node (ICMP
	 * echo, or a TCP connection to the echo port when ICMP is not allowed).
	 *
	 * @param addresses  IP addresses or host names to check
	 * @param reachable  set per address: true if reachable
	 * @param errors     set per address that is not reachable: the reason
	 * @return true if all addresses are reachable
	 * @throws NetworkException if the check itself could not be done
	 */
	public boolean checkReachFromLocalNode(String[] addresses, boolean[] reachable, String[] errors) throws NetworkException {
		if (addresses == null || reachable == null || errors == null
			|| reachable.length < addresses.length || errors.length < addresses.length) {
			throw new NetworkException("Invalid arguments for the reachability check: the address, status and error arrays do not match.");
		}
		String localNode = VerificationUtil.getLocalNode();
		boolean allReachable = true;
		for (int i = 0; i < addresses.length; i++) {
			reachable[i] = false;
			errors[i] = null;
			try {
				InetAddress address = InetAddress.getByName(addresses[i]);
				reachable[i] = address.isReachable(s_reachTimeoutMillis);
				if (!reachable[i]) {
					errors[i] = s_gMsgBundle.getMessage(PrvgMsgID.ADDRESS_NOT_REACHABLE, true, new String[] { addresses[i], localNode });
				}
			} catch (UnknownHostException uhe) {
				errors[i] = s_gMsgBundle.getMessage(PrvgMsgID.ADDRESS_NOT_RESOLVED, true, new String[] { addresses[i], localNode });
			} catch (IOException ioe) {
				throw new NetworkException(s_gMsgBundle.getMessage(PrvgMsgID.REACHABILITY_CHECK_FAILED, true,
					new String[] { addresses[i], localNode }) + VerificationConstants.LSEP + ioe.getMessage(), ioe);
			}
			Trace.out("Address " + addresses[i] + " reachable from " + localNode + ": " + reachable[i]);
			allReachable = allReachable && reachable[i];
		}
		return allReachable;
	}

	/**
	 * Returns node -> the node's network adapters in bind order, one line per
	 * adapter: "<interface> <adapter> ... IPV4=<addrs> IPV6=<addrs> METRIC=<n>".
	 * The bind order exists on Windows only; elsewhere each node gets status
	 * 6 (not applicable) and the map is empty. A node where the adapters
	 * cannot be read gets status 2 and is left out.
	 */
	public HashMap<String, Vector> getNICBindOrder(String[] nodes, ResultSet resultSet) {
		HashMap<String, Vector> nodeNICInfo = new HashMap<String, Vector>();
		if (!VerificationUtil.isPlatformWindows()) {
			Trace.out("NIC bind order applies to Windows only");
			resultSet.addResult(nodes, 6);
			return nodeNICInfo;
		}
		Hashtable<String, String> output = new GlobalExecution().runExeWithOutput(nodes, NIC_BIND_ORDER_CMD, resultSet);
		for (String node : nodes) {
			String value = VerificationUtil.fetchVerificationValue(output.get(node));
			if (!"0".equals(VerificationUtil.fetchVerificationResult(output.get(node)))) {
				Trace.out("'" + NIC_BIND_ORDER_CMD + "' failed on node " + node + ": " + value);
				resultSet.addResult(node, 2);
				continue;
			}
			nodeNICInfo.put(node, new Vector<String>(Arrays.asList(value.split("\\r?\\n"))));
		}
		return nodeNICInfo;
	}
}
