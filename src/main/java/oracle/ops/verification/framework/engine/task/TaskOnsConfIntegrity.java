/*
 * Checks, during an upgrade from an active CRS version older than 11.2, that ons.config under the
 * CRS home's opmn/conf directory is present on the nodes and that its port settings agree across
 * them. performTask builds the file path, then prepareNodeOnsConfMap copies each node's file into
 * a local scratch directory and parses its localport and remoteport entries, and only if that
 * succeeds does performPortValidation compare the parsed values. The two steps share state:
 * m_confOKVector lists the nodes that are still eligible and m_allNodeOnsConf holds their parsed
 * ports. Every outcome is recorded per node in the inherited m_resultSet, and performTask's return
 * value depends on whether all recorded results are successes.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * m_nodeList, m_resultSet, m_localNode, FSEP, LSEP and the two message bundles are not declared
 * here or statically imported, so they come from Task.
 */
public class TaskOnsConfIntegrity extends Task
{
     // constants
  final String CONF_FILE="ons.config";
  /**
   * Matches a whole line that starts with the localport keyword followed by whitespace; it is
   * applied after the line's '=' signs have been turned into spaces.
   */
  final String m_localPort = "^localport[\\s]+.*";
  final String m_remotePort = "^remoteport[\\s]+.*";
  /**
   * Used as a split delimiter, so for "localport 6100" the split yields an empty first piece and
   * "6100" as the second; because of the ^ anchor only the leading keyword is removed.
   */
  final String m_localField = "^localport[\\s]+";
  final String m_remoteField= "^remoteport[\\s]+";
  /**
   * Stays null until performTask sets it, so anything that reads it earlier (for example
   * getDefaultDescription) receives a null path.
   */
  String m_onsConfFile=null;
  /**
   * Holds only the nodes whose copied file parsed with no bad localport or remoteport lines, keyed
   * by node name.
   */
  Map<String,TaskOnsConfData> m_allNodeOnsConf;
  /**
   * Starts as the list of nodes whose file was copied successfully; a node is removed when its
   * copy contains bad lines or cannot be read, which keeps it out of port validation.
   */
  List<String> m_confOKVector;
  boolean m_onsConfMissingAllNodes=false;

  public TaskOnsConfIntegrity(VerificationTaskContext ctx)
{
  super(ctx);
  m_allNodeOnsConf=new HashMap<String,TaskOnsConfData>();
  m_confOKVector=new ArrayList<String>();
}

  protected void init()
  {
  }

  /**
   * Returns true only during an upgrade, and only if the active CRS version can be read and is
   * earlier than 11.2.
   */
  protected boolean isTaskApplicable() throws VerificationException
  {
    String actCRSVer = VerificationUtil.getCRSActiveVersion();
    return GlobalVerificationContext.isUpgrade() &&
           VerificationUtil.isStringGood(actCRSVer) && VerificationUtil.isVersionPre(actCRSVer, "11.2");
  }


  /**
   * Delegates with no multi-task handler and an actionOnCompletion of 1.
   */
  public TaskOnsConfIntegrity(String[] nodeList)
  {
    this(nodeList, null, 1);
   }

  public TaskOnsConfIntegrity(String[] nodeList, MultiTaskHandler multiTaskHandler)
  {
     this(nodeList, multiTaskHandler, 1);
     m_allNodeOnsConf=new HashMap<String,TaskOnsConfData>();
     m_confOKVector=new ArrayList<String>();
  }

  public TaskOnsConfIntegrity(String[] nodeList, MultiTaskHandler multiTaskHandler ,int actionOnCompletion)
  {
    super(nodeList, multiTaskHandler, actionOnCompletion);
    m_allNodeOnsConf=new HashMap<String,TaskOnsConfData>();
    m_confOKVector=new ArrayList<String>();
  }

  @Override
  public String getTaskID()
  {
    return "ONS_CONF";
  }


