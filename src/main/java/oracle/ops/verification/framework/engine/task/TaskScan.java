/*
 * Verifies a cluster's SCAN setup: listener and VIP state, port agreement, name resolution, subnet
 * placement and address reachability. performTask discovers per-node networks and confirms that a
 * public network exists. It then branches on m_isPreCRS. performTaskPre builds one Scan from the
 * SCAN_NAME variable and DNS, or reads the existing configuration on upgrade. performTaskPost
 * reads every configured Scan from helper output and runs listener, tnsping, DNS-consistency and
 * VNCR checks. Both paths normally finish in performSubnetCheck, which groups SCAN addresses by
 * the public subnet they fall in on the first input node. getScans caches the parsed configuration
 * in m_scans so later steps share it, and each check records node results in the inherited
 * m_resultSet.
 */
package oracle.ops.verification.framework.engine.task;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.cluster.cmdtools.CRSCTLUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.network.DHCPServerType;
import oracle.cluster.resources.PrCiMsgID;
import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.common.CVUException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressException;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.network.NetworkConstants;
import oracle.ops.verification.framework.network.NetworkDataDiscovery;
import oracle.ops.verification.framework.network.NetworkException;
import oracle.ops.verification.framework.network.NetworkInfo;
import oracle.ops.verification.framework.network.NetworkUtility;
import oracle.ops.verification.framework.network.VerifyNetwork;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.helper.CVUHelperConstants;
import oracle.ops.verification.util.GenericUtil;
import oracle.ops.verification.util.ParsingException;

/**
 * This class is used to generate a task that will be used to verify the SCAN lsnrs 
 * running against the target nodes. 
 */
public class TaskScan extends Task implements CVUHelperConstants
{
	/**
	 * Task id returned by getTaskID, and also the tag passed to the public-network existence check
	 * in performTask.
	 */
	private static final    String    TASK_TYPE          = "SCAN"; 
	/**
	 * The trailing space lets performTnsPingCheck append the connect string directly after the
	 * path crsHome/bin/tnsping.
	 */
	private final           String    TNSPING_EXE         = "tnsping "; 
	/**
	 * A tnsping output line beginning with TNS-, one or more digits and a colon matches this
	 * pattern, and marks that listener ping as failed.
	 */
	private final           String    TNSPING_ERR_PATTERN = "^TNS-[0-9]+:.*"; 
	/**
	 * A line such as "OK (10 msec)" matches: the text OK, a parenthesis, digits, a space and any
	 * remainder. The first such line marks the ping as successful.
	 */
	private final           String    TNSPING_SUCC_PATTERN = "^OK \\([0-9]+ .*\\)"; 
	/**
	 * Minimum number of SCAN addresses per subnet, enforced by performSubnetCheck. performTask
	 * lowers it to 2 on ODA systems. Because the field is static, the lowered value also applies
	 * to any later TaskScan in the same JVM.
	 */
	private static          int  MIN_SCAN_IPS = 3;
	
	// Private variables used in this class

	// Name of the local host

	private String       m_localName        = null;
	/**
	 * Selects performTaskPre or performTaskPost, and the pre- or post-install message text in
	 * performSubnetCheck. It is set by init or setIsPreCRS before performTask runs.
	 */
	private boolean      m_isPreCRS		    = false;
	/**
	 * Network details per node, keyed by node name. performSubnetCheck reads the entry for the
	 * first input node to find the interfaces that match the cluster public networks.
	 */
	private HashMap<String, Set<NetworkInfo>> m_nodeNetworksMap = null;
	/**
	 * Cache of parsed SCAN configurations. getScans returns it as soon as it is non-empty, so a
	 * result fetched by isTaskApplicable is reused by the perform paths, including any DNS
	 * addresses later stored on each Scan.
	 */
	private List<Scan> m_scans =	new ArrayList<Scan>();
	
	/**
	 * Constructs an object of class TaskScan. All the superclass
	 * constructors are called using this call. This constructor 
	 * should be used only in compound tasks
	 *
	 * @param	ctx
	 * 			VerificationTaskContext
	 */
	public TaskScan (VerificationTaskContext ctx) {
		// Used inside compound tasks. Unlike the node-list constructors, it does not set the
		// severity itself.
		super (ctx);		
	}
	
	/**
	 * Copies the pre-CRS flag from the global context. It must run before performTask, because
	 * that flag chooses which branch runs.
	 */
	protected void  init() {
		setIsPreCRS(m_globalContext.isPreCRS());
	}
	
