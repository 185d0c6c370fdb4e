package oracle.ops.verification.framework.engine.task;

import java.util.HashMap;

import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.ClusterUpgradeState;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * <p>
 *  This task check for Cluster Upgrade State and verify the software patch level across cluster.
 * </p>
 *  
 */
public class TaskCheckClusterState extends Task {

  private boolean m_nonRolling;
  private boolean m_isPrePatch;
  private HashMap<String, String> m_splOcrMap = new HashMap<String, String>();
  private HashMap<String, String> m_splOlrMap = new HashMap<String, String>();
  private HashMap<String, String> m_rplMap = new HashMap<String, String>();
  private boolean m_isRscOperation = false;

  /**
   * Constructor
   * 
   * @param onodeList
   *          nodes list
   */
  public TaskCheckClusterState(String[] onodeList)
  {
    this(new VerificationTaskContext(onodeList));
  }

  /**
   * <p>
   * Constructor. Assumes check is to be performed on all given nodes
   * </p>
   * 
   * @param ctx
   *          Task specific context
   */
  public TaskCheckClusterState(VerificationTaskContext ctx)
  {
    super(ctx);
    setSeverity(SeverityType.FATAL);
  }

  @Override
  protected void init()
  {
    m_nonRolling = !m_globalContext.isRolling();
    m_isPrePatch = m_globalContext.getVerificationType() ==
                                        VerificationType.PREREQ_PATCH;
    String isRscString = CVUVariables.getValue( CVUVariableConstants.
                                                  ROOT_SCRIPT_PATCHOP);
    if(isRscString != null && isRscString.equalsIgnoreCase("true")) {
      m_isRscOperation = true;
    }
  }

