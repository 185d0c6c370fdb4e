/*
 * Sets up the cluster services (Clusterware) verification stage: in pre-check mode it checks
 * install or upgrade prerequisites, and otherwise it checks a finished install. The constructor
 * runs init, which reads storage locations, OS groups, ASM settings and the CRS home from the
 * shared CVUVariables and the parameter manager. For an upgrade, init also records whether the
 * source stack is running on each node and settles the rolling flag and node list. It packs these
 * values into a ParamPreReqCRSInst and writes several of them back to CVUVariables. setTaskList
 * then asks TaskFactory for the matching task list, checkSetup narrows the valid nodes, and
 * postVerify uses the active version that setTaskList recorded.
 */
package oracle.ops.verification.framework.engine.stage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ParamPreReqCRSInst;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationAPIConstants;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.engine.task.TaskOraclePatch;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.Assert;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.FileDirectoryPathUtil;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

public class ClusterSvcSetupStage extends Stage {
   /**
    * OCR and voting disk locations from the command line; each stays null when not given, and then
    * nothing is written back to CVUVariables.
    */
   private String[] m_OCRlocation;
   private String[] m_VdiskLocation;
   private String m_existingCRSHomeLocation;
   private Version m_existingCRSHomeVersion;
   private Version m_existingHAHomeVersion;
   /**
    * Nodes on which initUpgradeData found CRS running; checkSetUpForUpgrade uses its size to
    * choose between rolling, blocking and warning paths.
    */
   private List<String> m_nodesWithCRSRunning = new ArrayList();
   /**
    * Starts from the rolling argument, and checkSetUpForUpgrade may force it to true.
    */
   private boolean m_isRollingUpgrade = false;
   private String m_osdba;
   private String m_oraInv;
   private String m_asmoper;
   private String m_asmgrp;
   /**
    * Parameter bundle handed to TaskFactory for the pre-check task list; built only in pre-check
    * mode, so it is null in the other mode.
    */
   private ParamPreReqCRSInst m_param;
   GlobalVerificationContext m_globalVerificationCtx;
   private String[] m_asmDev;
   private boolean m_ASMCheck;
   /**
    * Both running flags stay false unless initUpgradeData can query the local stack, so they are
    * meaningful only on the upgrade path.
    */
   private boolean m_localNodeCRSRunning = false;
   private boolean m_localNodeHARunning = false;
   private String m_release;
   /**
    * These three are filled only in the post-check branch of setTaskList; m_crsActiveVersion is
    * later passed to postVerify.
    */
   private String m_crsActiveVersion;
   private String m_clusterType;
   private boolean m_isOTN;

