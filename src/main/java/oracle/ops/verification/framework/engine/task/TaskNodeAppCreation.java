/*
 * Checks the node applications on cluster nodes that have Clusterware installed: the VIP and
 * network resources and ONS, plus GSD when the version is below 12c. It reports whether each one
 * exists and is online. performTask finds the nodes with Clusterware installed and hands them to
 * performCommonTask. That method reads the active Clusterware version through determineCRSVersion.
 * From 11.2 onward it runs performTBNodeAppsCheck, which queries `crsctl stat res` on the local
 * node, parses the NAME=/STATE= lines into per-node TaskNACData vectors, prints one table per
 * resource kind and builds a result set from the VIP and network entries only. For older versions
 * the task only returns the state of the result set it already holds.
 */
package oracle.ops.verification.framework.engine.task;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.verification.NodeRoleCapability;
import oracle.cluster.verification.ParamPreReqNodeAddDel;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.operation.ha.HALiterals;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * One run fills the instance state in this order: determineCRSVersion sets the version flags,
 * getResourceNames rebuilds the data vectors, and the crsctl parsing then updates those vectors.
 * The version flags are only ever set to true, so they carry over into any later run on the same
 * instance.
 */
public class TaskNodeAppCreation extends Task implements HALiterals
{

  /**
   * Set by performTask or by setNodesWithCRS. performCommonTask refuses to run while this is null.
   * When m_deletedResource is false, getResourceNames builds the resource names from these nodes.
   */
  private String[] m_arrNodesWithCRS;

  private String   m_statCmd;                     /* check resource availability*/

  private Vector   m_vAgileNodes;                 /* nodes where VIP can move   */

  /**
   * Becomes true when determineCRSVersion finds an active version after 11.2. It selects the
   * crsctl-based check and makes getResultSet return the critical node app result set.
   */
  private boolean  m_isVersionTB = false;
  /**
   * When true, the GSD name is left out of the queried resource names, m_gsdData is never created
   * and the GSD table is not printed.
   */
  private boolean  m_isPost12c   = false;

  /**
   * Swaps which node array feeds which step. When true, nodeVector comes from m_arrNodesWithCRS
   * and the data vectors from the list passed in. When false, it is the other way round.
   */
  private boolean  m_deletedResource=false;
  public static final String NODEAPP_VIP = "vip";
  public static final String NODEAPP_ONS = "ons";
  public static final String NODEAPP_GSD = "gsd";
  public static final String NODEAPP_NETWORK = "net1.network";
  public static final String NODEAPP_ALL = "all";
  
  /**
   * Four separate crsctl queries, one per filter: the VIP type, the ONS type, the net1 network by
   * name and the GSD type. The backslash-escaped quotes stay in the command text that
   * runExeWithOutput receives.
   */
  String[] m_resourceFilterArr = {" -w \\\"TYPE = ora.cluster_vip_net1.type\\\"",
                                  " -w \\\"TYPE = ora.ons.type\\\"",
                                  " -w \\\"NAME = ora.net1.network\\\"",
                                  " -w \\\"TYPE = ora.gsd.type\\\""};
 
  /**
   * Status values kept in TaskNACData. Every entry starts at RC_UNKNOWN and keeps it unless the
   * parsed crsctl output or the unresolved-resource pass sets RC_EXIST, RC_ONLINE or RC_NOTEXIST.
   */
  public static final int  RC_UNKNOWN   = -1;
  public static final int  RC_EXIST     =  0;
  public static final int  RC_ONLINE    =  1;
  public static final int  RC_NOTEXIST  =  210;
  public static final int  RC_NOCRSD    =  184;  

  private static final String ERRTXT_184   = "CRS-0184";
  private static final String ERRTXT_202   = "CRS-0202";
  private static final String ERRTXT_210   = "CRS-0210";
  private static final String ERRTXT_4535  = "CRS-4535";
  private static final String ERRTXT_4000  = "CRS-4000";
  private static final String ERRTXT_2613  = "CRS-2613";
  private static final String ERRTXT_4655  = "CRS-4655";
  private static final String NAMETXT      = "NAME=";     // constants
  private static final String STATETXT     = "STATE="; // for pattern matching
  private static final String ONLINETXT    = "ONLINE";
  private static final String OFFLINETXT    = "OFFLINE";
  private static final String RES_PREFIX = "ora.";
  private static final int MAX_CMD_LEN  = 180;
  private static final String UNKNOWN_RESOURCE_NAME  = "UNKNOWN"; 
  
  // Result set for critical Node Apps
  ResultSet   m_nodeAppCriticalRS;
  
  private  Hashtable m_vipHash;
  private  Hashtable m_onsHash;
  private  Hashtable m_gsdHash;
  /**
   * Each vector holds one entry per node and is rebuilt by each getResourceNames call. All entries
   * in the ONS, network and GSD vectors share one resource name and differ only by node, while VIP
   * entries differ by name.
   */
  private  Vector<TaskNACData> m_vipData = null;
  private  Vector<TaskNACData> m_gsdData = null;
  private  Vector<TaskNACData> m_netData = null;
  private  Vector<TaskNACData> m_onsData = null;

  /**
   * Used both to join the outputs of the separate crsctl runs and to split the joined text back
   * into lines, so both steps must use the same separator.
   */
  String  LSEP  = System.getProperty("line.separator");

  /**
   * @param ctx  VerificationTaskContext
   */
  public TaskNodeAppCreation(final VerificationTaskContext ctx)
  {
    super(ctx);
  }
  
