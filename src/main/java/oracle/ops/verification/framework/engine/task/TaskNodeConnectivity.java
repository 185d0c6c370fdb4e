/*
 * Checks, network by network, that nodes reach each other over TCP. performTask first settles the
 * networks: it uses the set given to setNetworksToConsider, or else all cluster networks. It then
 * discovers each node's networks, picks one up address per node on each network, and hands those
 * end points to checkTCPConnectivity. setFailed records each failure as a status in a map local to
 * performTask and as a message in m_nodeErrors. A final pass turns both into per-node results. The
 * static s_verifiedChecks set is shared by all instances and lets isVerified report networks as
 * already checked.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.command.TCPConCommand;
import oracle.cluster.verification.common.CVUException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.network.NetworkDataDiscovery;
import oracle.ops.verification.framework.network.NetworkInfo;
import oracle.ops.verification.framework.network.NetworkUtility;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvgMsgID;

/**
 * Checks TCP connectivity between the nodes on each cluster network: a TCP
 * server is started on every node's address on the network, and every node
 * connects from its address to the servers of the other nodes.
 * The networks checked, per node and task type, are remembered so that a
 * later check of the same kind can be skipped (isVerified).
 */
public class TaskNodeConnectivity extends Task
{
	/**
	 * Wrapped with Collections.synchronizedSet, so adds and lookups from different instances all
	 * go through one lock.
	 */
	private static Set<String>	s_verifiedChecks		= Collections.synchronizedSet(new HashSet<String>());

	private int					m_taskType				= 0;
	private Set<NetworkInfo>	m_networksToConsider	= null;
	/**
	 * Messages per node collected by setFailed; they are attached to that node's result at the end
	 * of performTask.
	 */
	private Map<String, List<String>>	m_nodeErrors	= new LinkedHashMap<String, List<String>>();

	public TaskNodeConnectivity(String[] nodeList) {
		super(nodeList);
	}

	/**
	 * Sets the kind of connectivity check this task is part of; checks are
	 * remembered per kind.
	 */
	public void setTaskType(int taskType) {
		m_taskType = taskType;
	}

	/**
	 * Sets the cluster networks to check; without them all cluster networks
	 * are checked.
	 */
	public void setNetworksToConsider(Set<NetworkInfo> networksToConsider) {
		m_networksToConsider = networksToConsider;
	}

	/**
	 * Returns true if a connectivity check of the given kind already checked
	 * each of the networks on each of the nodes.
	 */
	public static boolean isVerified(String[] nodes, Set<NetworkInfo> networks, int taskType) {
		// A null or empty node list, or a network set that isNetworksSetGood rejects, never counts
		// as verified.
		if (nodes == null || nodes.length == 0 || !NetworkUtility.isNetworksSetGood(networks)) {
			return false;
		}
		for (String node : nodes) {
			for (NetworkInfo network : networks) {
				if (!s_verifiedChecks.contains(getCheckKey(taskType, node, network))) {
					return false;
				}
			}
		}
		return true;
	}

	private static String getCheckKey(int taskType, String node, NetworkInfo network) {
		// Task type, node, interface name and subnet joined by '|'. For example, type 2, node n1
		// and interface eth1 give a key starting 2|n1|eth1| followed by the subnet text. A null
		// interface name appears as the text null.
		return taskType + "|" + node + "|" + network.getInterfaceName() + "|" + network.getSubnetAsString();
	}