   /**
    * Collects all inputs for the pre-check (mode 1) and checks the upgrade setup; any failing
    * condition ends in StageInitException, which also aborts the constructor.
    */
   public void init() throws StageInitException {
      super.init();
      Result result = null;
      Trace.out("Inside ClusterSvcSetupStage:init()...");
      this.m_globalVerificationCtx = GlobalVerificationContext.getInstance();
      if (this.m_verificationMode == 1) {
         this.m_OCRlocation = this.m_paramMgr.getMultiPartArgVal(CVUVariables.getValue(CVUVariableConstants.OCR_LOCATIONS));
         Trace.out("==== ParamManager reports OCR storage locations as " + VerificationUtil.strArr2List(this.m_OCRlocation));
         this.m_VdiskLocation = this.m_paramMgr.getMultiPartArgVal(CVUVariables.getValue(CVUVariableConstants.VOTING_LOCATIONS));
         Trace.out("==== ParamManager reports Voting Disk locations as " + VerificationUtil.strArr2List(this.m_VdiskLocation));
         // For an upgrade the configured source home must resolve to the same place as the CRS
         // home found on the system.
         if (this.m_paramMgr.checkArgUpgrade()) {
            String srcCRSHome = CVUVariables.getValue(CVUVariableConstants.oracle_install_crs_configuredCRSHome);
            String crsHomeVar = CVUVariableConstants.CONFIGURED_CRS_HOME.toString();
            // Forced lookup is on only for the getCRSHome call and is switched off at once, so
            // later reads of the variable behave as before.
            CVUVariables.setForceLookUpForVariable(crsHomeVar, true);
            this.m_existingCRSHomeLocation = VerificationUtil.getCRSHome();
            CVUVariables.setForceLookUpForVariable(crsHomeVar, false);
            // Homes are compared only when both are known; canonical paths resolve symbolic links
            // and '..' segments, so two spellings of one directory match.
            if (VerificationUtil.isStringGood(srcCRSHome) && VerificationUtil.isStringGood(this.m_existingCRSHomeLocation)) {
               try {
                  String srcCRSHomePath = (new File(srcCRSHome)).getCanonicalPath();
                  String existingCRSHomePath = (new File(this.m_existingCRSHomeLocation)).getCanonicalPath();
                  // Paths compare case-insensitively on Windows only
                  if (!VerificationUtil.isPlatformWindows() && !srcCRSHomePath.equals(existingCRSHomePath) || VerificationUtil.isPlatformWindows() && !srcCRSHomePath.equalsIgnoreCase(existingCRSHomePath)) {
                     throw new StageInitException(s_gMsgBundle.getMessage("8000", true, new String[]{srcCRSHome}));
                  }
               } catch (IOException ioe) {
                  Trace.out("IOException " + ioe.getMessage());
                  throw new StageInitException(ioe.getMessage());
               }
            }
         } else {
            // Without upgrade, an explicit CRS_HOME value wins; otherwise the discovered home is
            // stored back so later readers of CRS_HOME see it.
            this.m_existingCRSHomeLocation = CVUVariables.getValue(CVUVariableConstants.CRS_HOME);
            if (!VerificationUtil.isStringGood(this.m_existingCRSHomeLocation)) {
               this.m_existingCRSHomeLocation = VerificationUtil.getCRSHome();
               CVUVariables.setValue(CVUVariableConstants.CRS_HOME, this.m_existingCRSHomeLocation);
            }
         }

         Trace.out("==== ParamManager reports CRS Home location as: " + this.m_existingCRSHomeLocation);
         this.m_osdba = CVUVariables.getValue(CVUVariableConstants.DBA_GROUP);
         Trace.out("==== ParamManager reports OSDBA as: " + this.m_osdba);
         this.m_asmoper = CVUVariables.getValue(CVUVariableConstants.ASM_OPER_GROUP);
         Trace.out("==== ParamManager reports ASMOPER group as: " + this.m_asmoper);
         this.m_asmgrp = CVUVariables.getValue(CVUVariableConstants.ASM_GROUP);
         Trace.out("==== ParamManager reports ASMADMIN group as: " + this.m_asmgrp);
         this.m_oraInv = CVUVariables.getValue(CVUVariableConstants.INSTALL_GROUP);
         Trace.out("==== ParamManager reports ORAINV as: " + this.m_oraInv);
         this.m_asmDev = this.m_paramMgr.getMultiPartArgVal(CVUVariables.getValue(CVUVariableConstants.ASM_DISKGROUP_DISKS));
         Trace.out("==== ParamManager reports ASM_DEVICES as: " + this.m_asmDev);
         this.m_ASMCheck = this.m_paramMgr.checkASM();
         Trace.out("==== ParamManager reports Check-ASM as " + this.m_ASMCheck);
         this.m_isRollingUpgrade = this.m_paramMgr.checkArgRolling();
         // initUpgradeData must run before checkSetUpForUpgrade, because it fills the running
         // flags and the running-node list that the check reads.
         if (this.m_paramMgr.checkArgUpgrade()) {
            Trace.out("setting install option to upgrade");
            CVUVariables.setValue(CVUVariableConstants.INSTALL_OPTION, VerificationAPIConstants.VAR_VAL_UPGRADE);
            this.initUpgradeData();
            String dest_ver = CVUVariables.getValue(CVUVariableConstants.DEST_VERSION);
            String destHome = CVUVariables.getValue(CVUVariableConstants.CRS_HOME);
            // Source and destination homes must differ; absolute paths are compared with
            // File.compareTo, which ignores case on Windows and respects it elsewhere.
            if (VerificationUtil.isStringGood(destHome) && VerificationUtil.isStringGood(this.m_existingCRSHomeLocation) && (new File((new File(destHome)).getAbsolutePath())).compareTo(new File((new File(this.m_existingCRSHomeLocation)).getAbsolutePath())) == 0) {
               Trace.out("dest_crshome[" + destHome + "] and existing_crshome[" + this.m_existingCRSHomeLocation + "] are same");
               throw new StageInitException(s_gMsgBundle.getMessage("11903", true, new String[]{destHome, this.m_existingCRSHomeLocation}));
            }

            // Only raises an alert about an empty or missing destination and never stops the
            // stage.
            this.checkDestinationCRSHomeContent(destHome);
            // With no destination version given, a default Version object is passed on; a version
            // that fails to parse stops the stage.
            Version destVersion = new Version();
            if (VerificationUtil.isStringGood(dest_ver)) {
               try {
                  destVersion = Version.getVersion(dest_ver);
               } catch (ConfigurationException e) {
                  throw new StageInitException(e.getMessage());
               }
            }

            this.checkSetUpForUpgrade(destVersion);
         }

         this.m_param = new ParamPreReqCRSInst();
         if (this.m_paramMgr.checkArgUpgrade()) {
            String currVersion = null;
            CVUVariables.getValue(CVUVariableConstants.oracle_install_crs_configuredCRSHome);
            String destVersion = CVUVariables.getValue(CVUVariableConstants.DEST_VERSION);
            // When the destination version is known, it is compared with the active CRS version
            // for each listed node, and a negative comparison stops the stage with the current
            // version in the message.
            if (destVersion != null) {
               for (String strHost : this.m_nodeList) {
                  currVersion = VerificationUtil.getCRSActiveVersion(true);
                  if (VerificationUtil.compareVersions(destVersion, currVersion, ".") < 0) {
                     throw new StageInitException(s_gMsgBundle.getMessage("0601", true, new String[]{currVersion}));
                  }
               }
            }

            // In the upgrade path the inventory group always comes from the existing inventory,
            // replacing the value read from CVUVariables.
            this.m_oraInv = VerificationUtil.getOraInventoryGroup();
            this.m_release = "19.0";
            if (destVersion != null) {
               // Release is the first two components of the destination version
               String[] versionTokens = destVersion.split("\\.");
               if (versionTokens.length > 1) {
                  this.m_release = versionTokens[0] + "." + versionTokens[1];
               }
            }

            // If no group is found, the default group is tried; if that is also null, an error
            // alert is printed and init goes on with a null group.
            if (this.m_oraInv == null) {
               result = new Result(VerificationUtil.getLocalNode());
               this.m_oraInv = VerificationUtil.getDefaultOraInvGroup(result);
               if (this.m_oraInv == null) {
                  Trace.out(5, "ClusterSvcSetupStage: %s", new Object[]{result.traceResultInfo()});
                  ReportUtil.processAlert(VerificationUtil.LSEP + ReportUtil.ERROR + VerificationUtil.LSEP + s_gMsgBundle.getMessage("10467", true));
               }
            }
         } else {
            if (this.m_oraInv == null) {
               result = new Result(VerificationUtil.getLocalNode());
               this.m_oraInv = VerificationUtil.getDefaultOraInvGroup(result);
               if (this.m_oraInv == null) {
                  Trace.out(5, "ClusterSvcSetupStage: %s", new Object[]{result.traceResultInfo()});
                  ReportUtil.processAlert(VerificationUtil.LSEP + ReportUtil.ERROR + VerificationUtil.LSEP + s_gMsgBundle.getMessage("10467", true));
               }
            }

            this.m_release = VerificationUtil.getRequestedRelease();
            // Named releases map to numbers, e.g. 11gR2 becomes 11.2; any other value, including
            // null, passes through unchanged.
            if ("10gR1".equalsIgnoreCase(this.m_release)) {
               this.m_release = "10.1";
            } else if ("10gR2".equalsIgnoreCase(this.m_release)) {
               this.m_release = "10.2";
            } else if ("11gR1".equalsIgnoreCase(this.m_release)) {
               this.m_release = "11.1";
            } else if ("11gR2".equalsIgnoreCase(this.m_release)) {
               this.m_release = "11.2";
            }

            // Default discovery devices are used only when an ASM check was asked for and no
            // devices were given; with no release the version 19.0.0.0.0 is used.
            if (this.m_asmDev == null && this.m_ASMCheck) {
               String version = this.m_release;
               if (version == null) {
                  version = "19.0.0.0.0";
               }

               this.m_asmDev = VerificationUtil.getDefaultDiscoveryDevice(version);
            }
         }

         this.m_param.setORAINVgroup(this.m_oraInv);
         if (this.m_OCRlocation != null) {
            CVUVariables.setValue(CVUVariableConstants.OCR_LOCATIONS, VerificationUtil.strArr2List(this.m_OCRlocation));
         }

         if (this.m_VdiskLocation != null) {
            CVUVariables.setValue(CVUVariableConstants.VOTING_LOCATIONS, VerificationUtil.strArr2List(this.m_VdiskLocation));
         }

         this.m_param.setASMDevice(this.m_asmDev);
         // The ASM flag is set on the parameter object only when true, so otherwise that object
         // keeps its own default.
         if (this.m_ASMCheck) {
            this.m_param.setASMCheck(this.m_ASMCheck);
         }

         this.m_param.setRelease(this.m_release);
         // parseBoolean yields false for null or any text other than 'true' in any case; when
         // true, software-only replaces INSTALL_OPTION, including the upgrade value set above.
         if (Boolean.parseBoolean(CVUVariables.getValue(CVUVariableConstants.SW_ONLY_FLAG))) {
            CVUVariables.setValue(CVUVariableConstants.INSTALL_OPTION, VerificationAPIConstants.VAR_VAL_CRS_SOFT_ONLY);
         }

      }
   }

