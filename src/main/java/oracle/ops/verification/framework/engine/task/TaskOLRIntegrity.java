/*
 * Verifies the OLR setup on cluster nodes. performTask brackets the run with report lines around
 * performOLRIntegrityChecks, which picks the home and the node set from the upgrade, patch or
 * ordinary context and hands them to performOLRConfigurationChecks. That method confirms the OLR
 * location (a file on Unix, a registry key elsewhere) and runs ocrcheck on the nodes that have it
 * to learn the OLR file path. It then checks that file's owner, group and permissions and two
 * properties read from the location file. All node outcomes end up in m_resultSet, which
 * performTask tests with allSuccess; during upgrade several failure paths also raise the task
 * severity to FATAL.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskOLRIntegrity extends Task {

  // OLR properties
  private static final String OLR_PROPERTY_OLRCONFIGLOC = "olrconfig_loc";
  
  private static final String OLR_PROPERTY_CRS_HOME = "crs_home";
  
  /**
   * Compared with FileInfo.getStatus(); a file entry carrying this status skips the owner, group
   * and permission comparisons and records message 2030 with the entry's error string instead.
   */
  private static final String FILE_STATUS_FAILED = "1";
  
  /**
   * Evaluated once at class load; it selects the file-based location check or the registry-key
   * check in performOLRConfigurationChecks and gates the OLR file attribute and property checks.
   */
  private static boolean s_unix = new SystemFactory().CreateSystem().isUnixSystem();


  /**
   * Starts as BOTH and can be replaced by the HOME_TYPE argument in init or by setHomeType. It is
   * passed to VerificationUtil.getHAorCRSHome to choose the home, and outside the component and
   * patch verification types it must be a good string for the task to apply.
   */
  public String m_homeType;    

  public TaskOLRIntegrity(String    nameList[])
  {
    // Delegates with no handler and an actionOnCompletion of 1, the same default the handler-only
    // constructor uses.
    this(nameList, null, 1);
  }
  
  public TaskOLRIntegrity(String    nameList[],
    MultiTaskHandler multiTaskHandler)
  {
    this(nameList, multiTaskHandler, 1);
  }

  public TaskOLRIntegrity(String    nameList[],
    MultiTaskHandler multiTaskHandler,
    int actionOnCompletion)
  {
    super(nameList, multiTaskHandler, actionOnCompletion);
    m_homeType = new String("BOTH");
  }
  
  public TaskOLRIntegrity (VerificationTaskContext ctx)
  {
	  // m_homeType holds BOTH until init applies the arguments carried in the context's executable
	  // info.
	  super(ctx);
	  m_homeType = new String("BOTH");	  
  }
  
  @Override
  protected void init(){
	    ExecutableInfo execInfo = this.m_ctx.getExecInfo();
	    List<ExecutableArgument> argList = execInfo.getExecutableArgs();	    
	    // Only HOME_TYPE is used; other names are traced and ignored, and when HOME_TYPE appears
	    // more than once the last value wins.
	    for (ExecutableArgument arg : argList)
	    {
	    	// Name of argument
	    	String argName = arg.getArgName();
	    	// Value for the argument
	    	String argVal = arg.getArgVal(true);
	    	if("HOME_TYPE".equals(argName)){
	    		m_homeType = argVal;	    		
	    	}
	    	else
	    		Trace.out("unknown argument. name="+argName+". value="+argVal);
	    	
	    }
  }
  
  @Override
  protected boolean isTaskApplicable() throws VerificationException {

	VerificationType vType = this.m_globalContext.getVerificationType();
	  
	// The single-instance database prerequisite and the HA post-check need both a good home type
	// and a configured HA stack. The OLR component check and the patch prerequisite always apply.
	// Every other type needs only a good home type.
	switch (vType) {
	case PREREQ_SI_DB_INST:
	case POSTREQ_SI_HA_CONFIG:
	    return VerificationUtil.isStringGood(m_homeType) && m_globalContext.isHAConfigured();
	case COMPONENT_OLR_INTEGRITY:
	case PREREQ_PATCH: 
		return true;
	default:
	    return VerificationUtil.isStringGood(m_homeType);
	}
  }
  
  public void setHomeType(String homeType){
	  m_homeType = homeType;
  }
  
  /**
   * This method executes the OLR integrity verification
   * @return boolean
   */
  @Override
  public boolean performTask()
  {
    Trace.out("Performing OLR Integrity verification task... ");

    ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4109", false));

    // Fills m_resultSet; the branch below depends on it alone, so a node left without success in
    // any stage makes the task return false.
    performOLRIntegrityChecks();

    if(m_resultSet.allSuccess())
    {
        // Report a warning if all the checks passed
        ReportUtil.printWarning(s_msgBundle.getMessage("4198", false));
        // Log a message that we are done with this verification
        ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4110", false));


        return true;
    }
    else
    {
        // Log a message that we are done with this verification
        ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4111", false));

        return false;
    }

   }

  /**
   *
   * This internal method performs the OLR Integrity check.
   */
  void performOLRIntegrityChecks()
  {

   	String olrHome = null;
    ResultSet olrConfigRS = new ResultSet();
    List<String> nodeList = new ArrayList<String>();
    String nodeArr[] = new String[] { m_localNode };
    String validNodeArr[] = null;
    // Non-rolling upgrade looks up the home on the local node only but still checks every node in
    // m_nodeList. Non-rolling patch uses the configured home and checks the local node alone.
    // Otherwise the home is resolved across m_nodeList, and only the nodes it returns in nodeList
    // are checked.
    if(GlobalVerificationContext.isUpgrade() && !m_globalContext.isRolling()){
	olrHome = VerificationUtil.getHAorCRSHome(nodeArr, m_homeType, nodeList, olrConfigRS);
	validNodeArr = m_nodeList;
    }else if (m_globalContext.isPatchOperation() && !m_globalContext.isRolling()){
		olrHome = VerificationUtil.getConfiguredCRSOrHAHome();
		validNodeArr = nodeArr;
    }else{
	olrHome = VerificationUtil.getHAorCRSHome(m_nodeList, m_homeType, nodeList, olrConfigRS);
	validNodeArr = nodeList.toArray(new String[nodeList.size()]);
    }
    
    // Without a home there is no ocrcheck path, so every node in m_nodeList gets status 2,
    // together with whatever the lookup recorded in olrConfigRS, and no further checks run.
    if (olrHome == null) {
    	Trace.out(5, "Could not determine OLR home...");
    	
    	m_resultSet.addResultSetData(olrConfigRS);
    	m_resultSet.addResult(m_nodeList, 2);
    	
    	return;
	}else
    	Trace.out("OLR home is: '"+olrHome+"'");

    performOLRConfigurationChecks(validNodeArr, olrConfigRS, olrHome);
      
    // Merged last because performOLRConfigurationChecks writes every outcome into olrConfigRS,
    // which already holds the home lookup's results.
    m_resultSet.addResultSetData(olrConfigRS);

  }

  /**
   * Checks the OLR location file and the OLR file on the given nodes.
   *
   * @param nodeList nodes to check
   * @param resultSet result set receiving the outcome
   * @param haHome home containing the ocrcheck binary
   */
  private void performOLRConfigurationChecks(String[] nodeList, ResultSet resultSet, String haHome) {
    // Two stages share olrExistNodes and olrLocFileName: the location check fills them, and the
    // ocrcheck and OLR file stage reads them. Only nodes that pass the location check are examined
    // further.
    NativeSystem nativeSys = new SystemFactory().CreateSystem();
    GlobalExecution globalExec = new GlobalExecution();
    
    Hashtable<String, String> olrLocCheckOutput = new Hashtable<String, String>();
          
    // check olrFile exists on all the nodes or not
    String[] olrExistNodes = null;
    String[] olrNotExistNodes = null;
    
    String errMsg = null;
    ErrorDescription errDesc = null;
    
    String olrLocFileName = null;
        
    // On Unix the location file's path depends on the active stack version, taken from the SIHA
    // release when HA is configured and from the CRS software version otherwise. The path resolved
    // for the local node is then checked on every node.
    if (s_unix) {        
    	Version version = null;
   		// get the active version of CRS
   		if(VerificationUtil.isHAConfigured())
   				version = VerificationUtil.getSIHAReleaseVersionObj();
   		else 	
   				version = VerificationUtil.getCRSSoftwareVersionObj();
   		//get the file name for OLR loc file
   		olrLocFileName = nativeSys.getOLRConfigLocation("localnode", version);			    	 
   		
		// Check whether that a file named olrLocFileName exist on all nodes or not
	    List<String> fileList = new ArrayList<String>();
        fileList.add(olrLocFileName);	
        
        Trace.out(5, "olrLocFileName: '"+olrLocFileName+"'");

        // This would hold the file information for each node
        ResultSet olrLocFileInfoResultSet = new ResultSet();
        // Collects file information for the single location file on all nodes. A false return
        // means the collection itself failed, so all nodes get status 2 with message 4160 and the
        // ocrcheck stage is skipped entirely.
        boolean fileInfoResult = globalExec.getFileInfo(nodeList, fileList,
          olrLocFileInfoResultSet);

        Trace.out("After calling globalExec.getFileInfo() ... ");
        if (!fileInfoResult) {

          // File Info Task failed;therefore all the nodes as failed
          olrLocFileInfoResultSet.addResult(nodeList, 2);

          errDesc = new ErrorDescription("4160", this.s_msgBundle);
          olrLocFileInfoResultSet.addErrorDescription(errDesc);

          ReportUtil.printError(s_msgBundle.getMessage("4160",false)+ LSEP);

          // Add this information to the caller result set
          resultSet.addResultSetData(olrLocFileInfoResultSet);
          return;
		}
        
        resultSet.addResultSetData(olrLocFileInfoResultSet);
        
        // Nodes with a successful file-info result count as having the location file; only these
        // get the attribute check and ocrcheck.
        olrExistNodes = (String[]) olrLocFileInfoResultSet
        .getSuccessfulNodes().toArray(new String[0]);
        
        olrNotExistNodes = (String[]) olrLocFileInfoResultSet
        .getFailedNodes().toArray(new String[0]);

        Trace.out("olrExistNodes::length=" + olrExistNodes.length
			      + "; Nodes: \"" + VerificationUtil.strArr2List(olrExistNodes) + "\"" + LSEP
			      + "olrNotExistNodes::length=" + olrNotExistNodes.length
			      + "; Nodes: \"" + VerificationUtil.strArr2List(olrNotExistNodes) + "\"");        
        
    	
        if (olrLocFileInfoResultSet.allSuccess()) {
          		ReportUtil.sureprintln(s_gMsgBundle.getMessage("2037", false, new String[] { olrLocFileName }));        	
        }
        
        Trace.out("Checking olr.loc attributes");

      // check olr.loc file attributes
        String olrLocOwner = VDMUtil.getDefaultOlrLocOwner();
        String olrLocGroup = VerificationUtil.getOraInventoryGroup();
        String olrPermissions = null;
       
        if(VerificationUtil.isHAConfigured())
        	    olrPermissions = VDMUtil.getDefaultOlrLocSIHAPermissions();
        else
        	    olrPermissions = VDMUtil.getDefaultOlrLocPermissions();
        
        // checkFileAttributes can add failure results to olrLocFileInfoResultSet. That set is
        // merged into resultSet a second time afterward so those results reach the caller.
        checkFileAttributes(olrExistNodes, olrLocFileName,
          olrLocFileInfoResultSet, olrLocOwner, olrLocGroup, olrPermissions);
        
      // add file attributes information to resultSet
      resultSet.addResultSetData(olrLocFileInfoResultSet);
 
      // report success, or mark the task fatal during upgrade
      if (olrLocFileInfoResultSet.allSuccess()) {
        ReportUtil.sureprintln(s_gMsgBundle.getMessage("2039", false, new String[] { olrLocFileName }));
      } else {
    	// Under upgrade, any failed location file check makes the whole task FATAL.
    	if (GlobalVerificationContext.isUpgrade()) {
    		Trace.out("UPGRADE CASE: Marking Severity of this task to FATAL");
    		this.setSeverity(SeverityType.FATAL);
    	}
      }
    }
    else {
    	// Elsewhere each node resolves its own location with getOLRConfigLocation(node, null) and
    	// checks it as a registry key. A node without the key gets status 3, with message 4001 and
    	// the OS string when the lookup reports a failed status, and 4000 when the key simply is
    	// not there.
    	List<String> olrExistNodesList = new ArrayList<String>();
    	List<String> olrNotExistNodesList = new ArrayList<String>();
    	for (String node: nodeList) {
    		olrLocFileName = nativeSys.getOLRConfigLocation(node, null);	    	 
    		NativeResult keyExistsResult = new NativeResult();
    		if (!(nativeSys.regKeyExists(node, olrLocFileName, keyExistsResult))) 
    		{
    			olrNotExistNodesList.add(node);
    			resultSet.addResult(node, 3);
    			if (!keyExistsResult.getStatus()) {

    				String args[] =
    				{
    						// Registry key name
    						olrLocFileName,
    						// Node name
    						node,
    						// status string from the NativeResult data
    						keyExistsResult.getOSString()
    				};
    				errMsg = s_gMsgBundle.getMessage("4001", true, args);
    			}
    			else {

    				// Registry key does not exist on the node
    				errMsg = s_gMsgBundle.getMessage("4000", true, new String[] {olrLocFileName, node});
    			}

    			ReportUtil.sureprintln(errMsg);
    			resultSet.addErrorDescription(node, new ErrorDescription(errMsg));

    		} else {
    			resultSet.addResult(node, 1);
    			olrExistNodesList.add(node);
    		}

    	}
    	
    	// After the loop olrLocFileName holds the value resolved for the last node; later only the
    	// Unix path reads it.
    	olrExistNodes = olrExistNodesList.toArray(new String[olrExistNodesList.size()]);
    	
    	if (olrNotExistNodesList.size() == 0) {
    		ReportUtil.println(s_gMsgBundle.getMessage("2041", false));
    	} else {
    		if (GlobalVerificationContext.isUpgrade()) {
    			Trace.out("UPGRADE CASE: Marking Severity of this task to FATAL");
    			this.setSeverity(SeverityType.FATAL);
    		}
    	}
    }
    
    String olrFileName = null;
    // Execute ocrcheck on nodes where olr loc file exists
    String cmdSpec = haHome + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + nativeSys.getExeName("ocrcheck") + " -config -local";
    Trace.out("Command Syntax: "+cmdSpec);
    ResultSet olrCheckResultSet = new ResultSet();
    // Runs only on olrExistNodes; the returned table maps each node name to its raw output.
    Hashtable olrCheckOutput = globalExec.runExeWithOutput(olrExistNodes, cmdSpec, olrCheckResultSet);
    String olrGroup = VerificationUtil.getOraInventoryGroup();
    String olrPermission = VDMUtil.getDefaultOlrPermissions();
    String olrOwner = null;
    
    // With HA configured, the expected OLR owner is the owner of the oracle binary under haHome.
    // getOracleUser may return null, which turns off the owner comparison in checkFileAttributes.
    // Otherwise the VDM default CRS owner is used.
    if(VerificationUtil.isHAConfigured())
    	olrOwner = getOracleUser(haHome, nodeList);
    else
    	olrOwner = VDMUtil.getDefaultOlrOwnerCRS();
    
    for (String node:olrExistNodes) {
    	olrFileName = null;
    	String output = (String)olrCheckOutput.get(node);
        // Only valText is parsed; exitStat is traced when no file name is found.
        String valText = VerificationUtil.fetchVerificationValue(output);
        String exitStat = VerificationUtil.fetchVerificationResult(output);
        // The token after "Device/File Name" is the OLR path. For valText "Device/File Name :
        // /u01/app/x.olr" the split gives "Device/File Name " and " /u01/app/x.olr", and trimming
        // the second yields /u01/app/x.olr. A key in the last position has no value, so the search
        // continues.
        if(valText.contains(":")) {
            Trace.out("Looking for olr file name in output : " + valText);
            String splitted[] = valText.split(":");
            for(int idx = 0; idx < splitted.length; idx++) {
            	String token = splitted[idx].trim();
                if(token.equals("Device/File Name")) {
                	if(idx+1 < splitted.length) {
                		olrFileName = splitted[idx+1].trim();
                		break;
                	}
                }
            }
        }
    	
    	// A node whose output names no file cannot be checked further. It gets status 2 and
    	// message 2042, with any execution error details from its result appended, and the loop
    	// moves on to the next node.
    	if (olrFileName == null) {
    		resultSet.addResult(node, 2);
    		errMsg = s_gMsgBundle.getMessage("2042", true, new String[] {node});
    		String errDetailsMsg = resultSet.getResult(node).getExecutionErrorDetails();
    		if (VerificationUtil.isStringGood(errDetailsMsg)) {
    			errMsg = errMsg + LSEP + errDetailsMsg;
    		}
    		resultSet.addErrorDescription(new ErrorDescription(errMsg));
    		ReportUtil.sureprintln(errMsg);
    		Trace.out("Node: "+node+" Output: "+output+" valText: '"+valText+"' exitStat: '"+exitStat+"'");
    		continue;
    	}
    	else
    		Trace.out(node+":olrFileName = ["+olrFileName+"]");
    	
    	ResultSet olrFileInfoResultSet = new ResultSet();

  	  	// check olrFile's attributes
  	  	Trace.out("Checking for attributes of OLR file '" + olrFileName  + "'");

  	  	List<String> olrFileList = new ArrayList<String>();
  	  	olrFileList.add(olrFileName);
        // File info is collected one node at a time because each node may report a different OLR
        // path.
        boolean olrFileInfoResult = globalExec.getFileInfo(new String[]{node}, olrFileList,
            olrFileInfoResultSet);

        Trace.out("After calling globalExec.getFileInfo() ... ");
        // A failed collection marks only this node with status 2 and message 4160.
        if (!olrFileInfoResult) {
        	String message = s_msgBundle.getMessage("4160",true)+ LSEP;
        	resultSet.addResult(node, 2);
        	errDesc = new ErrorDescription("4160", this.s_msgBundle);
        	resultSet.addErrorDescription(errDesc);
        } else {
        	// The node's file-info result is copied into resultSet first; off Unix this is the
        	// only check made on the OLR file.
        	Hashtable fileInforResultTable = olrFileInfoResultSet.getResultTable();
            Result result = (Result) (fileInforResultTable.get(node));
            resultSet.addResult(node, result);
        	if (s_unix) {
        		Trace.out("Checking olr attributes");
              
              	// Each helper returns a map keyed by node that here holds only this node. Both
              	// property elements are added as children of the file's attribute element, so the
              	// report shows them under the OLR file.
              	HashMap<String, CollectionElement> fileAttrCollectionElementHM = checkFileAttributes(new String[]{node}, olrFileName,
              			olrFileInfoResultSet, olrOwner, olrGroup, olrPermission);
              	// Both properties are read using the location file path, and read failures are
              	// folded into this node's result in olrFileInfoResultSet.
              	HashMap<String, CollectionElement> olrConfigCollectionElementHM = checkOlRLocProperties(node, olrLocFileName, OLR_PROPERTY_OLRCONFIGLOC, olrFileInfoResultSet);
              	HashMap<String, CollectionElement> olrCRSHomeCollectionElementHM = checkOlRLocProperties(node, olrLocFileName, OLR_PROPERTY_CRS_HOME, olrFileInfoResultSet);
            	for (String collectionNode : fileAttrCollectionElementHM.keySet()) {
            		CollectionElement fileAttrCE = fileAttrCollectionElementHM.get(collectionNode);
            		CollectionElement olrConfigCE = olrConfigCollectionElementHM.get(collectionNode);
            		CollectionElement olrCRSHomeCE = olrCRSHomeCollectionElementHM.get(collectionNode);
            		if(olrConfigCE != null){
            			fileAttrCE.addChild(olrConfigCE);
            		}
            		if(olrCRSHomeCE != null){
            			fileAttrCE.addChild(olrCRSHomeCE);
            		}
            		olrFileInfoResultSet.addCollectionElement(collectionNode, fileAttrCE);
              	}
            	
            	resultSet.addResultSetData(olrFileInfoResultSet);
            	
            	Trace.out("Check passed for attributes of OLR file '" + olrFileName  + "'");
            	if(olrFileInfoResultSet.allSuccess())
            		resultSet.addResult(nodeList, 1);
            	else 
            		if (GlobalVerificationContext.isUpgrade()) {
            			Trace.out("UPGRADE CASE: Marking Severity of this task to FATAL");
            			this.setSeverity(SeverityType.FATAL);
            		}
        	}
        }    	
    }
  }
  
  /**
   * For each node this builds an element for the file with owner, group and permission children
   * and compares the node's FileInfo with the reference values, adding failure results to
   * fileInfoResultSet. The set must already hold results from getFileInfo for these nodes; a
   * missing result, or one whose status is not 1, gets status 2 and message 2030. A null or empty
   * reference skips that comparison. The elements are returned keyed by node so callers can attach
   * more children.
   */
  private HashMap<String, CollectionElement> checkFileAttributes(String[] validNodeArr, String fileName, ResultSet fileInfoResultSet, String refOwner,
          String refGroup, String refPermissions) {

	  String referenceValue = null;
		if (Trace.isLevelEnabled(2)) {
			Trace.out("ENTRY");
		}
		
		Hashtable fileInforResultTable = fileInfoResultSet.getResultTable();
	
		HashMap<String, CollectionElement> fileAttributeHashMap = new HashMap<String, CollectionElement>();
			for (String node : validNodeArr) {
				Result result = (Result)(fileInforResultTable.get(node));	
				CollectionElement collectionElement = new CollectionElement(fileName,null, refPermissions, null, fileName, 1);
				fileAttributeHashMap.put(node, collectionElement);
				
				CollectionElement ownerCollectionElement = new CollectionElement(ReportUtil.OWNER,null, null, null, ReportUtil.OWNER, 1);
				CollectionElement groupCollectionElement = new CollectionElement(ReportUtil.GROUP,null, null, null, ReportUtil.GROUP, 1);
				CollectionElement permissionsCollectionElement = new CollectionElement(ReportUtil.PERMISSION,null, null, null, ReportUtil.PERMISSION, 1);
				
				collectionElement.addChild(ownerCollectionElement);
				collectionElement.addChild(groupCollectionElement);
				collectionElement.addChild(permissionsCollectionElement);
				
				// The reference text is assembled in the order owner, group, permissions; with
				// root, oinstall and 644 it reads "Owner=root; Group=oinstall; Permissions=644".
				// Off Unix it stays null.
				if (s_unix) {
					if(refOwner != null){
						referenceValue = "Owner=" + refOwner;
	    				ownerCollectionElement.setExpectedValue(refOwner);
					}
					if(refGroup != null){
						if(referenceValue != null){							
							referenceValue = referenceValue + "; Group=" + refGroup;							
						}
						else{
							referenceValue =  "Group=" + refGroup;
						}
						groupCollectionElement.setExpectedValue(refGroup);
					}						
					if(refPermissions != null){
						if(referenceValue != null){							
							referenceValue = referenceValue + "; Permissions=" + refPermissions;							
						}
						else{
							referenceValue =  "Permissions=" + refPermissions;
						}
						permissionsCollectionElement.setExpectedValue(refPermissions);
					}					
				}
		 
				collectionElement.setExpectedValue(referenceValue);
				if (result != null && result.getStatus() == 1) {					
					// The file details sit in the first entry of the result's info set, as a table
					// keyed by the file name that was requested.
					Hashtable<String, FileInfo> nodeFileList = (Hashtable<String, FileInfo>) result.getResultInfoSet().elementAt(0);
					FileInfo nodeFileInfo = (FileInfo)nodeFileList.get(fileName);
					// A failed entry gives the node status 2, and the file element and all three
					// children status 3 with message 2030 and the entry's error string.
					if (FILE_STATUS_FAILED.equals(nodeFileInfo.getStatus())) {
						fileInfoResultSet.addResult(node, 2);
						String errMsg = s_gMsgBundle.getMessage("2030", true, new String[] {fileName, node}) + LSEP + nodeFileInfo.getErrorString();
						ErrorDescription errDesc = new ErrorDescription(errMsg);
						fileInfoResultSet.addErrorDescription(node, errDesc);
						ReportUtil.sureprintln(errMsg);
						
						collectionElement.setStatus(3);
						collectionElement.addErrorDescription(errDesc);
						
						ownerCollectionElement.setStatus(3);
						ownerCollectionElement.addErrorDescription(errDesc);
						
						groupCollectionElement.setStatus(3);
						groupCollectionElement.addErrorDescription(errDesc);
						
						permissionsCollectionElement.setStatus(3);
						permissionsCollectionElement.addErrorDescription(errDesc);						
					} else {
		                // Missing values are shown as N/A on the child elements, while the
		                // combined value prints them as they are.
		                collectionElement.setValue("Owner=" + nodeFileInfo.getFileOwner() + "; Group=" + nodeFileInfo.getFileGroup()
		                 + "; Permissions=" + nodeFileInfo.getFilePermissions());
		                ownerCollectionElement.setValue((nodeFileInfo.getFileOwner() == null ? "N/A" : (nodeFileInfo.getFileOwner())));
		                groupCollectionElement.setValue((nodeFileInfo.getFileGroup() == null) ? "N/A" : (nodeFileInfo.getFileGroup()));
		                permissionsCollectionElement.setValue((nodeFileInfo.getFilePermissions() == null) ? "N/A" : (nodeFileInfo.getFilePermissions()));

						// Owner and group are compared ignoring case; each mismatch gives status 3
						// and marks only the file element and the matching child.
						if (refOwner != null && refOwner.length() > 0) 
							if (!nodeFileInfo.getFileOwner().equalsIgnoreCase(refOwner)) {
								fileInfoResultSet.addResult(node, 3);
								String errMsg = s_gMsgBundle.getMessage("2031", true,
																 new String[] {fileName, node, refOwner,
																 nodeFileInfo.getFileOwner()});
								ErrorDescription errDesc = new ErrorDescription(errMsg);
								ReportUtil.sureprintln(errMsg);
								fileInfoResultSet.addErrorDescription(node, errDesc);
								
								collectionElement.setStatus(3);
								collectionElement.addErrorDescription(errDesc);
								
								ownerCollectionElement.setStatus(3);
								ownerCollectionElement.addErrorDescription(errDesc);								
							}


						if (refGroup != null && refGroup.length() > 0) 
							if (!nodeFileInfo.getFileGroup().equalsIgnoreCase(refGroup)) {
								fileInfoResultSet.addResult(node, 3);
								String errMsg = s_gMsgBundle.getMessage("2032", true,
																 new String[] {fileName, node, refGroup,
																 nodeFileInfo.getFileGroup()});
								ErrorDescription errDesc = new ErrorDescription(errMsg);
								fileInfoResultSet.addErrorDescription(node, errDesc);
								ReportUtil.sureprintln(errMsg);
								
								collectionElement.setStatus(3);
								collectionElement.addErrorDescription(errDesc);
								
								groupCollectionElement.setStatus(3);
								groupCollectionElement.addErrorDescription(errDesc);
							}

						// Both sides are parsed as octal, so "0644" and "644" both become 420 and
						// compare equal.
						if (refPermissions != null && refPermissions.length() > 0) 
							if (Integer.parseInt(refPermissions, 8) != 
								Integer.parseInt(nodeFileInfo.getFilePermissions(), 8)) {
								fileInfoResultSet.addResult(node, 3);
								String errMsg = s_gMsgBundle.getMessage("2033", true,
																 new String[] {fileName, node, refPermissions,
																 nodeFileInfo.getFilePermissions()});
								ErrorDescription errDesc = new ErrorDescription(errMsg);
								fileInfoResultSet.addErrorDescription(node, errDesc);
								ReportUtil.sureprintln(errMsg);
								
								collectionElement.setStatus(3);
								collectionElement.addErrorDescription(errDesc);
								
								permissionsCollectionElement.setStatus(3);
								permissionsCollectionElement.addErrorDescription(errDesc);																								
							}
					}
			} else {
				// No usable result for this node gives status 2 on the node and on all four
				// elements.
				fileInfoResultSet.addResult(node, 2);
				String errMsg = s_gMsgBundle.getMessage("2030", true, new String[] {fileName, node});
				ErrorDescription errDesc = new ErrorDescription(errMsg);
				fileInfoResultSet.addErrorDescription(node, errDesc);
				ReportUtil.sureprintln(errMsg);
				
				collectionElement.setStatus(2);
				collectionElement.addErrorDescription(errDesc);
				
				ownerCollectionElement.setStatus(2);
				ownerCollectionElement.addErrorDescription(errDesc);
				
				groupCollectionElement.setStatus(2);
				groupCollectionElement.addErrorDescription(errDesc);				
				
				permissionsCollectionElement.setStatus(2);
				permissionsCollectionElement.addErrorDescription(errDesc);								
			}
		}

		if (Trace.isLevelEnabled(2)) {
			Trace.out("EXIT");
		}
		return fileAttributeHashMap;
    }
  
  /**
   * This method reads the given OLR property on the node and records any
   * failure in the node's existing result.
   * @param node node name
   * @param olrFileName OLR location file name
   * @param olrProperty property to read
   * @param resultSet result set holding the node's result
   * @return collection element of the property, keyed by node
   */
  private HashMap<String, CollectionElement> checkOlRLocProperties(String node, String olrFileName, String olrProperty, ResultSet resultSet) {
  
    // Reads one property for one node and returns its element keyed by that node.
    HashMap<String, CollectionElement> collectionHM = new HashMap<String, CollectionElement>();	
  	
    String fileName = "";
  	String[] tokens = null;
  	
  	Result result = null;	  	
  	Hashtable fileInfoResultTable = null;
  	
  	String valueProperty = null;	  	
  	
  	tokens = olrFileName.split(FILE_SEPARATOR);
  	if(tokens != null){
  		fileName = tokens[tokens.length -1];
  	}
  	
  	fileInfoResultTable = resultSet.getResultTable();
  	// The node must already have a result in resultSet. If the read fails, its errors are copied
  	// into that result, and its status is passed to setStatusConditionally.
  	Result existingResult = (Result) (fileInfoResultTable.get(node));
  	result = new Result(node);
  	// The local node's value is read directly; remote nodes go through
  	// VerificationUtil.getOLRPropertyValue.
  	if (VerificationUtil.isLocalNode(node)) { // local node is read directly
  		valueProperty = VerificationUtil.getOLRPropertyValueLocalNode(olrProperty, result, true);
  	} else { // remote node
  		valueProperty = VerificationUtil.getOLRPropertyValue(node, olrProperty, result, true);	  		
  	}  
  	if(result!= null && result.getStatus() != 1){
  		for (VerificationError vErr : result.getErrors())
  			existingResult.addErrorDescription((ErrorDescription)vErr);
  		existingResult.setStatusConditionally(result.getStatus());
  	}
  	Trace.out(olrProperty + "="+valueProperty);  
  	// The element is built from the property name and whatever value was read, even when the read
  	// failed.
  	CollectionElement collectionElement = new CollectionElement(olrProperty,valueProperty, "N/A", null, valueProperty, 1);	
  	collectionHM.put(node, collectionElement);
  	return collectionHM;
  }
  
  /**
   * This method retrieves the oracle user the HA software is installed as
   *
   * @param haHome Installation home
   * @param nodeList List of nodes
   * @return User name
   */
  private String getOracleUser(final String haHome,
                            final String[] nodeList)
  {
    if (Trace.isLevelEnabled(2))
    {
      Trace.out("ENTRY");
    }

    
    // For a haHome of /u01/grid this is /u01/grid/bin/ followed by the name getExeName gives for
    // oracle.
    String oracleBinary = haHome + File.separator + "bin" + File.separator +
				new SystemFactory().CreateSystem().getExeName("oracle");
    
	GlobalExecution  globalExec = new GlobalExecution();
    List<String> fileList = Arrays.asList(oracleBinary);

    // This would hold the file information for each node
    ResultSet resultSet = new ResultSet();
    // A false return means no owner can be found, so null is returned at once.
    boolean fileInfoResult = globalExec.getFileInfo(nodeList, fileList, resultSet);

    Trace.out("After calling globalExec.getFileInfo() ... ");
    if (!fileInfoResult) {
    	return null;
    }
    
	boolean nodeFailed = false;
    // Returns the owner from the first node, in nodeList order, whose result has status 1 and
    // whose file entry is not failed. If no node qualifies, the result is null.
    for (String node : nodeList) {
    	Result result = (Result) resultSet.getResultTable().get(node);
    	if (result != null && result.getStatus() == 1) {		
    		Hashtable<String, FileInfo> nodeFileList = (Hashtable<String, FileInfo>) result.getResultInfoSet().elementAt(0);
    		FileInfo nodeFileInfo = (FileInfo)nodeFileList.get(oracleBinary);
    		if (FILE_STATUS_FAILED.equals(nodeFileInfo.getStatus())) {
    			nodeFailed = true; 
    		} 
    		else {
    			return nodeFileInfo.getFileOwner();
    		}
    	}
    }

	if (nodeFailed) {
		return null;
	}

    return null;
  }

  /**
   * This method returns default element name.
   *
   * @return default element name
   */
  @Override
  public String getDefaultElementName()
  {
    // Message 4436 supplies the element name used when none is configured.
    return s_msgBundle.getMessage("4436", false);
  }

  /**
   * This method returns default description.
   *
   * @return default description
   */
  @Override
  public String getDefaultDescription()
  {
    // Message 4487 supplies the description used when none is configured.
    return s_msgBundle.getMessage("4487", false);
  }
  
  /* End of class TaskOLRIntegrity */
}
