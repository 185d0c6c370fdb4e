package oracle.ops.verification.framework.storage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.cluster.verification.OracleFileType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Storage helpers: the file system of a path on the nodes, and whether a
 * file system suits a kind of Oracle files.
 */
public class StorageUtil implements StorageConstants {

	private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");

	/**
	 * Returns node -> { file system type, source device } of the file system
	 * holding the existing path, as the mount table of each node names them.
	 * Nodes on which this cannot be found are left out and get status 2
	 * with the reason in the result set.
	 */
	static HashMap<String, String[]> getFileSystemInfo(String[] nodes, String path, ResultSet resultSet) {
		HashMap<String, String[]> fsInfoMap = new HashMap<String, String[]>();
		String cmd = "findmnt -n -o FSTYPE,SOURCE -T '" + path.replace("'", "'\\''") + "'";
		ResultSet cmdResultSet = new ResultSet();
		new GlobalExecution().runGenericCmd(nodes, cmd, cmdResultSet);
		Hashtable resultTable = cmdResultSet.getResultTable();
		for (String node : nodes) {
			Result result = (Result) resultTable.get(node);
			String cmdOut = null;
			String cmdVal = null;
			if (result != null && result.getStatus() == 1 && !result.getResultInfoSet().isEmpty()) {
				cmdOut = (String) result.getResultInfoSet().firstElement();
				cmdVal = VerificationUtil.fetchVerificationValue(cmdOut);
			}
			// with mounts stacked on the path the last line is the visible one
			String[] lines = (cmdVal != null) ? cmdVal.trim().split("\\r?\\n") : new String[0];
			String[] fields = (lines.length > 0) ? lines[lines.length - 1].trim().split("\\s+") : new String[0];
			if (cmdOut == null || !"0".equals(VerificationUtil.fetchVerificationResult(cmdOut)) || fields.length < 2) {
				String msg = "Could not find the file system of path " + path + " on node " + node + "."
					+ (cmdVal != null ? LSEP + cmdVal : "");
				Trace.out(msg);
				resultSet.addResult(node, 2);
				resultSet.addErrorDescription(node, new ErrorDescription(msg));
				continue;
			}
			Trace.out("Path " + path + " on node " + node + ": file system type " + fields[0] + ", source " + fields[1]);
			fsInfoMap.put(node, new String[] { fields[0], fields[1] });
		}
		return fsInfoMap;
	}

	/**
	 * Checks that the file system of each path (path -> nodes on which it is
	 * the longest existing path of the location) can hold files of the given
	 * type. A node where it cannot gets status 3 and an error; a node where
	 * the file system cannot be found is only traced.
	 */
	public static void checkUsageCompatibility(HashMap<String, List<String>> pathNodeMap, OracleFileType fileType, ResultSet resultSet) {
		if (pathNodeMap == null || pathNodeMap.isEmpty()) {
			return;
		}
		List<String> unsupported = Arrays.asList(fileType == OracleFileType.GI_SOFTWARE
			? GI_SOFTWARE_UNSUPPORTED_FS_TYPES : RAC_SOFTWARE_UNSUPPORTED_FS_TYPES);
		for (Map.Entry<String, List<String>> entry : pathNodeMap.entrySet()) {
			String path = entry.getKey();
			String[] nodes = entry.getValue().toArray(new String[0]);
			Trace.out("Checking the storage of path " + path + " for " + fileType + " on nodes " + VerificationUtil.strArr2List(nodes));
			HashMap<String, String[]> fsInfoMap = getFileSystemInfo(nodes, path, new ResultSet());
			for (String node : nodes) {
				String[] fsInfo = fsInfoMap.get(node);
				if (fsInfo == null) {
					continue;
				}
				if (unsupported.contains(fsInfo[0].toLowerCase())) {
					String msg = s_gMsgBundle.getMessage(fileType == OracleFileType.GI_SOFTWARE ? "14304" : "14305", true,
						new String[] { fsInfo[0], path, node });
					Trace.out(msg);
					resultSet.addResult(node, 3);
					resultSet.addErrorDescription(node, new ErrorDescription(msg));
				}
			}
		}
	}

	/**
	 * Returns node -> (disk path -> ASM Filter Driver label) for the nodes
	 * where "asmcmd afd_lsdsk" of the Grid home runs; a node where it fails
	 * gets status 2 and the error.
	 */
	public static Hashtable<String, Hashtable<String, String>> getAFDDiskList(String[] nodes, String crsHome, Version crsVersion, ResultSet resultSet) {
		Trace.out("Listing the ASM Filter Driver disks of the Grid home " + crsHome + " (" + crsVersion + ")");
		Hashtable<String, Hashtable<String, String>> nodeDisks = new Hashtable<String, Hashtable<String, String>>();
		for (String node : nodes) {
			String[] out = ClusterwareUtil.runOnNode(node, "asmcmd afd_lsdsk", resultSet);
			if (out == null) {
				continue;
			}
			Hashtable<String, String> disks = new Hashtable<String, String>();
			for (String line : out) {
				// Label Filtering Path
				String[] tokens = line.trim().split("\\s+");
				if (tokens.length == 3 && tokens[2].startsWith("/")) {
					disks.put(tokens[2], tokens[0]);
				}
			}
			nodeDisks.put(node, disks);
		}
		return nodeDisks;
	}
}