	/**
	 * Returns true if all required SCAN variables are present.<br>
	 * For pre ops,checks for empty i/p config file name or not. If no i/p config file name
	 * specified, then SCAN tests are not applicable
	 * returns false otherwise.
	 * @return boolean
	 * 		   TRUE if task has necessary SCAN variables set
	 * @throws VerificationException
	 * 
	 */
	protected boolean isTaskApplicable() throws VerificationException
	{
		// In a CVU test environment, any non-empty SKIP_ALL_SCAN_VIP_VALIDATION value disables the
		// task before every other rule.
		if (VerificationUtil.isCVUTestEnv())
		{
			String skipScanValidation = VerificationUtil.getEnv("SKIP_ALL_SCAN_VIP_VALIDATION");
			if (VerificationUtil.isStringGood(skipScanValidation)) return false;
		}
		// Dont add scan test cases when application cluster is in play
		
		if (m_globalContext.isApplicationCluster()) {
			Trace.out("Found Application cluster env. SCAN check is not applicable");
			return false;
		}

		// Farm-health verification uses its own rule: only SCAN_NAME matters. If the name is
		// missing, a warning naming the install config file is printed and the task is not
		// applicable. Every other verification type falls through to the pre/post CRS rules below.
		VerificationType vType = m_globalContext.getVerificationType();
		
		if (vType != null) {
	        switch (vType) { 
	        case PREREQ_FARM_HEALTH:
	        	// Return true if we have necessary keys for farm health check
	        	// We need SCAN_NAME defined for farm health check
	        	if (!VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.SCAN_NAME))) { 
	        		ReportUtil.printWarning(s_gMsgBundle.getMessage("11755", true, 
							                 new String [] {CVUVariableConstants.SCAN_NAME.toString(), m_globalContext.getParamManager().getInstallConfigFile()} ));
	        		VerificationUtil.traceAndLog("The property (" + CVUVariableConstants.SCAN_NAME.toString() + ") is not defined. Check is not applicable");
	        		return false;
	        	} 
	        	else {
	        		return true;
	        	}
			default:
			    break;
		    }
		}

		
		// Pre-CRS: the task applies when SCAN_NAME and INTERCONNECT_LIST are both set and DHCP is
		// not configured. It also applies when an upgrade already has a SCAN configuration. That
		// lookup goes through getScans and so also fills m_scans for performTaskPre.
		if (m_isPreCRS) { 
			boolean scanConfigExists	=	false;

			if (VerificationUtil.isUpgrade()) {
				Version	crsVer	=	VerificationUtil.getCRSActiveVersionObj();
				List<Scan> scans = getScans(crsVer);
				if (scans !=null && scans.size() > 0) { 
					Trace.out("SCAN configuration exists");
					scanConfigExists	=	true;
				}
					
			}		

			// If DHCP is configured, skip the SCAN test
			return 	(VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.SCAN_NAME)) &&
					VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.INTERCONNECT_LIST)) && 
					!m_globalContext.isDHCPConfigured()) || scanConfigExists;
		}
		else {
			// Check for active CRS set.
			String actCRSVer = VerificationUtil.getCRSActiveVersion();

			// Post-CRS: the task applies only when the active CRS version can be read and is not
			// before 11.2. For example, 12.1 qualifies, while 11.1 or an unreadable version does
			// not.
			if (VerificationUtil.isStringGood(actCRSVer)) {				
				if (!VerificationUtil.isVersionPre(actCRSVer, "11.2")) {
					VerificationUtil.traceAndLog("Source home CRS version is greater than or equal to 11.2, adding SCAN related checks");		
					return true;
				} else {
					VerificationUtil.traceAndLog("Source home CRS version is pre 11.2, NOT adding SCAN related checks");
					return false;
				}
			} else {
				VerificationUtil.traceAndLog("Source home CRS version could not be retrieved and hence not adding SCAN related checks");
				return false;
			}			
		}
		
	}

	/**
	 * Constructs an object of class TaskScan.
	 *
	 * @param	nodeList
	 * 			Nodes on which validations has to be performed
	 */
	public TaskScan (String nodeList []) {

		// Delegates to the full constructor with no multi-task handler and completion action 1.
		this (nodeList, null, 1);
	}

	/**
	 * Constructs an object of class TaskScan.
	 *
	 * @param	nodeList
	 * 			Nodes on which validations has to be performed
	 * @param	multiTaskHandler
	 * 			Multi Task Handler
	 */
	public TaskScan (String nodeList [], MultiTaskHandler multiTaskHandler) {

		this (nodeList, multiTaskHandler, 1);
	}

	/**
	 * Constructs an object of class TaskScan.
	 *
	 * @param	nodeList
	 * 			Nodes on which validations has to be performed
	 * @param	multiTaskHandler
	 * 			Multi Task Handler
	 * @param	actionOnCompletion
	 * 			Action to be taken on task completion
	 */
	public TaskScan (String nodeList [], MultiTaskHandler multiTaskHandler,
					 int actionOnCompletion) {

		// The node-list constructors mark the task IGNORABLE after the superclass has stored the
		// node list and handler.
		super (nodeList, multiTaskHandler, actionOnCompletion);
		this.setSeverity(SeverityType.IGNORABLE);
	}
	
	/**
	 * Sets the NodeNetworksMap
	 *
	 * @param	globalNodeNetworksMap
	 * 			List of network details on the list of nodes
	 *   returns true if it is a valid network map
	 */
	public boolean initializeNetworkDetails(HashMap<String, Set<NetworkInfo>> globalNodeNetworksMap){
		// Uses the caller's map when NetworkUtility accepts it; otherwise it discovers the
		// networks for m_nodeList. Returns false only when that fallback discovery is also
		// unusable, after copying the discovery errors into m_resultSet.
		boolean retVal = true ;
		
		if ((NetworkUtility.isNetworksMapGood(globalNodeNetworksMap))) {
			m_nodeNetworksMap = globalNodeNetworksMap ;
			retVal = true;
		} else {
			ResultSet networksResultSet = new ResultSet();
			m_nodeNetworksMap = NetworkDataDiscovery.getNodeNetworksMap(m_nodeList, networksResultSet);
			if (!NetworkUtility.isNetworksMapGood(m_nodeNetworksMap)) {
				Trace.out("Could not discover the network details successfully while initializing the network details for SCAN checks");
				NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
				retVal = false;
			}
		}
		return retVal ;
	}

	/**
	 * Sets isPreCRS flag
	 *
	 * @param	isPreCRS
	 * 			true if the task is being called in pre-CRS stage
	 * 			false if the task is being called in post-CRS stage
	 */
	
	public void setIsPreCRS(boolean isPreCRS) {
		m_isPreCRS = isPreCRS;
	}
	
	/**
	 * Runs the task to verify the correctness of SCAN settings. 
	 * We will get the scan details for the cluster from GI and 
	 * check for the listener running status and VIP running status.
	 * Also, we will check for the port to be same for all the scan listeners
	 *  
	 * @see oracle.ops.mgmt.cluster.ClusterException
	 * @see oracle.ops.verification.framework.engine.ResultSet
	 * @see oracle.ops.verification.framework.engine.task.Task#performTask()
	 * 
	 * @return			Returns true if all the scan listeners are running
	 * 					on at least one of the cluster nodes and if all the 
	 * 					port numbers are matching across the scan listeners;
	 *                  Else returns false. 
	 */
	public boolean performTask ()
	{
		boolean retVal = true;
		if (Trace.isLevelEnabled(2))Trace.out("ENTRY");
		
		// On ODA systems the per-subnet minimum drops from 3 to 2, before any check reads
		// MIN_SCAN_IPS.
		if (VerificationUtil.isODASystem()) {
			Trace.out("ODA system - restting the minimum scan ip requirement to 2");
			MIN_SCAN_IPS = 2;
		}
		// Report a success result by default.
		m_resultSet.addResult (m_nodeList, 1);

		ReportUtil.sureprintln(LSEP+s_msgBundle.getMessage("5050", false));
		
		/*
		 * Initialize the network details which contains all the interfaces and the network addresses with the subnet information and used for checking the scan ip validations
		 */
		ResultSet networkResultSet = new ResultSet();
		m_nodeNetworksMap = NetworkDataDiscovery.getNodeNetworksMap(m_nodeList, networkResultSet);
		// If network discovery fails, the task ends here with the discovery errors copied into
		// m_resultSet, before any SCAN-specific check runs.
		if (!NetworkUtility.isNetworksMapGood(m_nodeNetworksMap)) {
			Trace.out("Could not discover the network details successfully during SCAN checks on nodes " + VerificationUtil.strArr2List(m_nodeList));
			NetworkUtility.reportResultSet(networkResultSet, m_resultSet, true);
			return false;
		}

		// Check if any of the nodes has 'PUBLIC' network. If no node has a PUBLIC network configured
		// skip the SCAN check.

		Set<String> validNodeList = new HashSet<String>();
		// When no node has the needed network, the helper has already recorded the outcome in
		// m_resultSet, so the task simply stops with false.
		boolean hasNetworks = NetworkDataDiscovery.checkForNetworkExistenceOnAllNodes(null, null, m_nodeList, validNodeList, m_resultSet, TaskScan.TASK_TYPE);

		if (!hasNetworks) {
			return false;
		}

		// Each branch records its own node results. The boolean returned here only chooses the
		// closing summary message printed below.
		if (m_isPreCRS) {
			retVal = performTaskPre();
		}
		else {
			retVal = performTaskPost();
		}
		
		if (retVal == true)
			ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("5058", false));
		else
			ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("5054", false));

		return retVal;
	}

	/**
	 * The Post GI version of performTask() method.
	 * It is called when a ./cluvfy comp scan command is run 
	 * on the cluster post GI.	 
	 * @return	Returns true if no issues with cluster with respect to the scan status
	 * @return	Returns false under the following circumstances
	 * 			* No scan ips found for the cluster
	 * 			* More than one scan port found for the scan listeners
	 */

	public boolean performTaskPost()
	{
		String errorMessage = null;

		List<ErrorDescription>	errorDetails = new LinkedList<ErrorDescription>();
		
		boolean isResourceRunning = true;
		
		ErrorDescription errDesc = null;
		
		// The CRS home is required later for the tnsping, crsctl and lsnrctl command paths.
		// Without it, the whole post check fails for every input node.
		String exeHome = VerificationUtil.getCRSHome ();

		Trace.out ("exeHome = '" + exeHome + "'");

		if (exeHome == null)
		{
			m_resultSet.addErrorDescription(new ErrorDescription ("5301", s_msgBundle));
			m_resultSet.addResult (m_nodeList, 2);
			return false;
		}
		
		// The active version decides between pre-12c and 12c parsing in getScans. It also gates
		// the socket-file, VNCR and invited-nodes checks further down.
		Version	crsVer	=	VerificationUtil.getCRSActiveVersionObj();
		
		if (crsVer ==null)	{
			m_resultSet.addErrorDescription(new ErrorDescription("6020", new String[] {m_localNode}, s_gMsgBundle));
			m_resultSet.addResult (m_nodeList, 2);
			return false;
		}

		// May return the list already cached by isTaskApplicable. A null or empty list means no
		// SCAN configuration could be read.
		List<Scan> scans = getScans(crsVer);

		if ((scans == null) || (scans.size() == 0))
		{
			m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription("5053", s_msgBundle));
			m_resultSet.addResult (m_nodeList, 2);
			return false;
		}
		// The first input node is the node on which listener failures are recorded, and the node
		// from which tnsping runs.
		m_localName = m_nodeList[0];
		boolean headerPrinted = false;
		
		// Boolean.parseBoolean accepts only a case-insensitive "true". A missing flag therefore
		// disables the exemption for disabled listeners.
		boolean isPostGIUpgrade = Boolean.parseBoolean(CVUVariables.getValue(CVUVariableConstants.GI_UPGRADE_FLAG));

		// Client-cluster SCANs are skipped in this table. They are handled only by the
		// reachability branch of the DNS-consistency loop further down.
		for (Scan scan : scans) {
			List<Integer> portIDList = null;
			boolean portsMatch = true ;
			// Once the header exists, a blank line separates the rows of consecutive SCANs.
			if (headerPrinted) {
				ReportUtil.blankln();
			}
			
			if (scan.isScanClientCluster()) { 
				continue;
			}
			List<scanData> scanDetails	=	scan.sdList;
			boolean atleastOneScanLsnrRunning = false;
			// Find out whether at least one scan listener is running in the cluster
			for (scanData scanItem: scanDetails) { 
				if (scanItem.getLsnrRunning()) {
					Trace.out("at least one scan listener is running in the cluster");
					atleastOneScanLsnrRunning = true;
					break;
				}
			}
			for (scanData scanItem: scanDetails) { 
				// The header is written once for the whole table, just before the first row of the
				// first SCAN that has listeners.
				if (!headerPrinted) {
					headerPrinted = true;
					ReportUtil.writeColHeaders(
					s_msgBundle.getMessage("4658", false), //SCAN name
					s_msgBundle.getMessage("8058", false), //Node
					s_msgBundle.getMessage("8003", false), //Running? 
					s_msgBundle.getMessage("8059", false), //listener name
					s_msgBundle.getMessage("8060", false), //Port values
					s_msgBundle.getMessage("8003", false) //Running? 
					);
				}

				// The first listener's ports become the reference list for this SCAN, and each
				// later listener is compared with it. portsMatch reflects only the latest
				// comparison, so for reference [1521] and a second listener on [1522], only that
				// second row reports a mismatch.
				if (portIDList == null) {
					portIDList = scanItem.getPortList();
				}
				else {
					portsMatch = matchPorts (portIDList, scanItem.getPortList());
				}
	
				String vipRunning = scanItem.getVipRunning() ? "true" : "false";
				String lsnrRunning = scanItem.getLsnrRunning() ? "true" : "false";
				// The printed port column always shows the reference list taken from the first
				// listener of the SCAN.
				String portID = VerificationUtil.strCollection2String (portIDList);
						
				ReportUtil.writeRecord(
				scanItem.getVIPName(), //SCAN name
				scanItem.getLsnrNode(), //Node
				vipRunning, //Running? 
				scanItem.getLsnrName(), //listener name
				portID, //Port values
				lsnrRunning);
				
				boolean isScanLsnrDisabled = false;
				
				// A stopped listener counts as an error unless this is a post-GI upgrade, another
				// listener is running, and checkScanLsnrDisabled reports the resource as disabled.
				// Otherwise the error is attached to m_localName. On 12c or later, non-Windows
				// systems, the socket-file check also runs for a listener node that is in the
				// input list.
				if (!scanItem.getLsnrRunning()) {
					// Scan listener enabled attribute check
					if (isPostGIUpgrade && atleastOneScanLsnrRunning)  {
						// this is a post GI upgrade and some scan lsnrs can be running in cluster
						// we need check if the scan lsnr resources are enabled or disabled.
						Trace.out("We are in Post GI upgrade and at least one scan listener is running");
						isScanLsnrDisabled = checkScanLsnrDisabled(scanItem.getLsnrName(), exeHome); 
					}
					
					if (!isScanLsnrDisabled) {
						isResourceRunning = false;
						errDesc = new ErrorDescription ("5056", new String[] {scanItem.getLsnrName()}, s_msgBundle);					
						errorDetails.add(errDesc);			
						
						m_resultSet.addResult (m_localName, 3);
						m_resultSet.getResult(m_localName).addErrorDescription(errDesc);
						
						// The socket file check is done only for
						// - 12.1 or later version and
						// - listener nodes that are in the input node list
						// - non Windows platforms
						if (!Version.isPre12c(crsVer)) {
							List<String> inputNodeList = Arrays.asList(m_nodeList);
							if  (inputNodeList.contains(scanItem.getLsnrNode()) && !VerificationUtil.isPlatformWindows()) {
								ResultSet lsnrRsltSet = checkScanLsnrSocketFileAttributes(scanItem.getLsnrNode(), scanItem.getLsnrName());
								m_resultSet.addResultSetData(lsnrRsltSet);
							}
						}
					}
				}

		// Only when listener is not disabled, we will check port match. 
				if (!isScanLsnrDisabled && !portsMatch) {
					// A port mismatch is recorded on m_localName with status 4, separately from
					// the running-state error, so one listener can produce both.
					errDesc = new ErrorDescription ("5057", new String[] {scanItem.getLsnrName()}, s_msgBundle);
					
					errorDetails.add(errDesc);
					m_resultSet.addResult (m_localName, 4);
					m_resultSet.getResult(m_localName).addErrorDescription(errDesc);
				}
			}
			
			// Verifying VNCR parameter to check the cluster nodes are 
			// allowed to register with the scan listeners
			
			if (!Version.isPre12c(crsVer) && !(scan.isScanClientCluster()) ) {
				// skip if we are not running under oracle user. Because there is no way to get lsnr 
				// VNCR parameter value as non oracle  user.
				String currentUser = VerificationUtil.getDefaultOracleUser();
				// The CRS user comes from the local node. VNCR is checked when that user equals
				// the current default Oracle user, compared after trimming. On Windows it is also
				// checked for other users, except for the two database prerequisite verification
				// types.
				String crsUser = VerificationUtil.getCRSUser(new Result(m_localNode), VerificationUtil.isHAConfigured());
				Trace.out("Current user : " + currentUser + ", CRS user : " + crsUser);
				
				VerificationType vType = m_globalContext.getVerificationType();
				Trace.out("Verification type : " + vType.toString());
				// On Windows the check is also run for other users, except for database prerequisite checks
				if (( crsUser != null && currentUser != null && crsUser.trim().equals(currentUser.trim())) 
					|| (VerificationUtil.isPlatformWindows() 
					   && !(vType == VerificationType.PREREQ_DB_INST || 
							vType == VerificationType.PREREQ_DB_CONFIG)) ) {
					
					Trace.out("Verifying VNCR parameter to check the cluster nodes are  allowed to register with the scan listeners");
					checkVNCRParameter(scanDetails, exeHome);
				}
				Trace.out("Checking Reg invited nodes for scan lsnrs");
				// Unlike the VNCR check, validation of the invited-node entries runs whatever the
				// current user is.
				checkRegInvitedNodes(scanDetails);
			}
		}

		// Errors gathered while writing the table are printed afterwards, so they do not
		// interleave with the table rows.
		for (ErrorDescription	errorMessages : errorDetails) { 
			ReportUtil.printError(errorMessages.getErrorMessage());
		}
		
		// If TCP ping is not enabled, then we will skip tnsping
		String pingTCPEnabled = CVUVariables.getValue(CVUVariableConstants.PING_TCP_ENABLED);
		
		// Skip the tnsping check if any failure was already reported
		if (m_resultSet.anyFailure()) {
			Trace.out("skipping tnsping check");
		} else if (!m_globalContext.isOracleCloud() && !m_globalContext.isExaCloudEnv() && (!VerificationUtil.isStringGood(pingTCPEnabled) || (Boolean.parseBoolean(pingTCPEnabled) == true))) {
			Trace.out("about to run tnsping check");
			for (Scan scan : scans) {
				if (!scan.isScanClientCluster()) { 
					performTnsPingCheck(scan.sdList, exeHome);
				}
			}
		}
		else {
			Trace.out("skipping tnsping check for OCI/EXA CLOUD env.");
		}
		
		// if the status is success, check that the SCAN VIPs are not all running on one node
		if (this.m_resultSet.getStatus() == 1 
			&& this.m_nodeList.length > 2) { 
			
			// Example: three VIPs across the SCANs all reporting run node n1 give a count of 3 and
			// a set of size 1. Message 5065 then names n1, with status 4 on m_localName. The check
			// runs only while the overall status is still 1 and more than two nodes were given.
			Set<String > scanVIPRunningNodes = new HashSet<String>();
			int countScanVips = 0;
			for (Scan scan : scans) {
				for (scanData sd : scan.sdList) {
					countScanVips++;
					scanVIPRunningNodes.add(sd.getVipRunNode());	
				}
			}
	
			// Report if all the scan VIPs are running on the 
			// same node if more than two nodes cluster and more than one SCAN VIPs
			if (countScanVips > 1 && (scanVIPRunningNodes.size() == 1)) {
				Iterator itr = scanVIPRunningNodes.iterator(); 
				String node = null;
				if (itr.hasNext()) { 
					node = (String)itr.next(); 
				}
				errorMessage = s_msgBundle.getMessage ("5065", true, new String[] {node});
				errDesc = new ErrorDescription (errorMessage);
				m_resultSet.addResult (m_localName, 4);
				m_resultSet.getResult(m_localName).addErrorDescription(errDesc);
				ReportUtil.println(errorMessage);
			}
		}
		
		if (Trace.isLevelEnabled(2))Trace.out("EXIT");

		
		NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
		// Name lookups go through TaskNameService child tasks on Unix, except on engineered
		// systems that have no name server configured.
		boolean performNslookupForScan = nativeSystem.isUnixSystem() && (!VerificationUtil.isEngineeredSystem() ||
                (VerificationUtil.isEngineeredSystem() && VerificationUtil.isNameServerConfigured()));

		

		if(performNslookupForScan){
			boolean oraDevEnv  = VerificationUtil.isCVUTestEnv();
			// In a test environment this fixed name replaces every SCAN name. The duplicate check
			// below then lets only one child task run.
			String nameValue = new String("scan-test-host.example");
			Trace.out(5, "ora dev env: '" + oraDevEnv+ "'");

			ArrayList<String>	scanVIPNameList = new ArrayList<String>();
			for (Scan scan : scans) {
				Trace.out(5, "\nScan name : \n" + scan.sName);
				if (!oraDevEnv) {
					nameValue = scan.sName;
				}
				// Each distinct name is looked up once, even if several Scans share it.
				if (scanVIPNameList.contains(nameValue))
					continue;
				scanVIPNameList.add(nameValue);
				// The child task's resolved addresses are stored on the Scan for the consistency
				// loop below, and its results are merged into this task's result set.
				TaskNameService	taskNS	=	new TaskNameService(m_nodeList, nameValue);
				addChildTask (taskNS);
				String taskNameStr = s_msgBundle.getMessage ("9503", false) + 
							" '" + nameValue + "'";
				taskNS.setElementName (taskNameStr);
				taskNS.perform();
				scan.scanVIPAdressListFromDNS	=	taskNS.getScanVIPAddressListFromDNS();
				m_resultSet.uploadResultSet(taskNS.getResultSet());
			}
		}

		// Only Scans with at least one configured family whose DHCP type is NONE are checked
		// against DNS. Fully DHCP-managed SCANs skip this loop.
		for (Scan scan : scans) {
			// Only check the SCANs whose networks are not DHCP configured
			if (((scan.netIpv4Subnet != null) &&  (scan.netIPv4DhcpType ==  DHCPServerType.NONE)) ||
			    ((scan.netIpv6Subnet != null) &&  (scan.netIpv6DhcpType ==  DHCPServerType.NONE))){
				InetAddress [] scanVips = null;
				int cntIps = 0;
				try {
				
					if (VerificationUtil.isCVUTestEnv()) {
						Trace.out("We are in test env. SCAN VIP consistency won't succeed. Return.");
						continue;
					}
					// Addresses come from the child task when lookups ran; otherwise the JVM
					// resolver resolves the SCAN name directly.
					if (performNslookupForScan) {
						List<InetAddress> scanVipList = new ArrayList<InetAddress>();
						Trace.out("Resolved scan VIPs from DNS : " + scan.scanVIPAdressListFromDNS);
						for (String scanVIP:scan.scanVIPAdressListFromDNS) {
							scanVipList.add(InetAddress.getByName(scanVIP));
						}
						scanVips = scanVipList.toArray(new InetAddress[scanVipList.size()]);
					}
					else {
						scanVips = InetAddress.getAllByName(scan.sName);
					}
					
				}
	
				catch (java.net.UnknownHostException uhe) {
					// An unresolvable SCAN name sets status 3 on every input node and moves on to
					// the next Scan.
					errorMessage = s_gMsgBundle.getMessage ("11374", true, 
									new String [] {scan.sName});
					errDesc = new ErrorDescription (errorMessage);
					m_resultSet.addResult (m_nodeList, 3);
					m_resultSet.addErrorDescription (errDesc);
					ReportUtil.printError(errorMessage);
					continue;
				}
				
				// count the resolved addresses of the configured address families
				for(InetAddress ipscan:scanVips) {
					// Only families that have a configured subnet are counted. For example, a Scan
					// with only an IPv4 subnet whose name resolves to three IPv4 and one IPv6
					// address counts 3.
					if (scan.netIpv4Subnet != null && ipscan instanceof Inet4Address) {
						cntIps++;
					}
			
					if (scan.netIpv6Subnet != null && ipscan instanceof Inet6Address) {
						cntIps++;
					}
				}
				// If we are performing scan client check, check scan vip is 
				// reachable. If the scan vip is not reachable report error
				if (scan.isScanClientCluster()) {
					// For a client cluster, reachability replaces the count check. A failure ends
					// the whole method at once, so the subnet check is skipped.
					if (checkScanVIPReachability(scan.sName, scanVips)) {
						Trace.out("Scan vip reachability check passed");
						continue;
					} else {
						Trace.out("Scan VIP reachability check failed");
						return false;
					}
				}
				// The resolved count must equal the number of configured addresses. For example,
				// three IPv4-only entries need exactly three resolved IPv4 addresses; two gives
				// error 11372, and the method returns false without the subnet check.
				if (cntIps != scan.getVipAddrsSize()) {
					errorMessage = s_gMsgBundle.getMessage ("11372", true, 
													new String [] {scan.sName});
					errDesc = new ErrorDescription (errorMessage);
					m_resultSet.addResult (m_nodeList, 3);
					m_resultSet.addErrorDescription (errDesc);
					ReportUtil.printError(errorMessage);
					return false;
				}
				else {
					// now check the type of ip's in dns and in dhcp.
					
					scanData firstSD = scan.sdList.get(0);
					
					// The first entry's address families act as the reference. The first entry
					// that differs triggers error 11373 for this Scan, and no further entries are
					// compared.
					boolean ipv4Present = (firstSD.l_scanIpv4Address != null);
					boolean ipv6Present = (firstSD.l_scanIpv6Address != null);
					
					Trace.out("frst scan Data: " + firstSD.toString());
					
					for (scanData sd:scan.sdList) {
						if (((sd.l_scanIpv4Address!= null) != ipv4Present) ||
							((sd.l_scanIpv6Address!= null) != ipv6Present)) {
							// found mismatch so return error
							Trace.out("mismatched scanData :" + sd.toString());
							errorMessage = s_msgBundle.getMessage ("11373", true, 
									new String [] {scan.sName});
							errDesc = new ErrorDescription (errorMessage);
							m_resultSet.addResult (m_nodeList, 3);
							m_resultSet.addErrorDescription (errDesc);
							ReportUtil.printError(errorMessage);
							break;
						}
					}
					
				}
			}
		}
		
		// check if subnet contains the scan Ips		
		ResultSet netRsltSet = new ResultSet();
		// The public networks are read through the helper (12c and later) or through
		// NetworkUtility (earlier versions). If that fails, the method returns false without
		// recording a final status.
		Set<NetworkInfo> clusterNetworks = getPublicClusterNetworks(crsVer, netRsltSet);
		m_resultSet.addResultSetData(netRsltSet);
		
		if(NetworkUtility.isNetworksSetGood(clusterNetworks) && !netRsltSet.anyFailure()){
			if(!VerificationUtil.isOPC())
				performSubnetCheck(scans, clusterNetworks);
			else 
				Trace.out("skipping subnet check in OPC");
			
			// The final status is 1 only when every non-disabled listener was running and
			// m_resultSet holds no failure of any kind; otherwise status 3 is added for all nodes.
			if (isResourceRunning && m_resultSet.allSuccess()) {
				m_resultSet.addResult (m_nodeList, 1);
				return true;
			} else {
				m_resultSet.addResult (m_nodeList, 3);
				return false;				
			}
		}
		else{
			Trace.out("Could not get cluster networks from CVU variable during SCAN pre checks");
			return false;
		}
	}

	/**
	 * Get the SCAN details for the cluster
	 * 
	 * @param	crsVer 
	 * 			GI version
	 * @return	returns the scan details
	 */
	private List<Scan>	getScans(Version crsVer) {
		// Returns the cache when it is non-empty. An empty cache, as after a failed retrieval,
		// triggers a new helper call.
		if (m_scans != null && m_scans.size() > 0) {
			Trace.out("Scan info already retrieved");
			return m_scans;
		}
		
		ResultSet	scanResultSet	=	new ResultSet();
		String[]		scanDetailsArr	=	CVUHelperUtil.getScanInfo(m_nodeList, scanResultSet);
		
		// On helper failure the helper's results replace this task's results. Any details it did
		// return are still parsed, and only empty output aborts.
		if (!scanResultSet.allSuccess()) {
			m_resultSet.overwriteResultSet(scanResultSet);
			// if cvu helper failed and scandetails are returned then use it anyway.
			if (scanDetailsArr == null || scanDetailsArr.length == 0) {
				Trace.out("SCAN config retrieval failed.");
				return m_scans;
			}
		}
		
		// Before 12c there is a single SCAN. Its name comes from the first entry's VIP name and
		// its IPv4 subnet from the first public cluster network. If no public network is found,
		// nothing is cached, so the next call retries.
		if (Version.isPre12c(crsVer))	{
			Trace.out("getting Scan details in pre 12g way");	
			List<scanData> sd = getScanDetailsPre12(scanDetailsArr);
			if (sd.size() > 0) {
				Scan	s = new Scan();
				s.sName = sd.get(0).getVIPName();
				Set<NetworkInfo> pubClusterNetworks = NetworkUtility.getPublicClusterNetworks(m_nodeList, m_resultSet);
				if (NetworkUtility.isNetworksSetGood(pubClusterNetworks)){
					s.netIpv4Subnet = (String) NetworkDataDiscovery.getClusterNetworkSubnets(pubClusterNetworks).get(0);
					s.sdList = sd;
					m_scans.add(s);
				}
			}
		} else {
			Trace.out("getting Scan details in 12g way");		
			// The 12c parser returns a new list that replaces the cache, with one Scan per helper
			// entry that carries a name, network details and subnets.
			m_scans =	getScanDetails(scanDetailsArr);
		}				
		return m_scans;
	}
	
	/**
	 * Get the list of PUBLIC networks from the cluster
	 * This can be used by both 11.2 and above versions of GI.
	 * 
	 * @param	crsVer 
	 * 			GI version
	 * @param   netRsltSet
	 *          Result Set for collecting the network details from nodes.
	 * @return	return the public network details
	 */
	private Set<NetworkInfo> getPublicClusterNetworks(Version crsVer, ResultSet netRsltSet){
		
		Set<NetworkInfo> clusterNetworks = new HashSet<NetworkInfo>();
		// Before 12c the public networks come from the nodes themselves. From 12c on they are
		// parsed from the helper's VIP network output.
		if (Version.isPre12c(crsVer)) {
			clusterNetworks = NetworkUtility.getPublicClusterNetworks(m_nodeList, netRsltSet);
			if (!NetworkUtility.isNetworksSetGood(clusterNetworks)){
				Trace.out("No public cluster networks found or failed to retrieve");
			}
		}
		else {
			String[] networkInfo = CVUHelperUtil.getVIPNetworkInfo(netRsltSet);
			
			if (networkInfo == null || networkInfo.length < 1) {
				Trace.out("cvuhelper failed to get the network info");
				return clusterNetworks;
			}
			
			// Each helper entry describes one network. Its SUBNET_INFO holds IPV4 and IPV6 keys
			// whose values are a subnet and a second token separated by a space.
			for (String netInfo : networkInfo) {
				String netNumber = VerificationUtil.fetchTextByTags(netInfo, "<NET_NUMBER>", "</NET_NUMBER>");
				Trace.out("Processing the Network " + netNumber);
				String subnet, subnetMask;
				
				try {
					String subnetInfo = VerificationUtil.fetchTextByTags(netInfo, "<SUBNET_INFO>", "</SUBNET_INFO>");
					
					String subnet_v4 = GenericUtil.getValueByKey(subnetInfo, "IPV4");
					String subnet_v6 = GenericUtil.getValueByKey(subnetInfo, "IPV6");
					
					if (VerificationUtil.isStringGood(subnet_v4)) {
						Trace.out("IPv4 Subnet : " + subnet_v4);
						String[] subnetArr = VerificationUtil.string2strArr(subnet_v4, " ");
						// The IPv4 value's second token is used as a dotted mask. An entry with
						// fewer than two tokens is skipped without error.
						if (subnetArr.length > 1) {
							subnet = subnetArr[0];
							subnetMask = subnetArr[1];
							
							NetworkInfo cluNetwork_v4 = new NetworkInfo(null, InetAddress.getByName(subnet), 
									InetAddress.getByName(subnetMask), NetworkConstants.NetworkType.PUBLIC);
							clusterNetworks.add(cluNetwork_v4);
						}
					}
					
					if (VerificationUtil.isStringGood(subnet_v6)) {
						Trace.out("IPv6 Subnet : " + subnet_v6);
						String[] subnetArr = VerificationUtil.string2strArr(subnet_v6, " ");
						if (subnetArr.length > 1) {
							subnet = subnetArr[0];
							subnetMask = subnetArr[1];
							
							// the mask is given as a prefix length
							NetworkInfo cluNetwork_v6 = new NetworkInfo(null, InetAddress.getByName(subnet), 
									IPAddressUtil.getIPv6Mask(Integer.parseInt(subnetMask)), NetworkConstants.NetworkType.PUBLIC);
							clusterNetworks.add(cluNetwork_v6);
						}
					}
				} catch (ParsingException pe) {
					// A parse, mask or resolution failure marks all nodes with status 2 in
					// netRsltSet, and the loop continues with the next network. The caller treats
					// any such failure as fatal.
					String errMsg = s_gMsgBundle.getMessage ("13646", true) 
									+ LSEP + pe.getMessage() ;
								
					VerificationUtil.traceAndLog(errMsg);
					netRsltSet.addResult(m_nodeList, 
						2);
					netRsltSet.addErrorDescription(new ErrorDescription(errMsg));
					
				} catch (IPAddressException ipe) {
					Trace.out("Caught IPAddressException while converting IPv6 prefix length to inetAddress form \n" +  ipe.getMessage());
					netRsltSet.addResult(m_nodeList, 
						2);
					netRsltSet.addErrorDescription(new ErrorDescription(ipe.getMessage()));
				} catch (UnknownHostException uhe) {
					Trace.out("UnknownHostException : " + uhe.getMessage());
					netRsltSet.addResult(m_nodeList, 
						2);
					netRsltSet.addErrorDescription(new ErrorDescription(uhe.getMessage()));
				}	
			}			
		}
		
		return clusterNetworks;
	}	
	/**
	 * Performs a comparison between the scan listener ports
	 * @param	portList1
	 *          List of scan ports to consider for matching
	 * @param	portList2
	 *          List of ports with which the above list is compared
	 * @return	returns true if both lists have the same size and all the
	 *          elements in portList1 exist in portList2; else returns false
	 */
	private boolean matchPorts (List <Integer> portList1, 
								List <Integer> portList2) {
		
		// Two null lists match; exactly one null does not. Otherwise order is ignored and each
		// port of the first list must appear in the second: [1521, 1522] against [1522, 1521]
		// matches, while [1521] against [1521, 1522] fails on size.
		if((portList1 == null) && (portList2 == null))	{
			return true;
		}
		else if ((portList1 == null)&&(portList2 != null)) {
			return false;
		}
		else if ((portList1 != null) && (portList2 == null)) {
			return false;
		}
		else if(portList1.size() != portList2.size()) {
			return false;
		}
		
		boolean matches = true;
	
		for (int i = 0; i < portList1.size(); i ++) {
			matches &= portList2.contains(portList1.get(i));
		}
		
		return matches;
	}

	   /**
     * This method checks if a scan listener resource is disabled or not. It is
     * called for a scan listener that is not running in a post GI upgrade
     * when at least one scan listener is running.
     * 
     * @param lsnrName
     *               Scan listener name
     * @param crsHome
     *               CRS home
     * @return true if the listener resource is disabled or its state could not be retrieved
     */
    private boolean checkScanLsnrDisabled(String lsnrName, String crsHome) 
    {
              
    	// A null name, or a failed crsctl query, is treated as disabled, which exempts the
    	// listener from the not-running error.
    	if (lsnrName == null) {
    		Trace.out("lsnr name is null. Return lsnr status as disabled");
    		return true;
    	}

    	// For listener LISTENER_SCAN1 the queried resource is ora.LISTENER_SCAN1.lsnr.
    	String lsnrResource = "ora." + lsnrName.trim() + ".lsnr";
    	String paramEnabled  = "ENABLED";

    	try { 
    		CRSCTLUtil crsctl = new CRSCTLUtil(crsHome);
    		String scanLsnrEnabledValue = crsctl.getResourceParamValue(m_localNode, lsnrResource, paramEnabled); 
    		Trace.out("SCAN listener resource ENABLED value = " + scanLsnrEnabledValue);
    		// Only an ENABLED value that is exactly "0" after trimming means disabled; any other
    		// value, including empty, means enabled.
    		if (VerificationUtil.isStringGood(scanLsnrEnabledValue) && scanLsnrEnabledValue.trim().equals("0")){
    			Trace.out("SCAN listener " + lsnrName + " resource disabled");
    			return true;
    		}
    	} catch (CmdToolUtilException ctue) {
    		Trace.out("SCAN listener resource not exists or  failed to get the resource param value");
    		VerificationUtil.traceAndLog(ctue.getMessage());
    		return true;
    	}
    	
    	Trace.out("SCAN listener " + lsnrName + " resource enabled");
    	return false ;
    }
    
	/**
	 * Parses pre-12c helper entries into scanData. Each entry yields at most one record, and
	 * entries with a repeated user-assigned name are dropped.
	 */
	private List<scanData> getScanDetailsPre12(String[] helperOut) {
		List<scanData>	scanDetails   =   new LinkedList<scanData>();
		String	scanDetailsArr[]	=	helperOut;
			
		List<String> scanNameList =		new ArrayList<String>();
			
		if (scanDetailsArr != null	&&	scanDetailsArr.length > 0)	{
			Trace.out("there are " + scanDetailsArr.length + " scan info");
		
			for(int i = 0; i < scanDetailsArr.length; i++) {		
				Trace.out("scan details = " + scanDetailsArr[i]);
				// Entries without an SCN_DETAILS section are ignored, so helper output lines that
				// are not SCAN records pass through harmlessly.
				String scanLine = VerificationUtil.fetchTextByTags (scanDetailsArr[i], null, "<SCN_DETAILS>", "</SCN_DETAILS>");
		
				if (scanLine == null || scanLine.length() == 0) {				
					Trace.out("not processing as scan info");
					continue;
				}				
				
				String scanName = VerificationUtil.fetchTextByTags (scanLine, null, "<SCN_NME>", "</SCN_NME>");				
				// The user-assigned name is read from the whole entry, not from the SCN_DETAILS
				// section.
				String scanUserAssignedName = VerificationUtil.fetchTextByTags (scanDetailsArr[i], null, "<USR_ASGN_NAME>", "</USR_ASGN_NAME>");
				String scanAddress = VerificationUtil.fetchTextByTags (scanLine, null, "<SCN_ADDR>", "</SCN_ADDR>");
				if (VerificationUtil.isOPC()) { 
					// In OPC the address may carry a prefix before a slash. For a value with
					// exactly two slash-separated parts, only the second part is kept.
					String[] addrArray = scanAddress.split("/");
					if (addrArray.length == 2) {
						scanAddress = addrArray[1];
					}
				}
				String runNode = VerificationUtil.fetchTextByTags(scanLine, null, "<RUN_NODE>", "</RUN_NODE>");
				String lsnrName = VerificationUtil.fetchTextByTags(scanLine, null, "<LSNR_NME>", "</LSNR_NME>");			
				String portStr = VerificationUtil.fetchTextByTags(scanLine, null, "<LSNR_PORT>", "</LSNR_PORT>");
	
				String vipRunStr = VerificationUtil.fetchTextByTags(scanLine, null, "<VIP_RUN>", "</VIP_RUN>");
				boolean vipRun = false;			
				if (vipRunStr != null && vipRunStr.length() != 0) {
					vipRun = Boolean.valueOf(vipRunStr).booleanValue();
				}
				
				String lsnrRunStr = VerificationUtil.fetchTextByTags(scanLine, null, "<LSNR_RUN>", "</LSNR_RUN>");
				boolean lsnrRun = false;
				if (lsnrRunStr != null && lsnrRunStr.length() != 0) {
					lsnrRun = Boolean.valueOf(lsnrRunStr).booleanValue();
				}				
	
				// The run node is used as both the VIP run node and the listener node. Pre-12c
				// records have no IPv6 address and no invited nodes.
				if (scanUserAssignedName != null && !scanNameList.contains(scanUserAssignedName)) {
					scanNameList.add(scanUserAssignedName);
					scanDetails.add(new scanData(scanName, scanUserAssignedName, scanAddress, null, runNode, runNode, lsnrName, portStr.trim(), null, vipRun, lsnrRun));		
				}
			}
		}				
		return scanDetails;		
	}
	
	
	/**
	 * Get the SCAN details for the cluster for 12c and later versions
	 * 
	 * @return	returns the scan details object
	 */
	private List<Scan> getScanDetails(String[] helperOut) {
		
		List<Scan>	scans	=	new ArrayList<Scan>();
		
		if(helperOut == null || helperOut.length == 0) {
			Trace.out("No scan data");
			return scans;
		}
		
		// Each helper entry becomes one Scan. Entries missing a SCAN name, NET_DETAILS or SUBNETS
		// are skipped entirely.
		for (String scanLine :helperOut) {
			String sName = null;
			boolean isScanClientCluster = false;
			DHCPServerType netIpv4DhcpType = null;
			String netIpv4Subnet = null;
			DHCPServerType netIpv6DhcpType = null;
			String netIpv6Subnet = null;
			
			Trace.out("scan details = " + scanLine);
			
			// Get scanName from SCN_NME
			sName = VerificationUtil.fetchTextByTags(scanLine, "<SCN_NME>", "</SCN_NME>" );
			Trace.out ("sName=" + sName);			

			if (sName == null || sName.length() == 0) {
				Trace.out ("scanName is invalid. not processing scan info");
				continue;
			}
			
			String scanClientCluster = VerificationUtil.fetchTextByTags(scanLine, "<SCN_CLIENT_CLUSTER>", "</SCN_CLIENT_CLUSTER>"); 
			// Only a case-insensitive TRUE marks a client-cluster SCAN. Such Scans are
			// reachability-checked rather than listener-checked.
			if (VerificationUtil.isStringGood(scanClientCluster) && scanClientCluster.equalsIgnoreCase("TRUE")) {
				isScanClientCluster = true;
			}
			
			// Get netDetails from <NET_DETAILS>
			String netDeatails = VerificationUtil.fetchTextByTags (scanLine, "<NET_DETAILS>", "</NET_DETAILS>");
			
			Trace.out ("netDeatails=" + netDeatails);			
			if (netDeatails == null || netDeatails.length() == 0) { 
				Trace.out ("netDeatails is invalid. not processing scan info");
				continue;
			}
			
			// A missing DHCP tag leaves that family's type null. A null type never equals NONE, so
			// the DNS-consistency loop in performTaskPost treats it like a DHCP type.
			String dhcpType = VerificationUtil.fetchTextByTags (netDeatails, "<DHCP_TYPE_IPV4>", "</DHCP_TYPE_IPV4>"); 
			if (dhcpType !=  null && dhcpType.length() > 0) { 
				netIpv4DhcpType  =	DHCPServerType.getMember(dhcpType);
			}
				
			dhcpType = VerificationUtil.fetchTextByTags (netDeatails, "<DHCP_TYPE_IPV6>", "</DHCP_TYPE_IPV6>"); 
			if (dhcpType !=  null && dhcpType.length() > 0) { 
				netIpv6DhcpType =	DHCPServerType.getMember(dhcpType);
			}
			
			String strSubnets = VerificationUtil.fetchTextByTags (netDeatails, "<SUBNETS>", "</SUBNETS>"); 
			
			Trace.out ("strSubnets = " + strSubnets);
			
			if (strSubnets == null || strSubnets.length() == 0) { 
				Trace.out("strSubnets is not valid. not processing scan info");
				continue;
			}
			
			String[] subnets = VerificationUtil.fetchTextByTagsRepeat (strSubnets, "<SUBNET_DETAILS>", "</SUBNET_DETAILS>");
			
			// Subnets are assigned by type. If several subnets of the same family appear, the last
			// one wins.
			for (String strSubnet:subnets) {
				Trace.out("strSubnet= " + strSubnet);
				
				String subnetType = VerificationUtil.fetchTextByTags(strSubnet, "<SUBNET_TYPE>", "</SUBNET_TYPE>");
				String subnet = VerificationUtil.fetchTextByTags(strSubnet, "<SUBNET>", "</SUBNET>");
				IPAddressUtil.IPAddrType addrType = IPAddressUtil.getIPAddrTypeMember(subnetType);
				
				if (addrType == IPAddressUtil.IPAddrType.IPv4) {
					netIpv4Subnet = subnet;
				} else if (addrType == IPAddressUtil.IPAddrType.IPv6) {
					netIpv6Subnet = subnet;
				}
			}

			// Every SCN_DETAILS block yields one scanData, holding the VIP's addresses, run node,
			// listener and its state.
			String[] sVipDetails = VerificationUtil.fetchTextByTagsRepeat (scanLine, "<SCN_DETAILS>", "</SCN_DETAILS>");
			
			List<scanData>	sdList	=	new LinkedList<scanData>();
			
			for (String sVipDetail:sVipDetails) {				
				String vipName = null;
				String scanIpv4Address = null;
				String scanIpv6Addres = null;
				String vipUserAssignedName = null;
				String vipRunNode = null;
				String lsnrNode = null;
				String lsnrName = null;
				int portNum = -1;
				boolean vipRunning = false;
				boolean lsnrRunning = false;
				
				Trace.out("sVipDetail : " + sVipDetail);
				
				vipUserAssignedName = VerificationUtil.fetchTextByTags(sVipDetail, "<USR_ASGN_NAME>", "</USR_ASGN_NAME>");
				
				String[] vipAddrs = VerificationUtil.fetchTextByTagsRepeat(sVipDetail, "<SCN_ADDR_DETAILS>", "</SCN_ADDR_DETAILS>"); 
				
				// A VIP can list one IPv4 and one IPv6 address. Later addresses of the same type
				// overwrite earlier ones.
				for (String vipAddr:vipAddrs) {
					Trace.out("vipAddr = " + vipAddr);
					
					String strAddrType = VerificationUtil.fetchTextByTags(vipAddr, "<ADDR_TYPE>", "</ADDR_TYPE>");
					String strAddr = VerificationUtil.fetchTextByTags(vipAddr, "<SCN_ADDR>", "</SCN_ADDR>");
					if (VerificationUtil.isOPC()) {
						String[] addrArray = strAddr.split("/");
						if (addrArray.length == 2) {
							strAddr = addrArray[1];
						}
					}
					IPAddressUtil.IPAddrType addrType = IPAddressUtil.getIPAddrTypeMember(strAddrType);
					if (addrType == IPAddressUtil.IPAddrType.IPv4) {
						scanIpv4Address = strAddr;						
					} else if (addrType == IPAddressUtil.IPAddrType.IPv6) {
						scanIpv6Addres = strAddr;
					}
					
				}
	
				vipRunNode = VerificationUtil.fetchTextByTags (sVipDetail, "<RUN_NODE>", "</RUN_NODE>");
				lsnrName = VerificationUtil.fetchTextByTags (sVipDetail, "<LSNR_NME>", "</LSNR_NME>");
				String strPort = VerificationUtil.fetchTextByTags (sVipDetail, "<LSNR_PORT>", "</LSNR_PORT>");
				
				String lsnrNodeInfo = VerificationUtil.fetchTextByTags (sVipDetail, "<LSNR_NODE_STATUS>", "</LSNR_NODE_STATUS>");
				// The listener node is the text before the first comma of LSNR_NODE_STATUS; for
				// example, "n1,x" gives n1.
				if (VerificationUtil.isStringGood(lsnrNodeInfo))
					lsnrNode = lsnrNodeInfo.substring(0, lsnrNodeInfo.indexOf(","));
				
				// Get Registration Invited Nodes for a Scan listener
				String regInvitedNodes = VerificationUtil.fetchTextByTags (sVipDetail, "<REG_INVITED_NODES>", "</REG_INVITED_NODES>");
				 
				String strRun = VerificationUtil.fetchTextByTags (sVipDetail, "<VIP_RUN>", "</VIP_RUN>");
				if (strRun != null && strRun.length() != 0) {
					vipRunning = Boolean.valueOf(strRun).booleanValue();
				}			
				
				strRun = VerificationUtil.fetchTextByTags (sVipDetail, "<LSNR_RUN>", "</LSNR_RUN>");
				if (strRun != null && strRun.length() != 0) {
					lsnrRunning = Boolean.valueOf(strRun).booleanValue();
				}	
				
			    scanData sd = new scanData(sName, vipUserAssignedName, scanIpv4Address, scanIpv6Addres,
		                   vipRunNode, lsnrNode, lsnrName, strPort.trim(), regInvitedNodes, vipRunning, lsnrRunning);
                sdList.add(sd);			
			}
			
			Scan	s	=	new Scan();
			s.sName	=	sName;
			s.isScanClientCluster	=	isScanClientCluster;
			s.netIPv4DhcpType	=	netIpv4DhcpType;
			s.netIpv4Subnet	=	netIpv4Subnet;
			s.netIpv6DhcpType	=	netIpv6DhcpType;
			s.netIpv6Subnet	= 	netIpv6Subnet;
			s.sdList	=	sdList;
			Trace.out("s :" + s);
			scans.add(s);
		}
		
		return scans;		
	}
	
	/**
	 * This function connects to the scan lsnr using TNS PING.
	 * The scan details are stored in a Collection scanDetails
	 * The format in which scanDetails is stored is:
	 * SCAN_NAME SCAN_NODE 
	 * running port
	 *
	 * @param 	scanDetails
	 * 			scan details collection
	 * @param	exeHome
	 *			Path to CRS executables
	 */
	private void performTnsPingCheck(List<scanData> scanDetails, String exeHome)
	{		
		// For exeHome /crs the command begins "/crs/bin/tnsping ", followed directly by the
		// connect string.
		String	tnsPingPath = exeHome + FSEP + "bin" + FSEP + TNSPING_EXE;
		List<scanData> runningLsnrList = new ArrayList<scanData>(); 
		StringBuffer errSB = new StringBuffer ();
		NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
		boolean isUnix = nativeSystem.isUnixSystem();
		
		for(scanData scanItem : scanDetails) {						
			// Only running listeners are pinged. If none is running, the method prints nothing and
			// returns.
			if (scanItem.getLsnrRunning()) {
				runningLsnrList.add(scanItem);
			}
		}
		if (runningLsnrList.size() == 0) {
			return;
		}
		String scanMsg = LSEP + s_msgBundle.getMessage ("5066", false);
		//call the ReportUtil function with a larger scope. Set it back to original scope. 
		//This results in the output message going to the report even if the 'sureprint' flag is set 
		Task	previousTaskReference	=	ReportUtil.setTaskReference(this);
		ReportUtil.sureprintln (scanMsg);
		if (ReportUtil.isVerbose())	{
			ReportUtil.reportFormatPrintln(scanMsg);
		}
		ReportUtil.setTaskReference(previousTaskReference);
		
		ReportUtil.writeColHeaders(
			s_msgBundle.getMessage("8058", false),
			s_msgBundle.getMessage("8059", false), //listener Name
			s_msgBundle.getMessage("8061", false) //Runs ?
		);
		
		for(scanData lsnrItem : runningLsnrList) {
			String connectString = null;
			String displayConnectString = null;
			String scanVIP = lsnrItem.getAddress();
			List<Integer> portIDList = null;
			// The IPv4 address is preferred. The IPv6 address is used only when no IPv4 address is
			// set, and a listener with neither gets error 5053 with status 2 on all nodes.
			if(scanVIP == null ) {
				Trace.out ("ipv4 address was not found for scan VIP name: " + lsnrItem.getVIPName() + ". Getting ipv6 address");
				scanVIP = lsnrItem.getIpv6Address();
			}
			if(scanVIP == null ) {
				String errorMessage = s_msgBundle.getMessage ("5053", true);
	            errSB.append(LSEP + errorMessage);
				ErrorDescription errDesc = new ErrorDescription (errorMessage);
				m_resultSet.addResult (m_nodeList, 2);
				m_resultSet.addErrorDescription(m_nodeList, errDesc);
				continue;
			}
			
			// Addresses in InetAddress string form begin with a slash, for example "/x", which is
			// removed before it is placed in the connect string.
			if (scanVIP.startsWith("/"))
				scanVIP = scanVIP.substring(1);
			portIDList = lsnrItem.getPortList();
			
			// One tnsping runs per listener port, so a listener on two ports produces two rows.
			for (int i = 0; i < portIDList.size(); i++) {
				
				if (isUnix) {

					// On Unix the quotes and parentheses are backslash-escaped for the shell. When
					// m_localName is not the local node, the whole string is also wrapped in
					// double quotes so it survives one more level of quoting.
					connectString =  "\\'\\(DESCRIPTION=\\(ADDRESS=\\(PROTOCOL=tcp\\)\\(HOST=" +
                    							scanVIP +
                    							"\\)\\(PORT=" + portIDList.get(i) +
										"\\)\\)\\)\\'";
					if (!VerificationUtil.isLocalNode(m_localName)) {
						connectString = '"'+connectString+'"';
					}
					// The unescaped form is used only in messages, so users see a readable
					// command.
					displayConnectString = "'(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=" + scanVIP + ")(PORT=" + portIDList.get(i) + ")))'";
				} else {

					connectString =   '\"' + "(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=" + 
							scanVIP + ")(PORT=" + portIDList.get(i) + ")))" + '\"';
					displayConnectString = connectString;
				}
				String lsnrName = lsnrItem.getLsnrName();
				String tnsPingCmd = tnsPingPath + connectString;
				String displayCmd = tnsPingPath + displayConnectString;
				Trace.out("cmd = " + tnsPingCmd);
				
				Trace.out ("running tnsping from node " + m_localName);
				ResultSet rsltSet = new ResultSet ();
				GlobalExecution globalExec = new GlobalExecution ();
				
				if (isUnix) {
					if (!VerificationUtil.isCVUTestEnv()) {
						// On Unix an empty LD_LIBRARY_PATH assignment is prefixed, except in test
						// environments, and then -cv_oh with exeHome.
						tnsPingCmd ="LD_LIBRARY_PATH= " + tnsPingCmd;
					}
					tnsPingCmd = "-cv_oh " + exeHome + " " + tnsPingCmd; 
					Trace.out("tnsPingCmd='" + tnsPingCmd + "'"); 
				}
				
				// The command runs only on m_localName, so the result table normally holds that
				// one node.
				globalExec.runExe(new String[] {m_localName}, 
								tnsPingCmd, 
								rsltSet);
	
				Hashtable rsltTab = rsltSet.getResultTable ();
				Enumeration e = rsltTab.keys ();
	
				while (e.hasMoreElements ()) {
					boolean parseFlag = false;
					String reportStatus = ReportUtil.YES;
					String node = (String) e.nextElement ();
					Result result = (Result) rsltTab.get (node);
					
					if (result.getStatus () == 1) {
						// Element 1 of the result info holds the verification value and the exit
						// result, and element 0 holds the raw output lines.
						String output = VerificationUtil.fetchVerificationValue((String)result.getResultInfoSet().get(1));
						boolean execRes = VerificationUtil.fetchExecResult	((String)result.getResultInfoSet().get(1)); 
	
						if (output != null) output = output.trim();
						Trace.out ("\nCommand output for: " + node + "\nOutput: " + output + "\n");
						Trace.out ("execResult = " + execRes);
						if (output == null || output.length() == 0) {
							Trace.out("no output or command failed");
							m_resultSet.addResult (node, 2);
							String errorMessage = s_msgBundle.getMessage ("5713", true, new String[] {displayCmd, node});
							ErrorDescription errDesc = new ErrorDescription (errorMessage);
							m_resultSet.addErrorDescription(node, errDesc);
							errSB.append(LSEP + errorMessage);
							reportStatus = ReportUtil.NO;
							
						}
						else {
							
							String[] outlist = (String[])result.getResultInfoSet().get(0);
							
							Vector<String> outLines = new Vector<String> ();
							for (int l = 0; l < outlist.length; l ++) {
								// Raw output entries may span several lines, so each is split on
								// the line separator before it is matched.
								outLines.addAll(VerificationUtil.getTokens(outlist[l], LSEP));
							}
							
							// The first line matching either pattern decides: a success line sets
							// status 1, and an error line sets status 3 with the line appended to
							// message 5067.
							for (String line : outLines) {
								if (line.matches(TNSPING_SUCC_PATTERN)) {										
									parseFlag = true;
									Trace.out("tns ping success line = " + line);
									reportStatus = ReportUtil.YES;
									m_resultSet.addResult (node, 1);
									break;
								}
								else if (line.matches(TNSPING_ERR_PATTERN)) {
									parseFlag = true;
									reportStatus = ReportUtil.NO;
									Trace.out("tns ping error line =" + line);
		
									String errorMessage = s_msgBundle.getMessage ("5067", true, new String[] {lsnrName, node}) + LSEP + line;
									errSB.append(LSEP + errorMessage);
									m_resultSet.addResult (node, 3);
									ErrorDescription errDesc = new ErrorDescription (errorMessage);
									m_resultSet.addErrorDescription(node, errDesc);
									
									break;
								}
								else {
									Trace.out("out line=" + line);
								}
							}
							
							// Output matching neither pattern is judged by the exit result: a
							// failed exit gives status 3, and a clean exit gives status 1. Message
							// 5714 with the raw output is attached in both cases.
							if (!parseFlag) {
								String errorMessage = s_msgBundle.getMessage("5714", true, 
										new String[]{displayCmd, output});
								errSB.append(LSEP + errorMessage);

								if (!execRes) {
									reportStatus = ReportUtil.NO;
									m_resultSet.addResult(node, 3);

									ErrorDescription errDesc = new ErrorDescription(
											errorMessage);
									m_resultSet.addErrorDescription(node, errDesc);
									Trace.out("output not parsed and exit status not 0");
								} else {
									reportStatus = ReportUtil.YES;
									m_resultSet.addResult(node,
											1);
									ErrorDescription errDesc = new ErrorDescription(
											errorMessage);
									m_resultSet.addErrorDescription(node, errDesc);
									Trace.out("successful because of exit status");
								}
							}		
						}
					} else {
						// If the command itself could not run on the node, it gets status 2 and
						// message 5713.
						reportStatus = ReportUtil.NO;
						m_resultSet.addResult(node, 2);
						String errorMessage = s_msgBundle.getMessage("5713",
								true, new String[] { displayCmd, node });
						ErrorDescription errDesc = new ErrorDescription(
								errorMessage);
						m_resultSet.addErrorDescription(node, errDesc);
						errSB.append(LSEP + errorMessage);
					}
					ReportUtil.writeRecord(node,
							lsnrName,
							reportStatus
							);
				}
			}
		}
						
		// Gathered errors are printed together; with none, message 5068 is printed.
		if (errSB.length() != 0)
			ReportUtil.sureprintln (errSB.toString());
		else
			ReportUtil.sureprintln (s_msgBundle.getMessage ("5068", false));

		return;
	}
	
	/**
	 * Checks that the resolved SCAN VIPs are reachable from the local node
	 * 
	 * @param scanName
	 *            SCAN name
	 * @param scanVips
	 *            resolved SCAN VIP addresses
	 * @return true if all SCAN VIPs are reachable
	 */
	private boolean checkScanVIPReachability(String scanName, InetAddress[] scanVips) {
		
		// The three arrays are parallel. Index i of the connectivity and error arrays refers to
		// scanVips[i].
		String[] scanVipStringArray = new String[scanVips.length];
		
		for (int i =0; i< scanVips.length; i++) {
			scanVipStringArray[i] = scanVips[i].getHostAddress();
		}
		boolean nodeConArray[] = new boolean[scanVips.length];
		String [] nodeErrorArray = new String[scanVips.length];
		VerifyNetwork vfyNet = new VerifyNetwork();
		boolean scanReachable = false;
		try {
			scanReachable = vfyNet.checkReachFromLocalNode(scanVipStringArray, nodeConArray, nodeErrorArray); 
		}catch(NetworkException ne){
			Trace.out("Failed to check the reachability of SCAN resolved  IP's\n" + ne.getMessage());
			String msg = s_gMsgBundle.getMessage("11380", true, 
					new String[] {VerificationUtil.strArr2List(scanVipStringArray), scanName}) +
					LSEP + ne.getMessage();
			m_resultSet.addResult(m_nodeList,3);
			m_resultSet.addErrorDescription(new ErrorDescription(msg));
			return false;
		}
		
		if (!scanReachable) {
			List<String> notReachableIPs = new ArrayList<String>();
			String notReachableMsg = null;
			// Only unreachable addresses are listed, and their error texts are joined line by line
			// after message 11380.
			for (int i=0;i<scanVips.length;i++) {
				if (nodeConArray[i] == false) {
					Trace.out("SCAN IP "+scanVipStringArray[i]+ " is not reachable\n "+nodeErrorArray[i]);
					notReachableIPs.add(scanVipStringArray[i]);
					if (notReachableMsg == null)
						notReachableMsg = nodeErrorArray[i];
					else
						notReachableMsg = notReachableMsg + LSEP +nodeErrorArray[i];
				}
			}
			String msg = s_gMsgBundle.getMessage("11380", true, 
					new String[] {VerificationUtil.strList2List(notReachableIPs), scanName});
			if (VerificationUtil.isStringGood(notReachableMsg)) {
				msg  =  msg + LSEP + notReachableMsg;
			}
			m_resultSet.addResult(m_nodeList,3);
			m_resultSet.addErrorDescription(new ErrorDescription(msg));
			return false;
		}
		
		return scanReachable;
	}
	
	
	// Checks the permissions and owner of the scan listener socket file on the listener node
	private ResultSet checkScanLsnrSocketFileAttributes(String lsnrNode, String lsnrName) {
		
		ResultSet permsCheckRes = new ResultSet();
		
		Vector<String> succNodes = new Vector<String>();
		Vector<String> failNodes = new Vector<String>();
		
		// For listener X the socket file is X prefixed with "s", in the domain sockets directory.
		String lsnrSocketFileName = VerificationUtil.getDomainSocketsDir() + FSEP + "s" + lsnrName.trim();
		Trace.out("Chekcing scan lsnr socket file attributes");
		Hashtable<String,FileInfo> nodeHomePathAttrTable = null;
		
		// The file is checked only if it exists on the listener node; when it is absent, an empty
		// result set is returned.
		VerificationUtil.pathExists (new String[] {lsnrNode}, lsnrSocketFileName, 0, succNodes, failNodes);
        
		if (!succNodes.isEmpty()){
			nodeHomePathAttrTable = VerificationUtil.getFileAttributes(lsnrSocketFileName, succNodes.toArray(new String[0]), permsCheckRes);
			FileInfo fileInfo = (FileInfo)nodeHomePathAttrTable.get(lsnrNode);
			if(fileInfo != null){
				String filePermissions =  fileInfo.getFilePermissions();
				String fileOwner = (String)fileInfo.getFileOwner();
				
				Trace.out("scan lsnr socket file : " + lsnrSocketFileName  + " has permissions " +  filePermissions + "Owner : " + fileOwner + " on node " + lsnrNode);
				// Permissions are accepted with or without the leading zero.
				String expectedPerms =  "0777";
				String expectedPerms1 =  "777";
				if (!filePermissions.trim().equals(expectedPerms) && !filePermissions.trim().equals(expectedPerms1)) {
					Trace.out(lsnrSocketFileName + " file does not have expected permissions :" + expectedPerms);
					String errMsg = s_gMsgBundle.getMessage("11382", true, new String[] {lsnrSocketFileName, lsnrNode, expectedPerms, filePermissions});
					permsCheckRes.addErrorDescription(lsnrNode, new ErrorDescription(errMsg));
					permsCheckRes.addResult(lsnrNode, 3);
				}
			
				// get CRS user
				Result result = new Result(lsnrNode);
				// The CRS user is looked up on the listener node itself, and that lookup's Result
				// is also merged. The owner check is skipped when either name is empty.
				String crsUser = VerificationUtil.getCRSUser(lsnrNode, result, false);
				permsCheckRes.addResult(lsnrNode, result);
				Trace.out("CRS user is : " + crsUser + " on node " +  lsnrNode);
				if (VerificationUtil.isStringGood(crsUser) && VerificationUtil.isStringGood(fileOwner) 
						&& !crsUser.equals(fileOwner)) {
					Trace.out(lsnrSocketFileName + " file owner " + fileOwner + " is not the crs user :" + crsUser);
					String errMsg = s_gMsgBundle.getMessage("11383", true, new String[] {lsnrSocketFileName, lsnrNode, crsUser, fileOwner});
					permsCheckRes.addErrorDescription(lsnrNode, new ErrorDescription(errMsg));
					permsCheckRes.addResult(lsnrNode, 3);
				}
			}
		}
		else {
			Trace.out("scan lsnr socket file " + lsnrSocketFileName + " does not exist on node " +  lsnrNode + " Ignore and return.");
		}

		return permsCheckRes;
	}
	
	/**
	 * Checks the VNCR parameter value for scan lsnrs from a single cluster node
	 * 
	 * From  lsnrctl show VALID_NODE_CHECKING_REGISTRATION <lsnr> 
	 * command we get the VNCR state parameter (OFF|0, ON|1, LOCAL) value as o/p.
	 * If VNCR state parameter is enabled with ONLY local host IP's allowed 
	 * to register with this listener (VNCR parameter value is set to ON|1|LOCAL) 
	 * and any of the cluster node is not a member of the REGISTRATION_INVITED_NODES parameter 
	 * then report error. Because , the scan lsnr won't be able to report all the instances running 
	 * on the node where it is not allowed to be register with the scan listeners. 
	 * 
	 * @param scanDetails
	 *            List of scan lsnrs details
	 * @param crsHome
	 *            CRS_HOME location
	 */
	private void checkVNCRParameter(List<scanData> scanDetails, String crsHome) {
		String[] env = null;
		HashMap<String, String> scanNodeLsnrMap = new HashMap<String, String>();
		HashMap<String, List<String>> scanLsnrInvitedNodesMap = new HashMap<String, List<String>>();

		// Create the map for lsnr runnign node to its lsnr name and 
		// REGISTER_INVITED_NODES parameter value
		for (scanData sd : scanDetails) {
			// Only running listeners with a known node and name are considered, keyed by the node
			// they run on. A later listener on the same node replaces an earlier one.
			if (sd.l_lsnrRunning 
				&& VerificationUtil.isStringGood(sd.l_lsnrNode)
				&& VerificationUtil.isStringGood(sd.l_lsnrName)) {
				scanNodeLsnrMap.put(sd.l_lsnrNode, sd.l_lsnrName);
				scanLsnrInvitedNodesMap.put(sd.l_lsnrNode, sd.l_regInvitedNodes);
			}
		}
		Set<String> scanLsnrRunningNodes = new HashSet<String>();
		
		if (!scanNodeLsnrMap.isEmpty()) { 
			// The running nodes are restricted to the input node list, because the command must
			// run on each of them.
			scanLsnrRunningNodes = scanNodeLsnrMap.keySet();
			scanLsnrRunningNodes.retainAll(Arrays.asList(m_nodeList));
		}
			
		if (scanLsnrRunningNodes.isEmpty()) {
			Trace.out("Not found any scan lsnr running nodes. return.");
			return;
		}
		Trace.out("Scan Lsnr running on nodes : " + scanLsnrRunningNodes);
		
		// olsnodes supplies the full cluster membership that each listener's invited list is
		// compared against.
		String[] clusterNodes = VerificationUtil.getNodelistFromOlsnodes();
	
		GlobalExecution globalExec = new GlobalExecution();
		ResultSet resultSet = new ResultSet();
		String paramName = "VALID_NODE_CHECKING_REGISTRATION"; // Variable for VNCR parameter
		
		for (String node: scanLsnrRunningNodes) {
			String lsnrName = scanNodeLsnrMap.get(node);
			String lsnrResource = "ora." + lsnrName.trim() + ".lsnr";
			String usrOraEnvValue = null;
			// Get USR_ORA_ENV value from the scan lsnr resource
			try {
				CRSCTLUtil crsctl = new CRSCTLUtil(crsHome);
		    	usrOraEnvValue = crsctl.getResourceParamValue(m_localNode, lsnrResource, "USR_ORA_ENV");
		        Trace.out("USR_ORA_ENV=" + usrOraEnvValue);
			} catch (CmdToolUtilException ctue) {
		        Trace.out("SCAN listener resource not exists or  failed to get the resource param value");
		        VerificationUtil.traceAndLog(ctue.getMessage());
			}
			
			// Parse usrOraEnv value and get the TNS_ADMIN variable. If its not set then
			// use the default value of TNS_ADMIN
			
			String tnsAdminPath = "";
			// TNS_ADMIN is taken from the resource's USR_ORA_ENV when present there. Otherwise it
			// defaults to crsHome/network/admin, so lsnrctl reads the same configuration the
			// listener uses.
			if (VerificationUtil.isStringGood(usrOraEnvValue) && usrOraEnvValue.contains("TNS_ADMIN")){
				String[] oraEnvArr = VerificationUtil.string2strArr(usrOraEnvValue, " ");
				for (String oraEnv : oraEnvArr) {
					if (oraEnv.trim().startsWith("TNS_ADMIN")) {
						tnsAdminPath = oraEnv;
					}
				}
			} else {
				tnsAdminPath = "TNS_ADMIN=" + crsHome + FSEP + "network" + FSEP + "admin";
			}
						
			String lsnrCmd;
			if (!VerificationUtil.isPlatformWindows()) { 
				// On non-Windows systems the TNS_ADMIN assignment precedes the command, and the
				// caller's LD_LIBRARY_PATH is passed in the environment when set.
				lsnrCmd = tnsAdminPath + " -cv_oh " + crsHome + " " + 
						crsHome + FSEP + "bin" + FSEP + "lsnrctl"; 
				
				// set LD_LIBRARY_PATH as we are running lsnrctl using -cv_oh CRS_HOME param
				String ldLibPath = VerificationUtil.getEnv("LD_LIBRARY_PATH"); 
				if (VerificationUtil.isStringGood(ldLibPath))
					env = new  String[]{"LD_LIBRARY_PATH=" + ldLibPath};
			} else { 
				lsnrCmd = crsHome + FSEP + "bin" + FSEP + "lsnrctl.exe";
			}

			String cmd = lsnrCmd + " show " + paramName + " " + lsnrName;
			Hashtable lsnrOutput = globalExec.runExeWithOutput(new String[] {node}, cmd, env, resultSet, false);
			Result result = resultSet.getResult(node);
			
			// Execution statuses 1 and 4 are accepted; any other status, or a missing result,
			// reports message 5302 for that node.
			if (result == null || (!(result.getStatus() == 1) && result.getStatus() != 4)) {
				Trace.out("Failed to execute exectask command on node :" + node);
				String errMsg = s_msgBundle.getMessage ("5302", true, 
						new String[] { node}) + (result != null ? LSEP + result.getExecutionErrorDetails() : "");
				m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
				if (result != null) m_resultSet.addResult(node, result); else m_resultSet.addResult(node, 2);
				continue;
			}
			
			String execOut = (String)lsnrOutput.get(node);
			String lsnrCmdOut = VerificationUtil.fetchVerificationValue(execOut);
			String exitStat = VerificationUtil.fetchVerificationResult(execOut);
			Trace.out ("lsnrctl cmd on node:" + node + " retruned:" + lsnrCmdOut);
			Trace.out ("exitStat=" + exitStat);
			
			// Only exit status "0" counts as success. The VNCR value is the last
			// whitespace-separated token of the last output line that mentions the parameter.
			if (exitStat != null && exitStat.contentEquals("0")) { 
				String vncrValue = null;
				if (VerificationUtil.isStringGood(lsnrCmdOut)) {
					String[] lines = lsnrCmdOut.split(LSEP);
					for (String line : lines) {
						if (line.toUpperCase().contains(paramName)) {
							Trace.out ("output line : " + line);
							String[] vncrArr = line.split("\\s+");
							vncrValue = vncrArr[vncrArr.length-1];
							Trace.out ("VNCR parameter set to : " + vncrValue);
						}
					}
				}
				
				// ON, 1 and LOCAL restrict registration. Any other value, such as OFF, needs no
				// invited-node check.
				if (VerificationUtil.isStringGood(vncrValue) && 
						(vncrValue.equalsIgnoreCase("ON")|| vncrValue.equals("1") || vncrValue.equalsIgnoreCase("LOCAL"))) {
					Trace.out("VNCR parameter for scan listeners enabled to allow registration only from local node IP addresses");
					List<String> lsnrInvitedNodes = scanLsnrInvitedNodesMap.get(node);
					if (lsnrInvitedNodes != null) {
						List<String> nodesNotAllowedForReg = new ArrayList<String>();
						boolean vncrEnabledLocal = false;
						Trace.out ("lsnr invited nodes:'" + lsnrInvitedNodes);
						// Example: cluster nodes n1, n2 and n3, a listener on n1, and invited list
						// [n2] report n3. With an empty invited list, every cluster node is
						// reported, n1 included.
						if (!lsnrInvitedNodes.isEmpty() && clusterNodes != null) {
							for ( String clusterNode : clusterNodes) {
								if (!lsnrInvitedNodes.contains(clusterNode) && !clusterNode.equals(node)) { 
									nodesNotAllowedForReg.add(clusterNode);
									vncrEnabledLocal = true;
								}
							}
						} else if (clusterNodes != null){
							// scan lsnr invited nodes empty and cluster nodes ar enot allowed to register 
							// with scan lsnrs 
							nodesNotAllowedForReg.addAll(Arrays.asList(clusterNodes));
							vncrEnabledLocal = true;
						}
						
						if (vncrEnabledLocal) {
							Trace.out("VNCR enabled to LOCAl in listener.ora file and all the " +
									"clsuter nodes are not part of the  REGISTRATION_INVITED_NODES param");
							String errMsg = s_gMsgBundle.getMessage("11381", true, new String[] {lsnrName, vncrValue, node, 
											VerificationUtil.strList2List(nodesNotAllowedForReg) });
							m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
							m_resultSet.addResult(node, 3);
						} else {
							Trace.out("REGISTRATION_INVITED_NODES contains all cluster nodes to " +
									"allow register with scan lsnrs.");						
						}					
					}
				}
				continue;
			} else { 
				Trace.out("\ncommand: " + lsnrCmd + " failed on node '" + node + "'");
				// A non-zero exit from lsnrctl reports message 5718 with its output and sets
				// status 2 on that node.
				String errMsg = s_msgBundle.getMessage("5718", true, 
						new String[] {lsnrCmd, node, lsnrCmdOut});
				m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
				m_resultSet.addResult(node, 2);
				continue;
			}
		}
	}
	
	private void checkRegInvitedNodes (List<scanData> scanDetails) {
		
		HashMap<String, String> scanNodeLsnrMap = new HashMap<String, String>();
		// Map from scan Listener name to Registration Invited Nodes
		HashMap<String, List<String>> scanLsnrInvitedNodesMap = new HashMap<String, List<String>>();
		// Listeners without invited nodes are skipped; l_regInvitedNodes is never null, because
		// both scanData constructors create it.
		for (scanData sd : scanDetails) {
			List<String> unresolvableNodes = new ArrayList<String>();
			if (sd.l_regInvitedNodes.isEmpty()) {
				Trace.out("Not set the invited nodes for the scan lsnr: " + sd.l_lsnrName);
				continue;
			}
			Trace.out("Validating reg invited nodes for scan lsnr:" + sd.l_lsnrName);
			for (String nodeName: sd.l_regInvitedNodes) {
				boolean invalidNodeName = false;
				Trace.out("Checking " + nodeName +" is valid or not");
				// A wildcard entry may have at most four dot-separated tokens. Every token before
				// the last must be 1 to 3 digits, and the last must be digits before the asterisk.
				// For example, 10.1.2* passes, while a.1* fails on "a".
				if (nodeName.endsWith("*")) {
					String[] tokens = nodeName.split("\\.");
					if (tokens.length <= 4) {
						for (int i = 0; i < tokens.length-1; i++) {
							if (!tokens[i].matches("\\d+") || 
									(tokens[i].matches("\\d+") && tokens[i].length() >3)) {
								Trace.out("Found invalid token " + tokens[i]);
								invalidNodeName = true;
								break;
							}
						}
						String lastToken = tokens[tokens.length -1];
						lastToken = lastToken.substring(0, lastToken.indexOf("*"));
						if (!lastToken.matches("\\d+")) {
							Trace.out("Found invalid token " + lastToken);
							invalidNodeName = true;
						}
					} else {
						invalidNodeName = true;
					}
				}
				else {
					// nodeName can contain range of IPv4 address. 
					// ex: IP_Addr/netmask
					// Get IP address from nodeName
					int index =  nodeName.lastIndexOf("/");
					if ( index != -1) {
						nodeName = nodeName.substring(0, index);
					}
					InetAddress ipAddress = null;					
					try {
						ipAddress = InetAddress.getByName(nodeName.trim());
					}catch (java.net.UnknownHostException uhe) {
						Trace.out(nodeName + " is not resolvable");			
						invalidNodeName = true;						
					}
				}
				
				if (invalidNodeName) {
					unresolvableNodes.add(nodeName);
				}
			}
			
			if (!unresolvableNodes.isEmpty()) {
				Trace.out("Registration invited nodes for scan lsnr " + sd.l_lsnrName + " contains unresolvable nodes :" + unresolvableNodes);
				String unresolvNodes = VerificationUtil.strList2List(unresolvableNodes);
				String errMsg = s_gMsgBundle.getMessage("11384", true, new String[]  {
						sd.l_lsnrName, unresolvNodes});
				m_resultSet.addErrorDescription(sd.l_lsnrNode, new ErrorDescription(errMsg));
				// Bad entries get status 3 when the listener is stopped and status 4 when it is
				// running, recorded on the listener's node.
				if (!sd.l_lsnrRunning) {
					m_resultSet.addResult(sd.l_lsnrNode, 3);
				} else {				
					m_resultSet.addResult(sd.l_lsnrNode, 4);
				} 				
			}
		}		
	}
	
	/**
	 * Runs the pre-CRS version of the task to verify the correctness 
	 * of the input SCAN parameter.
	 * We will validate the input SCAN name and its subnet details and also
	 * to find its VIP usage.
	 * 
	 * @return			Returns true if the SCAN subnet checks pass.
	 * 					Else returns false.
	 */
    private boolean performTaskPre()
    {
    	boolean retVal = true;
		String errorMessage = null;
		String scanName = null;

		try {
			ResultSet networksResultSet;
			Set<NetworkInfo> clusterNetworks = null;
			List<Scan>	scans = new ArrayList<Scan>();
			
			// On upgrade the existing SCAN configuration and the helper's public networks are
			// checked, just as in the post path.
			if (VerificationUtil.isUpgrade()) {
				Version	crsVer	=	VerificationUtil.getCRSActiveVersionObj();
				
				if (crsVer ==null)	{
					m_resultSet.addErrorDescription(new ErrorDescription("6020", new String[] {m_localNode}, s_gMsgBundle));
					m_resultSet.addResult (m_nodeList, 2);
					return false;
				}
				networksResultSet = new ResultSet();
				clusterNetworks = getPublicClusterNetworks(crsVer, networksResultSet);
				m_resultSet.addResultSetData(networksResultSet);
				
				if (!NetworkUtility.isNetworksSetGood(clusterNetworks) || networksResultSet.anyFailure()){
					Trace.out("Could not get cluster networks from CVU variable during SCAN pre checks");
					return false;
				}
				
				scans	=	getScans(crsVer);
				if ((scans == null) || (scans.size() == 0)) {
					m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription("5053", s_msgBundle));
					m_resultSet.addResult (m_nodeList, 2);
					return false;
				}				
			} else {
				networksResultSet = new ResultSet();
				// On a fresh install the cluster networks come from the CVU variables. When they
				// contain no public network, the check succeeds because there is nothing to test.
				clusterNetworks = NetworkDataDiscovery.getClusterNetworksFromCVUVariable(networksResultSet);
				if (!NetworkUtility.isNetworksSetGood(clusterNetworks) || networksResultSet.anyFailure()){
					Trace.out("Could not get cluster networks from CVU variable during SCAN pre checks");
					NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
					return false;
				}
				if (!NetworkDataDiscovery.hasNetworkTypeInClusterNetworks(clusterNetworks, NetworkConstants.NetworkType.PUBLIC.getValue())) {
					Trace.out("No public cluster networks found during SCAN pre checks.  Hence returning success");
					return true;
				}
				clusterNetworks = NetworkDataDiscovery.getClusterNetworksByType(clusterNetworks, NetworkConstants.NetworkType.PUBLIC);
				// Only the first public subnet is used. Its address family decides whether the
				// synthetic Scan gets an IPv4 or an IPv6 subnet, with DHCP type "static".
				String pubSubnet = (String) NetworkDataDiscovery.getClusterNetworkSubnets(clusterNetworks).get(0);
				IPAddressUtil.IPAddrType ipType = IPAddressUtil.getIPAddrTypeFromIPAddress(pubSubnet);
				
				scanName = CVUVariables.getValue(CVUVariableConstants.SCAN_NAME);
				Scan s = new Scan();
				s.sName=scanName;
				if (ipType == IPAddressUtil.IPAddrType.IPv6) { 
					s.netIpv6Subnet=pubSubnet;
					s.netIpv6DhcpType = DHCPServerType.getMember("static");
				}
				else {
					s.netIpv4Subnet=pubSubnet;
					s.netIPv4DhcpType = DHCPServerType.getMember("static");
				}
				s.sdList =	new ArrayList<scanData>();
				// Each address that SCAN_NAME resolves to becomes one scanData with no listener or
				// run data. A name that does not resolve jumps to the UnknownHostException
				// handler.
				InetAddress[] scanAddrs = InetAddress.getAllByName(scanName);
				for (InetAddress scanAddr : scanAddrs) {
					Trace.out ("scanAddr = " + scanAddr);
					String addressIpv4 = null;
					String addressIpv6 = null;
					
					if (scanAddr instanceof Inet4Address) {
						addressIpv4 = scanAddr.getHostAddress();
						Trace.out ("addressIpv4=" + addressIpv4  + " is an ipv4 address");
					} else {
						addressIpv6 = scanAddr.getHostAddress();
						Trace.out ("addressIpv6=" + addressIpv6  + " is an ipv6 address");
					}
					
					scanData sd = new scanData(scanName, scanName, addressIpv4, addressIpv6,
			                   null, null, null , null, null, false, false);
	                s.sdList.add(sd);
					
				}
				scans.add(s);				
			}
			retVal = performSubnetCheck(scans, clusterNetworks);
		}
		catch (CVUException cvuException) {			
			errorMessage = cvuException.getMessage();
			Trace.out ("CVUException occured");		
			ResultSet.updateResultSetWithErrorDescription (errorMessage, 
				m_resultSet, m_nodeList, false, true);
			errorMessage = s_gMsgBundle.getMessage ("11374", true, new String [] {scanName});
			retVal = false;
		}
		catch (java.net.UnknownHostException unknownHostException) { 
			Trace.out ("UnknownHostException occured. message: " + unknownHostException.getMessage());
			errorMessage = unknownHostException.getMessage();
			ResultSet.updateResultSetWithErrorDescription (errorMessage, 
					m_resultSet, m_nodeList, false, true);
			errorMessage = s_gMsgBundle.getMessage ("11374", true, new String [] {scanName});
			retVal = false;
		}

		// On failure errorMessage is recorded for every node; on success status 1 is added for
		// every node.
		if (retVal == false) {			
			ResultSet.updateResultSetWithErrorDescription (errorMessage, 
				m_resultSet, m_nodeList, false, true);
		} else
			m_resultSet.addResult (m_nodeList, 1);

		return retVal;
    }