   /**
    * Construction runs init at once, so a stage object exists only if every init check passed.
    */
   ClusterSvcSetupStage(int verificationMode) throws StageInitException {
      super(verificationMode);
      this.init();
   }

   /**
    * Works out the source home, its version and running state, and the nodes with CRS running, for
    * use by checkSetUpForUpgrade.
    */
   private void initUpgradeData() throws StageInitException {
      Trace.out("Initializing the update related data");
      // Falls back to the configured source home variable when no home was found earlier.
      if (!VerificationUtil.isStringGood(this.m_existingCRSHomeLocation)) {
         this.m_existingCRSHomeLocation = CVUVariables.getValue(CVUVariableConstants.oracle_install_crs_configuredCRSHome);
      }

      // A given home must pass the path check, or the stage stops with that error.
      if (VerificationUtil.isStringGood(this.m_existingCRSHomeLocation)) {
         try {
            Assert.assertPath(this.m_existingCRSHomeLocation);
         } catch (InvalidPathException e) {
            Trace.out("Caught InvalidPathException : Invalid CRS home path for " + this.m_existingCRSHomeLocation);
            throw new StageInitException(e.getMessage());
         }
      } else {
         // Otherwise the home is discovered: the CRS home when CRS is configured, else the HA
         // home; if neither yields a value the stage stops with message 5301.
         String localNode = VerificationUtil.getLocalNode();
         Result crsHomeResult = new Result(localNode);
         if (VerificationUtil.isCRSConfigured()) {
            this.m_existingCRSHomeLocation = VerificationUtil.getCRSHome(localNode, crsHomeResult);
         } else if (VerificationUtil.isHAConfigured()) {
            this.m_existingCRSHomeLocation = VerificationUtil.getHAHome();
         }

         if (!VerificationUtil.isStringGood(this.m_existingCRSHomeLocation)) {
            Trace.out("Failed to retrieved the existing source CRS home location");
            String errMsg = s_msgBundle.getMessage("5301", true);
            throw new StageInitException(errMsg);
         }

         // The discovered home is stored as the configured source home for later readers.
         CVUVariables.setValue(CVUVariableConstants.oracle_install_crs_configuredCRSHome, this.m_existingCRSHomeLocation);
      }

      Trace.out("Source CRS home for upgrade is " + this.m_existingCRSHomeLocation);
      ClusterwareInfo clustInfo = new ClusterwareInfo();

      // Local version and running state come from CRS when it is configured, else from HA; an
      // InstallException is only traced and leaves the running flag false.
      try {
         if (VerificationUtil.isCRSConfigured()) {
            this.m_existingCRSHomeVersion = VerificationUtil.getCRSActiveVersionObj();
            this.m_localNodeCRSRunning = clustInfo.isCRSRunning(this.m_existingCRSHomeLocation, this.m_existingCRSHomeVersion);
            Trace.out(5, "local node CRS running=%b", new Object[]{this.m_localNodeCRSRunning});
         } else if (VerificationUtil.isHAConfigured()) {
            this.m_existingHAHomeVersion = VerificationUtil.getSIHAReleaseVersionObj();
            this.m_localNodeHARunning = clustInfo.isHARunning(this.m_existingCRSHomeLocation);
            Trace.out(5, "local node HA running=%b", new Object[]{this.m_localNodeHARunning});
         }
      } catch (InstallException e) {
         Trace.out(5, "IGNORED: %s: %s", new Object[]{e.getClass(), e.getMessage()});
      }

      // Each listed node is checked against its own CRS home; a node whose query throws is skipped
      // and is not counted as running.
      if (VerificationUtil.isCRSConfigured()) {
         for (String node : this.m_nodeList) {
            Result nodeResult = new Result(node);
            String nodeCRSHome = VerificationUtil.getCRSHome(node, nodeResult);

            try {
               if (clustInfo.isCRSRunning(nodeCRSHome, node, this.m_existingCRSHomeVersion)) {
                  this.m_nodesWithCRSRunning.add(node);
               }
            } catch (InstallException ie) {
               Trace.out("Caught InstallException : for node " + node + ", Ignoring " + ie.getMessage());
            }
         }
      }

   }