  /**
   * Narrows the node list for node-add stages before the checks run. Other verification types, or
   * a null type, leave the list as it was given.
   */
  @Override
  protected void init()
  {
	String[] checkedNodeList = null;
	VerificationType vfyType = m_globalContext.getVerificationType();
	
	if(vfyType != null)
	{
		switch(vfyType)
		{
		//Pre-Reqs - Remaining Nodes
		case PREREQ_NODE_ADD:
		case PREREQ_RACNODE_ADD:
			// The local node is added first, and only nodes that already have a Clusterware
			// configuration are kept, because the node apps can only be queried on those.
			String[] nodesWithCRSConf = VerificationUtil.filterCRSConfiguredNodes(VerificationUtil.addLocalNodeToNodeList(this.m_nodeList));
			// Added node role aware checks
			String[] hubNodesWithCRSConf=VerificationUtil.filterHubNodeList(nodesWithCRSConf);
			// In a big cluster the list is cut down to hub nodes, but only if at least one hub
			// node is found. Otherwise all configured nodes are kept.
			if(m_globalContext.isBigCluster() && hubNodesWithCRSConf!=null && hubNodesWithCRSConf.length>0){
				this.setNodeList(hubNodesWithCRSConf);
			}else{
				this.setNodeList(nodesWithCRSConf);
			}
			break;
			
		//Post-Reqs - New Nodes	
		case POSTREQ_NODE_ADD:
			// After a node add, only the new nodes that the parameter object marks as valid are
			// checked. If there is no parameter object, the list is left unchanged.
			ParamPreReqNodeAddDel param = (ParamPreReqNodeAddDel)m_globalContext.getParamPrereq();
			
			if(param != null)
			{
				checkedNodeList = param.getValidNewClusterNodes();
				this.setNodeList(checkedNodeList);
			}
			break;
		}
	}
  }

  /**
   * Delegates with no multi-task handler and a completion action of 1, the same value the
   * two-argument constructor passes.
   */
  public TaskNodeAppCreation(String[] nodeList)
  {

    this(nodeList, (MultiTaskHandler) null, 1);
  }

  /**
   * Determines whether this task applies to the current verification.
   */
  protected boolean isTaskApplicable() throws VerificationException {
	  String releaseVer = null;
	  // Picks the version to test by stage. Pre-DB-install uses the requested release, while
	  // post-CRS-install and all other unlisted stages use the active Clusterware version.
	  VerificationType vfyType = m_globalContext.getVerificationType();
	  
	  switch(vfyType)
	  {

	  case POSTREQ_CRS_INST:
		  releaseVer = VerificationUtil.getCRSActiveVersion();
		  break;
	      
	  case PREREQ_DB_INST:
		  releaseVer = m_globalContext.getRequestedRelease();
		  break;
		  
	  // The pre-DB-config stage and the node-app component check always apply, with no version
	  // lookup.
	  case PREREQ_DB_CONFIG:
		  VerificationUtil.traceAndLog("Adding nodeapp creation check for pre DB config stage");
		  return true;
		  
	  case COMPONENT_NODEAPP_EXISTENCE:
		  VerificationUtil.traceAndLog("Adding nodeapp creation check for NodeApp Component");
		  return true;
		  
	  default:
		  releaseVer = VerificationUtil.getCRSActiveVersion();
		  break;
	  }
	  
	  // A 10.1 release, written either as a "10.1..." prefix or as "10gR1" in any case, disables
	  // the check. Any other readable version enables it, and a missing version also disables it.
	  if (VerificationUtil.isStringGood(releaseVer)) {
		  if (releaseVer.startsWith("10.1") || "10gR1".equalsIgnoreCase(releaseVer)) {
			  VerificationUtil.traceAndLog("Source home CRS version is 10.1 and hence not adding nodeapp creation check");
			  return false;
		  } else {
			  VerificationUtil.traceAndLog("Adding nodeapp creation check.");
			  return true;
		  }
	  }
	  else {
		  VerificationUtil.traceAndLog("Source home CRS version could not be retrieved and hence not adding node apps creation checks");
		  return false;
	  }
  }

  /**
   * @param nodeList               String[]
   * @param multiTaskHandler       MultiTaskHandler
   */
  public TaskNodeAppCreation(String[] nodeList, MultiTaskHandler multiTaskHandler)
  {

    this(nodeList, multiTaskHandler, 1);
  }

 public TaskNodeAppCreation(String[] nodeList, MultiTaskHandler multiTaskHandler, int actionOnCompletion)
  {

    super(nodeList, multiTaskHandler, actionOnCompletion);
  }

  /**
   * Lets a caller supply the Clusterware nodes so that performCommonTask can be called directly
   * without going through performTask.
   */
  public void setNodesWithCRS (String[] nodesWithCRS)
  {
     m_arrNodesWithCRS = nodesWithCRS;

  }
  public void setDeletedResource (boolean newVal)
  {
     m_deletedResource = newVal;

  }


  /**
   * Entry point of the task. It prints the section header before anything else, so the header
   * appears even when no Clusterware node is found.
   */
  public boolean performTask()
  {
	  boolean taskRes = true;
	  Trace.out("Performing NodeApp Creation Verification Task... ");
	  
	  ReportUtil.sureprintln(LSEP + s_msgBundle.getMessage("4550", false));
	  ReportUtil.sureblankln();

	  // Replaces whatever setNodesWithCRS stored. The helper receives m_resultSet and may record
	  // per-node outcomes in it.
	  m_arrNodesWithCRS = VerificationUtil.getNodesWithCRSInstall(m_nodeList, m_resultSet);

	  if (m_arrNodesWithCRS == null)
	  {
		  // With no Clusterware on any node, every node in the list gets status 2 and the task
		  // fails without any crsctl query.
		  m_resultSet.addResult(m_nodeList, 2);
		  Trace.out("==== CRS is not installed on any node.");
		  return false;
	  }
	  else
	  {
		  Trace.out("==== Nodes with CRS installed is: " + m_arrNodesWithCRS.length);
	  }
	  
	  // Passes true so that the critical node app results are merged into m_resultSet.
	  taskRes = performCommonTask(m_arrNodesWithCRS,true);

	  return taskRes;
  }

  /**
   * Performs the node app checks on the given nodes.
   * @param nodeList
   * @param uploadRes  whether to add the critical node app results to the task result set
   * @return
   */
  public boolean performCommonTask(String[] nodeList, boolean uploadRes)
  {
	  boolean taskRes = true;
	  // This tests the field, not the nodeList argument, so a direct caller must first set the
	  // Clusterware nodes through performTask or setNodesWithCRS.
	  if(m_arrNodesWithCRS == null)
	  {
		  Trace.out("No nodes with CRS installed identified.");
		  return false;
	  }
	  
      // If the version cannot be read, determineCRSVersion has already recorded status 2 for every
      // node, and the task stops here.
      taskRes = determineCRSVersion(nodeList);
      if(!taskRes)
    	  return (taskRes);
      
	  if(m_isVersionTB)
	  {
		  taskRes = performTBNodeAppsCheck(nodeList, uploadRes);
	  }
	  else
	  {
		  // Before 11.2 no node app query is made. The outcome is only whatever m_resultSet
		  // already holds.
		  taskRes = m_resultSet.allSuccess();
	  }
	  
	  return taskRes;
  }
  
