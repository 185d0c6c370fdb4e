/*
 * Checks whether every cluster node reports the same time zone and records the outcome per node.
 * init picks PRE or POST mode from the global context (setTaskType can override it) and may widen
 * the node list. isTaskApplicable decides whether the check runs at all. performTask asks
 * GlobalExecution for each node's time zone, passing per-node crsconfig environment file paths in
 * POST mode on Unix. It then groups successful nodes by zone and files per-node results,
 * collection elements and error descriptions into m_resultSet, which decides the final pass or
 * fail.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/*
  Checks that the time zone setting is consistent across the cluster nodes.
 */
public class TaskTimeZoneSetting extends Task {
    /**
     * Mode values for m_tasktype; performTask treats any value other than POST like PRE.
     */
    public static final int PRE = 0;
    public static final int POST = 1;

    /**
     * Starts as PRE and is reassigned by init or setTaskType before performTask reads it.
     */
    private int m_tasktype = PRE;

    /**
     * Joined as crsHome + filePrefix + hostName + fileSuffix, so crsHome "/u01/grid" and host "n1"
     * give "/u01/grid/crs/install/s_crsconfig_n1_env.txt".
     */
    public final String filePrefix = "/crs/install/s_crsconfig_";
    public final String fileSuffix = "_env.txt";

    /**
     * constructor from a verification task context
     *
     * @param ctx
     */
    public TaskTimeZoneSetting(VerificationTaskContext ctx) {
        super(ctx);
    }

    /**
     * initialise the task before performing.
     */
    protected void init() {
        // Only a fresh pre-CRS setup is PRE; an upgrade counts as POST even when pre-CRS, so the
        // CRS home and config paths get consulted.
        if (m_globalContext.isPreCRS() && !m_globalContext.isUpgrade())
            m_tasktype = PRE;
        else
            m_tasktype = POST;

        VerificationType vType = m_globalContext.getVerificationType();
        // For the node-add prerequisite types, the local node joins the list so its time zone is
        // compared with the nodes being added.
        switch (vType) {
            case PREREQ_NODE_ADD:
            case PREREQ_RACNODE_ADD:
                setNodeList(VerificationUtil.addLocalNodeToNodeList(m_nodeList));
                break;
            default:
                break;
        }
    }

    /**
     * check to see if I need to do the checking
     *
     * @return boolean
     * @throws VerificationException
     */
    @Override
    protected boolean isTaskApplicable() throws VerificationException {
        // Skipping if crsinst in baseline collection mode.
        if (VerificationType.PREREQ_CRS_INST.equals(m_globalContext.getVerificationType()) && VerificationUtil.isBaselineCollectionMode()) {
            // Baseline collection during CRS install gathers no time zone data.
            return false;
        }
        if (m_globalContext.isPreCRS() && !m_globalContext.isUpgrade())  // for preCRS install, we always add timezone
        {
            return true;
        }
        // Skip TZ check for pre-11.2 GI home.
        String actCRSVer = VerificationUtil.getCRSActiveVersion();
        if (VerificationUtil.isStringGood(actCRSVer)) {
            if (VerificationUtil.isVersionPre(actCRSVer, "11.2")) {
                VerificationUtil.traceAndLog("Source home CRS version is pre 11.2, NOT adding Time zone settings checks");
                return false;
            } else {
                VerificationUtil.traceAndLog("Source home CRS version is greater than or equal to 11.2, adding Time zone settings checks");
                return true;
            }
        } else {
            VerificationUtil.traceAndLog("Source home CRS version could not be retrieved and hence not adding Time zone settings checks");
            return false;
        }
    }

    /**
     * TaskTimeZoneSetting
     *
     * @param nodeList
     */
    public TaskTimeZoneSetting(String[] nodeList) {
        // Findings are marked ignorable; m_tasktype keeps its PRE default unless init or
        // setTaskType changes it.
        super(nodeList, null, POST);
        setSeverity(SeverityType.IGNORABLE);
    }

    /**
     * setTaskType
     *
     * @param type
     */
    public void setTaskType(int type) {
        // Overrides the mode chosen by init; only POST selects the config-path branch of
        // performTask.
        m_tasktype = type;
    }

