package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.FixupData;
import oracle.cluster.verification.nodemgr.NodeManager;
import oracle.cluster.verification.nodemgr.NodeManagerException;
import oracle.cluster.verification.nodemgr.NodeManagerFactory;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies the package availability. One such task is created for each Package
 * name
 */

public class TaskPackage extends TaskPeerCompatibility implements PeerCompatibleTask
{
  private static String CONSTRAINT_NAME =
    s_msgBundle.getMessage("1055", false);

  private String PSMISC_PKG_NAME = "psmisc";

  private boolean m_mute = false;        // Will not trigger a print task
  // message if set.
  private String m_name;                // Package name
  private String m_val;                 // Reference package version
  private String m_arch;                // Platform architecture
  private RangeOfValue m_range;         // Range of Reference package version

  private boolean m_isCvuqdiskPkg;

  private boolean m_hasReferenceVersion = true;

  private static HashMap<String, String> m_packageAlternateNameMap = new HashMap<String, String>();
  
  static
  {
    // AIX has two package namings, so when checking for
    // unzip utility, Check for either "unzip" and "aixtools.unzip.rte"
    if(VerificationUtil.isPlatformAix())
    {
      m_packageAlternateNameMap.put("unzip", "aixtools.unzip.rte");
    }
  }
  
  /**
   * Constructor
   */
  public TaskPackage(VerificationTaskContext ctx)
  {
    super(ctx);
  }

  @Override
  protected void init()
  {
    ExecutableInfo execInfo = m_ctx.getExecInfo();

    for (ExecutableArgument execArg : execInfo.getExecutableArgs())
    {
      String fieldName = execArg.getArgName();
      String fieldVal = execArg.getArgVal(true);

      if ("NAME".equals(fieldName))
      {
        m_name = fieldVal;
      }
      else if ("VERSION".equals(fieldName))
      {
        m_val = fieldVal;
        if (VerificationUtil.isStringGood(m_val) && m_val.equals("..."))
        {
          // just a check whether the package exists on all nodes
          // not comparing versions
          m_val = null;
          m_hasReferenceVersion = false;
        }
      }
      else if ("ARCH".equals(fieldName))
      {
        m_arch = VerificationUtil.isStringGood(fieldVal) ? fieldVal : null;
      }
      else
      {
        Trace
          .out("unknown argument. name=" + fieldName + ". value=" + fieldVal);
      }
    }

    if (VerificationUtil.isStringGood(m_name))
    {
      m_isCvuqdiskPkg = m_name.matches("cvuqdisk");
    }
    //override if node add scenario
    if(this.m_globalContext.isNodeAdd())
    {
      Trace.out("Reinitializing the node list for node add scenario. Current nodeList (" + VerificationUtil.strArr2List(m_nodeList));
      setNodeListForNodeAdd();
      Trace.out("Reinitialized node list for node add scenario as nodeList (" + VerificationUtil.strArr2List(m_nodeList));
    }
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
    if (m_isCvuqdiskPkg)
    {
      return isCVUQDiskPacakageCheckApplicable();
    }
    else if (VerificationUtil.isStringGood(m_name)
      && m_name.equalsIgnoreCase(PSMISC_PKG_NAME))
    {
      if (VerificationUtil.isPlatformLinux())
      {
        //only perform the "psmisc" package check as the 6 digit process id matters
        String[] nodesWith6digitPID =
          VerificationUtil.getNodesWith6digitPID(m_nodeList);
        if (nodesWith6digitPID != null && nodesWith6digitPID.length > 0)
        {
          setNodeList(nodesWith6digitPID);
          return true;
        }
        else
        {
          Trace
            .out("No nodes with 6 digits PID, psmisc package check is not applicable");
        }
      }

      return false;
    }

    return VerificationUtil.isStringGood(m_name);
  }

