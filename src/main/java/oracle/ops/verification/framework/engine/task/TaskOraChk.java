/*
 * Runs the orachk or exachk health-check tool in the background and turns its JSON output into
 * child check results. init() finds the tool, either from configuration or by reading the AHF
 * location file when discovery is enabled. It then confirms that the external references JSON
 * parses, prepares a scratch directory and submits an OraChkThread to the shared pool. A non-null
 * thread is what makes the task applicable. performTask() then waits for the thread's result,
 * builds one proxy task per check ID from the results and recommendations files, and removes the
 * scratch directory on every node.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.concurrent.thread.OraChkThread;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.ReferenceDataJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationCheckJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationJsonParserUtil;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationOperationJson;
import oracle.ops.verification.framework.engine.factory.parser.json.VerificationResultSetJson;
import oracle.ops.verification.framework.engine.monitor.GeneralThreadPool;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.OrachkCheckSkipper;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Task to run Oracle Healthchecks Collection Utility
 * **/
public class TaskOraChk extends Task
{
  /**
   * Stays null whenever init() returns early or the thread constructor throws, and
   * isTaskApplicable() depends on exactly that.
   */
  OraChkThread m_ochkThread                 = null;
  public volatile boolean  m_isWrappedUp   = false;
  // File containing the AHF installation location
  private String s_ahf_config_file       = "/etc/oracle.ahf.loc";
  // orachk/exachk tool location
  private String m_orachkLoc             = null;
  // Set when orachk discovery is enabled
  private boolean   orachkFlag           = false;

  /**
   * constructor - TaskOraChk
   *
   * @param ctx     verification task context
   */
  public TaskOraChk(VerificationTaskContext ctx)
  {
    super(ctx);
  }

  /**
   * constructor - TaskOraChk
   * 
   * @param nodeList     string array containing node list
   */
  public TaskOraChk(String[] nodeList)
  {
    super(nodeList);
  }

  /**
   * initialization routine for TaskOraChk
   */
  protected void init()
  {
    // Only a value equal to "true", ignoring case, enables discovery; an unset or any other value
    // leaves it off.
    String orachkFlagString = CVUVariables.getValue(CVUVariableConstants.ORACHK_FLAG); 
    if(orachkFlagString != null && orachkFlagString.equalsIgnoreCase("true")){
      orachkFlag = true;
    }
    m_orachkLoc = VerificationUtil.getOraChkLocation();
    // Discovery runs only when no location is configured and the flag is on.
    if(m_orachkLoc==null && orachkFlag)
      performOrachkDiscovery();
    if(m_orachkLoc==null)//Still null here means the discovery has not succeeded.
    {
      Trace.out("Orachk location not set, nothing to do");
      return;
    }

    // Parsing the reference JSON acts only as a gate: the parsed object is not kept, and any
    // failure returns before a thread is created, so the task becomes not applicable.
    try{
      String refJsonFile = VerificationUtil.getExternalReferencesJsonFilePath();
      Trace.out("Parsing "+refJsonFile);
      ReferenceDataJson refDJson = CVUJsonHandler.jsonToReferenceData(refJsonFile);
      if(refDJson == null){
        Trace.out("JSON parsing failed. Marking task as not applicable");
        return;//No thread is started, so the task is not applicable.
      }
    }
    catch(VerificationException ve){
      Trace.out("Caught VerificationException - Failed to parse external references JSON file, error is :" + ve.getMessage());
      return;
    }
    catch(NoClassDefFoundError jacksonMissingError){
      Trace.out("Reference data will not be parsed due to missing required dependencies (jars) in the classpath "+ jacksonMissingError.getMessage());
      return;
    }

    setCVUCheck(false);
    // Must match the path built in performTask(), or the final cleanup would miss this directory.
    String scratchPath =(VerificationUtil.getCVUSubDirPath() + "ochk_scratch");
    File tempArea = new File(scratchPath);
    if(!tempArea.exists()){
      tempArea.mkdirs();
    }else if(!tempArea.isDirectory()){
      tempArea.delete();
      tempArea.mkdir();
    } else{
      // cleanup existing scratch area
      try{
        // Recursively removes the leftover directory on the local node only; if this fails, init
        // stops with no thread, so the task is not applicable.
        new ClusterCmd().removeDirectory(new String[]{ m_localNode } , scratchPath , true);
      }catch(ClusterException e){
        Trace.out("Directory can't be removed: " + e.getMessage());
        return;
      }
      tempArea.mkdir();
    }

    try
    {
      // If the constructor throws, the field keeps its null value, so the failure is recorded with
      // status 2 for all nodes and the task is also not applicable.
      m_ochkThread = new OraChkThread(m_orachkLoc, scratchPath, m_nodeList);
      GeneralThreadPool.getInstance().submit(m_ochkThread);
      m_beginTime = Calendar.getInstance();
    }catch(InvalidPathException ipe){
      m_resultSet.addResult(m_nodeList, 2);
      ErrorDescription errorDesc = new ErrorDescription(ipe.getMessage());
      m_resultSet.addErrorDescription(m_nodeList, errorDesc);
      Trace.out("Caught InvalidPathException - " + ipe);
    }catch(VerificationException ve){
      m_resultSet.addResult(m_nodeList, 2);
      ErrorDescription errorDesc = new ErrorDescription(ve.getMessage());
      m_resultSet.addErrorDescription(m_nodeList, errorDesc);
      Trace.out("Caught VerificationException - " + ve);
    }
  }

