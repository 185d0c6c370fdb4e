package oracle.ops.verification.framework.nativesystem;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Reads the tagged output of the exectask helper into a Result.
 */
public class ExecutionAnalyzer
{
	/**
	 * Fills the result of a -runexe (or -runexenoerr) run. When exectask ran the
	 * command the status is 1, whatever the command's exit status, and the result
	 * info holds [0] the command's output lines (String[]) and [1] the whole tagged
	 * output; a non-zero exit status puts the error text (or the output) into the
	 * execution error details. Otherwise the status is 2.
	 *
	 * @param output tagged exectask output, lines joined
	 * @param result result to fill
	 */
	public void pickRunExeOutput(String output, Result result)
	{
		result.setExectaskOutput(output);
		String value = VerificationUtil.fetchVerificationValue(output);
		String vfyResult = VerificationUtil.fetchVerificationResult(output);
		String error = VerificationUtil.fetchError(output);

		if (!VerificationUtil.fetchExecResult(output))
		{
			Trace.out("exectask could not run the command. Output: " + output);
			String details = VerificationUtil.isStringGood(error) ? error : output;
			result.addErrorInfo(details);
			result.setExecutionErrorDetails(details);
			result.setStatus(2);
			return;
		}

		result.addResultInfo((value == null) ? new String[0] : value.split("\r?\n"));
		result.addResultInfo(output);

		if (!"0".equals(vfyResult))
		{
			Trace.out("command exit status: " + vfyResult);
			if (VerificationUtil.isStringGood(error))
			{
				result.setExecutionErrorDetails(error);
			}
			else
			{
				result.setExecutionErrorDetails(VerificationUtil.isStringGood(value) ? value : "exit status " + vfyResult);
			}
		}
		result.setStatus(1);
	}
}