  private boolean isCVUQDiskPacakageCheckApplicable()
  {
    if(!VerificationUtil.isPlatformLinux())
    {
      Trace.out("CVUQDisk package not applicable. Non Linux platform");
      return false;
    }
    
    boolean isCellOSSetup = VerificationUtil.isCellOSSetup();
    boolean isVirtualEnv = VerificationUtil.isVirtualEnvironment();
    if (!isCellOSSetup && (!isVirtualEnv || VerificationUtil.isCVUTestEnv()))
    {
      // CVUTestEnv - Fake virtualenv setup
      // cvuqdisk package requires presence of below 3 varaibles
      boolean cvuqdiskRequired = false;
      if (m_globalContext.isASMCheck()
        || CVUVariables.getValue(CVUVariableConstants.ASM_DISKGROUP_DISKS) != null
        || CVUVariables.getValue(CVUVariableConstants.ASM_DISK_DISCOVERY_STRING) != null)
      {
        cvuqdiskRequired = true;
      }

      if (!cvuqdiskRequired)
      {
        String[] ocrLocations = null;

        try
        {
          ocrLocations = ClusterwareUtil.getOCRLocations().
              toArray(new String[0]);
        }
        catch (VerificationException e)
        {
          Trace.out("Failed to retrieve the ocr locations");
          Trace.out(e);
        }

        if(ocrLocations != null)
        {
          cvuqdiskRequired = true;
        }
      }

      if (!cvuqdiskRequired)
      {
        String[] votLocArr = null;

        try
        {
          votLocArr =
            ClusterwareUtil.getVoteDiskLocations().toArray(new String[0]);
        }
        catch (ClusterInfoException e)
        {
          Trace.out("Failed to retrieve the vote disk locations");
          Trace.out(e);
        }

        if (votLocArr != null)
        {
          cvuqdiskRequired = true;
        }
      }
      
      if (cvuqdiskRequired)
      {
        if(!(m_globalContext.isCVUQdiskPackageCheckAdded()))
        {
          m_globalContext.setCVUQdiskPackageCheckAdded(true);
        }
      }
      return cvuqdiskRequired;
    }

    Trace
      .out("CVUQDisk package is not applicable on engineered systems with cell setup or on virtual environment. Is Cell OS setup : "
        + isCellOSSetup + ", Is virtual env : " + isVirtualEnv);
    return false;
  }

  /**
   * Constructor
   * 
   * @param name Package name
   * @param val Reference package version
   * @param arch Platform architecture
   */
  public TaskPackage(String name, String val, String arch)
  {
    Trace.out("name = " + name + ", val = " + val + ", arch=" + arch);
    this.m_name = name;
    this.m_val = val;

    if (VerificationUtil.isStringGood(val) && val.equals("..."))
    {
      // just a check whether the package exists on all nodes
      // not comparing versions
      m_val = null;
      m_hasReferenceVersion = false;
    }

    this.m_arch = arch;
    this.m_isCvuqdiskPkg = m_name.matches("cvuqdisk");
  }

  public TaskPackage(String name, RangeOfValue range, String arch)
  {
    Trace.out("name = " + name + ", range = " + range + ", arch=" + arch);
    this.m_name = name;
    this.m_range = range;
    this.m_arch = arch;
    this.m_isCvuqdiskPkg = m_name.matches("cvuqdisk");
  }

  public void setMute(boolean flag)
  {
    this.m_mute = flag;
  }