  /**
   * This method returns true for upgrade and patch operation
   * or if it is a CVU resource check
   */
  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
    return (GlobalVerificationContext.isUpgrade() ||
            (m_globalContext.isPatchOperation() &&
            // non rolling root script patch operations are not applicable
             (!m_nonRolling || !m_isRscOperation)) ||
              VerificationUtil.isCVUResource());
  }

  /**
   * <p>
   * Check for Cluster Upgrade State/ Software patch level versions on node
   * </p>
   */
  @Override
  public boolean performTask()
  {
    boolean resetVerbose = false;
    String[] validNodeArr = null;

    // Check whether prepatch check is underway in root script or not
    boolean limitedChecks = m_isRscOperation && m_isPrePatch;
    
    // If it is non rolling or limited checks, perform the checks on the local node only
    if (m_nonRolling || limitedChecks) {
      validNodeArr = new String[] {m_localNode};
    } else {
      validNodeArr = VerificationUtil.getNodesWithCRSInstall(m_nodeList, m_resultSet);
    }
    if (validNodeArr == null) {
      m_resultSet.addResult(m_nodeList, 2);
      return false;
    }
    m_resultSet.addResult(validNodeArr, 1);

    if (!limitedChecks) {

      // Get the active version for CRS
      String activeCRSVer =  VerificationUtil.getCRSActiveVersion(); 
      // If there is an error during version retrieval and if it is rolling
      // operation then simply fail.
      if (activeCRSVer == null && !m_nonRolling) {
        Trace.out("Failed to retrieve active version for CRS");
        ErrorDescription errDesc = new ErrorDescription("5300", s_msgBundle);
        m_resultSet.addErrorDescription(errDesc);
        m_resultSet.addResult(validNodeArr, 2);
        return false;
      }
      Trace.out("\nCRSActiveVersion: " + activeCRSVer);

      ResultSet crsRsltSet = new ResultSet();
      ClusterUpgradeState crsUpgradeState = 
                           ClusterwareUtil.getClusterUpgradeState(crsRsltSet);
      m_resultSet.addResultSetData(crsRsltSet);
      Trace.out("CRS upgrade state = " +  crsUpgradeState);
      boolean stateUnexpected = false;
      // Check whether cluster state is normal for upgrade/CVU resource
      String crsUpgradeStateString = null;
      if (crsUpgradeState != null) {
        crsUpgradeStateString = crsUpgradeState.getState();
      }
      if ((GlobalVerificationContext.isUpgrade() ||
                     VerificationUtil.isCVUResource()) && 
          ((crsUpgradeState != null) &&
      // Check whether cluster upgrade state is NORMAL
           (!crsUpgradeStateString.equalsIgnoreCase
                               (ClusterUpgradeState.NORMAL.toString())))){
         stateUnexpected = true;
        }
         //check whether it is patch check and cluster is already
         // in rolling patch state
         if (m_globalContext.isPatchOperation() &&
              (crsUpgradeState != null)) {
         if((crsUpgradeStateString.equalsIgnoreCase
                                (ClusterUpgradeState.ROLLING_UPGRADE.toString()))){
            String errMsg = s_hMsgBundle.getMessage("0665", true, 
                                                   new String[]{
                                                      ClusterUpgradeState.NORMAL.toString(),
                                                      crsUpgradeState.getState()});
            ErrorDescription errDesc = new ErrorDescription(errMsg);

            m_resultSet.addErrorDescription(errDesc);
             m_resultSet.addResult(validNodeArr, 4);             
            } else if(!crsUpgradeStateString.equalsIgnoreCase
                                 (ClusterUpgradeState.NORMAL.toString())) {
            stateUnexpected = true;
           }
         }
       if (stateUnexpected) {
         String errMsg = s_gMsgBundle.getMessage("13410", true, 
                                 new String[]{ClusterUpgradeState.NORMAL.toString(), 
                                              crsUpgradeState.getState()});
          ErrorDescription errDesc = new ErrorDescription(errMsg);
          m_resultSet.addErrorDescription(validNodeArr, errDesc);
          m_resultSet.addResult(validNodeArr, 3);
       }  

       // For Patch operations, check the cluster state from ASMCMDUtil as well
       if (m_globalContext.isPatchOperation() && m_globalContext.isASMCheck())
       {
          String clusterStateASM = null;         
          try {
                ASMCMDUtil asmcmdUtil = new ASMCMDUtil(VerificationUtil.getCRSHome());
                clusterStateASM = asmcmdUtil.getClusterState();
             } catch(CmdToolUtilException e) {
               Trace.out("CmdToolUtilException while trying to get ASMCMDUtil instance " +
                          e.getMessage());
               m_resultSet.addResult(m_nodeList, 2);
               m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
             }
          if(VerificationUtil.isStringGood(clusterStateASM)) {
            if(!clusterStateASM.equalsIgnoreCase(ClusterUpgradeState.NORMAL.toString())) {
              String errMsg = s_hMsgBundle.getMessage("0676", true,
                             new String[]{ClusterUpgradeState.NORMAL.toString(),
                                          clusterStateASM});
              ErrorDescription errDesc = new ErrorDescription(errMsg);
              m_resultSet.addErrorDescription(validNodeArr, errDesc);
              m_resultSet.addResult(validNodeArr, 3);             
            }
          }
       }

      /* Software Patch Level checks are done only if 
       * CRS active version is 12.2 or later
       */
      if(!VerificationUtil.isVersionPre( activeCRSVer, "12.2")) {
        // Get the cluster active patch level 
        crsRsltSet.clear();
        String crsActivePatchLevel = ClusterwareUtil.getClusterActivePatchLevel(crsRsltSet);
        m_resultSet.addResultSetData(crsRsltSet);
        if (VerificationUtil.isStringGood(crsActivePatchLevel)) {
          for (String node:validNodeArr)  {
            // Get Software patch levels from OCR for all nodes
            crsRsltSet.clear();
            String swPatchLevel = ClusterwareUtil.getSoftwarePatchLevel(node, crsRsltSet);
            m_resultSet.addResultSetData(crsRsltSet);
            Trace.out("Patch level: " + swPatchLevel + " on node " + node);
            if (VerificationUtil.isStringGood(swPatchLevel) &&
              // Software patch level in OCR should match cluster active patch level
               ((!swPatchLevel.trim().
                               equalsIgnoreCase(crsActivePatchLevel.trim())))) {
              Trace.out("Custer Active Patch level " +
                        "not consistent with software  patch level on node : " +
                        node);
              String errMsg = s_gMsgBundle.getMessage("13411", true, 
                                    new String[]{crsActivePatchLevel, swPatchLevel, 
                                                 node});
              ErrorDescription errDesc = new ErrorDescription(errMsg);
              m_resultSet.addErrorDescription(node, errDesc);
              m_resultSet.addResult(node, 3);
            }
            if (m_globalContext.isPatchOperation()) {
              crsRsltSet.clear();
              String swPatchLevelFromOLR = 
                                 ClusterwareUtil.getSoftwarePatchLevelFromOLR(node, crsRsltSet);
              // If pre patch check, turn errors to warning as we can continue
              // the operation
              if(m_isPrePatch) {
                crsRsltSet.turnAllErrorsToWarnings();
              }
              m_resultSet.addResultSetData(crsRsltSet);
              Trace.out("OLR Patch level: " + swPatchLevelFromOLR + " on node " + node);
              // If patch level from OLR is not consistent with OCR then report error.
              if (VerificationUtil.isStringGood(swPatchLevel) && 
                  VerificationUtil.isStringGood(swPatchLevelFromOLR) &&
                  ((!swPatchLevel.trim().equalsIgnoreCase(swPatchLevelFromOLR.trim())))) {
                Trace.out("Software patch level is not consistent between OLR and OCR " +
                          "on node : " + node + ". OLR software patch level " + 
                          swPatchLevelFromOLR +" OCR software patch level " + swPatchLevel);
                String errMsg = s_hMsgBundle.getMessage("0663", true, 
                                                   new String[]{swPatchLevel, 
                                                               swPatchLevelFromOLR,
                                                               node});
                ErrorDescription errDesc = new ErrorDescription(errMsg);
                m_resultSet.addErrorDescription(node, errDesc);
                if(m_isPrePatch) {
                  m_resultSet.addResult(node, 4);              
                } else {
                  m_resultSet.addResult(node, 3);
                }
              }
              // Get Release patch level from the node
              crsRsltSet.clear();
              String relPatchLevel = 
                                 ClusterwareUtil.getReleasePatchLevel(node, crsRsltSet);
              // If pre patch turn errors to warnings as we can continue from 
              // same node.
              if(m_isPrePatch) {
                crsRsltSet.turnAllErrorsToWarnings();
              }
              m_resultSet.addResultSetData(crsRsltSet);
              Trace.out("Release patch level: " + relPatchLevel + " on node " + node);
              // If Release patch level is not consistent with cluster active patch level
              // report Error
              if (VerificationUtil.isStringGood(relPatchLevel) &&
                ((!relPatchLevel.trim().
                             equalsIgnoreCase(crsActivePatchLevel.trim())))) {
                Trace.out("Custer Active Patch " + crsActivePatchLevel +
                          " is not consistent with release patch level on node : " +
                            node);
                String errMsg = s_hMsgBundle.getMessage("0664", true, 
                                                new String[]{crsActivePatchLevel, 
                                                             relPatchLevel,node});
                ErrorDescription errDesc = new ErrorDescription(errMsg);
                m_resultSet.addErrorDescription(node, errDesc);
                if(m_isPrePatch) {
                  m_resultSet.addResult(node, 4);              
                } else {
                  m_resultSet.addResult(node, 3);
                }
              }

              String notAvailable = s_eMsgBundle.getMessage("10027", false);

              if (VerificationUtil.isStringGood(swPatchLevel)) {
                m_splOcrMap.put(node,swPatchLevel);
              } else  {
                m_splOcrMap.put(node,notAvailable);
              }
              if(VerificationUtil.isStringGood(swPatchLevelFromOLR)) {
                m_splOlrMap.put(node,swPatchLevelFromOLR);
              } else {
                m_splOlrMap.put(node,notAvailable);
              }
              if(VerificationUtil.isStringGood(relPatchLevel)) {
                m_rplMap.put(node,relPatchLevel);
              } else {
                m_rplMap.put(node,notAvailable);
              }
            }
          }

          // Turn on verbose if it is patch operation and there are failures/warnings
          if((m_resultSet.anyFailure() || m_resultSet.anyWarning()) && 
              m_globalContext.isPatchOperation() && 
              (!ReportUtil.isVerbose())) {
            ReportUtil.setVerbose(true);
            resetVerbose = true;
          }
          // Report CRS patch level and software patch level across nodes
          if (ReportUtil.isVerbose()) {
            Task prevTaskReference = ReportUtil.setTaskReference(this);
            String prefixSpaces = ReportUtil.addSpaces(1);
            ReportUtil.reportPrintln(LSEP);
            ReportUtil.reportFormatPrintln(prefixSpaces +
                                           s_hMsgBundle.getMessage("0675",
                                                                  false, 
                                                                  new String[] {
                                                                    crsActivePatchLevel
                                                                  }));
            ReportUtil.reportPrint(LSEP);
            String[] columnHeaders =
            { s_msgBundle.getMessage("8000", false), //node name
              s_hMsgBundle.getMessage("0672", false), // Software Patch Level
              s_hMsgBundle.getMessage("0673", false), // Software Patch Level (OLR)
              s_hMsgBundle.getMessage("0674", false)  // Release Patch Level
            };
              
            ReportUtil.writeColHeaders(s_msgBundle.getMessage("8000", false), //node name
            s_hMsgBundle.getMessage("0672", false), //Software Patch Level
            s_hMsgBundle.getMessage("0673", false), //Software Patch Level (OLR)
            s_hMsgBundle.getMessage("0674", false)); //Release Patch Level

            for (String node : validNodeArr)  {
              CollectionElement collectionElement = new CollectionElement(columnHeaders[1],
                                                                          m_splOcrMap.get(node),
                                                                          null, null, null,
                                                                          1);
              m_resultSet.addCollectionElement(node, collectionElement);
              collectionElement = new CollectionElement(columnHeaders[2],
                                                        m_splOlrMap.get(node),
                                                        null, null, null,
                                                        1);
              m_resultSet.addCollectionElement(node, collectionElement);
              collectionElement = new CollectionElement(columnHeaders[3],
                                                        m_rplMap.get(node),
                                                        null, null, null,
                                                        1);
              m_resultSet.addCollectionElement(node, collectionElement);
              ReportUtil.writeRecord(node,
                                     m_splOcrMap.get(node),
                                     m_splOlrMap.get(node),
                                     m_rplMap.get(node));
            }
            ReportUtil.reportPrint(LSEP);
            ReportUtil.setTaskReference(prevTaskReference);
          }
        }
      }

      }
    else 
    {
      /* We land here if it is pre root script.
       * We need to check for software patch levels of all nodes
       * before we perform root script operation
       */ 
      for (String node:validNodeArr)  {
        // Get Software patch levels from OCR for all nodes
        ResultSet crsRsltSet = new ResultSet();
        String swPatchLevel = ClusterwareUtil.getSoftwarePatchLevel(node, crsRsltSet);
        // Turn all errors to warning as user can continue even if error happens
        // at this point
        crsRsltSet.turnAllErrorsToWarnings();
        m_resultSet.addResultSetData(crsRsltSet);
        Trace.out("Patch level: " + swPatchLevel + " on node " + node);
        // Get Software Patch Level from OLR for all nodes
        crsRsltSet.clear();
        String swPatchLevelFromOLR = 
                           ClusterwareUtil.getSoftwarePatchLevelFromOLR(node, crsRsltSet);
        // Turn all verification erros to warning as user 
        // might get errors from OLR for remote node if their crs had
        // not been started. In that case also user can continue.
        crsRsltSet.turnAllErrorsToWarnings();
        m_resultSet.addResultSetData(crsRsltSet);
        Trace.out("OLR Patch level: " + swPatchLevelFromOLR + " on node " + node);
        // If patch level from OLR is not consistent with OCR then report error.
        if (VerificationUtil.isStringGood(swPatchLevel) && 
            VerificationUtil.isStringGood(swPatchLevelFromOLR) &&
            ((!swPatchLevel.trim().equalsIgnoreCase(swPatchLevelFromOLR.trim())))) {
          Trace.out("Software patch level is not consistent between OLR and OCR " +
                     "on node : " + node + ". OLR software patch level " + 
                      swPatchLevelFromOLR +" OCR software patch level " + swPatchLevel);
          String errMsg = s_hMsgBundle.getMessage("0663", true, 
                                          new String[]{swPatchLevel, 
                                                       swPatchLevelFromOLR,node});
          ErrorDescription errDesc = new ErrorDescription(errMsg);
          m_resultSet.addErrorDescription(node, errDesc);
          m_resultSet.addResult(node, 4);
        }
        String notAvailable = s_eMsgBundle.getMessage("10027", false);
        if (VerificationUtil.isStringGood(swPatchLevel)){
          m_splOcrMap.put(node,swPatchLevel);
        } else {
          m_splOcrMap.put(node,notAvailable);
        }
        if(VerificationUtil.isStringGood(swPatchLevelFromOLR)) {
          m_splOlrMap.put(node,swPatchLevelFromOLR);
        } else {
          m_splOlrMap.put(node,notAvailable);
        }
      }

      // Turn on verbose if it is patch operation and there are failures/warnings
      if((m_resultSet.anyFailure() || m_resultSet.anyWarning()) && 
          m_globalContext.isPatchOperation() && 
          (!ReportUtil.isVerbose())) {
        ReportUtil.setVerbose(true);
        resetVerbose = true;
      }
      // Report software patch level across nodes
      if (ReportUtil.isVerbose()) {
        Task prevTaskReference = ReportUtil.setTaskReference(this);
        ReportUtil.addSpaces(1);
        ReportUtil.reportPrintln(LSEP);
        String[] columnHeaders =
        { s_msgBundle.getMessage("8000", false), //node name
          s_hMsgBundle.getMessage("0672", false), // Software Patch Level
          s_hMsgBundle.getMessage("0673", false) // Software Patch Level (OLR)
        };
          
        ReportUtil.writeColHeaders(s_msgBundle.getMessage("8000", false), //node name
        s_hMsgBundle.getMessage("0672", false), //Software Patch Level
        s_hMsgBundle.getMessage("0673", false)); //Software Patch Level (OLR)

        for (String node : validNodeArr)  {
          CollectionElement collectionElement = new CollectionElement(columnHeaders[1],
                                                                      m_splOcrMap.get(node),
                                                                      null, null, null,
                                                                      1);
          m_resultSet.addCollectionElement(node, collectionElement);
          collectionElement = new CollectionElement(columnHeaders[2],
                                                    m_splOlrMap.get(node),
                                                    null, null, null,
                                                    1);
          m_resultSet.addCollectionElement(node, collectionElement);
          
          ReportUtil.writeRecord(node,
                                 m_splOcrMap.get(node),
                                 m_splOlrMap.get(node));
        }
        ReportUtil.reportPrint(LSEP);
        ReportUtil.setTaskReference(prevTaskReference);
       } 
     } 
    if (resetVerbose) {
      ReportUtil.setVerbose(false);
    }  
    if (m_resultSet.allSuccess()) {
      ReportUtil.sureprintln(s_gMsgBundle.getMessage("10709", false));
      return true;
    }
    ReportUtil.sureprintln(s_gMsgBundle.getMessage("10710", true));
    ReportUtil.printErrorNodes(m_resultSet);
    return false;
  }

  @Override
  public String getDefaultElementName() {
    return s_gMsgBundle.getMessage("10707", false);
  }

  @Override
  public String getDefaultDescription() {
    return s_gMsgBundle.getMessage("10708", false);
  }
  
  public void setNonRollingOperation(boolean nonRolling) {

      m_nonRolling = nonRolling;
  }

}