   /**
    * Alerts when the destination home is missing or holds too little; all errors are traced and
    * swallowed, and nothing runs in the test environment.
    */
   private void checkDestinationCRSHomeContent(String destHome) {
      if (!VerificationUtil.isCVUTestEnv()) {
         try {
            String infoMsg = null;
            if (!FileDirectoryPathUtil.isPathExist(destHome)) {
               Trace.out("dest home directory does not exist - " + destHome);
               infoMsg = s_hMsgBundle.getMessage("997", true, new String[]{destHome});
               ReportUtil.processAlert(infoMsg);
            } else {
               StorageSize destHomeSize = FileDirectoryPathUtil.getDirectorySize(destHome);
               Trace.out("Size of " + destHome + " is (" + destHomeSize.sizeIn(StorageUnit.MBYTE) + " MB)");
               // A destination home of 1000 MB or less is treated as not populated
               if (destHomeSize.sizeIn(StorageUnit.MBYTE) <= 1000.0D) {
                  infoMsg = s_hMsgBundle.getMessage("997", true, new String[]{destHome});
                  ReportUtil.processAlert(infoMsg);
               }
            }
         } catch (VerificationException | InvalidPathException e) {
            Trace.out(e.getMessage());
         }

      }
   }

   /**
    * Decides whether the upgrade can go on and whether it is rolling, based on the running state
    * that initUpgradeData gathered.
    */
   private void checkSetUpForUpgrade(Version destVersion) throws StageInitException {
      // For an HA-only setup the local HA stack must be running, or the stage stops with 0712.
      if (VerificationUtil.isHAConfigured()) {
         if (!this.m_localNodeHARunning) {
            throw new StageInitException(s_gMsgBundle.getMessage("0712", true));
         }

         Trace.out("The upgrade is requested with following data \n Source HA home " + this.m_existingCRSHomeLocation + "\n The release version is " + (null != this.m_existingHAHomeVersion ? this.m_existingHAHomeVersion.toString() : null) + "\n The destination version for upgrade is " + (null != destVersion ? destVersion.toString() : null) + "\n The local node HA running status is " + this.m_localNodeHARunning);
      } else {
         // Before 12c: rolling with the local stack down stops the stage; a running local stack
         // forces rolling; with the local stack down, any other running node stops it with the
         // node names, else warning 0714 is printed.
         if (Version.isPre12c(destVersion)) {
            if (this.m_isRollingUpgrade && !this.m_localNodeCRSRunning) {
               throw new StageInitException(s_gMsgBundle.getMessage("0710", true));
            }

            if (this.m_localNodeCRSRunning) {
               CVUVariables.setValue(CVUVariableConstants.ISROLLING, "TRUE");
               this.m_isRollingUpgrade = true;
            } else {
               if (this.m_nodesWithCRSRunning.size() > 0) {
                  throw new StageInitException(s_gMsgBundle.getMessage("0713", true, new String[]{VerificationUtil.strCollection2String(this.m_nodesWithCRSRunning)}));
               }

               ReportUtil.printWarning(s_gMsgBundle.getMessage("0714", true) + LSEP);
            }
         } else {
            // From 12c on the local CRS must be running; rolling is set only when more than one
            // node runs CRS, e.g. one running node leaves the flag as given on the command line.
            if (!this.m_localNodeCRSRunning) {
               throw new StageInitException(s_gMsgBundle.getMessage("0712", true));
            }

            if (this.m_nodesWithCRSRunning.size() > 1) {
               CVUVariables.setValue(CVUVariableConstants.ISROLLING, "TRUE");
               this.m_isRollingUpgrade = true;
            }

            // Replaces the node list with the static cluster node list, so checks cover every
            // cluster node.
            this.discoverNodeListForRollingUpgrade();
         }

         // The same upgrade summary goes to the trace and to the verification log.
         Trace.out("The upgrade is requested with following data \n Source CRS home " + this.m_existingCRSHomeLocation + "\n The Active version is " + (null != this.m_existingCRSHomeVersion ? this.m_existingCRSHomeVersion.toString() : null) + "\n The destination version for upgrade is " + (null != destVersion ? destVersion.toString() : null) + "\n The local node CRS running status is " + this.m_localNodeCRSRunning + "\n The rolling upgrade flag is set to " + this.m_isRollingUpgrade + "\n The nodes with CRS currently up is (" + this.m_nodesWithCRSRunning.size() + ") : " + VerificationUtil.strList2List(this.m_nodesWithCRSRunning) + "\n The checks will be performed on (" + VerificationUtil.strArr2List(this.m_nodeList));
         VerificationLogData.log("The upgrade is requested with following data \n Source CRS home " + this.m_existingCRSHomeLocation + "\n The Active version is " + (null != this.m_existingCRSHomeVersion ? this.m_existingCRSHomeVersion.toString() : null) + "\n The destination version for upgrade is " + (null != destVersion ? destVersion.toString() : null) + "\n The local node CRS running status is " + this.m_localNodeCRSRunning + "\n The rolling upgrade flag is set to " + this.m_isRollingUpgrade + "\n The nodes with CRS currently up is (" + this.m_nodesWithCRSRunning.size() + ") : " + VerificationUtil.strList2List(this.m_nodesWithCRSRunning) + "\n The checks will be performed on (" + VerificationUtil.strArr2List(this.m_nodeList) + ")");
      }
   }