	public boolean performTask() {
		Trace.out("Checking node connectivity on nodes " + VerificationUtil.strArr2List(m_nodeList));
		Set<NetworkInfo> networks = m_networksToConsider;
		// Networks are discovered only when no usable set was given. A discovery exception or an
		// unusable result marks every node with status 2 and returns false before any node is
		// contacted.
		if (!NetworkUtility.isNetworksSetGood(networks)) {
			ResultSet networksResultSet = new ResultSet();
			try {
				networks = NetworkUtility.getNetworkInfo(networksResultSet);
			} catch (CVUException cvuEx) {
				Trace.out("Failed to get the cluster networks: " + cvuEx.getMessage());
				m_resultSet.addResult(m_nodeList, 2);
				m_resultSet.addErrorDescription(new ErrorDescription(cvuEx.getMessage()));
				ReportUtil.printError(cvuEx.getMessage());
				return false;
			}
			if (!NetworkUtility.isNetworksSetGood(networks)) {
				NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
				String msg = s_gMsgBundle.getMessage(PrvgMsgID.NO_NETWORK_FOR_NODE_CONNECTIVITY, true);
				m_resultSet.addResult(m_nodeList, 2);
				m_resultSet.addErrorDescription(new ErrorDescription(msg));
				ReportUtil.printError(msg);
				return false;
			}
		}

		ResultSet discoveryResultSet = new ResultSet();
		// Discovery failures are copied into the task's result set but do not stop the check;
		// nodes missing from nodeNetworksMap are simply left out.
		HashMap<String, Set<NetworkInfo>> nodeNetworksMap = NetworkDataDiscovery.getNodeNetworksMap(m_nodeList, discoveryResultSet);
		if (discoveryResultSet.anyFailure()) {
			NetworkUtility.reportResultSet(discoveryResultSet, m_resultSet, true);
		}
		// Starting status per node, in node list order: 1 when its networks were discovered, 2
		// otherwise. An undiscovered node keeps 2 and takes no part on any network.
		Map<String, Integer> nodeStatus = new LinkedHashMap<String, Integer>();
		for (String node : m_nodeList) {
			nodeStatus.put(node, nodeNetworksMap.containsKey(node) ? 1 : 2);
		}

		for (NetworkInfo network : networks) {
			Trace.out("Checking connectivity on network " + network);
			Set<NetworkInfo> single = new HashSet<NetworkInfo>();
			single.add(network);
			// the address of each node on this network: { node, IP }
			List<String[]> endPoints = new ArrayList<String[]>();
			for (String node : m_nodeList) {
				if (!nodeNetworksMap.containsKey(node)) {
					continue;
				}
				Set<NetworkInfo> onNode = NetworkDataDiscovery.getNetworksWithStatusUp(
					NetworkDataDiscovery.getMatchingNetworksOnNode(nodeNetworksMap, single, node, discoveryResultSet));
				// A node with no up interface on this network gets status 3. The message shows
				// interface:subnet, or only the subnet when the interface name is null.
				if (onNode.isEmpty()) {
					setFailed(nodeStatus, node, 3, s_gMsgBundle.getMessage(PrvgMsgID.NODE_NOT_ON_NETWORK, true, new String[] { node,
						(network.getInterfaceName() != null ? network.getInterfaceName() + ":" : "") + network.getSubnetAsString() }));
					continue;
				}
				// Only one address per node per network is used: the first one the set of matching
				// up networks yields.
				endPoints.add(new String[] { node, onNode.iterator().next().getIPAsString() });
			}
			checkTCPConnectivity(endPoints, nodeStatus);
			// Each node that had an address on this network is recorded under the current task
			// type for isVerified.
			for (String[] endPoint : endPoints) {
				s_verifiedChecks.add(getCheckKey(m_taskType, endPoint[0], network));
			}
		}

		// Results are added in node list order. The task passes only if every node ends with
		// status 1, so an empty node list gives true.
		boolean allSuccess = true;
		for (Map.Entry<String, Integer> entry : nodeStatus.entrySet()) {
			String node = entry.getKey();
			m_resultSet.addResult(node, entry.getValue());
			if (m_nodeErrors.containsKey(node)) {
				for (String msg : m_nodeErrors.get(node)) {
					m_resultSet.addErrorDescription(node, new ErrorDescription(msg));
				}
			}
			allSuccess = allSuccess && entry.getValue() == 1;
		}
		return allSuccess;
	}