	/**
	 * Checks the node application resources of an 11.2 or later cluster
	 * using 'crsctl stat res'.
	 */
	boolean performTBNodeAppsCheck(String[] nodeList, boolean uploadRes) 
	{
		// Flow: build the resource names and data vectors, run each crsctl filter on the local
		// node, join the successful outputs, parse them into the vectors, mark resources never
		// seen as not existing, then build the result set, print it and return its state.
		VerificationCommand[] cmdArray = new VerificationCommand[1];
		Vector<String> resVector = new Vector<String>();
		Vector<String> resVectorCopy = new Vector<String>();
		// to hold resource names

		Vector<String> nodeVector = new Vector<String>();
		// to hold node names
		
		// initialize critical node app result set
		m_nodeAppCriticalRS   = new ResultSet();
		
		String [] resList; 
		// Called with NODEAPP_ALL while m_isVersionTB is true. This call also resets m_vipData,
		// m_netData, m_onsData and m_gsdData.
		resList = getResourceNames(nodeList, NODEAPP_ALL);

		for (int i = 0; i < resList.length; i++) 
		{
			resList[i] = resList[i].trim();
			Trace.out("adding resource :'" + resList[i] + "'");
			resVector.add(resList[i]);
			resVectorCopy.add(resList[i]);
		}

		// nodeVector is the set of nodes used when a state line names no node, or when a resource
		// is never found in the output.
		if (m_deletedResource) 
		{
			for (int i = 0; i < this.m_arrNodesWithCRS.length; i++) 
			{
				nodeVector.add(this.m_arrNodesWithCRS[i]);
			}
		}
		else 
		{
			for (int i = 0; i < nodeList.length; i++)
			{
				nodeVector.add(nodeList[i]);
			}
		}
		
		String crsHome = VerificationUtil.getCRSHome();
		// The full path is built from the CRS home reported by VerificationUtil and the file
		// separator. This local value is what the queries and the 4579 message use.
		String m_statCmd = crsHome + FSEP + "bin" + FSEP + "crsctl stat res";

		// Query the node app resources one filter at a time

		String output = null;
		String[] env = null;

		String stCmd1 = null;

		for (String filter : m_resourceFilterArr)
		{
			ResultSet locRS = new ResultSet();
			String[] arg = { "-rungencmd", m_statCmd, filter };
			stCmd1 = m_statCmd + " " + filter;

			Trace.out("Command to runExeWithOutput is --> " + stCmd1);

			GlobalExecution gex = new GlobalExecution();

			// Each filter runs only on the local node, with a fresh ResultSet, so a failure of one
			// filter does not affect the others.
			Hashtable crsCheckOutput = gex.runExeWithOutput(
					new String[] { m_localNode }, stCmd1, locRS);

			locRS.setStatus();
			Result result = locRS.getResult(m_localNode);

			// A verification result of 1 together with error details is
			// treated as a failure
			boolean cornerErrCondn = false;
			String exectaskOut = (String) crsCheckOutput.get(m_localNode);
			String fvr = VerificationUtil.fetchVerificationResult(exectaskOut); 
			String valErr = result.getExecutionErrorDetails();
			// Example: the node's status is 1, but the wrapped output carries the verification
			// result "1" and the result has execution error details. The flag is then set and the
			// run is treated as failed, with its output dropped.
			if(exectaskOut!=null && fvr!=null && valErr!=null)
			{ 
				int vRes = Integer.parseInt(fvr);
				if(vRes == 1)
				{
					cornerErrCondn = true;
				}
			}
			
			// Only the value fetched from the wrapped output is kept. Outputs from successful
			// filters are appended with LSEP, so output stays null if every run fails.
			if (!cornerErrCondn && (1 == result.getStatus()))
			{
				
				String execTaskOut = (String) crsCheckOutput.get(m_localNode);

				String cmdOut = VerificationUtil.fetchVerificationValue(execTaskOut);

				if (cmdOut != null && cmdOut.length() > 0)
				{
					if (output == null)
					{
						output = cmdOut + LSEP;
					}
					else
					{
						output += cmdOut + LSEP;
					}

				}
			}
			else
			{
				Trace.out("couldn't execute 'crsctl stat res' command on local node");
				Trace.out("Enter check for CRS-4535 and CRS-4000");

				String message = "";

				Trace.out("exectask Output is:'" + exectaskOut + "'");
				
				boolean crsStackError = false;
				
				// The error text is checked for CRS-4535 or CRS-4000. Those codes get message 4578
				// over all nodes in nodeVector. Any other failure gets message 5303, which names
				// the command and the local node.
				if(valErr!=null && (valErr.indexOf(ERRTXT_4535) != -1 || valErr.indexOf(ERRTXT_4000) != -1))
				{
					crsStackError = true;
					if(message == "")
						message = valErr;
					else
						message = message + LSEP + valErr;
				}

				String outMsg = null;
				
				if (crsStackError)
				{
					Trace.out("CRS- error message" + message);
					outMsg = s_msgBundle.getMessage("4578", true, (String[]) nodeVector
							.toArray(new String[0])) + LSEP + message;
				}
				else
				{
					outMsg = s_msgBundle.getMessage("5303", true, new String[] {
							stCmd1, m_localNode });
					if (message.length() > 0)
					{
						outMsg += LSEP + message;
					}
				}
				
				ReportUtil.printError(outMsg);
			}

		}

		// With no output at all, every resource stays in resVectorCopy and is later marked
		// RC_NOTEXIST.
		if (output != null && output.length() != 0)
		{

			String[] outlist = VerificationUtil.getTokensAsArray(output, LSEP);

			for (int i = 0; i < outlist.length; i++) 
			{
				outlist[i] = outlist[i].trim();
				
				// Only lines starting with NAME= open a resource record. The name is compared to
				// the expected names without regard to case.
				if (outlist[i].startsWith(NAMETXT))
				{
					Trace.out("found '" + outlist[i] + "'");
					String resName = outlist[i].substring(NAMETXT.length());

					for (String resource : resVector) 
					{
						if (resName.equalsIgnoreCase(resource))
						{
							Trace.out(" found resource " + resource);

							// The code expects the STATE= line three lines after NAME=. Moving i
							// there also skips those lines in the outer loop. If the index runs
							// past the end, the missing-STATE branch is taken.
							i = i + 3;
							if ((i >= outlist.length) ? false : outlist[i]
									.startsWith(STATETXT)) 
							{
								// enter if for STATE=
								String stateText = outlist[i].substring(STATETXT.length());
								String[] stateArr = stateText.split(",");

								// VIP entries are matched by resource name. Any ONLINE text in the
								// state marks the VIP online, and otherwise it exists but is
								// offline.
								if (resource.endsWith(NODEAPP_VIP)) 
								{
									int nodeNameBegin = resource.indexOf('.');
									int nodeNameEnd = resource.indexOf('.', nodeNameBegin);
									String nodeName = resource.substring(nodeNameBegin, nodeNameEnd);

									if (-1 != stateText.indexOf(ONLINETXT)) // Online
									{
										updateResourceStatus(m_vipData, resource, RC_ONLINE, null);
									}
									else 
									{
										updateResourceStatus(m_vipData, resource, RC_EXIST, null);
									}
								} 
								else if (resource.endsWith(NODEAPP_ONS) || resource.endsWith(NODEAPP_GSD) || resource.endsWith(NODEAPP_NETWORK))
								{
									//state Array breakdown begins
									int resourceKind = 0;	// kind of resource, 0 = ONS, 1 = gsd, 2 = network
									
									// resourceKind starts at 0 (ONS) and is set to 1 for GSD or 2
									// for the network. It decides which data vector the parsed
									// states update.
									if (resource.endsWith(NODEAPP_GSD)) {
										resourceKind = 1;
									}
									
									if (resource.endsWith(NODEAPP_NETWORK)) {
										resourceKind = 2;
									}
									
									for (int j = 0 ; j < stateArr.length; j++)
									{
										// Output for ons looks like 
										// ONLINE, OFFLINE on <node> or
										// ONLINE, ONLINE on <node> or
										// STATE=OFFLINE
										Trace.out("state line is :" + stateArr[j]);
										// Example: "STATE=ONLINE on node1, OFFLINE on node2"
										// splits on commas into "ONLINE on node1" and " OFFLINE on
										// node2". After trimming, each part splits on spaces into
										// state, "on" and the node name.
										String[] stateArrSplit = stateArr[j].trim().split(" ");
										
										// if evaluates to one then the resource
										// is offline on all the node
										if (stateArrSplit.length == 1 && 
												stateArr[j].indexOf(OFFLINETXT) != -1)
										{
											// A bare OFFLINE carries no node name, so every node
											// in nodeVector is marked RC_EXIST for that resource.
											Trace.out("resource " + resource + "is offline on all nodes");
											switch (resourceKind) 
											{
											case 0:
												//resource is ONS
												for (String nodeName : nodeVector) 
												{
													updateResourceStatus(m_onsData, resource, RC_EXIST, nodeName);
												}
												break;
												
											case 1:
												//resource is GSD
												for (String nodeName : nodeVector) 
												{
													updateResourceStatus(m_gsdData, resource, RC_EXIST, nodeName);
												}
												break;

											case 2:  // resource is Network1.network
												for (String nodeName : nodeVector) 
												{
													updateResourceStatus(m_netData, resource, RC_EXIST, nodeName);
												}
												break;
											}
										}
										else
										{
											// The third token is the node name.
											// updateResourceStatus matches it by node only and
											// never downgrades an entry that is already RC_ONLINE.
											String nodeName = stateArrSplit[2];
											Trace.out("node name obtained is :" + nodeName);
											if (-1 != stateArr[j].indexOf(ONLINETXT)) // Online
											{
												Trace.out(resource + " online on node " + nodeName);
												
												switch (resourceKind) 
												{
												case 0:
													//resource is ONS
													updateResourceStatus(m_onsData, resource, RC_ONLINE, nodeName);
													break;
													
												case 1:
													//resource is GSD
													updateResourceStatus(m_gsdData, resource, RC_ONLINE, nodeName);
													break;

												case 2:  // resource is Network1.network
													updateResourceStatus(m_netData, resource, RC_ONLINE, nodeName);
													break;
												}
											}
											else
											{
												Trace.out(resource + " offline on node " + nodeName);
												
												switch (resourceKind) 
												{
												case 0:
													//resource is ONS
													updateResourceStatus(m_onsData, resource, RC_EXIST, nodeName);
													break;

												case 1:
													//resource is GSD
													updateResourceStatus(m_gsdData, resource, RC_EXIST, nodeName);
													break;

												case 2:  // resource is Network1.network
													updateResourceStatus(m_netData, resource, RC_EXIST, nodeName);
													break;
												}
											}
										}
									} // end of for loop
									//state Aray breakdown end
								}
								
								// Only resources with a parsed STATE line are removed here. A
								// resource whose STATE line was missing stays in the copy, and
								// after the error below it is also marked RC_NOTEXIST.
								resVectorCopy.remove(resource);
							}
							else
							{
								// Traces at most five lines starting at i, stopping at the end of
								// the output.
								int trcMax = (outlist.length > (i+5)) ?  (i+5) : outlist.length ;
								for (int j = i ; j < trcMax; j++)
									Trace.out("crsctl output" + j + "=" + outlist[j]);
								
								// crsctl was successful but the STATE line
								// is missing; report it as an error
								
								String errMesg = s_msgBundle.getMessage("4579", true, new String [] 
								                   {m_statCmd, resource, output} );

							
								// The error is printed and also recorded in the critical result
								// set against the first node in nodeVector only.
								ReportUtil.sureprintln(errMesg);

								// Add Error Description for node app
								ErrorDescription errDesc = new ErrorDescription(errMesg);
								//Add error to NodeApp ResultSet
								m_nodeAppCriticalRS.addErrorDescription(nodeVector.get(0), errDesc);
							}
							//end of if resName.equalsIgnoreCase(resource)
						}
					}
					//end of for
				}
				//endif outlist[i].startsWith(NAMETXT)
			}
			//end of for
		}
		else
		{
			// nothing worked, report an error
			Trace.out("crsctl stat res didn't produce output");
			// Printed with println, unlike the sureprintln used for the other messages here.
			String errMsg = s_msgBundle.getMessage("4580", true);
			ReportUtil.println(errMsg);
		}

		// Resources that never appeared in the output become RC_NOTEXIST. ONS, network and GSD are
		// set on every node in nodeVector, while a VIP is set by its resource name.
		if (resVectorCopy.size() > 0)
		{
			Trace.out(resVectorCopy.size() + " unresolved resource are present");

			for (String resource : resVectorCopy)
			{
				Trace.out("updating status for " + resource + " to not existing");

				// dertermine the resource type
				if (resource.endsWith(NODEAPP_ONS))
				{
					for (String nodeName: nodeVector)
					{
						updateResourceStatus(m_onsData, resource, RC_NOTEXIST, nodeName);
					}
				}
				else if (resource.endsWith(NODEAPP_NETWORK))
				{
					for (String nodeName: nodeVector)
					{
						updateResourceStatus(m_netData, resource, RC_NOTEXIST, nodeName);
					}
				}
				else if (resource.endsWith(NODEAPP_GSD))
				{
					for (String nodeName: nodeVector)
					{
						updateResourceStatus(m_gsdData, resource, RC_NOTEXIST, nodeName);
					}	 
				}
				else 
				{
					updateResourceStatus(m_vipData, resource, RC_NOTEXIST, null);
				}
			}
		}
		// prepare critical node app result set
		prepareCritialNodeAppResultSet();
		
		// Printing reads the data vectors after the result set is built, so both show the same
		// statuses.
		displayNodeAppResults();
		
		// The return value depends only on the VIP and network results, whether or not they were
		// merged into m_resultSet.
		if(uploadRes)
		{
			m_resultSet.addResultSetData(m_nodeAppCriticalRS);
		}
		
		if(m_nodeAppCriticalRS.allSuccess())
		{
			return true;
		}else
		{
			return false;
		}
		
	} // end of performTBNodeAppCheck
	
	
  /**
   * Returns what ClusterwareInfo reports for the given CRS home, and returns false if that lookup
   * throws InstallException.
   */
  private boolean isNetworkDHCP(String crsHome)
  {
     try {
         if(!(new ClusterwareInfo()).isDHCPServerConfigured(crsHome))
             return false;

         Trace.out("dhcp based network resource is running");
         return true;
     } catch (InstallException e) {
        Trace.out("error while checking if network is DHCP" + e.getMessage());
        return false;
     }
  }
	
