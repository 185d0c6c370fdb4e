package oracle.ops.verification.framework.engine.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.impl.verification.VerificationFileInfoImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.verification.CollectionResultSet;
import oracle.cluster.verification.OracleFileType;
import oracle.cluster.verification.OverallStatus;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationFileInfo;
import oracle.cluster.verification.database.DatabaseEdition;
import oracle.cluster.verification.util.CollectionGroup;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.cluster.verification.util.DatabaseInfo;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.CollectionResultImpl;
import oracle.ops.verification.framework.engine.CollectionResultSetImpl;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.GIFilesDirectoriesPermissionsConstraints;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.storage.StorageException;
import oracle.ops.verification.framework.storage.VerifyStorage;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.util.MultiNodeException;

/**
 * <b>T<u>arget:</u></b> Verify software distribution
 * 
 * <b>S<u>ource:</u></b> Comparison of software files on local node with the reference node
 * 
 */
public class TaskSoftwareDistribution extends Task
{

  /**
   * Create instance of this task
   * 
   * @param ctx
   *          the context of task
   */
  public TaskSoftwareDistribution(VerificationTaskContext ctx)
  {
    super(ctx);
  }

  /**
   * Initialize task from the context
   */
  @Override
  protected void init()
  {
    // get args
    ExecutableInfo execInfo = m_ctx.getExecInfo();
    for (ExecutableArgument arg : execInfo.getExecutableArgs())
    {
      String argName = arg.getArgName();
      String argVal = arg.getArgVal(true);
      // COMPONENT values are matched case-insensitively; a value other than CRS or DATABASE leaves
      // the fields unset.
      if ("COMPONENT".equals(argName))
      {
        // COMPONENT: <CRS>
        if ("CRS".equalsIgnoreCase(argVal))
        {
          m_softwareComponent = "crs";
          m_softwareComponentHome = m_globalContext.getCRSHome();
          m_release = VerificationUtil.getCRSActiveVersion();
          m_collectionGroup = CollectionGroup.CRS_SOFTWARE_COLLECTION;
          if (!VerificationUtil.isCVUResource())
          {
            // setAll takes the negation, so any value other than "true", including an unset
            // variable, turns m_verifyAll on. It is only applied outside CVU-resource runs.
            this.setAll(!"true".equalsIgnoreCase(CVUVariables.getValue(CVUVariableConstants.BASELINE_COLLECT_BIN_LIB_FILES)));
          }
        }
        // COMPONENT: <DATABASE>
        else if ("DATABASE".equalsIgnoreCase(argVal))
        {
          m_softwareComponent = DATABASE_COMPONENT;
          m_softwareComponentHome = CVUVariables.getValue(CVUVariableConstants.ORACLE_HOME);
          m_release = CVUVariables.getValue(CVUVariableConstants.RAC_VERSION);
          // Falls back only when RAC_VERSION is null, not when it is empty.
          if (m_release == null)
          {
            m_release = CVUVariables.getValue(CVUVariableConstants.SRC_RAC_HOME_VERSION);
          }
          m_collectionGroup = CollectionGroup.DB_SOFTWARE_COLLECTION;
          if (!VerificationUtil.isCVUResource())
          {
            this.setAll(!"true".equalsIgnoreCase(CVUVariables.getValue(CVUVariableConstants.BASELINE_COLLECT_BIN_LIB_FILES)));
          }
        }
      }
      else
      {

        Trace.out("unknown argument. name=" + argName + ". value=" + argVal);
      }
    }

    // Runs after the argument loop, so the component, home, node list and "all" flag chosen for
    // COMPONENT_SOFTWARE and PREREQ_NODE_ADD replace what the COMPONENT argument set.
    switch (m_globalContext.getVerificationType())
    {
    // Component check scenario
    case COMPONENT_SOFTWARE:
    {
      Trace.out("Comp Software scenario, initiliazing accordingly");
      initForCompSoftware();
      break;
    }
    case PREREQ_NODE_ADD:
    {
      Trace.out("Pre node add scneario");
      // Node add checks only home files, and only on the local node.
      setAll(false);
      setVerifyOnlyHome(true);
      setNodeList(new String[] { VerificationUtil.getLocalNode() });
      break;
    }
    default:
      Trace.out("Noting to initialize for VerificationType " + m_globalContext.getVerificationType());
    }
  }

