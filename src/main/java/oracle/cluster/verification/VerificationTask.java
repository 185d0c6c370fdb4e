/*
 * A verification check that runs through verify() and returns a result set. It also exposes its
 * severity, element name, description, subtasks, created tasks and fixup needs. The subtask and
 * created-task lists each have a has-method beside their getter.
 */
package oracle.cluster.verification;

import java.util.List;

/**
 * A verification check.
 */
public interface VerificationTask
{
  public VerificationResultSet verify()
    throws SubtasksNotCompleteException, VerificationException;

  public SeverityType getSeverity();

  public String getElementName();

  public String getDescription();

  public boolean hasSubtasks();

  public List<VerificationTask> getSubtasks()
    throws SubtasksUnavailableException;

  public boolean hasCreatedTasks();

  public List<VerificationTask> getCreatedTasks();

  public boolean isFixable();

  public boolean isRebootRequiredForFixup();

  public boolean isReloginRequiredForFixup();
}
