package oracle.ops.verification.framework.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.cluster.verification.VerificationAPIConstants;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.task.Task;

/**
 * Decides which CVU checks the user disabled. ORA_DISABLED_CVU_CHECKS (a
 * java property, else the CVU variable, else the environment variable)
 * holds a comma separated list of task IDs or names, where '*' matches any
 * text; a task matching one of them is skipped.
 */
public class CVUCheckSkipper {
    private static CVUCheckSkipper s_instance = null;
    private List<Pattern> m_taskPatterns = new ArrayList<Pattern>();

    private CVUCheckSkipper() {
        String cvuVar = VerificationAPIConstants.VAR_ORA_DISABLED_CVU_CHECKS;

        String taskIds = System.getProperty(cvuVar);
        Trace.out(1, cvuVar + " from java property " + taskIds);
        if (taskIds == null) {
            taskIds = CVUVariables.getValue(cvuVar);
            Trace.out(1, cvuVar + " from CVU variable or OS ENV " + taskIds);
        }

        if (VerificationUtil.isStringGood(taskIds)) {
            for (String taskId : taskIds.split(",")) {
                taskId = taskId.trim();
                if (taskId.length() == 0) {
                    continue;
                }
                Trace.out("adding " + taskId + " to the disabled checks");
                m_taskPatterns.add(Pattern.compile(Pattern.quote(taskId).replace("*", "\\E.*\\Q"),
                                                   Pattern.CASE_INSENSITIVE));
            }
        }
    }

    public static synchronized CVUCheckSkipper getInstance() {
        if (s_instance == null) {
            s_instance = new CVUCheckSkipper();
        }
        return s_instance;
    }

    /**
     * @return true if the task's ID or name is among the disabled checks
     */
    public boolean isSkipTask(Task task) {
        String taskId = task.getTaskID();
        String taskName = task.getTaskName();
        for (Pattern p : m_taskPatterns) {
            if ((taskId != null && p.matcher(taskId).matches())
                || (taskName != null && p.matcher(taskName).matches())) {
                Trace.out("Skipping task " + taskId);
                return true;
            }
        }
        return false;
    }
}