  /**
   * Checks if this task is applicable for the current database
   */
  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
    // Also fills m_release through initReleaseVersion when init left it null, so this check must
    // come before anything reads the release.
    if (!matchMajorVersion())
    {
      Trace.out("Task not applicable as the Major version missmatch. " + "Current software version is [" + new Version().getMajorVersion()
          + "] and release version of the home being checked is [" + m_release + "]");
      return false;
    }
    switch (m_globalContext.getVerificationType())
    {
    case COMPONENT_SOFTWARE:
    case PREREQ_NODE_ADD:
    {
      Trace.out(m_globalContext.getVerificationType() + " check, returning " + VerificationUtil.isStringGood(m_softwareComponentHome));
      return VerificationUtil.isStringGood(m_softwareComponentHome);
    }
    default:
      // Other verification types also need a non-OTN install and one of baseline collection, a
      // CVU-resource run or a patch operation.
      return VerificationUtil.isStringGood(m_softwareComponentHome)
          && !VerificationUtil.isOTN()
          && (VerificationUtil.isBaselineCollectionMode() || VerificationUtil.isCVUResource() || m_globalContext.isPatchOperation());
    }
  }

  private boolean matchMajorVersion()
  {
    initReleaseVersion();
    String currentMajor = new Version().getMajorVersion();
    // Prefix match: a major of "19" accepts "19.3.0.0.0" but not "21.3.0". A null release fails
    // the check.
    if (m_release != null && m_release.startsWith(currentMajor))
    {
      return true;
    }
    return false;
  }

  private void initReleaseVersion()
  {
    // Only fills m_release when it is unset, so a value from init or setRelease is kept.
    if (m_release == null)
    {
      if (DATABASE_COMPONENT.equals(m_softwareComponent))
      {
        // if database is not configured
        m_release = CVUVariables.getValue(CVUVariableConstants.RAC_VERSION);
        if (!VerificationUtil.isStringGood(m_release))
        {
          m_release = CVUVariables.getValue(CVUVariableConstants.SRC_RAC_HOME_VERSION);
        }
      }
      else
      {
        // if crs is not active
        m_release = VerificationUtil.getCRSActiveVersion();
        if (!VerificationUtil.isStringGood(m_release))
        {
          m_release = VerificationUtil.getCRSReleaseVersion(m_softwareComponent, false);
          if (!VerificationUtil.isStringGood(m_release))
          {
            m_release = VerificationUtil.getConfiguredValue("CV_ORACLE_RELEASE", false);
          }
          if (!VerificationUtil.isStringGood(m_release))
          {
            // Last resort for CRS, so the version check always has a value. The database path has
            // no such default and may leave m_release null, which makes the task not applicable.
            m_release = "19.0";
          }
        }
      }
    }
  }

  /**
   * An ORACLE_HOME value means a database home. Otherwise HA is chosen if configured, else CRS,
   * each with its own home.
   */
  private void initForCompSoftware()
  {
    ParamManager paramManager = m_globalContext.getParamManager();
    String product = null;
    String productHome = null;

    String oracleHome = CVUVariables.getValue(CVUVariableConstants.ORACLE_HOME);
    Trace.out("==== ParamManager reports Oracle Home as: " + oracleHome);
    if (VerificationUtil.isStringGood(oracleHome))
    {
      product = DATABASE_COMPONENT;
      productHome = oracleHome;
    }
    else
    {
      boolean haConfigured = VerificationUtil.isHAConfigured();
      if (haConfigured)
      {
        product = "ha";
      }
      else
      {
        product = "crs";
      }
      
      if(haConfigured)
      {
        productHome = VerificationUtil.getHAHome();
      }
      else
      {
        productHome = VerificationUtil.getCRSHome();
      }
    }
    
    // Uses m_softwareComponent as it stands before setSoftwareComponent below. With no COMPONENT
    // argument that is null, and the CRS chain is used.
    initReleaseVersion();
    // HA setups check only the local node; otherwise the list is cut down to nodes where CRS is
    // configured.
    if (VerificationUtil.isHAConfigured())
    {
      setNodeList(new String[] { VerificationUtil.getLocalNode() });
    }
    else
    {
      /*
       * skip verification of nodes that don't have CRS configured.
       */
      // get nodes where CRS is configed
      ResultSet crsResultSet = new ResultSet();
      List<String> crsConfigNodes = ClusterwareUtil.getCRSConfiguredNodes(m_nodeList, crsResultSet);
      m_resultSet.addResultSetData(crsResultSet);
      
      // Copied so that removeAll below does not change the list held by crsResultSet.
      List<String> succNodes = new ArrayList<String>(crsResultSet.getSuccessfulNodes());
      // Nodes where the query succeeded but CRS is not configured get a 13400 error and status 3.
      // Nodes where the query failed also drop out of the check list, and their result comes from
      // crsResultSet merged above.
      if (succNodes.size() != crsConfigNodes.size()) 
      {
        // nodes where crs is not configured
        succNodes.removeAll(crsConfigNodes);
        List<String> crsNotConfigNodes = succNodes;
        String errMsg = s_gMsgBundle.getMessage("13400", true, new String[]{VerificationUtil.strList2List(crsNotConfigNodes)});
        ErrorDescription errDesc = new ErrorDescription(errMsg);
        m_resultSet.addErrorDescription(crsNotConfigNodes, errDesc);
        m_resultSet.addResult(crsNotConfigNodes, 3);
      }
      
      setNodeList(crsConfigNodes.toArray(new String[crsConfigNodes.size()]));
    }
    // init m_softwareComponent
    setSoftwareComponent(product);
    // init m_softwareComponentHome
    setSoftwareComponentHome(productHome);
    // init m_verifyAll
    setAll(paramManager.checkArgAllSoftware());
  }

  /**
   * @param nodeList
   *          list of nodes for the verification task
   */
  public TaskSoftwareDistribution(String[] nodeList)
  {
    this(nodeList, null, 1);
  }

  /**
   * 
   * @param nodeList
   *          list of nodes for the verification task
   * @param configFile
   *          not used
   * @param multiTaskHandler
   *          handler for multiple tasks if any
   */
  public TaskSoftwareDistribution(String[] nodeList, String configFile, MultiTaskHandler multiTaskHandler)
  {
    // configFile is not used.
    this(nodeList, multiTaskHandler, 1);
  }

  /**
   * 
   * @param nodeList
   *          list of nodes for the verification task
   * @param multiTaskHandler
   *          handler for multiple tasks if any
   * @param actionOnCompletion
   *          action to be taken when the task is completed
   */
  public TaskSoftwareDistribution(String[] nodeList, MultiTaskHandler multiTaskHandler, int actionOnCompletion)
  {
    super(nodeList, multiTaskHandler, actionOnCompletion);
  }

  /**
   * Perform the software distribution verification task.
   * 
   * @return true if the task was successsfully completed
   */
  @Override
  public boolean performTask()
  {
    if (Trace.isLevelEnabled(2))
    {
      Trace.out("Performing Software verification task... ");
    }
    ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4375", false));

    // Compare owner, group and permissions of the software files on the nodes with the
    // reference values
    performSoftwareChecks();
    // Runs even when performSoftwareChecks returned early, so it reflects whatever elements were
    // added up to then.
    populateCollectionResulSet();
    // True only when every node succeeded.
    if (m_resultSet.allSuccess())
    {
      ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4376", false));
      return true;
    }
    ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4377", false));
    return false;
  }

  /**
   * Compares owner, group and permissions of the software files on the nodes with the reference
   * values and across the nodes, and records the results in the result set.
   */
  private void performSoftwareChecks()
  {
    // Starts as m_nodeList and narrows below. Reads and sharing decisions use this list, while the
    // result loops walk m_nodeList.
    String[] validNodeList = m_nodeList;
    NativeSystem nativeSys = new SystemFactory().CreateSystem();
    HashMap<String, List<FileInfo>> compFileList = null;
    // CRS software distribution data
    HashMap<String, List<FileInfo>> crsCompFileList = null;
    // Stays the edition for CRS, and for a database home when DBUtils fails.
    DatabaseEdition databaseEdition = DatabaseEdition.STANDARD_EDITION;
    List<String> homeFiles = new ArrayList(); // Files present in the CRS/DB Home
    List<String> oracleBaseFiles = new ArrayList<String>(); // Files present in ORACLE BASE
    List<String> hostSpecificFiles = new ArrayList<String>(); // Files that can't be validated
                                                              // across the cluster
    Hashtable<String, FileInfo> referenceFileInfoHT = new Hashtable(); // To maintain the reference
                                                                       // from expanded file names to
                                                                       // FileInfo object

    try
    {
      // The release-specific config in the home is preferred; the generic config for the release
      // is used only when that file is absent.
      m_configFile = VerificationUtil.getOraSoftwareConfigXmlPath(m_softwareComponentHome, m_release);
      m_crsConfigFile = VerificationUtil.getCRSSoftwareConfigXmlPath(m_softwareComponentHome);
      File softwareConfigFile = new File(m_configFile);
      if (!softwareConfigFile.exists())
      {
        m_configFile = VerificationUtil.getCompSoftwareConfigXmlPath(m_release);
      }
      // For a database home, restrict the nodes and determine the database edition
      if (DATABASE_COMPONENT.equals(m_softwareComponent))
      {

        // Get the database instances installed on this Oracle home, and all the nodes they are deployed on.
        DBUtils dbUtils = new DBUtils(VerificationUtil.getCRSActiveVersionObj());
        List<DatabaseInfo> dbInfoList = null;
        String[] nodesDBHome = null;
        try
        {
          dbInfoList = dbUtils.getDatabaseInfos();
          String canonicalHome = m_softwareComponentHome;
          try
          {
            // Canonical paths make symlinked or differently written homes compare equal. If the
            // home cannot be canonicalised, the raw path is used.
            canonicalHome = (new File(canonicalHome)).getCanonicalPath();
          }
          catch (IOException e)
          {
            Trace.out("Ignored IOException '" + e.getMessage() + "' while trying to get canonical path for dbhome " + canonicalHome);
            canonicalHome = m_softwareComponentHome;
          }
          Set<String> dbNodes = new HashSet<String>();
          for (DatabaseInfo dbInfo : dbInfoList)
          {
            try
            {
              // Case-sensitive on Unix, case-insensitive elsewhere.
              if (nativeSys.isUnixSystem() && canonicalHome.equals((new File(dbInfo.getHome())).getCanonicalPath())
                  || !nativeSys.isUnixSystem() && canonicalHome.equalsIgnoreCase((new File(dbInfo.getHome())).getCanonicalPath()))
              {
                dbNodes.addAll(Arrays.asList(dbUtils.getNodes(dbInfo.getUniqueName())));
              }
            }
            catch (IOException e)
            {
              Trace.out("Ignored IOException '" + e.getMessage() + "' while trying to get canonical path for dbhome " + dbInfo.getHome());
            }
          }
          nodesDBHome = (String[]) dbNodes.toArray(new String[0]);
          // Check whether the home contains any database instances
          if (nodesDBHome != null && nodesDBHome.length > 0)
          {
            // retainAll and removeAll keep the order of validNodeList. tmpNodesDB holds the nodes
            // with an instance on this home, tmpNodesNA those without.
            ArrayList<String> tmpNodesDB = new ArrayList(Arrays.asList(validNodeList));
            ArrayList<String> tmpNodesNA = new ArrayList(Arrays.asList(validNodeList));
            tmpNodesDB.retainAll(Arrays.asList(nodesDBHome));
            tmpNodesNA.removeAll(Arrays.asList(nodesDBHome));

            // Some nodes have no database instance on this home. Report this
            if (tmpNodesNA.size() > 0)
            {
              // Nodes without an instance of this home get status 6 and a warning, and are not
              // checked further.
              m_resultSet.addResult(tmpNodesNA.toArray(new String[0]), 6);
              ReportUtil.sureblankln();
              ReportUtil.printWarning(s_gMsgBundle.getMessage("11937", true, new String[] { VerificationUtil.strCollection2String(tmpNodesNA) }));
              ReportUtil.sureblankln();

              // Update node list to check
              if (tmpNodesDB.size() > 0)
              {
                ReportUtil.sureprintln(s_msgBundle.getMessage("0008", false));
                ReportUtil.sureprintNodelist(tmpNodesDB);
              }
            }

            // With no node left there is nothing to compare, so the task ends here.
            if (tmpNodesDB.size() == 0)
            {
              ReportUtil.sureprintln(s_gMsgBundle.getMessage("11938", true));
              ReportUtil.processAlert(s_msgBundle.getMessage("0007", false));
              return;
            }

            validNodeList = tmpNodesDB.toArray(new String[0]);
          }

          // Check the Database Home is in valid state on all nodes where database exists
          ResultSet homeValidationRS = new ResultSet();
          VerificationUtil.validateOracleHome(validNodeList, m_softwareComponentHome, homeValidationRS);
          // Add this information to the final resultset
          m_resultSet.addResultSetData(homeValidationRS);
          List<String> succNodes = homeValidationRS.getSuccessfulNodes();
          List<String> failNodes = homeValidationRS.getFailedNodes();
          // Aborts when the home is invalid on every node; the node results were already merged
          // above.
          if (succNodes.size() == 0)
          {
            List<VerificationError> errors = homeValidationRS.getErrors();
            for (VerificationError error : errors)
            {
              ReportUtil.printError(error.getErrorMessage());
            }
            ReportUtil.processAlert(s_msgBundle.getMessage("0007", false));
            return;
          }

          // Report the failed nodes
          if (failNodes.size() > 0)
          {
            m_resultSet.addResult(failNodes, 3);
            List<VerificationError> errors = homeValidationRS.getErrors();
            for (VerificationError error : errors)
            {
              ReportUtil.printError(error.getErrorMessage());
            }
            for (String node : failNodes)
            {
              List<VerificationError> nodeErrors = homeValidationRS.getResult(node).getErrors();
              for (VerificationError error : nodeErrors)
              {
                ReportUtil.printError(error.getErrorMessage());
              }
            }

            // Update node list to check
            validNodeList = (String[]) succNodes.toArray(new String[0]);
            ReportUtil.sureprintln(s_msgBundle.getMessage("0008", false));
            ReportUtil.sureprintNodelist(succNodes);
          }

          // Get database edition
          databaseEdition = dbUtils.getDatabaseEdition(m_softwareComponentHome, validNodeList[0]);

        }
        catch (DBUtilsException dbue)
        {
          // A DBUtils failure keeps any node narrowing done so far and continues with the default
          // edition.
          Trace.out("Encountered DBUtilsException while retrieving database configurations:" + dbue.getMessage());
          ReportUtil.printWarning(s_gMsgBundle.getMessage("5013", false, new String[] { m_softwareComponentHome }));
        }
      }
      Trace.out("release[" + m_release + "]");

      List<String> componentsCompsXml = null;
      CompSoftwareConfigLoader loader = null;

      // In test environments comps.xml is not parsed, and the loaders get no component list.
      if (!VerificationUtil.isCVUTestEnv())
      {
        CompsXMLParser compsParser = new CompsXMLParser(m_softwareComponentHome);
        componentsCompsXml = compsParser.parse();
        loader = new CompSoftwareConfigLoader(m_configFile, m_softwareComponent, databaseEdition, componentsCompsXml);
        // Load files based on the software component
        compFileList = loader.load(m_verifyAll);
        
        // Load the CRS related software distribution data
        if(new File(m_crsConfigFile).exists())
        {
          // The CRS data is optional. Without the file, crsCompFileList stays null and
          // searchCRSSoftwareDistribution returns each file unchanged.
          loader = new CompSoftwareConfigLoader(m_crsConfigFile, m_softwareComponent, databaseEdition, componentsCompsXml);
          // Load files based on the software component
          crsCompFileList = loader.load(m_verifyAll);          
        }
      }
      else
      {
        loader = new CompSoftwareConfigLoader(m_configFile, m_softwareComponent, databaseEdition);
        // Load files based on the software component
        compFileList = loader.load(m_verifyAll);
        // Load the CRS related software distribution data
        if(new File(m_crsConfigFile).exists())
        {
          loader = new CompSoftwareConfigLoader(m_crsConfigFile, m_softwareComponent, databaseEdition);         
          // Load files based on the software component
          crsCompFileList = loader.load(m_verifyAll);                    
        }
      }

      // check for HA component
      boolean haCompFound = false;
      // Matched case-insensitively, like the component filter below.
      for (String compName : compFileList.keySet())
      {
        if ("ha".equalsIgnoreCase(compName))
        {
          haCompFound = true;
          break;
        }
      }

      String comp;
      Iterator compIter = compFileList.keySet().iterator();
      while (compIter.hasNext())
      {
        comp = compIter.next().toString();
        // Only the files of the requested component are checked
        if (m_softwareComponent != null)
        {
          // When "ha" is requested but the data has no "ha" component, the "crs" files are checked
          // instead, and the next test lets "crs" through in that case. For any other request only
          // the same-named component is kept. A null m_softwareComponent checks every component.
          if (m_softwareComponent.equalsIgnoreCase("ha") && !haCompFound && !"crs".equalsIgnoreCase(comp))
          {
            Trace.out("Check for component " + m_softwareComponent + " requested. HACopmpFound = " + haCompFound + ". Skipping files for component: " + comp);
            continue;// skip the loop
          }
          if (!m_softwareComponent.equalsIgnoreCase(comp) && (haCompFound || !m_softwareComponent.equalsIgnoreCase("ha")))
          {
            Trace.out("Check for component " + m_softwareComponent + " requested. Skipping files for component: " + comp);
            continue;// skip the loop
          }
        }

        // Iterate through the files listed for this component
        List fileList = (List) compFileList.get(comp);
        Iterator fileListIterator = fileList.iterator();
        
        boolean oracleBaseFile = false;
        while (fileListIterator.hasNext())
        {
          FileInfo file = (FileInfo) fileListIterator.next();
          // If HA is not present then use the file info from the CRS software distribution data
          if(!haCompFound)
          {
           // Without an HA component, a same-named file under the same component in the CRS
           // distribution data supplies the owner, group and permissions. That object is the one
           // updated below.
           file = searchCRSSoftwareDistribution(file, comp, crsCompFileList);
          }
          String fileName = file.getFileName();
          // Check if the filename contains a variable to be replaced by a value that these files
          // are located in Oracle base
          oracleBaseFile = fileName.contains(ORACLE_BASE_VAR);

          // Variable Resolution for Owner/Group in XML files. Required to support SUPERUSER or
          // HAS_USER in XMLs.
          String refOwner = file.getFileOwner();
          String refGroup = file.getFileGroup();
          if (containsVariables(refOwner))
          {
            refOwner = resolveVariables(refOwner);
          }
          if (containsVariables(refGroup))
          {
            // On AIX, a group that refers to SUPERUSER becomes "system" rather than the "root"
            // that SUPERUSER otherwise resolves to.
            if (refGroup.contains(SUPERUSER) && VerificationUtil.isPlatformAix())
              refGroup = SUPERUSER_GROUP_VALUE_AIX;
            else
              refGroup = resolveVariables(refGroup);
          }
          // Update this info back into the df
          file.setFileOwner(refOwner);
          file.setFileGroup(refGroup);

          // Filename may contain instantiated variables like %GRID_HOME%, %ORACLE_HOME% etc.
          // replace these variables if necessary
          // Also, replace the $HOST (HPUX) or %HOST% (other platforms) variable with #HOST# so that
          // it can be easily matched later
          String hostKey = "%HOST%";
          if (fileName.contains("$HOST") || fileName.contains("%HOST%"))
          {
            hostKey = fileName.contains("$HOST") ? "$HOST" : hostKey;
            // The host token becomes #HOST# before variable resolution because neither variable
            // pattern matches #HOST#. Left as $HOST or %HOST%, it would be looked up as a
            // variable, fail, and drop the file. Pattern.quote is needed because '$' is a regex
            // anchor.
            fileName = fileName.replaceAll(Pattern.quote(hostKey), "#HOST#");
          }
          // Handle all possible instantiated variables
          if (containsVariables(fileName))
          {
            fileName = resolveVariables(fileName);
          }
                    
          // Check if the expanded filename is null (possible if some env variable could not be
          // expanded), if not lets check this file
          if (fileName == null || containsVariables(fileName) || containsVariables(refOwner) || containsVariables(refGroup))
          {
            Trace.out(5, "File name=%s, owner=%s ,group=%s will not be checked because "
                + "either the filename or the reference owner or the reference group has unresolved variables ", new Object[] { fileName,
                refOwner, refGroup });
            // Remove this file from the list
            fileListIterator.remove();
            continue;
          }

          // Check to see where this file needs to be checked
          // Host specific files cannot be validated across the cluster
          if ((fileName.contains("#HOST#") || (new File(fileName)).isAbsolute()) && !m_verifyOnlyHome)
          {
            // The original host token is restored before the name goes to the nodes.
            // Matcher.quoteReplacement stops a "$HOST" replacement from being read as a group
            // reference.
            fileName = fileName.replaceAll("#HOST#", Matcher.quoteReplacement(hostKey));
            if (!new File(fileName).isAbsolute())
            {
              fileName = m_softwareComponentHome + File.separator + fileName; // Host specific file
                                                                              // in ORACLE_HOME
            }
            file.setFileName(fileName);
            hostSpecificFiles.add(file.getFileName());
          }
          // Files under ORACLE_BASE need to be validated across ORACLE_BASE nodes only
          else if (oracleBaseFile && !m_verifyOnlyHome)
          {
            file.setFileName(fileName);
            oracleBaseFiles.add(file.getFileName());
          }
          // Relative files will be validated across Homes
          else if(!(new File(fileName)).isAbsolute())
          {
            fileName = m_softwareComponentHome + File.separator + fileName; // Absolute path for the
                                                                            // file
            file.setFileName(fileName);
            homeFiles.add(file.getFileName());
          }

          // Maintain a reference to this FileInfo object which can be reached through an expanded filename
          referenceFileInfoHT.put(fileName, file);
        } // while
      } // while            
    }
    catch (CompSoftwareConfigLoaderException e)
    {
      // A config loading failure gives every node status 2 and ends the check before any
      // comparison.
      m_resultSet.addResult(validNodeList, 2);
      ErrorDescription errorDesc = new ErrorDescription(s_msgBundle.getMessage("5000", false));
      m_resultSet.addErrorDescription(validNodeList, errorDesc);
      ReportUtil.printError(e.getMessage());

      Trace.out("==== Error while reading software distribution configuration: " + e);
      return;
    }
    catch (IOException e)
    {
      m_resultSet.addResult(validNodeList, 2);
      ErrorDescription errorDesc = new ErrorDescription(s_msgBundle.getMessage("5000", false));
      m_resultSet.addErrorDescription(validNodeList, errorDesc);
      ReportUtil.printError(e.getMessage());

      Trace.out("==== Error while reading software distribution configuration: " + e);
      return;
    }
    catch (XmlFilePathException e)
    {
      m_resultSet.addResult(validNodeList, 2);
      ErrorDescription errorDesc = new ErrorDescription(e.getMessage());
      m_resultSet.addErrorDescription(validNodeList, errorDesc);
      ReportUtil.printError(e.getMessage());

      Trace.out("==== Error while reading software distribution configuration: " + e);
      return;
    }

    // Reference files to be validated across the nodes would be computed here
    Trace.out(1, "Number of home files found = %d", new Object[] { homeFiles.size() });
    Trace.out(1, "Number of oracle base files found = %d", new Object[] { oracleBaseFiles.size() });
    Trace.out(1, "Number of host specific files found = %d", new Object[] { hostSpecificFiles.size() });
    List<String> sharedFileList = new ArrayList<String>();

    boolean homeShared = false;
    // Determine whether the home is shared
    try
    {
      // Sharing is only tested with more than one node. A failure in the test counts as not
      // shared, so the files are checked on every node.
      if (validNodeList.length > 1 && new VerifyStorage().isShared(m_softwareComponentHome, validNodeList, OracleFileType.RAC_SOFTWARE, m_release))
      {
        homeShared = true;
        Trace.out(1, "Home %s is determined to be shared, files will only be verified on node %s", new Object[] { m_softwareComponentHome,
            validNodeList[0] });
      }
    }
    catch (StorageException e)
    {
      Trace.out(e);
      homeShared = false;
    }
    catch (MultiNodeException e)
    {
      Trace.out(e);
      homeShared = false;
    }
    if (homeShared)
    {
      // Files of a shared home are read once, from the first node.
      sharedFileList.addAll(homeFiles);
    }
    else
    {
      // Files of an unshared home join the host-specific list and are read on each node.
      hostSpecificFiles.addAll(homeFiles); // Verify the home files on every node
    }

    // Determine whether ORACLE_BASE is shared
    if (oracleBaseFiles.size() > 0)
    {
      boolean oracleBaseShared = false;
      try
      {
        String oracleBase = null;
        if (DATABASE_COMPONENT.equals(m_softwareComponent))
        {
          Version ver = null;
          try
          {
            if (VerificationUtil.isStringGood(m_release))
              ver = VerificationUtil.getVersionObject(m_release);
          }
          catch (ConfigurationException e)
          {
            Trace.out(e);
          }
          if (ver == null)
            ver = new Version();
          // For a database, ORACLE_BASE comes from the home, using m_release or the running
          // version when the release cannot be parsed.
          oracleBase = (new ClusterwareInfo()).getOracleBaseLoc(m_softwareComponentHome, ver);
        }
        else
        {
          // Crs Case
          oracleBase = resolveEnvVariables(ORACLE_BASE_VAR);
        }
        Trace.out("ORACLE_BASE resolved to %s", oracleBase);
        // An unresolved ORACLE_BASE counts as not shared, so its files are checked on every node.
        if (validNodeList.length > 1 && VerificationUtil.isStringGood(oracleBase)
            && new VerifyStorage().isShared(oracleBase, validNodeList, OracleFileType.RAC_SOFTWARE, m_release))
        {
          oracleBaseShared = true;
          Trace.out(1, "Oracle base %s is determined to be shared, files will only be verified on node %s", new Object[] { oracleBase,
              validNodeList[0] });
        }
      }
      catch (StorageException e)
      {
        Trace.out(e);
        oracleBaseShared = false;
      }
      catch (MultiNodeException e)
      {
        Trace.out(e);
        oracleBaseShared = false;
      }
      catch (IOException e)
      {
        Trace.out(e);
        oracleBaseShared = false;
      }
      catch (InstallException e)
      {
        Trace.out(e);
        oracleBaseShared = false;
      }
      if (oracleBaseShared)
      {
        sharedFileList.addAll(oracleBaseFiles);
      }
      else
      {
        hostSpecificFiles.addAll(oracleBaseFiles); // Verify the files below ORACLE_BASE on every
                                                   // node
      }
    }

    GlobalExecution globalExec = new GlobalExecution();
    Hashtable<String, Hashtable<String, FileInfo>> nodeExecTaskValues = new Hashtable<String, Hashtable<String, FileInfo>>();
    List<String> refFileList = new ArrayList<String>();

    Trace.out(1, "Total number of shared files to be verified = %d", new Object[] { sharedFileList.size() });
    Trace.out(1, "Total umber of host specific files to be verified = %d", new Object[] { hostSpecificFiles.size() });

    // Get results from shared home nodes
    if (sharedFileList.size() > 0)
    {
      ResultSet sharedFilesRS = new ResultSet();
      // Read only on the first valid node; its per-file table is reused for every node in
      // validNodeList below.
      boolean fileInfoResult = globalExec.getFileInfo(new String[] { validNodeList[0] }, sharedFileList, sharedFilesRS);
      m_resultSet.addResultSetData(sharedFilesRS);
      // If the file information could not be retrieved, abort
      if (!fileInfoResult)
      {
        // A failed read gives every node status 2 and leaves these files out of refFileList, so
        // they are not compared.
        ReportUtil.printError(s_msgBundle.getMessage("4160", false));
        m_resultSet.addResult(validNodeList, 2);
      }
      else
      {
        refFileList.addAll(sharedFileList);
        Hashtable fileInforResultTable = sharedFilesRS.getResultTable();
        // Only the first valid node has a result here. The loop finds it and hands the same table
        // to all sharing nodes.
        for (String node : m_nodeList)
        {
          Result result = (Result) fileInforResultTable.get(node);
          // Nodes whose read did not succeed get no entry in nodeExecTaskValues, so reportResults
          // never sees them. Their failure comes from the merged result set data.
          if (result != null && result.getStatus() == 1)
          {
            Hashtable<String, FileInfo> nodeFileHT = (Hashtable<String, FileInfo>) result.getResultInfoSet().elementAt(0);

            // Use this result for all the nodes sharing the files
            for (String sharingNode : validNodeList)
            {
              nodeExecTaskValues.put(sharingNode, nodeFileHT);
            }
          }
        }
      }
    }

    // Get results from the host specific files
    if (hostSpecificFiles.size() > 0)
    {
      ResultSet hostSpecificFilesRS = new ResultSet();
      boolean fileInfoResult = globalExec.getFileInfo(validNodeList, hostSpecificFiles, hostSpecificFilesRS);
      m_resultSet.addResultSetData(hostSpecificFilesRS);
      // If the file information could not be retrieved, abort
      if (!fileInfoResult)
      {
        ReportUtil.printError(s_msgBundle.getMessage("4160", false));
        m_resultSet.addResult(validNodeList, 2);
      }
      else
      {
        refFileList.addAll(hostSpecificFiles);
        Hashtable fileInforResultTable = hostSpecificFilesRS.getResultTable();
        for (String node : m_nodeList)
        {
          Result result = (Result) fileInforResultTable.get(node);
          if (result != null && result.getStatus() == 1)
          {
            Hashtable<String, FileInfo> nodeFileHT = (Hashtable<String, FileInfo>) result.getResultInfoSet().elementAt(0);
            nodeExecTaskValues.put(node, nodeFileHT);
          }
        }
      }
    }

    // Report the results now
    reportResults(refFileList, referenceFileInfoHT, nodeExecTaskValues);
    // The critical-file baseline is collected only for non-database components, in baseline or
    // CVU-resource runs.
    if (!DATABASE_COMPONENT.equals(m_softwareComponent))
    {
      if (VerificationUtil.isBaselineCollectionMode() || VerificationUtil.isCVUResource())
      {
        collectCriticalFilesAndDirsBaseline(validNodeList);
      }
    }
  }

  /**
   * Returns the matching file entry from the CRS software distribution data, or the given file if
   * there is no match.
   * 
   * @param file
   *          File to be verified.
   * @param componentName
   *          Component the file belongs to
   * @param crsSoftwareMap
   *          CRS software distribution data per component
   */
  private FileInfo searchCRSSoftwareDistribution(FileInfo file, String componentName,
      HashMap<String, List<FileInfo>> crsSoftwareMap)
  {
    // Matches by exact, case-sensitive file name within the same component. Returns the input when
    // the CRS data is absent, lacks the component or has no match.
    if (crsSoftwareMap != null && crsSoftwareMap.containsKey(componentName))
    {
      if (!crsSoftwareMap.get(componentName).isEmpty())
      {
        List<FileInfo> fFiles = crsSoftwareMap.get(componentName);
        FileInfo fi;
        for (Iterator<FileInfo> iterator = fFiles.iterator(); iterator.hasNext();)
        {
          fi = (FileInfo) iterator.next();
          if (fi.getFileName().equals(file.getFileName()))
          {
            Trace.out("Found match for "+fi.getFileName()+" in CRS software distribution.considering it.");
            return fi;
          }
        }
      }
    }
    return file;
  }

  /**
   * This API collects the files and directories to be collected for Baseline
   * 
   * @param validNodeList
   *          List of nodes to be used for collecting the data
   */
  private void collectCriticalFilesAndDirsBaseline(String[] validNodeList)
  {
    // Get list of critical files and directories from admin.xml (comma separated list)
    String criticalFilesAndDirsStr = VDMUtil.getCriticalFilesAndDirsToBeBaselined();
    if (!VerificationUtil.isStringGood(criticalFilesAndDirsStr))
    {
      Trace.out("No critical files/directories defined in admin.xml, skipping collection");
      return;
    }

    Trace.out("collecting baseline for critical files, directories " + "and files under them: " + criticalFilesAndDirsStr);
    // Entries are split on ',' without trimming, so a space after a comma stays part of the name.
    String[] criticalFilesAndDirsArray = criticalFilesAndDirsStr.split(",");
    // Prepare the list of files
    List<String> criticalDirectoriesList = new ArrayList<String>();
    for (String fileName : criticalFilesAndDirsArray)
    {
      // Filename may contain instantiated variables like %GRID_HOME%, %ORACLE_HOME% etc.
      // replace these variables if necessary
      // Also, replace the $HOST (HPUX) or %HOST% (other platforms) variable with #HOST# so that it
      // can be easily matched later
      String hostKey = "%HOST%";
      if (fileName.contains("$HOST") || fileName.contains("%HOST%"))
      {
        hostKey = fileName.contains("$HOST") ? "$HOST" : hostKey;
        fileName = fileName.replaceAll(Pattern.quote(hostKey), "#HOST#");
      }
      if (containsVariables(fileName))
      {
        try
        {
          fileName = resolveVariables(fileName);
        }
        catch (IOException e)
        {
          // A failure reading the CRS config files aborts the whole baseline collection, with
          // status 2 for every node.
          m_resultSet.addResult(validNodeList, 2);
          ErrorDescription errorDesc = new ErrorDescription(s_msgBundle.getMessage("5000", false));
          m_resultSet.addErrorDescription(validNodeList, errorDesc);
          ReportUtil.printError(e.getMessage());

          Trace.out("==== Error while reading software distribution configuration: " + e);
          return;
        }
      }

      // Check if the expanded filename is null (possible if some env variable could not be
      // expanded), if not
      // Lets check this file
      if (fileName == null || containsVariables(fileName))
      {
        Trace.out(5, "File name=" + fileName + " will not be collected "
            + "because the filename has unresolved variables");
        continue;
      }

      // Relative names stay relative here, unlike in the main check, where they are prefixed with
      // the home.
      if (fileName.contains("#HOST#") || (new File(fileName)).isAbsolute())
      {
        // Currently same file is being collected across all nodes
        fileName = fileName.replaceAll("#HOST#", Matcher.quoteReplacement(hostKey));
      }
      criticalDirectoriesList.add(fileName);
    }
    ResultSet criticalDirectoriesRS = new ResultSet();
    GlobalExecution globalExec = new GlobalExecution();
    boolean fileInfoResult = globalExec.getFileInfo(validNodeList, criticalDirectoriesList, true, criticalDirectoriesRS);
    m_resultSet.addResultSetData(criticalDirectoriesRS);
    if (!fileInfoResult)
    {
      ReportUtil.printError(s_msgBundle.getMessage("4160", false));
      m_resultSet.addResult(validNodeList, 2);
    }
    else
    {
      Hashtable fileInforResultTable = criticalDirectoriesRS.getResultTable();
      for (String node : m_nodeList)
      {
        Result result = (Result) fileInforResultTable.get(node);
        // Nodes whose read failed add no elements.
        if (result != null && result.getStatus() == 1)
        {
          Hashtable<String, FileInfo> nodeFileHT = (Hashtable<String, FileInfo>) result.getResultInfoSet().elementAt(0);
          for (String fileName : nodeFileHT.keySet())
          {
            FileInfo nodeFileInfo = (FileInfo) nodeFileHT.get(fileName);
            // Put the result in the collection result set
            CollectionElement fileCollectionElement = new CollectionElement(fileName, null, null, null, fileName, 1);
            CollectionElement ownerCollectionElement = new CollectionElement(ReportUtil.OWNER, nodeFileInfo.getFileOwner(), null, null, null,
                1);
            CollectionElement groupCollectionElement = new CollectionElement(ReportUtil.GROUP, nodeFileInfo.getFileGroup(), null, null, null,
                1);
            CollectionElement permissionsCollectionElement = new CollectionElement(ReportUtil.PERMISSION, nodeFileInfo.getFilePermissions(), null, null, null,
                1);

            fileCollectionElement.addChild(ownerCollectionElement);
            fileCollectionElement.addChild(groupCollectionElement);
            fileCollectionElement.addChild(permissionsCollectionElement);

            m_resultSet.addCollectionElement(node, fileCollectionElement);
          }
        }
      }
    }

  }

  // Variables resolved from the CRS configuration files
  private static final String HAS_USER = "HAS_USER";
  private static final String ORACLE_BASE_VAR = "ORACLE_BASE";
  private static final String SUPERUSER = "SUPERUSER";
  private static final String SUPERUSER_VALUE = "root";
  private static final String SUPERUSER_GROUP_VALUE_AIX = "system";

  private static final String ORACLE_OWNER = "ORACLE_OWNER";

  /**
   * A null or empty string has no variables.
   */
  private boolean containsVariables(String str)
  {
    if (!VerificationUtil.isStringGood(str))
    {
      return false;
    }
    return instatiatedVariablePattern.matcher(str).matches() || envVariablePattern.matcher(str).matches();
  }

  /**
   * "%GRID_HOME%/bin/x" gives group 1 "", group 2 "GRID_HOME" and group 3 "/bin/x". The open
   * prefix and suffix groups make matches() on the whole string mean "contains a %VAR%".
   */
  private Pattern instatiatedVariablePattern = Pattern.compile("([^%]*)%([^%]+)%(.*)");
  /**
   * "$ORACLE_BASE/diag" gives group 1 "", group 2 "ORACLE_BASE" and group 3 "/diag". The name
   * stops at the first '/' or '$', so "$A$B" yields A now and B on the next pass.
   */
  private Pattern envVariablePattern = Pattern.compile("([^$]*)\\$([^/$]+)(.*)");

  // Resolves %VAR% and $VAR references in the string
  private String resolveVariables(String str) throws IOException
  {
    // %VAR% forms are expanded first, then $VAR forms in the result, so a %VAR% whose value holds
    // $OTHER is fully expanded. A null from the first step is returned as is.
    if (!VerificationUtil.isStringGood(str))
    {
      return str;
    }
    String returnValue = str;
    if (instatiatedVariablePattern.matcher(returnValue).matches())
    {
      returnValue = resolveInstantaitedVariables(str);
    }
    if (!VerificationUtil.isStringGood(returnValue))
    {
      return returnValue;
    }
    if (envVariablePattern.matcher(returnValue).matches())
    {
      returnValue = resolveEnvVariables(returnValue);
    }
    return returnValue;
  }

  // Expands instantiated variables like %CLUSTWARE_HOME%. Returns null if a variable could not be
  // expanded
  private String resolveInstantaitedVariables(String fileName)
  {
    if (fileName == null)
    {
      return null;
    }
    String returnValue = null;

    try
    {
      // First check whether the filename has anything enclosed in %variableName%
      Matcher m = instatiatedVariablePattern.matcher(fileName);
      if (m.matches())
      {
        // Need to expand each and every such instantiated variable
        while (m.matches())
        {
          // Copy the string that starts the filename
          returnValue = m.group(1);
          // Environenment variable that needs to resolved
          String resolvableVar = m.group(2);
          // A null here means the variable is unknown, and callers take a null name to mean the
          // file is skipped.
          String resolvedValue = resolveEnvVariables(resolvableVar);
          if (resolvedValue == null)
          {
            returnValue = null;
            break;
          }
          // Everything was successfully resolved
          else
          {
            returnValue += resolvedValue;
            returnValue += m.group(3);
            m = instatiatedVariablePattern.matcher(returnValue);
          }
        }
      }
      // No expansion is required
      else
      {
        returnValue = fileName;
      }
    }
    catch (Exception e)
    {
      Trace.out(5, "IGNORED EXCEPTION : %s : %s during processing of file %s", new Object[] { e.getClass(), e.getMessage(), fileName });
    }
    if (returnValue == null)
    {
      Trace.out(5, "Could not expand filename %s", new Object[] { fileName });
    }
    return returnValue;
  }

  // Resolves a variable from the CRS configuration files and expands any $VAR references in its
  // value. Returns null if the variable could not be resolved
  private String resolveEnvVariables(String variable) throws IOException
  {
    if (!VerificationUtil.isStringGood(variable))
    {
      return null;
    }
    if (!crsConfigDefsLoaded)
    {
      loadCRSConfigDefs();
    }
    // Values from the config files win; the HAS_USER and SUPERUSER defaults below apply only when
    // the files do not define those names.
    Object returnValueObject = crsConfigVariables.get(variable);
    if (returnValueObject == null)
    {
      // For "ha", HAS_USER takes the ORACLE_OWNER value from the config files; for any other
      // component it is root.
      if ("HAS_USER".equals(variable))
      {
        if (m_softwareComponent.equals("ha"))
        {
          returnValueObject = crsConfigVariables.get(ORACLE_OWNER);
        }
        else
        {
          // for CRS the HAS_USER is root
          returnValueObject = SUPERUSER_VALUE;
        }
      }
      else if (SUPERUSER.equals(variable))
      {
        // for SIHA/CRS always superuser Group is root
        returnValueObject = SUPERUSER_VALUE;
      }
      else
      {
        return null;
      }
    }
    // This variable could take values from other variable
    String returnValue = String.valueOf(returnValueObject);

    try
    {
      // First check whether the value has anything starting with $
      Matcher m = envVariablePattern.matcher(returnValue);
      if (m.matches())
      {
        // Need to expand each and every such environment variable
        while (m.matches())
        {
          // Copy the string that starts the value
          returnValue = m.group(1);
          // Environenment variable that needs to resolved
          String resolvableVar = m.group(2);
          // Resolve the new environment variable
          String resolvedValue = resolveEnvVariables(resolvableVar);
          if (resolvedValue == null)
          {
            returnValue = null;
            break;
          }
          // Everything was successfully resolved
          else
          {
            returnValue += resolvedValue;
            returnValue += m.group(3);
            // Check again
            m = envVariablePattern.matcher(returnValue);
          }
        }
      }
    }
    catch (Exception e)
    {
      Trace.out(5, "IGNORED EXCEPTION : %s : %s during processing of variable %s", new Object[] { e.getClass(), e.getMessage(),
          returnValue });
    }
    if (returnValue == null)
    {
      Trace.out(5, "Could not expand variable %s", new Object[] { variable });
    }
    return returnValue;
  }

  private String m_crsConfigFile;
  private Properties crsConfigVariables = new Properties();
  private boolean crsConfigDefsLoaded = false;

  private void loadCRSConfigDefs() throws IOException
  {
    // The flag is set before loading, so the files are read at most once per task, even if neither
    // exists or reading throws.
    crsConfigDefsLoaded = true;
    // Needs m_softwareComponentHome to be set before the first variable is resolved.
    String fileName = m_softwareComponentHome + File.separator + "crs" + File.separator + "install" + File.separator + "crsconfig_params";

    if ((new File(fileName)).exists())
    {
      load(crsConfigVariables, fileName);
    }

    // Loaded after crsconfig_params, so a key present in both files takes its value from
    // s_crsconfig_defs.
    fileName = m_softwareComponentHome + File.separator + "crs" + File.separator + "install" + File.separator + "s_crsconfig_defs";
    if ((new File(fileName)).exists())
    {
      load(crsConfigVariables, fileName);
    }

  }

  private void load(Properties prop, String fileName) throws IOException
  {
    // try-with-resources closes the reader even when reading fails, and the IOException goes on to
    // the caller.
    try (BufferedReader br = new BufferedReader(new FileReader(fileName)))
    {
      String sCurrentLine = null;
      while ((sCurrentLine = br.readLine()) != null)
      {
        sCurrentLine = sCurrentLine.trim();
        // Skip comments and empty lines
        if (sCurrentLine.startsWith("#") || !VerificationUtil.isStringGood(sCurrentLine))
        {
          continue;
        }

        // Process the string to extract the property and value
        Pattern nameValue = Pattern.compile("([^=]*)=(.*)");
        Matcher m = nameValue.matcher(sCurrentLine);
        if (m.matches())
        {
          prop.put(m.group(1), m.group(2));
        }
        else
        {
          prop.put(sCurrentLine, "");
        }
      }
    }
  }

  /**
   * Compares each reference file on every node that returned data, first against the reference
   * values and then across nodes for attributes with no reference, then prints a per-node summary.
   */
  private void reportResults(List<String> refFileList, Hashtable<String, FileInfo> referenceFileInfoHT,
      Hashtable<String, Hashtable<String, FileInfo>> nodeExecTaskValues)
  {
    // Maps each node to its failed-file entries. Each entry has FILE_NAME and ERROR, plus
    // DETAILED_ERROR for attribute mismatches.
    Hashtable<String, List<Hashtable<String, Object>>> nodeBasedResultTable = new Hashtable();
    for (String refFileName : refFileList)
    {
      FileInfo refFileInfo = referenceFileInfoHT.get(refFileName);
      String refOwner = refFileInfo.getFileOwner();
      String refGroup = refFileInfo.getFileGroup();
      String refPermissions = refFileInfo.getFilePermissions();
      HashMap<String, List<String>> fileOwnerMap = new HashMap();
      HashMap<String, List<String>> fileGroupMap = new HashMap();
      HashMap<String, List<String>> filePermissionsMap = new HashMap();
      List<String> successfulNodes = new ArrayList<String>();
      // Maintains the record of the node to the file mismatch with respect to reference
      Hashtable<String, List<Hashtable<String, String>>> referenceAttributeMismatchMap = new Hashtable<String, List<Hashtable<String, String>>>();

      // Create Collection elements for these files for all these nodes
      List<CollectionElement> fileCollectionElementList = new ArrayList<CollectionElement>();
      List<CollectionElement> ownerCollectionElementList = new ArrayList<CollectionElement>();
      List<CollectionElement> groupCollectionElementList = new ArrayList<CollectionElement>();
      List<CollectionElement> permissionsCollectionElementList = new ArrayList<CollectionElement>();

      // Every node in nodeExecTaskValues gets a file element, including nodes where this file
      // could not be read.
      for (String node : nodeExecTaskValues.keySet())
      {
        // Get the file information for this file on this node
        Hashtable<String, FileInfo> nodeFileInfoTable = nodeExecTaskValues.get(node);
        FileInfo nodeFileInfo = nodeFileInfoTable.get(refFileName);

        if (nodeFileInfo == null)
        {
          Trace.out(5, "Could not retrieve nodeFileInfo for file: " + refFileName);
        }

        // Create Collection elements for these files for all these nodes
        CollectionElement fileCollectionElement = new CollectionElement(refFileName, null, null, null, refFileName, 1);
        CollectionElement ownerCollectionElement = new CollectionElement(ReportUtil.OWNER, null, null, null, refFileName, 1);
        CollectionElement groupCollectionElement = new CollectionElement(ReportUtil.GROUP, null, null, null, refFileName, 1);
        CollectionElement permissionsCollectionElement = new CollectionElement(ReportUtil.PERMISSION, null, null, null, refFileName, 1);

        fileCollectionElement.addChild(ownerCollectionElement);
        fileCollectionElement.addChild(groupCollectionElement);
        fileCollectionElement.addChild(permissionsCollectionElement);

        // Add these collection elements to their related lists
        fileCollectionElementList.add(fileCollectionElement);
        ownerCollectionElementList.add(ownerCollectionElement);
        groupCollectionElementList.add(groupCollectionElement);
        permissionsCollectionElementList.add(permissionsCollectionElement);

        // Put the added collection elements in the OPERATIONAL result table against the node name
        m_resultSet.addCollectionElement(node, fileCollectionElement);

        String referenceValue = null;
        if (refOwner != null)
        {
          // The expected value reads like "Owner=oracle; Group=oinstall; Permissions=755", or
          // "EXISTS" when no reference attribute is given.
          referenceValue = "Owner=" + refOwner;
          ownerCollectionElement.setExpectedValue(refOwner);
        }
        if (refGroup != null)
        {
          if (referenceValue != null)
          {
            referenceValue += "; Group=" + refGroup;
          }
          else
          {
            referenceValue = "Group=" + refGroup;
          }
          groupCollectionElement.setExpectedValue(refGroup);
        }
        if (refPermissions != null)
        {
          if (referenceValue != null)
          {
            referenceValue += "; Permissions=" + refPermissions;
          }
          else
          {
            referenceValue = "Permissions=" + refPermissions;
          }
          permissionsCollectionElement.setExpectedValue(refPermissions);
        }

        if (referenceValue == null)
        {
          referenceValue = "EXISTS";
        }
        fileCollectionElement.setExpectedValue(referenceValue);

        // Check for the node file-info status, skip the node if the file could not be determined
        if (nodeFileInfo == null || FILE_STATUS_FAILED.equals(nodeFileInfo.getStatus()))
        {
          List<Hashtable<String, Object>> nodeFailedFileList = nodeBasedResultTable.get(node);
          if (nodeFailedFileList == null)
          {
            nodeFailedFileList = new ArrayList();
            nodeBasedResultTable.put(node, nodeFailedFileList);
          }
          Hashtable<String, Object> fileTable = new Hashtable<String, Object>();
          fileTable.put("FILE_NAME", refFileName);
          String errorString = nodeFileInfo != null ? nodeFileInfo.getErrorString() : ReportUtil.NOT_APPLICABLE;
          fileTable.put("ERROR", errorString);
          nodeFailedFileList.add(fileTable);

          // Put this entry in the collection result set as well
          m_resultSet.addResult(node, 3);
          fileCollectionElement.setStatus(3);
          ErrorDescription error = new ErrorDescription(s_msgBundle.getMessage("5003", false, new String[] { refFileName, node, errorString }));
          m_resultSet.addErrorDescription(node, error);
          fileCollectionElement.addErrorDescription(error);

          continue;
        }

        // Put the value of this element
        String nodeValue = "Owner=" + nodeFileInfo.getFileOwner() + "; Group=" + nodeFileInfo.getFileGroup() + "; Permissions="
            + nodeFileInfo.getFilePermissions();

        fileCollectionElement.setValue(nodeValue);
        ownerCollectionElement.setValue(nodeFileInfo.getFileOwner() == null ? "N/A" : nodeFileInfo.getFileOwner());
        groupCollectionElement.setValue(nodeFileInfo.getFileGroup() == null ? "N/A" : nodeFileInfo.getFileGroup());
        permissionsCollectionElement.setValue(nodeFileInfo.getFilePermissions() == null ? "N/A" : nodeFileInfo.getFilePermissions());

        // Do the comparison now with reference
        if (refOwner != null)
        {
          if (!refOwner.equals(nodeFileInfo.getFileOwner()))
          {
            // Owner doesn't match with the reference
            m_resultSet.addResult(node, 3);
            String errorMessage = s_gMsgBundle.getMessage("2031", true, new String[] { refFileName, node, refOwner, nodeFileInfo.getFileOwner() });
            ErrorDescription error = new ErrorDescription(errorMessage);
            m_resultSet.addErrorDescription(node, error);
            fileCollectionElement.setStatus(3);
            fileCollectionElement.addErrorDescription(error);
            ownerCollectionElement.setStatus(3);
            ownerCollectionElement.addErrorDescription(error);

            // Update the mismatch attibute map as well
            Hashtable<String, String> mismatchAttributeMap = new Hashtable<String, String>();
            mismatchAttributeMap.put("ATTRIBUTE", ReportUtil.OWNER);
            mismatchAttributeMap.put("MESSAGE", errorMessage);
            List<Hashtable<String, String>> mismatchAttributeList = referenceAttributeMismatchMap.get(node);
            if (mismatchAttributeList == null)
            {
              mismatchAttributeList = new ArrayList();
              referenceAttributeMismatchMap.put(node, mismatchAttributeList);
            }
            mismatchAttributeList.add(mismatchAttributeMap);
          }
        }
        else
        {
          // Gather the owners from these nodes
          if (nodeFileInfo.getFileOwner() != null)
          {
            // Without a reference owner, owners are grouped by value for the cross-node check. For
            // example, {oracle=[n1,n2], grid=[n3]} is a mismatch.
            List<String> nodeList = fileOwnerMap.get(nodeFileInfo.getFileOwner());
            if (nodeList == null)
            {
              nodeList = new ArrayList();
              fileOwnerMap.put(nodeFileInfo.getFileOwner(), nodeList);
            }
            nodeList.add(node);
          }
        }
        if (refGroup != null)
        {
          if (!refGroup.equals(nodeFileInfo.getFileGroup()))
          {
            // Group doesn't match with the reference
            m_resultSet.addResult(node, 3);
            String errorMessage = s_gMsgBundle.getMessage("2032", true, new String[] { refFileName, node, refGroup, nodeFileInfo.getFileGroup() });
            ErrorDescription error = new ErrorDescription(errorMessage);
            m_resultSet.addErrorDescription(node, error);
            fileCollectionElement.setStatus(3);
            fileCollectionElement.addErrorDescription(error);
            groupCollectionElement.setStatus(3);
            groupCollectionElement.addErrorDescription(error);

            // Update the mismatch attibute map as well
            Hashtable<String, String> mismatchAttributeMap = new Hashtable<String, String>();
            mismatchAttributeMap.put("ATTRIBUTE", ReportUtil.GROUP);
            mismatchAttributeMap.put("MESSAGE", errorMessage);
            List<Hashtable<String, String>> mismatchAttributeList = referenceAttributeMismatchMap.get(node);
            if (mismatchAttributeList == null)
            {
              mismatchAttributeList = new ArrayList();
              referenceAttributeMismatchMap.put(node, mismatchAttributeList);
            }
            mismatchAttributeList.add(mismatchAttributeMap);
          }
        }
        else
        {
          // Gather the groups from these nodes
          if (nodeFileInfo.getFileGroup() != null)
          {
            List<String> nodeList = fileGroupMap.get(nodeFileInfo.getFileGroup());
            if (nodeList == null)
            {
              nodeList = new ArrayList();
              fileGroupMap.put(nodeFileInfo.getFileGroup(), nodeList);
            }
            nodeList.add(node);
          }
        }
        if (refPermissions != null)
        {
          // Permissions are compared as octal numbers, so "0755" and "755" count as equal where a
          // text comparison would flag them.
          if (Integer.parseInt(refPermissions, 8) != Integer.parseInt(nodeFileInfo.getFilePermissions(), 8))
          {
            if (checkMinimumPermissionConstraints(nodeFileInfo)) {
              // Passing the minimum constraints skips the rest of this node's loop body. The node
              // is then not added to successfulNodes, so it takes no part in the cross-node
              // comparison or the node-based summary for this file, and no mismatch is recorded
              // for it.
              continue;
            }

            // Permissions doesn't match with the reference
            m_resultSet.addResult(node, 3);
            String errorMessage = s_gMsgBundle.getMessage("2033", true, new String[] { refFileName, node, refPermissions, nodeFileInfo.getFilePermissions() });
            ErrorDescription error = new ErrorDescription(errorMessage);
            m_resultSet.addErrorDescription(node, error);
            fileCollectionElement.setStatus(3);
            fileCollectionElement.addErrorDescription(error);
            permissionsCollectionElement.setStatus(3);
            permissionsCollectionElement.addErrorDescription(error);

            // Update the mismatch attibute map as well
            Hashtable<String, String> mismatchAttributeMap = new Hashtable<String, String>();
            mismatchAttributeMap.put("ATTRIBUTE", ReportUtil.PERMISSION);
            mismatchAttributeMap.put("MESSAGE", errorMessage);
            List<Hashtable<String, String>> mismatchAttributeList = referenceAttributeMismatchMap.get(node);
            if (mismatchAttributeList == null)
            {
              mismatchAttributeList = new ArrayList();
              referenceAttributeMismatchMap.put(node, mismatchAttributeList);
            }
            mismatchAttributeList.add(mismatchAttributeMap);
          }
        }
        else
        {
          // Gather the permissions from these nodes
          if (nodeFileInfo.getFilePermissions() != null)
          {
            List<String> nodeList = filePermissionsMap.get(nodeFileInfo.getFilePermissions());
            if (nodeList == null)
            {
              nodeList = new ArrayList();
              filePermissionsMap.put(nodeFileInfo.getFilePermissions(), nodeList);
            }
            nodeList.add(node);
          }
        }
        // Accumulate this successful node
        successfulNodes.add(node);
      }

      // Now compare across the nodes if specific attributes have not been specified
      Hashtable<String, List<Hashtable<String, String>>> nodeAttributeMismatchMap = new Hashtable<String, List<Hashtable<String, String>>>();

      // Owner match across nodes
      if (fileOwnerMap.size() > 1)
      {
        // Mismatch
        m_resultSet.addResult(successfulNodes.toArray(new String[0]), 3);
        // More than one distinct owner marks all successful nodes as failed. Every file element
        // for this file gets the error, including those of nodes that could not be read. Unlike
        // the group and permissions messages, this one also lists the nodes.
        String errorMessage = s_gMsgBundle.getMessage("2027", true, new String[] { refFileName, fileOwnerMap.toString(),
            VerificationUtil.strCollection2String(successfulNodes) });
        ErrorDescription error = new ErrorDescription(errorMessage);
        m_resultSet.addErrorDescription(successfulNodes.toArray(new String[0]), error);

        // Update the result for all the file collection elements
        for (CollectionElement element : fileCollectionElementList)
        {
          element.setStatus(3);
          element.addErrorDescription(error);
        }

        // Update the owner mismatch objects
        for (CollectionElement element : ownerCollectionElementList)
        {
          element.setStatus(3);
          element.addErrorDescription(error);
        }

        // Add the owner mismatch attribute for the successful nodes
        for (String node : successfulNodes)
        {
          Hashtable<String, String> mismatchAttributeMap = new Hashtable<String, String>();
          FileInfo nodeFileInfo = nodeExecTaskValues.get(node).get(refFileName);
          mismatchAttributeMap.put("ATTRIBUTE", "Owner");
          mismatchAttributeMap.put("MESSAGE", errorMessage);
          List<Hashtable<String, String>> mismatchAttributeList = nodeAttributeMismatchMap.get(node);
          if (mismatchAttributeList == null)
          {
            mismatchAttributeList = new ArrayList();
            nodeAttributeMismatchMap.put(node, mismatchAttributeList);
          }
          mismatchAttributeList.add(mismatchAttributeMap);
        }
      }

      // Group match across nodes
      if (fileGroupMap.size() > 1)
      {
        // Mismatch
        m_resultSet.addResult(successfulNodes.toArray(new String[0]), 3);
        String errorMessage = s_gMsgBundle.getMessage("2028", true, new String[] { refFileName, fileGroupMap.toString() });
        ErrorDescription error = new ErrorDescription(errorMessage);
        m_resultSet.addErrorDescription(successfulNodes.toArray(new String[0]), error);

        // Update the result for all the file elements
        for (CollectionElement element : fileCollectionElementList)
        {
          element.setStatus(3);
          element.addErrorDescription(error);
        }

        // Update the group mismatch objects
        for (CollectionElement element : groupCollectionElementList)
        {
          element.setStatus(3);
          element.addErrorDescription(error);
        }

        for (String node : successfulNodes)
        {
          Hashtable<String, String> mismatchAttributeMap = new Hashtable<String, String>();
          FileInfo nodeFileInfo = nodeExecTaskValues.get(node).get(refFileName);
          mismatchAttributeMap.put("ATTRIBUTE", "Group");
          mismatchAttributeMap.put("MESSAGE", errorMessage);
          List<Hashtable<String, String>> mismatchAttributeList = nodeAttributeMismatchMap.get(node);
          if (mismatchAttributeList == null)
          {
            mismatchAttributeList = new ArrayList();
            nodeAttributeMismatchMap.put(node, mismatchAttributeList);
          }
          mismatchAttributeList.add(mismatchAttributeMap);
        }
      }

      // Permissions cross nodes
      if (filePermissionsMap.size() > 1)
      {
        // Mismatch
        m_resultSet.addResult(successfulNodes.toArray(new String[0]), 3);
        String errorMessage = s_gMsgBundle.getMessage("2029", true, new String[] { refFileName, filePermissionsMap.toString() });
        ErrorDescription error = new ErrorDescription(errorMessage);
        m_resultSet.addErrorDescription(successfulNodes.toArray(new String[0]), error);

        // Update the result for all the file elements
        for (CollectionElement element : fileCollectionElementList)
        {
          element.setStatus(3);
          element.addErrorDescription(error);
        }

        // Update the permissions mismatch objects
        for (CollectionElement element : permissionsCollectionElementList)
        {
          element.setStatus(3);
          element.addErrorDescription(error);
        }

        for (String node : successfulNodes)
        {
          Hashtable<String, String> mismatchAttributeMap = new Hashtable<String, String>();
          FileInfo nodeFileInfo = nodeExecTaskValues.get(node).get(refFileName);
          mismatchAttributeMap.put("ATTRIBUTE", "Permissions");
          mismatchAttributeMap.put("MESSAGE", errorMessage);
          List<Hashtable<String, String>> mismatchAttributeList = nodeAttributeMismatchMap.get(node);
          if (mismatchAttributeList == null)
          {
            mismatchAttributeList = new ArrayList();
            nodeAttributeMismatchMap.put(node, mismatchAttributeList);
          }
          mismatchAttributeList.add(mismatchAttributeMap);
        }
      }

      /* Update Node Based Map as well */
      for (String node : successfulNodes)
      {
        // Cross-node mismatches come first, then reference mismatches, joined by ';' into one
        // ERROR string. DETAILED_ERROR carries each single message.
        List<Hashtable<String, String>> nodeMismatchedList = nodeAttributeMismatchMap.get(node);
        List<Hashtable<String, String>> referenceMismatchedList = referenceAttributeMismatchMap.get(node);
        List<String> attributesMismatched = new ArrayList<String>();
        List<String> detailedMessage = new ArrayList<String>();
        StringBuffer errorMessage = new StringBuffer();
        String message;
        boolean mismatchFound = false;

        // Attributes mismatched across nodes
        if (nodeMismatchedList != null)
        {
          mismatchFound = true;
          for (Hashtable<String, String> mismatchedAttributeMap : nodeMismatchedList)
          {
            attributesMismatched.add((String) mismatchedAttributeMap.get("ATTRIBUTE"));
            detailedMessage.add((String) mismatchedAttributeMap.get("MESSAGE"));
          }
          message = s_gMsgBundle.getMessage("5011", false, new String[] { VerificationUtil.strArr2List(attributesMismatched.toArray(new String[0])) });
          errorMessage.append(message);
        }

        attributesMismatched = new ArrayList<String>();

        // Attributes mismatched against the reference
        if (referenceMismatchedList != null)
        {
          mismatchFound = true;
          for (Hashtable<String, String> mismatchedAttributeMap : referenceMismatchedList)
          {
            attributesMismatched.add((String) mismatchedAttributeMap.get("ATTRIBUTE"));
            detailedMessage.add((String) mismatchedAttributeMap.get("MESSAGE"));
          }
          message = s_gMsgBundle.getMessage("5012", false, new String[] { VerificationUtil.strArr2List(attributesMismatched.toArray(new String[0])) });
          if (errorMessage.length() > 0)
          {
            errorMessage.append(";");
          }
          errorMessage.append(message);
        }

        if (mismatchFound)
        {
          List<Hashtable<String, Object>> nodeFailedFileList = nodeBasedResultTable.get(node);
          if (nodeFailedFileList == null)
          {
            nodeFailedFileList = new ArrayList();
            nodeBasedResultTable.put(node, nodeFailedFileList);
          }
          Hashtable<String, Object> fileTable = new Hashtable();
          fileTable.put("FILE_NAME", refFileName);
          fileTable.put("ERROR", errorMessage.toString());
          fileTable.put("DETAILED_ERROR", detailedMessage);
          nodeFailedFileList.add(fileTable);
        }
      }
    }

    // Now consolidate and report the error that have occurred
    // As the results are already added to the resultset as a part of the main algo, we just need to
    // provide consolidated information
    if (nodeBasedResultTable.size() > 0)
    {
      ReportUtil.sureblankln();
      for (String node : nodeBasedResultTable.keySet())
      {
        ReportUtil.sureprintln(ReportUtil.NODENAME + ": " + node);
        ReportUtil.verboseReportPrintln(ReportUtil.NODENAME + ": " + node);
        int failedCount = 0;
        for (Hashtable<String, Object> failedFileTable : (List<Hashtable<String, Object>>) nodeBasedResultTable.get(node))
        {
          failedCount++;
          // Only the first five failed files per node are printed unless verbose. For example, 8
          // failures show 5 and then a line for the remaining 3.
          if (failedCount <= 5 || ReportUtil.isVerbose())
          {
            String fileErrorMsg = "  " + failedFileTable.get("FILE_NAME") + "..." + failedFileTable.get("ERROR");
            ReportUtil.sureprintln(fileErrorMsg);
            ReportUtil.verboseReportPrintln(fileErrorMsg);
          }
          List<String> detailedErrors = (List) failedFileTable.get("DETAILED_ERROR");
          if (detailedErrors != null)
          {
            for (String detailedError : detailedErrors)
            {
              // Printed for every failed file, including those beyond the first five.
              ReportUtil.println("  \t" + detailedError);
              ReportUtil.verboseReportPrintln("  \t" + detailedError);
            }
          }
        }
        if (failedCount > 5 && !ReportUtil.isVerbose())
        {
          String message = s_msgBundle.getMessage("5013", false, new String[] { Integer.toString(failedCount - 5) });
          ReportUtil.sureprintln("  " + message);
          ReportUtil.verboseReportPrintln("  " + message);
        }
      }
    }

    // Counts every reference file compared, not only the failed ones.
    String message = s_msgBundle.getMessage("9602", false, new String[] { Integer.toString(refFileList.size()) });
    ReportUtil.sureblankln();
    ReportUtil.sureprintln(message);
    ReportUtil.verboseReportPrintln(message);
  }

  /**
   * Sets the software component to be verified
   * 
   * @param softwareComponent
   *          Software component (db/crs) to be verified
   */
  public void setSoftwareComponent(String softwareComponent)
  {
    m_softwareComponent = softwareComponent;
  }

  /**
   * Sets the component home to be verified
   * 
   * @param softwareComponentHome
   *          home of the component to be verified
   */
  public void setSoftwareComponentHome(String softwareComponentHome)
  {
    m_softwareComponentHome = softwareComponentHome;
  }
  
  private GIFilesDirectoriesPermissionsConstraints m_giFDConstraints = null;
  /**
   * Returns true only when the file is listed in the constraints and its actual permissions meet
   * them. Any VerificationException counts as no match, so the mismatch is reported.
   */
  private boolean checkMinimumPermissionConstraints(FileInfo pathInfo)
  {
    if (m_giFDConstraints == null)
    {
      // Fetched once per task.
      m_giFDConstraints = GIFilesDirectoriesPermissionsConstraints.getInstance();
    }

    boolean match = false;
    if (m_giFDConstraints.contains(pathInfo.getFileName()))
    {
      try
      {
        Collection<VerificationError> misMatches;
        misMatches = m_giFDConstraints.checkPermissions(pathInfo.getFileName(), pathInfo.getFilePermissionsObj());
        if (misMatches.isEmpty())
        {
          match = true;
          Trace.out("Minimum constraints match for the file " + pathInfo.getFileName());
        }
        else
        {
          Trace.out("Minimum constraints did not match for the file " + pathInfo.getFileName());
          for (VerificationError err : misMatches)
          {
            Trace.out(err.getErrorMessage());
          }
        }
      }
      catch (VerificationException ve)
      {
        Trace.out("Ignoring Failure in matching the minimum constraints");
        Trace.out(ve.getMessage());
      }
    }
    return match;
  }
  
  /*
   * Populate m_rsetFileInfo from m_resultSet
   */
  private void populateCollectionResulSet()
  {
    // Built from the operational table after the checks, so it includes the baseline collection
    // elements too. A node gets status 3 if any of its file elements has status 3, and 1
    // otherwise.
    ResultSet resultSet = m_resultSet;
    m_rsetFileInfo = new CollectionResultSetImpl<List<VerificationFileInfo>>();
    List<VerificationFileInfo> filesVerified = null;
    VerificationFileInfoImpl fileInfo = null;
    StringBuffer errStr = null;
    CollectionResultImpl<List<VerificationFileInfo>> result = null;
    int nodeStatus = 1;
    String attributeName = null;
    Hashtable opResTable = null;
    Iterator nodesIterator = null;
    opResTable = resultSet.getOperationalResultTable();
    nodesIterator = opResTable.keySet().iterator();
    String node = null;
    // repeat for all nodes
    while (nodesIterator.hasNext())
    {
      node = (String)nodesIterator.next();
      filesVerified = new ArrayList<VerificationFileInfo>();
      nodeStatus = 1;
      // process each file
      for (CollectionElement fileElement : (((Result)opResTable.get(node)).getCollectionElements()))
      {
        errStr = new StringBuffer();
        fileInfo = new VerificationFileInfoImpl(fileElement.getName());
        fileInfo.setStatus(OverallStatus.SUCCESSFUL.toString());
        if (3 == fileElement.getStatus())
        {
          fileInfo.setStatus(OverallStatus.VERIFICATION_FAILED.toString());
          nodeStatus = 3;
        }

        // look for file attributes
        for (CollectionElement attrElement : fileElement.getChildrens())
        {
          attributeName = attrElement.getName();
          if (attributeName.equals(ReportUtil.OWNER))
          {
            fileInfo.setRefFileOwner((String)attrElement.getExpectedValue());
            fileInfo.setFileOwner((String)attrElement.getValue());
          }
          if (attributeName.equals(ReportUtil.GROUP))
          {
            fileInfo.setRefFileGroup((String)attrElement.getExpectedValue());
            fileInfo.setFileGroup((String)attrElement.getValue());
          }
          if (attributeName.equals(ReportUtil.PERMISSION))
          {
            fileInfo.setRefFilePermissions((String)attrElement.getExpectedValue());
            fileInfo.setFilePermissions((String)attrElement.getValue());
          }
        }
        // Append the error string
        for (ErrorDescription errDsc : fileElement.getErrorDescriptionList())
        {
          // Each message ends with LSEP, including the last one.
          errStr.append(errDsc.getErrorMessage() + LSEP);
        }
        fileInfo.setErrorString(errStr.toString());
        // add to the list
        filesVerified.add(fileInfo);
      }
      // add result of the node
      result = new CollectionResultImpl<List<VerificationFileInfo>>(node, nodeStatus);
      result.setCollectedData(filesVerified);
      m_rsetFileInfo.addResult(node, result);
    }
  }

  /**
   * Returns the file information of all Cluster nodes. Data is in result set form. For Example
   * Data of node1 will be available in the result object mapped to node1. The result of each node
   * holds a list of VerificationFileInfo objects, one for each file verified on that node.
   *
   * @return CollectionResultSet<List<VerificationFileInfo>> as specified above.
   */ 
  public CollectionResultSet<List<VerificationFileInfo>> getFileInfoResultSet()
  {
    return m_rsetFileInfo;
  }

  // database component
  private static final String DATABASE_COMPONENT = "database";

  // failure when reading file info
  private static final String FILE_STATUS_FAILED = "1";

  // home of this component
  private String m_softwareComponentHome;
  // name of this component
  private String m_softwareComponent;
  // configu file
  private String m_configFile;
  // RAC release
  private String m_release;
  // check all the files
  private boolean m_verifyAll = false;
  /**
   * When set, only names relative to the home are checked, and host-specific and ORACLE_BASE
   * handling is skipped.
   */
  private boolean m_verifyOnlyHome = false;

  // cluster-wide collection status
  private CollectionResultSetImpl<List<VerificationFileInfo>> m_rsetFileInfo;

  /**
   * @param release
   *          release of the home being checked
   */
  public void setRelease(String release)
  {
    m_release = release;
  }

  /**
   * The default element name of this task
   * 
   * @return The default element name of this task
   */
  @Override
  public String getDefaultElementName()
  {
    return s_gMsgBundle.getMessage("1400", false, new String[] { m_softwareComponentHome });
  }

  /**
   * The default description of this task
   * 
   * @return The default description of this task
   */
  @Override
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("1401", false, new String[] { m_softwareComponentHome });
  }

  /**
   * Determines if all software files are to be checked.
   * 
   * @param all
   *          true if all software files are to be checked
   */
  public void setAll(boolean all)
  {
    m_verifyAll = all;
  }

  public void setVerifyOnlyHome(boolean softwareOnly)
  {
    m_verifyOnlyHome = softwareOnly;
  }
}