	/**
	 * Performs check if supplied node has VIP resource existance.
	 * 
	 * @param hubCapableLeafList
	 * @param localNode
	 * @param locrs
	 */
	private void performVIPExistanceCheck(List<String> hubCapableLeafList,
			String localNode, ResultSet locrs) {
		// For each node, resolves the node name and then checks whether "<node>-vip" answers
		// within the given wait of 30. Each node gets a status in locrs according to which step
		// fails.
		ReportUtil.sureprintln(s_gMsgBundle.getMessage("4612", false,
				new String[] { VerificationUtil
						.strList2List(hubCapableLeafList) }));
		ArrayList<String> noIPList = new ArrayList<String>();
		ArrayList<String> upIPList = new ArrayList<String>();

		for (String node : hubCapableLeafList) {
			String vipName = node + "-" + NODEAPP_VIP;
			try {

				// The IPv6 check is repeated for every node. If it throws VerificationException,
				// the node gets status 2 together with that message.
				if (VerificationUtil.isIPv6Cluster(localNode, false)) {
					Inet6Address.getByName(node);
				} else {
					Inet4Address.getByName(node);
				}

				ClusterCmd clusterCmd = new ClusterCmd();
				// No exception means the VIP answered: the node is added to upIPList with status
				// 1. RemoteFileOperationException gives status 3, and ClusterException gives
				// status 1.
				clusterCmd.areNodesAlive(new String[] { vipName }, 30, null);

				// no exception - ip is alive
				upIPList.add(node);
				locrs.addResult(node, 1);

			} catch (UnknownHostException e) {
				// node name does not resolve
				noIPList.add(node);
				// A node name that does not resolve is added to noIPList with status 3, and the
				// VIP is never tried.
				locrs.addResult(node, 3);
			} catch (RemoteFileOperationException e) {
				Trace.out("vip down as expected");
				locrs.addResult(node, 3);
			} catch (ClusterException e) {
				// Means IP exists but not pingable - expected/good
				Trace.out("vip down as expected");
				locrs.addResult(node, 1);
			} catch (VerificationException e) {
				// failed to determine whether the cluster is IPv6
				Trace.out("verification exception while checking if IPv6 cluster" + e.getMessage());
				locrs.addResult(node, 2);
				locrs.addErrorDescription(node, new ErrorDescription(e.getMessage()));
			}
		}

		// Messages 4610 and 4611 are attached as error descriptions to every node in their list
		// and are also printed.
		if (noIPList.size() > 0) {
			String msg = s_gMsgBundle.getMessage("4610", true,
					new String[] { VerificationUtil.strList2List(noIPList) });
			locrs.addErrorDescription(noIPList, new ErrorDescription(msg));
			ReportUtil.sureprintln(msg);
		}
		if (upIPList.size() > 0) {
			String msg = s_gMsgBundle.getMessage("4611", true,
					new String[] { VerificationUtil.strList2List(upIPList) });
			locrs.addErrorDescription(upIPList, new ErrorDescription(msg));
			ReportUtil.sureprintln(msg);
		}
		// The closing message 4613 is printed only when every node's result counts as a success.
		if (locrs.allSuccess()) {
			ReportUtil.sureprintln(s_gMsgBundle.getMessage("4613", false,
					new String[] { VerificationUtil
							.strList2List(hubCapableLeafList) }));
		}

	}	
  
  
  /**
   * Display NodeApp results.
   */
  private void displayNodeAppResults()
  {
	 // Prints four sections in a fixed order: VIP, network, GSD (below 12c only) and ONS. The
	 // message keys passed for each table decide its failure, offline and success texts.
	 String  displayMessage;
	 Task    previousTaskReference;

	 // Set Display message for next section.
	 displayMessage = s_msgBundle.getMessage("4566", false);

	 //Write my text
	 ReportUtil.sureprintln(displayMessage);
	 // Set task reference in report util.
	 previousTaskReference = ReportUtil.setTaskReference(this);

	 // Check if verbose is set
	 if (ReportUtil.isVerbose())
	 {
	    // In verbose mode the section title is repeated into the formatted report, with two blank
	    // lines before it.
	    ReportUtil.reportFormatPrintln(LSEP + LSEP + displayMessage);
	 }

	 // VIP and network are shown as required (YES), and GSD and ONS as not required (NO). This
	 // matches the fact that only VIP and network feed the critical result set.
	 displayPerNodeResult(m_vipData, ReportUtil.YES, "4567", "4581", "4568");
	 
	 displayMessage = s_msgBundle.getMessage("4569", false);
	 ReportUtil.sureprintln(displayMessage);
	 if (ReportUtil.isVerbose())
	 {
	    ReportUtil.reportFormatPrintln(LSEP + LSEP + displayMessage);
	 }
	 
	 displayPerNodeResult(m_netData, ReportUtil.YES, "4570", "4583", "4571");
	 
	 if (!m_isPost12c)
	 {	 
	   displayMessage = s_msgBundle.getMessage("4572", false);
	   ReportUtil.sureprintln(displayMessage);
	   if (ReportUtil.isVerbose())
	   {
	      ReportUtil.reportFormatPrintln(LSEP + LSEP + displayMessage);
	   }
	 
	   displayPerNodeResult(m_gsdData, ReportUtil.NO, "4573", "4582", "4574");
	 }
	 
	 displayMessage = s_msgBundle.getMessage("4575", false);
	 ReportUtil.sureprintln(displayMessage);
	 if (ReportUtil.isVerbose())
	 {
	    ReportUtil.reportFormatPrintln(LSEP + LSEP + displayMessage);
	 }
	 
	 displayPerNodeResult(m_onsData, ReportUtil.NO, "4576", "4584", "4577");

	 // Reset task reference.
	 ReportUtil.setTaskReference(previousTaskReference);
	 
  }