  /**
   * Verifies the package availability
   */
  @Override
  public boolean performTask()
  {
    FixupData fixupData = null;
    String requiredPackage = null;
    String requiredPackageWithVersion = null;
    String alternatePackageName = getAlternatePackageName(m_name);

    requiredPackage = m_name;
    // Create FixupData for cvuqdisk package. The rest of the packages don't
    // have fix-ups.
    if (!VerificationUtil.isLinuxDockerContainer() && isFixupReqd() && m_name.matches("cvuqdisk"))
    {
      fixupData = new FixupData(null);
    }

    if ((m_arch != null) && (m_arch.length() > 0))
    {
      requiredPackage += "(" + m_arch + ")";
    }

    // generate the complete package name with version for reporting
    requiredPackageWithVersion = requiredPackage;
    if (VerificationUtil.isStringGood(m_val))
    {
      if(m_hasReferenceVersion)
      {
        requiredPackageWithVersion += "-" + m_val;
      }
    }
    else if (m_range != null)
    {
      requiredPackageWithVersion += ": " + m_range.toString();
    }

    // get the result map <String nodename, Result res>
    ResultSet rsltSet = checkPackageAvailability(m_nodeList, m_name);

    if(!rsltSet.allSuccess() && 
       VerificationUtil.isStringGood(alternatePackageName))
    {
      // check if the nodes that failed have the alternate package name available
      Trace.out("Checking if the alternate package(" + alternatePackageName
          + ") is available as the required package(" + m_name
          + ") was not found on nodes " + rsltSet.getFailedNodes());
      
      ResultSet altResSet = 
          checkPackageAvailability(rsltSet.getFailedNodes().toArray(new String[0]), 
                                   alternatePackageName);
      
      // combine the results of the original check and the alternate check
      ResultSet combinedResSet = new ResultSet();
      
      for(String node : rsltSet.getSuccessfulNodes())
      {
        combinedResSet.addResult(node, rsltSet.getResult(node));
      }
      
      for(String node : rsltSet.getFailedNodes())
      {
         combinedResSet.addResult(node, altResSet.getResult(node));
      }
      
      rsltSet = combinedResSet;
    }
    
    m_resultSet.addResultSetData(rsltSet);

    if (!m_mute)
    {
      ReportUtil.blankln();
      ReportUtil.println(s_msgBundle.getMessage("1012", false, new String[] {
        CONSTRAINT_NAME, requiredPackage }));
      ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.AVAILABLE,
        ReportUtil.REQUIRED, ReportUtil.STATUS);
    }

    Hashtable ht = rsltSet.getResultTable();

    //  Iterate the hasthable and get next of the elements for result and key

    Enumeration e = ht.keys();
    String pkgStatus = ReportUtil.MISSING;
    String nstatus = null;

