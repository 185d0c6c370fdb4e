/*
 * Checks that a user exists on every node and has the same numeric ID on all of them, using "id
 * -u". runLookup turns the output of a generic command into one status per node: 1 with the
 * answer, 3 for not found, 2 when it could not run. TaskShellLimits reuses it for getent and /proc
 * reads. verifyExistence consumes such a result set, writes a report row and status per node, and
 * then fails every existing node if the IDs differ. Instances are built only through generate.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that a user exists on every node, with the same user ID.
 */
public class TaskUserExistence extends TaskPeerCompatibility implements PeerCompatibleTask
{
    private static String CONSTRAINT_NAME = s_msgBundle.getMessage("8363", false);

    private String m_user;

    /**
     * Private, so instances come from generate, which sets the node list after construction.
     */
    private TaskUserExistence(String user)
    {
        m_user = user;
    }

    public static TaskUserExistence generate(String user, String[] nodeList)
    {
        TaskUserExistence task = new TaskUserExistence(user);
        task.setNodeList(nodeList);
        return task;
    }

    @Override
    public boolean performTask()
    {
        // id -u prints the numeric user ID, which verifyExistence compares across nodes.
        ResultSet idRsltSet = runLookup(m_nodeList, "id -u " + m_user);
        return verifyExistence(this, CONSTRAINT_NAME, m_user, "8365", "8366", idRsltSet);
    }

    /**
     * Runs a look-up command (id, getent) on the nodes.
     *
     * @return per node: 1 with the command output as first result info when
     *         the command succeeds, 3 with NOTEXIST when it fails, 2 when it
     *         cannot be run
     */
    static ResultSet runLookup(String[] nodes, String cmd)
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet cmdRsltSet = new ResultSet();
        globalExec.runGenericCmd(nodes, cmd, cmdRsltSet);

        ResultSet lookupRsltSet = new ResultSet();
        Hashtable t = cmdRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result cmdResult = (Result)t.get(node);
            Result lookupResult = new Result(node);

            // Status 2 covers both a run that failed and a run that returned no output.
            if (cmdResult.getStatus() == 1 && !cmdResult.getResultInfoSet().isEmpty())
            {
                String cmdOut = (String)cmdResult.getResultInfoSet().firstElement();
                Trace.out("'" + cmd + "' on node " + node + ": " + cmdOut);
                // A tagged result of "0" means success; the trimmed tagged value becomes the first
                // result info, which callers read as the command's answer.
                if ("0".equals(VerificationUtil.fetchVerificationResult(cmdOut)))
                {
                    lookupResult.setStatus(1);
                    lookupResult.addResultInfo(VerificationUtil.fetchVerificationValue(cmdOut).trim());
                }
                else
                {
                    // Any other tagged result is taken as the entry not existing.
                    lookupResult.setStatus(3);
                    lookupResult.addResultInfo(ReportUtil.NOTEXIST);
                }
            }
            else
            {
                lookupResult.setStatus(2);
                lookupResult.addErrorDescription(new ErrorDescription(VerificationUtil.getMsgWithExecutionDetails(
                    s_msgBundle.getMessage("5303", true, new String[] {cmd, node}), cmdResult)));
            }
            // Only nodes present in the command's result table appear in the returned set.
            lookupRsltSet.addResult(node, lookupResult);
        }
        return lookupRsltSet;
    }

    /**
     * Verifies that the entity (user or group) exists on all nodes with the
     * same ID, given in the first result info of each node's look-up. Used by
     * the user and group existence tasks.
     *
     * @param notExistMsgID message (name, node) of a node where it does not exist
     * @param idDiffersMsgID message (name, IDs by node) of different IDs
     */
    static boolean verifyExistence(Task task, String constraintName, String name, String notExistMsgID,
                                   String idDiffersMsgID, ResultSet idRsltSet)
    {
        ResultSet resultSet = task.m_resultSet;
        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1012", false, new String[] {constraintName, name}));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.STATUS, ReportUtil.COMMENT);

        // node -> ID of the nodes where it exists
        LinkedHashMap<String,String> ids = new LinkedHashMap<String,String>();
        Hashtable t = idRsltSet.getResultTable();
        Enumeration e = t.keys();
        while (e.hasMoreElements())
        {
            String node = (String)e.nextElement();
            Result result = (Result)t.get(node);
            if (result.getStatus() == 1)
            {
                // ids is insertion-ordered, so the ID message lists nodes in the order their rows
                // were written.
                String id = (String)result.getResultInfoSet().firstElement();
                ids.put(node, id);
                resultSet.addResult(node, 1);
                ReportUtil.writeRecord(node, ReportUtil.PASSED, ReportUtil.EXIST + "(" + id + ")");
            }
            else if (result.getStatus() == 3)
            {
                resultSet.addResult(node, 3);
                resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_msgBundle.getMessage(notExistMsgID, true, new String[] {name, node})));
                ReportUtil.writeRecord(node, ReportUtil.FAILED, ReportUtil.NOTEXIST);
            }
            else
            {
                resultSet.addResult(node, 2);
                // Passes on the lookup's errors, such as message 5303 from runLookup for a command
                // that could not run.
                resultSet.getResult(node).addErrorDescription(result.getErrors());
                ReportUtil.writeRecord(node, ReportUtil.FAILED, ReportUtil.UNKNOWN);
            }
        }

        // With two or more existing nodes, differing IDs mark every existing node with status 3.
        // For example, {n1=1001, n2=1002} gives both nodes status 3 and one result-set error. A
        // single existing node is never compared.
        if (ids.size() > 1 && ids.values().stream().distinct().count() > 1)
        {
            ErrorDescription errDesc = new ErrorDescription(
                s_msgBundle.getMessage(idDiffersMsgID, true, new String[] {name, ids.toString()}));
            for (String node : ids.keySet())
            {
                resultSet.addResult(node, 3);
            }
            resultSet.addErrorDescription(errDesc);
        }

        return ReportUtil.reportCheckOutcome(resultSet, task.getElementName(),
            s_msgBundle.getMessage("1002", false, new String[] {constraintName, name}),
            s_msgBundle.getMessage("1004", false, new String[] {constraintName, name}));
    }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        // Peer comparison uses the same id -u lookup as performTask.
        return runLookup(m_nodeList, "id -u " + m_user);
    }

    @Override
    public String getElementDisplayName()
    {
        return CONSTRAINT_NAME + ": " + m_user;
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_USER_EXISTENCE";
    }

    @Override
    public String getTaskID()
    {
        // Appending the user name keeps checks for different users apart.
        return getTaskName() + "_" + m_user;
    }

    @Override
    public String getDefaultElementName()
    {
        return CONSTRAINT_NAME + ": " + m_user;
    }

    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("8364", false, new String[] {m_user});
    }
}