  /**
   * Displays per node results.
   *
   * @param dataVector    Vector object containing TaskNACData objects.
   * @param requiredStr   String, YES/NO.
   * @param failureKey    String, failure message key.
   * @param offlineKey    String, offline message key.
   * @param successKey    String, success message key.
   */
  private void displayPerNodeResult(Vector<TaskNACData> dataVector,
                     String      requiredStr,
                     String      failureKey,
                     String      offlineKey,
                     String      successKey)
  {
     // Writes one table row per entry, then prints a single summary line. The failure message wins
     // over the offline message, and the success message appears only when no entry failed or was
     // offline.
     String           nodeStr;
     int              status;
     String           comment;
     String           isNodeAppInstalled;
     Vector<String>   failedNodes = new Vector<String>();
     Vector<String>   offlineNodes = new Vector<String>();
     String           nodeList;
     String           msg;

          // Write the table header.
     ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.REQUIRED,
                                s_msgBundle.getMessage("8003", false),
                                ReportUtil.COMMENT);

     // Process the data vector.
     for (TaskNACData nacData : dataVector)
     {
        nodeStr = nacData.getNodeName();
        status = nacData.getStatus();
        
        // RC_EXIST means present but offline. Any status other than RC_ONLINE and RC_EXIST,
        // including RC_UNKNOWN and RC_NOTEXIST, counts the node as failed.
        switch(status)
        {
           case RC_EXIST:
              comment = ReportUtil.EXIST;
              offlineNodes.add(nodeStr);
              break;
              
           case RC_ONLINE:
              comment = ReportUtil.PASSED;
              break;
              
           case RC_NOTEXIST:
              comment = ReportUtil.NOTEXIST;
              break;
              
           default:
              comment = ReportUtil.FAILED;
              break;
        }

        if (status == RC_ONLINE)
           isNodeAppInstalled = ReportUtil.YES;
        
        else if(status == RC_EXIST)
           isNodeAppInstalled = ReportUtil.NO;
        
        else
        {
           isNodeAppInstalled = ReportUtil.NO;
           failedNodes.add(nodeStr);
        }

        ReportUtil.writeRecord(nodeStr, requiredStr, isNodeAppInstalled,
                               comment);
     }

