/*
 * Runs the Grid home's afddriverstate command on each node, first for 'installed' and then for
 * 'loaded', and records whether both outputs contain 'true'. For the first query that does not, it
 * prints a message and attaches it to the node.
 */
package oracle.ops.verification.framework.engine.task;

import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.resources.PrvgMsgID;

/**
 * Checks the ASM Filter Driver on the nodes.
 */
public class TaskASMFilterDriverChecks extends Task
{
	public TaskASMFilterDriverChecks(String[] nodeList) {
		super(nodeList);
	}

	/**
	 * Checks with "afddriverstate" of the Grid home that the driver is
	 * installed and loaded on each node.
	 */
	public boolean performTask() {
		for (String node : m_nodeList) {
			String[] installed = ClusterwareUtil.runOnNode(node, "afddriverstate installed", m_resultSet);
			// The loaded query is skipped when the installed query returns null, and a node with
			// either output null gets no result from this method.
			String[] loaded = (installed == null) ? null : ClusterwareUtil.runOnNode(node, "afddriverstate loaded", m_resultSet);
			if (loaded == null) {
				continue;
			}
			// Installed is tested first, so a node without the driver is reported as not installed
			// even if its loaded output contains 'true'. Output lines are joined with spaces
			// before the search.
			String msgId = !String.join(" ", installed).contains("'true'") ? PrvgMsgID.AFD_NOT_INSTALLED
				: (!String.join(" ", loaded).contains("'true'") ? PrvgMsgID.AFD_NOT_LOADED : null);
			if (msgId == null) {
				m_resultSet.addResult(node, 1);
				continue;
			}
			String msg = s_gMsgBundle.getMessage(msgId, true, new String[] { node });
			m_resultSet.addResult(node, 3);
			m_resultSet.addErrorDescription(node, new ErrorDescription(msg));
			ReportUtil.printError(msg);
		}
		return m_resultSet.allSuccess();
	}

	public String getDefaultElementName() {
		return "ASM Filter Driver";
	}

	public String getDefaultDescription() {
		return "This task checks that the ASM Filter Driver is installed and loaded on the nodes.";
	}
}