  /**
   * check if TaskOraChk is applicable
   */
  protected boolean isTaskApplicable() throws VerificationException
  {
    return m_ochkThread != null;
  }

  /**
   * Task OraChks logic to perform CollectionUtility
   */
  public boolean performTask()
  {
    // The status starts at 1 and is overwritten with 2 only by the exception handlers below.
    m_resultSet.setStatus(1);
    Result ochkRes = null;
    try{
      Trace.out("Getting the Result.");
      // Blocks until the thread finishes; the thread's failures arrive as ExecutionException, and
      // an interrupted wait arrives as InterruptedException.
      ochkRes = m_ochkThread.getResult();
      Trace.out("Result is now available.");
      ochkRes.traceResultInfo();
      // The thread's own result is added only when its status is 2, so a tool failure is reported
      // under its node.
      if (ochkRes.getStatus() == 2)
        m_resultSet.addResult(ochkRes.getNode(), ochkRes);
      String resultsFile = null;
      String recoFile    = null;
      Vector<?> resultInfo = ochkRes.getResultInfoSet();
      if(resultInfo !=null && resultInfo.size() >0)
      {
        // Each info line is treated as a String, and for each file the last matching line wins:
        // given ".../a/valid_results.json" then ".../b/valid_results.json", the results file is
        // the b one.
        for(Object obj : resultInfo)
        {
          String line = (String) obj;
          Trace.out(line);
          if(line!=null && line.endsWith("valid_results.json"))
          {
            Trace.out("JSON file " + line);
            resultsFile = line;
          }
          if(line!=null && line.endsWith("valid_recommendations.json"))
          {
            Trace.out("JSON file " + line);
            recoFile = line;
          }
        }
      }//Verify JSON files were found
      // Both files are required; if either is missing, no per-check results are uploaded.
      if(resultsFile!=null && recoFile!=null)
      {
        ResultSet resSet = this.fetchResultFromJsonFile(resultsFile, recoFile);
        if(resSet!=null)
        {
          m_resultSet.uploadResultSet(resSet);
        }
      }
    }catch(InterruptedException ie){
      Trace.out(ie.getMessage());
      m_resultSet.setStatus(2);
      m_resultSet.addErrorDescription(new ErrorDescription(ie.getMessage()));
    } catch (ExecutionException ee){
      Trace.out(ee.getMessage());
      m_resultSet.setStatus(2);
      m_resultSet.addErrorDescription(new ErrorDescription(ee.getMessage()));
    }
    // Runs after both the success and the exception paths, and on every listed node, unlike
    // init(), which cleans only the local node.
    String scratchPath =(VerificationUtil.getCVUSubDirPath() + "ochk_scratch");
    File tempArea = new File(scratchPath);
    if(tempArea.exists()){
      try{
        new ClusterCmd().removeDirectory(m_nodeList , scratchPath , true);
      }catch(ClusterException e){
        Trace.out("Directory can't be removed: " + e.getMessage());
      }
    }
    return m_resultSet.anyFailure();
  }

