/*
 * Turns a parsed prerequisite XML constraint document into the list of verification Task objects
 * to run, optionally merged with or overridden by data from CVU profile JSON files. The public
 * getTasks entry point parses the file, checks the element counts it depends on and loads the
 * profile data into m_prereqDataJson. It then calls the private create helpers in a fixed order,
 * appending whatever each returns to one task vector. The helpers read the node list and profile
 * data that getTasks stores in instance fields, so they only make sense after getTasks has set
 * them. Shared helpers translate unit strings, severity strings and range attributes into
 * StorageUnit, SeverityType and RangeOfValue values.
 */
package oracle.cluster.verification.constraints;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.ShellLimitType;
import oracle.cluster.verification.ShellResourceType;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.common.CVUException;
import oracle.cluster.verification.constraints.parser.XmlParser;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.PrereqDataJson;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskArchitecture;
import oracle.ops.verification.framework.engine.task.TaskAvailableMemory;
import oracle.ops.verification.framework.engine.task.TaskContainerFreeSpace;
import oracle.ops.verification.framework.engine.task.TaskContainerKernelParams;
import oracle.ops.verification.framework.engine.task.TaskContainerPackages;
import oracle.ops.verification.framework.engine.task.TaskGroupExistence;
import oracle.ops.verification.framework.engine.task.TaskGroupMembership;
import oracle.ops.verification.framework.engine.task.TaskKernelParam;
import oracle.ops.verification.framework.engine.task.TaskKernelVersion;
import oracle.ops.verification.framework.engine.task.TaskOSPatch;
import oracle.ops.verification.framework.engine.task.TaskOraclePatch;
import oracle.ops.verification.framework.engine.task.TaskPackage;
import oracle.ops.verification.framework.engine.task.TaskPhysicalMemory;
import oracle.ops.verification.framework.engine.task.TaskPortAvail;
import oracle.ops.verification.framework.engine.task.TaskProcessAlive;
import oracle.ops.verification.framework.engine.task.TaskRunLevel;
import oracle.ops.verification.framework.engine.task.TaskShellLimits;
import oracle.ops.verification.framework.engine.task.TaskShellLimits.ShellLimitData;
import oracle.ops.verification.framework.engine.task.TaskShellLimits.ShellLimitValue;
import oracle.ops.verification.framework.engine.task.TaskSwapSize;
import oracle.ops.verification.framework.engine.task.TaskUpgradeSuitability;
import oracle.ops.verification.framework.engine.task.TaskUserExistence;
import oracle.ops.verification.framework.engine.task.sTaskKernelParam;
import oracle.ops.verification.framework.network.NetworkConstants;
import oracle.ops.verification.framework.network.NetworkConstants.NetworkProtocol;
import oracle.ops.verification.framework.network.NetworkConstants.NetworkType;
import oracle.ops.verification.framework.network.NetworkInfo;
import oracle.ops.verification.framework.network.NetworkUtility;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUHelperUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.InvalidStepException;
import oracle.ops.verification.framework.util.NodelistNotFoundException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Single shared factory, reached through getInstance. Its instance fields are overwritten at the
 * start of each getTasks call and are then read by the private helpers during that call.
 */
public class XmlTaskFactory
{
    /**
     * Bundle for the error texts built in this class. The second bundle below is used only for the
     * warning raised when getTasks falls back to an earlier OS release.
     */
    private static MessageBundle s_msgBundle =
                VerificationUtil.getMessageBundle("Prvf");
    private static MessageBundle s_gMsgBundle =
                VerificationUtil.getMessageBundle("Prvg");
    
    /**
     * Created lazily on the first getInstance call and kept for the life of the class, so
     * m_prereqDataJson and the other fields carry over from one getTasks call to the next unless
     * reassigned.
     */
    private static XmlTaskFactory m_xmlFactory = null;
    /**
     * Parser for the current prerequisite file, replaced on each getTasks call; its getCDMData
     * result is the root of all constraint data read here.
     */
    private XmlParser m_xmlParser;
    private File m_xmlFile;
    /**
     * Nodes passed to the latest getTasks call. Most tasks built here receive this array through
     * setNodeList or their constructor; RAC home patch tasks and kernel parameter tasks get their
     * own node lists instead.
     */
    private String m_xmlNodeList[];
    // Object to hold data from CVU profile configuration JSON file. 
    // Non-null object if there is any entry in the configuration JSON file else null. 
    private PrereqDataJson m_prereqDataJson = null; 
    
    
    /**
     * Returns the one shared factory, creating it on first use; the private constructor leaves
     * this as the only way to get an instance.
     */
    public static XmlTaskFactory getInstance()
    {
        if (m_xmlFactory == null)
        {
            m_xmlFactory = new XmlTaskFactory();
        }

        return m_xmlFactory;
    }

    private XmlTaskFactory()
    {
    }

    /**
     * Shortcut that builds tasks for the PREREQ_CRS_INST verification type with the defaults of
     * the four-argument overload.
     */
    public Task[] getTasks(
        String         filePath,
        String         systemId,
        String[]       nodeList)
        throws XmlParserException, PreReqNotSupportedException
    {
        return getTasks(VerificationType.PREREQ_CRS_INST,
                        filePath,
                        systemId,
                        nodeList);
    }

    
    /**
     * Delegates with isLocalNodeCRSRunning false and no limited node list, so for a qualifying
     * verification type the port availability checks run on the full nodeList.
     */
    public Task[] getTasks(
        VerificationType        vType,
        String         filePath,
        String         systemId,
        String[]       nodeList
        ) throws XmlParserException, PreReqNotSupportedException
    {
        return getTasks(vType, 
                filePath, 
                systemId,
                nodeList,
                false,
                null);
    }