    while (e.hasMoreElements())
    {
      boolean verificationFailed = false;
      String node = (String) e.nextElement();
      List<String> pkgsFound = new ArrayList<String>();
      // add a collection element for this specific node
      Result result = (Result) ht.get(node);

      CollectionElement collectionElement =
                          new CollectionElement(getElementName(), 
                                                null, 
                                                null,
                                                null, 
                                                getDefaultDescription(), 
                                                5);
      
      m_resultSet.addCollectionElement(node, collectionElement);
      
      if (result.getStatus() == 3)
      {
        verificationFailed = true;
        pkgStatus = ReportUtil.MISSING;

        // The package is missing. Report this error at node level.
        // Add node-specific fixup objects
        ErrorDescription errDesc;

        if (m_isCvuqdiskPkg)
        {
          errDesc =
            new ErrorDescription("11550", new String[] { requiredPackage, node },
              s_gMsgBundle);
        }
        else
        {
          errDesc =
            new ErrorDescription("7532", new String[] { requiredPackage, node },
              s_msgBundle);
        }

        m_resultSet.getResult(node).addErrorDescription(errDesc);
        m_resultSet.getResult(node).setHasResultValues(true);
        m_resultSet.getResult(node).setExpectedValue(requiredPackageWithVersion);
        m_resultSet.getResult(node).setActualValue(pkgStatus);
        // Since there is an error, no need to add info. MISSING is the only info.
        m_resultSet.getResult(node).setStatus(3);
        
        collectionElement.setExpectedValue(requiredPackageWithVersion);
        collectionElement.setStatus(3);
        collectionElement.addErrorDescription(errDesc);
        
        // n_status gets used in reporting. A failed status means that a 
        // error has been generated and will print at failure summary.
        nstatus = ReportUtil.FAILED;
      }
      else if (result.getStatus() == 1)
      {
        boolean requiredPkgFound = false;

        m_resultSet.getResult(node).setHasResultValues(true);
        m_resultSet.getResult(node).setExpectedValue(requiredPackageWithVersion);
        m_resultSet.getResult(node).setStatus(1);
        
        Object pkgStatusObj = result.getResultInfoSet().elementAt(0);
        
        // when data is fetched from execution engine, if there is
        // only one package that is found for requirement, the
        // data is a string of the form NAME-VERSION
        
        // if there are multiple versions being returned, then the
        // data contains a list of maps with the keys NAME, ARCH, VERSION
        // the value for those keys is the Name of the package, its
        // architecture and the version as reported by rpm
        
        if (!(pkgStatusObj instanceof String))
        {
          List<HashMap<String, String>> packageInfoList = 
                              (List<HashMap<String, String>>) pkgStatusObj;
          
          // data contains all the package Info
          boolean first = true;
          
          for (HashMap<String, String> pkgInfo : packageInfoList)
          {
            String avlPkgName = pkgInfo.get("NAME");
            String avlPkgArch = pkgInfo.get("ARCH");
            String avlPkgVersion = pkgInfo.get("VERSION");
            
            if(!matchesArchitectureRequirement(avlPkgArch))
            {
              // given package version does not match architecture requirement
              Trace.out("Package = " + avlPkgName + 
                        " Version=" + avlPkgVersion + 
                        " Available arch " + avlPkgArch +
                        "' did not meet required architecture ="+m_arch);
              continue;
            }
            
            if(first)
            {
              // The pkgsFound is used to generate an error and pkgStatus 
              // to report the result of the check. In case of failure, 
              // the first Version of the package that is encountered
              // is reported.
              first = false;
              pkgStatus = avlPkgName;
              
              if((m_arch != null) && (m_arch.length() > 0))
              {
                pkgStatus += "(" + avlPkgArch + ")";
              }
              
              pkgStatus += "-" + avlPkgVersion;
            }
             
            pkgsFound.add(avlPkgName + "(" + avlPkgArch + ")" + "-" + avlPkgVersion);
                     
            // initially check if the package that was searched by alternate name 
            // matches either of the returned values. Otherwise if a package with 
            // original name is found, it too should be considered
            if(!avlPkgName.equals(m_name) && avlPkgName.equals(alternatePackageName))
            {
              // element found and hence we break now
              requiredPkgFound = true;
              pkgStatus = avlPkgName;
              
              if((m_arch != null) && (m_arch.length() > 0))
              {
                pkgStatus += "(" + avlPkgArch + ")";
              }
              
              pkgStatus += "-" + avlPkgVersion;
              break;
            }
            
            if(matchesVersionRequirement(avlPkgVersion, avlPkgArch))
            {
              requiredPkgFound = true;
              pkgStatus = avlPkgName;
              
              if((m_arch != null) && (m_arch.length() > 0))
              {
                pkgStatus += "(" + avlPkgArch + ")";
              }
              
              pkgStatus += "-" + avlPkgVersion;
            }
         }
        }
        else
        {
          pkgStatus = (String) pkgStatusObj;
          // get only version from NAME-VERSION
          requiredPkgFound = 
            matchesVersionRequirement(
                           pkgStatus.substring(m_name.length() + "-".length()),
                           null);
          pkgsFound.add(pkgStatus);
        }

        if (requiredPkgFound)
        {
          nstatus = ReportUtil.PASSED;
          
          // show just name-version if the check was being performed against
          // a version with "..."
          if(!m_hasReferenceVersion)
          {
            pkgStatus = requiredPackageWithVersion;
          }
          
          m_resultSet.getResult(node).setActualValue(pkgStatus);
          m_resultSet.getResult(node).setStatus(1);
          
          collectionElement.setValue(pkgStatus);
          collectionElement.setExpectedValue(requiredPackageWithVersion);
          collectionElement.setStatus(1);
        }
        else // requiredPkgFound == false
        {
          if(pkgsFound.size() > 0)
          {
            verificationFailed = true;
            nstatus = ReportUtil.FAILED;
            ErrorDescription errDesc;
            
            if (m_isCvuqdiskPkg)
            {
              errDesc =
                  new ErrorDescription("11551", new String[] { m_name, node, 
                                       requiredPackageWithVersion, pkgStatus }, s_gMsgBundle);
            }
            else
            {
            errDesc =
              new ErrorDescription("7533", new String[] { m_name, node, 
                                   requiredPackageWithVersion, pkgStatus }, s_msgBundle);
            }

            m_resultSet.getResult(node).addErrorDescription(errDesc);
            m_resultSet.getResult(node).setActualValue(pkgStatus);
            m_resultSet.addResult(node, 3);
            m_resultSet.getResult(node).setActualValue(pkgStatus);

            collectionElement.setValue(pkgStatus);
            collectionElement.setExpectedValue(requiredPackageWithVersion);
            collectionElement.setStatus(3);
            collectionElement.addErrorDescription(errDesc);
            
          }
          else
          {
          verificationFailed = true;
          pkgStatus = ReportUtil.MISSING;

          // Add node-specific fixup objects
          ErrorDescription errDesc;

          if (m_isCvuqdiskPkg)
          {
            errDesc =
                new ErrorDescription("11550", new String[] { requiredPackageWithVersion, node },
                  s_gMsgBundle);
          }
          else
          {
            errDesc =
                new ErrorDescription("7532", new String[] { requiredPackageWithVersion, node },
                  s_msgBundle);
          }
          

          m_resultSet.getResult(node).addErrorDescription(errDesc);
          m_resultSet.getResult(node).setHasResultValues(true);
          m_resultSet.getResult(node).setActualValue(pkgStatus);
          m_resultSet.addResult(node, 3);

          // n_status gets used in reporting. A failed status means that a
          // error has been generated and will print at failure summary.
          nstatus = ReportUtil.FAILED;

          collectionElement.setValue(pkgStatus);
          collectionElement.setExpectedValue(requiredPackageWithVersion);
          collectionElement.setStatus(3);
          collectionElement.addErrorDescription(errDesc);
          }
        }
      }
      else
      // result.getStatus == VERIFICATION_ERROR
      {
        pkgStatus = ReportUtil.UNKNOWN;

        ErrorDescription errDesc =
          new ErrorDescription(s_msgBundle.getMessage("7534", false,
            new String[] { m_name, node }));

        m_resultSet.getResult(node).addErrorDescription(errDesc);
        
        // Post a collection element
        nstatus = ReportUtil.UNKNOWN;

        collectionElement.setValue(pkgStatus);
        // We don't know the expected value. However, that doesn't mean that
        // we don't need it. Hence leave the expected value as reference package
        
        collectionElement.setStatus(2);
        collectionElement.setExpectedValue(requiredPackageWithVersion);
        collectionElement.addErrorDescription(errDesc);
      }

      if (verificationFailed && fixupData != null)
      {
        Trace.out("Generating fix-up for package: \"cvuqdisk\" on node "
          + node);
        fixupData.addParticipatingNode(node);
      }

      if (!m_mute)
      {
        ReportUtil.writeRecord(node, pkgStatus, requiredPackageWithVersion,
          nstatus);
      }
    }

