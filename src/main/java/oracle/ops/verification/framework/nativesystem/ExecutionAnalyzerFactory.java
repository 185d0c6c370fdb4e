package oracle.ops.verification.framework.nativesystem;

/**
 * Gives the execution analyzer of this platform.
 */
public class ExecutionAnalyzerFactory
{
	private static ExecutionAnalyzer s_analyzer = new ExecutionAnalyzer();

	public static ExecutionAnalyzer getExecutionAnalyzer()
	{
		return s_analyzer;
	}
}
