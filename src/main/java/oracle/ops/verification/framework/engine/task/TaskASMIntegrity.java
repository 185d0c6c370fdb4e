/*
 * Runs the ASM integrity verification: it decides from the verification type whether the check
 * applies, finds the ASM-typed cluster networks during init, and then in performTask checks ASM
 * network connectivity, ASM credentials through kfod, which nodes run ASM instances, disk groups,
 * SPFILE backup placement, the cluster_database parameter and sqlnet.ora authentication services.
 * Each subcheck fills a reused local ResultSet, which is merged into the inherited m_resultSet
 * only when the subcheck returns true. init has to run before performTask, because it sets
 * m_vtype, m_isPreCheck, m_dgList and the ASM network maps that the later steps read.
 * performASMInstanceCheck fills m_runningASMNodes, and that list gates the parameter and
 * authentication checks that follow it. The disk group count is fetched once and then reused from
 * m_dgCount.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.SubtasksNotCompleteException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.common.CVUException;
import oracle.cluster.verification.nodemgr.NoSuchNodesException;
import oracle.cluster.verification.util.VerificationType;
import oracle.net.nl.NLException;
import oracle.net.nl.NLParamParser;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.network.NetworkConstants;
import oracle.ops.verification.framework.network.NetworkDataDiscovery;
import oracle.ops.verification.framework.network.NetworkInfo;
import oracle.ops.verification.framework.network.NetworkUtility;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.storage.ASMDiskGroup;
import oracle.ops.verification.framework.storage.StorageUtil;
import oracle.ops.verification.framework.util.ASMDiskGroupsUtil;
import oracle.ops.verification.framework.util.ASMDiskGroupsUtilException;
import oracle.ops.verification.framework.util.ASMUtils;
import oracle.ops.verification.framework.util.CVUHelperException;
import oracle.ops.verification.framework.util.CVUHelperExec;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.helper.CVUHelperConstants;

/**
 * Verification task for ASM; the node-list constructors mark it IGNORABLE, while the context
 * constructor leaves the severity to the base class.
 */
public class TaskASMIntegrity extends Task implements VerificationConstants, CVUHelperConstants
{
  private static final String TASK_TYPE = "ASM Integrity";
  private static final String SQLNET_FILENAME = "sqlnet.ora";
  private static final String AUTH_SERVICES_KEY = "sqlnet.authentication_services";
  /**
   * Used with matches(), so the whole value must fit one alternative; under case-insensitive
   * matching, any value containing "all" or "beq", such as "(BEQ, TCPS)", passes.
   */
  private static final String EXPECTED_AUTH_PATTERN = ".*all.*|.*beq.*";
  /**
   * Replaces the default pattern when the platform is Windows, accepting values that contain "all"
   * or "nts".
   */
  private static final String EXPECTED_AUTH_PATTERN_NT = ".*all.*|.*nts.*";
  /**
   * Each entry becomes a ".*entry.*" alternative; a value that matches one of them fails even when
   * it also matches the expected pattern.
   */
  private static final String[] UNEXPECTED_AUTH_METHODS = { "kerberos" };

  /**
   * Chooses between the installed software version and the requested release in performTask, and
   * limits several checks to pre-install or post-install runs.
   */
  private boolean m_isPreCheck = false;
  private String[] m_allClusterNodes = null;
  /**
   * Nodes where ASM instances are expected: only the local node under HA, the active hub nodes in
   * a big cluster, otherwise every olsnodes node; its length is the denominator for the running
   * and IO server counts.
   */
  private String[] m_allASMInstanceNodes = null;
  /**
   * Cleared and refilled by each performASMInstanceCheck call; performTask reads it afterwards to
   * decide whether the cluster_database and authentication checks run.
   */
  private List<String> m_runningASMNodes = new ArrayList<String>();

  /**
   * Networks found per node for m_nodeList; rebuilt on each setNetworksToConsider call.
   */
  private HashMap<String, Set<NetworkInfo>> m_globalNodeNetworksMap = null;
  /**
   * The per-node map narrowed to the ASM networks; performASMNetworkValidation collects interface
   * names from it.
   */
  private HashMap<String, Set<NetworkInfo>> m_nodeNetworksMapForAsmNetworks = null;
  /**
   * Stays empty until setNetworksToConsider accepts a good set, so isASMNetworkExist returns false
   * until then.
   */
  private Set<NetworkInfo> m_asmNetworksToConsider = new HashSet<NetworkInfo>();

  private String[] m_dgList;
  /**
   * When true, performASMInstanceCheck skips the disk group checks; setNoDiskGroupCheck stores the
   * flag unchanged.
   */
  private boolean m_DiskGroupCheck = false;

  private VerificationType m_vtype;
  private boolean m_OCRonASM = false;
  private boolean m_isHAConfigured = false;

  // Disk group count; -1 until it has been fetched
  private int m_dgCount = -1;

  /**
   * Argument handed to cvuhelper when asking for IO server nodes, and also quoted in the failure
   * message.
   */
  private String CHECK_IOSERVER_HELPER_ARG = "-getIOServerNodes";
  /**
   * ASM parameter that is queried when ASM runs on exactly one node, the local one.
   */
  private String CLUSTER_DATABASE_PARAM = "cluster_database";

  public TaskASMIntegrity(VerificationTaskContext ctx)
  {
    super(ctx);
  }

