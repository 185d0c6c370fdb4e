package oracle.ops.verification.framework.storage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.OracleFileType;
import oracle.cluster.verification.VerificationError;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.util.MultiNodeException;

/**
 * Storage checks across nodes.
 */
public class VerifyStorage implements StorageConstants {

	/**
	 * Returns true if the path is on storage shared by all the nodes: on
	 * every node it is on a shared (network or cluster) file system, and the
	 * same source device on all of them.
	 *
	 * @param path     an existing path
	 * @param nodes    the nodes
	 * @param fileType the kind of files the path holds
	 * @param release  the release of those files
	 * @throws StorageException if the storage of the path cannot be found on
	 *                          a node
	 */
	public boolean isShared(String path, String[] nodes, OracleFileType fileType, String release)
		throws StorageException, MultiNodeException {
		Trace.out("Checking whether " + path + " (" + fileType + ", release " + release + ") is shared on nodes " + Arrays.asList(nodes));
		ResultSet resultSet = new ResultSet();
		HashMap<String, String[]> fsInfoMap = StorageUtil.getFileSystemInfo(nodes, path, resultSet);
		if (fsInfoMap.size() < nodes.length) {
			StringBuilder msg = new StringBuilder("Could not find the storage of path " + path + " on all nodes.");
			for (String node : nodes) {
				Result result = resultSet.getResult(node);
				if (!fsInfoMap.containsKey(node) && result != null) {
					for (VerificationError error : result.getErrors()) {
						msg.append(LSEP).append(error.getErrorMessage());
					}
				}
			}
			throw new StorageException(msg.toString());
		}
		List<String> sharedTypes = Arrays.asList(SHARED_FS_TYPES);
		String source = null;
		for (String node : nodes) {
			String[] fsInfo = fsInfoMap.get(node);
			if (!sharedTypes.contains(fsInfo[0].toLowerCase())) {
				Trace.out(path + " is on local file system type " + fsInfo[0] + " on node " + node);
				return false;
			}
			if (source != null && !source.equals(fsInfo[1])) {
				Trace.out(path + " is on different sources on the nodes: " + source + ", " + fsInfo[1]);
				return false;
			}
			source = fsInfo[1];
		}
		return true;
	}
}