    /**
     * Builds the complete task list. Memory, free space, user and group, run level, shell limit,
     * process, Oracle patch and upgrade suitability tasks come from the system element.
     * Architecture, kernel, package and OS patch tasks then come from the matching OS element, and
     * port availability tasks come last. Element-count problems and value parse errors surface as
     * XmlParserException. A missing OS reference entry either throws PreReqNotSupportedException
     * in the test environment or returns the tasks built so far. The last two parameters only
     * affect the port availability decision at the end.
     */
    public Task[] getTasks(
            VerificationType        vType,
            String         filePath,
            String         systemId,
            String[]       nodeList,
            boolean        isLocalNodeCRSRunning,
            String[]       limitedAddDelNodeList)
        throws XmlParserException, PreReqNotSupportedException {
        if (Trace.isTraceEnabled())
        {
            Trace.out("XmlTaskFactory.getTasks: "
                    +" File Path = "+ filePath
                    +" , System ID = "+ systemId
                    +" Node List: " + VerificationUtil.strArr2List(nodeList));
        }

        // Stored before any helper runs, because the create helpers read m_xmlNodeList rather than
        // taking the node list as an argument.
        m_xmlNodeList = nodeList;
        m_xmlFile     = new File(filePath);
        m_xmlParser   = new XmlParser(m_xmlFile);
        // Each call re-parses the file for the given verification type. When getCDMData returns
        // null below, the root element is rejected with an XmlParserException.
        m_xmlParser.parse(vType);
        CDMHost cdmHost = m_xmlParser.getCDMData();

        if (cdmHost == null)
        {
            // Invalid root element
            Trace.out("ERROR: Invalid root element");
            String msg = s_msgBundle.getMessage("1108", false);
            throw new XmlParserException(msg);
        }

        Vector<CDMCertifiedSystems> csList = cdmHost.getCDMCertifiedSystems();
        // Exactly one certified-systems element is required. Zero, or two or more, both throw,
        // with the actual count placed in the message.
        if (csList.size() != 1)
        {
            String msgParams[] =  {Integer.toString(csList.size())};
            String msg = s_msgBundle.getMessage("1099", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        // This single element later supplies the OS reference entries and the list of OS releases
        // used for the fallback search.
        CDMCertifiedSystems cs = csList.elementAt(0);
        Vector<CDMSystem> cdmSystems = cdmHost.getCDMSystems();
        // Likewise, exactly one system element must be present, since all system-level constraints
        // below are read from it.
        if (cdmSystems.size() != 1)
        {
            String msgParams[] =  {Integer.toString(cdmSystems.size())};
            String msg = s_msgBundle.getMessage("1100", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        CDMSystem cdmSystem = cdmSystems.elementAt(0);
        Vector<Task> tasksList = new Vector<Task>();
        Vector<CDMMemoryConstraints> cdmMCList = cdmSystem.getCDMMemoryConstraints();
        
        // At most one memory constraints element is allowed. Zero is accepted and simply means no
        // physical, available or swap memory tasks are built further down.
        if (cdmMCList.size() > 1)
        {
            String msgParams[] =  {Integer.toString(cdmMCList.size())};
            String msg = s_msgBundle.getMessage("1101", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }
        
        // Fetch data from JSON profile if the file exists
        try {
            // Profile loading is best effort. A VerificationException, or a NoClassDefFoundError
            // from missing JSON library classes, is only traced, and task creation carries on with
            // the XML data alone. m_prereqDataJson is assigned only when at least one profile path
            // is returned, and every helper that consults it checks for null first.
            String[] cvProfiles = VerificationUtil.getCVUProfileJsonFilePaths();
            if(cvProfiles != null && cvProfiles.length > 0) {
                m_prereqDataJson = CVUJsonHandler.jsonToPrereqData(cvProfiles);
            } else {
                Trace.out("CVU profile file not available to use on this env");
            }
        } catch (VerificationException ve) {
            Trace.out("Failed to read the CVU profile. Error : " + ve.getMessage());
        } catch (NoClassDefFoundError classNotFoundError) {
            Trace.out("CVU profile data will not be parsed due to missing required dependencies (jars) in the classpath " + classNotFoundError.getMessage());
        }

        // Memory tasks are added in the order physical, available, swap. Each helper returns null
        // when its constraint is absent, so only constraints that are present produce tasks.
        if (cdmMCList.size() == 1)
        {
            CDMMemoryConstraints cdmMC = cdmMCList.elementAt(0);
            TaskPhysicalMemory tpm = createTaskPhysicalMemory(cdmMC);
            if (tpm != null)
            {
                tasksList.add(tpm);
            }

            TaskAvailableMemory tam = createTaskAvailableMemory(cdmMC);
            if (tam != null)
            {
                tasksList.add(tam);
            }

            TaskSwapSize tss = createTaskSwapSize(cdmMC);
            if (tss != null)
            {
                tasksList.add(tss);
            }
        }

        // Free space constraints from all space elements end up in a single container task, or in
        // none when the system has no space constraints.
        TaskContainerFreeSpace tcfs = createTaskContainerFreeSpace(cdmSystem);
        if (tcfs != null)
        {
            tasksList.add(tcfs);
        }

        Vector<CDMUserGroups> cdmUG = cdmSystem.getCDMUserGroups();
        // For each user/groups element the user existence tasks come first, then group existence,
        // then group membership. User and group names are deduplicated only within one element,
        // not across elements.
        for (int ugIndex = 0; ugIndex < cdmUG.size(); ugIndex++)
        {
            List<TaskUserExistence> tueList = createTaskUserExistence(cdmUG.elementAt(ugIndex));
            List<Task> tgeList = createTaskGroupExistence(cdmUG.elementAt(ugIndex));
            List<Task> tgmList = createTaskGroupMembership(cdmUG.elementAt(ugIndex));
            tasksList.addAll(tueList);
            tasksList.addAll(tgeList);
            tasksList.addAll(tgmList);
        }

        TaskRunLevel trl = createTaskRunLevel(cdmSystem);
        if (trl != null)
        {
            tasksList.add(trl);
        }
        
        // Add the shell limit checks for unix systems
        if((new SystemFactory().CreateSystem()).isUnixSystem()) {
        	Vector<CDMShellLimitChecks> cdmSlc = cdmSystem.getCDMShellLimitChecks();
        	for(int slcIndex=0; slcIndex < cdmSlc.size(); slcIndex++) {
        		// Each shell limit element can contribute up to six tasks; the returned array may
        		// be empty but is never null.
        		TaskShellLimits[] tslList = createTaskShellLimits(cdmSlc.elementAt(slcIndex));
        		tasksList.addAll(Arrays.asList(tslList));
        	}
        }

        // One process-alive task per process check entry, in entry order.
        Vector<CDMProcessChecks> cdmPC = cdmSystem.getCDMProcessChecks();
        for (int pcIndex = 0; pcIndex < cdmPC.size(); pcIndex++)
        {
            TaskProcessAlive[] tpaList = createTaskProcessAlive(cdmPC.elementAt(pcIndex));
            tasksList.addAll(Arrays.asList(tpaList));
        }

        // Source and destination home patch lists are handled the same way: one task per distinct
        // patch identifier, with the verification type passed into each task.
        TaskOraclePatch[] sourceHomePatches = createHomeTaskOraclePatches(vType, cdmSystem.getSourceHomePatches());
        if (sourceHomePatches != null && sourceHomePatches.length > 0)
        {
            tasksList.addAll(Arrays.asList(sourceHomePatches));
        }

        TaskOraclePatch[] destHomePatches = createHomeTaskOraclePatches(vType, cdmSystem.getDestinationHomePatches());
        if (destHomePatches != null && destHomePatches.length > 0)
        {
            tasksList.addAll(Arrays.asList(destHomePatches));
        }

        // RAC home patch tasks differ in that each keeps the node list given with its own entry
        // instead of m_xmlNodeList.
        TaskOraclePatch[] racHomePatches = createRACHomeTaskOraclePatches(vType, cdmSystem.getRACHomePatches());
        if (racHomePatches != null && racHomePatches.length > 0)
        {
            tasksList.addAll(Arrays.asList(racHomePatches));
        }

        // Null when the system element defines no source-version ranges, or when no source home
        // can be determined.
        TaskUpgradeSuitability taskUpgradeSuitability = createUpgradeSuitability(cdmSystem);
        if (taskUpgradeSuitability != null)
        {
            tasksList.add(taskUpgradeSuitability);
        }

        // The OS element is looked up by the exact system identifier. The release string read next
        // is used only in the messages produced when no entry matches.
        CDMOperatingSystem cdmOS = cs.getCDMOS(systemId);
        String releaseVersion = CVUVariables.getValue(CVUVariableConstants.RELEASE);   
        
        // Without a usable RELEASE variable, those messages report release 19.0.
        if(!VerificationUtil.isStringGood(releaseVersion)) {
            //In case there is no value for the RELEASE variable.
            releaseVersion = "19.0";
        }

        // No exact match: before giving up, try reference data for an earlier release of the same
        // OS.
        if (cdmOS == null)
        {
            boolean osRefDataAvailable = false;
            // The Java os.name property plus the identifier forms the distribution text shown in
            // the messages.
            String osName = System.getProperty("os.name");
            String curOSDist = osName + " " + systemId;

            List<String> osReleaseList = null;
            if (VerificationUtil.isPlatformLinux())
            {
                osReleaseList = new ArrayList<String>();

                String sysId = systemId;
                // Digits are stripped to get a family prefix, so an identifier like OL8 becomes
                // OL. Releases starting with that prefix are kept, and so are releases starting
                // with OEL when the prefix starts with OL.
                sysId = sysId.replaceAll("[0-9]", ""); //Get the OEL from OEL3

                for (String osRelease : cs.getOSReleaseList())
                {
                    if (osRelease.startsWith(sysId) ||
                        (sysId.startsWith("OL") && osRelease.startsWith("OEL")))
                    {
                        osReleaseList.add(osRelease);
                    }
                }
            }
            else
            {
                // On other platforms, every release listed in the certified-systems element is a
                // candidate.
                osReleaseList = cs.getOSReleaseList();
            }
            Trace.out("OS release list: " + osReleaseList);

            //Check if there is reference data for a lower release of this OS.
            if (!osReleaseList.isEmpty())
            {
                // The last entry of the filtered list is the candidate. It is used only when
                // isVersionPre says it precedes the current identifier and this is not the CVU
                // test environment.
                String systemIdToUse = osReleaseList.get(osReleaseList.size() - 1);
                Trace.out("Distribution ID to use " + systemIdToUse);

                if (VerificationUtil.isVersionPre(systemIdToUse, systemId) &&
                    !VerificationUtil.isCVUTestEnv())
                {
                    String osDistToUse = osName + " " + systemIdToUse;
                    // The warning names the release, the current distribution and the substitute
                    // distribution, and is pushed to the report as an alert before the substitute
                    // entry is loaded.
                    String msg = s_gMsgBundle.getMessage("0286", 
                                    false, 
                                    new String[]{releaseVersion, curOSDist, osDistToUse});
                    Trace.out(msg);
                    ReportUtil.processAlert(VerificationConstants.LSEP +
                                            ReportUtil.WARNING +
                                            VerificationConstants.LSEP +
                                            msg);
                    // From here on, the OS tasks use the earlier release's reference data.
                    cdmOS = cs.getCDMOS(systemIdToUse);
                    osRefDataAvailable = true;
                }
            }

            // Still no reference data. The test environment treats this as unsupported and throws.
            // Elsewhere the gap is logged and the tasks gathered so far are returned, so no
            // architecture, kernel, package, OS patch or port tasks are built.
            if (!osRefDataAvailable) {
                if (VerificationUtil.isCVUTestEnv()) {
                    String msg = s_msgBundle.getMessage("9811", true, new String[]{releaseVersion, curOSDist});
                    Trace.out(msg);
                    throw new PreReqNotSupportedException(msg);
                }
                else {
                    VerificationUtil.traceAndLog("Ignoring the"
                                +" unavailability of Reference data for the"
                                +" OS distribution "+ curOSDist);
                    return tasksList.toArray(new Task[tasksList.size()]); 
                }
            }
        }

        // cdmOS is non-null here: it is either the exact match or the earlier-release fallback.
        TaskArchitecture ta = createTaskArchitecture(cdmOS);
        if (ta != null)
        {
            tasksList.add(ta);
        }

        TaskKernelVersion tkv = createTaskKernelVersion(cdmOS);
        if (tkv != null)
        {
            tasksList.add(tkv);
        }

        TaskContainerKernelParams tckp = createTaskContainerKernelParams(cdmOS);
        if (tckp != null)
        {
            tasksList.add(tckp);
        }

        TaskContainerPackages tcp = createTaskContainerPackages(cdmOS);
        if (tcp != null)
        {
            tasksList.add(tcp);
        }

        // One OS patch task per patch entry; an OS element without patches yields an empty array,
        // which adds nothing.
        TaskOSPatch[] tosp = createTaskOSPatches(cdmOS);
        if (tosp != null)
        {
            tasksList.addAll(Arrays.asList(tosp));
        }
        
        boolean skipPortCheckForSWOnlyNode = false;

        // A software-only CRS install suppresses port checks, as do an upgrade and running as a
        // CVU resource.
        skipPortCheckForSWOnlyNode = VerificationUtil.isCRSSoftwareOnlyInstall();
        
        // Port availability tasks are considered only for CRS and SI HA installs, the CRS
        // best-practice pre-install check and node addition, and only outside upgrade,
        // software-only install and CVU resource runs.
        if ( !VerificationUtil.isUpgrade() && 
        		!skipPortCheckForSWOnlyNode && 
        		!VerificationUtil.isCVUResource() && 
        		(vType == VerificationType.PREREQ_CRS_INST ||
        		vType == VerificationType.BESTPRACTICE_PRE_CRS_INST || 
        		vType == VerificationType.PREREQ_SI_HA_INST ||
        		vType == VerificationType.PREREQ_NODE_ADD
        		))  {
        	String[] nodeListForTaskPort;
        	Trace.out("The verification type is " + vType.getID() + "\n With local node crs running status as "+isLocalNodeCRSRunning);
        	boolean addTaskPort=true;
        	// A non-empty limited add/delete node list takes precedence over nodeList, both for
        	// the local-node test below and for the nodes finally assigned to port tasks.
        	if(null!=limitedAddDelNodeList && limitedAddDelNodeList.length>0) {
        		nodeListForTaskPort = limitedAddDelNodeList;
        	} else {
        		nodeListForTaskPort = nodeList;
        	}

        	// For node addition with CRS running locally, port checks are dropped only when the
        	// local node name, compared case-insensitively, is in the chosen list. For every other
        	// qualifying type, a running local CRS drops them outright. Example: PREREQ_CRS_INST
        	// with CRS running gives addTaskPort false, while PREREQ_NODE_ADD with CRS running and
        	// a list of only other nodes keeps it true.
        	if(vType== VerificationType.PREREQ_NODE_ADD && isLocalNodeCRSRunning) {
        		Trace.out("Pre-Node add scenario with local node CRS Running and node list as " + VerificationUtil.strArr2List(nodeListForTaskPort));
        		VerificationLogData.logInfo("Pre-Node add scenario with local node CRS Running and node list as " + VerificationUtil.strArr2List(nodeListForTaskPort));
        		try {
        			String localNodeName = VerificationUtil.getLocalNodename();
        			if(nodeListForTaskPort != null){
        				for (String node : nodeListForTaskPort)  {
        					if(node.equalsIgnoreCase(localNodeName)) {
        						Trace.out("Local node " +localNodeName+ " has CRS running and is also a part of nodeList " +VerificationUtil.strArr2List(nodeListForTaskPort)+ " for this check, hence not adding port availability check");
        						VerificationLogData.logInfo("Local node " +localNodeName+ " has CRS running and is also a part of nodeList " +VerificationUtil.strArr2List(nodeListForTaskPort)+ " for this check, hence not adding port availability check");
        						addTaskPort=false;
        						break;
        					}
        				}
        			}
        		}catch(NodelistNotFoundException e) {
        			// If the local node name cannot be determined, the exception is only traced
        			// and addTaskPort stays true.
        			Trace.out("Caught NodelistNotFoundException : Ignored as nodelist node found");
        		}
        	}else {
        		addTaskPort=(!isLocalNodeCRSRunning);
        	}

        	// Do not add port availability tasks if addTaskPort is set to false 
        	if(addTaskPort) {
        		// Port tasks are created with m_xmlNodeList. When a limited node list was given,
        		// each task's node list is replaced by it before the task is added.
        		List<TaskPortAvail> tportList = createTaskPortAvail(cdmHost.getIpPortConstraint());
        		if (tportList != null && tportList.size() > 0)
        		{
        			for (TaskPortAvail tpa:tportList ) {
        				if(null!=limitedAddDelNodeList && limitedAddDelNodeList.length>0) {
        					Trace.out("Reseting the list of nodes for Port availability check, current node list to reset is "
        							+" ("  +VerificationUtil.strArr2List(tpa.getNodeList())+") and new list of nodes to set is ("+
        							VerificationUtil.strArr2List(limitedAddDelNodeList)+")");
        					VerificationLogData.log("Reseting the list of nodes for Port availability check, current node list to reset is "
        							+" ("  +VerificationUtil.strArr2List(tpa.getNodeList())+") and new list of nodes to set is ("+
        							VerificationUtil.strArr2List(limitedAddDelNodeList)+")");
        					tpa.setNodeList(limitedAddDelNodeList);
        					Trace.out("After reseting, the list of nodes for Port availability check is "
        							+" ("  +VerificationUtil.strArr2List(tpa.getNodeList())+") ");
        					VerificationLogData.log("After reseting, the list of nodes for Port availability check is "
        							+" ("  +VerificationUtil.strArr2List(tpa.getNodeList())+") ");
        				}
        				tasksList.add(tpa);
        			}     
        		}
        	}
        }

        // Task order in the array matches the order of the add calls above.
        return tasksList.toArray(new Task[tasksList.size()]); // Return array of all tasks
    }

    /**
     * Builds one upgrade suitability task from the range list in the system element, or returns
     * null when that list is missing or empty. The source home is the configured CRS home
     * variable, falling back to the ASM home. The destination version comes from DEST_VERSION,
     * defaulting to 19.0.0.0.0 when the variable is null.
     */
    private TaskUpgradeSuitability createUpgradeSuitability(CDMSystem cdmSystem) throws XmlParserException {

        //Fetch values from the HashMap
        HashMap h = cdmSystem.getUpgradeSuitabilityHash();
        // Raw map from the parser: RANGE holds the list of allowed source-version ranges and
        // SEVERITY holds the severity string.
        List<RangeOfValue> srcHomeRangeList = (List<RangeOfValue>) h.get(CDMConstraintTypes.RANGE);

        TaskUpgradeSuitability task = null;

        if(srcHomeRangeList!=null && srcHomeRangeList.size() > 0){

            SeverityType severity = getSeverityAttributeValue((String) h.get(CDMConstraintTypes.SEVERITY));
            String srcHome = CVUVariables.getValue(CVUVariableConstants.oracle_install_crs_configuredCRSHome);        

            String destinationVersion  = 
                    (CVUVariables.getValue(CVUVariableConstants.DEST_VERSION)!=null ? CVUVariables.getValue(CVUVariableConstants.DEST_VERSION) : "19.0.0.0.0" );

                if (srcHome == null)
                {
                    // Without a configured CRS home, fall back to the ASM home.
                    Result result = new Result(VerificationUtil.getLocalNode());
                    // getASMhome is given a Result for the local node. A null return means no ASM
                    // home either, and the check is skipped rather than failing the whole task
                    // list.
                    String asmHome = CVUHelperUtil.getASMhome(result);

                    if (asmHome == null)
                    {
                        Trace.out(5,
                                "Source CRS Home was not passed; Could not "+
                                "determine ASM Home skipping upgrade suitability check");
                        return null;
                    } else {
                        //asm home is the source home for this check
                        srcHome = asmHome;
                    }
                }

                // The task receives the resolved home, the allowed ranges and the destination
                // version, then gets the parsed severity and m_xmlNodeList.
                task = new TaskUpgradeSuitability(srcHome, srcHomeRangeList, destinationVersion);
                task.setSeverity(severity);
                task.setNodeList(m_xmlNodeList);
        }
        return task;

    }

    /**
     * Returns one port availability task per component whose ports should be checked, built from
     * the XML port table merged with profile port data. A component whose resolved network type is
     * ALL is always included. A component tied to a specific network type is included only when
     * network information was discovered and classifies that type. The list may be empty but is
     * never null.
     */
    private List<TaskPortAvail> createTaskPortAvail(
        Hashtable<String,HashMap<String,HashMap<NetworkProtocol,
            NetworkConstants.NetworkType>>> portTable)
    {
    	boolean isNetWorkInfoAvailable=false;
    	ParamManager pm = null;
        try {
			pm = ParamManager.getInstance();
		} catch (UninitializedParamManagerException e) {
			Trace.out(e);
		}
		// In CLI mode, a non-null NETWORK_LIST variable means network details can be discovered;
		// otherwise a non-blank INTERCONNECT_LIST is required.
		if(VerificationUtil.isCLIMode()){
			if(CVUVariables.getValue(CVUVariableConstants.NETWORK_LIST)!=null){
				isNetWorkInfoAvailable=true;
			}else{
				isNetWorkInfoAvailable=false;
			}
		}else{
			if(VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.INTERCONNECT_LIST))){
				isNetWorkInfoAvailable=true;
			}else{
				isNetWorkInfoAvailable=false;
			}
		}
	    
	    Set<NetworkInfo> clusterNetworks=null;
    	if(isNetWorkInfoAvailable) {
            VerificationUtil.getLocalNode();
            ResultSet networksResultSet = new ResultSet();//ResultSet of discoverNetworks
            try {
                // Discovery errors are reported but not fatal. On an exception, clusterNetworks
                // stays null, which later excludes every component that needs a specific network
                // type.
                clusterNetworks = NetworkUtility.getNetworkInfo(networksResultSet);
                if (!NetworkUtility.isNetworksSetGood(clusterNetworks))
            	 {
                    Trace.out("Could not discover the network details successfully while creating TaskPortAvail objects");
                    NetworkUtility.reportResultSet(networksResultSet, null, /*verbose*/false);
            	 }
            } catch (CVUException cvuEx) {
                String errorMessage=cvuEx.getMessage();
                Trace.out("Exception occured while getting network information. msg="+errorMessage);
                VerificationLogData.logInfo(errorMessage);
                ReportUtil.printError(errorMessage);
            } 
    	}
        
        // If there is any port data defined in the CVU profile, merge this data with port data defined in prereq xml.
        if(m_prereqDataJson != null) {
            // Pick the port data from CVU profile and merge it with existingPortData
            HashMap<String, Object> portInfoMapJson 
                    = m_prereqDataJson.getPortProperties();  
            if(portInfoMapJson != null && portInfoMapJson.size() > 0) {
                Trace.out("Found port data defined inside CVU profile JSON. Merge this data with the existing prereq xml data");
                HashMap<String, HashMap<NetworkProtocol,NetworkType>> portMap = null;
               
                // Each profile component entry is put into the XML table under its component key,
                // replacing an XML entry with the same key or adding a new one. The table is
                // created when the XML defined none.
                for(String comp : portInfoMapJson.keySet()) {
                    portMap = (HashMap) portInfoMapJson.get(comp);

                    if(portTable == null) {
                        portTable = new Hashtable<>();
                    }
                    portTable.put(comp, portMap);
                }
            }
        }
        List<TaskPortAvail> tPortList = new ArrayList<TaskPortAvail>();
        if(portTable!= null && portTable.size() > 0) {
            for (String comp : portTable.keySet())
            {
                HashMap<String,HashMap<NetworkProtocol,NetworkType>> portMap = portTable.get(comp);
                // The component's network type starts as ALL and becomes whichever non-null type
                // is met last while walking its ports and protocols, so a component with only null
                // types keeps ALL.
                NetworkType netWorkTypeForComponent = NetworkType.ALL;
                for(String port: portMap.keySet()){
                    HashMap<NetworkProtocol,NetworkType> protoTypeMap = portMap.get(port);
                    if(null != protoTypeMap){
                        for(NetworkProtocol proto : protoTypeMap.keySet()){
                            if(null != protoTypeMap.get(proto)){
                                netWorkTypeForComponent = protoTypeMap.get(proto);
                            }
                        }
                    }
                }
                //Alert the user if we have network information and the components required network type classifications are not available.
                if(clusterNetworks!=null && netWorkTypeForComponent!=NetworkType.ALL) {
                    if(NetworkUtility.isNetworkTypeClassified(clusterNetworks, netWorkTypeForComponent)){
                        tPortList.add(new TaskPortAvail(m_xmlNodeList, comp, portMap));
                    } else {
                        VerificationUtil.traceAndLog("Not adding port"
                                +" check for component "+comp
                                +" as the required network type "+netWorkTypeForComponent
                                +" was not classified in network information");
                    }
                } else if(netWorkTypeForComponent==NetworkType.ALL) {
                    // ALL needs no network classification, so these components are added whether
                    // or not discovery succeeded.
                    tPortList.add(new TaskPortAvail(m_xmlNodeList, comp, portMap));
                }
            }
        }
        return tPortList;
    }

    /**
     * Builds the physical memory task, or returns null when neither the XML nor the profile
     * defines the constraint. A non-empty profile PHYSICAL_MEMORY map replaces the XML map as a
     * whole, so no attribute missing from it is taken from the XML.
     */
    private TaskPhysicalMemory createTaskPhysicalMemory(CDMMemoryConstraints cdmMC)
        throws XmlParserException
    {
        HashMap pmem = cdmMC.getPhyMemory() ;
        
     // If there is any physical memory data defined in the CVU profile, use this data instead of the one defined in prereq xml and run the check
        if(m_prereqDataJson != null) { 
            HashMap<String, String> pmemInfoMapJson = (HashMap<String, String>) 
                                                       m_prereqDataJson.getMemoryProperties().get(CDMConstraintTypes.PHYSICAL_MEMORY);
            if(pmemInfoMapJson != null && pmemInfoMapJson.size() > 0) {
                Trace.out("Found PHYSICAL_MEMORY data inside CVU profile json file. Using this data to perform the check");
                pmem = pmemInfoMapJson;
            }
        }

    	if (pmem == null)
        {
            return null;
        }
        int relaxFactor= 0;
        // UNIT must be one of the known unit strings, otherwise getStorageUnits throws. A
        // non-numeric VALUE is reported as a bad VALUE of PHYSICAL_MEMORY. RIM is optional and
        // shares the unit, so value 8, rim 7 and unit GB give an 8 GB requirement with a 7 GB RIM
        // value.
        String value = (String)pmem.get(CDMConstraintTypes.VALUE);
        String rim = (String)pmem.get(CDMConstraintTypes.RIM);
        String units = (String)pmem.get(CDMConstraintTypes.UNIT);
        SeverityType severity = getSeverityAttributeValue((String)pmem.get(CDMConstraintTypes.SEVERITY));
        String relaxFactorPercent = (String)pmem.get(CDMConstraintTypes.RELAX_PERCENTAGE);        

        StorageUnit su = getStorageUnits(units);
        try
        {
            // A blank or missing relax percentage leaves the factor at 0.
            if(VerificationUtil.isStringGood(relaxFactorPercent)) {
                relaxFactor = Integer.parseInt(relaxFactorPercent);
            }
            TaskPhysicalMemory tpm = new TaskPhysicalMemory(
                                        new StorageSize(Double.parseDouble(value), su),
                                        relaxFactor);
            if (rim != null)
            {
                tpm.setRimValue(new StorageSize(Double.parseDouble(rim), su));
            }
            // Severity defaults to CRITICAL when the attribute is absent; see
            // getSeverityAttributeValue.
            tpm.setSeverity(severity);
            tpm.setNodeList(m_xmlNodeList);

            return tpm;
        }
        catch (NumberFormatException nfe)
        {
            String[] msgParams = {value, CDMConstraintTypes.VALUE, CDMConstraintTypes.PHYSICAL_MEMORY};
            String msg = s_msgBundle.getMessage("1095", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg, nfe);
        }
    }

    /**
     * Same construction as the physical memory task, using the AVAILABLE_MEMORY constraint and
     * profile entry. Here too a non-empty profile map replaces the XML map entirely.
     */
    private TaskAvailableMemory createTaskAvailableMemory(CDMMemoryConstraints cdmMC)
        throws XmlParserException
    {
        HashMap amem = cdmMC.getAvailMemory() ;
        
     // If there is any available memory data defined in the CVU profile, use this data instead of the one defined in prereq xml and run the check.
        if(m_prereqDataJson != null) { 
            HashMap<String, String> amemInfoMapJson = (HashMap<String, String>) 
                                                       m_prereqDataJson.getMemoryProperties().get(CDMConstraintTypes.AVAILABLE_MEMORY);
            if(amemInfoMapJson != null && amemInfoMapJson.size() > 0) {
                Trace.out("Found AVAILABLE_MEMORY data inside CVU profile json file. Using this data to perform the check");
                amem = amemInfoMapJson;
            }
        }

    	if (amem == null)
        {
            return null;
        }
        int relaxFactor= 0;
        String value = (String)amem.get(CDMConstraintTypes.VALUE);
        String rim = (String)amem.get(CDMConstraintTypes.RIM);
        String units = (String)amem.get(CDMConstraintTypes.UNIT);
        StorageUnit su = getStorageUnits(units);
        SeverityType severity = getSeverityAttributeValue((String)amem.get(CDMConstraintTypes.SEVERITY));
        String relaxFactorPercent = (String)amem.get(CDMConstraintTypes.RELAX_PERCENTAGE);        
        
        try
        {
            if(VerificationUtil.isStringGood(relaxFactorPercent)) {
                relaxFactor = Integer.parseInt(relaxFactorPercent);
            }
            TaskAvailableMemory tam = new TaskAvailableMemory(
                                        new StorageSize(Double.parseDouble(value), su),
                                        relaxFactor);
            if (rim != null)
            {
                tam.setRimValue(new StorageSize(Double.parseDouble(rim), su));
            }
            tam.setSeverity(severity);
            tam.setNodeList(m_xmlNodeList);

            return tam;
        }
        catch (NumberFormatException nfe)
        {
            String[] msgParams = {value, CDMConstraintTypes.VALUE, CDMConstraintTypes.AVAILABLE_MEMORY};
            String msg = s_msgBundle.getMessage("1095", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg, nfe);
        }
    }

    /**
     * Builds the swap size task from either a single-value constraint or a list of steps. A single
     * value, from the XML or the profile, wins when present, and the step list is consulted only
     * otherwise. AIX partitions get no swap task at all.
     */
    private TaskSwapSize createTaskSwapSize(CDMMemoryConstraints cdmMC)
        throws XmlParserException
    {
        if(VerificationUtil.isAIXPartitionEnvironment()){
            Trace.out( "Swapsize check does not apply to AIX partitions.");
            return null;
        }
        
        int relaxFactor= 0;
        String value;
    	HashMap swapMem = cdmMC.getSwapMemory();
        
     // If there is any swap memory data defined in the CVU profile, use this data instead of the one defined in prereq xml and run the check
        if(m_prereqDataJson != null) { 
            HashMap<String, String> swapMemInfoMapJson = (HashMap<String, String>) 
                                                       m_prereqDataJson.getMemoryProperties().get(CDMConstraintTypes.SWAP_SIZE);
            if(swapMemInfoMapJson != null && swapMemInfoMapJson.size() > 0) {
                Trace.out("Found SWAP_SIZE data inside CVU profile json file. Using this data to perform the check");
                swapMem = swapMemInfoMapJson;
            }
        }

        // Single-value form: VALUE and UNIT define the requirement and RIM shares that unit. The
        // optional minimum and maximum each carry their own unit attribute, so a 2 GB minimum can
        // sit beside a requirement given in MB.
        if (swapMem != null)
        {
        	value = (String)swapMem.get(CDMConstraintTypes.VALUE);
        	String rim = (String)swapMem.get(CDMConstraintTypes.RIM);
        	String units = (String)swapMem.get(CDMConstraintTypes.UNIT);
        	String minValue = (String)swapMem.get(CDMConstraintTypes.MIN_VALUE);
        	String minUnits = (String)swapMem.get(CDMConstraintTypes.MIN_UNIT);
        	String maxValue = (String)swapMem.get(CDMConstraintTypes.MAX_VALUE);
        	String maxUnits = (String)swapMem.get(CDMConstraintTypes.MAX_UNIT);
        	SeverityType severity = getSeverityAttributeValue((String)swapMem.get(CDMConstraintTypes.SEVERITY));
        	String relaxFactorPercent = (String)swapMem.get(CDMConstraintTypes.RELAX_PERCENTAGE);        

        	StorageUnit su = getStorageUnits(units);

        	try
        	{
        		if(VerificationUtil.isStringGood(relaxFactorPercent)) {
        			relaxFactor = Integer.parseInt(relaxFactorPercent);
        		}
        		// Any NumberFormatException in this block, including one from the RIM, minimum or
        		// maximum values, is reported with the VALUE text as a bad SWAP_SIZE value.
        		TaskSwapSize tss = new TaskSwapSize(
        				new StorageSize(Double.parseDouble(value), su),
        				relaxFactor);
        		tss.setSeverity(severity);
        		tss.setNodeList(m_xmlNodeList);

        		if (rim != null)
        		{
        			tss.setRimValue(new StorageSize(Double.parseDouble(rim), su));
        		}

        		if (minValue != null)
        		{
        			tss.setMinSwapSize(new StorageSize(Double.parseDouble(minValue), getStorageUnits(minUnits)));
        		}

        		if (maxValue != null)
        		{
        			tss.setMaxSwapSize(new StorageSize(Double.parseDouble(maxValue), getStorageUnits(maxUnits)));
        		}

        		return tss;
        	}
        	catch (NumberFormatException nfe)
        	{
        		String[] msgParams = {value, CDMConstraintTypes.VALUE, CDMConstraintTypes.SWAP_SIZE};
        		String msg = s_msgBundle.getMessage("1095", false, msgParams);
        		Trace.out(msg);
        		throw new XmlParserException(msg, nfe);
        	}
        }
    	    	
    	
    	// Step form. The first step supplies the task's name, severity, relax factor and bounds,
    	// and then every step, the first included, is added as a range step.
    	Vector<HashMap<String,String>> swapElems = cdmMC.getSwapMemorySteps();
        if (swapElems == null)
        {
            return null;
        }

        TaskSwapSize tss = null;
        for (int i = 0; i < swapElems.size(); i++)
        {
            HashMap<String,String> swapElem = swapElems.elementAt(i);
            // Only the first step builds the task. Severity, relax, minimum and maximum attributes
            // on later steps are ignored; only their ranges are used.
            if (tss == null)
            {
            	SeverityType severity = getSeverityAttributeValue(swapElem.get(CDMConstraintTypes.SEVERITY));
            	String relaxFactorPercent = swapElem.get(CDMConstraintTypes.RELAX_PERCENTAGE);
            	if(VerificationUtil.isStringGood(relaxFactorPercent)) {
        			relaxFactor = Integer.parseInt(relaxFactorPercent);
        		}
                tss = new TaskSwapSize(swapElem.get(CDMConstraintTypes.NAME),relaxFactor);
                tss.setSeverity(severity);
                tss.setNodeList(m_xmlNodeList);
                String minValue = swapElem.get(CDMConstraintTypes.MIN_VALUE);
                String minUnits = swapElem.get(CDMConstraintTypes.MIN_UNIT);
                String maxValue = swapElem.get(CDMConstraintTypes.MAX_VALUE);
                String maxUnits = swapElem.get(CDMConstraintTypes.MAX_UNIT);

                if (minValue != null)
                {
                    tss.setMinSwapSize(new StorageSize(Double.parseDouble(minValue), getStorageUnits(minUnits)));
                }

                if (maxValue != null)
                {
                    tss.setMaxSwapSize(new StorageSize(Double.parseDouble(maxValue), getStorageUnits(maxUnits)));
                }
            }

            // Runs for every step, so the first step's range is registered too.
            addTaskSwapSizeStep(swapElem, tss);
        }

        // An empty step vector leaves tss null, which is reported as an XmlParserException naming
        // SWAP_SIZE.
        if (tss == null)
        {
            String[] msgParams = {CDMConstraintTypes.SWAP_SIZE};
            String msg = s_msgBundle.getMessage("1110", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        return tss;
    }

    /**
     * Adds one step to a swap task. The step's range attributes are read in the step's own unit,
     * turned into a storage-size range and registered with the step's multiple. Parse errors,
     * range conflicts and rejected steps all become XmlParserException.
     */
    private void addTaskSwapSizeStep(HashMap<String,String> swapElem, TaskSwapSize tss)
        throws XmlParserException
    {
        String paramName = swapElem.get(CDMConstraintTypes.NAME);
        String units = (String)swapElem.get(CDMConstraintTypes.UNIT);
        StorageUnit su = getStorageUnits(units);

        // Storage-size range. manipulateRange accepts either VALUE alone, or at most one lower and
        // one upper bound.
        RangeOfValue r = new RangeOfValue(RangeType.STORAGE_SIZE);

        StorageSize valueSS = null;
        StorageSize atleastSS = null;
        StorageSize atmostSS = null;
        StorageSize gthanSS = null;
        StorageSize lthanSS = null;


        String value = (String)swapElem.get(CDMConstraintTypes.VALUE);
        String atleast = (String)swapElem.get(CDMConstraintTypes.ATLEAST);
        String atmost = (String)swapElem.get(CDMConstraintTypes.ATMOST);
        String gthan = (String)swapElem.get(CDMConstraintTypes.GREATER_THAN);
        String lthan = (String)swapElem.get(CDMConstraintTypes.LESS_THAN);

        try
        {
            // Each present attribute is parsed in the step unit; for example, atleast 4 with unit
            // GB becomes a 4 GB lower bound.
            if (value != null)
            {
                valueSS = new StorageSize(Double.parseDouble(value), su);
            }

            if (atleast != null)
            {
                atleastSS = new StorageSize(Double.parseDouble(atleast), su);
            }

            if (atmost != null)
            {
                atmostSS = new StorageSize(Double.parseDouble(atmost), su);
            }

            if (gthan != null)
            {
                gthanSS = new StorageSize(Double.parseDouble(gthan), su);
            }

            if (lthan != null)
            {
                lthanSS = new StorageSize(Double.parseDouble(lthan), su);
            }
        }
        catch(NumberFormatException e)
        {
            throw new XmlParserException(e.getMessage(), e);
        }

        try
        {
            manipulateRange(r, valueSS, atleastSS, atmostSS, gthanSS, lthanSS, false);
        }
        catch(InvalidRangeManipulationException e)
        {
            throw new XmlParserException(e.getMessage(), e);
        }

        // MULTIPLE must parse as a float. A value that does not is reported with the bad text and
        // the MULTIPLE and STEP attribute names.
        String multiple = swapElem.get(CDMConstraintTypes.MULTIPLE);
        Float multipleF;

        try
        {
            multipleF = Float.parseFloat(multiple);
        }
        catch (NumberFormatException nfe)
        {
            String[] msgParams = {multiple, CDMConstraintTypes.MULTIPLE, CDMConstraintTypes.STEP};
            String msg = s_msgBundle.getMessage("1097", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg, nfe);
        }

        try
        {
            // addStep receives the unit and multiple alongside the range; its own exception is
            // rewrapped so callers see only XmlParserException.
            tss.addStep(paramName, r, su, multipleF);
        }
        catch (InvalidStepException ise)
        {
            throw new XmlParserException(ise.getMessage(), ise);
        }
    }

    /**
     * Collects every install location from all space constraint elements into one free space
     * container, or returns null when there are none.
     */
    private TaskContainerFreeSpace createTaskContainerFreeSpace(CDMSystem cdmSystem) throws XmlParserException
    {
        if (Trace.isLevelEnabled(2)) Trace.out("Entry");

        Vector<CDMSpaceConstraints> cdmSCList = cdmSystem.getCDMSpaceConstraints();
        if (cdmSCList.size() == 0)
        {
            return null;
        }

        TaskContainerFreeSpace tcfs = new TaskContainerFreeSpace(m_xmlNodeList);
        for (int i = 0; i < cdmSCList.size(); i++)
        {
            CDMSpaceConstraints cdmSC = cdmSCList.elementAt(i);
            addFreeSpaceLoc(cdmSC, tcfs);
        }

        // Runs once, after every space element has added its locations.
        tcfs.generateTaskFreeSpaceList();
        if (Trace.isLevelEnabled(2)) Trace.out("Exit");
        return tcfs;
    }

    /**
     * Adds each install location of one space element to the container. CHM_OS is first folded
     * into CRS_HOME, and then profile space entries are merged in. Each location is resolved from
     * either a variable or a literal path, and its size, RIM, temp flag, severity and relax factor
     * are passed on.
     */
    private void addFreeSpaceLoc(CDMSpaceConstraints cdmSC, TaskContainerFreeSpace tcfs)
        throws XmlParserException
    {
        int relaxFactor =0;
        if (Trace.isLevelEnabled(2)) Trace.out("Entry");

        // Must run before the locations are read, because it removes the CHM_OS entry that would
        // otherwise be handled as a location of its own.
        updateSpaceReqForCHMOS(cdmSC);
        
        Hashtable<String, HashMap> installLocs = cdmSC.getInstallLocations();
        if(m_prereqDataJson != null) { 
            HashMap<String, HashMap> spaceInfoMapJson = m_prereqDataJson.getSpaceProperties();
            if(spaceInfoMapJson != null && spaceInfoMapJson.size() > 0) {
                Trace.out("Found space constraints data inside CVU profile json file. Merge this data to prereq xml data and perform");
                // putAll writes into the space element's own table, replacing XML locations with
                // the same name. With several space elements, the profile locations are merged
                // into each of them.
                installLocs.putAll(spaceInfoMapJson);
            }
        }
        Iterator<HashMap> iter = installLocs.values().iterator();

        // The loop count is the table size, and the iterator supplies each location map in step
        // with it.
        for (int i = 0; i < installLocs.size(); i++)
        {
            HashMap installLoc = iter.next();

            String sUnits = (String)installLoc.get(CDMConstraintTypes.UNIT);
            String sTemp = (String)installLoc.get(CDMConstraintTypes.TEMP);
            String sSize = (String)installLoc.get(CDMConstraintTypes.SIZE);
            String rim = (String)installLoc.get(CDMConstraintTypes.RIM);
            String sVar = (String)installLoc.get(CDMConstraintTypes.VAR);
            String sVal = (String)installLoc.get(CDMConstraintTypes.VALUE);
            SeverityType severity = getSeverityAttributeValue((String)installLoc.get(CDMConstraintTypes.SEVERITY));
            String relaxFactorPercent = (String)installLoc.get(CDMConstraintTypes.RELAX_PERCENTAGE);        
            // The relax factor is reset per location, so one location's percentage cannot carry
            // over to the next.
            relaxFactor = 0;
            if(VerificationUtil.isStringGood(relaxFactorPercent)) {
                relaxFactor = Integer.parseInt(relaxFactorPercent);
            }

            StorageUnit su = getStorageUnits(sUnits);
            String loc = null;
            // A location may name a variable or give a literal value, but not both; both non-empty
            // throws. A variable that resolves to nothing skips the location.
            if (sVar != null && !sVar.equals("") && sVal != null && !sVal.equals(""))
            {
                String[] msgParams = {CDMConstraintTypes.LOC};
                String msg = s_msgBundle.getMessage("1109", false, msgParams);
                Trace.out(msg);
                throw new XmlParserException(msg);
            }
            else if (sVar != null)
            {
                loc = CVUVariables.getValue(sVar);
                if (!VerificationUtil.isStringGood(loc))
                {
                    if (Trace.isLevelEnabled(1))
                        Trace.out("Value for variable " + sVar +
                                  " returned null, skipping loc tag.");

                    continue;
                }

                // During upgrade, skip the space check for a CRS home that already exists.
                if (VerificationUtil.isUpgrade() &&
                    sVar.equalsIgnoreCase(CVUVariableConstants.CRS_HOME.toString()))
                {
                    // Only the CRS_HOME variable is affected, matched case-insensitively; a CRS
                    // home path that does not exist yet is still checked.
                    File crsHomePath = new File(loc);
                    if (crsHomePath.exists())
                    {
                        Trace.out("Skipping the free space check for"+
                                " an existing/configured CRS home ("+ loc +")"+
                                " during upgrade.");
                        continue;
                    }
                }
            }
            else if (sVal != null)
            {
                loc = sVal;
            }

            try
            {
                // SIZE must be numeric, otherwise it is reported as a bad SIZE of SPACE. A blank
                // RIM defaults to the size, and a non-numeric RIM is reported on its own.
                Double sSizeDbl = new Double(sSize);

                Double rimSizeDbl = sSizeDbl;

                if (VerificationUtil.isStringGood(rim)) {
                    try{
                        rimSizeDbl = new Double(rim);
                    } catch (NumberFormatException rnfe) {
                        String[] msgParams = {rim, CDMConstraintTypes.RIM, CDMConstraintTypes.SPACE};
                        String msg = s_msgBundle.getMessage("1097", false, msgParams);
                        Trace.out(msg);
                        throw new XmlParserException(msg, rnfe);
                    }
                }
                // Size and RIM use the same unit; TEMP goes through Boolean.parseBoolean, so a
                // missing or non-true value means false.
                tcfs.addPathDetails(loc,
                                    new StorageSize(sSizeDbl.doubleValue(), su),
                                    new StorageSize(rimSizeDbl.doubleValue(), su),
                                    Boolean.parseBoolean(sTemp),
                                    severity,
                                    relaxFactor);
            }
            catch (NumberFormatException nfe)
            {
                String[] msgParams = {sSize, CDMConstraintTypes.SIZE, CDMConstraintTypes.SPACE};
                String msg = s_msgBundle.getMessage("1097", false, msgParams);
                Trace.out(msg);
                throw new XmlParserException(msg, nfe);
            }
        }

        if (Trace.isLevelEnabled(2)) Trace.out("Exit");
    }

    //Adding CRS_HOME + (CHM_OS X NUMBER OF NODES) space requirements.
    private void updateSpaceReqForCHMOS(CDMSpaceConstraints cdmSC) throws XmlParserException {

        // Runs only when both CRS_HOME and CHM_OS locations exist. The node count is the static
        // node list length, or 1 when that list is unavailable or empty, raised to the length of
        // m_xmlNodeList when that is larger. For example, a 3-node static list and 5 requested
        // nodes give 5.
        if(cdmSC.hasInstallLocation("CRS_HOME") && cdmSC.hasInstallLocation("CHM_OS")){

            int numOfNodes = 1;
            try {
                String[] nodeList = VerificationUtil.getStaticNodelist();
                if(nodeList!=null && nodeList.length>0)
                    numOfNodes = nodeList.length;
            } catch (NodelistNotFoundException e) {
                Trace.out(5,"Failed to retrieve static nodeList ERROR Details - "+e.getMessage());
            } 
            if(m_xmlNodeList!=null && numOfNodes<m_xmlNodeList.length)
                numOfNodes = m_xmlNodeList.length;

            HashMap crsHomeSpaceDetails = cdmSC.getInstallLocation("CRS_HOME");
            String crsHomeUnits = (String)crsHomeSpaceDetails.get(CDMConstraintTypes.UNIT);
            String crsHomeSize = (String)crsHomeSpaceDetails.get(CDMConstraintTypes.SIZE);
            StorageUnit crsHomesu = getStorageUnits(crsHomeUnits);
            // Both sizes must be numeric here, and both units must be known unit strings.
            Double crsHomeSizeDbl = new Double(crsHomeSize);
            StorageSize crsHomeStorageSize = new StorageSize(crsHomeSizeDbl.doubleValue(), crsHomesu);

            HashMap chmOsSpaceDetails = cdmSC.getInstallLocation("CHM_OS");
            String chmOsUnits = (String)chmOsSpaceDetails.get(CDMConstraintTypes.UNIT);
            String chmOsSize = (String)chmOsSpaceDetails.get(CDMConstraintTypes.SIZE);
            StorageUnit chmOssu = getStorageUnits(chmOsUnits);
            Double chmOsSizeDbl = new Double(chmOsSize);
            StorageSize chmOsStorageSize = new StorageSize(chmOsSizeDbl.doubleValue(), chmOssu);

            // The total starts at zero MB. The CHM_OS size is added once per node and the CRS_HOME
            // size once, and the result is read back in CRS_HOME's unit. With CRS_HOME 10 GB,
            // CHM_OS 1 GB and 4 nodes, this is 4 times 1 plus 10, written as 14.0.
            StorageSize totalChmOsReqSize = new StorageSize(0.0,StorageUnit.MBYTE);
            for(int i = 0; i<numOfNodes;i++){
                totalChmOsReqSize.add(chmOsStorageSize);
            }
            totalChmOsReqSize.add(crsHomeStorageSize);
            String finalSize = Double.toString(totalChmOsReqSize.sizeIn(crsHomesu));

            // Both entries are replaced by a single CRS_HOME entry that carries the combined size
            // and keeps CRS_HOME's value, temp flag, unit, severity and relax percentage.
            cdmSC.removeInstallLocation("CRS_HOME");
            cdmSC.removeInstallLocation("CHM_OS");
            cdmSC.addInstallLocation("CRS_HOME",(String)crsHomeSpaceDetails.get(CDMConstraintTypes.VALUE),
                    (String)crsHomeSpaceDetails.get(CDMConstraintTypes.TEMP), finalSize,
                    null,
                    (String)crsHomeSpaceDetails.get(CDMConstraintTypes.UNIT),
                    (String)crsHomeSpaceDetails.get(CDMConstraintTypes.SEVERITY),
                    (String)crsHomeSpaceDetails.get(CDMConstraintTypes.RELAX_PERCENTAGE));
        }
    }

    /**
     * Returns one user existence task per distinct user name. Profile users are appended to the
     * XML constraint vector itself. When a name repeats, only its first occurrence counts,
     * including that occurrence's severity.
     */
    private List<TaskUserExistence> createTaskUserExistence(CDMUserGroups cdmUG) throws XmlParserException
    {
    	Vector<HashMap<String,String>> users = cdmUG.getUserConstraints();
        if(m_prereqDataJson != null) { 
            HashMap<String,Object> userInfoMapJson = m_prereqDataJson.getUserProperties();
            if(userInfoMapJson != null && userInfoMapJson.size() > 0) {
                Trace.out("Found user constraints data inside CVU profile json file. Merge this data with existing prereq xml data");

                for(Object userInfo : userInfoMapJson.values()) {
                    users.add((HashMap<String, String>)userInfo);
                }
            }
        }
        List<String> usrList = new ArrayList<String>();
        List<TaskUserExistence> tuelist = new ArrayList<TaskUserExistence>();
        for (int i = 0; i < users.size(); i++)
        {
            HashMap<String, String> userMap = users.elementAt(i);
            SeverityType severity = getSeverityAttributeValue((String)userMap.get(CDMConstraintTypes.SEVERITY));
            String user = (String)userMap.get(CDMConstraintTypes.USER_VALUE);

            // Name comparison is case-sensitive, so differently cased names each get a task.
            if(!usrList.contains(user)) {
                usrList.add(user);
                TaskUserExistence tue = TaskUserExistence.generate(user, m_xmlNodeList);
                tue.setSeverity(severity);
                tuelist.add(tue);
            }
        }

        return tuelist;
    }

    /**
     * Returns one group existence task per distinct, non-blank group name. The names come from the
     * XML group constraints plus the profile groups appended to that same vector, and the first
     * occurrence of a name sets its severity.
     */
    private List<Task> createTaskGroupExistence(CDMUserGroups cdmUG) throws XmlParserException
    {
    	Vector<HashMap<String,String>> groups = cdmUG.getGroupConstraints();
    	List<String> grpList = new ArrayList<String>();
        if(m_prereqDataJson != null) { 
            HashMap<String,Object> groupInfoMapJson = m_prereqDataJson.getGroupProperties();
            if(groupInfoMapJson != null && groupInfoMapJson.size() > 0) {
                Trace.out("Found group constraints data inside CVU profile json file. Merge this data with existing prereq xml data");

                for(Object groupInfo : groupInfoMapJson.values()) {
                    groups.add((HashMap<String, String>)groupInfo);
                }
            }
        }
        TaskGroupExistence[] tgeList = new TaskGroupExistence[groups.size()];
        List<Task> retTasks = new Vector<Task>();

        for (int i = 0; i < groups.size(); i++)
        {
            HashMap<String, String> groupMap = groups.elementAt(i);
            String group = (String)groupMap.get(CDMConstraintTypes.GROUP_VALUE);
            SeverityType severity = getSeverityAttributeValue(
                    (String)groupMap.get(CDMConstraintTypes.SEVERITY));

            // Blank or missing group names are skipped before the duplicate check.
            if (!VerificationUtil.isStringGood(group)){
            	continue;
            }

            if(!grpList.contains(group)) {
                grpList.add(group);
                tgeList[i] = TaskGroupExistence.generate(group, m_xmlNodeList);
                tgeList[i].setSeverity(severity);
                retTasks.add(tgeList[i]);
            }
            
        }

        return retTasks;
    }

    /**
     * One membership task per user/group pair entry, with no deduplication and no profile merge.
     * ACTIVE goes through Boolean.parseBoolean, so only a case-insensitive true enables it and a
     * missing attribute means false.
     */
    private List<Task> createTaskGroupMembership(CDMUserGroups cdmUG)
        throws XmlParserException
    {
        Vector<HashMap<String,String>> groups = cdmUG.getUserGroups();
        TaskGroupMembership[] tgmList = new TaskGroupMembership[groups.size()];
        List<Task> retTasks = new Vector<Task>();
        for (int i = 0; i < groups.size(); i++)
        {
            HashMap<String, String> groupMap = groups.elementAt(i);
            String user = (String)groupMap.get(CDMConstraintTypes.USER_VALUE);
            String group = (String)groupMap.get(CDMConstraintTypes.GROUP_VALUE);
            SeverityType severity = getSeverityAttributeValue(
                            (String)groupMap.get(CDMConstraintTypes.SEVERITY));
            String active = (String)groupMap.get(CDMConstraintTypes.ACTIVE);

            tgmList[i] = TaskGroupMembership.generate(user, group,
                    Boolean.parseBoolean(active), m_xmlNodeList);
            tgmList[i].setSeverity(severity);

            retTasks.add(tgmList[i]);
        }

        return retTasks;
    }

    /**
     * Returns null when the system has no run level check.
     */
    private TaskRunLevel createTaskRunLevel(CDMSystem cdmSystem)
        throws XmlParserException
    {
        HashMap runLevel = cdmSystem.getRunLevelCheck();

        if (runLevel == null)
        {
            return null;
        }

        // VALUE holds the list of accepted run levels as integers, already converted by the
        // parser.
        List<Integer> runLevels = (List<Integer>)runLevel.get(CDMConstraintTypes.VALUE);
        SeverityType severity = getSeverityAttributeValue(
                            (String)runLevel.get(CDMConstraintTypes.SEVERITY));
        TaskRunLevel trl = new TaskRunLevel(runLevels);
        trl.setSeverity(severity);
        trl.setNodeList(m_xmlNodeList);

        return trl;
    }
    
    /**
     * Builds up to six shell limit tasks, hard then soft, for each of maximum file descriptors,
     * maximum user processes and stack size. Each task gets a default expected limit and a list of
     * per-shell limits. A task is kept only when isLimitApplicable reports that it applies to the
     * login shells on the nodes.
     */
    private TaskShellLimits[] createTaskShellLimits(CDMShellLimitChecks cdmSlc) throws XmlParserException {
    	
    	List<ShellLimitData> fdSoftLimits = cdmSlc.getSoftFileDescriptorLimits();
    	List<ShellLimitData> fdHardLimits = cdmSlc.getHardFileDescriptorLimits();
    	
    	List<ShellLimitData> mpSoftLimits = cdmSlc.getSoftMaxProcessLimits();
    	List<ShellLimitData> mpHardLimits = cdmSlc.getHardMaxProcessLimits();

    	List<ShellLimitData> stackSoftLimits = cdmSlc.getSoftStackLimits();
    	List<ShellLimitData> stackHardLimits = cdmSlc.getHardStackLimits();

    	ShellLimitValue defaultExpectedFileDescSoft = cdmSlc.getDefaultExpectedFileDescLimits(ShellLimitType.SOFT);
    	ShellLimitValue defaultExpectedFileDescHard = cdmSlc.getDefaultExpectedFileDescLimits(ShellLimitType.HARD);

    	ShellLimitValue defaultExpectedMaxProcSoft = cdmSlc.getDefaultExpectedMaxProcLimits(ShellLimitType.SOFT);
    	ShellLimitValue defaultExpectedMaxProccHard = cdmSlc.getDefaultExpectedMaxProcLimits(ShellLimitType.HARD);

    	ShellLimitValue defaultExpectedStackSoft = cdmSlc.getDefaultExpectedStackLimits(ShellLimitType.SOFT);
    	ShellLimitValue defaultExpectedStackHard = cdmSlc.getDefaultExpectedStackLimits(ShellLimitType.HARD);

    	// Profile keys are the resource item name joined with the limit type string. Each of the
    	// six lookups is independent, so a profile may override only some resource and limit pairs
    	// and leave the rest to the XML.
    	if(m_prereqDataJson != null) {
    		HashMap<String,Object>  shellLimitsInfoJson = m_prereqDataJson.getShellProperties();
    		if(shellLimitsInfoJson != null && shellLimitsInfoJson.size() > 0) {
    			Trace.out("Found shell limit data inside CVU profile json."
    					+ "Use this data to override existing prereq xml data");

    			String fdResName = ShellResourceType.MAX_FILEDESC.getItemName();
    			ShellLimitValue fdSoftValue = (ShellLimitValue)shellLimitsInfoJson.get(fdResName + ShellLimitType.SOFT.toString());
    			if(fdSoftValue != null) {
    				defaultExpectedFileDescSoft = fdSoftValue;

    				/* override the data for soft limits since there is data present in profile json.
    				 * So there is no need of soft limits from the prereq xml, just by using except-list and 
    				 * default expected limit from profile json will work.
    				 */
    				fdSoftLimits = new ArrayList<ShellLimitData>();
    			}
    			ShellLimitValue fdHardValue = (ShellLimitValue)shellLimitsInfoJson.get(fdResName + ShellLimitType.HARD.toString());
    			if(fdHardValue != null) {
    				defaultExpectedFileDescHard = fdHardValue;
    				
    				/* override the data for hard limits since there is data present in profile json.
    				 * So there is no need of hard limits from the prereq xml, just by using except-list and 
    				 * default expected limit from profile json will work.
    				 */
    				fdHardLimits = new ArrayList<ShellLimitData>();
    			}
    			String procResName = ShellResourceType.MAX_PROC.getItemName();
    			ShellLimitValue procSoftValue = (ShellLimitValue)shellLimitsInfoJson.get(procResName + ShellLimitType.SOFT.toString());
    			if(procSoftValue != null) {
    				defaultExpectedMaxProcSoft = procSoftValue;
    				
    				/* override the data for soft limits since there is data present in profile json.
    				 * So there is no need of soft limits from the prereq xml, just by using except-list and 
    				 * default expected limit from profile json will work.
    				 */
    				mpSoftLimits = new ArrayList<ShellLimitData>();
    			}
    			ShellLimitValue procHardValue = (ShellLimitValue)shellLimitsInfoJson.get(procResName + ShellLimitType.HARD.toString());
    			if(procHardValue != null) {
    				defaultExpectedMaxProccHard = procHardValue;
    				
    				/* override the data for hard limits since there is data present in profile json.
    				 * So there is no need of hard limits from the prereq xml, just by using except-list and 
    				 * default expected limit from profile json will work.
    				 */
    				mpHardLimits = new ArrayList<ShellLimitData>();
    			}
    			String stackResName = ShellResourceType.MAX_STACK_SIZE.getItemName();
    			ShellLimitValue stackSoftValue = (ShellLimitValue)shellLimitsInfoJson.get(stackResName + ShellLimitType.SOFT.toString());
    			if(stackSoftValue != null) {
    				defaultExpectedStackSoft = stackSoftValue;
    				
    				/* override the data for soft limits since there is data present in profile json.
    				 * So there is no need of soft limits from the prereq xml, just by using except-list and 
    				 * default expected limit from profile json will work.
    				 */
    				stackSoftLimits = new ArrayList<ShellLimitData>();
    			}
    			ShellLimitValue stackHardValue = (ShellLimitValue)shellLimitsInfoJson.get(stackResName + ShellLimitType.HARD.toString());
    			if(stackHardValue != null) {
    				defaultExpectedStackHard = stackHardValue;
    				
    				/* override the data for hard limits since there is data present in profile json.
    				 * So there is no need of hard limits from the prereq xml, just by using except-list and 
    				 * default expected limit from profile json will work.
    				 */
    				stackHardLimits = new ArrayList<ShellLimitData>();
    			}
    		}
    	}
    	// One variable is reused for each of the six candidates; only candidates that pass
    	// isLimitApplicable reach the list.
    	TaskShellLimits task = null;
    	List<TaskShellLimits> tslList = new ArrayList<TaskShellLimits>();
    	
    	// HARD LIMIT -> MAX FILE DESCRIPTORS
    	if(fdHardLimits!=null) {
    		Trace.out("Checking if Task shell Limit for Hard Limit - Maximum File Descriptors"
    				+ " is applicable for login shell on current set of nodes");
    		task = new TaskShellLimits(m_xmlNodeList, ShellLimitType.HARD, ShellResourceType.MAX_FILEDESC, defaultExpectedFileDescHard, fdHardLimits);
    		task.setNodeList(m_xmlNodeList);

    		//Add the task to the List only if the limit is applicable for clusterwide common login shell
    		if(task.isLimitApplicable()) {
    			Trace.out("Adding the task as applicable login shell for "
    					+ "Hard Limit - Maximum File Descriptors was found on one or more nodes");
    			tslList.add(task);
    		}else {
    			Trace.out("Not adding Task shell Limit for Hard Limit - Maximum File Descriptors"
    					+ " as there is no default limit available for the login shell(s) on nodes.");
    		}
    	}
    	// SOFT LIMIT -> FILE DESCRIPTORS
    	if(fdSoftLimits!=null) { 
    		/* For soft limit - default limit value for clusterwide common login shell 
			 * may not be available on some nodes */
    		Trace.out("Checking if Task shell Limit for Soft Limit - Maximum File Descriptors"
    				+ " is applicable for login shell on current set of nodes");
    		task = new TaskShellLimits(m_xmlNodeList, ShellLimitType.SOFT, ShellResourceType.MAX_FILEDESC, defaultExpectedFileDescSoft, fdSoftLimits);
    		task.setNodeList(m_xmlNodeList);

    		//Add the task to the List only if the limit is applicable for clusterwide common login shell
    		if(task.isLimitApplicable()) {
    			Trace.out("Adding the task as applicable login shell for "
    					+ "Soft Limit - Maximum File Descriptors was found on one or more nodes");
    			tslList.add(task);
    		}else {
    			Trace.out("Not adding Task shell Limit for Soft Limit - Maximum File Descriptors"
    					+ " as there is no default limit available for the login shell(s) on nodes.");
    		}
    	}
    	// HARD LIMIT -> MAX NO OF USER PROCESSES
    	if(mpHardLimits!=null) {
    		Trace.out("Checking if Task shell Limit for Hard Limit - Maximum user processes"
    				+ " is applicable for login shell on current set of nodes");
    		task = new TaskShellLimits(m_xmlNodeList, ShellLimitType.HARD, ShellResourceType.MAX_PROC, defaultExpectedMaxProccHard, mpHardLimits);
    		task.setNodeList(m_xmlNodeList);

    		//Add the task to the List only if the limit is applicable for clusterwide common login shell
    		if(task.isLimitApplicable()) {
    			Trace.out("Adding the task as applicable login shell for "
    					+ "Hard Limit - Maximum user processes was found on one or more nodes");
    			tslList.add(task);
    		}else {
    			Trace.out("Not adding Task shell Limit for Hard Limit - Maximum user processes"
    					+ " as there is no default limit available for the login shell(s) on nodes.");
    		}
    	}
    	// SOFT LIMIT -> NO OF USER PROCESSES
    	if(mpSoftLimits!=null) { 
    		/* For soft limit - default limit value for clusterwide common login shell 
			 * may not be available on some nodes */
    		Trace.out("Checking if Task shell Limit for Soft Limit - Maximum user processes"
    				+ " is applicable for login shell on current set of nodes");
    		task = new TaskShellLimits(m_xmlNodeList, ShellLimitType.SOFT, ShellResourceType.MAX_PROC, defaultExpectedMaxProcSoft, mpSoftLimits);
    		task.setNodeList(m_xmlNodeList);

    		//Add the task to the List only if the limit is applicable for clusterwide common login shell
    		if(task.isLimitApplicable()) {
    			Trace.out("Adding the task as applicable login shell for "
    					+ "Soft Limit - Maximum user processes was found on one or more nodes");
    			tslList.add(task);
    		}else {
    			Trace.out("Not adding Task shell Limit for Soft Limit - Maximum user processes"
    					+ " as there is no default limit available for the login shell(s) on nodes.");
    		}
    	}
    	// HARD LIMIT -> MAX STACK SIZE
    	if(stackHardLimits!=null) {
    		Trace.out("Checking if Task shell Limit for Hard Limit - Stack"
    				+ " is applicable for login shell on current set of nodes");
    		task = new TaskShellLimits(m_xmlNodeList, ShellLimitType.HARD, ShellResourceType.MAX_STACK_SIZE, defaultExpectedStackHard, stackHardLimits);
    		task.setNodeList(m_xmlNodeList);

    		//Add the task to the List only if the limit is applicable for clusterwide common login shell
    		if(task.isLimitApplicable()) {
    			Trace.out("Adding the task as applicable login shell for "
    					+ "Hard Limit - Stack was found on one or more nodes");
    			tslList.add(task);
    		}else {
    			Trace.out("Not adding Task shell Limit for Hard Limit - Stack"
    					+ " as there is no default limit available for the login shell(s) on nodes.");
    		}
    	}
    	// SOFT LIMIT -> STACK
    	if(stackSoftLimits!=null) { 
    		/* For soft limit - default limit value for clusterwide common login shell 
			 * may not be available on some nodes */
    		Trace.out("Checking if Task shell Limit for Soft Limit - Stack"
    				+ " is applicable for login shell on current set of nodes");
    		task = new TaskShellLimits(m_xmlNodeList, ShellLimitType.SOFT, ShellResourceType.MAX_STACK_SIZE, defaultExpectedStackSoft, stackSoftLimits);
    		task.setNodeList(m_xmlNodeList);

    		//Add the task to the List only if the limit is applicable for clusterwide common login shell
    		if(task.isLimitApplicable()) {
    			Trace.out("Adding the task as applicable login shell for "
    					+ "Soft Limit - Stack was found on one or more nodes");
    			tslList.add(task);
    		}else {
    			Trace.out("Not adding Task shell Limit for Soft Limit - Stack"
    					+ " as there is no default limit available for the login shell(s) on nodes.");
    		}
    	}
        // Returns an empty array when no limit applies.
        return tslList.toArray(new TaskShellLimits[0]);
    }

    /**
     * One process-alive task per entry, in entry order; entries are not deduplicated.
     */
    private TaskProcessAlive[] createTaskProcessAlive(CDMProcessChecks cdmProcessChecks)
        throws XmlParserException
    {
        Vector<HashMap> processChecks = cdmProcessChecks.getProcessChecks();
        TaskProcessAlive[] tpaList = new TaskProcessAlive[processChecks.size()];
        for (int i = 0; i < processChecks.size(); i++)
        {
            HashMap pc = processChecks.elementAt(i);
            String processName = (String)pc.get(CDMConstraintTypes.NAME);
            SeverityType severity = getSeverityAttributeValue(
                                        (String)pc.get(CDMConstraintTypes.SEVERITY));

            tpaList[i] = new TaskProcessAlive(processName);
            tpaList[i].setNodeList(m_xmlNodeList);
            tpaList[i].setSeverity(severity);
        }

        return tpaList;
    }

    /**
     * Returns null when the OS element lists no architectures; otherwise one task receives the
     * whole list.
     */
    private TaskArchitecture createTaskArchitecture(CDMOperatingSystem cdmOS)
        throws XmlParserException
    {
        HashMap<String,Object> kerAttrs = cdmOS.getArchitectureValues();
        List<String> osArchs =
            (List<String>)kerAttrs.get(CDMConstraintTypes.VALUE);
        SeverityType severity = getSeverityAttributeValue(
                                (String)kerAttrs.get(CDMConstraintTypes.SEVERITY));

        if (osArchs == null)
        {
            return null;
        }

        TaskArchitecture ta = new TaskArchitecture(osArchs);
        ta.setSeverity(severity);
        ta.setNodeList(m_xmlNodeList);


        return ta;
    }

    /**
     * One OS patch task per patch entry, each sharing m_xmlNodeList; an empty patch list gives an
     * empty array.
     */
    private TaskOSPatch[] createTaskOSPatches(CDMOperatingSystem cdmOS)
        throws XmlParserException
    {
        List<HashMap<String,String>> osPatchChecks = cdmOS.getOSPatches();
        TaskOSPatch[] tospList = new TaskOSPatch[osPatchChecks.size()];
        for (int i = 0; i < osPatchChecks.size(); i++)
        {
            HashMap<String, String> pc = osPatchChecks.get(i);
            String osPatch = pc.get(CDMConstraintTypes.VALUE);
            SeverityType severity = getSeverityAttributeValue(
                                    pc.get(CDMConstraintTypes.SEVERITY));

            tospList[i] = new TaskOSPatch(osPatch);
            tospList[i].setSeverity(severity);
            tospList[i].setNodeList(m_xmlNodeList);
        }

        return tospList;
    }

    /**
     * Deduplicates by patch identifier. When the same patch appears more than once, the last
     * entry's home and severity win, and entries without a VALUE are dropped. For example, entries
     * (p1, homeA) and (p1, homeB) produce one task for p1 in homeB. Task order follows HashMap
     * iteration, not document order.
     */
    private TaskOraclePatch[] createHomeTaskOraclePatches(VerificationType vType, List<HashMap<String,String>> oraclePatchChecks)
    throws XmlParserException
    {
        HashMap<String,String> oraclePatches = new HashMap<String, String>();
        HashMap<String,SeverityType> patchSeverity = new HashMap<String,SeverityType>();
        // Find distinct patches
        for(int i = 0; i < oraclePatchChecks.size(); i++)
        {
            HashMap<String, String> pc = oraclePatchChecks.get(i);
            String oraclePatch = pc.get(CDMConstraintTypes.VALUE);
            String home = pc.get(CDMConstraintTypes.HOME);
            SeverityType severity = getSeverityAttributeValue(
                                    pc.get(CDMConstraintTypes.SEVERITY));
            if (oraclePatch != null)
            {
                oraclePatches.put(oraclePatch, home);
                patchSeverity.put(oraclePatch, severity);
            }
        }
        TaskOraclePatch[] topList = new TaskOraclePatch[oraclePatches.size()];
        int j = 0;
        for (String oraclePatch : oraclePatches.keySet())
        {
            String home = oraclePatches.get(oraclePatch);
            SeverityType severity = patchSeverity.get(oraclePatch);
            
            topList[j] = new TaskOraclePatch(vType, home, oraclePatch);
            // In the CVU test or development environment, every such patch task is set to
            // IGNORABLE, whatever the document says.
            if (VerificationUtil.isCVUTestEnv() ||
                Utils.isDevelopmentEnv())
            {
                topList[j].setSeverity(SeverityType.IGNORABLE);
            }
            else
            {
                topList[j].setSeverity(severity);
            }
            topList[j].setNodeList(m_xmlNodeList);
            j++;
        }
        return topList;
    }

    /**
     * Uses the same deduplication as home patches, but each distinct patch also keeps the NODELIST
     * vector of its last entry, which becomes the task's node list. No environment-based severity
     * override applies here.
     */
    private TaskOraclePatch[] createRACHomeTaskOraclePatches(VerificationType vType, List<HashMap<String, Object>> oraclePatchChecks)
    throws XmlParserException
    {
        HashMap<String,String> oraclePatches = new HashMap<String, String>();
        HashMap<String,SeverityType> patchSeverity = new HashMap<String,SeverityType>();
        HashMap<String,Vector> patchNodes = new HashMap<String,Vector>();
        // Find distinct patches
        for(int i = 0; i < oraclePatchChecks.size(); i++)
        {
            HashMap<String, Object> pc = oraclePatchChecks.get(i);
            String oraclePatch = (String) pc.get(CDMConstraintTypes.VALUE);
            String home = (String) pc.get(CDMConstraintTypes.HOME);
            Vector nodes = (Vector) pc.get(CDMConstraintTypes.NODELIST);
            SeverityType severity = getSeverityAttributeValue(
                                    (String) pc.get(CDMConstraintTypes.SEVERITY));
            if (oraclePatch != null)
            {
                oraclePatches.put(oraclePatch, home);
                patchSeverity.put(oraclePatch, severity);
                patchNodes.put(oraclePatch, nodes);
            }
        }
        TaskOraclePatch[] topList = new TaskOraclePatch[oraclePatches.size()];
        int k = 0;
        for (String oraclePatch : oraclePatches.keySet())
        {
            String home = oraclePatches.get(oraclePatch);
            SeverityType severity = patchSeverity.get(oraclePatch);
            Vector<String> nodeVector = patchNodes.get(oraclePatch);
            String[] nodeList = nodeVector.toArray(new String[nodeVector.size()]);
            
            // The extra true flag marks the task as a RAC patch check, and the node list comes
            // from the patch entry rather than m_xmlNodeList.
            topList[k] = new TaskOraclePatch(vType, home, oraclePatch, /* isRAC patch */true);
            topList[k].setNodeList(nodeList);
            topList[k].setSeverity(severity);
            k++;
        }
        return topList;
    }

    /**
     * Returns null without a kernel version constraint; the RIM version is passed through as it
     * is, possibly null.
     */
    private TaskKernelVersion createTaskKernelVersion(CDMOperatingSystem cdmOS)
        throws XmlParserException
    {
        HashMap kerAttrs = cdmOS.getKernelAttributes();
        String kver = (String)kerAttrs.get(CDMConstraintTypes.KERNEL_VER);
        String rim = (String)kerAttrs.get(CDMConstraintTypes.KERNEL_VER_RIM);

        if (kver == null)
        {
            return null;
        }

        TaskKernelVersion tkver = new TaskKernelVersion(kver);
        tkver.setNodeList(m_xmlNodeList);
        tkver.setRimValue(rim);
        return tkver;
    }

    /**
     * Builds one container of kernel parameter tasks from the OS element's kernel properties
     * merged with profile kernel data, or returns null when there are none. Each parameter's
     * criteria is either one attribute map or a list of step maps. Each resulting task runs only
     * on the nodes where its parameter applies.
     */
    private TaskContainerKernelParams createTaskContainerKernelParams(
                    CDMOperatingSystem cdmOS) throws XmlParserException
    {
        int relaxFactor = 0;
        HashMap<String,Object> propertiesHM = cdmOS.getKernelProperties();
        if(m_prereqDataJson != null) { 
            HashMap<String,Object> kernelInfoMapJson = 
                       m_prereqDataJson.getKernelProperties();

            if(kernelInfoMapJson != null && kernelInfoMapJson.size() > 0) {
                Trace.out("Found kernel parameters defined inside CVU profile json Merge this data with existsing prereq xml data");
                // putAll writes into the OS element's own map; a profile entry replaces the XML
                // criteria for that parameter name as a whole.
                propertiesHM.putAll(kernelInfoMapJson);
            }
        }

        if (propertiesHM.size() == 0)
        {
            return null;
        }

        List<TaskKernelParam> tkpList = new ArrayList<TaskKernelParam>();
        SeverityType severity = null;

        for (String paramName : propertiesHM.keySet())
        {
            // The relax factor is reset for each parameter, so a percentage from one parameter is
            // not reused for the next.
            relaxFactor = 0;
            //Check if rule engine supports this parameter, if not skip
            Object paramCriteria = (Object)propertiesHM.get(paramName);

            // Parameters that apply to no node are skipped, which can leave the container empty
            // but still non-null.
            List<String> applicableNodes =
                sTaskKernelParam.getApplicableNodes(paramName, m_xmlNodeList);
            if (applicableNodes.isEmpty())
            {
                VerificationUtil.traceAndLog("Kernel parameter ("+ paramName +")"
                                +" is not applicable on any of the nodes"
                                +" in this environment. Skipping ....");

                continue;
            }

            TaskKernelParam taskObj = null;

            if (paramCriteria instanceof HashMap)
            {
                HashMap<String,String> properties =
                (HashMap<String,String>)paramCriteria;

                String name = (String)properties.get(CDMConstraintTypes.NAME);
                String value = (String)properties.get(CDMConstraintTypes.VALUE);
                String atleast = (String)properties.get(CDMConstraintTypes.ATLEAST);
                String atmost = (String)properties.get(CDMConstraintTypes.ATMOST);
                String gthan = (String)properties.get(CDMConstraintTypes.GREATER_THAN);
                String lthan = (String)properties.get(CDMConstraintTypes.LESS_THAN);
                String equalToValue = (String)properties.get(CDMConstraintTypes.EQUAL);

                severity = getSeverityAttributeValue(
                                            (String)properties.get(CDMConstraintTypes.SEVERITY));
                String relaxFactorPercent = (String)properties.get(CDMConstraintTypes.RELAX_PERCENTAGE);  
                
                if(VerificationUtil.isStringGood(relaxFactorPercent)) {
                    relaxFactor = Integer.parseInt(relaxFactorPercent);
                }
                
                // Three forms are tried in order. VALUE gives an exact value with the relax
                // factor. EQUAL builds a task with the equality flag set. Otherwise the bound
                // attributes form an integer range; for example, atleast 1024 with atmost 65535
                // gives GE 1024 and LE 65535.
                if (value != null)
                {
                    taskObj = new TaskKernelParam(name, value, relaxFactor);
                }
                else if(equalToValue != null)
                {
                    taskObj = new TaskKernelParam(name, equalToValue, true);
                }
                else
                {
                    RangeOfValue r = new RangeOfValue(RangeType.INTEGER);

                    try
                    {
                        // The bounds are passed as the raw strings read from the map.
                        manipulateRange(r, value, atleast, atmost, gthan, lthan, false);
                    }
                    catch(InvalidRangeManipulationException e)
                    {
                        throw new XmlParserException(e.getMessage(), e);
                    }

                    taskObj = new TaskKernelParam(name, r);
                }
                taskObj.setSeverity(severity);
            }
            else //create task for all Steps for this kernel parameter
            {
                // List form: the first step sets severity and relax factor and creates the task
                // under the map key name, and then every step is added. A null list makes the
                // whole method return null, so no kernel parameter container is produced at all.
                List<HashMap<String,String>> paramSteps =
                    (List<HashMap<String,String>>)paramCriteria;
                if (paramSteps == null)
                {
                    return null;
                }

                for (int i = 0; i < paramSteps.size(); i++)
                {
                    //add all step details for a TaskKernelParam property
                    HashMap<String,String> kernelParamStepHM = paramSteps.get(i);
                    if (taskObj == null)
                    {
                        severity = getSeverityAttributeValue(
                                    (String)kernelParamStepHM.get(CDMConstraintTypes.SEVERITY));
                        String relaxFactorPercent = (String)kernelParamStepHM.get(CDMConstraintTypes.RELAX_PERCENTAGE);
                        if(VerificationUtil.isStringGood(relaxFactorPercent)) {
                            relaxFactor = Integer.parseInt(relaxFactorPercent);
                        }
                        taskObj =
                            new TaskKernelParam(paramName,relaxFactor);
                        taskObj.setSeverity(severity);
                    }
                    addTaskKernelPropertyStep(kernelParamStepHM, taskObj);
                }

                // An empty step list leaves taskObj null, which is reported as an
                // XmlParserException naming PROPERTY.
                if (taskObj == null)
                {
                    String[] msgParams = {CDMConstraintTypes.PROPERTY};
                    String msg = s_msgBundle.getMessage("1110", false, msgParams);
                    Trace.out(msg);
                    throw new XmlParserException(msg);
                }
            }

            // The node list is narrowed to the applicable nodes rather than using m_xmlNodeList.
            taskObj.setNodeList(applicableNodes.toArray(new String[0]));
            tkpList.add(taskObj);
        }

        // Task order in the container follows the key order of the merged properties map.
        TaskContainerKernelParams tckp =
            new TaskContainerKernelParams(tkpList.toArray(new TaskKernelParam[0]));

        return tckp;
    }

    /**
     * Adds one storage-size step to a kernel parameter task, parsed the same way as a swap step.
     * Optional minimum and maximum values, each in its own unit, are set on the task for every
     * step that has them, so a later step's bounds replace an earlier one's.
     */
    private void addTaskKernelPropertyStep(HashMap<String,String> kernelParamStepHM, TaskKernelParam tkp)
        throws XmlParserException
    {
        String paramName = kernelParamStepHM.get(CDMConstraintTypes.NAME);
        String units = (String)kernelParamStepHM.get(CDMConstraintTypes.UNIT);
        StorageUnit su = getStorageUnits(units);

        RangeOfValue r = new RangeOfValue(RangeType.STORAGE_SIZE);

        StorageSize valueSS = null;
        StorageSize atleastSS = null;
        StorageSize atmostSS = null;
        StorageSize gthanSS = null;
        StorageSize lthanSS = null;
        StorageSize minSS = null;
        StorageSize maxSS = null;


        String minValue = (String)kernelParamStepHM.get(CDMConstraintTypes.MIN_VALUE);
        String minUnits = (String)kernelParamStepHM.get(CDMConstraintTypes.MIN_UNIT);

        String maxValue = (String)kernelParamStepHM.get(CDMConstraintTypes.MAX_VALUE);
        String maxUnits = (String)kernelParamStepHM.get(CDMConstraintTypes.MAX_UNIT);

        String value = (String)kernelParamStepHM.get(CDMConstraintTypes.VALUE);
        String atleast = (String)kernelParamStepHM.get(CDMConstraintTypes.ATLEAST);
        String atmost = (String)kernelParamStepHM.get(CDMConstraintTypes.ATMOST);
        String gthan = (String)kernelParamStepHM.get(CDMConstraintTypes.GREATER_THAN);
        String lthan = (String)kernelParamStepHM.get(CDMConstraintTypes.LESS_THAN);

        try
        {
            if (value != null)
            {
                valueSS = new StorageSize(Double.parseDouble(value), su);
            }

            if (atleast != null)
            {
                atleastSS = new StorageSize(Double.parseDouble(atleast), su);
            }

            if (atmost != null)
            {
                atmostSS = new StorageSize(Double.parseDouble(atmost), su);
            }

            if (gthan != null)
            {
                gthanSS = new StorageSize(Double.parseDouble(gthan), su);
            }

            if (lthan != null)
            {
                lthanSS = new StorageSize(Double.parseDouble(lthan), su);
            }

            // These setters run before the range is validated, so the task may already hold new
            // bounds when manipulateRange rejects the step.
            if(minValue != null) {
                minSS = new StorageSize(Double.parseDouble(minValue), getStorageUnits(minUnits));
                tkp.setMinVal(minSS);
            }

            if(maxValue != null) {
                maxSS = new StorageSize(Double.parseDouble(maxValue), getStorageUnits(maxUnits));
                tkp.setMaxVal(maxSS);
            }

        }
        catch(NumberFormatException e)
        {
            throw new XmlParserException(e.getMessage(), e);
        }

        try
        {
            manipulateRange(r, valueSS, atleastSS, atmostSS, gthanSS, lthanSS, false);
        }
        catch(InvalidRangeManipulationException e)
        {
            throw new XmlParserException(e.getMessage(), e);
        }

        // MULTIPLE must parse as a float, reported in the same way as for swap steps.
        String multiple = kernelParamStepHM.get(CDMConstraintTypes.MULTIPLE);
        Float multipleF;
        try
        {
            multipleF = Float.parseFloat(multiple);
        }
        catch (NumberFormatException nfe)
        {
            String[] msgParams = {multiple, CDMConstraintTypes.MULTIPLE, CDMConstraintTypes.STEP};
            String msg = s_msgBundle.getMessage("1097", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg, nfe);
        }

        try
        {
            tkp.addStep(paramName, r, su, multipleF);
        }
        catch (InvalidStepException ise)
        {
            throw new XmlParserException(ise.getMessage(), ise);
        }
    }

    /**
     * Builds one container of package tasks from the OS element's packages merged with profile
     * package data, or returns null when both are empty. Entries are keyed by package name in a
     * LinkedHashMap. XML order is kept, a profile entry with an existing name replaces it in
     * place, and new names are appended.
     */
    private TaskContainerPackages createTaskContainerPackages(CDMOperatingSystem cdmOS)
        throws XmlParserException
    {

        List<HashMap<String,Object>> packageList = cdmOS.getPackages();
        List<String> presentPkgNames = new ArrayList<String>();
        LinkedHashMap<String,Object> pkgInfoMap = new LinkedHashMap<String, Object>();

        //Use a map to store packages informataion and update in it when profile package list is available.
        for(HashMap<String, Object> pkgInfo : packageList) {
            String pkgName = (String)pkgInfo.get(CDMConstraintTypes.NAME);
            // A package name repeated in the XML keeps only its last entry, at the position of the
            // first one.
            pkgInfoMap.put(pkgName, pkgInfo);
        }

        if(m_prereqDataJson != null) { 
            HashMap<String, Object> pkgInfoMapJson = 
                    m_prereqDataJson.getPackageProperties();

            if (pkgInfoMapJson != null && pkgInfoMapJson.size() > 0) {
                Trace.out("Found packages info defined inside CVU profile json Merge this data with existsing prereq xml data");
                pkgInfoMap.putAll(pkgInfoMapJson);
            }
        }

        //Check if we have default properties set. If not return as there are no checks
        if (pkgInfoMap.size() == 0)
        {
            return null;
        }

        TaskPackage[] tpList = new TaskPackage[pkgInfoMap.size()];
        int packageCounter = 0;
        for(Object pkgInfo : pkgInfoMap.values()) {
            HashMap<String, Object> pkgCriteria = (HashMap<String,Object>) pkgInfo;
            TaskPackage tp = null;

            String pkgName = (String)pkgCriteria.get(CDMConstraintTypes.NAME);
            String pkgArch = (String)pkgCriteria.get(CDMConstraintTypes.ARCHITECTURE);
            SeverityType severity = getSeverityAttributeValue(
                    (String)pkgCriteria.get(CDMConstraintTypes.SEVERITY));

            // VALUE is either a plain String, passed on as the package criterion, or is otherwise
            // cast to a RangeOfValue.
            Object criteria = pkgCriteria.get(CDMConstraintTypes.VALUE);

            if (criteria instanceof String)
            {
                tp = new TaskPackage(pkgName, criteria.toString(), pkgArch);
            }
            else 
            {
                tp = new TaskPackage(pkgName, (RangeOfValue) criteria, pkgArch);
            }
            tp.setSeverity(severity);
            tp.setNodeList(m_xmlNodeList);

            // The array was sized from the merged map, so every slot is filled in map order.
            tpList[packageCounter++] = tp;
        }
        //create container task with all packages
        TaskContainerPackages tcPkgs = new TaskContainerPackages(tpList);
        return tcPkgs;
    }

    /**
     * Maps unit strings to StorageUnit by exact, case-sensitive match of B, KB, MB, GB or TB.
     * Null, or anything else such as gb, throws XmlParserException.
     */
    private StorageUnit getStorageUnits(String units)
        throws XmlParserException
    {
        if (units == null)
        {
            String[] msgParams = {units};
            String msg = s_msgBundle.getMessage("1105", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        if (units.equals("B"))
        {
            return StorageUnit.BYTE;
        }
        else if (units.equals("KB"))
        {
            return StorageUnit.KBYTE;
        }
        else if (units.equals("MB"))
        {
            return StorageUnit.MBYTE;
        }
        else if (units.equals("GB"))
        {
            return StorageUnit.GBYTE;
        }
        else if (units.equals("TB"))
        {
            return StorageUnit.TBYTE;
        }
        else
        {
            String[] msgParams = {units};
            String msg = s_msgBundle.getMessage("1105", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }
    }

    /**
     * Applies range attributes to r: either VALUE alone as an equality, or a lower bound (at least
     * or greater than) and/or an upper bound (at most or less than). With exclude false the result
     * is included, otherwise excluded; every caller here passes false.
     */
    private void manipulateRange(
        RangeOfValue r,
        Object value,
        Object atleast,
        Object atmost,
        Object gthan,
        Object lthan,
        boolean exclude)
        throws XmlParserException, InvalidRangeManipulationException
    {
        if (Trace.isTraceEnabled())
        {
            Trace.out("RangeOfValue = " + r +
                      ", value = " + value +
                      ", atleast = " + atleast +
                      ", atmost = " + atmost +
                      ", gthan = " + gthan +
                      ", lthan = " + lthan +
                      ", exclude = " + exclude
                      );
        }

        // No attribute at all, or VALUE together with any bound, is rejected.
        if ((value == null) && (atleast == null) && (atmost == null) &&
           (gthan == null) && (lthan == null))
        {
            String msg = s_msgBundle.getMessage("1112", false);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        if ((value != null) &&
           ((atleast != null) || (atmost != null) ||
           (gthan != null) || (lthan != null)))
        {
            String msg = s_msgBundle.getMessage("1113", false);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        if (value != null)
        {
            try
            {
                if (!exclude)
                {
                    r.include(RangeOperator.EQ, value);
                }
                else
                {
                    r.exclude(RangeOperator.EQ, value);
                }

                return;
            }
            catch (InvalidRangeManipulationException e)
            {
                throw new XmlParserException(e.getMessage(), e);
            }
        }

        // Two lower bounds, or two upper bounds, conflict and are rejected.
        if ((atleast != null) && (gthan != null))
        {
            String[] msgParams = {RangeOperator.GE.toString(), RangeOperator.GT.toString()};
            String msg = s_msgBundle.getMessage("1114", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        if ((atmost != null) && (lthan != null))
        {
            String[] msgParams = {RangeOperator.LE.toString(), RangeOperator.LT.toString()};
            String msg = s_msgBundle.getMessage("1114", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        RangeOperator firstRangeOp = null;
        Object firstRangeValue = null;

        RangeOperator secondRangeOp = null;
        Object secondRangeValue = null;

        // A lower bound, when present, becomes the first operator and an upper bound the second; a
        // lone upper bound becomes the first. For example, atleast 5 with lthan 10 gives
        // include(GE, 5, LT, 10), while atmost 10 alone gives include(LE, 10).
        if (atleast != null)
        {
            firstRangeOp = getRangeOperator(CDMConstraintTypes.ATLEAST);
            firstRangeValue = atleast;
        }
        else if (gthan != null)
        {
            firstRangeOp = getRangeOperator(CDMConstraintTypes.GREATER_THAN);
            firstRangeValue = gthan;
        }

        if (atmost != null)
        {
            if (firstRangeOp != null)
            {
                secondRangeOp = getRangeOperator(CDMConstraintTypes.ATMOST);
                secondRangeValue = atmost;
            }
            else
            {
                firstRangeOp = getRangeOperator(CDMConstraintTypes.ATMOST);
                firstRangeValue = atmost;
            }
        }
        else if (lthan != null)
        {
            if (firstRangeOp != null)
            {
                secondRangeOp = getRangeOperator(CDMConstraintTypes.LESS_THAN);
                secondRangeValue = lthan;
            }
            else
            {
                firstRangeOp = getRangeOperator(CDMConstraintTypes.LESS_THAN);
                firstRangeValue = lthan;
            }
        }

        if (!exclude)
        {
            if (secondRangeOp != null)
            {
                r.include(firstRangeOp, firstRangeValue, secondRangeOp, secondRangeValue);
            }
            else
            {
                r.include(firstRangeOp, firstRangeValue);
            }
        }
        else
        {
            if (secondRangeOp != null)
            {
                r.exclude(firstRangeOp, firstRangeValue, secondRangeOp, secondRangeValue);
            }
            else
            {
                r.exclude(firstRangeOp, firstRangeValue);
            }
        }

    }

    /**
     * Multiplies each range attribute present in the map by conversionFactor and writes it back in
     * place as a double string; for example, atleast 4 with factor 1024 becomes 4096.0. A
     * non-numeric attribute throws NumberFormatException.
     */
    private void convertRangeValuesToBaseUnit(HashMap<String,String> rangeAttributes, long conversionFactor)
    {

        if (Trace.isTraceEnabled())
        {
            Trace.out("Enter convertRangeValuesToCanonical. " +
                       "rangeAttributes = " + rangeAttributes +
                       ", conversionFactor = " + conversionFactor
                       );
        }

        String value = rangeAttributes.get(CDMConstraintTypes.VALUE);
        String atleast = rangeAttributes.get(CDMConstraintTypes.ATLEAST);
        String atmost = rangeAttributes.get(CDMConstraintTypes.ATMOST);
        String gthan = rangeAttributes.get(CDMConstraintTypes.GREATER_THAN);
        String lthan = rangeAttributes.get(CDMConstraintTypes.LESS_THAN);

        if (value != null)
        {
            double convertedValue = Double.parseDouble(value) * conversionFactor;
            rangeAttributes.put(CDMConstraintTypes.VALUE, Double.toString(convertedValue));
        }

        if (atleast != null)
        {
            double convertedAtleast = Double.parseDouble(atleast)*conversionFactor;
            rangeAttributes.put(CDMConstraintTypes.ATLEAST, Double.toString(convertedAtleast));
        }

        if (atmost != null)
        {
            double convertedatmost =
                Double.parseDouble(atmost) * conversionFactor;
            rangeAttributes.put(CDMConstraintTypes.ATMOST, Double.toString(convertedatmost));
        }

        if (gthan != null)
        {
            double convertedgthan = Double.parseDouble(gthan) * conversionFactor;
            rangeAttributes.put(CDMConstraintTypes.GREATER_THAN, Double.toString(convertedgthan));
        }

        if (lthan != null)
        {
            double convertedlthan = Double.parseDouble(lthan) * conversionFactor;
            rangeAttributes.put(CDMConstraintTypes.LESS_THAN, Double.toString(convertedlthan));
        }
    }

    /**
     * Maps a range attribute name to its operator: VALUE to EQ, ATLEAST to GE, ATMOST to LE,
     * GREATER_THAN to GT and LESS_THAN to LT. Null, or any other name, throws.
     */
    private RangeOperator getRangeOperator(String op)
        throws XmlParserException
    {
        if (op == null)
        {
            String[] msgParams = {"null"};
            String msg = s_msgBundle.getMessage("1107", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }

        if (op.equals(CDMConstraintTypes.VALUE))
        {
            return RangeOperator.EQ;
        }
        else if (op.equals(CDMConstraintTypes.ATLEAST))
        {
            return RangeOperator.GE;
        }
        else if (op.equals(CDMConstraintTypes.ATMOST))
        {
            return RangeOperator.LE;
        }
        else if (op.equals(CDMConstraintTypes.GREATER_THAN))
        {
            return RangeOperator.GT;
        }
        else if (op.equals(CDMConstraintTypes.LESS_THAN))
        {
            return RangeOperator.LT;
        }
        else
        {
            String[] msgParams = {op};
            String msg = s_msgBundle.getMessage("1107", false, msgParams);
            Trace.out(msg);
            throw new XmlParserException(msg);
        }
    }

    /**
     * Severity defaults to CRITICAL; only a case-insensitive FATAL or IGNORABLE changes it, so a
     * null, blank or misspelled attribute yields CRITICAL. The declared exception is never thrown
     * here.
     */
    private SeverityType getSeverityAttributeValue(String severityStr)
        throws XmlParserException
    {
        SeverityType severity = SeverityType.CRITICAL;

        if (SeverityType.FATAL.name().equalsIgnoreCase(severityStr))
        {
            severity = SeverityType.FATAL;
        }
        else if (SeverityType.IGNORABLE.name().equalsIgnoreCase(severityStr))
        {
            severity = SeverityType.IGNORABLE;
        }

        return severity;
    }
}