  @Override
  protected void init()
  {
    // The verification type decides which branch below prepares state, and isTaskApplicable reads
    // it later.
    m_vtype = m_globalContext.getVerificationType();
    m_isHAConfigured = VerificationUtil.isHAConfigured();
    ResultSet networksResultSet = null;
    // Component ASM/ACFS checks take networks from oifcfg; every other type also loads the
    // pre-check flag, the OCR placement and the disk group list, then discovers networks per node.
    switch (m_vtype) {
    case COMPONENT_ACFS_INTEGRITY:
    case COMPONENT_ASM_INTEGRITY:
      // No network discovery happens in these environments or under HA, so m_asmNetworksToConsider
      // stays empty.
      if (!m_globalContext.isOPCEnv() && !m_globalContext.isODALiteEnv() && !m_globalContext.isVMLiteEnv() && !m_globalContext.isBMLiteEnv() && !m_isHAConfigured) {
        try {
          setNetworkInfoFromOifcfg();
        }
        catch (CVUException e) {
          Trace.out("Exception occured while setting network info from oifcfg. msg=" + e.getMessage());
          // A failed oifcfg read records status 2 for every node, but init carries on.
          m_resultSet.addResult(m_nodeList, 2);
          Trace.out(e);
        }
      }
      break;

    default:
      // in upgrade mode only the local node is checked
      if (GlobalVerificationContext.isUpgrade()) {
        Trace.out("Current mode is upgrade mode. Setting nodelist accordingly.");
        // Narrowing m_nodeList before discovery means that the later network lookups and checks
        // cover only this host.
        setNodeList(new String[] { VerificationUtil.getLocalHostName() });
      }
      setPreCheck(m_globalContext.isPreCRS());
      // Set from whether OCR or voting disks are on ASM; isTaskApplicable uses it for post-CRS
      // types.
      setOCRonASM(m_globalContext.isOCROrVdiskOnASM());
      m_dgList = m_globalContext.getASMDiskGroups();
      if(!m_isHAConfigured) {
        try {
          networksResultSet = new ResultSet();
          // A separate ResultSet holds the discovery errors, which are copied into m_resultSet
          // only when the networks turn out to be unusable.
          m_globalNodeNetworksMap = NetworkDataDiscovery.getNodeNetworksMap(m_nodeList, networksResultSet);
          Set<NetworkInfo> clusterNetworks = NetworkUtility.getNetworkInfo(networksResultSet);
          if (NetworkUtility.isNetworksSetGood(clusterNetworks)) {
            Trace.out("Found cluster networks ");
            VerificationUtil.logNetworkInterfaces(clusterNetworks);
            // ASM networks are narrowed and stored only when the ASM network type is present;
            // otherwise the task proceeds without ASM networks.
            if (NetworkUtility.isNetworksSetGood(clusterNetworks) && NetworkDataDiscovery.hasNetworkTypeInClusterNetworks(clusterNetworks, NetworkConstants.NetworkType.ASM.getValue())) {
              Trace.out("Found NETTYPE_ASM in network information");
              clusterNetworks = NetworkDataDiscovery.getClusterNetworksByType(clusterNetworks, NetworkConstants.NetworkType.ASM);
              // setNetworksToConsider discovers the node map again and builds the ASM-specific map
              // from it.
              setNetworksToConsider(clusterNetworks);
            }
          } else {
            Trace.out("Could not discover the network details successfully during ASM Integrity checks");
            // Discovery errors are copied into m_resultSet, and init returns without the ASM
            // network state.
            NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
            return;
          }
        } catch (CVUException ve) {
          // On an exception, the message is traced, printed and logged, but no node result is
          // recorded.
          String errorMessage = ve.getMessage();
          Trace.out(errorMessage);
          ReportUtil.printError(errorMessage);
          VerificationUtil.traceAndLog("Exception occured while getting network info. msg=" + errorMessage);
          return;
        }
      }
    }
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException {
    // A null type means init never set one; the method then logs and returns false.
    if (m_vtype != null) {
      switch (m_vtype) {
      case COMPONENT_ACFS_INTEGRITY:
      case COMPONENT_ASM_INTEGRITY:
        Trace.out("ASM checks requested");
        return true;
      case PREREQ_CRS_INST:
      case BESTPRACTICE_PRE_CRS_INST:
      case PREREQ_DB_CONFIG:
      case POSTREQ_HWOS_SETUP:
    	  // Pre-install and database-config types run the task only when isASMIntegrityRequired
    	  // finds a reason to.
    	  return isASMIntegrityRequired();
      case POSTREQ_CRS_INST:
      case BESTPRACTICE_POSTREQ_CRS_INST:
  	  // After CRS install, OCR or voting disks on ASM are enough to require the task; otherwise
  	  // the same rules as pre-install apply.
  	  return (m_OCRonASM == true) ? true : isASMIntegrityRequired();    
        case PREREQ_DB_INST:
          boolean isUSMChecks = false;
          boolean isASMChecks = false;
          // The flags arrive as strings; Boolean.valueOf yields true only for "true" in any case,
          // and missing or blank flags leave false, so the task runs if either flag says "true".
          String isASMChecksVal = CVUVariables.getValue(CVUVariableConstants.ASM_DEVICE_CHECKS_FLAG);
          String isUSMChecksVal = CVUVariables.getValue(CVUVariableConstants.USM_DEVICE_CHECKS_FLAG);
  
          if(VerificationUtil.isStringGood(isASMChecksVal)) {
            isASMChecks = Boolean.valueOf(isASMChecksVal);
          }
          if(VerificationUtil.isStringGood(isUSMChecksVal)) {
            isUSMChecks = Boolean.valueOf(isUSMChecksVal);
          }
          return (isUSMChecks || isASMChecks);
        case PREREQ_NODE_ADD:
          String actCRSVer = VerificationUtil.getCRSActiveVersion();
          // Node addition requires an active CRS version of 12.1 or later and ASM that is not
          // local; for example, "11.2" or local ASM returns false.
          if (!VerificationUtil.isVersionPre(actCRSVer, "12.1") && !CVUHelperUtil.isASMLocal()) {
            return true;
          } else {
            VerificationUtil.traceAndLog("ASM integrity check skipped as the CRS version is either pre 12.1 or it is a Local ASM");
            return false;
          }
      case POSTREQ_USM_CONFIG:
        // The task always applies after USM configuration.
        return true;
      default:
        break;
      }
    }
    else {
      VerificationUtil.traceAndLog("Verification Type is unknown, returning false");
    }
    return false;
  }
  
  /**
   * Decides whether the ASM integrity checks are needed, based on the
   * requested release, the ASM credentials file and the ASM networks.
   */
  private boolean isASMIntegrityRequired() {
	  // The release test comes first, so a pre-check for, say, "11.2" returns false even when a
	  // credentials file is given.
	  String reqRel = m_globalContext.getRequestedRelease();

	  if (m_isPreCheck && reqRel!= null && VerificationUtil.isVersionPre(reqRel, "12.1")) {
		  Trace.out("pre 12.1 no asm integrity in pre");
		  return false;
	  }     
	  String asmCred = CVUVariables.getValue(CVUVariableConstants.ASM_CLIENTDATA);
	  // A non-empty credentials file path counts only during the pre-check.
	  if (m_isPreCheck && (asmCred != null && asmCred.length() != 0)) {
		  Trace.out("asm credentials file specified");
		  return true;
	  }  
	  // This holds for both pre-check and post-check, and it is true only when init accepted ASM
	  // networks.
	  if(isASMNetworkExist()) {
		  Trace.out("asm network has been specified");
		  return true;
	  }
	  Trace.out("no asm config specified for check");
  
	  return false;
  }

  public TaskASMIntegrity(String[] nodeList)
  {
    // Chains to the full constructor with no handler and an actionOnCompletion of 1.
    this(nodeList, null);
  }

  public TaskASMIntegrity(String[] nodeList, MultiTaskHandler multiTaskHandler)
  {
    this(nodeList, multiTaskHandler, 1);
  }

  public TaskASMIntegrity(String[] nodeList, MultiTaskHandler multiTaskHandler, int actionOnCompletion)
  {
    // The base class keeps the node list, the handler and the completion action; the severity is
    // set afterwards.
    super(nodeList, multiTaskHandler, actionOnCompletion);
    setSeverity(SeverityType.IGNORABLE);
  }

  public void setNetworksToConsider(Set<NetworkInfo> networksToConsider) {
    ResultSet networksResultSet = new ResultSet();
    // The global map is always rebuilt, even when the networks passed in are rejected below.
    m_globalNodeNetworksMap = NetworkDataDiscovery.getNodeNetworksMap(m_nodeList, networksResultSet);
    // Networks are accepted only when discovery had no failures and the set passed in is good;
    // otherwise the previous ASM networks and ASM map stay as they were.
    if(!networksResultSet.anyFailure() && NetworkUtility.isNetworksSetGood(networksToConsider)) {
      m_asmNetworksToConsider = networksToConsider;
      VerificationUtil.logNetworkInterfaces(networksToConsider);
      // The map keeps, for each node, only the node networks that match the accepted ASM networks.
      m_nodeNetworksMapForAsmNetworks = NetworkDataDiscovery.getMatchingNodeNetworksMapOnNodes(m_globalNodeNetworksMap, m_asmNetworksToConsider, m_nodeList);
    } else {
      if(networksResultSet.anyFailure()) {
        Trace.out("errors occured while getting matching networks info for ASM networks");
        // Passes null as the target result set, so these discovery failures are not added to
        // m_resultSet here.
        NetworkUtility.reportResultSet(networksResultSet, null, false);
      }

    }
  }

  public boolean performTask()
  {
    // Holds each subcheck's "ran" flag; a false return means that subcheck's local results are not
    // merged.
    boolean doUploadRS = true;
    ResultSet locrs = new ResultSet();
    if(!m_isHAConfigured) {
       ResultSet netRS = new ResultSet();
        // Node existence of ASM networks is checked only when ASM networks were accepted;
        // otherwise the task goes straight to the version checks.
        if (NetworkUtility.isNetworksSetGood(m_asmNetworksToConsider)) {
           List<String> asmInterfaceNames = NetworkDataDiscovery.getClusterNetworkNames(m_asmNetworksToConsider);
            Trace.out("Performing ASM Integrity verification task..." + LSEP + "m_isPreCheck=" +
               m_isPreCheck + ": m_asmInterfaceArr='" + VerificationUtil.strList2List(asmInterfaceNames) + "'");
           Trace.out("Check network existence on all nodes");
            // An empty or null node list ends the task with false before any report header is
            // printed.
            if (m_nodeList == null || m_nodeList.length == 0) {
            return false;
        }
        Set<String> validNodeList = new HashSet<String>();
        // The existence check writes its node results into m_resultSet; if any ASM network is
        // missing, the task stops with false.
        boolean hasNetworks = NetworkDataDiscovery.checkForNetworkExistenceOnAllNodes(null, m_asmNetworksToConsider, m_nodeList, validNodeList,
                            m_resultSet, "ASM Integrity");
        if (!hasNetworks) {
            return false;
            }
           }
    }

    ReportUtil.sureprintln(s_msgBundle.getMessage("4391", false) + LSEP);

    String softwareVersion = null;

    // After install, the version comes from the installed SIHA or CRS software; before install, it
    // is derived from the requested release.
    if (!m_isPreCheck) {
      // use the installed software version
      if (m_isHAConfigured) {
        softwareVersion = VerificationUtil.getSIHAReleaseVersion();
      } else {
        // The CRS version is read from the first node in the list only.
        softwareVersion = VerificationUtil.getCRSSoftwareVersion(m_nodeList[0]);
      }
    }
    else {
      // derive the software version from the requested release
      String requestRel = VerificationUtil.getRequestedRelease();

      Trace.out("requestRel=" + requestRel);

      // Release aliases map to dotted versions, so "11gR2" becomes "11.2"; a null release becomes
      // "19.0", and any other value, such as "12.2", is used unchanged.
      if ( "10gR1".equalsIgnoreCase(requestRel) || "10.1".equalsIgnoreCase(requestRel)) {
        softwareVersion = "10.1";
      }
      else if ( "10gR2".equalsIgnoreCase(requestRel) || "10.2".equalsIgnoreCase(requestRel)) {
        softwareVersion = "10.2";
      }
      else if ( "11gR1".equalsIgnoreCase(requestRel) || "11.1".equalsIgnoreCase(requestRel) )
      {
        softwareVersion = "11.1";
      }
      else if ( "11gR2".equalsIgnoreCase(requestRel) || "11.2".equalsIgnoreCase(requestRel) )
      {
        softwareVersion = "11.2";
      }
      else if ( requestRel == null )
      {
        softwareVersion = "19.0";
      }
      else {
        softwareVersion = requestRel;
      }
    }
    Trace.out("software version obtained is :" + softwareVersion);

    // Network and credential validation run only for versions after 12 outside HA; for "11.2" both
    // are skipped.
    if (VerificationUtil.isVersionPost(softwareVersion, "12") &&  !m_isHAConfigured)  {
      if (m_globalContext.isOPCEnv() || m_globalContext.isODALiteEnv() || m_globalContext.isVMLiteEnv() || m_globalContext.isBMLiteEnv()) {
        VerificationUtil.traceAndLog("Skipped asm network validation check  in OPC/ODALite env");
      } else {  
        // Returns false when skipped, for example for local ASM, so nothing is uploaded for this
        // step.
        doUploadRS = performASMNetworkValidation(locrs);

        if (doUploadRS == true) {
          Trace.out("uploading ASM network validation resultset");
          m_resultSet.uploadResultSet(locrs);
        }
        // locrs is shared across subchecks, so it is cleared before the next one fills it.
        locrs.clear();
      }

      // Credential validation runs even in the environments where network validation was skipped.
      doUploadRS = performCredFileValidation(locrs);

      if (doUploadRS == true) {
        Trace.out("uploading cred file validation resultset");
        m_resultSet.addResultSetData(locrs);
      }

      locrs.clear();
    }

    // Instance checks need installed software, except during a rolling upgrade, when they also run
    // in the pre-check.
    if (!m_isPreCheck || m_globalContext.isRollingUpgrade()) {
      // This step always returns true, so its local results are always merged.
      doUploadRS = performASMInstanceCheck(softwareVersion, locrs);

      if (doUploadRS == true) {
        Trace.out("uploading asm instance check resultset");
        m_resultSet.addResultSetData(locrs);
      }
      
      // Runs whether or not ASM was found running, and uses the cached disk group count.
      performBackupLocationChecks();
      
      // Runs only when the instance check found ASM on the local node, because the parameter query
      // and the file copies start from here.
      if(!m_isHAConfigured && !m_runningASMNodes.isEmpty() && m_runningASMNodes.contains(VerificationUtil.getLocalNode())) {
        boolean isCRSUser = false;
        String currentUser = System.getProperty("user.name");
        String crsUser = VerificationUtil.getCRSUser(new Result(VerificationUtil.getLocalNode()), false);
        // On Windows the current user always counts as the CRS user; elsewhere the Java user.name
        // must equal the CRS owner.
        if(VerificationUtil.isPlatformWindows() || (crsUser != null && crsUser.equals(currentUser))) {
          isCRSUser = true;
        }
        // check for ASM parameter cluster_database
        if(m_runningASMNodes.size() == 1 && isCRSUser) {
          // Reached only when ASM runs on this single node and the current user is the CRS user.
          Result result = new Result(m_localNode);
          String clusterDatabaseParam = CVUHelperUtil.getASMParameter(CLUSTER_DATABASE_PARAM, result);
          // A blank or missing value records status 2 for the local node, and the error includes
          // any errors the query collected.
          if (!VerificationUtil.isStringGood(clusterDatabaseParam)) {
            String errMsg = s_gMsgBundle.getMessage("6085", true, new String[] {CLUSTER_DATABASE_PARAM, m_localNode});
            String errorString = VerificationUtil.errorCollection2String(result.getErrors());
            Trace.out("Failed to obtain the ASM parameter cluster_database value. Error is " + errorString);
            if (VerificationUtil.isStringGood(errorString)) {
              errMsg = errMsg + LSEP + errorString;
            }
            m_resultSet.addResult(m_localNode, 2);
            m_resultSet.addErrorDescription(new ErrorDescription(errMsg)); 
          }
          else if (clusterDatabaseParam.equalsIgnoreCase("FALSE")) {
            Trace.out("Parameter cluster_database value found to be " + clusterDatabaseParam);
            String errMsg = s_gMsgBundle.getMessage("6084", true);
            m_resultSet.addResult(m_localNode, 3);
            m_resultSet.addErrorDescription(new ErrorDescription(errMsg));
          }
        }
        // check for authentication services setup
        ResultSet authRs = performAuthServicesCheck();
        // Authentication results are merged only when some node failed, so passing nodes add no
        // results.
        if(authRs.anyFailure()) {
          Trace.out("Found failures during auth services check. adding authentication services check resultset");
          m_resultSet.addResultSetData(authRs);
        }
      }
    
    }

    // The overall outcome covers every result in m_resultSet, including those added during init.
    if (m_resultSet.allSuccess()) {
      String msg = s_msgBundle.getMessage("4392", /* ltag= */ false);
      ReportUtil.sureprintln(LSEP + msg);
      return true;
    }
    ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4393", /* ltag= */ false));
    return false;
  }

  // Validate the ASM networks: report a missing ASM network, otherwise
  // check the connectivity over the ASM networks.
  //-------------------------------------------------------------------------
  private boolean performASMNetworkValidation(ResultSet locrs)
  {
    String asmPresence = CVUVariables.getValue(CVUVariableConstants.ASMCONFIG);

    // don't perform network checks for legacy cluster during crs install
    if (m_isPreCheck && "LOCAL".equalsIgnoreCase(asmPresence)) {
      Trace.out("pre crsisnt and cluster is legacy cluster");
      return false;
    }

    // After install, local ASM likewise skips network validation.
    if (!m_isPreCheck && CVUHelperUtil.isASMLocal()) {
      Trace.out("post crsinst legacy cluster no network validation required");
      return false;
    }
    Set<String> asmNetworksList = new HashSet<String>();
    // Collects interface names across all nodes of the ASM map; a map that is not good leaves the
    // set empty.
    if(NetworkUtility.isNetworksMapGood(m_nodeNetworksMapForAsmNetworks)) {
      for(String node : m_nodeNetworksMapForAsmNetworks.keySet()) {
        asmNetworksList.addAll(NetworkDataDiscovery.getClusterNetworkNames(m_nodeNetworksMapForAsmNetworks.get(node)));
      }
    }

    // No ASM interface was found on any node.
    if (asmNetworksList == null || asmNetworksList.size() == 0) {
      Trace.out("ASM network not found in INTERCONNECT_LIST/OIFCFG");
      String msg;
      if (m_isPreCheck) {
        // In the pre-check with no interconnect list, the step is skipped silently and returns
        // false.
        if (CVUVariables.getValue(CVUVariableConstants.INTERCONNECT_LIST) == null) {
          Trace.out("interconnect list not specified");
          return false;
        }
        Trace.out("interconnect list has been specified");
        // CLI mode and other modes get different messages for the same condition.
        if (m_isCLImode) {
          msg = s_gMsgBundle.getMessage("1611", /* ltag= */ true);
        } else {
          msg = s_gMsgBundle.getMessage("1600", /* ltag= */ true);
        }
      }
      else {
        msg = s_gMsgBundle.getMessage("1601", /* ltag= */ true);
      }
      ErrorDescription errDesc = new ErrorDescription(msg);
      // This outcome is written straight into m_resultSet with status 3 for every node, and locrs
      // stays empty.
      m_resultSet.addErrorDescription(errDesc);
      m_resultSet.addResult(m_nodeList, 3);
      return true;
    }

    // run asm interface check only if it is not verified for connectivity
    // during node connectivity checks.
    if (!TaskNodeConnectivity.isVerified(m_nodeList, m_asmNetworksToConsider, 0)) {
      Trace.out("ASM networks are not checked yet.Starting ASM network validation");
      String msg_txt = s_gMsgBundle.getMessage("1606", /* ltag= */false);
      ReportUtil.sureprintln(msg_txt);

      // A child connectivity task of type 0 limited to the ASM networks; it is registered as a
      // child before it runs.
      TaskNodeConnectivity taskNodeCon = new TaskNodeConnectivity(m_nodeList);
      taskNodeCon.setTaskType(0);
      taskNodeCon.setNetworksToConsider(m_asmNetworksToConsider);
      addChildTask(taskNodeCon);
      try {
        taskNodeCon.verify();
      }
      catch (SubtasksNotCompleteException e) {
        Trace.out(e);
        locrs.addResult(m_nodeList, 2);
        locrs.addErrorDescription(m_nodeList, new ErrorDescription(e.getMessage()));
        ReportUtil.sureprintln(e.getMessage());
        return true;
      }
      catch (VerificationException e) {
        Trace.out(e);
        locrs.addResult(m_nodeList, 2);
        locrs.addErrorDescription(m_nodeList, new ErrorDescription(e.getMessage()));
        ReportUtil.sureprintln(e.getMessage());
        return true;
      }
      // The child's results become this step's results, and the summary message follows whether
      // all of them succeeded.
      locrs.uploadResultSet(taskNodeCon.getResultSet());
      if (!locrs.allSuccess()) {
        msg_txt = s_gMsgBundle.getMessage("1608", /* ltag= */true);
        ReportUtil.sureprintln(msg_txt);
      }
      else {
        msg_txt = s_gMsgBundle.getMessage("1607", /* ltag= */false);
        ReportUtil.sureprintln(msg_txt);
      }
    }
    else {
      Trace.out("Skipping ASM networks check as the networks are already verified "
          + "for connectivity during node connectivity checks");
    }

    // Reaching the end means the check ran or had already been done, so the caller merges locrs.
    return true;
  }

  // Validate the ASM credentials with kfod
  private boolean performCredFileValidation(ResultSet locrs)
  {
    Trace.out("ENTRY");
    // After install, credentials are validated only for a far ASM cluster; otherwise the step
    // returns false.
    if (!m_isPreCheck && !CVUHelperUtil.isASMFar()) {
      Trace.out("no credentials to validate as it is not a ASM far cluster");
      return false;
    }

    String credFile = null;
    if (m_isPreCheck) {
      // During the pre-check, the file path comes from the ASM client data variable, and an empty
      // path skips the step.
      credFile = CVUVariables.getValue(CVUVariableConstants.ASM_CLIENTDATA);

      if (credFile == null || credFile.length() == 0) {
        Trace.out("asm cred file not specified pre crsinst");
        return false;
      }

      // run kfod only in API mode, from runcluvfy or in a development environment
      if (!(m_isAPImode || m_isFromRuncluvfy) && !(Utils.isDevelopmentEnv())) {
        Trace.out("kfod support is not available in OTN. Do not perform the check");
        return false;
      }

      Trace.out("cred file is: " + credFile);
    }

    Exception excpt = null;
    String msg;

    if (m_isPreCheck) {
       msg = s_gMsgBundle.getMessage("1602", /* ltag= */false, new String[] {credFile});
    }
    else {
      msg = s_gMsgBundle.getMessage("1603", /* ltag= */false, new String[] {credFile});
    }
    ReportUtil.println(msg);

    try {
      String kfodLocation = VerificationUtil.getKFODLocation(m_localNode, m_isPreCheck);
      Trace.out("running kfod from: " + kfodLocation);

      KFODUtil kfodUtil = null;
      // The second KFODUtil argument is true only for a pre-check run in API mode or from
      // runcluvfy.
      if(m_isPreCheck && (m_isAPImode || m_isFromRuncluvfy)) {
        kfodUtil = new KFODUtil(kfodLocation, true);
      } else {
        kfodUtil = new KFODUtil(kfodLocation, false);
      }


      // Before install, kfod checks the given file with the Oracle base set; after install, it
      // validates without a file argument.
      if (m_isPreCheck) {
        Trace.out("calling kfod before clusterware install");
        kfodUtil.setOracleBaseLocation(m_globalContext.getOracleBase());
        kfodUtil.validateASMCredentials(credFile);
      }
      else {
        Trace.out("calling kfod after clusterware install");
        kfodUtil.validateASMCredentials();
      }
    }
    catch (CmdToolUtilException e) {
      excpt = e;
    }
    catch (VerificationException e) {
      excpt = e;
    }

    // Either exception type ends up here, and its message is appended to the step-specific error
    // text.
    if (excpt != null) {  // kfod call failed
      String errMsg = null;
      if (m_isPreCheck) {
        errMsg = s_gMsgBundle.getMessage("1604", /* ltag= */true, new String[] {credFile});
      }
      else {
        errMsg = s_gMsgBundle.getMessage("1605", /* ltag= */true);
      }
      errMsg = errMsg + LSEP + excpt.getMessage();

      ErrorDescription errDesc = new ErrorDescription(errMsg);
      // A kfod failure records status 2 for every node.
      locrs.addResult(m_nodeList, 2);
      locrs.addErrorDescription(errDesc);

      ReportUtil.sureprintln(errMsg);
      return true;
    }
    else {  // kfod call succeeded
      // Success records status 1 for every node.
      locrs.addResult(m_nodeList, 1);

      if (m_isPreCheck) {
        msg = s_gMsgBundle.getMessage("1609", /* ltag= */false, new String[] {credFile});
      }
      else {
        msg = s_gMsgBundle.getMessage("1610", /* ltag= */false);
      }
      ReportUtil.sureprintln(msg);
    }

    return true;
  }

  // ---------------------------------------------------------------
  // Determine if the ASM instance is running on the cluster nodes.
  // ---------------------------------------------------------------
  private boolean performASMInstanceCheck(String softwareVersion, ResultSet locrs) {
    ErrorDescription errDesc = null;

    // clear the m_runningASMNodes list
    m_runningASMNodes.clear();
    if(m_isHAConfigured) {
      m_allASMInstanceNodes = new String[] {VerificationUtil.getLocalNode()};
    } else {
      // get the nodes in the cluster
      try {
        Trace.out(5, "get the cluster nodes");
        // Cluster membership comes from olsnodes; failure records status 2 for every node and ends
        // the step.
        m_allClusterNodes = VerificationUtil.getNodelistFromOlsnodesWithException();
      }
      catch (NodelistNotFoundException e) {
        Trace.out("Failed to get the cluster nodes :: " + e.getMessage());
        String exceptionErrMsg = s_gMsgBundle.getMessage("1008", /* ltag= */ true, new String[] { VerificationUtil.strArr2String(
            m_nodeList, ",") }) + LSEP + e.getMessage();
        ReportUtil.sureprintln(exceptionErrMsg);
        locrs.addResult(m_nodeList, 2);
        locrs.addErrorDescription(m_nodeList, new ErrorDescription(exceptionErrMsg));
        return true;
      }

      Trace.out("m_allClusterNodes::" + VerificationUtil.strArr2List(m_allClusterNodes));

      // Check if we are a big cluster, if so, get the active hub nodes
      if (!m_nodeMgr.isBigCluster()) {
        m_allASMInstanceNodes = m_allClusterNodes;
      }
      else {
        // get the active hub nodes
        try {
          Trace.out(5, "get active hub nodes");
          m_allASMInstanceNodes = m_nodeMgr.getActiveHubNodes();
        }
        catch (NoSuchNodesException e) {
          Trace.out("Failed to get the active cluster nodes :: " + e.getMessage());
          String exceptionErrMsg = s_gMsgBundle.getMessage("1008", /* ltag= */ true, new String[] { VerificationUtil.strArr2String(
              m_nodeList, ",") }) + LSEP + e.getMessage();
          ReportUtil.sureprintln(exceptionErrMsg);
          locrs.addResult(m_nodeList, 2);
          locrs.addErrorDescription(m_nodeList, new ErrorDescription(exceptionErrMsg));
          return true;
        }
      }
    }
    // debug purpose only
    Trace.out("m_allASMInstanceNodes::" + VerificationUtil.strArr2List(m_allASMInstanceNodes));
    String msg;

    List<String> failedASMNodes = new ArrayList<String>();

    // Versions before 12 use per-node results, while 12 and later with near ASM compare counts.
    boolean isPre12c = (VerificationUtil.isVersionPre(softwareVersion, "12")) ? true : false;

    // the ASM running check is skipped for far ASM from 12c on
    if (isPre12c || m_isHAConfigured || !CVUHelperUtil.isASMFar())
    {
    // print Entry message
    Trace.out("Starting ASM Running check...");
    msg = s_msgBundle.getMessage("5107", /* ltag= */false);
    ReportUtil.sureprintln(LSEP + msg);

    // determine the nodes on which ASM is running
    ASMDiskGroupsUtil asmdg = new ASMDiskGroupsUtil();
    try {
      Trace.out(5, "determine the nodes on which ASM is running");
      // Fills m_runningASMNodes and failedASMNodes from the expected instance nodes.
      asmdg.checkASMRunning(m_allASMInstanceNodes, m_runningASMNodes, failedASMNodes);
    }
    catch (ASMDiskGroupsUtilException e) {
      String exceptionErrMsg = s_gMsgBundle.getMessage("1008", /* ltag= */ true, new String[] { VerificationUtil.strArr2String(
          m_nodeList, ",") }) + LSEP + e.getMessage();
      ReportUtil.sureprintln(exceptionErrMsg);
      locrs.addResult(m_nodeList, 2);
      locrs.addErrorDescription(m_nodeList, new ErrorDescription(exceptionErrMsg));
      // If the lookup throws, every node in the list is treated as failed for the report below.
      for(String node : m_nodeList) {
        failedASMNodes.add(node);
      }
      Trace.out("Error determining ASM running nodes " + e);
    }

    // report the status of ASM running on all nodes
    if(!isPre12c && !m_isHAConfigured && !CVUHelperUtil.isASMLocal()) {
       if(CVUHelperUtil.isASMNear()) {
         int asmCount = CVUHelperUtil.getASMCount();
         int expectedASMInstCount;
         if(asmCount == -1) {
           // A count of -1 means every instance node; otherwise the count is capped at the node
           // total. For example, a count of 3 on 5 nodes expects 3, so 3 running gives status 1
           // and 2 running gives status 3 for the whole node list.
           expectedASMInstCount = m_allASMInstanceNodes.length;
         } else {
           expectedASMInstCount = (asmCount > m_allASMInstanceNodes.length) ? m_allASMInstanceNodes.length : asmCount;
         }
         if(m_runningASMNodes.size() >= expectedASMInstCount) {
              locrs.addResult(m_nodeList, 1);
         } else {
              locrs.addResult(m_nodeList, 3);
         }
       }
     } else {
          // restrict the results to the nodes in the node list
          List<String> runningASMNodesOriginalList = new ArrayList<String>();
          List<String> failedASMNodesOriginalList = new ArrayList<String>();
          runningASMNodesOriginalList.addAll(m_runningASMNodes);
          runningASMNodesOriginalList.retainAll(Arrays.asList(m_nodeList));
          failedASMNodesOriginalList.addAll(failedASMNodes);
          failedASMNodesOriginalList.retainAll(Arrays.asList(m_nodeList));
          for(String node : runningASMNodesOriginalList) {
            locrs.addResult(node, 1);
          }
          for(String node : failedASMNodesOriginalList) {
            locrs.addResult(node, 3);
          }
       }
       // Status is computed after all node results are added, before the report adds its
       // descriptions.
       locrs.setStatus();
    reportASMRunningStatus(m_runningASMNodes, failedASMNodes, locrs, isPre12c);

    Trace.out(5, "ASM Running check on all nodes completed.");

    // Disk group checks need a running ASM, so the step ends here when none was found.
    if (m_runningASMNodes.isEmpty()) {
      // skip other checks (disk group checks) if ASM is not running
      return true;
      }
    }
    // Database install runs the named-disk-group check; every other type only checks that some
    // disk group exists.
    if (m_DiskGroupCheck == false) {
      // check if ASM disk groups exist
      if (m_vtype != null && m_vtype.equals(VerificationType.PREREQ_DB_INST)) {
        checkDiskGroupsforDB();
      } else {
        checkDiskGroupsASM();
      }
    }

    return true;
  }

  /**
   * Asks cvuhelper for the IO server count and nodes, then compares the number of nodes running IO
   * servers with the expected count and, for near ASM, with the nodes running ASM.
   */
  private void performIOServerExistanceCheck(List<String> runningASMNodes, ResultSet locrs) {
    String[] args = { CHECK_IOSERVER_HELPER_ARG };
    String[] env = null;

    CVUHelperExec helperExec = null;
    int iosCount = 0;
    String[] iosRunningNodes = new String[0];
    String[] errorArray = null;
    String[] iosInfoArr = null;
    
    Trace.out("executing cvuhelper to get ioserver nodes");
    try {
      helperExec = CVUHelperUtil.runCVUHelper(args, env);
    } catch (CVUHelperException e) {
      Trace.out("cvuhelper couldn't be executed");
      String errMsg = s_gMsgBundle.getMessage("6057", true, new String[] {"cvuhelper " + CHECK_IOSERVER_HELPER_ARG}) + LSEP + e.getMessage();
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      locrs.addResult(m_nodeList, 2);
      locrs.addErrorDescription(errDesc);
      VerificationLogData.logError("cvuhelper -getIOServerNodes command failed" + e.getMessage());
      ReportUtil.sureprintln(errMsg);
      return;
    }

    // Exit value 2 records status 3 with the command and its error text.
    if (helperExec.getExitValue() == 2) {
      Trace.out("cvuhelper failed to execute");
      String errMsg = s_gMsgBundle.getMessage("6057", true, new String[] {helperExec.getCommandString()}) + LSEP + helperExec.getErrorString();
      locrs.addResult(m_nodeList, 3);
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      locrs.addErrorDescription(errDesc);
      VerificationLogData.logError("cvuhelper -getIOServerNodes command failed" + helperExec.getErrorString());
      ReportUtil.sureprintln(errMsg);
      return;
    }
    
    String output[] = helperExec.getOutput();
    // No output records status 2; the error string is appended only when it is non-empty.
    if (output.length == 0) {
      Trace.out("cvuhelper failed to produce output");
      String errMsg = s_gMsgBundle.getMessage("6057", true, new String[] {helperExec.getCommandString()});
      String errStr = helperExec.getErrorString();

      if (errStr != null && errStr.length() != 0) {
        errMsg += (LSEP + helperExec.getErrorString());
      }

      locrs.addResult(m_nodeList, 2);
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      locrs.addErrorDescription(errDesc);
      ReportUtil.sureprintln(errMsg);
      VerificationLogData.logError("cvuhelper -getIOServerNodes command failed" + errStr);
      return;
    }

    String outputStr = helperExec.getOutputString();
    VerificationLogData.log(outputStr);
    Trace.out(outputStr);

    // The helper's status is read from its output; status 2 reports the errors fetched from the
    // output.
    int status = CVUHelperUtil.fetchVerificationStatus(outputStr);

    if (status == 2) {
      Trace.out("failed to get ioserver count and nodes");
      errorArray = CVUHelperUtil.fetchError(output);
      String errMsg = VerificationUtil.strArr2String(errorArray, LSEP);
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      locrs.addResult(m_nodeList, 3);
      locrs.addErrorDescription(errDesc);
      ReportUtil.sureprintln(errMsg);
      VerificationLogData.logError("cvuhelper -getIOServerNodes command failed" + errMsg);
      return;
    } else {
      Trace.out("fetching successful nodes");
      iosInfoArr = CVUHelperUtil.fetchOutput(output);

      // get count
      String iosCountStr = VerificationUtil.fetchTextByTags(iosInfoArr[0], "<IOS_COUNT>", "</IOS_COUNT>");
      if (iosCountStr != null && iosCountStr.length() > 0) {
        Trace.out("io server count is " + iosCountStr);
        iosCount = Integer.parseInt(iosCountStr);
      }
      
      if (iosCount == 0) {
    	  // no ioservers
          locrs.addResult(m_nodeList, 1);
    	  return;
      }
      
      
      int expectedIOSCount;
      
      // As with ASM, -1 means all instance nodes and larger counts are capped; for example, a
      // count of 4 on 3 instance nodes expects 3.
      if(iosCount == -1) {
        expectedIOSCount = m_allASMInstanceNodes.length;
      } else {
        expectedIOSCount = (iosCount > m_allASMInstanceNodes.length) ? m_allASMInstanceNodes.length : iosCount;
      }
      
      // get list of nodes
      ReportUtil.println(s_gMsgBundle.getMessage("6060", false));
      String iosOutputNodeStr = VerificationUtil.fetchTextByTags(iosInfoArr[0], "<IOS_NODES>", "</IOS_NODES>");
      if (iosOutputNodeStr !=null && iosOutputNodeStr.length() != 0) {
        // The IOS_NODES text is split into node names; without it, the running list stays empty,
        // so any expected count above 0 warns.
        iosRunningNodes = VerificationUtil.string2strArr(iosOutputNodeStr);
        Trace.out("ioServers are running on " + iosRunningNodes.length + " nodes and they are" + iosOutputNodeStr);
      } else {
        Trace.out("No running ioservers are available");
      }
                 
      String errMsg;
      Trace.out("iosCount=" + iosCount + "; m_nodeList.length=" + m_nodeList.length);
      Trace.out("expectedIOSCount=" + expectedIOSCount);
      
      //check for number of nodes
      if (expectedIOSCount > iosRunningNodes.length) {
        // insufficient number of nodes running ioservers
        
        errMsg = s_gMsgBundle.getMessage("6059", true, new String[] {Integer.toString(expectedIOSCount), Integer.toString(iosRunningNodes.length)});
        // Fewer nodes than expected, for example 2 listed against 3 expected, records status 4 and
        // prints a warning.
        ErrorDescription errDesc = new ErrorDescription(errMsg);
        locrs.addResult(m_nodeList, 4);
        locrs.addErrorDescription(errDesc);
        ReportUtil.printWarning(errMsg);
        VerificationLogData.logError("ioserver running on insufficient nodes actual =" + iosRunningNodes.length + " required=" + expectedIOSCount);
      } else {
        locrs.addResult(m_nodeList, 1);
        ReportUtil.sureprintln(s_gMsgBundle.getMessage("6058", false));
      }
      
      // Far ASM has no local ASM instances to compare with, so the check ends here.
      if(CVUHelperUtil.isASMFar()) {
    	  Trace.out("far asm so no checking of io server running on asm nodes");
    	  return;
      }
      
      // check if IOservers are running on the same nodes as ASM
      List<String> iosWithoutASM = new ArrayList<String>();
      // Each IO server node that is missing from the running ASM list is collected for one
      // warning.
      for (int i=0;i<iosRunningNodes.length;i++) {
        if (!runningASMNodes.contains(iosRunningNodes[i])) {
          VerificationUtil.traceAndLog("ios running on ASM not running on node " + iosRunningNodes[i]);
          iosWithoutASM.add(iosRunningNodes[i]);
        }
      }
      
      // IOservers without ASM are reported as warnings
      if (iosWithoutASM.size() > 0) {
        errMsg = s_gMsgBundle.getMessage("6061", true, new String[] {VerificationUtil.strList2List(iosWithoutASM)});
        ErrorDescription errDesc = new ErrorDescription(errMsg);
        locrs.addResult(m_nodeList, 4);
        locrs.addErrorDescription(errDesc);
        ReportUtil.printWarning(errMsg);
      }
    }
    Trace.out(2, "Exit");
    return;
  }

  // Displays the ASM Status Report
  //---------------------------------------------
private void reportASMRunningStatus(List<String> runningASMNodes, List<String> failedASMNodes, ResultSet locrs, boolean isPre12c) {
    Trace.out(2, "Entry");
    Trace.out(5, "Reporting ASM Running status for the nodes");
    Trace.out(5, "No of nodes running ASM = " + runningASMNodes.size());
    Trace.out(5, "No of nodes NOT running ASM = " + failedASMNodes.size());

    // ASM running on every expected node is reported as success, with no further results.
    if (runningASMNodes.size() == m_allASMInstanceNodes.length) {
      Trace.out(5, "ASM is running on all cluster nodes.");
      String msg = s_msgBundle.getMessage("5108", /* ltag= */ false);
      ReportUtil.sureprintln(LSEP + msg);
    }
    else {
      // ASM running on no node adds one error description without node results.
      if (failedASMNodes.size() == m_allASMInstanceNodes.length) {
        Trace.out(5, "ASM is NOT running on all cluster nodes.");
        String errMsg = LSEP + s_msgBundle.getMessage("5109", /* ltag= */ true);
        ReportUtil.sureprintln(errMsg);
        ErrorDescription errDesc = new ErrorDescription(errMsg);
        locrs.addErrorDescription(errDesc);
      }
      else {
        // For a partial count with near ASM from 12 on, the same expected-count rule as in
        // performASMInstanceCheck decides the message.
        if(!isPre12c && CVUHelperUtil.isASMNear()) {

          int asmCount = CVUHelperUtil.getASMCount();
          int expectedASMInstCount;
          if(asmCount == -1) {
            expectedASMInstCount = m_allASMInstanceNodes.length;
          } else {
            expectedASMInstCount = (asmCount > m_allASMInstanceNodes.length) ? m_allASMInstanceNodes.length : asmCount;
          }

          if(runningASMNodes.size() >= expectedASMInstCount) {
            String successMsg = s_gMsgBundle.getMessage("6055", false);
            ReportUtil.sureprintln(LSEP + successMsg);
            // This success result goes into m_resultSet, not locrs.
            m_resultSet.addResult(m_nodeList, 1);
          } else {
              // The message gets the expected count, the actual count and the running node names.
              String msg = s_gMsgBundle.getMessage("6056", true, new String[] { "" + expectedASMInstCount, "" + runningASMNodes.size(), VerificationUtil.strList2List(runningASMNodes)});
              ReportUtil.sureprintln(LSEP + msg + LSEP);
              locrs.addErrorDescription(new ErrorDescription(msg));
          }

        } else {
           // restrict the report to the nodes in the node list
           List<String> failedASMNodesOriginalList = new ArrayList<String>();
           // Only failed nodes in the node list are named, and the description is attached to
           // those nodes.
           failedASMNodesOriginalList.addAll(failedASMNodes);
           failedASMNodesOriginalList.retainAll(Arrays.asList(m_nodeList));
     
           String nodel = oracle.ops.verification.framework.util.VerificationUtil
                 .strList2List(failedASMNodesOriginalList);
           locrs.addErrorDescription(failedASMNodesOriginalList, new ErrorDescription(s_msgBundle.getMessage("5110", true, new String[] { nodel })));
           ReportUtil.println(LSEP + s_msgBundle.getMessage("5110", true, new String[] { nodel }));
        }
      }
    }
    Trace.out(2, "Exit");
  }

  /**
   * Reports, for each requested disk group, which nodes lack it, then lists size and free space;
   * it returns false when there is no list or discovery fails, and its caller does not use the
   * return value.
   */
  private boolean checkDiskGroupsforDB() {

    Trace.out(2, "Entry");
    String headerStr = null;

    // print information on the disk groups found on the nodes
    ReportUtil.sureblankln();
    String msg1 = s_msgBundle.getMessage("5139", /* ltag= */false);
    ReportUtil.sureprintln(msg1);

    // With no disk group names requested, nothing is looked up.
    if (m_dgList == null || m_dgList.length == 0) {
      String msg2 = s_msgBundle.getMessage("5138", /* ltag= */true);
      ReportUtil.sureprintln(msg2);
      return false;
    }

    ASMDiskGroupsUtil dgutil = new ASMDiskGroupsUtil();
    Hashtable<String, List<ASMDiskGroup>> htdg = new Hashtable<String, List<ASMDiskGroup>>();
    Hashtable<String, ASMDiskGroup> htreqddg = new Hashtable<String, ASMDiskGroup>();
    ResultSet dgResultSet = new ResultSet();
    boolean getdg;

    try {
      // Fills htdg with the disk groups of each node and adds per-node results to dgResultSet,
      // which is merged into m_resultSet on both paths.
      getdg = dgutil.getDiskGroups(m_nodeList, dgResultSet, htdg);
    }
    catch (ASMDiskGroupsUtilException e) {
      String errMsg = s_msgBundle.getMessage("5131", true) + LSEP + e.getMessage();
      ReportUtil.sureprintln(errMsg);
      m_resultSet.addResultSetData(dgResultSet);
      m_resultSet.setStatus();
      return false;
    }
    m_resultSet.addResultSetData(dgResultSet);

    if ( getdg == false) {
      // diskGroups can't be retrieved
      String msg3 = s_msgBundle.getMessage("5131", /* ltag= */false);
      String msg4 = s_msgBundle.getMessage("5140", /* ltag= */false);
      ReportUtil.sureprintln(msg3);
      ReportUtil.sureprintln(msg4);
      return false;
    }
    else {
      ReportUtil.sureblankln();
      String msg6 = s_msgBundle.getMessage("5143", /* ltag= */false);
      ReportUtil.sureprintln(msg6);

      // htdg contains list of disk groups on each node in nodelist.

      // check dg names in dglist exist on all nodes in nodelist
      for (String dgnm : m_dgList) {
        // For each requested name, collects the nodes that lack it; the first matching group
        // object is kept in htreqddg for the size report.
        Vector<String> unavailnodes = new Vector<String>();

        for (String node : m_nodeList) {
          List<ASMDiskGroup> dgl = (List<ASMDiskGroup>) htdg.get(node);

          // A node with no disk groups at all counts as lacking every requested name.
          if (dgl == null || dgl.size() < 1) {
            unavailnodes.add(node);
            continue;
          }
          boolean founddg = false;
          for (ASMDiskGroup dg : dgl) {
            if (dg.getName().equals(dgnm)) {
              if (htreqddg.get(dgnm) == null) {
                htreqddg.put(dgnm, dg);
              }
              founddg = true;
            }
          }
          if (!founddg) unavailnodes.add(node);
        }
        String dgUnavail = null;
        if (unavailnodes.size() > 0) {
          // A group missing on some nodes lists those nodes; missing on all of them gets a
          // separate message. For example, absent on 1 of 3 nodes uses 5144, absent on 3 of 3 uses
          // 5145.
          if (unavailnodes.size() < m_nodeList.length) {
            dgUnavail = s_msgBundle.getMessage("5144", /* ltag= */ true, new String[] { dgnm,
                unavailnodes.toString() });
            ReportUtil.sureprintln(dgUnavail);
            ReportUtil.verboseReportPrintln(dgUnavail);
          }
          else {
            dgUnavail = s_msgBundle.getMessage("5145", /* ltag= */ true, new String[] { dgnm });
            ReportUtil.sureprintln(dgUnavail);
            ReportUtil.verboseReportPrintln(dgUnavail);
          }
        }
        else {
          ReportUtil.sureprintln(s_msgBundle.getMessage("5146", /* ltag= */ false,
              new String[] { dgnm }));
        }
      }
      ReportUtil.sureblankln();
      ReportUtil.sureblankln();

    /*  Report the size of the disk groups and warn if the free space is too small */
      headerStr = s_msgBundle.getMessage("5148", /* ltag= */false);
      ReportUtil.sureprintln(headerStr);
      ReportUtil.verboseReportPrintln(headerStr);
    if (htreqddg != null && htreqddg.size() > 0) {
        ReportUtil.writeColHeaders(s_msgBundle.getMessage("5133", /* ltag= */false),
                           s_msgBundle.getMessage("5134", /* ltag= */false),
                           s_msgBundle.getMessage("5135", /* ltag= */false));
        // Iteration follows Hashtable key order, so the report rows are not sorted by name.
        Enumeration dgenum = htreqddg.keys();
        while (dgenum.hasMoreElements()) {
      String dgnam = (String)(dgenum.nextElement());
          ASMDiskGroup adg = (ASMDiskGroup)htreqddg.get(dgnam);
          ReportUtil.writeRecord(adg.getName(), Double.toString(adg.getSize().sizeIn(StorageUnit.MBYTE)), Double
              .toString(adg.getFree().sizeIn(StorageUnit.MBYTE)));
          // Free space under 400 MB prints a warning and traces it, but adds no result status.
          if (adg.getFree().sizeIn(StorageUnit.MBYTE) < 400) {
            String dgSmall = s_msgBundle.getMessage("5136", /* ltag= */false,
                new String[] { adg.getName(), new Long(400).toString() });
            ReportUtil.sureprintln(dgSmall);
            ReportUtil.verboseReportPrintln(dgSmall);
            Trace.out("INSUFFICIENT SIZE OF DISKGROUP" + adg.getName() + ": " + "MIN REQD=" + 400 + ", " + "DISKGROUP SIZE=" + adg.getSize());
    }
      }
    } else {
        // Printed when none of the requested groups was found on any node.
        headerStr = s_msgBundle.getMessage("5132", /* ltag= */true);
        ReportUtil.sureprintln(headerStr);
      }
    }
    headerStr = s_msgBundle.getMessage("5140", /* ltag= */false);
    ReportUtil.sureprintln(headerStr);
    return true;
  }

  // Check that at least one ASM disk group is configured.
  //---------------------------------------------------
  private void checkDiskGroupsASM() {

    // Far ASM skips the disk group existence check.
    if (CVUHelperUtil.isASMFar()) {
      return;
    }
    
    String msg;

    Trace.out("Starting ASM DiskGroup check...");

    // Uses the cached count, so a later call from performBackupLocationChecks makes no second
    // query.
    int dgLocalCount = getDiskgroupCount();

    if (dgLocalCount > 0) {
      Trace.out("DiskGroup Check: At least ONE Disk Group found.");
      msg = s_msgBundle.getMessage("5113", /* ltag= */false);
      ReportUtil.sureprintln(msg);
    }
    else {
      // No disk groups only prints a message; no node result is added.
      Trace.out("DiskGroup Check: WARNING - No Disk Groups have been configured.");
      msg = s_msgBundle.getMessage("5114", /* ltag= */true);
      ReportUtil.sureprintln(msg);
    }
    Trace.out("DiskGroup Check: Completed.");
  }

  private int getDiskgroupCount() {

    // -1 marks "not fetched yet"; any other value, including 0 from a failed fetch, is returned as
    // is.
    if ( m_dgCount != -1)
      return m_dgCount;

    ASMDiskGroupsUtil asmdg = new ASMDiskGroupsUtil();

    try{
      m_dgCount = asmdg.getDiskGroupCount();
    }
    catch (ASMDiskGroupsUtilException e) {
      Trace.out("Exception when getting disk groups list from ASM" + e.getMessage());
      // The failure is recorded once, because the count is cached as 0 and later calls return
      // before this point.
      String dgError = s_gMsgBundle.getMessage("1612", /* ltag= */true) + LSEP + e.getMessage();
      m_resultSet.addErrorDescription(m_nodeList, new ErrorDescription(dgError));
      m_dgCount = 0;
    }

    return m_dgCount;
  }

  /**
   * Runs the filter driver child task on the given nodes and, only if all of its results succeed,
   * compares each node's kfod disk list with its AFD labels, warning per node about disks without
   * a label.
   */
  private void checkFilterDriverManagedDisks(List<String> asmFDNodeList, ResultSet rs)
  {
    if (rs == null) rs = new ResultSet();
    // An empty or null node list does nothing.
    if (asmFDNodeList == null || asmFDNodeList.isEmpty()) return;

    String[] asmFDNodeArray = asmFDNodeList.toArray(new String[0]);
    HashMap<String, List<String>> kfodNodeDiskMap = new HashMap<String, List<String>>();

    TaskASMFilterDriverChecks taskAFD = new TaskASMFilterDriverChecks(asmFDNodeArray);
    addChildTask(taskAFD);
    taskAFD.perform();
    rs.uploadResultSet(taskAFD.getResultSet());

    if (rs.allSuccess())
    {
      // then call kfod on all nodes in asmFDNodeList
      try {
        // The kfod location is taken from the first node and then used for every node.
        String kfodLocation = VerificationUtil.getKFODLocation(asmFDNodeList.get(0), m_isPreCheck);
        Trace.out("running kfod from: " + kfodLocation);
        KFODUtil kfodUtil = new KFODUtil(kfodLocation);
        kfodUtil.setOracleBaseLocation(m_globalContext.getOracleBase());
        for (String node : asmFDNodeList)
        {
          Trace.out("calling kfod on node " + node);
          List<String> kfodDiskList = kfodUtil.getASMDiskList(node);
          kfodNodeDiskMap.put(node, kfodDiskList);
        }
      }
      catch (VerificationException ve) {
        // Any kfod failure sets overall status 2 and stops before the comparison, so no node is
        // warned.
        Trace.out("Caught VerificationException : " + ve.getMessage());
        rs.addErrorDescription(new ErrorDescription(ve.getMessage()));
        rs.setStatus(2);
        return;
      }
      catch (CmdToolUtilException cte) {
        Trace.out("Caught CmdToolUtilException : " + cte.getMessage());
        rs.addErrorDescription(new ErrorDescription(cte.getMessage()));
        rs.setStatus(2);
        return;
      }

      // now compare the list from kfod with the AFD labels
      String oraCrsHome = VerificationUtil.getCRSHome();

      Hashtable<String, Hashtable<String, String>> nodeWiseAfdLabels = StorageUtil.getAFDDiskList(asmFDNodeArray, oraCrsHome, VerificationUtil.getCRSActiveVersionObj(), rs);

      for (String node : asmFDNodeList)
      {
        List<String> notAFDManagedDiskList = new ArrayList<String>();
        List<String> kfodDiskList = kfodNodeDiskMap.get(node);
        // A node with no AFD label entry has all its kfod disks flagged; for example, kfod disks
        // d1 and d2 against labels {d1} flag only d2.
        if (nodeWiseAfdLabels.containsKey(node))
        {
          Set<String> afdDiskList = nodeWiseAfdLabels.get(node).keySet();

          for (String kfodDisk : kfodDiskList)
          {
            if (!afdDiskList.contains(kfodDisk))
              notAFDManagedDiskList.add(kfodDisk);
          }
        } else {
          notAFDManagedDiskList.addAll(kfodDiskList);
        }

        if (!notAFDManagedDiskList.isEmpty()) {
          // some disks not managed by AFD
          String errMsg = s_gMsgBundle.getMessage("6081", true, new String[] {VerificationUtil.strList2List(notAFDManagedDiskList), node});
          // Flagged disks record status 4 for that node only.
          rs.addResult(node, 4);
          ErrorDescription errDesc = new ErrorDescription(errMsg);
          rs.addErrorDescription(node, errDesc);
          ReportUtil.printWarning(errMsg);
        }
      }
    }
  }
  
  /**
   * Copies sqlnet.ora from each node into a local scratch directory, parses it, and checks the
   * authentication services entry against the expected and unexpected patterns; it returns its own
   * ResultSet for performTask to merge on failure.
   */
  private ResultSet performAuthServicesCheck() {
    ResultSet authRs = new ResultSet();
    List<String> succNodes = new ArrayList<String>();
    List<String> failNodes = new ArrayList<String>();
    String scratchPath = VerificationUtil.getCVUSubDirPath() + "scratch";
    File tempArea = new File(scratchPath);
    // Creates the scratch directory; if the path exists as a plain file, it is deleted and created
    // again as a directory.
    if (!tempArea.exists()) {
      tempArea.mkdirs();
    }
    if (!tempArea.isDirectory()) {
      // not a directory so create one
      tempArea.delete();
      tempArea.mkdir();
    }
    // Without the directory, no file can be copied, so every node gets status 2 and the method
    // returns.
    if (!tempArea.exists() || !tempArea.isDirectory()) {
      Trace.out("Couldn't create " + tempArea.getName());
      authRs.addResult(m_nodeList, 2);
      String msg = s_msgBundle.getMessage("5642", true, new String[] {scratchPath});
      ErrorDescription errDesc = new ErrorDescription(msg);
      authRs.addErrorDescription(errDesc);
      ReportUtil.sureprintln(msg);
      return authRs;
    }
    
    ClusterCmd clusterCmd = new ClusterCmd();
    // The same file path is checked on every node.
    String sqlnetORA = ASMUtils.getSqlNetPath() + FSEP + SQLNET_FILENAME;
    String sqlnetORATmp = null;
    
    for (String node: m_nodeList) {
      boolean currentNodeStatus = false;
      boolean copyStatus = false;
      Trace.out("copying file from node:" + node);
      try {
        // A node without the file gets no result, so it is neither passed nor failed.
        currentNodeStatus = clusterCmd.fileExists(node, sqlnetORA);
        if(!currentNodeStatus) {
          Trace.out(sqlnetORA + " does not exists on node " + node);
        } else {  
          // The node name is appended, as in sqlnet.ora_node1, so copies from different nodes do
          // not overwrite each other.
          sqlnetORATmp = scratchPath + FSEP + SQLNET_FILENAME + "_" + node;   
          copyStatus = clusterCmd.copyFileFromNode(node, sqlnetORA, sqlnetORATmp);
          
          Trace.out("copy status = " + copyStatus);
      
          // A failed copy records status 2 for that node.
          if(!copyStatus) {
            failNodes.add(node);
            String msg = s_gMsgBundle.getMessage("1361", false, new String[]{sqlnetORA, node});
            ErrorDescription errDesc = new ErrorDescription(msg);
            authRs.addErrorDescription(node, errDesc);
            authRs.addResult(node, 2);
          } else {
            NLParamParser npp = new NLParamParser(sqlnetORATmp);
            // Parameter names are compared in lowercase; a file without this key adds no result
            // for the node.
            for (String np : npp.getNLPAllNames())
            {
              if (np.toLowerCase().equals(AUTH_SERVICES_KEY)) {
                Trace.out("Entry found for AUTH_SERVICES_KEY ");
                String npValue = npp.getNLPListElement(np).valueToString();
                Trace.out(npValue);
                String expected_auth_pattern = EXPECTED_AUTH_PATTERN;
                
                if (VerificationUtil.isPlatformWindows()) {
                  expected_auth_pattern = EXPECTED_AUTH_PATTERN_NT;
                }
                
                StringBuffer unexpected_buffer = new StringBuffer("");
                
                // With one entry, the built pattern is ".*kerberos.*".
                for (String method: UNEXPECTED_AUTH_METHODS) {
                  unexpected_buffer.append(".*" + method + ".*|");
                }
                
                String unexpected_auth_pattern = unexpected_buffer.toString();
                // The trailing bar is dropped because an empty last alternative would also match
                // an empty value.
                if(unexpected_auth_pattern.endsWith("|")) {
                  unexpected_auth_pattern = unexpected_auth_pattern.substring(0, unexpected_auth_pattern.length() - 1);
                }
                
                // "(BEQ)" passes and records status 1; "(beq, kerberos5)" matches both patterns,
                // so it fails with status 3 and the message lists the unexpected methods.
                if((Pattern.compile(expected_auth_pattern, Pattern.CASE_INSENSITIVE).matcher(npValue).matches()) && !Pattern.compile(unexpected_auth_pattern, Pattern.CASE_INSENSITIVE).matcher(npValue).matches()) {
                  Trace.out("Authentication method is configured as expected");
                  succNodes.add(node);
                  authRs.addResult(node, 1);
                } else {
                  Trace.out("node=" + node + " entry " + np + " = " + npValue);
                failNodes.add(node);
                String failMsg = s_gMsgBundle.getMessage("1363", /* ltag= */ true,
                    new String[] { npValue, 
                                   sqlnetORA, 
                                   node, 
                                   VerificationUtil.strArr2List(UNEXPECTED_AUTH_METHODS) });
                ErrorDescription errDesc = new ErrorDescription(failMsg);
                authRs.addResult(node, 3);
                authRs.addErrorDescription(node, errDesc);
                }
              }
            }
          }
        }    
      } catch (ClusterException e) {
        // Each exception records status 2 for that node only, and the loop moves on to the next
        // node.
        Trace.out(e.getMessage());
        authRs.addResult(node, 2);
        authRs.addErrorDescription(node, new ErrorDescription(e.getMessage()));
        ReportUtil.sureprintln(e.getMessage());
        failNodes.add(node);
      } catch ( IOException e) {
        authRs.addResult(node, 2);
        authRs.addErrorDescription(node, new ErrorDescription(e.getMessage()));
        ReportUtil.sureprintln(e.getMessage());
        failNodes.add(node);
      } catch (NLException e) {
        authRs.addResult(node, 2);
        authRs.addErrorDescription(node, new ErrorDescription(e.getMessage()));
        ReportUtil.sureprintln(e.getMessage());
        failNodes.add(node);
      } 
    }
    
    return authRs;
  }

  private void performBackupLocationChecks() {
    // With fewer than two disk groups, no backup can sit in a different group, so the check is
    // skipped.
    int diskGrpCount = getDiskgroupCount();
    if (diskGrpCount < 2)
    {
      Trace.out("Skipping the backup location checks becasue the diskgroup count is " + diskGrpCount);
      return;
    }
    
    ResultSet localRS = new ResultSet();
    
    List<String> backupLocations = new ArrayList<String>();
    
    String spFileLocation = ASMUtils.getSPFileLocation(localRS);
   
    // Every backup location found is handed on; the lookups record their problems in localRS.
    List<String> locationList = ASMUtils.getSPFileBackupLocations(localRS);
    
    if (locationList != null) {
      backupLocations.addAll(locationList);
    }
    
    //now check the spfile backup locations
   
    if (!backupLocations.isEmpty())
      backupLocationCheck(spFileLocation, backupLocations, "SPFILE");
  }
  
  /**
   * Warns only when every valid ASM backup location is in the same disk group as the file; non-ASM
   * or blank locations are ignored.
   */
  private void backupLocationCheck(String fileLocation, List<String> backupLocations, String fileType) {
    boolean foundOnSameDG = false;
    boolean foundOnDifferentDG = false;
    List<String> errMessages = new ArrayList<String>();
    
    // The file itself must be a non-blank ASM path, or nothing is checked.
    if(!VerificationUtil.isStringGood(fileLocation))
      return;
    
    if (!VerificationUtil.isASMPath(fileLocation))
      return;
    
    Iterator<String> it = backupLocations.iterator();
    
    while (it.hasNext())
    {
      String backupLocation = it.next();
     
      if (!(VerificationUtil.isStringGood(backupLocation) && VerificationUtil.isASMPath(backupLocation)))
        continue;
     
      // The disk group is the text before the first "/", so "+DATA/db/spfile.ora" gives "+DATA".
      String fileDiskGrp = fileLocation.substring(0, fileLocation.indexOf("/"));
      String backUpDiskGrp = backupLocation.substring(0, backupLocation.indexOf("/"));
      
      Trace.out("ASM file disk group " + fileDiskGrp);
      Trace.out("ASM Backup file disk group" + backUpDiskGrp);
     
      if (fileDiskGrp.equals(backUpDiskGrp)) {
       
        // Only the SPFILE type adds a message; other types only set the flag.
        switch (fileType) {
          case "SPFILE":
            errMessages.add(s_hMsgBundle.getMessage("0667", true, new String[] {fileLocation, backupLocation}));
            break;
        }
       
        foundOnSameDG = true;
      } else
      {
        foundOnDifferentDG = true;
      }
    }
    
    // One backup in another group suppresses the warning; for example, an spfile in +DATA with
    // backups in +DATA and +FRA adds nothing.
    if (foundOnSameDG && ! foundOnDifferentDG)
    {
      // Status 4 for every node, plus each collected message.
      m_resultSet.addResult(m_nodeList, 4);
      for (String errMessage: errMessages)
        m_resultSet.addErrorDescription(new ErrorDescription(errMessage));
    }
  }
  /**
   * Set the asm diskgroup on the member/global variable
   *
   * @param dgList
   *          List of disk group names
   */
  public void setASMDGList(String[] dgList)
  {
    // Replaces the list that init took from the global context; checkDiskGroupsforDB reads it.
    m_dgList = dgList;
  }

  public void setASMDGList(String dgName)
  {
    // Wraps one name as a one-element list.
    setASMDGList(new String[] { dgName });
  }

  /**
   * Retrieve the ASM disk group list
   *
   * @return the ASM disk group list
   */
  public String[] getASMDGList()
  {
    return m_dgList;
  }

  /**
   * sets pre crs install check
   *
   * @param preCheck
   */
  public void setPreCheck(boolean preCheck)
  {
    // Overrides the value init takes from the global context if called after it.
    m_isPreCheck = preCheck;
  }

  public boolean getPreCheck()
  {
    return m_isPreCheck;
  }

  /**
   * sets no disk group check property
   *
   * @param noDGCheck
   */
  public void setNoDiskGroupCheck(boolean noDGCheck)
  {
    // Passing true disables the disk group checks in performASMInstanceCheck.
    m_DiskGroupCheck = noDGCheck;
  }

  public void setNetworkInfoFromOifcfg() throws CVUException{
    Set<NetworkInfo> clusterNetworks = null;
    ResultSet networksResultSet = new ResultSet();
    // Networks are read from oifcfg, and failures are copied into m_resultSet when the set is
    // unusable.
    clusterNetworks = NetworkDataDiscovery.getClusterNetworksFromOifcfg(networksResultSet);
    if (!NetworkUtility.isNetworksSetGood(clusterNetworks)) {
        Trace.out("Could not get the network details from oifcfg successfully during ASM Integrity checks");
        NetworkUtility.reportResultSet(networksResultSet, m_resultSet, true);
        return;
    } else {
        if (NetworkUtility.isNetworksSetGood(clusterNetworks)) {
          // Works out the network types of the discovered set before it is filtered by type.
          NetworkDataDiscovery.getClusterNetworkTypes(clusterNetworks, true);
            if (NetworkDataDiscovery.hasNetworkTypeInClusterNetworks(clusterNetworks, 128)) {
                Trace.out("Found NETTYPE_ASM in network information");
                // Only networks of the ASM type are passed on; setNetworksToConsider decides
                // whether they are kept.
                Set<NetworkInfo> asmNetInfo = NetworkDataDiscovery.getClusterNetworksByType(clusterNetworks, NetworkConstants.NetworkType.ASM);
                setNetworksToConsider(asmNetInfo);
            }
        }
    }
  }

  public void setVerificationType(VerificationType vtype) {
    m_vtype = vtype;
  }

  public void setOCRonASM(boolean isOCRonASM) {
    m_OCRonASM = isOCRonASM;
  }

  public boolean isASMNetworkExist() {
    // True only when setNetworksToConsider has stored a good ASM network set.
    if(NetworkUtility.isNetworksSetGood(m_asmNetworksToConsider)) {
      return true;
    }
    return false;
  }

	public String getDefaultElementName()
	{
		// The element name comes from the message bundle under key 6500.
		return s_msgBundle.getMessage("6500", false);
	}

	public String getDefaultDescription()
	{
		// The description comes from the message bundle under key 6700.
		return s_msgBundle.getMessage("6700", false);
	}

	/**
	 * ASM Integrity applies to hub-capable nodes.
	 */
	public NodeRoleCapability getApplicableNodeRoleCapability()
	{
		return NodeRoleCapability.HUB_CAPABLE;
	}
  
}