  /**
   * fetch result from json file
   *
   * @param jsonResFile results json file
   * @param jsonRecFile recommendations json file
   */
  private ResultSet fetchResultFromJsonFile(String jsonResFile, String jsonRecFile) 
  {
    // This empty set is what comes back when the operation JSON parses to null.
    ResultSet resultSet = new ResultSet();
    try
    {
      VerificationOperationJson vOpJson = CVUJsonHandler.jsonToVerificationOperation(jsonResFile, jsonRecFile);
      HashMap<String,TaskAnonymousProxy> orachkTaskMap = new HashMap<String,TaskAnonymousProxy>();
      OrachkCheckSkipper orachkSkipper = OrachkCheckSkipper.getInstance();
      if(vOpJson!=null)
      {
        for(VerificationCheckJson vCheckJson : vOpJson.getChecks())
        {
          String checkId = vCheckJson.getCheckID();
          Trace.out("orachk check : " + checkId + ":" + vCheckJson.getElementName());
          // Skipped checks add no task and no results.
          if(orachkSkipper.isSkipTask(checkId))
            continue;
          String moreDetails = vCheckJson.getMoreDetails();
          List<String> references = vCheckJson.getReferences();
          String description = vCheckJson.getDescription();
          VerificationResultSetJson vChkResSetJson = vCheckJson.getResultSet();
          // The local resultSet is replaced by each check's parsed set, so the set that receives
          // the child uploads and is returned is the last one parsed.
          resultSet = VerificationJsonParserUtil.resultSetJsonToResultSet(vChkResSetJson);
          TaskAnonymousProxy task;
          // Repeated check IDs share one proxy task: its name, details, references and description
          // come from the first occurrence, while every occurrence's results accumulate in it.
          if (!orachkTaskMap.containsKey(checkId))
          {
            task =new TaskAnonymousProxy(vCheckJson.getElementName(), m_nodeList);
            if(moreDetails!=null)
            {
              task.setMoreDetails(moreDetails);
            }
            if(references!=null)
            {
              task.setReferences(references);
            }
            if (description!=null)
            {
              task.setDescription(description);
            }
            task.setCVUCheck(false);

            orachkTaskMap.put(checkId, task);
          }
          else
          {
            task =orachkTaskMap.get(checkId);
          }
          task.getResultSet().addResultSetData(resultSet);
        }
      }
      // Each proxy is attached as a child, performed, then uploaded; the order follows HashMap
      // iteration and is unspecified.
      for (TaskAnonymousProxy task : orachkTaskMap.values())
      {
        this.addChildTask(task);
        task.perform();
        resultSet.uploadResultSet(task.getResultSet());
      }
    }
    catch (VerificationException ve)
    {
      // The error and status 2 go onto whichever set resultSet refers to when the exception is
      // thrown.
      resultSet.addErrorDescription(new ErrorDescription(ve.getMessage()));
      resultSet.setStatus(2);
    }
    return resultSet;
  }

  /**
   * Attempts to discover ahf (autonomous health framework) installation and
   * sets information for orachk, exachk tools
   */
  private void performOrachkDiscovery()
  {
    try
    {
      // In the test environment, the CVT_AHF_CFG variable can override the location file, and only
      // when it holds a usable string.
      if (VerificationUtil.isCVUTestEnv())
      {
        String testAHFConfig = VerificationUtil.getEnv("CVT_AHF_CFG");
        if (VerificationUtil.isStringGood(testAHFConfig))
        {
          s_ahf_config_file = testAHFConfig;
        }
      }
      Trace.out("Attempting to retrieve AHF home location from " + s_ahf_config_file);

      String ahfLocation = null;
      String line;

      // the last non-empty line holds the AHF location
      try (BufferedReader in = new BufferedReader(new FileReader(s_ahf_config_file)))
      {
        // Lines are trimmed and blank ones skipped, so the last non-empty line wins: "/opt/a", "",
        // "/opt/b" yields "/opt/b".
        while ((line = in.readLine()) != null)
        {
          line = line.trim();
          Trace.out("line [" + line + "]");
          if (line.length() == 0)
            continue;

          ahfLocation = line;
        }
      }
      // A missing location file raises an IOException, which is caught below, so m_orachkLoc stays
      // null and init() stops.
      if (VerificationUtil.isStringGood(ahfLocation))
      {
        Trace.out("AHF location found " + ahfLocation);
        String checkName = "orachk";
        if (VerificationUtil.isExadataSystem())
        {
          checkName = "exachk";
        }
        // The tool is expected at <ahf>/<name>/<name>, for example "/opt/ahf/orachk/orachk", while
        // the stored location is the enclosing directory "/opt/ahf/orachk".
        File checkFile = new File(ahfLocation + File.separator + checkName + File.separator + checkName);

        if (checkFile.exists())
        {
          m_orachkLoc = ahfLocation + File.separator + checkName;
          Trace.out("orachk/exachk tool exists, setting check location " + m_orachkLoc);
          // Publishes the discovered home so other code reading CV_ORACHK_HOME sees the same
          // location.
          CVUVariables.setValue(CVUVariableConstants.CV_ORACHK_HOME, m_orachkLoc);
        }
      }
    }
    catch (IOException e)
    {
      Trace.out("IOException while reading AHF config");
    }
  }

  /**
   * return default element name
   */
  public String getDefaultElementName()
  {
    // The name message is chosen by whether this is an Exadata system, matching the exachk/orachk
    // choice made during discovery.
    if (VerificationUtil.isExadataSystem())
    {
      return (s_hMsgBundle.getMessage("0561", false));
    }
    else
      return (s_hMsgBundle.getMessage("0559", false));
  }

  /**
   * return default description
   */
  public String getDefaultDescription()
  {
    // The description message follows the same Exadata test as the element name.
    if (VerificationUtil.isExadataSystem())
    {
      return (s_hMsgBundle.getMessage("0562", false));
    }
    else
    {
      return (s_hMsgBundle.getMessage("0560", false));
    }
  }
}
