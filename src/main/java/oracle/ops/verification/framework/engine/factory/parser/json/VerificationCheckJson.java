/*
 * Holds one verification check, built either from a JSON node or from a live VerificationTask, and
 * exposes it through getters. The JSON constructors hand the node to parse, which reads either
 * CVU-style keys (sub-checks, created checks and a full result set) or orachk-style keys that
 * yield a one-result ResultSet. The task constructor copies the task's fields and recursively
 * wraps its created tasks and subtasks, so the whole check tree is converted. Fields are set only
 * during construction, and the getters return the stored lists themselves.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.util.VerificationUtil;

public class VerificationCheckJson implements VerificationJsonConstants {

  private String m_checkID = null;
  private String m_elementName = null;
  private String m_description = null;
  private String m_moreDetails = null;
  private boolean m_hasSubTasks = false;
  private boolean m_hasCreatedTasks = false;
  private boolean m_isFixable = false;
  private boolean m_isBestPractice = false;
  private boolean m_isFixRebootRequired = false;
  private boolean m_isFixReloginRequired = false;
  private List<String> m_references = new ArrayList<String>();

  private List<VerificationCheckJson> m_subChecks = new ArrayList<VerificationCheckJson>();
  private List<VerificationCheckJson> m_createdChecks = new ArrayList<VerificationCheckJson>();

  private VerificationResultSetJson m_resultSet = null;
  /**
   * Defaults to CRITICAL, which survives only when the task constructor gets null; both parse
   * branches overwrite it.
   */
  private SeverityType m_severity = SeverityType.CRITICAL;

  /**
   * Selects the branch in parse, so it must be final before parse runs; true unless orachk input
   * is declared.
   */
  private boolean m_isCVUCheck = true;
  private long m_elapsedTime = 0;

  public VerificationCheckJson(JsonNode vtask) {
    parse(vtask);
  }

  public VerificationCheckJson(JsonNode vtask, boolean isOrachk) {
    // Set before parse because parse reads it to choose between CVU keys and orachk keys.
    m_isCVUCheck = !isOrachk;
    parse(vtask);
  }

  @SuppressWarnings("rawtypes")
  public VerificationCheckJson(VerificationTask vtask) {
    // A null task leaves every default in place: null strings, empty lists, CRITICAL severity, CVU
    // check and zero elapsed time.
    if (vtask == null) {
      return;
    }
    // Several values come only from Task, so any VerificationTask that is not a Task fails here
    // with a ClassCastException.
    m_checkID = ((Task) vtask).getTaskID();
    m_moreDetails = ((Task) vtask).getMoreDetails();
    m_subChecks = new ArrayList<VerificationCheckJson>();
    m_createdChecks = new ArrayList<VerificationCheckJson>();
    m_severity = vtask.getSeverity();
    m_elementName = vtask.getElementName();
    m_description = vtask.getDescription();
    m_hasSubTasks = vtask.hasSubtasks();
    m_hasCreatedTasks = vtask.hasCreatedTasks();
    m_isFixable = vtask.isFixable();
    m_references = ((Task) vtask).getReferences();
    m_isBestPractice = ((Task) vtask).isBestPractice();
    m_isFixRebootRequired = vtask.isRebootRequiredForFixup();
    m_isFixReloginRequired = vtask.isReloginRequiredForFixup();
    m_resultSet = new VerificationResultSetJson(((Task) vtask).getResultSet());
    m_elapsedTime = ((Task) vtask).getTimeConsumed();
    m_isCVUCheck = ((Task) vtask).isCVUCheck();
    // Each created task becomes its own VerificationCheckJson, so nested created tasks are
    // converted depth-first.
    for (VerificationTask vt : vtask.getCreatedTasks()) {
      m_createdChecks.add(new VerificationCheckJson(vt));
    }
    try {
      List<VerificationTask> subTaskList = vtask.getSubtasks();
      for (VerificationTask vt : subTaskList) {
        m_subChecks.add(new VerificationCheckJson(vt));
      }
    }
    catch (SubtasksUnavailableException e) {
      m_subChecks = new ArrayList<VerificationCheckJson>();
    }

  }

  public String getCheckID() {
    return m_checkID;
  }

  public String getElementName() {
    return m_elementName;
  }

  public String getDescription() {
    return m_description;
  }

  public boolean hasSubtasks() {
    return m_hasSubTasks;
  }

  public boolean hasCreatedTasks() {
    return m_hasCreatedTasks;
  }

  public List<VerificationCheckJson> getSubChecks() {
    return m_subChecks;
  }

  public List<VerificationCheckJson> getCreatedChecks() {
    return m_createdChecks;
  }

  public SeverityType getSeverity() {
    return m_severity;
  }

  public boolean isFixable() {
    return m_isFixable;
  }

  public boolean isRebootRequiredForFixup() {
    return m_isFixRebootRequired;
  }

  public boolean isReloginRequiredForFixup() {
    return m_isFixReloginRequired;
  }

  public VerificationResultSetJson getResultSet() {
    return m_resultSet;
  }

  public boolean isBestPractice() {
    return m_isBestPractice;
  }

  public String getMoreDetails() {
    return m_moreDetails;
  }

  public List<String> getReferences() {
    return m_references;
  }

  public long getElapsedTime() {
    return m_elapsedTime;
  }

  public boolean isCVUCheck() {
    return m_isCVUCheck;
  }

  /**
   * Fills the fields from one JSON node; the CVU branch reads every field, while the orachk branch
   * fills only ID, name, description, severity, details, references and result set.
   */
  private void parse(JsonNode vtask) {
    if (m_isCVUCheck) {
      m_checkID = VerificationJsonParserUtil.parseStringValue(vtask, CHECK_ID);
      m_elementName = VerificationJsonParserUtil.parseStringValue(vtask, CHECK_ELEMENT_NAME);
      m_description = VerificationJsonParserUtil.parseStringValue(vtask, DESCRIPTION);
      m_isFixable = VerificationJsonParserUtil.parseBooleanValue(vtask, CHECK_FIXABLE);
      m_isFixRebootRequired = VerificationJsonParserUtil.parseBooleanValue(vtask, CHECK_REBOOT_FIXUP);
      m_isFixReloginRequired = VerificationJsonParserUtil.parseBooleanValue(vtask, CHECK_RELOGIN_FIXUP);
      m_severity = VerificationJsonParserUtil.parseSeverityType(vtask);
      m_elapsedTime = VerificationJsonParserUtil.parseLongValue(vtask, ELAPSED_TIME);
      if (VerificationJsonParserUtil.hasKey(vtask, SUB_CHECKS)) {
        m_subChecks.addAll(VerificationJsonParserUtil.parseSubChecks(vtask));
      }
      if (VerificationJsonParserUtil.hasKey(vtask, CREATED_CHECKS)) {
        m_createdChecks.addAll(VerificationJsonParserUtil.parseCreatedChecks(vtask));
      }
      // The flags follow the parsed lists, not a JSON flag; a missing CREATED_CHECKS key leaves
      // the list empty, so m_hasCreatedTasks is false.
      m_hasCreatedTasks = !m_createdChecks.isEmpty();
      m_hasSubTasks = !m_subChecks.isEmpty();
      m_resultSet = VerificationJsonParserUtil.parseResultSet(vtask);
    }
    else {
      m_checkID = VerificationJsonParserUtil.parseStringValue(vtask, OCHK_CHECK_ID);
      m_elementName = VerificationJsonParserUtil.parseStringValue(vtask, OCHK_CHECK_NAME);
      // On Exadata systems the EXACHK keys replace both values read just above.
      if (VerificationUtil.isExadataSystem()) {
        m_checkID = VerificationJsonParserUtil.parseStringValue(vtask, EXACHK_CHECK_ID);
        m_elementName = VerificationJsonParserUtil.parseStringValue(vtask, EXACHK_CHECK_NAME);
      }
      // Orachk input supplies no separate description, so the check name is reused.
      m_description = m_elementName;
      
      Trace.out("Parsing results for check id " + m_checkID);
      
      // The true argument selects the orachk form of severity parsing.
      m_severity = VerificationJsonParserUtil.parseSeverityType(vtask, true);
      // moreDetails parsing
      VerificationJsonParserUtil.parseStringValue(vtask, OCHK_NODE_NAME);
      String moreDetails = VerificationJsonParserUtil.parseStringValue(vtask, OCHK_RECOMMENDATION);
      m_moreDetails = moreDetails;

      // reference parsing
      String references = VerificationJsonParserUtil.parseStringValue(vtask, OCHK_REFERENCES);
      // Always a one-entry list holding whatever parseStringValue returned for the references key.
      m_references = new ArrayList<String>();
      m_references.add(references);

      // resultset parsing
      ResultSet resSet = new ResultSet();
      // A null result leaves resSet empty; otherwise the result is stored under its own node, and
      // node results are flagged only when it has result values.
      Result result = VerificationJsonParserUtil.parseVerificationResult(vtask);
      if (result != null) {
        resSet.addResult(result.getNode(), result);
        if (result.hasResultValues()) {
          resSet.setHasNodeResults(true);
        }
      }
      m_resultSet = new VerificationResultSetJson(resSet);

    }

  }

}
