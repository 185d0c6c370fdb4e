/*
 * Checks that the install user belongs to the ASM DBA group on the task's nodes during
 * database-install prerequisite checks on Unix. init reads the user, the group and a DATA_ON_ASM
 * flag from CVU variables and sets the severity from that flag. isTaskApplicable relies on the
 * fields that init sets, so init must run first. performTask hands the check to a child
 * group-membership task, copies its results, and then records either the whole node list or only
 * the failed nodes with an error message.
 */
package oracle.ops.verification.framework.engine.task;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.VerificationException;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This task verifies if a user belongs to a group for ASM for RAC installation.
 */
public class TaskCheckRACUserASMPrivilege extends Task {
    private String m_user;
    private String m_group;

    public TaskCheckRACUserASMPrivilege() {
        // nothing to do
    }

    public TaskCheckRACUserASMPrivilege(VerificationTaskContext ctx) {
        super(ctx);
    }

    protected void init() {
        m_user = CVUVariables.getValue(CVUVariableConstants.INSTALL_USER);
        m_group = CVUVariables.getValue(CVUVariableConstants.ASM_DBA_GROUP);

        SeverityType sType = SeverityType.IGNORABLE;
        // Boolean.parseBoolean returns false for null or for anything other than "true" (any
        // case), so a missing flag leaves the severity ignorable.
        if (Boolean.parseBoolean(CVUVariables.getValue("DATA_ON_ASM"))) {
            sType = SeverityType.CRITICAL;
        }
        setSeverity(sType);

        VerificationUtil.traceAndLog("user: %s, group: %s, severity: %s", m_user, m_group, sType.toString());
    }

    protected boolean isTaskApplicable() throws VerificationException {
        switch (m_globalContext.getVerificationType()) {
            case PREREQ_DB_INST:
                // A blank user or group makes the task not applicable instead of failing it.
                if (m_globalContext.isUnixSystem() &&
                    VerificationUtil.isStringGood(m_user) &&
                    VerificationUtil.isStringGood(m_group)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Add the task first, then add the ResultSet.
     *
     * @return true / false based on the check result.
     */
    public boolean performTask() {
        TaskGroupMembership taskGrpMembr = TaskGroupMembership.generate(m_user, m_group, false, m_nodeList, false);
        addChildTask(taskGrpMembr);
        // The child is registered before it runs, and its ResultSet is read only after perform
        // returns.
        taskGrpMembr.perform();
        ResultSet usrInGrpRslt = taskGrpMembr.getResultSet();
        // Uploading the child's results keeps its per-node details in this task's results.
        m_resultSet.uploadResultSet(usrInGrpRslt);
        if (usrInGrpRslt.allSuccess()) {
            m_resultSet.addResult(m_nodeList, 1);
            return true;
        } else {
            // The failed nodes are joined once and used in both the error message and the recorded
            // result.
            String failedNodes = VerificationUtil.strCollection2String(usrInGrpRslt.getFailedNodes());
            ErrorDescription errDesc = new ErrorDescription(
                s_gMsgBundle.getMessage("10464", true, new String[]{m_user, failedNodes}));
            m_resultSet.addErrorDescription(errDesc);
            m_resultSet.addResult(failedNodes, 3);
            return false;
        }
    }


    public String getTaskName() {
        return "CHECK_RAC_USER_ASM_MEMBERSHIP";
    }

    public String getTaskID() {
        // Includes user and group so each pair gets its own ID, e.g. u1 and g1 give
        // CHECK_RAC_USER_ASM_MEMBERSHIP_u1_g1.
        return getTaskName() + "_" + m_user  + "_" +  m_group;
    }

    /**
     * Get the default element name for this check.
     */
    public String getDefaultElementName() {
        return s_gMsgBundle.getMessage("10462", false, new String[]{m_user});
    }

    /**
     * Get the default description for this check.
     */
    public String getDefaultDescription() {
        return s_gMsgBundle.getMessage("10463", false, new String[]{m_user});
    }
}
