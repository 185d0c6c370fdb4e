package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This class verifies if two or more users have the same user id
 * across the cluster.
 *
 */

public class TaskUsersWithSameID extends Task
{
    /**
     * user id
     */
    private String m_uid;

    public TaskUsersWithSameID(VerificationTaskContext ctx)
    {
        super(ctx);
    }

    protected void init()
    {
        ExecutableInfo       execInfo =
            m_ctx.getExecInfo();

        for (ExecutableArgument arg : execInfo.getExecutableArgs())
        {
            String argName = arg.getArgName();
            String argVal = arg.getArgVal(true);

            if ("ID".equals(argName))
            {
                this.m_uid = argVal;
            }
            else
            {
                Trace.out("unknown argument. name="+argName+". value="+argVal);
            }
        }
    }

    /**
     * verify whether the task is applicable
     *
     * @return  true if this task is applicable, otherwise false
     */
    protected boolean isTaskApplicable()
        throws VerificationException
    {
        if (VerificationUtil.isStringGood(this.m_uid) == true)
        {
            return true;
        }
        else 
        {
            return false;
        }
    }

	/**
	 * Constructor.
	 * 
	 * @param nodeList  node list to check
	 * @param userID    user id	 
	 */
	public TaskUsersWithSameID(String[] nodeList, String userID)
	{
		super(nodeList, null, 1);
		m_uid = userID;
	} // End constructor

	/**
	 * Perform the check
	 * 
	 */
	public boolean performTask()
	{
		String errMsg = null;
		ReportUtil.println(LSEP + s_msgBundle.getMessage(
					"4131", false, new String[] {m_uid}));

		// create global exec object
		GlobalExecution globalExec = new GlobalExecution();

		new ErrorDescription();
		ResultSet uidRsltSet = new ResultSet();

	    globalExec.checkMultipleUID(m_nodeList, m_uid, uidRsltSet);

		// Parse uidResultSet and create result set
		Hashtable ht = uidRsltSet.getResultTable();
		Result result;
		String node;
		Vector resultInfo;
		for (Enumeration e = ht.keys(); e.hasMoreElements(); ) 
		{
			node = (String)e.nextElement();
			result = (Result) ht.get(node);
			if (result.getStatus() == 3) 
			{
				// get the result info vector that contains usernames for a given UID on
				// this nodes
			    resultInfo = result.getResultInfoSet();

                String users="";
			    users = (String)(resultInfo.lastElement());

				// print the result to screen
				errMsg = s_msgBundle.getMessage(
						"4132", true, new String[] {users, m_uid, node});
				result.addErrorDescription(new ErrorDescription(errMsg, s_msgBundle, "4132"));
				ReportUtil.sureprintln(errMsg);
			}

			m_resultSet.addResult(node, result);
			
		} // End for (Enumeration e ...)
		m_resultSet.setStatus();

		// Print output to the report file
		if (m_resultSet.allSuccess()) 
		{
			ReportUtil.printResult(s_msgBundle.getMessage(
						"4133", false, new String[] {m_uid}));
			return true;
		}
		else 
		{
			errMsg = s_msgBundle.getMessage(
					"4134", false, new String[] {m_uid});
			ReportUtil.printResult(errMsg);
			return false;
		}
	} // End performTask()

	public String getTaskName()
	{
		return "CHECK_USERS_WITH_SAME_ID";
	}

	public String getTaskID()
	{
		return this.getTaskName() + "_" + this.m_uid;
	}

	public String getDefaultDescription()
	{
		return s_msgBundle.getMessage(
				"4138", false, new String[] {this.m_uid});		
	}

	public String getDefaultElementName()
	{
		return s_msgBundle.getMessage("4137", false) + ": " + m_uid;
	}	

} // End TaskUsersWithSameID.java