    /**
     * performTask
     *
     * @return true if the time zone setting is consistent on all nodes
     */
    @Override
    public boolean performTask() {
        CollectionElement collectionElement = null;
        String nodeName = null;
        ReportUtil.println(s_msgBundle.getMessage("1000", false, new String[]{getDefaultElementName()}));
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet tzRsltSet = new ResultSet();
        // The three vectors collect status-3 nodes by reason code, successNodes keeps elements
        // that may later be downgraded, and cfgPaths stays empty unless POST mode runs on Unix.
        Vector noCfg = new Vector();
        Vector noTZCfg = new Vector();
        Vector noTZFile = new Vector();
        Vector<CollectionElement> successNodes = new Vector();
        Hashtable cfgPaths = new Hashtable();

        if (m_tasktype == POST) {
            NativeSystem nativeSystem = new SystemFactory().CreateSystem();
            if (nativeSystem.isUnixSystem()) {
                String crsHome = VerificationUtil.getCRSHome();
                // Without a CRS home no config paths can be built, so every node gets status 2 and
                // the task fails before any query.
                if (crsHome == null) {
                    ReportUtil.printError(s_msgBundle.getMessage("9001", true));
                    m_resultSet.addResult(m_nodeList, 2);
                    return false;
                }
                cfgPaths = getCfgPath(crsHome);
            }
            // On non-Unix systems cfgPaths is still the empty table here.
            globalExec.timeZoneConsistency(m_nodeList, tzRsltSet, cfgPaths);
        } else {
            globalExec.timeZoneConsistency(m_nodeList, tzRsltSet);
        }


        // Walks the per-node query results; Hashtable key order is unspecified, so report lines
        // need not follow the node list order.
        Hashtable ht = tzRsltSet.getResultTable();
        Enumeration e = ht.keys();
        String timeZone = null;
        Hashtable timeZoneList = new Hashtable();
        String node;
        while (e.hasMoreElements()) {
            node = (String) e.nextElement();
            Result result = (Result) ht.get(node);
            // Each node gets exactly one collection element, which the later blocks fetch back
            // with get(0).
            collectionElement = new CollectionElement(getElementName(), null, "", null, getDefaultDescription(), 5);
            m_resultSet.addCollectionElement(node, collectionElement);
            if (result.getStatus() == Result.OPERATION_SUCCESSFUL) {
                successNodes.add(collectionElement);
                timeZone = (String) result.getResultInfoSet().firstElement();
                Trace.out("Result.OPERATION_SUCCESSFUL:: Time Zone = " + timeZone + "on node " + node);
                // Groups nodes by zone, e.g. n1 and n2 on "UTC" and n3 on "PST" give two keys in
                // timeZoneList.
                VerificationUtil.updateResultMap(timeZoneList, timeZone, node);
                collectionElement.setStatus(1);
                collectionElement.setValue(timeZone);
                m_resultSet.addResult(node, Result.OPERATION_SUCCESSFUL);
            } else if (result.getStatus() == 3) {
                collectionElement.setStatus(3);
                // "1": no config file, "2": no TZ entry in config file, "3": no TZ file
                String vres = (String) result.getResultInfoSet().firstElement();
                if (vres.equals("1")) {
                    noCfg.add(node);
                } else if (vres.equals("2")) {
                    noTZCfg.add(node);
                } else if (vres.equals("3")) {
                    noTZFile.add(node);
                }
            } else {
                // Any other status is copied as is, with error text extracted from the execution
                // output.
                m_resultSet.addResult(node, result.getStatus());
                String exectaskOutput = result.getErrorInfoString();
                String errMsg = VerificationUtil.fetchError(exectaskOutput);
                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
            }
        }
        // More than one key means the nodes disagree; a single zone, or no successful node at all,
        // reports no mismatch.
        if (timeZoneList.size() > 1) {
            String nodeAryStr = null;
            m_resultSet.getStatus();
            Enumeration keys1 = timeZoneList.keys();
            String tzErrMsg4 = s_msgBundle.getMessage("5479", true);
            ReportUtil.printError(tzErrMsg4);
            StringBuilder totalMsg = new StringBuilder();
            totalMsg.append(tzErrMsg4);
            totalMsg.append(LSEP);
            while (keys1.hasMoreElements()) {
                String key = (String) keys1.nextElement();
                nodeAryStr = VerificationUtil.strVect2List((Vector) timeZoneList.get(key));
                // Every node in every zone group is flagged with the mismatch message and status
                // 3, not only the minority group.
                for (int i = 0; i < ((Vector) timeZoneList.get(key)).size(); i++) {
                    nodeName = (String) ((Vector) timeZoneList.get(key)).get(i);
                    collectionElement = (CollectionElement) m_resultSet.getResult(nodeName).getCollectionElements().get(0);
                    if (collectionElement != null) {
                        collectionElement.updateCollectionElement(tzErrMsg4);
                    }
                    collectionElement.setStatus(3);
                }
                // One line per zone names the zone and its nodes, e.g. "PST" with "n3".
                String tzErrMsg3 = s_msgBundle.getMessage("5480", false, new String[]{key, nodeAryStr});
                ReportUtil.sureprintln(tzErrMsg3);
                m_resultSet.addResult((Vector) timeZoneList.get(key), 3);
                totalMsg.append(tzErrMsg3);
                totalMsg.append(LSEP);
            }
            // The combined text is attached to the whole result set, not to a single node.
            ErrorDescription ed = new ErrorDescription(totalMsg.toString());
            m_resultSet.addErrorDescription(ed);
        }

        int sz = 0;
        // Nodes without a config file each get status 3 and a message naming the path looked up
        // for them in cfgPaths.
        if (noCfg.size() > 0) {
            String currNode = null;
            String errMsg = null;
            sz = noCfg.size();
            for (int k = 0; k < sz; k++) {
                currNode = (String) noCfg.elementAt(k);
                String cfgPath = (String) cfgPaths.get(currNode);
                errMsg = s_gMsgBundle.getMessage("1196", true, new String[]{cfgPath, currNode});
                ReportUtil.sureprintln(errMsg);
                m_resultSet.addResult(currNode, 3);
                m_resultSet.addErrorDescription(currNode, new ErrorDescription(errMsg));
                collectionElement = (CollectionElement) m_resultSet.getResult(currNode).getCollectionElements().get(0);
                if (collectionElement != null) {
                    collectionElement.updateCollectionElement(errMsg);
                }
            }
            // update the collection element of successfull nodes
            for (CollectionElement element : successNodes) {
                element.updateCollectionElement(s_msgBundle.getMessage("5479", true));
                element.setStatus(3);
            }

        }
        if (noTZFile.size() > 0) {
            String currNode = null;
            sz = noTZFile.size();
            // The path joins the TZ file location with this process's own TZ environment value, so
            // the same path is shown for every failing node.
            String tzFileLoc = VerificationUtil.getTZFileLoc();
            String tzFileName = System.getenv("TZ");
            tzFileLoc += tzFileName;
            for (int k = 0; k < sz; k++) {
                currNode = (String) noTZFile.elementAt(k);
                m_resultSet.addResult(currNode, 3);
                String errMsg = s_msgBundle.getMessage("5498", true, new String[]{tzFileLoc, currNode});
                ErrorDescription ed = new ErrorDescription(errMsg);
                m_resultSet.addErrorDescription(currNode, ed);
                ReportUtil.sureprintln(errMsg);
                collectionElement = (CollectionElement) m_resultSet.getResult(currNode).getCollectionElements().get(0);
                if (collectionElement != null) {
                    collectionElement.updateCollectionElement(errMsg);
                }
            }
            // update the collection element of successfull nodes
            for (CollectionElement element : successNodes) {
                element.updateCollectionElement(s_msgBundle.getMessage("5479", true));
                element.setStatus(3);
            }
        }

        if (noTZCfg.size() > 0) {
            String currNode = null;
            sz = noTZCfg.size();
            // If every listed node lacks a TZ entry, the absence is consistent and all nodes pass;
            // with 3 nodes and 2 missing, those 2 get message 5478 and status 3, and the third is
            // downgraded below.
            if (sz == m_nodeList.length)
                m_resultSet.addResult(m_nodeList, Result.OPERATION_SUCCESSFUL);
            else {
                for (int k = 0; k < sz; k++) {
                    currNode = (String) noTZCfg.elementAt(k);
                    String cfgPath = (String) cfgPaths.get(currNode);
                    m_resultSet.addResult(currNode, 3);
                    String errMsg = s_msgBundle.getMessage("5478", true, new String[]{cfgPath, currNode});
                    ErrorDescription ed = new ErrorDescription(errMsg);
                    m_resultSet.addErrorDescription(currNode, ed);
                    ReportUtil.sureprintln(errMsg);
                    collectionElement = (CollectionElement) m_resultSet.getResult(currNode).getCollectionElements().get(0);
                    if (collectionElement != null) {
                        collectionElement.updateCollectionElement(errMsg);
                    }
                }
                // update the collection element of successfull nodes
                for (CollectionElement element : successNodes) {
                    element.updateCollectionElement(s_msgBundle.getMessage("5479", true));
                    element.setStatus(3);
                }
            }
        }

        // The verdict comes from every result recorded above, including the downgrades.
        if (m_resultSet.allSuccess()) {
            ReportUtil.printResult(s_msgBundle.getMessage("1001", false, new String[]{getDefaultElementName()}));
            return true;
        } else {
            ReportUtil.printResult(s_msgBundle.getMessage("1003", false, new String[]{getDefaultElementName()}));
            return false;
        }
    }

    /**
     * getCfgPath
     *
     * @param crsHome
     * @return table of node name to its crsconfig environment file path
     */
    private Hashtable getCfgPath(String crsHome) {
        // Keys are the node list entries as given; the file path uses the name returned by
        // getNodeName for each entry.
        Hashtable cfgFiles = new Hashtable();
        for (int i = 0; i < m_nodeList.length; i++) {
            String hostName = VerificationUtil.getNodeName(m_nodeList[i]);
            cfgFiles.put(m_nodeList[i], crsHome + filePrefix + hostName + fileSuffix);
        }
        return cfgFiles;
    }

    /**
     * getDefaultDescription
     *
     * @return string
     */
    public String getDefaultDescription() {
        // Description text shared by every per-node collection element.
        return s_msgBundle.getMessage("5483", false);
    }

    /**
     * getDefaultElementName
     *
     * @return string
     */
    public String getDefaultElementName() {
        // Element name used in the start and finish report lines.
        return s_msgBundle.getMessage("5484", false);
    }
}
