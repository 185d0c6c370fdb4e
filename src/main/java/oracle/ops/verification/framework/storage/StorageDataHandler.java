package oracle.ops.verification.framework.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * Checks over the storage data collected from several nodes.
 */
public class StorageDataHandler {

	/**
	 * Checks that all nodes see the same file system. A node whose data
	 * has errors gets status 2 and those errors. The others are compared by
	 * the file system's identity (the GUID of a GPFS file system, else the
	 * device name): all the same gives status 1, else status 3.
	 */
	public static void checkFileSystemSharedness(HashMap<String, StorageData> nodeSDmap, ResultSet resultSet) {
		Map<String, List<String>> identityNodesMap = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, StorageData> entry : nodeSDmap.entrySet()) {
			String node = entry.getKey();
			StorageData data = entry.getValue();
			List<ErrorDescription> errors = data.getEntityErrors();
			if (errors != null && !errors.isEmpty()) {
				resultSet.addResult(node, 2);
				for (ErrorDescription error : errors) {
					resultSet.addErrorDescription(node, error);
				}
				continue;
			}
			String identity = data.getName();
			if (data instanceof GPFSData && ((GPFSData) data).getGUID() != null) {
				identity = ((GPFSData) data).getGUID();
			}
			List<String> nodes = identityNodesMap.get(identity);
			if (nodes == null) {
				nodes = new ArrayList<String>();
				identityNodesMap.put(identity, nodes);
			}
			nodes.add(node);
		}
		Trace.out("File system identities seen by the nodes: " + identityNodesMap);
		if (identityNodesMap.size() <= 1) {
			for (List<String> nodes : identityNodesMap.values()) {
				resultSet.addResult(nodes, 1);
			}
			return;
		}
		StringBuilder seen = new StringBuilder();
		for (Map.Entry<String, List<String>> entry : identityNodesMap.entrySet()) {
			if (seen.length() > 0) {
				seen.append("; ");
			}
			seen.append(entry.getValue()).append(": ").append(entry.getKey());
		}
		for (List<String> nodes : identityNodesMap.values()) {
			for (String node : nodes) {
				resultSet.addResult(node, 3);
				resultSet.addErrorDescription(node, new ErrorDescription("The file system is not shared: the nodes see different file systems ("
					+ seen + ")."));
			}
		}
	}
}
