/*
 * Checks, per database, that the sqlnet.ora each cluster node uses lists ezconnect in
 * names.directory_path, and also acts as a container that spreads the check into one task per
 * database. In the two post-DB-config verification types, init builds one child per database
 * connect info, and addTaskToContainer drops children whose unique name is already present.
 * isTaskApplicable then prunes that list. Each child's performTask resolves the database home,
 * checks the TNS_ADMIN directory first, then the home's network/admin directory for nodes still
 * unresolved, and records a status per node in m_resultSet.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.database.DatabaseConnectInfo;
import oracle.cluster.verification.database.DatabaseConnectInfoException;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.cluster.verification.util.DatabaseInfo;
import oracle.cluster.verification.util.VerificationType;
import oracle.net.nl.NLException;
import oracle.net.nl.NLParamParser;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskEZConnect extends Task implements ContainerTaskInterface
{
   private Version m_crsVer = null;
   private List<Task> m_subTaskList = new ArrayList<Task>();
   /**
    * Static, so every instance shares it: once any instance has run init, the others skip it until
    * getContainerObject clears the flag.
    */
   private static boolean m_isInitialized = false;
   private String m_dbUniqueName;


   public TaskEZConnect(VerificationTaskContext ctx)
   {
      super(ctx);
   }

   /**
    * Builds a check for one database without a context; the other two constructors pass a context
    * to the superclass.
    */
   public TaskEZConnect(Version crsVer, String dbUniqueName)
   {
      m_crsVer = crsVer;
      m_dbUniqueName = dbUniqueName;
   }

   /**
    * Used by init so that each child shares the container's context along with its own version and
    * database name.
    */
   private TaskEZConnect(VerificationTaskContext ctx, Version crsVer, String dbUniqueName)
   {
      super(ctx);
      m_crsVer = crsVer;
      m_dbUniqueName = dbUniqueName;
   }

   @Override
   protected void init()
   {
      if (!m_isInitialized)
      {
         VerificationType vType;
         vType = m_globalContext.getVerificationType(); 
         // Only the two post-DB-config types fill the container; any other type leaves it empty
         // but still sets the flag.
         switch(vType)
         {
            case POSTREQ_DB_CONFIG :
            case BESTPRACTICE_POSTREQ_DB_CONFIG :
               VerificationUtil.traceAndLog("Initializing for Post DB Config scenario"); 
            try
            {
               // One active CRS version is looked up once and handed to every child, which later
               // passes it to DBUtils.
               Version crsVersion = VerificationUtil.getCRSActiveVersionObj();
               Collection<DatabaseConnectInfo> dbConInfos = DatabaseConnectInfo.getDatabaseConnectInfos();
               Trace.out("Total DB connectInfo objects are " + dbConInfos.size());
               for (DatabaseConnectInfo dbConInfo : dbConInfos)
               {
                  TaskEZConnect task =  new TaskEZConnect(m_ctx, crsVersion, dbConInfo.dbUniqueName());
                  addTaskToContainer(task);
                  Trace.out("Successfully added EZ connect check for ("+dbConInfo.dbUniqueName()+ ") to the container" );
               }
            }
            catch (DatabaseConnectInfoException exDC)
            {
               VerificationUtil.traceAndLogError("DatabaseConnectInfoException occured while getting databases conect info. message " + exDC.getMessage());
               // Returning here skips setting the flag, so a later init call retries the lookup.
               return;
            }
            break;
         }
            
         m_isInitialized = true;
      }
   }

   @Override
   protected boolean isTaskApplicable() throws VerificationException
   {
     // A non-empty list marks this object as the container. It is applicable if at least one child
     // is, and children that are not applicable are removed from the list for good.
     if (!m_subTaskList.isEmpty())
     {
       List<Task> applicableList = new ArrayList<Task>();
       for (Task t : m_subTaskList)
       {
         if (t.isApplicable())
         {
           Trace.out(t.getTaskName() + " is applicable from this container.");
           applicableList.add(t);
         }
         else
          Trace.out(t.getTaskName() + " is NOT applicable from this container.");
       }
       m_subTaskList.clear();
       m_subTaskList.addAll(applicableList);

       if (m_subTaskList.isEmpty())
         return false;
       else
         return true;
     }
     else
     {
       // A child needs both values, because performTask builds DBUtils from the version and looks
       // up the home by the name.
       if(VerificationUtil.isStringGood(m_dbUniqueName)) 
       {
          if(m_crsVer != null)
          {
             VerificationUtil.traceAndLog("Adding the EZ connect check for DB unique name (" +m_dbUniqueName +") and CRS version (" + m_crsVer + ")");
             return true; 
          }
          else
          {
            VerificationUtil.traceAndLog("Not applicable as the CRS version is null");
            return false;
          }
       }
       else
       { 
          VerificationUtil.traceAndLog("Not applicable as the db unique name is null");
          return false;
       }
     }
   }


   /**
    * This method invokes the checks on TNS_ADMIN/sqlnet.ora and Oracle_Home/network/admin/sqlnet.ora
    */
   @Override
   public boolean performTask()
   {
      NLParamParser npp = null;
      ErrorDescription errDesc = null;

      ReportUtil.blankln();
      ReportUtil.println(s_gMsgBundle.getMessage("1152", false, new String[] {}));

      String tnsAdminEnv = null;
      String oracleHome = null;
      boolean status = false;

      
       DBUtils dbUtils = new DBUtils(m_crsVer);
       try
       {
          // If the home cannot be found, one error with status 2 is recorded for the whole result
          // set and the check returns false before any node is examined.
          DatabaseInfo dbInfo = dbUtils.getDatabaseInfo(m_dbUniqueName);
          oracleHome = dbInfo.getHome();
       }
       catch(DBUtilsException e)
       {
                String msg = s_gMsgBundle.getMessage("1155", false, new String[] {});
                errDesc = new ErrorDescription(msg+e.getMessage());
                m_resultSet.addErrorDescription(errDesc);
                m_resultSet.setStatus(2);
                ReportUtil.printError(errDesc.getErrorMessage() + LSEP + e.getMessage());
                return status;
       }

       try
       {
          // A failed lookup leaves tnsAdminEnv null, so only the home location is checked.
          tnsAdminEnv = dbUtils.getDatabaseEnv(oracleHome, m_dbUniqueName, "TNS_ADMIN");
       }
       catch(DBUtilsException e)
       {
          //its not an error if TNS_ADMIN is not in the environment 
          Trace.out(e.getMessage());
       }

       // we will populate the node list and remove nodes on which sqlnet.ora was processed
       List<String> unknownNodes = new ArrayList<String>(); 
       // Work list of nodes. Each verifyNameDirectoryPath call removes the nodes it settled, so
       // the second location only sees what the first left over.
       unknownNodes.addAll(Arrays.asList(m_nodeList));
      
       // From here status turns false only if the TNS_ADMIN pass could not prepare its scratch
       // directory.
       status = true;
    
       //check for env TNS_ADMIN
       if (VerificationUtil.isStringGood(tnsAdminEnv)) 
           status = verifyNameDirectoryPath(tnsAdminEnv, unknownNodes);

       //check for oracle home location
       if (status && (unknownNodes.size() > 0))
       {
             // Examines only the nodes the TNS_ADMIN pass left unresolved, or all nodes when
             // TNS_ADMIN was not set.
             String networkAdminDir = oracleHome + VerificationUtil.FILE_SEPARATOR + "network" + VerificationUtil.FILE_SEPARATOR + 
                                            "admin" + VerificationUtil.FILE_SEPARATOR;
             verifyNameDirectoryPath(networkAdminDir, unknownNodes);   
       }
  
       if (status)
       {
          VerificationUtil.traceAndLog("The nodes where sqlnet.ora is absent are " +  VerificationUtil.strList2List(unknownNodes));
          // Nodes still listed had no sqlnet.ora in either place, or one without
          // names.directory_path, and get status 1 like passing nodes. For example, with nodes n1
          // and n2, if n1 passes under TNS_ADMIN and n2 has no file anywhere, both end with status
          // 1.
          m_resultSet.addResult(unknownNodes, 1); 
       }

       // The outcome comes from the whole result set, so any status 2 or 3 recorded earlier, in
       // either pass, leads to the failure message.
       if (m_resultSet.allSuccess()) 
       {
           ReportUtil.printResult(s_gMsgBundle.getMessage("1156", false, new String[] {}));
           return true;
       }
       else
       {
           ReportUtil.printResult(s_gMsgBundle.getMessage("1157", false, new String[] {}));
           ReportUtil.printErrorNodes(m_resultSet);
           return false;
       }

    }
    
    /*check that names.directory_path in sqlnet.ora under the given location contains ezconnect on each node*/
    private boolean verifyNameDirectoryPath(String sqlnetORALoc,  List<String> unknownNodes)
    {
       List<String> succNodes = new ArrayList<String>();
       List<String> failNodes = new ArrayList<String>();
       // Collects every node settled in this call, whether it passed or failed; they are removed
       // from the caller's list after the loop.
       List<String> processedNodes = new ArrayList<String>();

       String scratchPath = VerificationUtil.getCVUSubDirPath() + "scratch";
       File tempArea = new File(scratchPath);

       // Makes sure the scratch path is a directory; a plain file found at that path is deleted
       // and a directory created in its place.
       if (!tempArea.exists())
           tempArea.mkdirs();
       if (!tempArea.isDirectory())
       {
           tempArea.delete();
           tempArea.mkdir();
       }
         
       if (tempArea.exists() && tempArea.isDirectory())
       {
           ClusterCmd clusterCmd = new ClusterCmd();
           String sqlnetORA =  sqlnetORALoc + VerificationUtil.FILE_SEPARATOR + "sqlnet.ora";

           String sqlnetORATmp = null;

           // Per node: no file leaves the node unresolved; a failed copy or an exception gives
           // status 2; an entry containing ezconnect gives 1; any other entry gives 3.
           for (String node : unknownNodes)
           {
               boolean copyStatus = false;
               Trace.out("copying file from node:"+ node);
               try
               {
                  boolean currentNodeStatus = clusterCmd.fileExists(node, sqlnetORA);
                  if (!currentNodeStatus) 
                  {
                     Trace.out("sqlnet.ora does not exists on node " + node + " in " + sqlnetORALoc);
                     continue;
                  }
                  // The node name is in the local copy's name, so copies fetched from different
                  // nodes do not overwrite each other.
                  sqlnetORATmp = scratchPath + "/" + "sqlnet.ora" + "_" + node;
                  copyStatus = clusterCmd.copyFileFromNode(node, sqlnetORA, sqlnetORATmp);
                  Trace.out("copy status = " + copyStatus);
                  if (!copyStatus)
                  {
                      processedNodes.add(node);
                      failNodes.add(node);
                      String msg = s_gMsgBundle.getMessage("1155", false, new String[] {});
                      ErrorDescription errDesc = new ErrorDescription(msg);
                      m_resultSet.addErrorDescription(node, errDesc);
                      m_resultSet.addResult(node, 2);
                      continue; 
                   }
                   /* parsing logic*/
                   NLParamParser npp = new NLParamParser(sqlnetORATmp);

                   // Names are compared in lower case. A file with no names.directory_path entry
                   // leaves the node unprocessed, so it falls through to the next location or to
                   // the absent list.
                   for (String np : npp.getNLPAllNames())
                   {
                       if (np.toLowerCase().equals("names.directory_path")) 
                       {
                           processedNodes.add(node);
                           String npValue = npp.getNLPListElement(np).valueToString();
                           // Case-insensitive substring test: "(TNSNAMES, EZCONNECT)" passes and
                           // gets status 1, while "(TNSNAMES, LDAP)" gets status 3 with a message
                           // naming the location and the node.
                           if (Pattern.compile(".*ezconnect.*", Pattern.CASE_INSENSITIVE).matcher(npValue).matches())
                           { 
                               succNodes.add(node);
                               m_resultSet.addResult(node, 1);
                           }
                           else         
                           {
                               Trace.out("node="+node+" entry " + np +" = "+npValue);
                               failNodes.add(node);
                               String failMsg = s_gMsgBundle.getMessage("1154", true, new String[]{sqlnetORALoc, node});
                               ErrorDescription errDesc = new ErrorDescription(failMsg);
                               m_resultSet.addResult(node, 3);
                               m_resultSet.addErrorDescription(node, errDesc);
                           }
                       }
                   }
               }
               catch(ClusterException e)
               {
                   Trace.out("ClusterException while looking for resolv.conf");
                   m_resultSet.addResult(node, 2);
                   m_resultSet.addErrorDescription(node, new ErrorDescription(e.getMessage()));
                   ReportUtil.sureprintln(e.getMessage());
                   processedNodes.add(node);
                   failNodes.add(node);
               }     
               catch(IOException e)
               {
                   m_resultSet.addResult(node, 2);
                   m_resultSet.addErrorDescription(node, new ErrorDescription(e.getMessage()));
                   ReportUtil.sureprintln(e.getMessage());
                   processedNodes.add(node);
                   failNodes.add(node);
               }
               catch(NLException e)
               {
                   m_resultSet.addResult(node, 2);
                   m_resultSet.addErrorDescription(node, new ErrorDescription(e.getMessage()));
                   ReportUtil.sureprintln(e.getMessage());
                   processedNodes.add(node);
                   failNodes.add(node);
               }
          }

          // retain only the nodes that were not processed
          unknownNodes.removeAll(processedNodes);
          if(failNodes.size() > 0)
          {
              String cliMsg = s_gMsgBundle.getMessage("1153", true, new String[]{sqlnetORALoc});
              ReportUtil.blankln();
              ReportUtil.println(cliMsg);
              ReportUtil.printNodelist(failNodes);
          }
          // Returns true even when nodes failed; those outcomes are carried in m_resultSet, not in
          // this return value.
          return true;
      }
      else
      {
             Trace.out("Couldn't create "+tempArea.getName());
             // Scratch setup failed, so every node in m_nodeList gets status 2, not only the
             // unresolved ones, and the caller skips the home pass.
             m_resultSet.addResult(m_nodeList, 2);
             String msg = s_msgBundle.getMessage("5642", true, new String[] {scratchPath});
             ErrorDescription errDesc = new ErrorDescription(msg);
             m_resultSet.addErrorDescription(errDesc);
             ReportUtil.sureprintln(msg);
             return false;
      }
   }


   @Override
   public String getDefaultElementName()
   {
      // The container has no database name and shows the plain label; a child appends ":" and its
      // name.
      if(VerificationUtil.isStringGood(m_dbUniqueName))
       return s_gMsgBundle.getMessage("1150", false) + ":" + m_dbUniqueName; 
      else
       return s_gMsgBundle.getMessage("1150",false);
   }
   
   @Override
   public String getDefaultDescription()
   {
      return s_gMsgBundle.getMessage("1151",false,new String[]{});
   }

   public String getDBUniqueName()
   {
       return m_dbUniqueName;
   }

   @Override
   public boolean hasSubtasks()
   {
      return isContainerTask();
   }

   @Override
   public List<VerificationTask> getSubtasks() throws SubtasksUnavailableException
   {
      List<VerificationTask> listOfSubtasks = new ArrayList<VerificationTask>();
      // Throws for a child, whose list is always empty. For the container it returns a new list
      // holding the same task objects.
      if(!m_subTaskList.isEmpty())
      {
       for (Task t : m_subTaskList)
       {
         listOfSubtasks.add(t);
       }
      }
      else
       throw new SubtasksUnavailableException(s_msgBundle.getMessage("7504", false));

      return listOfSubtasks;
   }

   @Override
   public String getTaskID()
   {
       // Keeps children apart: with task name "T" and database "orcl", the ID is "T orcl"; the
       // container's ID is just "T".
       return getTaskName() +(VerificationUtil.isStringGood(m_dbUniqueName) ? " "+m_dbUniqueName : "");
   }
   @Override
   public Task addTaskToContainer(Task t)
   {
      // Every element and argument is cast to TaskEZConnect. Names are compared ignoring case, so
      // "ORCL" and "orcl" count as one database, and the task already held is returned instead of
      // the new one.
      for(Task taskEZCon : m_subTaskList)
          if(((TaskEZConnect)taskEZCon).getDBUniqueName().equalsIgnoreCase(((TaskEZConnect)t).getDBUniqueName()))
          {
             Trace.out("Already added the EZ connect check for database (" + ((TaskEZConnect)t).getDBUniqueName() +")");
             return taskEZCon;
          }


      Trace.out("Adding the EZ connect check for database (" + ((TaskEZConnect)t).getDBUniqueName() + ")");
      m_subTaskList.add(t);

      return t;

   }  

   @Override
   public boolean isContainerTask()
   {
     // Calls init first, so asking whether this is a container also builds the child list when the
     // shared flag is clear.
     init();
     return m_subTaskList.isEmpty() ? false : true;
   }

   @Override
   public Task getContainerObject()
   {
     // Clears the shared flag so the next isContainerTask call runs init again; duplicate names
     // are still dropped by addTaskToContainer.
     m_isInitialized = false;
     return this;
   }

   @Override
   public Task finalizeContainer()
   {
      // Returns the container unchanged; the child list is final once isTaskApplicable has pruned
      // it.
      Trace.out("Finalizing the container.");
      return this;
   }

}