  /**
   * The order matters: the path must be set before prepareNodeOnsConfMap, and port validation runs
   * only if that step returns true, because it reads m_confOKVector and m_allNodeOnsConf.
   */
  public boolean performTask()
  {
    Trace.out("Performing ons.config integrity verification task");
    String msg;
    Trace.out("Trying to get CRSHome");
    String crsHome=VerificationUtil.getCRSHome();
    // Without a CRS home no path can be formed, so every node receives result code 2 and the task
    // stops.
    if (crsHome==null)
    {
      Trace.out("Failed to get CRSHome");
      msg = s_msgBundle.getMessage("5301", true);
      ReportUtil.printError(msg);
      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(errDesc);
      m_resultSet.addResult(m_nodeList, 2);
      return false;
    }
    // Gives <crsHome>/opmn/conf/ons.config, built with the platform file separator.
    m_onsConfFile=crsHome + FSEP + "opmn" +FSEP + "conf" + FSEP + CONF_FILE;
    Trace.out("Ons config file location" + m_onsConfFile);
    ReportUtil.sureprintln(s_gMsgBundle.getMessage("11918", false,
                  new String[] {m_onsConfFile}) + VerificationConstants.LSEP);
   if(!prepareNodeOnsConfMap())
   {
     return false;
   }
   //do local and remote port numbers correspond to the correct values
   if(!performPortValidation())
   {
     return false;
   }

    if (m_resultSet.allSuccess())
    {
      Trace.out("status is true");
    }
    String[] failNodes = (String[]) (String[]) m_resultSet.getFailedNodes()
                        .toArray(new String[0]);
    // The failure message is chosen only when the result set is not all success and at least one
    // node is reported as failed; otherwise the message for the other outcome is printed.
    if (!m_resultSet.allSuccess() && failNodes.length != 0)
    {
      msg = s_gMsgBundle.getMessage("11923", false, new String[] {m_onsConfFile})
        + VerificationConstants.LSEP;
      Trace.out("ONS_CONF failed on nodes: '" +
                VerificationUtil.strArr2List(failNodes) + "'");

    }
    else
    {
      msg = s_gMsgBundle.getMessage("11922", false, new String[] {m_onsConfFile})
        + VerificationConstants.LSEP;
    }

    ReportUtil.sureprintln(VerificationConstants.LINE_SEPARATOR + msg);

    // aggregate results
    if (m_resultSet.allSuccess())
    {

      Trace.out("status is true");
      return true;
    }
    else
    {

      Trace.out("status is false");
      return false;
    }

  }

  
  /**
   * Returns false when anything goes wrong, but it keeps processing the other nodes so that a
   * report can be produced for each one.
   */
  private boolean prepareNodeOnsConfMap()
  {
     boolean copyStatus, status=true;
     //create temp area in the cvu scratch dir
    String scratchPath=VerificationUtil.getCVUSubDirPath() + "scratch";
    File tempArea=new File(scratchPath);
    // If the scratch path exists as a plain file rather than a directory, it is deleted and
    // recreated as a directory; the check that follows catches any failure to do so.
    if (!tempArea.exists())
       tempArea.mkdirs();
    if (!tempArea.isDirectory())
     {
        tempArea.delete();
        tempArea.mkdir();
     }
    if (!tempArea.exists() || !tempArea.isDirectory())
    {
      Trace.out("Couldn't create "+tempArea.getName());
      m_resultSet.addResult(m_nodeList, 2);
      String msg = s_gMsgBundle.getMessage("11919", true, new String[] {scratchPath});
      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(errDesc);
      ReportUtil.sureprintln(msg);
      return false;

    }
    Trace.out("Ons config file location"+m_onsConfFile);
    String msg;
    
    List<String> onsConfnotExistNodes = new ArrayList<String>();
    List<String> onsConfExistNodes = new ArrayList<String>();
    
    ClusterCmd clusterCmd = new ClusterCmd();
    for (String node: m_nodeList)
    {
      copyStatus=false;
      Trace.out("copying file from node:" +  node);
      try
      {
        // A ClusterException thrown here or during the copy puts the node in neither existence
        // list, so it is treated as neither present nor missing.
        boolean currentNodeStatus = clusterCmd.fileExists(node,m_onsConfFile);
        if(!currentNodeStatus)
        {
          Trace.out("ons.config does not exists on node"+ node);
          onsConfnotExistNodes.add(node);
        }
        else
        {
          onsConfExistNodes.add(node);
          // file exists on the node , copy it locally
          copyStatus=clusterCmd.copyFileFromNode(node,m_onsConfFile,
                                    scratchPath+"/"+CONF_FILE+"_"+node);
          Trace.out("copy status = " + copyStatus);
          if(copyStatus)
          {
            m_confOKVector.add(node);
          }
          else
          {
            m_resultSet.addResult(node, 2);
            msg = s_gMsgBundle.getMessage("11921", true,
                            new String[] {m_onsConfFile,node,m_localNode});
            m_resultSet.addErrorDescription(node, new ErrorDescription(msg));
            ReportUtil.printError(msg);
            status = false;
          }
        }
      }
      catch (ClusterException e)
      {
        Trace.out("ClusterException while looking for ons.config");
        // mark node as failed for now
        m_resultSet.addResult(node, 2);
        msg = s_gMsgBundle.getMessage("11921", true,
                        new String[] {m_onsConfFile,node,m_localNode});
        msg += LSEP + e.getMessage();
        m_resultSet.addErrorDescription(node, new ErrorDescription(msg));
        ReportUtil.printError(msg);
        status = false;
        continue;
      }
    }
    // check if ons.config exists on some or all nodes
    if (onsConfnotExistNodes.size() > 0 && onsConfExistNodes.size() > 0 )
    {
      Trace.out("ons.conf exists on some nodes");
      msg = s_gMsgBundle.getMessage("11914", true,
      new String[] {m_onsConfFile, VerificationUtil.strList2List(onsConfnotExistNodes)});
      ErrorDescription errDesc = new ErrorDescription(msg);
      m_resultSet.addResult(onsConfnotExistNodes.toArray(new String[0]),
                            3);
      m_resultSet.addErrorDescription(errDesc);
      ReportUtil.sureprintln(msg);
      ReportUtil.sureprintln(s_msgBundle.getMessage("0008", false));
      ReportUtil.sureprintNodelist(
          onsConfExistNodes.toArray(new String[0]));
      ReportUtil.sureprintln("");
    }
    else if(onsConfExistNodes.size() == 0)
    {
      Trace.out("no ons.config on any node");
      ReportUtil.printError(s_gMsgBundle.getMessage("11915", false,
                                    new String[] {m_onsConfFile}));
      m_resultSet.addResult(m_nodeList, 2);
      m_onsConfMissingAllNodes = false;
      return false;
    }

    // ons.config could not be copied from any node
    if (m_confOKVector.size() == 0)
      return false;
    else
    {
      List<String> remotePortMissingNodes = new ArrayList<String>();
      List<String> remotePortNotMissingNodes = new ArrayList<String>();
    // iterate over a copy, since failing nodes are removed from m_confOKVector
      List<String> copyConfOKVector=new ArrayList<String>(m_confOKVector);
      for( String node: copyConfOKVector)
      {
        boolean badConfFile=false;
        boolean remotePortFound = false;
        List<String> badOnsConfLines = new ArrayList<String>();
        TaskOnsConfData curOnsConfData=new TaskOnsConfData();
        curOnsConfData.setNodeName(node);
        Trace.out("Parsing ons.config of node:" + node);
        try
        {
          BufferedReader in = new BufferedReader(new FileReader(scratchPath
                                                            + FSEP + CONF_FILE + "_" + node));
          String line;
          while ((line = in.readLine()) != null)
          {
            // trim spaces around the keyword-value pair
            line = line.trim();
            //skip comments and empty lines
            if (line.length() == 0)
            {
              continue;
            }
            if (line.startsWith("#") || line.startsWith(";"))
            {
              continue;
            }
            // For example, "localport=6100 # note" becomes "localport=6100"; the check for ';'
            // that follows strips the same way.
            int index = line.indexOf("#");
            if( index !=-1)
            {
              //legitimate keyword value but comment present inline
              line = line.substring(0,index).trim();
            }
            index = line.indexOf(";");
            if (index != -1)
            {
              //legitimate keyword value but semi-colon present inline
              line = line.substring(0,index).trim();
            }
            
            //check for integrity violations in this line
            String[] tokens = line.split("=");
            line = VerificationUtil.strArr2String(tokens," ");
            //parse for localport
            if (line.matches(m_localPort))
            {
              String[] localArr = line.split(m_localField);
              // A keyword with no value leaves fewer than two pieces after the split, so the line
              // is recorded as bad; if the keyword appears again later, the later value overwrites
              // the earlier one.
              if (localArr.length == 2)
              {
                String localPort = localArr[1].trim();
                Trace.out("local port  = " + localPort);
                if (localPort != null)
                {
                  curOnsConfData.setLocalPort(localPort);
                }
                else
                {
                  badConfFile = true;
                  badOnsConfLines.add(line);
                }
              }
              else
              {
                badConfFile = true;
                badOnsConfLines.add(line);
              }
            }
            //parse for remote port
            else if (line.matches(m_remotePort))
            {
              String[] remoteArr = line.split(m_remoteField);
              if (remoteArr.length == 2)
              {
                String remotePort = remoteArr[1].trim();
                // The node is added once for every remoteport line it contains, so a file with two
                // such lines lists the node twice.
                remotePortFound = true;
                remotePortNotMissingNodes.add(node);
                Trace.out("remote port  = " + remotePort);
                if (remotePort != null)
                {
                  curOnsConfData.setRemotePort(remotePort);
                }
                else
                {
                  badConfFile = true;
                  badOnsConfLines.add(line);
                }
              }
              else
              {
                badConfFile = true;
                badOnsConfLines.add(line);
              }
            }
          } //end of while

          // if remote port not found in the ons.config conf file
          // then add it to List of nodes where its missing
          
          if(!remotePortFound)
          {
            remotePortMissingNodes.add(node);
          }

          if (!badConfFile)
          {
            Trace.out("status on node " + node + " is " + status);
            m_allNodeOnsConf.put(node, curOnsConfData);
          }
          //make node fail if status is false
          else
          {
            // The node name is placed first so that the logged message shows the node followed by
            // each offending line.
            badOnsConfLines.add(0, node);
            msg = s_gMsgBundle.getMessage("11913", true, new String[] {node, m_onsConfFile});
            msg = msg + LSEP + VerificationUtil.strCollection2String(
                badOnsConfLines, VerificationConstants.LSEP);
            ErrorDescription errDesc = new ErrorDescription(msg);
            m_resultSet.addErrorDescription(node, errDesc);
            m_resultSet.addResult(node, 3);
            ReportUtil.printError(msg);
            //remove the node from the vector preventing further operations
            m_confOKVector.remove(node);
            VerificationLogData.logError("bad ons.conf lines on node:" + node + LSEP + msg);
            status = false;
          }
          in.close();
        }
        catch (IOException e)
        {
          Trace.out("IOException while reading copied ons.config for node :" + node);
          // mark node as failed for now
          m_resultSet.addResult(node, 2);
          msg = s_gMsgBundle.getMessage("11935", true,
                          new String[] {m_onsConfFile,node});
          msg += VerificationConstants.LSEP + e.getMessage();
          ErrorDescription errDesc = new ErrorDescription(msg);
          m_resultSet.addErrorDescription(node, errDesc);
          ReportUtil.sureprintln(msg);
          //remove the node from the vector preventing further operations
          m_confOKVector.remove(node);
          //Add message to log file
          VerificationLogData.logError("could not read ons.conf on node:" + node + LSEP + msg);
          status = false;
        }
      } //end of for loop
      // check if remote port not found in some nodes

      if (remotePortMissingNodes.size() > 0)
      {
        msg = s_gMsgBundle.getMessage("12809", true,
        new String[] {VerificationUtil.strList2List(remotePortMissingNodes), m_onsConfFile});
        ErrorDescription errDesc = new ErrorDescription(msg);
        String[] failedNodeArr= remotePortMissingNodes.toArray(new String[0]);
        m_resultSet.addResult(failedNodeArr,
                              3);
        m_resultSet.addErrorDescription(errDesc);
        ReportUtil.sureprintln(msg);
        status = false;
      }

   }
    return status;
  }

