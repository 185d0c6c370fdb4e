/*
 * Checks on each target node that a user is not a member of a group, and reports the outcome for
 * each node. The task is configured either from executable arguments in init or directly through
 * the three-argument constructor. isTaskApplicable then requires both names to be set. performTask
 * asks a global execution helper for membership results and inverts them, so that membership
 * counts as failure. It prints a row per node, merges the inverted results into the task's result
 * set and prints an overall verdict.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.VerificationType;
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

public class TaskUserNotInGroup extends Task
{
    /**
     * name of the user
     */
    String m_user = null;

    /**
     * name of the group the user is not a member of
     */
    String m_group = null;

    public TaskUserNotInGroup(VerificationTaskContext ctx)
    {
        super(ctx);
    }

    protected void init()
    {
        ExecutableInfo       execInfo =
            m_ctx.getExecInfo();

        // Arguments named USER and GROUP fill the fields. Any other name is only traced, and a
        // repeated name keeps its last value.
        for (ExecutableArgument arg : execInfo.getExecutableArgs())
        {
            String argName = arg.getArgName();
            String argVal = arg.getArgVal(true);

            if ("USER".equals(argName))
            {
                this.m_user = argVal;
            }
            else if ("GROUP".equals(argName))
            {
                this.m_group = argVal;
            }
            else
            {
                Trace.out("unknown argument. name="+argName+". value="+argVal);
            }
        }

        // For the two node-add prerequisite verification types, the local node is appended to the
        // node list so the check also runs there. Other types keep the list as given.
        VerificationType vType = m_globalContext.getVerificationType();
        switch (vType)
        {
            case PREREQ_NODE_ADD:
            case PREREQ_RACNODE_ADD:
                setNodeList(VerificationUtil.addLocalNodeToNodeList(this.m_nodeList));
                break;
            default:
                // NOP
                break;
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
        // Both names must pass isStringGood. For example, if init never saw a GROUP argument,
        // m_group stays null and the task is not applicable.
        if (VerificationUtil.isStringGood(this.m_user) == true &&
            VerificationUtil.isStringGood(this.m_group) == true)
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
	 * @param nodeList  list of nodes  verify
	 * @param user      user name
	 * @param group     group name
	 */
    public TaskUserNotInGroup(String[] nodeList, String user, String group)
    {
        // The group is rewritten to "system" only when the OS is "aix" and the group is "root",
        // both compared case-insensitively. The group must not be null here, because toLowerCase
        // is called on it.
        super( nodeList, null, 1 );
        m_user = user;

        // on AIX, the group 'root' is checked as 'system'.
        if (VerificationUtil.getCurrentOS().toLowerCase().contentEquals("aix") && 
            group.toLowerCase().contentEquals("root"))
            m_group = "system";
        else
            m_group = group;
    } // End constructor

	/**
	 * Perform the check for User Group
	 *
	 */
    public boolean performTask()
    {
        // create global exec object
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet usrGrpRsltSet = new ResultSet();
        // Holds the user and then the group, the order in which messages 4315, 4316 and 4317 take
        // them.
        String[] msgArgs = new String[2];
        msgArgs[0] = m_user;
        msgArgs[1] = m_group;

        // check membership of the user in the group on selected nodes
        ReportUtil.sureblankln();
        ReportUtil.println(s_msgBundle.getMessage(
                               "4315", false, msgArgs));

        globalExec.checkUsrInGrp(m_nodeList, m_user, m_group, 3, usrGrpRsltSet);

        // Print result
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.STATUS,
                                   ReportUtil.COMMENT);

        // Holds the inverted outcome per node, kept apart from usrGrpRsltSet so the raw membership
        // results are never merged into m_resultSet.
        ResultSet rootGrpRsltSet = new ResultSet();

        // result of group membership on all nodes
        Hashtable ht = usrGrpRsltSet.getResultTable();
        Result result;
        String node, grpStatus, comment;
        for (Enumeration e = ht.keys(); e.hasMoreElements(); )
        {
            node = (String)e.nextElement();
            result = (Result) ht.get(node);

            // process result for this node
            if (result.getStatus() == 1)
            {                                                        
                // Status 1 is reported with comment EXIST and treated as failure. The node is
                // recorded with status 3 and an error description built from message 4317.
                comment = ReportUtil.EXIST ;
                grpStatus = ReportUtil.FAILED;

                ErrorDescription errDesc = new ErrorDescription( (s_msgBundle.getMessage(
                                    "4317", true, msgArgs)));
                rootGrpRsltSet.addResult(node, 3);
                rootGrpRsltSet.getResult(node).addErrorDescription(errDesc);
            }
            else if (result.getStatus() == 3)
            {                
                // Status 3 is the passing case and is recorded as status 1. For example, a node
                // reporting 3 shows PASSED with comment NOTEXIST.
                comment = ReportUtil.NOTEXIST;
                grpStatus = ReportUtil.PASSED;
                rootGrpRsltSet.addResult(node, 1);
            }
            else
            {
                // Any other status is shown as unknown and recorded as status 2, with a message
                // that also names the node.
                grpStatus = ReportUtil.UNKNOWN;
                comment = ReportUtil.UNKNOWN;

                ErrorDescription errDesc = new ErrorDescription(
                    (s_msgBundle.getMessage("4318", true, new String[] { m_user, m_group, node })));
                rootGrpRsltSet.addResult(node, 2);
                rootGrpRsltSet.getResult(node).addErrorDescription(errDesc);
            }
            // One report row is written per node, in the hashtable's enumeration order rather than
            // the node list order.
            ReportUtil.writeRecord(node, grpStatus, comment);
        }
	
        // The verdict below checks the whole m_resultSet, so any results already in it also affect
        // whether the task passes.
        m_resultSet.addResultSetData(rootGrpRsltSet);

        // Print output to the report file
        if (m_resultSet.allSuccess())
        {
            ReportUtil.printResult(s_msgBundle.getMessage(
                                       "4316", false, msgArgs));
            return true;
        }
        else
        {
            ReportUtil.printResult(s_msgBundle.getMessage(
                                       "4317", false, msgArgs));
            // On failure, the nodes that have errors are listed after the summary message.
            ReportUtil.printErrorNodes(m_resultSet);
            return false;
        }
    } // End performTask()

    public String getTaskName()
    {
        return "CHECK_USER_NOT_IN_GROUP";
    }

    public String getTaskID()
    {
        // Including the user and group keeps ids distinct when several instances check different
        // pairs. For example, user oracle and group dba give CHECK_USER_NOT_IN_GROUP_oracle_dba.
        return this.getTaskName() + "_" + this.m_user + "_" + this.m_group;
    }

    public String getDefaultElementName()
    {
        // The element name is message 4558, then a space, the group in double quotes, a colon and
        // the user.
        return s_msgBundle.getMessage("4558", false) + " "
                +'"' + m_group + '"'  + ": " + m_user;
    }

    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage(
                   "4559", false, new String[] {
                       this.m_user, this.m_group });
    }
} // End TaskUserNotInGroup.java