/**
	 * Checks that the SCAN IP addresses are on the public cluster subnets.
	 *  
	 * @param scans
     * 		SCANs to check
     * @param clusterNetworks
     * 		cluster networks
     * @return true if all the checks passed
     */
	private boolean performSubnetCheck (List<Scan>	scans, Set<NetworkInfo> clusterNetworks) {
		boolean retVal = true;
		Set<NetworkInfo> matchingNetworksOnNode = new HashSet<NetworkInfo>();
		
		ReportUtil.sureprintln(LSEP + s_gMsgBundle.getMessage("11365", false));
		// Only the first input node is examined. Its interfaces must match a public cluster
		// network and be UP; otherwise 11086 fails the check for all nodes.
		clusterNetworks = NetworkDataDiscovery.getClusterNetworksByType(clusterNetworks, NetworkConstants.NetworkType.PUBLIC);
		Trace.out("Getting the networks matching the public cluster network on node " + m_nodeList[0]);
		ResultSet networksResultSet = new ResultSet();
		matchingNetworksOnNode = NetworkDataDiscovery.getMatchingNetworksOnNode(m_nodeNetworksMap, clusterNetworks, m_nodeList[0], m_resultSet);
		
		if(!NetworkUtility.isNetworksSetGood(matchingNetworksOnNode) || networksResultSet.anyFailure()) {
			Trace.out("Could not discover the matching network details during SCAN subnet check");
			NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
			return false;
		}

		matchingNetworksOnNode = NetworkDataDiscovery.getNetworksWithStatusUp(matchingNetworksOnNode);
		
		if (!NetworkUtility.isNetworksSetGood(matchingNetworksOnNode)) {
			Trace.out("Could not find any matching network with status UP");
			String errorMessage = s_gMsgBundle.getMessage("11086", true, new String[] { m_nodeList[0] });
			ResultSet.updateResultSetWithErrorDescription(errorMessage, 
					m_resultSet, m_nodeList, true, true);
			return false;
		}
		
		for (Scan scan: scans)	{				
			Trace.out("checking SCAN IP addresses of SCAN " + scan.sName);
			ArrayList<scanData> badSdList = new ArrayList<scanData>();
			Trace.out("classifying scan ips by subnet");
			// Addresses outside the Scan's configured subnet come back in badSdList. Each good
			// address is grouped under the host address of its subnet.
			Map<String, List<scanData>> subnetMap = classifyVIPsBySubnet(scan, matchingNetworksOnNode, badSdList);
			
			if (badSdList.size() != 0) {
				StringBuilder ipv4Ips = new StringBuilder();
				StringBuilder ipv6Ips = new StringBuilder();
				
				for (scanData sd: badSdList) {
					if (sd.l_scanIpv4Address != null) {
						if (ipv4Ips.length() != 0) {
							ipv4Ips.append(',');
						}
						ipv4Ips.append(sd.l_scanIpv4Address);
					}
					if (sd.l_scanIpv6Address != null) {
						if (ipv6Ips.length() != 0) {
							ipv6Ips.append(',');
						}
						ipv6Ips.append(sd.l_scanIpv6Address);
					}
				}				

				String errorMessage=null; 
				if (ipv4Ips.length() != 0) {
					Trace.out ("SCAN IPs " + ipv4Ips + " can not be on any of the public subnets " + scan.netIpv4Subnet);
					// Bad addresses of each family are reported as one comma-separated list, with
					// message 11366 before install and 11367 after.
					if (m_isPreCRS) {
						errorMessage = s_gMsgBundle.getMessage("11366", true, 
								new String[] {ipv4Ips.toString(), scan.sName, scan.netIpv4Subnet});
					} else
						errorMessage = s_gMsgBundle.getMessage("11367", true, 
							new String[] {ipv4Ips.toString(), scan.sName, scan.netIpv4Subnet});

					ResultSet.updateResultSetWithErrorDescription (errorMessage, 
							m_resultSet, m_nodeList, true, true);
					retVal = false;
				}
				if (ipv6Ips.length() != 0) {
					Trace.out ("SCAN IPs " + ipv6Ips + " can not be on any of the public subnets " + scan.netIpv6Subnet);
					if (m_isPreCRS) {
						errorMessage = s_gMsgBundle.getMessage("11366", true, 
								new String[] {ipv6Ips.toString(), scan.sName, scan.netIpv6Subnet});
					} else
						errorMessage = s_gMsgBundle.getMessage("11367", true, 
							new String[] {ipv6Ips.toString(), scan.sName, scan.netIpv6Subnet});

					ResultSet.updateResultSetWithErrorDescription (errorMessage, 
							m_resultSet, m_nodeList, true, true);
					retVal = false;
				}
			}			
			// When the number of bad entries equals the number of SCAN entries, for example three
			// IPv4-only addresses all outside the subnet, no count or ping check is done for this
			// Scan.
			if (badSdList.size() == scan.sdList.size()) { 
				Trace.out("All SCAN IP addresses are bad.");
				retVal = false;
				continue;
			}
			// if not GNS configured for this subnet, then we do not 
			// continue the IP count check. SCAN VIP minimum check is required only 
			// for GNS configured scans.
			if ((scan.netIpv4Subnet != null &&  scan.netIPv4DhcpType != DHCPServerType.NONE) ||
					(scan.netIpv6Subnet != null &&
					 scan.netIpv6DhcpType != DHCPServerType.AUTOCONFIG)) {
				Trace.out("SCAN VIP are not GNS configured. skip minimun number of SCAN VIPs check");
				continue;
			}
			for (String subnet : subnetMap.keySet()) {	
				List<scanData> sdList = subnetMap.get(subnet);
				// Example: with the minimum at 3, a subnet holding two addresses gives warning
				// 11368 and status 4. A test environment tolerates a subnet with exactly one
				// address.
				if ((sdList.size() < MIN_SCAN_IPS) && 
					// In test env a single SCAN IP is allowed
					!((sdList.size() == 1) && VerificationUtil.isCVUTestEnv())) {
					String strScanIps = getScanIps (sdList);
					String ipsNeeded = Integer.toString(MIN_SCAN_IPS - sdList.size());
					Trace.out("Scan Ips must be more than " + ipsNeeded + " but only " + strScanIps + " were found on subnet " + subnet);					
					String errorMessage = s_gMsgBundle.getMessage(
						"11368", true, new String[] {String.valueOf(MIN_SCAN_IPS), scan.sName, strScanIps});
					m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription(errorMessage));
					ReportUtil.printWarning(errorMessage);
					m_resultSet.addResult(m_nodeList, 4);
					retVal = false;
				}		
			}
			// See if any of these ping - to be in use
			if (m_isPreCRS && !VerificationUtil.isUpgrade()){
				List<scanData> activeSDs = checkReachability(scan.sdList, true);
				if (activeSDs.size() > 0) {
					String errorMessage = s_gMsgBundle.getMessage("11369", true,
						new String[] {getScanIps (activeSDs), scan.sName});
					ResultSet.updateResultSetWithErrorDescription(errorMessage, m_resultSet, m_nodeList, true, false);
					ReportUtil.sureprintln(errorMessage);
					retVal = false;
				}
			}
		}

		if (retVal == true)
			ReportUtil.sureprintln(s_gMsgBundle.getMessage ("11370", false));
		else
			ReportUtil.sureprintln(s_gMsgBundle.getMessage ("11371", false));
	
		return retVal;
		
	}
	
	/**
	 * Returns the entries whose ping result equals bActive. When bActive is false, entries whose
	 * ping threw an exception are counted as unreachable.
	 */
	private List<scanData> checkReachability(List<scanData> sdList, boolean bActive) {
		ClusterCmd		cmd		=	new ClusterCmd();
		ArrayList<scanData>	retVals	=	new ArrayList<scanData>();
		String[]	nodes	=	null;
		for (scanData sd : sdList) {
			try {
				// A dual-stack entry pings both addresses together; entries with neither address
				// are skipped.
				if (sd.l_scanIpv4Address != null && sd.l_scanIpv6Address != null) {
					nodes	=	new String[]{sd.l_scanIpv4Address,
					sd.l_scanIpv6Address};
				}
				else if (sd.l_scanIpv4Address != null) {
					nodes	=	new String[]{sd.l_scanIpv4Address};
				}
				else if (sd.l_scanIpv6Address != null) {
					nodes	=	new String[]{sd.l_scanIpv6Address};
				}
				else { 
					Trace.out("both addresses are null. scanData: " + sd.toString());
					continue;
				}
				if (cmd.areNodesAlive(nodes, 30, null) == bActive)
					retVals.add(sd);
			}
			catch (ClusterException cex) {
				VerificationUtil.traceAndLogError("CLUSTEREXCEPTION: " +  cex.getMessage()+ "\n"+Trace.getStackTrace(cex));
				if(!bActive)
					retVals.add(sd);
			}
			catch (RemoteFileOperationException rex){
				VerificationUtil.traceAndLogError("REMOTEFILEOPERATIONEXCEPTION: callingareNodesAlive message:" +  rex.getMessage()+ "\n"+Trace.getStackTrace(rex));
				if(!bActive)
					retVals.add(sd);
			}
		}
		
		return retVals;
	}
	
	/**
	 * Joins the IPv4 addresses with commas, for example "a,b,c"; an empty list gives an empty
	 * string.
	 */
	private String getScanIps(List<scanData> sdList) {
		String scanIPs	=	null;
		for (scanData sd : sdList)
		{
			if (scanIPs == null) {
				scanIPs	=	sd.getAddress();
			}
			else {
				scanIPs	+=	"," + sd.getAddress();
			}
		}
		return scanIPs == null ? "" : scanIPs;
		
	}
	
	private Map<String, List<scanData>> classifyVIPsBySubnet(Scan scan, Set<NetworkInfo> networks, List<scanData> badSdList){
		Map<String, List<scanData>> subnetMap = new HashMap<String, List<scanData>> ();
		
		List<scanData> sdList = scan.sdList; // scan ips				
		List<scanData> sds = null;
		
		for (scanData sd: sdList) {				
			InetAddress scanIPv4 =null;
			InetAddress scanIPv6 =null;
			
			String scanIP = null;

			try {
				// A leading slash from InetAddress string form is removed before the literal
				// address is parsed.
				if (sd.l_scanIpv4Address != null) {
					scanIP = sd.l_scanIpv4Address.replaceFirst("/", "");
					scanIPv4 = InetAddress.getByName(scanIP);
				}
				if (sd.l_scanIpv6Address != null) {
					scanIP = sd.l_scanIpv6Address.replaceFirst("/", "");
					scanIPv6 = InetAddress.getByName(scanIP);
				}
				
				InetAddress subnetIPv4 = null;
				InetAddress subnetIPv6 = null;
				// When several networks contain the address, the last matching network in
				// iteration order wins.
				for (NetworkInfo network : networks) {
					// Check the network info's with IPv4 networks only when scanIPv4 is set
					if (scanIPv4 != null && NetworkUtility.isIPV4(network, false) && checkSubNetwork(scanIPv4,network)) {
						subnetIPv4 = network.getSubnet();
					}
					// Check the network info's with IPv6 networks only when scanIPv6 is set
					if (scanIPv6 != null && NetworkUtility.isIPV6(network, false) && checkSubNetwork(scanIPv6,network)) {
						subnetIPv6 = network.getSubnet();
					}
				}				
				scanData badSd = null;
				Trace.out ("scanIPv4 = " + scanIPv4 + ", subnetIPv4 = " + subnetIPv4 + ", scan.netIpv4Subnet = " + scan.netIpv4Subnet);
				// An address is bad when no network contains it, or when the containing network's
				// subnet differs from the Scan's configured subnet. The bad copy keeps only the
				// failing family, so a dual-stack entry can add two bad copies.
				if (scanIPv4 != null && (subnetIPv4 == null || !subnetIPv4.equals(InetAddress.getByName(scan.netIpv4Subnet)))){
					Trace.out("Scan VIP4 "+ scanIPv4 + " did not have any common subnet");
					badSd = new scanData(sd);
					badSd.l_scanIpv6Address = null;
					badSdList.add(badSd);
				}
				
				Trace.out ("scanIPv6 = " + scanIPv6 + ", subnetIPv6 = " + subnetIPv6 + ", scan.netIpv6Subnet = " + scan.netIpv6Subnet);
				if (scanIPv6 != null && (subnetIPv6 == null || !subnetIPv6.equals(InetAddress.getByName(scan.netIpv6Subnet)))){
					badSd = new scanData(sd);
					badSd.l_scanIpv4Address = null;
					Trace.out("Scan VIP6" + scanIPv6 +" did not have any common subnet");
					badSdList.add(badSd);
				}
				// If we found any ip bad from this scan, then escape the subnet check
				if (badSd != null) continue; 
				
				Trace.out ("adding " + sd.l_vipUserAssignedName + " to subnet map " + subnetIPv4 + " and/or " + subnetIPv6);
				// A dual-stack entry is counted in both its IPv4 and its IPv6 subnet lists.
				if (subnetIPv4 != null) {
					sds = subnetMap.get(subnetIPv4.getHostAddress());
					if (sds == null) {
						sds = new ArrayList<scanData>();	
						subnetMap.put(subnetIPv4.getHostAddress(), sds);
					}
					sds.add(sd);					
				}				
				if (subnetIPv6 != null) {
					sds = subnetMap.get(subnetIPv6.getHostAddress());
					if (sds == null) {
						sds = new ArrayList<scanData>();	
						subnetMap.put(subnetIPv6.getHostAddress(), sds);
					}
					sds.add(sd);					
				}
				
			} catch (UnknownHostException uhEx){
				// An unresolvable address adds only an error description, without a status, and
				// that entry is skipped.
				Trace.out ("UnknownHostException occured while getting scan address: "  + sd.getAddress());
				Trace.out(uhEx);
				m_resultSet.addErrorDescription(new ErrorDescription(uhEx.getMessage()));
			} 		
		}
		
		return subnetMap;
	}
	
	private boolean checkSubNetwork(InetAddress scanIP, NetworkInfo network) throws UnknownHostException {
		
		int i = 0;
		
		byte[] ip1 = scanIP.getAddress();
		
		byte[] netmask = network.getSubnetMask().getAddress();
		// Mixing families, such as a 4-byte address with a 16-byte mask, is reported with status 3
		// and treated as no match.
		if (ip1.length != netmask.length) {
			Trace.out( "scanIP '" + scanIP +"' and  NetworkInfo '" + network.toString() + "' are not same type of address family");	
			String errorMessage = MessageBundle.getMessage(PrCiMsgID.IPADDR_SUBNETMASK_LENGTH_MISMATCH, true, 
					new Object[] {scanIP, network.getSubnetMaskAsString()});
			ReportUtil.sureprintln(errorMessage);
			m_resultSet.addResult(m_nodeList, 3);
			ErrorDescription errDesc = new ErrorDescription(errorMessage);
			m_resultSet.addErrorDescription(errDesc);
			return false;
		}
		
		byte[] subnet = new byte[ip1.length];
		
		// Each address byte is ANDed with the mask byte. For example, address byte 77 with mask
		// byte 0 gives 0, and byte 2 with mask byte 255 stays 2.
		for (i = 0; i < ip1.length; i++) {
			subnet[i] = (byte) (ip1[i] & netmask[i]); 
		}
		
		byte[] ifSubnet = network.getSubnet().getAddress();
		
		// The loop stops at the first differing byte, so i reaches the full length only when every
		// byte equals the network's subnet.
		for (i = 0; i < ifSubnet.length; i++) { 
			if (subnet[i] == ifSubnet[i])
				continue;
			else
				break;
		}
		
		return (i == ifSubnet.length);
	}
 
	/**
	 * Returns the default element name for the task - SCAN.
	 *
	 * @return	Default element name
	 */
	public String getDefaultElementName ()
	{
		// Element name taken from message 9500 in the task's message bundle.
		return s_msgBundle.getMessage ("9500", false);
	}

	/**
	 * Returns the Task ID
	 *
	 * @return	Task id
	 */
	public String getTaskID ()
	{
		return TaskScan.TASK_TYPE;
	}
	
	/**
	 * Returns the Task's default description about what it does
	 * @return String Task's description
	 */
	public String getDefaultDescription(){
		return s_msgBundle.getMessage("9600", false);
	}
	
	public NodeRoleCapability getApplicableNodeRoleCapability() {
		// The task applies only to nodes that are hub-capable.
		return NodeRoleCapability.HUB_CAPABLE;
	}
 
	/**
	 * Internal class to hold a single scan data
	 */
	private class scanData{
		/**
		 * One SCAN VIP with its addresses, run node and listener. Either address may be null, and
		 * the two lists are always non-null.
		 */
		private String l_vipName;
		private String l_scanIpv4Address;
		private String l_scanIpv6Address;
		private String l_vipUserAssignedName;
		private String l_vipRunNode;
		private String l_lsnrNode;
		private String l_lsnrName;
		private List<Integer> l_portNumList;
		private List<String>  l_regInvitedNodes;		
		private boolean l_vipRunning;
		private boolean l_lsnrRunning;

		/**
		 * Ports are split on whitespace, and tokens that are not numbers are skipped; for example,
		 * "1521 x 1522" gives [1521, 1522]. The invited-nodes string is tokenized into
		 * l_regInvitedNodes.
		 */
		private scanData(String vipName, String userAssignedName, 
						String addressIpv4, String addressIpv6, String vipRunNode, 
						String lsnrNode, String lsnrName, String portNumList,
                        String regInvitedNodes, 
						boolean vipRunning, boolean lsnrRunning)
		{
			l_portNumList = new ArrayList<Integer>();
			l_regInvitedNodes = new ArrayList<String>();
			
			l_vipName = vipName;
			l_vipUserAssignedName = userAssignedName;
			l_scanIpv4Address = addressIpv4;
			l_scanIpv6Address = addressIpv6;
			l_vipRunNode = vipRunNode;
			l_lsnrNode = lsnrNode;			
			l_lsnrName = lsnrName;

			if (VerificationUtil.isStringGood(portNumList)) {
				String[] portNumStrArray = portNumList.split("\\s+");				

				for (int i = 0; i < portNumStrArray.length ; i ++) {
					try {
						l_portNumList.add(Integer.parseInt(portNumStrArray[i]));
					}
					catch (NumberFormatException nfe) {
						Trace.out(nfe.getMessage());
					}
				}
			}

            if (VerificationUtil.isStringGood(regInvitedNodes)) {
                l_regInvitedNodes.addAll(Arrays.asList(VerificationUtil.string2strArr(regInvitedNodes.trim())));
            }

			l_vipRunning = vipRunning;
			l_lsnrRunning = lsnrRunning;			
		}
		
		/**
		 * Builds new list objects, so classifyVIPsBySubnet can clear one address on the copy
		 * without changing the original entry.
		 */
		private scanData(scanData sd) {
			l_portNumList = new ArrayList<Integer>();
			l_regInvitedNodes = new ArrayList<String>();
			
			l_vipName = sd.l_vipName;
			l_vipUserAssignedName = sd.l_vipUserAssignedName;
			l_scanIpv4Address = sd.l_scanIpv4Address;
			l_scanIpv6Address =	sd.l_scanIpv6Address;			
			l_vipRunNode = sd.l_vipRunNode;
			l_lsnrName = sd.l_lsnrName;
			
			for (int i = 0; i < sd.l_portNumList.size() ; i ++) {
				l_portNumList.add(sd.l_portNumList.get(i));
			}
			
			l_vipRunning = sd.l_vipRunning;
			l_lsnrRunning = sd.l_lsnrRunning ;			
		}

		private String getAddress() {
			return l_scanIpv4Address;
		}

		private String getIpv6Address() {
			return l_scanIpv6Address;
		}
		
		private String getVIPName() {
			return l_vipName;
		}
		
		private String getUserAssignedName() {return l_vipUserAssignedName;}

		private String getVipRunNode() {
			return l_vipRunNode;
		}

		private String getLsnrNode() {
			return l_lsnrNode;
		}

		private String getLsnrName() {
			return l_lsnrName;
		}
	
		private List<Integer> getPortList() {
			return l_portNumList;
		}
		
		private List<String>  getRegInvitedNodes(){
			return l_regInvitedNodes;
		}

		private boolean getVipRunning() {
			return l_vipRunning;
		}

		private boolean getLsnrRunning() {
			return l_lsnrRunning;
		}

		public String toString()
		{
			StringBuffer sb = new StringBuffer();

			sb.append("\n    vipName: " + l_vipName);
			sb.append("\n    ipv4Address: " + l_scanIpv4Address);
			sb.append("\n    ipv6Address: " + l_scanIpv6Address);
			sb.append("\n    vipRunNode: " + l_vipRunNode);
			sb.append("\n    lsnrNode: " + l_lsnrNode);
			sb.append("\n    lsnrName: " + l_lsnrName);
			sb.append("\n    port: " + l_portNumList);
			sb.append("\n    vipRunning: " + l_vipRunning);
			sb.append("\n    lsnrRunning: " + l_lsnrRunning);
			sb.append("\n");

			return sb.toString();
		}
	}
    
	/**
	 * One SCAN name with its per-family subnet and DHCP type, its VIP entries and the addresses
	 * DNS returned for it.
	 */
	private class Scan {
		String sName	=	null;
		boolean isScanClientCluster = false;
		DHCPServerType netIPv4DhcpType;
		String	netIpv4Subnet	=	null;
		DHCPServerType netIpv6DhcpType;
		String	netIpv6Subnet	=	null;
		List<scanData>	sdList	=	new ArrayList<scanData>();
		HashSet<String>	scanVIPAdressListFromDNS	=	new HashSet<String>();
		
		/**
		 * Joins the configured subnets with a comma: both set gives "v4,v6", and only one set
		 * gives that subnet alone.
		 */
		public String getSubnets()	{
			StringBuilder	subnets	=	new StringBuilder(); 
			if (netIpv4Subnet !=	null)	{
				subnets.append(netIpv4Subnet);									
			}
			
			if (subnets.length() != 0 && netIpv6Subnet !=	null)	{
				subnets.append(',');
			}
			
			if (netIpv6Subnet !=	null)	{
				subnets.append(netIpv6Subnet);
			}
			return subnets.toString();
		}
		
		/**
		 * Counts every configured address. Three dual-stack entries give 6, which performTaskPost
		 * compares with the resolved address count.
		 */
		public int getVipAddrsSize()	{
			int	nVipSize = 0;
			for (scanData sd : sdList)	{
				if (sd.getAddress()	!=	null)	nVipSize++;
				if (sd.getIpv6Address()	!=	null)	nVipSize++;
			}
			return nVipSize;
		}

		public boolean isScanClientCluster() {
			return isScanClientCluster;
		}
		
		@Override
		public String toString() {
			StringBuilder sb	=	new StringBuilder();
			sb.append("\nscanName: ");
			sb.append(sName);
			sb.append("\nisScanClientCluster: ");
			sb.append(isScanClientCluster);
			sb.append("\nnetIPv4DhcpType: ");
			sb.append(netIPv4DhcpType);
			sb.append("\nnetIpv4Subnet: ");
			sb.append(netIpv4Subnet);
			sb.append("\nnetIpv6DhcpType: ");
			sb.append(netIpv6DhcpType);
			sb.append("\nnetIpv6Subnet: ");
			sb.append(netIpv6Subnet);
			for (scanData sd : sdList) {
				sb.append("\n===============");
				sb.append(sd.toString());
			}
			return sb.toString();
		}
	}
}