  /**
   * Runs two passes over m_confOKVector. The local-versus-remote pass records its results only in
   * the result set and does not change the returned status; only a mismatch of remote ports across
   * nodes makes this method return false.
   */
  public boolean performPortValidation()
  {
    ResultSet locRes = new ResultSet();
    boolean status=true;
    
    List<String> onsLocalRemoteSameNodes= new ArrayList<String>();
    ReportUtil.sureprintln(s_gMsgBundle.getMessage("11934", false));
    for (String node :m_confOKVector)
    {
      String local=m_allNodeOnsConf.get(node).getLocalPort();
      String remote=m_allNodeOnsConf.get(node).getRemotePort();
      Trace.out("local port on node "+node + " is" +local);
      Trace.out("remote port on node "+node + "is " +remote);
        // The comparison is on strings, so "6100" and "06100" count as different ports.
        if(local.equals(remote))
        {
          Trace.out("local and remote ports are the same on " +node);
          onsLocalRemoteSameNodes.add(node);
        }
        else
        {
          locRes.addResult(node, 1);
        }
      }
      if(onsLocalRemoteSameNodes.size() > 0)
      {
        String[] onsLocalRemoteSameNodesArray = onsLocalRemoteSameNodes
                                                .toArray(new String[0]);
        String msg = s_gMsgBundle.getMessage("11924", true,
        new String[] {VerificationUtil.strList2List(onsLocalRemoteSameNodes)});
        ErrorDescription errDesc = new ErrorDescription(msg);
        locRes.addResult(onsLocalRemoteSameNodesArray,
                         3);
        locRes.addErrorDescription(onsLocalRemoteSameNodesArray, errDesc);
        ReportUtil.printError(msg);
      }

      // The first pass's results must be merged into m_resultSet before locRes is replaced for the
      // remote-port pass.
      m_resultSet.uploadResultSet(locRes);
      locRes=new ResultSet();
      ReportUtil.sureprintln(s_gMsgBundle.getMessage("11936", false));
      //remote port check
      Hashtable remoteTable = new Hashtable();
      for(String node :m_confOKVector)
      {
        VerificationUtil.updateResultMap(remoteTable,m_allNodeOnsConf.get(node).getRemotePort(),node);
      }
      // A single key means every checked node has the same remote port string. For example, if
      // nodes A and B use 6200 and node C uses 6201, there are two keys and the else branch is
      // taken.
      if(remoteTable.size() == 1)
      {
        //all same
        Trace.out("Remote ports match on all nodes");
        locRes.addResult(m_confOKVector, 1);
        ReportUtil.sureprintln(s_gMsgBundle.getMessage(
              "11933", false, new String[] {m_onsConfFile}));
      }

      else
      {
        StringBuilder msg = new StringBuilder();
        msg.append(s_gMsgBundle.getMessage("11928", true,
               new String []{m_onsConfFile})+LSEP);
        // Hashtable key order is unspecified, so the port groups can appear in any order in the
        // message.
        for(Enumeration e = remoteTable.keys(); e.hasMoreElements();)
        {
          String key = (String)e.nextElement();
          String nodeListStr = VerificationUtil.strVect2List((Vector)remoteTable.get(key));
          msg.append(s_gMsgBundle.getMessage("11929", false, new String []
                                                    {key,nodeListStr})+LSEP);
        }
        // On a mismatch every checked node receives code 3, including those in the majority group,
        // because no single value is treated as correct.
        locRes.addResult(m_confOKVector, 3);
        locRes.addErrorDescription(new ErrorDescription(msg.toString()));
        ReportUtil.printError(msg.toString());
        status = false;
       
      }
      m_resultSet.uploadResultSet(locRes);
      return status;
   }

   /**
    * Deletes the per-node ons.config_<node> copies for every node in m_nodeList, skips files that
    * do not exist, and reports the paths that could not be deleted in a single message.
    */
   private void cleanScratchDirectory(String scratchPath) 
   {
     List<String> failedDeletes = new ArrayList<String>();

     for (String node : m_nodeList)
     {
       String tempLocation=scratchPath+"/"+CONF_FILE + "_" + node;
       File onsConf=new File(tempLocation);
       Trace.out("Cleaning scratch dir");
       if(onsConf.exists())
        {
         if (!onsConf.delete())
          {
           failedDeletes.add(tempLocation);
          }
        }
     }
     if (failedDeletes.size() > 0)
     {
       String msg = s_gMsgBundle.getMessage("11920", true,
       new String[] {VerificationUtil.strList2List(failedDeletes)});
       ReportUtil.sureprintln(msg);
     }
  }

  public String getDefaultDescription()
  {
    // The argument is m_onsConfFile, which stays null until performTask has built the path.
    return  s_gMsgBundle.getMessage("11916",false , new String[] {m_onsConfFile});
  }

  public String getDefaultElementName()
  {
    return  s_gMsgBundle.getMessage("11917",false ) ;
  }

     

}