   /**
    * Swaps in the static node list and turns off local-node-only operation; on failure it records
    * status 2 for the current nodes, prints an error and stops with message 0711 appended.
    */
   private void discoverNodeListForRollingUpgrade() throws StageInitException {
      try {
         this.m_nodeList = VerificationUtil.getStaticNodelist();
         VerificationUtil.setLocalNodeOperation(false);
      } catch (NodelistNotFoundException e) {
         this.m_resultSet.addResult(this.m_nodeList, 2);
         ReportUtil.sureprintln(VerificationConstants.LSEP + ReportUtil.ERROR);
         String msg = e.getMessage() + ". " + s_gMsgBundle.getMessage("0711", false);
         throw new StageInitException(msg);
      }
   }

   /**
    * Returns true only when every node in the node list is still valid; no valid nodes gives
    * false.
    */
   protected boolean checkSetup() {
      super.checkSetup();
      String[] validNodesPreCRSchk = this.getValidNodeList();
      if (validNodesPreCRSchk != null && validNodesPreCRSchk.length != 0) {
         // In pre-check mode no CRS home is needed, so only the count is compared.
         if (this.m_verificationMode == 1) {
            Trace.out("==== Skipping CRS home check. n/a for pre check");
            return validNodesPreCRSchk.length == this.getNodeList().length;
         } else {
            // Otherwise the valid list is narrowed to nodes with a CRS install; e.g. 3 of 4 nodes
            // installed leaves 3 valid nodes and returns false.
            String[] nodesWithCRSinstall = VerificationUtil.getNodesWithCRSInstall(validNodesPreCRSchk, this.m_resultSet);
            this.setValidNodeList(nodesWithCRSinstall);
            if (nodesWithCRSinstall == null) {
               return false;
            } else {
               return nodesWithCRSinstall.length == this.getNodeList().length;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Chooses the pre-check or post-check task list and adds it to the current task set.
    */
   protected void setTaskList() throws TaskFactoryException, PreReqNotSupportedException {
      VerificationType vfyType;
      List<Task> crsInstStageTaskList;
      if (this.m_verificationMode == 1) {
         vfyType = VerificationType.PREREQ_CRS_INST;
         // The single-instance HA list is used only when HA is configured and its stack was found
         // running, which initUpgradeData checks only for an upgrade.
         if (VerificationUtil.isHAConfigured() && this.m_localNodeHARunning) {
            vfyType = VerificationType.PREREQ_SI_HA_INST;
         }

         crsInstStageTaskList = null;
         crsInstStageTaskList = TaskFactory.getInstance().getTaskList(vfyType, this.getValidNodeList(), this.m_param, this);
         // With patch-only, just the patch tasks for the destination home with CRITICAL or FATAL
         // severity are kept, and all other tasks are dropped.
         if (!this.m_paramMgr.checkArgPatchonly()) {
            this.addToCurrentTaskSet(crsInstStageTaskList.toArray(new Task[0]));
         } else {
            String destinationHome = CVUVariables.getValue(CVUVariableConstants.CRS_HOME);
            List<Task> patchOnlyTasks = new ArrayList();

            for (Task task : crsInstStageTaskList) {
               if (task instanceof TaskOraclePatch && destinationHome.equals(((TaskOraclePatch)task).getHome()) && (SeverityType.CRITICAL.equals(task.getSeverity()) || SeverityType.FATAL.equals(task.getSeverity()))) {
                  patchOnlyTasks.add(task);
               }
            }

            this.addToCurrentTaskSet(patchOnlyTasks.toArray(new Task[0]));
         }
      } else {
         this.m_isOTN = VerificationUtil.isOTN();
         this.m_crsActiveVersion = VerificationUtil.getCRSActiveVersion();
         this.m_clusterType = VerificationUtil.getClusterType();
         // The post-check is refused for a cluster type other than flex (any case), unless the OTN
         // flag is set and the active version is not after 12.2.
         if ((!this.m_isOTN || this.m_isOTN && VerificationUtil.isVersionPost(this.m_crsActiveVersion, "12.2")) && !this.m_clusterType.equalsIgnoreCase("flex")) {
            throw new TaskFactoryException(s_gMsgBundle.getMessage("13204", true, new String[]{this.m_clusterType}));
         }

         crsInstStageTaskList = null;
         // The post-check list gets no parameter object, since m_param exists only in pre-check
         // mode.
         crsInstStageTaskList = TaskFactory.getInstance().getTaskList(VerificationType.POSTREQ_CRS_INST, this.getValidNodeList(), null, this);
         this.addToCurrentTaskSet(crsInstStageTaskList.toArray(new Task[0]));
      }

   }

   /**
    * Does nothing; this stage writes no report of its own here.
    */
   public void generateReport() {
   }

   /**
    * The active version is set only by the post-check branch of setTaskList, so in pre-check mode
    * this call receives null.
    */
   protected void postVerify() {
      ClusterwareUtil.initiatePostInstallCollection(this.m_crsActiveVersion);
   }
}
