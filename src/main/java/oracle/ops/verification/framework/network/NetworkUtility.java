package oracle.ops.verification.framework.network;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.common.CVUException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Helpers over the cluster networks and the network discovery results.
 */
public class NetworkUtility {

	/**
	 * Returns the cluster networks: from the CVU variable NETWORK_LIST or
	 * INTERCONNECT_LIST when one is set, else from oifcfg of the Grid home
	 * when there is one, else none.
	 *
	 * @throws CVUException if the CVU variable cannot be read
	 */
	public static Set<NetworkInfo> getNetworkInfo(ResultSet resultSet) throws CVUException {
		if (VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.NETWORK_LIST))
			|| VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.INTERCONNECT_LIST))) {
			return NetworkDataDiscovery.getClusterNetworksFromCVUVariable(resultSet);
		}
		String crsHome = VerificationUtil.getCRSHome();
		if (VerificationUtil.isStringGood(crsHome)
			&& new File(crsHome + VerificationConstants.FSEP + "bin" + VerificationConstants.FSEP + "oifcfg").exists()) {
			return NetworkDataDiscovery.getClusterNetworksFromOifcfg(resultSet);
		}
		Trace.out("No cluster network information: no network list is set and there is no Grid home with oifcfg");
		return new LinkedHashSet<NetworkInfo>();
	}

	/**
	 * Returns the public cluster networks. Failures go to the result set.
	 */
	public static Set<NetworkInfo> getPublicClusterNetworks(String[] nodes, ResultSet resultSet) {
		Set<NetworkInfo> clusterNetworks;
		try {
			clusterNetworks = getNetworkInfo(resultSet);
		} catch (CVUException cvuEx) {
			Trace.out("Failed to get the cluster networks: " + cvuEx.getMessage());
			resultSet.addResult(nodes, 2);
			resultSet.addErrorDescription(new ErrorDescription(cvuEx.getMessage()));
			return new LinkedHashSet<NetworkInfo>();
		}
		return NetworkDataDiscovery.getClusterNetworksByType(clusterNetworks, NetworkConstants.NetworkType.PUBLIC);
	}

	public static boolean isNetworksSetGood(Set<NetworkInfo> networks) {
		return networks != null && !networks.isEmpty();
	}

	public static boolean isNetworksMapGood(HashMap<String, Set<NetworkInfo>> nodeNetworksMap) {
		return nodeNetworksMap != null && !nodeNetworksMap.isEmpty();
	}

	/**
	 * Returns true if any of the networks is classified with the given type.
	 */
	public static boolean isNetworkTypeClassified(Set<NetworkInfo> networks, NetworkConstants.NetworkType type) {
		return NetworkDataDiscovery.hasNetworkTypeInClusterNetworks(networks, type.getValue());
	}

	/**
	 * Returns true if the network is an IPv4 one: its IP address decides when
	 * useIPAddress is set, else its subnet.
	 */
	public static boolean isIPV4(NetworkInfo network, boolean useIPAddress) {
		InetAddress address = useIPAddress ? network.getIPAddress() : network.getSubnet();
		return address instanceof Inet4Address;
	}

	/**
	 * Returns true if the network is an IPv6 one: its IP address decides when
	 * useIPAddress is set, else its subnet.
	 */
	public static boolean isIPV6(NetworkInfo network, boolean useIPAddress) {
		InetAddress address = useIPAddress ? network.getIPAddress() : network.getSubnet();
		return address instanceof Inet6Address;
	}

	/**
	 * Reports the errors of a network discovery: they are traced and logged,
	 * printed when verbose, and the results are added to the target result
	 * set if there is one.
	 */
	public static void reportResultSet(ResultSet networksResultSet, ResultSet targetResultSet, boolean verbose) {
		if (networksResultSet == null) {
			return;
		}
		// the global errors and those of each node, each message once
		Set<String> messages = new LinkedHashSet<String>();
		for (VerificationError error : networksResultSet.getErrors()) {
			messages.add(error.getErrorMessage());
		}
		Hashtable resultTable = networksResultSet.getResultTable();
		for (Object result : resultTable.values()) {
			for (VerificationError error : ((Result) result).getErrors()) {
				messages.add(error.getErrorMessage());
			}
		}
		for (String msg : messages) {
			VerificationUtil.traceAndLog(msg);
			if (verbose) {
				ReportUtil.printError(msg);
			}
		}
		if (targetResultSet != null) {
			targetResultSet.addResultSetData(networksResultSet);
		}
	}
}
