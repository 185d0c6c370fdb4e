package oracle.ops.verification.framework.engine.task;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvgMsgID;

/**
 * Checks that a name (e.g. a SCAN name) resolves to IP addresses through the
 * name service, and keeps the addresses it resolves to.
 * The name is resolved from the local node and the outcome stands for each
 * node: the nodes are served by this machine.
 */
public class TaskNameService extends Task
{
	private String			m_name							= null;
	private HashSet<String>	m_scanVIPAddressListFromDNS		= new HashSet<String>();

	public TaskNameService(String[] nodeList, String name) {
		super(nodeList);
		m_name = name;
	}

	/**
	 * @return the IP addresses the name resolved to
	 */
	public HashSet<String> getScanVIPAddressListFromDNS() {
		return m_scanVIPAddressListFromDNS;
	}

	public boolean performTask() {
		Trace.out("Resolving name '" + m_name + "' for nodes " + VerificationUtil.strArr2List(m_nodeList));
		m_scanVIPAddressListFromDNS.clear();
		String errorMessage = null;
		try {
			for (InetAddress address : InetAddress.getAllByName(m_name)) {
				m_scanVIPAddressListFromDNS.add(address.getHostAddress());
			}
			Trace.out("Name '" + m_name + "' resolved to " + m_scanVIPAddressListFromDNS);
		} catch (UnknownHostException uhe) {
			Trace.out("Name '" + m_name + "' could not be resolved: " + uhe.getMessage());
			errorMessage = s_gMsgBundle.getMessage("11374", true, new String[] { m_name });
		}
		if (errorMessage == null) {
			m_resultSet.addResult(m_nodeList, 1);
			return true;
		}
		m_resultSet.addResult(m_nodeList, 3);
		m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription(errorMessage));
		ReportUtil.printError(errorMessage);
		return false;
	}

	public String getDefaultElementName() {
		return s_msgBundle.getMessage("9503", false) + " '" + m_name + "'";
	}

	public String getDefaultDescription() {
		return s_gMsgBundle.getMessage(PrvgMsgID.NAME_SERVICE_DESC, false, new String[] { m_name });
	}
}