    // Generate the overall status for all nodes
    if (m_resultSet.getStatus() == 1)
    {
      if (!m_mute)
      {
        ReportUtil.printResult(s_msgBundle.getMessage("1002", false,
          new String[] { CONSTRAINT_NAME, requiredPackage }));
      }

      m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0318", false,
        new String[] { requiredPackage }));
    }
    else
    // verification failed
    {
      // Set fix-up
      if (fixupData != null)
      {
        Trace.out("Adding the generated fixup data for Task Package package name ("
          + m_name + ")");
        VerificationLogData.logInfo("Adding the generated fixup data for Task Package package name ("
          + m_name + ")");
        fixupData.addFixupInstruction("NAME",
          "cvuqdisk-1.0.10-1.rpm");
        fixupData.addFixupInstruction("LOC", VerificationUtil.getCVUSubDirPath());
        fixupData.addFixupInstruction("GROUP", VerificationUtil.getCVUQDiskGroup());
        setFixupData(fixupData);
      }

      ReportUtil.printResult(s_msgBundle.getMessage("1004", false,
        new String[] { CONSTRAINT_NAME, requiredPackage }));
      ReportUtil.printErrorNodes(m_resultSet);
      m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false,
        new String[] {
          getElementName(),
          VerificationUtil.strCollection2String(m_resultSet
            .getFailedNodes()) }));
    }

    // return status
    return m_resultSet.allSuccess();
  }

  private String getAlternatePackageName(String originalPkgName)
  {
    if(m_packageAlternateNameMap.containsKey(originalPkgName))
    {
      return m_packageAlternateNameMap.get(originalPkgName);
    }
    
    return null;
  }
    
  private ResultSet checkPackageAvailability(String [] nodes, String pkgName)
  {
    ResultSet rsltSet = new ResultSet();
    
    GlobalExecution globalExec = new GlobalExecution();
    globalExec.getPackage(nodes, pkgName, rsltSet);
    rsltSet.settle();
    
    return rsltSet;
  }

  /**
   * Matches the version of the given package with the required verison
   */
  private boolean matchesVersionRequirement(String avlPkgVersion, String avlPkgArch)
  {
    boolean matched = true;
    
    if(!this.m_hasReferenceVersion)
    {
      Trace.out("Version is ignorable for the package " + m_name);
      matched = true;
    }
    else if (VerificationUtil.isStringGood(m_val))
    {
      matched &= VerificationUtil.compareVersions(avlPkgVersion, m_val, "-") >= 0;
    }
    else if (m_range != null)
    {
      try
      {
        matched &= m_range.contains(avlPkgVersion);
      }
      catch (InvalidRangeManipulationException e)
      {
        Trace.out(e);
      }
    }
    else
    {
      matched &= false;
    }
    
    if(matched)
    {
      Trace.out("Package version meets the requirement. Package Architecture specified. Required Arch = "+m_arch+" Available Arch ="+avlPkgArch);
      matched &= matchesArchitectureRequirement(avlPkgArch);
    }
    
    return matched;
    
  }

  private boolean matchesArchitectureRequirement(String arch)
  {
    if((m_arch != null) && (m_arch.length() > 0))
    {
      /* replace '*' with '.*'
       * replace '?' with '.?'
       * other regex constructs such as [abc] are not handled
       */
      String archRegEx = m_arch.replaceAll("\\*", ".*");
      archRegEx = archRegEx.replaceAll("\\?", ".?");
      return Pattern.matches(archRegEx, arch);
    }
    else
    {
      return true;
    }
  }  
  
  /**
   * Returns the name of the element being checked for
   * 
   * @return String
   */
  @Override
  public String getDefaultElementName()
  {
    String pkgName = m_name;
     
    if(m_val != null)
    {
      pkgName += "-" + m_val;
    }
    
    if(m_arch != null)
    {
      pkgName += " (" + m_arch + ")";
    }
    
    // get the element name and add the queried package name to it.
    return s_msgBundle.getMessage("4415", false) + ": " + pkgName;
  }

  @Override
  public String getDefaultDescription()
  {
    String pkgName = m_name;
    
    if(m_val != null)
    {
      pkgName += "-" + m_val;
    }
    
    if(m_arch != null)
    {
      pkgName += " (" + m_arch + ")";
    }
    
    // get the description and add the queried package name to it.
    return s_msgBundle.getMessage("4466", false, new String[] {pkgName});
  }
  
  @Override
  public ResultSet performPeer() throws VerificationException
  {
    ResultSet rsltSet = new ResultSet();
    GlobalExecution globalExec = new GlobalExecution();
    globalExec.getPackage(this.m_nodeList, this.m_name, rsltSet);

    Hashtable ht = rsltSet.getResultTable();

    //  Iterate the hasthable and get next of the elements for result and key
    Enumeration e = ht.keys();

    while (e.hasMoreElements())
    {
      String node = (String) e.nextElement();
      Result result = (Result) ht.get(node);

      if (result.getStatus() == 3)
      {
        result.getResultInfoSet().add(0, ReportUtil.MISSING);
        result.setStatus(1);
      }
      else if (result.getStatus() == 1)
      {
        Object pkgStatusObj = result.getResultInfoSet().elementAt(0);
        List<String> pkgsFound = new ArrayList<String>();
        
        // data contains all the package Info
        if (!(pkgStatusObj instanceof String))
        {
          List<HashMap<String, String>> packageInfoList = 
                              (List<HashMap<String, String>>) pkgStatusObj;
          
          for(HashMap<String, String> pkgInfo : packageInfoList)
          {
            String avlPkgName = pkgInfo.get("NAME"); 
            String avlPkgArch = pkgInfo.get("ARCH"); 
            String avlPkgVersion = pkgInfo.get("VERSION");
            String avlPkg = avlPkgName + "-" + avlPkgVersion;
                       
            if((m_arch != null) && (m_arch.length() > 0))
            {
              avlPkg += " (" + avlPkgArch + ")";
            }

            pkgsFound.add(avlPkg);
          }
          
          if(pkgsFound.size() > 1)
          {
            Collections.sort(pkgsFound);
          }
          
          result.getResultInfoSet().add(0, VerificationUtil.strCollection2String(
              pkgsFound));
        }
      }
    }

    return rsltSet;
  }

  @Override
  public String getTaskName()
  {
    return "CHECK_PACKAGE_EXISTENCE";
  }

  @Override
  public String getTaskID()
  {
    return getTaskName() + "_" + m_name;
  }
  
  @Override
  public String getElementDisplayName()
  {
    String name = m_name;
    if (m_arch != null)
    {
      name += " (" + m_arch + ")";
    }
    return s_msgBundle.getMessage("9975", false, new String[] {name});
  }
  
  @Override
  protected boolean matchesReferenceNode(Object nodeValue, Object referenceNodeValue)
  {
    if(nodeValue == referenceNodeValue)
    {
      return true;
    }
    
    if((nodeValue == null) || (referenceNodeValue == null))
    {
      return false;
    }
    
    // The values are comma separated package lists; match the entries
    // individually.
    String [] nodePackages = String.valueOf(nodeValue).split(",");
    String [] refNodePackages = String.valueOf(referenceNodeValue).split(",");

    if(nodePackages.length != refNodePackages.length)
    {
      return false;
    }

    boolean matched = true; // we will perform a logic AND of all the matched entries from both arrays.

    for(int i = 0; i < nodePackages.length; i++)
    {
      // Check if the package in the current node is more than or equal to
      // the one in the reference node. If so, comparison should pass.
      matched &= (VerificationUtil.compareVersions(nodePackages[i], 
                                                   refNodePackages[i],
                                                   "-") >= 0);
    }
    
    return matched;
  }


  private void setNodeListForNodeAdd()
  {
    try
    {
      NodeManager nodeMgr = NodeManagerFactory.getInstance().getNodeManager();
      boolean bigCluster = nodeMgr.isBigCluster();
      if (bigCluster)
      {
        Trace.out("Checking for HUB nodes for TaskVotingDisk...");
        String[] hubNodes = nodeMgr.getConfiguredHubNodes(m_nodeList);

        List<String> nodeList = new ArrayList<String>(Arrays.asList(hubNodes));
        nodeList.add(VerificationUtil.getLocalNode());
        setNodeList(nodeList.toArray(new String[0]));
        return;
      }
    }
    catch (NodeManagerException nmEx)
    {
      Trace.out("NODEMANAGEREXCEPTION: " + nmEx.getMessage());
    }

    String validNewClusterNodes = CVUVariables.getValue(CVUVariableConstants.VALID_NEW_CLUSTER_NODES);
    if (VerificationUtil.isStringGood(validNewClusterNodes))
    {
      setNodeList(VerificationUtil.string2strArr(validNewClusterNodes));
    }
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }

    if (obj == this)
    {
      return true;
    }

    if (!(obj instanceof TaskPackage))
    {
      return false;
    }

    TaskPackage otherTaskPackage = (TaskPackage)obj;
    
    try
    {
      if (!m_name.equals(otherTaskPackage.m_name))
      {
        return false;
      }
      
      if ((m_arch != null || otherTaskPackage.m_arch != null)
          && (m_arch == null || !m_arch.equals(otherTaskPackage.m_arch)))
      {
        return false;
      }
      
      if (m_isCvuqdiskPkg != otherTaskPackage.m_isCvuqdiskPkg)
      {
        return false;
      }
      
      if ((m_val != null || otherTaskPackage.m_val != null)
          && (m_val == null || !m_val.equals(otherTaskPackage.m_val)))
      {
        return false;
      }
      
      if (m_hasReferenceVersion != otherTaskPackage.m_hasReferenceVersion)
      {
        return false;
      }
      
      if ((m_range != null || otherTaskPackage.m_range != null)
          && (m_range == null || !m_range.equals(otherTaskPackage.m_range)))
      {
        return false;
      }      
    }
    catch (InvalidRangeManipulationException e)
    {
      Trace.out(e);
      return false;
    }
  
    return true;
  }

  @Override
  public int hashCode()
  {
    int result = 1;
    
    result = 31 * result + m_name.hashCode();
    if (m_arch != null)
    {
      result = 31 * result + m_arch.hashCode();
    }
    
    if (m_val != null)
    {
      result = 31 * result + m_val.hashCode();
    }
    
    return result;
  }
}
