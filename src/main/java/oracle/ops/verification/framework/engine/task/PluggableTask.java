/*
 * Runs a task defined by an external executable on every node of m_nodeList and turns each node's
 * output into a node result and error descriptions. performTask() first checks the required
 * installations. It then builds one command line, for SQL and PLSQL through a script file under
 * the scratch directory, and runs it on all nodes in one GlobalExecution call. Last, it judges
 * each node: a node whose run failed gets status 2; otherwise the DataComparator or the
 * executable's own result code gives status 1 or 3. Element name, description and error text come
 * from pluggable messages, each with a built-in fallback.
 */
package oracle.ops.verification.framework.engine.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.pluggable.PluggableMsgType;
import oracle.cluster.verification.pluggable.PluggableTaskUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.PluggableTaskContext;
import oracle.ops.verification.framework.engine.factory.data.DataComparator;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.ExecutableResultType;
import oracle.ops.verification.framework.engine.factory.data.ExecutableType;
import oracle.ops.verification.framework.engine.factory.data.InitialValidation;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrveMsgID;

/**
 * A task defined in the task definition xml by an executable that is not a
 * java class. The executable runs on every node; with result type ANALYZED
 * its verification result decides, with TO_BE_ANALYZED the value it collected
 * is compared by the DataComparator of its ExecutableInfo. A SQL or PLSQL
 * executable is run by SQL*Plus of the database home (ORACLE_HOME) against
 * the database of its DB_NAME argument; the rows it prints are the value.
 */
public class PluggableTask extends Task {

  protected PluggableTaskContext m_ctx;

  protected PluggableTaskUtil m_plgUtil = new PluggableTaskUtil();

  /**
   * Empty by default, so no installation is required until setInitialValidation() replaces the
   * list.
   */
  protected List<InitialValidation> m_initValidation = new ArrayList<InitialValidation>();

  private String[] m_idMsgParams = null;

  public PluggableTask(PluggableTaskContext ctx, String pluggableTaskID) {
    this(ctx, pluggableTaskID, false, false);
  }

  public PluggableTask(PluggableTaskContext ctx, String pluggableTaskID,
                       boolean fixable, boolean fixupReboot) {
    super(ctx);
    m_ctx = ctx;
    m_defaultTaskID = pluggableTaskID;
    setRebootRequiredForFixup(fixupReboot);
    Trace.out("Pluggable task " + pluggableTaskID + " of type " +
              ctx.getExecInfo().getExecutableType() + " fixable=" + fixable +
              " fixupReboot=" + fixupReboot);
  }

  @Override
  public boolean isPluggable() {
    return true;
  }

  public void setIdMsgParams(String[] idMsgParams) {
    m_idMsgParams = idMsgParams;
  }

  public String[] getIdMsgParams() {
    if (m_idMsgParams != null) {
      return m_idMsgParams;
    }
    return m_ctx.getIdMsgParams();
  }

  public void setInitialValidation(List<InitialValidation> initValidation) {
    m_initValidation = initValidation;
  }

  @Override
  public String getDefaultElementName() {
    // Falls back to the task name when no usable element-name message exists for this task.
    String elementName = m_plgUtil.getPluggableMsg(PluggableMsgType.TASK_ELEMENT_NAME,
                                                   getTaskName(), getIdMsgParams());
    if (VerificationUtil.isStringGood(elementName)) {
      return elementName;
    }
    return getTaskName();
  }

  @Override
  public String getDefaultDescription() {
    String description = m_plgUtil.getPluggableMsg(PluggableMsgType.TASK_DESCRIPTION,
                                                   getTaskName(), getIdMsgParams());
    if (VerificationUtil.isStringGood(description)) {
      return description;
    }
    // Without a description message the element name is used, which may itself be the task name.
    return getDefaultElementName();
  }