	/**
	 * Starts a TCP server on each end point { node, IP } and connects from
	 * each end point to the servers of the others.
	 */
	private void checkTCPConnectivity(List<String[]> endPoints, Map<String, Integer> nodeStatus) {
		// With zero or one end point there is no pair to test, and no server is started.
		if (endPoints.size() < 2) {
			Trace.out("Fewer than two nodes on the network; no connectivity to check");
			return;
		}
		// { node, IP, server address ip:port, pid }
		List<String[]> servers = new ArrayList<String[]>();
		for (String[] endPoint : endPoints) {
			TCPConCommand serverCmd = TCPConCommand.getTCPServerCommand(endPoint[0], endPoint[1]);
			serverCmd.execute();
			Result serverResult = serverCmd.getTCPServerResult();
			// A server that does not report status 1 and a positive port marks its node with
			// status 2. It is left out of servers, so no client tries it, though that node still
			// connects as a client.
			if (serverResult.getStatus() != 1 || serverCmd.getPort() <= 0) {
				setFailed(nodeStatus, endPoint[0], 2, s_gMsgBundle.getMessage(PrvgMsgID.TCP_SERVER_NOT_STARTED, true,
					new String[] { endPoint[1], endPoint[0] }) + getErrorText(serverResult));
				continue;
			}
			// An address containing ':' (IPv6) is bracketed: address A and port P give [A]:P,
			// while IPv4 gives A:P. This text is also the key for getTCPConnectStatus.
			String address = (endPoint[1].indexOf(':') >= 0 ? "[" + endPoint[1] + "]" : endPoint[1]) + ":" + serverCmd.getPort();
			servers.add(new String[] { endPoint[0], endPoint[1], address, String.valueOf(serverCmd.getPid()) });
		}

		for (String[] endPoint : endPoints) {
			List<String[]> targets = new ArrayList<String[]>();
			List<String> targetAddresses = new ArrayList<String>();
			for (String[] server : servers) {
				if (!(server[0].equals(endPoint[0]) && server[1].equals(endPoint[1]))) {
					targets.add(server);
					targetAddresses.add(server[2]);
				}
			}
			if (targets.isEmpty()) {
				continue;
			}
			// One client command per end point tries all its targets in a single run; the status
			// for each target is then read by its address.
			TCPConCommand clientCmd = TCPConCommand.getTCPClientCommand(endPoint[0], endPoint[1], targetAddresses.toArray(new String[0]));
			clientCmd.execute();
			for (String[] server : targets) {
				Result conResult = clientCmd.getTCPConnectStatus(server[2]);
				// No status for a target gives status 2 (not checked); a status other than 1 gives
				// status 3 plus the collected error text.
				if (conResult == null) {
					setFailed(nodeStatus, endPoint[0], 2, s_gMsgBundle.getMessage(PrvgMsgID.TCP_NODE_CONNECTIVITY_NOT_CHECKED, true,
						new String[] { endPoint[0], endPoint[1], server[0], server[1] }));
				} else if (conResult.getStatus() != 1) {
					setFailed(nodeStatus, endPoint[0], 3, s_gMsgBundle.getMessage(PrvgMsgID.TCP_NODE_CONNECTIVITY_FAILED, true,
						new String[] { endPoint[0], endPoint[1], server[0], server[1] }) + getErrorText(conResult));
				} else {
					Trace.out("TCP connectivity from " + endPoint[1] + " to " + server[2] + " passed");
				}
			}
		}

		// the servers would stop by themselves; stop them now
		GlobalExecution globalExec = new GlobalExecution();
		for (String[] server : servers) {
			// Only positive pids are killed, on the server's node. The kill's result set is
			// dropped, so it never changes the check outcome.
			if (Integer.parseInt(server[3]) > 0) {
				globalExec.runGenericCmd(new String[] { server[0] }, "kill " + server[3], new ResultSet());
			}
		}
	}

	/**
	 * Each error message is prefixed by LSEP so the text can be appended to a message; no errors
	 * give an empty string.
	 */
	private static String getErrorText(Result result) {
		StringBuilder text = new StringBuilder();
		for (VerificationError error : result.getErrors()) {
			text.append(LSEP).append(error.getErrorMessage());
		}
		return text.toString();
	}

	private void setFailed(Map<String, Integer> nodeStatus, String node, int status, String msg) {
		Trace.out(msg);
		// Only the first failure sets a node's status; once it is not 1, later calls leave it. For
		// example, status 3 on one network followed by 2 on another stays 3. Every message is
		// still kept and printed.
		if (nodeStatus.get(node) == null || nodeStatus.get(node) == 1) {
			nodeStatus.put(node, status);
		}
		if (!m_nodeErrors.containsKey(node)) {
			m_nodeErrors.put(node, new ArrayList<String>());
		}
		m_nodeErrors.get(node).add(msg);
		ReportUtil.printError(msg);
	}

	public String getDefaultElementName() {
		return s_gMsgBundle.getMessage(PrvgMsgID.NODE_CONNECTIVITY_NAME, false);
	}

	public String getDefaultDescription() {
		return s_gMsgBundle.getMessage(PrvgMsgID.NODE_CONNECTIVITY_DESC, false);
	}
}
