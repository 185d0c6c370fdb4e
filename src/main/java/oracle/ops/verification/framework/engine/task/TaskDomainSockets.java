package oracle.ops.verification.framework.engine.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;

/** This class invokes domain sockets task. Checks the attributes of the files
 * under the domain sockets directory on all nodes. In addition, when requested,
 * it reports Domain Socket files that are not expected to be present.
 */
public class TaskDomainSockets extends Task
{

	List<String> m_listOfUnexpectedFiles = null;
	/** Used for preCRS. To control whether absence is to be checked or not.
	 */
	boolean m_checkFileAbsence = false;
	
	public TaskDomainSockets(VerificationTaskContext ctx) {
		super(ctx);
	}

	@Override
	protected void init() 
	{
		setCheckFileAbsence(m_globalContext.isPreCRS());
	}


	@Override
	protected boolean isTaskApplicable() throws VerificationException 
	{
		if (VerificationType.PREREQ_CRS_INST.equals(m_globalContext.getVerificationType()) &&
				VerificationUtil.isBaselineCollectionMode())
			return false;
		
		return !(m_globalContext.isCRSSoftwareOnlyInstall()) &&
				!VerificationUtil.isHealthCheckMode() && !VerificationUtil.isCVUResource();
	}

	public TaskDomainSockets() {}
	
	/** This method performs the verification.
	 * Checks
	 *          (i) the attributes of the files in the domain sockets directory.
	 *          (ii) if requested, whether unexpected Domain Socket files are present.
	 * @return always true; problems are recorded in the result set.
	 */
	public boolean performTask()
	{
		boolean retVal = true;

		Collection<String> succNodes = new ArrayList<String>();
		Collection<String> failNodes = new ArrayList<String>();

		// assume success on all nodes to begin with
		m_resultSet.addResult(m_nodeList, 1);
		
		// Step 1: make sure the domain sockets directory exists on the nodes
		
		String path = VerificationUtil.getDomainSocketsDir();
		Trace.out("Domain socket directory=" + path);
		
		VerificationUtil.pathExists(m_nodeList,
				path, 1, succNodes, failNodes);
		
		if (succNodes.size() < 1)
		{
			Trace.out("Domain socket directory does not exist on all the nodes");
			return retVal;
		}
		else if (failNodes.size() > 0)
		{
			Trace.out("Domain socket directory does not exist on some of the " +
					"nodes: " + VerificationUtil.strCollection2String(failNodes));
		}
		
		// Step 2: run the verification check

		Trace.out("Performing domain sockets validation on nodes: " +
				VerificationUtil.strCollection2String(succNodes) +
				"; m_checkFileAbsence=" + m_checkFileAbsence);

		GlobalExecution globalExec = new GlobalExecution();
		ResultSet nodeResultSet    = new ResultSet();
		
		globalExec.getFileInfo(succNodes.toArray(new String[succNodes.size()]),
				Arrays.asList(new String[] {path}), true, nodeResultSet);

		m_resultSet.addResultSetData(nodeResultSet);

        Hashtable fileInforResultTable = nodeResultSet.getResultTable();

        Enumeration e = fileInforResultTable.keys();
        while (e.hasMoreElements()) {
            String node = (String) e.nextElement();
            Result result = (Result) fileInforResultTable.get(node);
            if (result == null || result.getStatus() != 1)
            {
            	// skip nodes whose file information could not be obtained
            	continue;
            }
            
            Hashtable<String,FileInfo> nodeFileHT = (Hashtable<String,FileInfo>)result.getResultInfoSet().elementAt(0);
            
            Hashtable<String, Hashtable<String,FileInfo>> nodeFileInfoTable =
            	new Hashtable<String, Hashtable<String,FileInfo>>();
            
            nodeFileInfoTable.put(node, nodeFileHT);
            
            for (String file: nodeFileHT.keySet())
            {
            	if (m_checkFileAbsence)
            	{
            		Trace.out("Going to validate the expectation of file '" +
            				file + "' on node '" + node + "'");
            		
            		if (isFileUnexpected(file))
            		{
            			ErrorDescription errDesc = new ErrorDescription("11750", new String[]{file, node}, s_gMsgBundle);
						m_resultSet.addResult(node, 3);
                        ReportUtil.printError(errDesc.getErrorMessage());
						m_resultSet.addErrorDescription(node, errDesc);
            		}
            	}
            	
            	// check attributes of the file
            	VerificationUtil.checkFileAttributes(
            			new String[] { node }, 
            			file, 
            			s_gMsgBundle.getMessage("11182", false), 
            			nodeFileInfoTable, null, null, null, m_resultSet);
            }
        }
        
		return retVal;
	}
	
	/** check if the given filename is one of the unexpected files at the specified location.
	 *  the check will be for the filename prefix only.
	 * @param fileFullPath path of the file to check
	 * @return true if the file name starts with an unexpected prefix
	 */
	boolean isFileUnexpected(String fileFullPath)
	{
		if (m_listOfUnexpectedFiles == null)
		{
			getListOfUnexpectedFiles();
		}
		
		for (String fileStart: m_listOfUnexpectedFiles)
		{
			if (new File(fileFullPath).getName().startsWith(fileStart))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/** Fills the list of unexpected file name prefixes.
	 */
	private void getListOfUnexpectedFiles()
	{
		m_listOfUnexpectedFiles = new ArrayList<String>();
		
		m_listOfUnexpectedFiles.add("ora_gipc");
		m_listOfUnexpectedFiles.add("mdnsd");
		m_listOfUnexpectedFiles.add("npohasd");
	}

	/** Used for preCRS. To control whether absence is to be checked or not.
	 */
	public void setCheckFileAbsence(boolean checkFileAbsence) {
		m_checkFileAbsence = checkFileAbsence;
	}
	
	/**{@inheritDoc}*/
	@Override
	public String getTaskName()
	{
		return "DOMAIN_SOCKETS";
	}
	
	/**{@inheritDoc}*/
	public String getDefaultElementName() {
		return s_gMsgBundle.getMessage("11180", false);
	}
	
	/**{@inheritDoc}*/
	public String getDefaultDescription() {
		return s_gMsgBundle.getMessage("11181", false);
	}
}