  @Override
  protected boolean performTask() {
    ExecutableInfo ei = m_ctx.getExecInfo();
    Trace.out("Performing pluggable task " + getTaskID() + " executable=" +
              ei.getExecutableName() + " args=" + ei.getExecutableArgs());

    if (!isInitialValidationSuccessful()) {
      // With a required installation missing, every node gets status 6 and the task returns
      // success without running the executable.
      m_resultSet.addResult(m_nodeList, 6);
      m_resultSet.setStatus(6);
      return true;
    }

    boolean isSQL = ei.getExecutableType() == ExecutableType.SQL ||
                    ei.getExecutableType() == ExecutableType.PLSQL;
    String cmd;
    if (isSQL) {
      // the query runs in SQL*Plus of the database home, its rows come back '|'-separated
      String scriptFile = VerificationUtil.getCVUSubDirPath() + "scratch" + FSEP + getTaskID() + ".sql";
      try {
        cmd = PluggableTaskUtil.getSQLCommandLine(ei, scriptFile);
      } catch (IOException ioe) {
        Trace.out("Failed to write the SQL script " + scriptFile + ": " + ioe.getMessage());
        // The not-performed message names the local node, where the script was being written; no
        // node runs and each gets status 2, with the IO message on its own line.
        String errMsg = s_plgMsgBundle.getMessage(PrveMsgID.PLUGGABLE_CHECK_NOT_PERFORMED, true,
                                                  new String[] {getElementName(), m_localNode});
        m_resultSet.addResult(m_nodeList, 2);
        m_resultSet.addErrorDescription(new ErrorDescription(errMsg + LSEP + ioe.getMessage()));
        return false;
      }
    } else {
      cmd = PluggableTaskUtil.getCommandLine(ei);
    }
    ResultSet execRS = new ResultSet();
    Hashtable output = new GlobalExecution().runExeWithOutput(m_nodeList, cmd, execRS);

    DataComparator comparator = ei.getDataComparator();
    // The comparator judges only TO_BE_ANALYZED results and only when one exists; otherwise the
    // executable's own result code decides.
    boolean analyze = (ei.getResultType() == ExecutableResultType.TO_BE_ANALYZED) &&
                      (comparator != null);
    // Becomes false as soon as any node fails, but every remaining node is still judged and
    // recorded.
    boolean success = true;
    for (String node : m_nodeList) {
      Result result = execRS.getResult(node);
      String execOut = (String)output.get(node);
      String value = (execOut != null) ? VerificationUtil.fetchVerificationValue(execOut) : null;
      // a query that failed gives no rows to analyze
      if (result == null || result.getStatus() != 1 || execOut == null ||
          (isSQL && !"0".equals(VerificationUtil.fetchVerificationResult(execOut)))) {
        // A node counts as not run when it has no execution result, its status is not 1, it
        // printed nothing, or, for SQL, its result code is not 0.
        Trace.out("Executable could not be run on node " + node);
        String errMsg = s_plgMsgBundle.getMessage(PrveMsgID.PLUGGABLE_CHECK_NOT_PERFORMED, true,
                                                  new String[] {getElementName(), node});
        // Execution details are added only when the run itself failed; otherwise any value the
        // node printed is appended on its own line.
        if (result != null && result.getStatus() != 1) {
          errMsg = VerificationUtil.getMsgWithExecutionDetails(errMsg, result);
        } else if (VerificationUtil.isStringGood(value)) {
          errMsg += LSEP + value.trim();
        }
        m_resultSet.addResult(node, 2);
        m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
        success = false;
        continue;
      }

      List<String> mismatches = new ArrayList<String>();
      if (analyze) {
        mismatches = comparator.compare(node, value);
      } else if (!"0".equals(VerificationUtil.fetchVerificationResult(execOut))) {
        // A non-zero result code is a failure whose mismatch is the executable's error text, or
        // the whole value when it printed no error text.
        String errText = VerificationUtil.fetchError(execOut);
        mismatches.add(VerificationUtil.isStringGood(errText) ? errText : value);
      }

      // Status 1 when there is no mismatch, 3 otherwise; the actual value is recorded on the node
      // result either way.
      m_resultSet.addResult(node, mismatches.isEmpty() ? 1 : 3);
      Result nodeResult = m_resultSet.getResult(node);
      nodeResult.setHasResultValues(true);
      nodeResult.setActualValue(value);
      if (analyze) {
        nodeResult.setExpectedValue(comparator.getExpectedValue());
      }

      if (!mismatches.isEmpty()) {
        Trace.out("Pluggable task " + getTaskID() + " failed on node " + node);
        // A task-specific error message is preferred; the generic failed-check message naming the
        // node is the fallback.
        String errMsg = m_plgUtil.getPluggableMsg(PluggableMsgType.TASK_ERROR, getTaskName(),
                                                  getIdMsgParams());
        if (!VerificationUtil.isStringGood(errMsg)) {
          errMsg = s_plgMsgBundle.getMessage(PrveMsgID.PLUGGABLE_CHECK_FAILED, true,
                                             new String[] {getElementName(), node});
        }
        for (String mismatch : mismatches) {
          // Each usable mismatch goes on its own line; for example, two mismatches give the
          // message followed by two lines.
          if (VerificationUtil.isStringGood(mismatch)) {
            errMsg += LSEP + mismatch;
          }
        }
        m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
        success = false;
      }
    }
    return success;
  }

  /*
   * Checks the installations the task needs (CRS_INSTALLED, DB_INSTALLED in
   * the task definition).
   */
  private boolean isInitialValidationSuccessful() {
    for (InitialValidation validation : m_initValidation) {
      // Stops at the first unmet requirement; any validation kind other than these two passes.
      if (validation == InitialValidation.CRS_INSTALL &&
          !VerificationUtil.isCRSConfigured()) {
        Trace.out("Not applicable: Oracle Clusterware is not configured");
        return false;
      }
      if (validation == InitialValidation.DB_INSTALL &&
          !VerificationUtil.isStringGood(CVUVariables.getValue(CVUVariableConstants.ORACLE_HOME))) {
        Trace.out("Not applicable: no database home (ORACLE_HOME) is given");
        return false;
      }
    }
    return true;
  }
}
