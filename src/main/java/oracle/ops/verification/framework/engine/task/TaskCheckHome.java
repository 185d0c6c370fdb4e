/*
 * Checks a Grid Infrastructure home, a database (RAC) home or an Oracle base location on every
 * node of the task. The path and the directory type come either from the task's executable
 * arguments, read in init, or from the direct constructor. performTask first validates the path
 * syntax and then dispatches on the type. Each branch gathers its node results in a local
 * ResultSet: path writability, storage usage compatibility, and, depending on the type, group
 * permissions or free space. It hands that set to a TaskAnonymousProxy and uploads it into
 * m_resultSet, whose overall success picks the closing report message.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.OracleDirectoryType;
import oracle.cluster.verification.OracleFileType;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.storage.StorageUtil;
import oracle.ops.verification.framework.util.Assert;
import oracle.ops.verification.framework.util.CVUHelperException;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.Permissions;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskCheckHome extends Task
{
    // The home path location
    private String m_location;
    // Type of the home directory to be checked
    private OracleDirectoryType m_type;
    // Minimum space required in Oracle base
    private final static double OB_SPACE_REQUIRED = 1.0;  // in GB
    // Space recommended in Oracle base
    private final static double OB_SPACE_RECOMMENDED = 10.0; // in GB
    // Space recommended in Oracle base for DSC
    private final static double OB_SPACE_RECOMMENDED_DSC = 100.0; //in GB

    /**
     * Used only in verifyFreeSpace for OS diagnostics verification, where it replaces the GB-based
     * required space for every node.
     */
    private final static double OB_SPACE_REQUIRED_MB_DIAG = 100.0; // 100MB required at minimum for OS diag purpose

    /**
     * Framework entry point; m_location and m_type stay unset until init parses the executable
     * arguments from this context.
     */
    public TaskCheckHome(VerificationTaskContext ctx)
    {
        super(ctx);
    }

    /**
     * Copies the PATH and TYPE arguments into the fields; any other argument name is traced and
     * ignored, so a missing PATH leaves m_location null for isTaskApplicable to reject.
     */
    @Override
    protected void init()
    {
        /*
         * Fetching the arguments of the task
         */
        ExecutableInfo execInfo = m_ctx.getExecInfo();
        for (ExecutableArgument arg : execInfo.getExecutableArgs())
        {
            String argName = arg.getArgName();
            String argVal = arg.getArgVal(true);
            if ("PATH".equals(argName))
            {
                m_location = argVal;
            }
            else if ("TYPE".equals(argName))
            {
                // Enum.valueOf throws IllegalArgumentException when the TYPE value matches no
                // OracleDirectoryType constant name exactly.
                m_type = OracleDirectoryType.valueOf(argVal);
            }
            else
            {
                Trace.out("unknown argument. name=" + argName + ". value=" + argVal);
            }
        }
    }

    /**
     * Returns false, which skips the task, when no usable location is known; only an ORACLE_BASE
     * check may fall back to a location derived from a variable.
     */
    @Override
    protected boolean isTaskApplicable() throws VerificationException 
    {
        if(!VerificationUtil.isStringGood(m_location) )
        {
            // The fallback to the Grid Infrastructure Oracle base variable applies only in CVU
            // resource mode or during OS diagnostics verification; home types never get a default
            // path.
            if(m_type == OracleDirectoryType.ORACLE_BASE && 
               (VerificationUtil.isCVUResource() ||
                VerificationType.COMPONENT_DIAG_OS.equals(m_globalContext.getVerificationType())))
            {
        	m_location = CVUVariables.getValue(CVUVariableConstants.GI_ORACLE_BASE);
            }

            // Checked again because the variable lookup may itself yield an empty or null value.
            if(!VerificationUtil.isStringGood(m_location))
            {
                Trace.out("The task is not applicable because the home "
                            +"location is unavailable");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the task directly from a node list, path and type, so init's argument parsing is not
     * needed for these fields.
     */
    public  TaskCheckHome(String[] nodeList, String path, OracleDirectoryType type)
    {
        // Calling the super constructor
        super(nodeList, null, 1);
        m_location = path;
        m_type = type;

    }

    /**
     * Returns the outcome of the type-specific checks; an unmatched type falls to the default case
     * and leaves the result true with nothing checked.
     */
    @Override
    public boolean performTask()
    {
        boolean ret = true;
        try
        {
            // A malformed path is rejected before any remote command runs, so none of the per-type
            // checks execute for it.
            Assert.assertPath(m_location);
        }
        catch (InvalidPathException ipe)
        {
            Trace.out("InvalidPathException: " + ipe.getMessage());
            ErrorDescription errorDesc = new ErrorDescription(ipe.getMessage());
            // Every node gets status 2 together with the path error, and the method returns false
            // at once.
            m_resultSet.addErrorDescription(m_nodeList, errorDesc);
            m_resultSet.addResult(m_nodeList, 2);
            ReportUtil.printError(ipe.getMessage() + LSEP);
            return false;
        }

        switch (m_type)
        {
        case CRS_HOME:
        case GI_HOME:
            ret = performCRSHomeChecks();
            break;

        case ORACLE_HOME:
        case RAC_HOME:
            ret = performRACHomeChecks();
            break;

        case ORACLE_BASE:
            // Only for ORACLE_BASE on a non-Windows platform during upgrade is the task severity
            // raised to FATAL, and this happens before the checks so any failure they record
            // carries that severity.
            if (!VerificationUtil.isPlatformWindows() && m_globalContext.isUpgrade())
            {
                Trace.out("Unix platform during upgrade. setting severity to FATAL");
                setSeverity(SeverityType.FATAL);
            }
            ret = performOracleBaseChecks();
            break;
        default:
            break;

        }
        return ret;
    }

    /**
     * Unlike the other two check methods this one is public; its result reflects all of
     * m_resultSet after the upload, not just the results gathered here.
     */
    public boolean performCRSHomeChecks()
    {
        Trace.out("Performing destination CRS home verification task... ");

        ReportUtil.sureprintln(LSEP + s_gMsgBundle.getMessage(
              "11981", false, 
              new String[] { m_location }));

        Trace.out("Destination CRS home path[" + m_location + "]");

        ResultSet pathExCrRset = new ResultSet();
        // Fills pathExCrRset with one result per node; for nodes with status 1 the first info
        // element holds the path that getLongestPathNodeMap groups by.
        VerificationUtil.checkPathWriteableCreateable(m_nodeList, m_location, pathExCrRset, false);

        // load up the map each path has the node on which it was found to be the longest path
        HashMap<String, List<String>> pathNodeMap = getLongestPathNodeMap(pathExCrRset);

        /*
         * Storage usage compatibility checks
         */
        StorageUtil.checkUsageCompatibility(pathNodeMap, OracleFileType.GI_SOFTWARE, pathExCrRset);

        // The proxy receives the same pathExCrRset that holds the path and usage results, which
        // must be complete before perform is called.
        Task anonymousTask = new TaskAnonymousProxy("'" + m_location + "'", 
                                         m_nodeList, this, pathExCrRset);
        anonymousTask.perform();

        // Upload must follow the proxy run and precede allSuccess, which evaluates the task-wide
        // result set.
        m_resultSet.uploadResultSet(pathExCrRset);

        if (m_resultSet.allSuccess())
        {
            ReportUtil.sureprintln(s_gMsgBundle.getMessage(
                              "11982", false));
            return true;
        }

        ReportUtil.sureprintln(s_gMsgBundle.getMessage(
                "11983", false));
        return false;
    }

    /**
     * Same sequence as the CRS home check, with an extra group permission check on non-Windows
     * platforms and usage compatibility checked against RAC software.
     */
    private boolean performRACHomeChecks()
    {
        Trace.out("Performing Oracle home verification task... ");

        ReportUtil.sureprintln(LSEP + s_gMsgBundle.getMessage(
              "11954", false, 
              new String[] { m_location }));

        Trace.out("Oracle home path[" + m_location + "]");

        ResultSet pathExCrRset = new ResultSet();
        VerificationUtil.checkPathWriteableCreateable(m_nodeList, m_location, pathExCrRset, false);

        // load up the map each path has the node on which it was found to be the longest path
        HashMap<String, List<String>> pathNodeMap = getLongestPathNodeMap(pathExCrRset);

        // The permission check relies on group read/execute bits, so it is skipped on Windows.
        if (!VerificationUtil.isPlatformWindows())
        {
            // add RAC home permissions info.
            pathExCrRset.addResultSetData(checkRACHomePermissions());
        }
        /*
         * Storage usage compatibility checks
         */
        StorageUtil.checkUsageCompatibility(pathNodeMap, OracleFileType.RAC_SOFTWARE, pathExCrRset);

        Task anonymousTask = new TaskAnonymousProxy("'" + m_location + "'", 
                                         m_nodeList, this, pathExCrRset);
        anonymousTask.perform();

        m_resultSet.uploadResultSet(pathExCrRset);

        if (m_resultSet.allSuccess())
        {
            ReportUtil.sureprintln(s_gMsgBundle.getMessage(
                    "11955", false));
            return true;
        }

        ReportUtil.sureprintln(s_gMsgBundle.getMessage(
                                "11956", false));
        return false;
    }

    /**
     * Checks for RAC home and perms
     * 
     * @return result set on perms check.
     */
    private ResultSet checkRACHomePermissions()
    {
        // Results are recorded only for nodes where the home exists; when it exists on some nodes,
        // the nodes without it get no entry from this method.
        ResultSet permsCheckRes = new ResultSet();
        //     1. check path on all nodes of this cluster. If not found, return success.
        Vector succNodes = new Vector();
        Vector failNodes = new Vector();
        // Splits m_nodeList into nodes where the location exists (succNodes) and where it does not
        // (failNodes); failNodes is not read afterwards.
        VerificationUtil.pathExists(m_nodeList, m_location, 1, 
                                    succNodes, failNodes);
        if (!succNodes.isEmpty())
        {
            // Attributes are fetched only from the nodes that have the path; errors from that
            // lookup are written into permsCheckRes.
            Hashtable nodeHomePathAttrTable = VerificationUtil.getFileAttributes(m_location, (String[])succNodes.toArray(new String[0]), permsCheckRes);
            
            // check whether on all nodes, source path has more than required
            // permissions than current
            String expectedPermissions = (new Permissions("050")).toStringGroup();
            // Each node in the attribute table is judged on its own, so one node with wrong group
            // bits does not change the status of the others.
            for (Iterator itr = nodeHomePathAttrTable.keySet().iterator(); itr.hasNext();)
            {
                String node = (String) itr.next();
                FileInfo attr = (FileInfo) nodeHomePathAttrTable.get(node);
                Permissions nodeHomePerms = attr.getFilePermissionsObj();
                Trace.out("RAC home (" + m_location + ") has permissions (" + nodeHomePerms.toString()
                          + ") on node (" + node + ")");
                // currently only checking if Group is group readable/executable
                if (nodeHomePerms.isGroupReadable() && nodeHomePerms.isGroupExecutable())
                {
                    // for this node, set success
                    permsCheckRes.addResult(node, 1);
                }
                else
                {
                    // for this node, set failed
                    permsCheckRes.addResult(node, 3);
                    // set error msg. for this node
                    String errorMsg = "";
                    // Builds one message per missing bit; for example, a home lacking both group
                    // read and group execute on a node yields the two messages joined by LSEP in
                    // one ErrorDescription.
                    if (!nodeHomePerms.isGroupReadable())
                    {
                        errorMsg = s_gMsgBundle.getMessage(
                                "11946", 
                                true, new String[] { m_location, node });
                    }
                    if (!nodeHomePerms.isGroupExecutable())
                    {
                        errorMsg += (VerificationUtil.isStringGood(errorMsg) ? LSEP : "")
                                + s_gMsgBundle.getMessage(
                                        "11947", 
                                        true, new String[] { m_location, node });
                    }
                    // The error description is added without a node argument, unlike the status
                    // set for the node just above.
                    permsCheckRes.addErrorDescription(new ErrorDescription(errorMsg));
                    VerificationUtil.traceAndLogError(
                            "Incorret group permissions detected on RAC home path (" + m_location
                                    + ") on node (" + node
                                    + ") Expected atleast (" + expectedPermissions
                                    + ") current (" + nodeHomePerms.toStringGroup() + ")");
                }
            }
        }
        else
        {
            // home is not present on any node. set Success & return
            permsCheckRes.addResult(m_nodeList, 1);
            Trace.out("The home location (" + m_location + ") does not exist on any of the nodes. "
                        + "permissions check is being skipped. ");
        }
        return permsCheckRes;
    }

    /**
     * Runs path checks and free-space checks separately and merges the space results into
     * oBaseRset before the proxy runs, so the report shows both together.
     */
    private boolean performOracleBaseChecks()
    {
        Trace.out("Performing Oracle base verification task... ");

        ReportUtil.sureprintln(LSEP + s_gMsgBundle.getMessage(
              "11964", false, 
              new String[] { m_location }));

        Trace.out("Oracle base path[" + m_location + "]");

        ResultSet oBaseRset = new ResultSet();
        VerificationUtil.checkPathWriteableCreateable(m_nodeList, m_location, oBaseRset, false);

        // load up the map each path has the node on which it was found to be the longest path
        HashMap<String, List<String>> pathNodeMap = getLongestPathNodeMap(oBaseRset);

        // Space results start in their own set because checkOracleBaseSpace first marks every node
        // with status 1 before overriding failures.
        ResultSet spaceRset = new ResultSet();
        checkOracleBaseSpace(pathNodeMap, spaceRset);
        /*
         * Merge the resultset for path and space check
         */
        oBaseRset.addResultSetData(spaceRset);

        Task anonymousTask = new TaskAnonymousProxy("'" + m_location + "'", 
                                        m_nodeList, this, oBaseRset);
        anonymousTask.perform();

        /*
         * upload result set to the main result set
         */
        m_resultSet.uploadResultSet(oBaseRset);

        if (m_resultSet.allSuccess())
        {
            ReportUtil.sureprintln(s_gMsgBundle.getMessage(
                    "11965", false));
            return true;
        }

        ReportUtil.sureprintln(s_gMsgBundle.getMessage(
                       "11966", false));
        return false;
    }

    /**
     * Derives required and recommended space, applies upgrade-time blockers for the management
     * database, then runs a free-space command once per distinct longest path and evaluates each
     * node's output.
     */
    private void checkOracleBaseSpace(HashMap<String, List<String>> pathNodeMap, ResultSet spaceRset)
    {
        boolean isDSC = false;
        double spaceRec = OB_SPACE_RECOMMENDED;
        /*
         * Set success for all nodes; failing nodes are updated below
         */
        spaceRset.addResult(m_nodeList, 1);

        // A cluster class option set to "domain", compared case-insensitively, selects the 100 GB
        // recommendation; any other non-empty value keeps 10 GB and skips the upgrade-based
        // detection in the else branch.
        String clusterClass = CVUVariables.getValue(CVUVariableConstants.RSP_CLUSTERTYPE_OPT);
        if(VerificationUtil.isStringGood(clusterClass))
        {
            if("domain".equalsIgnoreCase(clusterClass))
            {
                isDSC = true;
                spaceRec = OB_SPACE_RECOMMENDED_DSC;
            }
        }
        else
        {
            // With no cluster class option, a domain services cluster is detected only during
            // upgrade.
            if(m_globalContext.isUpgrade() && m_globalContext.isDomainServicesCluster())
            {
                isDSC = true;
                spaceRec = OB_SPACE_RECOMMENDED_DSC;
            }
        }

        // Defaults are 1 GB required and 10 GB recommended, or 100 GB recommended for a domain
        // services cluster.
        StorageSize recSpace = new StorageSize(spaceRec, StorageUnit.GBYTE);
        StorageSize reqSpace = new StorageSize(OB_SPACE_REQUIRED, StorageUnit.GBYTE);
        String srcHomeVersion = CVUVariables.getValue(CVUVariableConstants.GRID_ACTIVE_VERSION);

        // The management database checks apply only during upgrade when the active Grid version
        // variable is set.
        if(m_globalContext.isUpgrade() && srcHomeVersion != null)
        {
            try
            {
                // Version.isPre122 gates both management database blocks, so they run only when
                // the source version is not older than 12.2.
                if(!Version.isPre122(VerificationUtil.getVersionObject(srcHomeVersion)))
                {
                    ClusterwareInfo cwInfo = new ClusterwareInfo();
                    boolean isGIMR = cwInfo.isMgmtDBConfigured();
                    if(isGIMR)
                    {
                        boolean isRunning = CVUHelperUtil.isMgmtDBRunning();
                        // A configured but stopped management database makes every node status 3
                        // and ends the method, so no free-space command runs.
                        if(!isRunning)
                        {
                            String msg = s_hMsgBundle.getMessage("0612", true);
                            spaceRset.addErrorDescription(new ErrorDescription(msg));
                            spaceRset.addResult(m_nodeList, 3);
                            return;
                        }
                    }
                }
            }
            catch(InstallException | ConfigurationException e)
            {
                /* In case, we are not able to detect source home support for GIMRDB,
                 * then we assume it is not configured.
                 */
                Trace.out("Support of GIMR by Source home was not confirmed: " + e.getMessage());
            }
            catch(CVUHelperException ex)
            {
                // Unlike the install and configuration errors above, a failure to query the
                // running state stops the check with status 2 on all nodes.
                Trace.out("Failed to get MGMTDB running status " + ex.getMessage());
                spaceRset.addErrorDescription(new ErrorDescription(ex.getMessage()));
                spaceRset.addResult(m_nodeList, 2);
                return; 
            }
        }

        // Extra space for the management database is added only for a domain services cluster in a
        // pre-CRS upgrade with a known source version.
        if(isDSC && m_globalContext.isPreCRS() && m_globalContext.isUpgrade()
           && srcHomeVersion != null)
        {
            try 
            {
                Version srcVersion = VerificationUtil.getVersionObject(srcHomeVersion); 
                if (!Version.isPre122(srcVersion))
                {
                    //Running on installed DSC, let's get MGMTDB size
                    String dfSize = null;
                    // The result starts at status 1 so that a change made by getMgmtDBUsedSize can
                    // be detected when no size is returned.
                    Result rslt = new Result(m_localNode);
                    rslt.setStatus(1);
                    dfSize = CVUHelperUtil.getMgmtDBUsedSize(rslt);

                    if (dfSize != null)
                    {
                        Trace.out("Cluster class is DSC: Adding additional space requirement (" +
                                                dfSize + " bytes) for MGMTDB backup in Oracle Base during ugprade.");
                        // The parsed size is added to reqSpace as GBYTE, raising the minimum that
                        // verifyFreeSpace compares against in the default branch.
                        reqSpace.add (new StorageSize(Double.parseDouble(dfSize), StorageUnit.GBYTE)); 
                    }
                    else
                    {
                        // When no size comes back and the helper changed the status, that result
                        // is recorded for the local node only; the other nodes keep their status.
                        if (rslt.getStatus() != 1)
                        {
                            spaceRset.addResult(m_localNode, rslt);
                        }
                    }
                }
            }
            catch (CVUHelperException|NumberFormatException|ConfigurationException ex)
            {
                VerificationUtil.traceAndLog("Failed to get MGMTDB datafile size on node: " + m_localNode);
                ErrorDescription errDesc = new ErrorDescription(ex.getMessage());
                // A helper failure, a size that does not parse as a double, or a configuration
                // error marks only the local node with status 2.
                spaceRset.addResult(m_localNode, 2);
                spaceRset.addErrorDescription(m_localNode, errDesc);
            }
        }

        //get the free space
        ResultSet resultSet = new ResultSet();
        // fsrSet is reused for each path and cleared before each command, while resultSet gathers
        // the node results across all paths.
        ResultSet fsrSet = new ResultSet();
        sTaskFreeSpace tfs = new sTaskFreeSpace();
        GlobalExecution globalExec = new GlobalExecution();

        // Each map entry is one path shared by a group of nodes, so the command runs once per
        // distinct path rather than once per node; nodes with no status 1 path result are absent
        // from the map and get no space evaluation here.
        for (Map.Entry<String, List<String>> entry : pathNodeMap.entrySet()) 
        {
            String location = entry.getKey();
            List<String> nodeList = entry.getValue(); 
            fsrSet.clear();
            Trace.out("Getting free space for " + location + " on nodes " +
                          VerificationUtil.strCollection2String(nodeList));

            String freeSpaceCmd = tfs.getCommand(location);
            // Non-Windows nodes run the command text built by sTaskFreeSpace; Windows nodes use
            // the dedicated space command of GlobalExecution on the location.
            if (!VerificationUtil.isPlatformWindows())
            {
                globalExec.runGenericCmd(nodeList.toArray(new String[0]), freeSpaceCmd, fsrSet);
            }
            else
            {
                globalExec.getSpaceCmd(nodeList.toArray(new String[0]), location, fsrSet);
            }
            resultSet.addResultSetData(fsrSet);
        }
        
        // Every node that returned a result is evaluated; a node whose command produced nothing
        // has no entry and keeps the status set earlier.
        Hashtable t = resultSet.getResultTable();
        Enumeration e = t.keys();

        while (e.hasMoreElements())
        {
            // general declarations
            String node = (String) e.nextElement();
            Result result = (Result) t.get(node);
            boolean gotSpaceValue = false;
            // Only a status 1 result carries output worth parsing; its first info element holds
            // both a result code and a value.
            if (result.getStatus() == 1)
            {
                String cmdOut = (String) result.getResultInfoSet().firstElement();
                String cmdVal = VerificationUtil.fetchVerificationValue(cmdOut);
                String cmdResult = VerificationUtil.fetchVerificationResult(cmdOut);
                // A non-zero command result code reports message 11101 with the raw value appended
                // and gives the node status 2.
                if (!cmdResult.equals("0"))
                {
                    String msg = s_gMsgBundle.getMessage(
                                 "11101", 
                                 true, new String[] { m_location, node });
                    msg += LSEP + cmdVal;
                    spaceRset.addErrorDescription(node, 
                                           new ErrorDescription(msg));
                    spaceRset.addResult(node, 2);
                    // continue skips the gotSpaceValue block, so the node does not also receive
                    // the generic could-not-obtain error.
                    continue; 
                } 
                else
                {
                   verifyFreeSpace(node, cmdVal, reqSpace, recSpace, spaceRset);                  
                   gotSpaceValue = true;
                }
            }

            // Reached when the node's result status was not 1; the node gets status 2 and message
            // 7592.
            if (!gotSpaceValue)
            {
                VerificationUtil.traceAndLog(
                            "Free space  couldn't be obtained from node: " + node);
                ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage(
                        "7592",
                    true, new String[] { m_location, node }));
                spaceRset.addResult(node, 2);
                spaceRset.addErrorDescription(node, errDesc);
            }
        }
    }

    /**
     * Compares one node's free space against the required space for the current mode, sets the
     * node's actual and expected values, and on failure sets status 3 and adds message 7501 with
     * the required space of the chosen branch.
     */
    private void verifyFreeSpace(String node, String cmdVal, StorageSize reqSpace,
			StorageSize recSpace, ResultSet spaceRset) 
    {
        boolean checkFailed = false;
        sTaskFreeSpace tfs = new sTaskFreeSpace();
        // Field 4 of the command value is read as free space and field 2 as total size, both in
        // MB; either field must parse as a number, otherwise new Double throws
        // NumberFormatException.
        String sizeFree = tfs.getData(cmdVal, 4);
        String sizeDisk = tfs.getData(cmdVal, 2);
        Trace.out("Total disk size : " + sizeDisk + " free size is " + sizeFree);
            	
        Double avlFreeSpace = new Double(sizeFree);
        StorageSize avlFreeSpaceMB = new StorageSize(avlFreeSpace.doubleValue(), StorageUnit.MBYTE);
        ((Result)spaceRset.getResult(node)).setHasResultValues(true);
        spaceRset.getResult(node).setActualValue(avlFreeSpaceMB.toString());

        // In CVU resource mode the required space depends on disk size and replaces the caller's
        // required space for this node only, since reqSpace is a local parameter.
        if(VerificationUtil.isCVUResource())
        {
            Double totalDiskSpace = new Double(sizeDisk);
            StorageSize totalDiskSpaceMB = new StorageSize(totalDiskSpace.doubleValue(), StorageUnit.MBYTE);
            // Disks under 10 GB need 10 percent of their size free; for example, a 6000 MB disk
            // needs 600 MB free, and 450 MB available gives status 3.
            if(totalDiskSpaceMB.compareTo(new StorageSize(10d, StorageUnit.GBYTE)) < 0 )
            {
                Double reqFreeSpace = totalDiskSpace * 0.1;
                reqSpace = new StorageSize(reqFreeSpace.doubleValue(), StorageUnit.MBYTE);
            }
            else
            {
                // Disks of 10 GB or more need a fixed 1 GB free, whatever the DSC or management
                // database settings were.
                reqSpace = new StorageSize(1.0, StorageUnit.GBYTE);
            }

            Trace.out("Required free space for ORACLE_BASE : " + reqSpace.toString() + " in CVU resource mode");
	    spaceRset.getResult(node).setExpectedValue(reqSpace.toString());

            if (avlFreeSpaceMB.compareTo(reqSpace) < 0)
            {
                spaceRset.addResult(node, 3);
                checkFailed = true;
            }
        }
        else if (VerificationType.COMPONENT_DIAG_OS.equals(m_globalContext.getVerificationType()))
        {

            // OS diagnostics verification needs only 100 MB free, so the recommended space is
            // never checked in this branch.
            reqSpace = new StorageSize(OB_SPACE_REQUIRED_MB_DIAG, StorageUnit.MBYTE);

            Trace.out("Required free space for ORACLE_BASE : " + reqSpace.toString() + " during OS diagnostics");
            spaceRset.getResult(node).setExpectedValue(reqSpace.toString());

            if (avlFreeSpaceMB.compareTo(reqSpace) < 0)
            {
                spaceRset.addResult(node, 3);
                checkFailed = true;
            }
        }
        else
        {
            // The expected value shown is the recommended space, while the failure test below uses
            // the smaller required space.
            Trace.out("Required free space for ORACLE_BASE : " + reqSpace.toString());
            spaceRset.getResult(node).setExpectedValue(recSpace.toString());

            // Below required gives status 3; between required and recommended gives status 4 with
            // its own message. For example, with 1 GB required and 10 GB recommended, 5000 MB free
            // gives status 4.
            if (avlFreeSpaceMB.compareTo(reqSpace) < 0)
            {
                spaceRset.addResult(node, 3);
                checkFailed = true;
            }
            else if (avlFreeSpaceMB.compareTo(recSpace) < 0)
            {
                // This message names the recommended space, whereas the shared failure message
                // below names the required space.
                VerificationUtil.traceAndLog(
                        "Insufficient space on node: " + node +
                        " [Required=" + recSpace + ", Available=" + avlFreeSpaceMB + "]");
                spaceRset.addResult(node, 4);
                ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage(
                        "7501",
                        true, new String[]{m_location, node, ReportUtil.unitizeSize(recSpace, 1), 
			ReportUtil.unitizeSize(avlFreeSpaceMB, 1)}));
                spaceRset.addErrorDescription(node, errDesc);
            }
        }
        
        // All three branches share this message; reqSpace here is the value chosen by whichever
        // branch ran.
        if (checkFailed)
        {
            VerificationUtil.traceAndLog(
                    "Insufficient space on node: " + node +
                    " [Required=" + reqSpace + ", Available=" + avlFreeSpaceMB + "]");
            ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage(
                    "7501",
                    true, new String[]{m_location, node, ReportUtil.unitizeSize(reqSpace, 1), 
			ReportUtil.unitizeSize(avlFreeSpaceMB, 1)}));
            spaceRset.addErrorDescription(node, errDesc);
        }
    }

    /**
     * Groups nodes by the path reported in their path check result, giving the shape that
     * checkUsageCompatibility and checkOracleBaseSpace iterate over.
     */
    private HashMap<String, List<String>> getLongestPathNodeMap(ResultSet pathRS)
    {
        Hashtable ht = pathRS.getResultTable();
        Enumeration e = ht.keys();
        int resultHT = ht.size();
        HashMap<String, List<String>> pathNodeMap = new HashMap<String, List<String>>();
        while (e.hasMoreElements())
        {
            String node = (String) e.nextElement();
            Result pathResult = (Result) ht.get(node);

            // Nodes whose path check did not return status 1 are left out of the map entirely.
            if (pathResult.getStatus() == 1)
            {
                // The first info element is the longest path found for that node; nodes that
                // report the same string share one list.
                String longestPath = (String) pathResult.getResultInfoSet().firstElement();
                if (pathNodeMap.containsKey(longestPath))
                {
                    Trace.out("Adding path " + longestPath + " from node " + node + " to the node map");
                    pathNodeMap.get(longestPath).add(node);
                }
                else
                {
                    Trace.out("Adding path " + longestPath + " from node " + node + " to the node map");
                    List <String> nodeList = new ArrayList<String>();
                    nodeList.add(node);
                    pathNodeMap.put(longestPath, nodeList);
                }
            }
        }
        return pathNodeMap;
    }

    /**
     * Picks the element name message for the home type; an unmatched type returns null.
     */
    @Override
    public String getDefaultElementName()
    {
        String elem = null;
        switch (m_type)
        {
        case CRS_HOME:
        case GI_HOME:
           elem = s_gMsgBundle.getMessage(
                "11979", false,
                new String[] { m_location });
           break;
        
        case ORACLE_HOME:
        case RAC_HOME:
           elem = s_gMsgBundle.getMessage(
                "11952", false,
                new String[] { m_location });
           break;

        case ORACLE_BASE:
            elem = s_gMsgBundle.getMessage(
                    "11962", false,
                    new String[] { m_location });
            break;

        default:
           break;
        }
        return elem;
    }

    /**
     * Picks the description message for the home type and returns null when the type matches no
     * case.
     */
    @Override
    public String getDefaultDescription()
    {
        String description = null; 
        switch (m_type)
        {
        case CRS_HOME:
        case GI_HOME:
            description = s_gMsgBundle.getMessage(
                    "11980", false,
                    new String[] { m_location });
            break;

        case ORACLE_HOME:
        case RAC_HOME:
           description = s_gMsgBundle.getMessage(
                "11953", false,
                new String[] { m_location });
           break;
        case ORACLE_BASE:
            description = s_gMsgBundle.getMessage(
                "11963", false,
                new String[] { m_location });
            break;
        default:
            break;
        }
        return description;
    }
}
