package oracle.ops.verification.framework.command;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.nativesystem.ExecutionAnalyzer;
import oracle.ops.verification.framework.nativesystem.ExecutionAnalyzerFactory;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This is a CVU Command class that runs an executable through the
 * -runexe (or -runexenoerr) option and hands its output to the
 * platform's execution analyzer.
 */
public class RunExeCommand extends  VerificationCommand 
{
	private static String ARG_RUNEXE = "-runexe";

	private static String ARG_RUNEXENOERR = "-runexenoerr";

	public RunExeCommand(String nodeName, String cmd) 
	{
		this(nodeName, cmd, false);
	}

	public RunExeCommand(String nodeName, String cmd, boolean discardErrOut) 
	{
		this(nodeName, cmd, null, discardErrOut);
	}

	public RunExeCommand(String nodeName, String cmd, String[] env, boolean discardErrOut) 
	{
		super(nodeName, null, env);
		String args[] = new String [2];
		String actualArgs[] = new String [2];

		if (!discardErrOut)
			args[0] = ARG_RUNEXE;
		else
			args[0] = ARG_RUNEXENOERR;

		actualArgs[0] = args[0];
		actualArgs[1] = cmd;

		// On Windows, double-quote chars (escaped or not) are replaced by
		// their ascii code enclosed in '%' symbols.
		if(VerificationUtil.isPlatformWindows())
		{
			Trace.out("Converting double quote char to its equivalent ascii code and enclosing it in '%' symbol");
			char ch = 0x22; // Ascii value of a double-quote char
			int asciiCode = ch;
			String strToReplace = "%" + Integer.toString(asciiCode) + "%";

			cmd = cmd.replaceAll("\\\\\\\"", strToReplace);

			cmd = cmd.replaceAll("\\\"", strToReplace);
		}

		args[1] = cmd;
		super.setArgs(args);
		super.setActualArgs(actualArgs);
	}

	@Override
	public boolean execute() 
	{
		Trace.out("RunExeCommand::Inside execute() " + Thread.currentThread().getName());
		boolean bResult = super.execute();
		Result result = getResult();

		if (!bResult) {
			String trcTxt = "super.execute() failed for RunExeCommand...";
			Trace.out(trcTxt);
			result.addTraceInfo(trcTxt);
			result.addErrorInfo("RunExeCommand failed");
			result.setStatus(2);
			return false;
		}

		String[] resultString = getCommandResult().getResultString();
		String reoutput = VerificationUtil.strArr2List(resultString, System.getProperty("line.separator"));
		ExecutionAnalyzer analyzer = ExecutionAnalyzerFactory.getExecutionAnalyzer();
		analyzer.pickRunExeOutput(reoutput, result);
		return true;
	}
}
