package oracle.ops.verification.framework.network;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.verification.common.CVUException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvgMsgID;

/**
 * Discovers the network interfaces of the nodes and the cluster networks,
 * and matches the one against the other.
 *
 * The interfaces of a node are read with java.net.NetworkInterface: every
 * node of the stand-in cluster is served by this machine.
 * The cluster networks come from the CVU variable NETWORK_LIST (else
 * INTERCONNECT_LIST), a comma separated list of entries
 *     "if":subnet:type      (as GINetworkConstraints writes it)
 *     if/subnet:type
 * where "if" may be "*" for any interface, the subnet may carry "/prefix",
 * and type is public, cluster_interconnect (or private) or asm, several
 * types joined with '-'. Or they come from "oifcfg getif" of the Grid home.
 */
public class NetworkDataDiscovery {
	private static MessageBundle	s_gMsgBundle	= VerificationUtil.getMessageBundle("Prvg");

	/**
	 * Returns the network interfaces of each node: node -> networks. On
	 * failure the map lacks the node and the result set has the error.
	 */
	public static HashMap<String, Set<NetworkInfo>> getNodeNetworksMap(String[] nodes, ResultSet resultSet) {
		HashMap<String, Set<NetworkInfo>> nodeNetworksMap = new HashMap<String, Set<NetworkInfo>>();
		if (nodes == null || nodes.length == 0) {
			return nodeNetworksMap;
		}
		Set<NetworkInfo> localNetworks;
		try {
			localNetworks = discoverLocalNetworks();
		} catch (SocketException se) {
			Trace.out("Failed to read the network interfaces: " + se.getMessage());
			resultSet.addResult(nodes, 2);
			resultSet.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage(PrvgMsgID.NETWORK_INTERFACES_NOT_READ, true,
				new String[] { VerificationUtil.getLocalNode() }) + VerificationConstants.LSEP + se.getMessage()));
			return nodeNetworksMap;
		}
		for (String node : nodes) {
			if (localNetworks.isEmpty()) {
				resultSet.addResult(node, 2);
				resultSet.addErrorDescription(node, new ErrorDescription(s_gMsgBundle.getMessage(PrvgMsgID.NO_NETWORK_INTERFACE_ON_NODE, true,
					new String[] { node })));
				continue;
			}
			nodeNetworksMap.put(node, new LinkedHashSet<NetworkInfo>(localNetworks));
		}
		return nodeNetworksMap;
	}

	/**
	 * Reads this machine's network interfaces, leaving out loopback and
	 * link-local addresses.
	 */
	private static Set<NetworkInfo> discoverLocalNetworks() throws SocketException {
		Set<NetworkInfo> networks = new LinkedHashSet<NetworkInfo>();
		List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
		for (NetworkInterface nif : interfaces) {
			if (nif.isLoopback()) {
				continue;
			}
			boolean isUp = nif.isUp();
			for (InterfaceAddress ifAddr : nif.getInterfaceAddresses()) {
				InetAddress ip = ifAddr.getAddress();
				if (ip == null || ip.isLoopbackAddress() || ip.isLinkLocalAddress()) {
					continue;
				}
				if (ip instanceof Inet6Address) {
					// drop the scope so that the address compares with configured ones
					try {
						ip = InetAddress.getByAddress(ip.getAddress());
					} catch (UnknownHostException uhe) {
						continue;
					}
				}
				InetAddress mask = NetworkInfo.getMaskOfPrefix(ifAddr.getNetworkPrefixLength(), ip.getAddress().length);
				InetAddress subnet = NetworkInfo.getSubnetOf(ip, mask);
				networks.add(new NetworkInfo(nif.getName(), ip, subnet, mask, 0, isUp));
			}
		}
		Trace.out("Discovered " + networks.size() + " network interface addresses on the local node");
		return networks;
	}

	/**
	 * Returns the cluster networks given by the CVU variable NETWORK_LIST,
	 * else INTERCONNECT_LIST.
	 *
	 * @throws CVUException if the variable holds an entry that cannot be read
	 */
	public static Set<NetworkInfo> getClusterNetworksFromCVUVariable(ResultSet resultSet) throws CVUException {
		String varName = CVUVariableConstants.NETWORK_LIST.toString();
		String networkList = CVUVariables.getValue(CVUVariableConstants.NETWORK_LIST);
		if (!VerificationUtil.isStringGood(networkList)) {
			varName = CVUVariableConstants.INTERCONNECT_LIST.toString();
			networkList = CVUVariables.getValue(CVUVariableConstants.INTERCONNECT_LIST);
		}
		Set<NetworkInfo> clusterNetworks = new LinkedHashSet<NetworkInfo>();
		if (!VerificationUtil.isStringGood(networkList)) {
			Trace.out("Neither NETWORK_LIST nor INTERCONNECT_LIST is set");
			resultSet.addResult(VerificationUtil.getLocalNode(), 2);
			resultSet.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage(PrvgMsgID.CLUSTER_NETWORKS_NOT_SET, true)));
			return clusterNetworks;
		}
		Trace.out("Reading the cluster networks from " + varName + "='" + networkList + "'");
		Map<String, NetworkInfo> networkMap = new LinkedHashMap<String, NetworkInfo>();
		for (String entry : networkList.split(",")) {
			if (entry.trim().length() == 0) {
				continue;
			}
			NetworkInfo network = parseNetworkListEntry(entry.trim());
			if (network == null) {
				throw new CVUException(s_gMsgBundle.getMessage(PrvgMsgID.NETWORK_LIST_ENTRY_INVALID, true,
					new String[] { entry.trim(), varName }));
			}
			addClusterNetwork(networkMap, network);
		}
		clusterNetworks.addAll(fillSubnetMasks(networkMap.values()));
		return clusterNetworks;
	}

	/**
	 * Reads one entry of a network list; returns null if it cannot be read.
	 */
	private static NetworkInfo parseNetworkListEntry(String entry) {
		String ifName;
		String rest;
		if (entry.startsWith("\"")) {
			int endQuote = entry.indexOf('"', 1);
			if (endQuote < 0 || endQuote + 1 >= entry.length()) {
				return null;
			}
			ifName = entry.substring(1, endQuote);
			rest = entry.substring(endQuote + 1);
			if (!rest.startsWith(":") && !rest.startsWith("/")) {
				return null;
			}
			rest = rest.substring(1);
		} else {
			int sep = indexOfAny(entry, ":/");
			if (sep <= 0) {
				return null;
			}
			ifName = entry.substring(0, sep);
			rest = entry.substring(sep + 1);
		}
		int typeSep = rest.lastIndexOf(':');
		if (typeSep <= 0 || typeSep + 1 >= rest.length()) {
			return null;
		}
		String subnetStr = rest.substring(0, typeSep).trim();
		int networkType = 0;
		for (String typeStr : rest.substring(typeSep + 1).split("-")) {
			NetworkConstants.NetworkType type = NetworkConstants.NetworkType.getMember(typeStr);
			if (type == null) {
				Trace.out("Unknown network type '" + typeStr + "' in entry " + entry);
				return null;
			}
			networkType |= type.getValue();
		}
		return createClusterNetwork(ifName.trim(), subnetStr, networkType);
	}

	private static int indexOfAny(String str, String chars) {
		for (int i = 0; i < str.length(); i++) {
			if (chars.indexOf(str.charAt(i)) >= 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Creates a cluster network from "subnet" or "subnet/prefix"; returns
	 * null if the subnet is not an IP address.
	 */
	private static NetworkInfo createClusterNetwork(String ifName, String subnetStr, int networkType) {
		String prefixStr = null;
		int slash = subnetStr.indexOf('/');
		if (slash > 0) {
			prefixStr = subnetStr.substring(slash + 1).trim();
			subnetStr = subnetStr.substring(0, slash).trim();
		}
		// only numeric addresses: no name lookup for a subnet
		if (!subnetStr.matches("[0-9.]+|[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*")) {
			return null;
		}
		try {
			InetAddress subnet = InetAddress.getByName(subnetStr);
			InetAddress mask = null;
			if (prefixStr != null) {
				mask = NetworkInfo.getMaskOfPrefix(Integer.parseInt(prefixStr), subnet.getAddress().length);
				subnet = NetworkInfo.getSubnetOf(subnet, mask);
			}
			if (ifName.length() == 0 || ifName.equals("*")) {
				ifName = null;
			}
			return new NetworkInfo(ifName, null, subnet, mask, networkType, true);
		} catch (UnknownHostException uhe) {
			return null;
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Adds a cluster network, joining its types with those of an equal
	 * network (same interface and subnet) already there.
	 */
	private static void addClusterNetwork(Map<String, NetworkInfo> networkMap, NetworkInfo network) {
		String key = network.getInterfaceName() + "|" + network.getSubnetAsString();
		NetworkInfo existing = networkMap.get(key);
		if (existing != null) {
			network = existing.withNetworkType(existing.getNetworkType() | network.getNetworkType());
		}
		networkMap.put(key, network);
	}

	/**
	 * Gives a cluster network with no subnet mask the mask of a local
	 * interface on the same subnet, if there is one.
	 */
	private static List<NetworkInfo> fillSubnetMasks(Collection<NetworkInfo> networks) {
		List<NetworkInfo> filled = new ArrayList<NetworkInfo>();
		Set<NetworkInfo> localNetworks = null;
		for (NetworkInfo network : networks) {
			if (network.getSubnetMask() == null) {
				if (localNetworks == null) {
					try {
						localNetworks = discoverLocalNetworks();
					} catch (SocketException se) {
						Trace.out("Failed to read the network interfaces: " + se.getMessage());
						localNetworks = new HashSet<NetworkInfo>();
					}
				}
				for (NetworkInfo localNet : localNetworks) {
					if (network.getSubnet().equals(localNet.getSubnet())) {
						network = network.withSubnetMask(localNet.getSubnetMask());
						break;
					}
				}
			}
			filled.add(network);
		}
		return filled;
	}

	/**
	 * Returns the cluster networks that "oifcfg getif" of the Grid home
	 * reports, one per line: interface subnet scope type[,type...].
	 */
	public static Set<NetworkInfo> getClusterNetworksFromOifcfg(ResultSet resultSet) {
		Set<NetworkInfo> clusterNetworks = new LinkedHashSet<NetworkInfo>();
		String localNode = VerificationUtil.getLocalNode();
		String crsHome = VerificationUtil.getCRSHome();
		if (!VerificationUtil.isStringGood(crsHome)) {
			Trace.out("CRS home is not known; cannot run oifcfg");
			resultSet.addResult(localNode, 2);
			resultSet.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage(PrvgMsgID.CLUSTER_NETWORKS_NO_GRID_HOME, true)));
			return clusterNetworks;
		}
		String cmd = crsHome + VerificationConstants.FSEP + "bin" + VerificationConstants.FSEP + "oifcfg getif";
		ResultSet cmdResultSet = new ResultSet();
		Hashtable output = new GlobalExecution().runExeWithOutput(new String[] { localNode }, cmd, cmdResultSet);
		cmdResultSet.setStatus();
		Result result = cmdResultSet.getResult(localNode);
		String rawOut = (output != null) ? (String) output.get(localNode) : null;
		String cmdOut = (rawOut != null) ? VerificationUtil.fetchVerificationValue(rawOut) : null;
		String exitStat = (rawOut != null) ? VerificationUtil.fetchVerificationResult(rawOut) : null;
		if (result == null || result.getStatus() != 1 || !"0".equals(exitStat) || cmdOut == null) {
			Trace.out("'" + cmd + "' failed on node " + localNode + ": " + rawOut);
			resultSet.addResultSetData(cmdResultSet);
			resultSet.addResult(localNode, 2);
			resultSet.addErrorDescription(new ErrorDescription(s_gMsgBundle.getMessage(PrvgMsgID.CLUSTER_NETWORKS_OIFCFG_FAILED, true,
				new String[] { cmd, localNode }) + (cmdOut != null ? VerificationConstants.LSEP + cmdOut : "")));
			return clusterNetworks;
		}
		Map<String, NetworkInfo> networkMap = new LinkedHashMap<String, NetworkInfo>();
		for (String line : cmdOut.split("\\r?\\n")) {
			String[] tokens = line.trim().split("\\s+");
			if (tokens.length < 4) {
				Trace.out("Skipping oifcfg line '" + line + "'");
				continue;
			}
			int networkType = 0;
			for (String typeStr : tokens[3].split(",")) {
				NetworkConstants.NetworkType type = NetworkConstants.NetworkType.getMember(typeStr);
				if (type != null) {
					networkType |= type.getValue();
				} else {
					Trace.out("Unknown network type '" + typeStr + "' in oifcfg line '" + line + "'");
				}
			}
			NetworkInfo network = createClusterNetwork(tokens[0], tokens[1], networkType);
			if (network == null) {
				Trace.out("Skipping oifcfg line '" + line + "'");
				continue;
			}
			addClusterNetwork(networkMap, network);
		}
		clusterNetworks.addAll(fillSubnetMasks(networkMap.values()));
		return clusterNetworks;
	}

	/**
	 * Returns true if any of the networks has the given type value.
	 */
	public static boolean hasNetworkTypeInClusterNetworks(Set<NetworkInfo> clusterNetworks, int networkType) {
		if (clusterNetworks == null) {
			return false;
		}
		for (NetworkInfo network : clusterNetworks) {
			if (network.hasNetworkType(networkType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the networks that have the given type.
	 */
	public static Set<NetworkInfo> getClusterNetworksByType(Set<NetworkInfo> clusterNetworks, NetworkConstants.NetworkType type) {
		Set<NetworkInfo> networks = new LinkedHashSet<NetworkInfo>();
		if (clusterNetworks == null) {
			return networks;
		}
		for (NetworkInfo network : clusterNetworks) {
			if (network.hasNetworkType(type.getValue())) {
				networks.add(network);
			}
		}
		return networks;
	}

	/**
	 * Returns the type names of each network, one entry per network; with
	 * log set they are also written to the log.
	 */
	public static List<String> getClusterNetworkTypes(Set<NetworkInfo> clusterNetworks, boolean log) {
		List<String> types = new ArrayList<String>();
		if (clusterNetworks == null) {
			return types;
		}
		for (NetworkInfo network : clusterNetworks) {
			String typeStr = VerificationUtil.strList2List(network.getNetworkTypeNames());
			types.add(typeStr);
			if (log) {
				VerificationUtil.traceAndLog("Network " + network.getInterfaceName() + " " + network.getSubnetAsString() + " : " + typeStr);
			}
		}
		return types;
	}

	/**
	 * Returns the interface names of the networks (without duplicates).
	 */
	public static List<String> getClusterNetworkNames(Set<NetworkInfo> networks) {
		List<String> names = new ArrayList<String>();
		if (networks == null) {
			return names;
		}
		for (NetworkInfo network : networks) {
			String name = network.getInterfaceName();
			if (name != null && !names.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	/**
	 * Returns the subnets of the networks as strings (without duplicates).
	 */
	public static List<String> getClusterNetworkSubnets(Set<NetworkInfo> networks) {
		List<String> subnets = new ArrayList<String>();
		if (networks == null) {
			return subnets;
		}
		for (NetworkInfo network : networks) {
			String subnet = network.getSubnetAsString();
			if (subnet != null && !subnets.contains(subnet)) {
				subnets.add(subnet);
			}
		}
		return subnets;
	}

	/**
	 * Returns true if the node interface is on the cluster network: same
	 * subnet, same mask if the cluster network has one, and same interface
	 * name unless the cluster network is for any interface.
	 */
	private static boolean isOnClusterNetwork(NetworkInfo nodeNetwork, NetworkInfo clusterNetwork) {
		if (nodeNetwork.getSubnet() == null || !nodeNetwork.getSubnet().equals(clusterNetwork.getSubnet())) {
			return false;
		}
		if (clusterNetwork.getSubnetMask() != null && !clusterNetwork.getSubnetMask().equals(nodeNetwork.getSubnetMask())) {
			return false;
		}
		return clusterNetwork.getInterfaceName() == null
			|| clusterNetwork.getInterfaceName().equals(nodeNetwork.getInterfaceName());
	}

	/**
	 * Returns the node's interfaces that are on one of the cluster networks,
	 * each with the type of its cluster network(s).
	 */
	private static Set<NetworkInfo> matchNetworks(Set<NetworkInfo> nodeNetworks, Set<NetworkInfo> clusterNetworks) {
		Set<NetworkInfo> matching = new LinkedHashSet<NetworkInfo>();
		for (NetworkInfo nodeNetwork : nodeNetworks) {
			int networkType = 0;
			boolean matched = false;
			for (NetworkInfo clusterNetwork : clusterNetworks) {
				if (isOnClusterNetwork(nodeNetwork, clusterNetwork)) {
					matched = true;
					networkType |= clusterNetwork.getNetworkType();
				}
			}
			if (matched) {
				matching.add(nodeNetwork.withNetworkType(networkType));
			}
		}
		return matching;
	}

	/**
	 * Returns the interfaces of the node that are on the cluster networks.
	 * A node that is not in the map is an error in the result set.
	 */
	public static Set<NetworkInfo> getMatchingNetworksOnNode(HashMap<String, Set<NetworkInfo>> nodeNetworksMap, Set<NetworkInfo> clusterNetworks,
		String node, ResultSet resultSet) {
		Set<NetworkInfo> nodeNetworks = (nodeNetworksMap != null) ? nodeNetworksMap.get(node) : null;
		if (nodeNetworks == null) {
			Trace.out("No network information for node " + node);
			resultSet.addResult(node, 2);
			resultSet.addErrorDescription(node, new ErrorDescription(s_gMsgBundle.getMessage(PrvgMsgID.NODE_NETWORKS_NOT_KNOWN, true,
				new String[] { node })));
			return new LinkedHashSet<NetworkInfo>();
		}
		if (clusterNetworks == null) {
			return new LinkedHashSet<NetworkInfo>();
		}
		return matchNetworks(nodeNetworks, clusterNetworks);
	}

	/**
	 * Returns node -> the node's interfaces on the cluster networks, for the
	 * given nodes that have any.
	 */
	public static HashMap<String, Set<NetworkInfo>> getMatchingNodeNetworksMapOnNodes(HashMap<String, Set<NetworkInfo>> nodeNetworksMap,
		Set<NetworkInfo> clusterNetworks, String[] nodes) {
		HashMap<String, Set<NetworkInfo>> matchingMap = new HashMap<String, Set<NetworkInfo>>();
		if (nodeNetworksMap == null || clusterNetworks == null || nodes == null) {
			return matchingMap;
		}
		for (String node : nodes) {
			Set<NetworkInfo> nodeNetworks = nodeNetworksMap.get(node);
			if (nodeNetworks == null) {
				continue;
			}
			Set<NetworkInfo> matching = matchNetworks(nodeNetworks, clusterNetworks);
			if (!matching.isEmpty()) {
				matchingMap.put(node, matching);
			}
		}
		return matchingMap;
	}

	/**
	 * Returns the networks whose interface is up.
	 */
	public static Set<NetworkInfo> getNetworksWithStatusUp(Set<NetworkInfo> networks) {
		Set<NetworkInfo> upNetworks = new LinkedHashSet<NetworkInfo>();
		if (networks == null) {
			return upNetworks;
		}
		for (NetworkInfo network : networks) {
			if (network.isUp()) {
				upNetworks.add(network);
			}
		}
		return upNetworks;
	}

	/**
	 * Checks that every node has an interface that is up on each of the
	 * networks. The nodes that have them are added to validNodeList; the
	 * others get status 3 and an error in the result set.
	 *
	 * @param nodeNetworksMap node -> interfaces, or null to discover them
	 * @param networks        the networks to look for, or null for the
	 *                        public cluster networks (or, when no public
	 *                        network is known, any interface that is up)
	 * @param checkName       name of the check, for the messages
	 * @return true if at least one node has the networks
	 */
	public static boolean checkForNetworkExistenceOnAllNodes(HashMap<String, Set<NetworkInfo>> nodeNetworksMap, Set<NetworkInfo> networks,
		String[] nodes, Set<String> validNodeList, ResultSet resultSet, String checkName) {
		Trace.out("Checking network existence on nodes " + VerificationUtil.strArr2List(nodes) + " for " + checkName);
		if (nodeNetworksMap == null) {
			ResultSet discoveryResultSet = new ResultSet();
			nodeNetworksMap = getNodeNetworksMap(nodes, discoveryResultSet);
			if (discoveryResultSet.anyFailure()) {
				resultSet.addResultSetData(discoveryResultSet);
			}
		}
		if (networks == null) {
			ResultSet networksResultSet = new ResultSet();
			networks = NetworkUtility.getPublicClusterNetworks(nodes, networksResultSet);
			if (!NetworkUtility.isNetworksSetGood(networks)) {
				Trace.out("No public cluster network is known; looking for any interface that is up");
			}
		}
		for (String node : nodes) {
			Set<NetworkInfo> nodeNetworks = nodeNetworksMap.get(node);
			if (nodeNetworks == null) {
				continue;
			}
			List<String> missingSubnets = new ArrayList<String>();
			if (NetworkUtility.isNetworksSetGood(networks)) {
				for (NetworkInfo network : networks) {
					Set<NetworkInfo> single = new HashSet<NetworkInfo>();
					single.add(network);
					if (getNetworksWithStatusUp(matchNetworks(nodeNetworks, single)).isEmpty()) {
						missingSubnets.add((network.getInterfaceName() != null ? network.getInterfaceName() + ":" : "")
							+ network.getSubnetAsString());
					}
				}
			} else if (getNetworksWithStatusUp(nodeNetworks).isEmpty()) {
				missingSubnets.add("*");
			}
			if (missingSubnets.isEmpty()) {
				validNodeList.add(node);
			} else {
				String msg = s_gMsgBundle.getMessage(PrvgMsgID.NODE_NETWORKS_NOT_UP, true,
					new String[] { node, VerificationUtil.strList2List(missingSubnets), checkName });
				Trace.out(msg);
				resultSet.addResult(node, 3);
				resultSet.addErrorDescription(node, new ErrorDescription(msg));
			}
		}
		return !validNodeList.isEmpty();
	}
}