     // Get the list of failed nodes.
     if (failedNodes.size() > 0)
     {
        nodeList = VerificationUtil.strArr2String((String[])
           (failedNodes.toArray(new String[0])), ",");

        // Drops a trailing comma if the join left one. For example, "node1,node2," becomes
        // "node1,node2".
        if (nodeList.lastIndexOf(",") == (nodeList.length() - 1))
           nodeList = nodeList.substring(0, nodeList.length() - 1);

        msg = s_msgBundle.getMessage(failureKey, true, new String[]{nodeList}) +
              LSEP;


        ReportUtil.sureprintln(msg);
     }

     // Otherwise report the nodes where the resource is offline.
     else if(offlineNodes.size() > 0)
     {
        // Offline nodes are reported only when no node failed.
        nodeList = VerificationUtil.strArr2String((String[])
           (offlineNodes.toArray(new String[0])), ",");

        if (nodeList.lastIndexOf(",") == (nodeList.length() - 1))
           nodeList = nodeList.substring(0, nodeList.length() - 1);

        msg = s_msgBundle.getMessage(offlineKey,  false, new String[] {nodeList}) +
              LSEP;

        ReportUtil.sureprintln(msg);
     }

     // Everything is fine. Write success message.
     else
     {
        ReportUtil.sureprintln(s_msgBundle.getMessage(successKey, false) +
                               LSEP);
     }
  }
  
  /**
   * Updates the status of a resource for a specified node.
   *
   * @param dataVector    Vector object containing TaskNACData objects.
   * @param resource      String, name of the resource.
   * @param status        int, status of the resource
   * @param nodeName      String, name of the node.
   */
  private void updateResourceStatus(Vector<TaskNACData> dataVector, String resource, int status, String nodeName)
  {
     
	 // Updates entries in place. With a null node name, every entry whose name matches is updated.
	 // With a node name, every entry on that node is updated unless it is already RC_ONLINE.
	 for (TaskNACData nacData : dataVector)
	 {
        // When node name is null, we need to match name only.
		    // VIP has only null node Name
        if (nodeName == null)
		{
           if (nacData.getName().equalsIgnoreCase(resource))
			{
              nacData.setStatus(status);
			}
		}
		// others match on node name; an online status is kept
        else if (nacData.getNodeName().equalsIgnoreCase(nodeName))
        {
        	// Keeping ONLINE means that for resources listed on several state lines, one ONLINE
        	// report for a node is not overwritten by a later state for the same node.
        	if ( nacData.getStatus() != RC_ONLINE )
        	{
			   nacData.setStatus(status);
			}
		}
	}
  }
  
 /** 
  * This method would call the update of the critical 
  * nodeApp result set
  */
  private void prepareCritialNodeAppResultSet()
  {
	  // Only the VIP and network data decide the task outcome. ONS and GSD are printed but never
	  // added to this result set.
	  prepareNodeAppResultSet(NODEAPP_VIP, m_nodeAppCriticalRS);
	  prepareNodeAppResultSet("network", m_nodeAppCriticalRS);
  }
  
  /**
   * Update specific Result Set based on resourceType being passed
   * @param resourceType
   * @param rsltSet
   */
  private void prepareNodeAppResultSet(String resourceType, ResultSet rsltSet)
  {
	    // The type string is matched without regard to case, and the network is chosen by the
	    // literal "network". Any other type adds nothing.
	    if(resourceType.equalsIgnoreCase(NODEAPP_VIP))
		{
	    	generateResultSet(m_vipData, rsltSet);
		}
	    else if (resourceType.equalsIgnoreCase("network"))
		{
	    	generateResultSet(m_netData, rsltSet);
		}
	    else if (resourceType.equalsIgnoreCase(NODEAPP_ONS))
		{
	    	generateResultSet(m_onsData, rsltSet);
		}
	    else if (resourceType.equalsIgnoreCase(NODEAPP_GSD))
		{
	    	generateResultSet(m_gsdData, rsltSet);
		}
  }
  
  /**
   * Generate result set
   * @param dataVector
   * @param rsltSet
   */
  private void generateResultSet(Vector<TaskNACData> dataVector, ResultSet rsltSet)
  {
	  // Adds one result per entry on that entry's node and attaches the entry itself as result
	  // info. Failing states also get a message naming the resource and the node.
	  for (TaskNACData nacData : dataVector)
      {
	  
	     int    status = nacData.getStatus();
	     String nodeName = nacData.getNodeName();
		 String errMsg = null;
	     
	     ErrorDescription errDesc = null;
	     switch (status)
	     {
	       // An existing but offline resource gets status 3 and message 13620 from the global
	       // bundle. A missing one gets status 3 and message 4555.
	       case RC_EXIST:
	          rsltSet.addResult(nodeName, 3);
	          errMsg = s_gMsgBundle.getMessage("13620", true,
	                            new String[]{nacData.getName(), nodeName});
	          errDesc = new ErrorDescription(errMsg);
	          rsltSet.addErrorDescription(nodeName, errDesc);
	          break;
	          
	        case RC_ONLINE:
	           rsltSet.addResult(nodeName, 1);
	           break;
	           
	        case RC_NOTEXIST:
	           rsltSet.addResult(nodeName, 3);
			   errMsg = s_msgBundle.getMessage("4555", true, new String[]{nacData.getName(), nodeName});
	           errDesc = new ErrorDescription(errMsg);
	           rsltSet.addErrorDescription(nodeName, errDesc);
			   break;
			   
	        // RC_UNKNOWN, for a resource the parsing never resolved, gets status 2 and message
	        // 4556.
	        default:
	           rsltSet.addResult(nodeName, 2);
			   errMsg = s_msgBundle.getMessage("4556", true, new String[]{nacData.getName(), nodeName});
	           errDesc = new ErrorDescription(errMsg);
	           rsltSet.addErrorDescription(nodeName, errDesc);
			   break;
	     }
		 
	    		  // Calls getResult on nodeName straight after addResult, so the result just added
	    		  // for that node is the one that receives the entry.
	    		  rsltSet.getResult(nodeName).addResultInfo(nacData); 
      }
  }
  
  /**
   * Returns the node app resource names; for 11.2 and later it also
   * fills the per node resource data.
   *
   * @param nodelist   Node names.
   * @param appName    Application name.
   */
  String[] getResourceNames(String[] nodelist, String appName)
  {
     // Returns the names of the resources to look for in crsctl output. From 11.2 onward it also
     // rebuilds the data vectors, with every entry set to RC_UNKNOWN.
     Vector           resVector = new Vector(nodelist.length);
     String[]         resList = null;

     if (m_isVersionTB)
      {

          m_vipData = new Vector<TaskNACData>(nodelist.length);
          m_netData = new Vector<TaskNACData>(nodelist.length);
          m_onsData = new Vector<TaskNACData>(nodelist.length);
          if (!m_isPost12c)
          {
        	  m_gsdData = new Vector<TaskNACData>(nodelist.length);
          }
          

          // The ONS, network and GSD names are the same for every node, for example "ora.ons" and
          // "ora.net1.network". Only VIP names contain the node, as in "ora.node1.vip".
          String ons = "ora." + NODEAPP_ONS;
          String network = "ora." + NODEAPP_NETWORK;
          String gsd = "ora." + NODEAPP_GSD;

          resVector.add(ons);
          resVector.add(network);
          if (!m_isPost12c) 
         	 resVector.add(gsd);
 
          // When m_deletedResource is true, names and entries come from the nodelist argument.
          // Otherwise they come from m_arrNodesWithCRS, which must then be set.
          if (m_deletedResource) 
   	  	  {
   	         for (int i = 0; i < nodelist.length; i++) 
   	         { 
   	            String resource = RES_PREFIX + nodelist[i] +  "." + NODEAPP_VIP;
   	            resVector.add(resource);
   	            m_vipData.add(new TaskNACData(resource, RC_UNKNOWN, nodelist[i]));
   	            m_netData.add(new TaskNACData(network, RC_UNKNOWN, nodelist[i]));
   	            m_onsData.add(new TaskNACData(ons, RC_UNKNOWN, nodelist[i]));
	            if (!m_isPost12c)
	            {
	            	m_gsdData.add(new TaskNACData(gsd, RC_UNKNOWN, nodelist[i]));
	            }
   	        }
   	      }
   	      else
   	      {
   	    	for (int i = 0; i < m_arrNodesWithCRS.length; i++) 
	        { 
   	    		String resource = RES_PREFIX + m_arrNodesWithCRS[i]  + "." + NODEAPP_VIP;
                resVector.add(resource);
                m_vipData.add(new TaskNACData(resource, RC_UNKNOWN, m_arrNodesWithCRS[i]));
                m_netData.add(new TaskNACData(network, RC_UNKNOWN, m_arrNodesWithCRS[i]));
                m_onsData.add(new TaskNACData(ons, RC_UNKNOWN, m_arrNodesWithCRS[i]));
                if (!m_isPost12c)
                {
                	m_gsdData.add(new TaskNACData(gsd, RC_UNKNOWN, m_arrNodesWithCRS[i]));
                }
	        }
   	      }
      }// end  of m_isVersionTB
      else        // 10g or 11g R1
      {
         // For older versions only names are built, one per node for the single application named
         // by appName. The names use lower-cased node names, and the application name is accepted
         // in lower or upper case.
         for(int i = 0; i < nodelist.length; i++)
         {
        	Trace.out("==== nodelist loop: " + nodelist[i]);
            if (appName.equals(NODEAPP_VIP) ||
                appName.equals(NODEAPP_VIP.toUpperCase()))
            {
               resVector.add(RES_PREFIX + nodelist[i].toLowerCase() +
            		   "." + NODEAPP_VIP);
                              
            }
            else if (appName.equals(NODEAPP_GSD) ||
                  appName.equals(NODEAPP_GSD.toUpperCase()))
            {
               resVector.add(RES_PREFIX + nodelist[i].toLowerCase() +
            		   "." + NODEAPP_GSD);
                                 
            }
            else if (appName.equals(NODEAPP_ONS) ||
                     appName.equals(NODEAPP_ONS.toUpperCase()))
            {
               resVector.add(RES_PREFIX + nodelist[i].toLowerCase() +
            		   "." + NODEAPP_ONS);
                            
            }
            else
               Trace.out("==== Res. App. unknown: " + appName);
         }
      }

      // An unknown appName on the older path yields an empty array, not null.
      resList = (String[]) resVector.toArray(new String[resVector.size()]);
      return resList;
  }
  

  
  /**
   * Determines the active CRS version and whether it is 11.2 or later
   * and 12c or later.
   * @param nodeList
   * @return
   */
  private boolean determineCRSVersion(String[] nodeList) {

    // Sets the version flags from the active Clusterware version.
    String activeCRSVer = VerificationUtil.getCRSActiveVersion();

    if (activeCRSVer == null) {
      if (Trace.isLevelEnabled(5))
        Trace.out("Failed to retrieve active version for CRS");
      
      //add error to result set
      String errMsg = s_msgBundle.getMessage("5300", false);
      // write in report
      ReportUtil.printError(errMsg);
      ErrorDescription errDesc = new ErrorDescription(errMsg);
      m_resultSet.addErrorDescription(errDesc);

      // A missing version prints and records message 5300, marks every given node with status 2
      // and returns false, leaving both flags as they were.
      m_resultSet.addResult(nodeList, 2);

      return false;

    }

    if (Trace.isLevelEnabled(5))
      Trace.out("\nCRSActiveVersion: " + activeCRSVer);

    // Each flag depends on its own isVersionPost test, so a 12c version sets both flags.
    if (VerificationUtil.isVersionPost(activeCRSVer, "11.2"))
    {
      m_isVersionTB = true;
    }
    // For 12c
    if (VerificationUtil.isVersionPost(activeCRSVer, "12"))
    {
       m_isPost12c = true;
    }
    return true;
  }


  public String getDefaultElementName()
  {
    return s_msgBundle.getMessage("4425", false);
  }

  public String getDefaultDescription()
  {
    return s_msgBundle.getMessage("4476", false);
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("    NodeList: " + VerificationUtil.strArr2List(m_nodeList));

    return sb.toString();
  }
  
  /**
   * From 11.2 onward, callers get only the VIP and network result set, which is created by
   * performTBNodeAppsCheck and stays null until that method runs.
   */
  public ResultSet getResultSet(){
	  if(m_isVersionTB)
	  {
		  return this.m_nodeAppCriticalRS;
	  }else{
		  return m_resultSet;
	  }
  }

  // Per node resource data.
  public class TaskNACData
  {
     /**
      * An inner, non-static class, so instances can only be created through an enclosing
      * TaskNodeAppCreation instance, as getResourceNames does.
      */
     private String na_Name;                     /* resource name              */
     private int    na_Status;                   /* resource status            */
     private String na_NodeName;                 /* node name                  */

     /**
      * Sets the name and the status.
      *
      * @param name       String, name of the resource.
      * @param status     int, status of the resource.
      */
     public TaskNACData(String name, int status)
     {
        // Leaves the node name null. Such an entry can only be updated by name in
        // updateResourceStatus, and a by-node match would call equalsIgnoreCase on a null node
        // name.
        na_Name = name;
        na_Status = status;
        na_NodeName=null;
     }

     /**
      * Sets the name, status, and node name.
      *
      * @param name       String, name of the resource.
      * @param status     int, status of the resource.
      * @param nodeName   String, name of the node.
      */
     public TaskNACData(String name, int status, String nodeName)
     {
        na_Name = name;
        na_Status = status;
        na_NodeName = nodeName;
     }

     /**
      * Returns the name of the resource.
      */
     public String getName()
     {
        return na_Name;
     }

     /**
      * Returns the status of the resource.
      */
     public int getStatus()
     {
        return na_Status;
     }

     /**
      * Returns the node name.
      */
     public String getNodeName()
     {
        return na_NodeName;
     }

     /**
      * Sets the status.
      *
      * @param status     int, status of the resource.
      */
     public void setStatus(int status)
     {
        na_Status = status;
     }

     /**
      * Returns a string containing details.
      */
     public String toString()
     {
        StringBuffer sb = new StringBuffer();
        String       status = null;

        // Set the status string.
        switch(na_Status)
        {
           case RC_EXIST:
              status = "RC_EXIST";
              break;

           case RC_NOTEXIST:
              status = "RC_NOTEXIST";
              break;

           case RC_ONLINE:
              status = "RC_ONLINE";
              break;

           // RC_UNKNOWN and any unlisted value both print as "UNKNOWN". The node name is not part
           // of this text.
           default:
              status = "UNKNOWN";
              break;
        }
        sb.append("    App Name: '" + na_Name + "' Status: " + status);
        return sb.toString();
     }

  }

  /**
   * @inheritDoc
   */
  @Override
  public NodeRoleCapability getApplicableNodeRoleCapability()
  {
	  // The task only applies to nodes with the HUB_ACTIVE role capability.
	  return NodeRoleCapability.HUB_ACTIVE;
  }
}
