package oracle.ops.verification.framework.command;

import java.io.File;

import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Base of the CVU command classes. One object runs the exectask helper
 * (<CV home>/cv/remenv/exectask.sh) once for one node, with the arguments the
 * subclass sets, and keeps its output in a CommandResult.
 * Every node is served by this machine: there is no remote shell. The double
 * quotes a subclass puts around an argument for the remote shell (the
 * argument then equals its actual form, see setActualArgs, in quotes) are
 * removed, as that shell would remove them.
 */
public abstract class VerificationCommand implements VerificationConstants
{
	protected static MessageBundle s_hMsgBundle = VerificationUtil.getMessageBundle("Prvh");

	protected String m_node;

	protected String[] m_args;

	protected Result m_result;

	protected CommandResult commandResult;

	private String[] m_actualArgs;

	private String[] m_env;

	private boolean m_localExecution = false;

	public VerificationCommand(String node, String[] args, String[] env)
	{
		m_node = node;
		m_args = args;
		m_env = env;
		m_result = new Result(node);
	}

	public void setArgs(String[] args)
	{
		m_args = args;
	}

	/**
	 * @param actualArgs the arguments without the quoting added for the remote shell
	 */
	public void setActualArgs(String[] actualArgs)
	{
		m_actualArgs = actualArgs;
	}

	public void setLocalExecution(boolean localExecution)
	{
		m_localExecution = localExecution;
	}

	/**
	 * Runs exectask with the arguments; "NAME=value" entries of the environment
	 * given to the constructor are added to its environment. The result gets
	 * status 1 if exectask worked, else 2 and exectask's error text as
	 * execution error details.
	 *
	 * @return true if exectask ran and reported that it worked (exit status 0)
	 */
	public boolean execute()
	{
		String exectask = new File(VerificationUtil.getCVHome(), "cv" + FSEP + "remenv" + FSEP
				+ VerificationUtil.getCmd4RemExec()).getPath();
		String[] cmd = new String[m_args.length + 1];
		cmd[0] = exectask;
		for (int i = 0; i < m_args.length; i++)
		{
			cmd[i + 1] = unquoteForRemoteShell(i);
		}
		Trace.out("Running exectask for node " + m_node + ": " + VerificationUtil.strArr2String(cmd, " "));

		RuntimeExec rt = new RuntimeExec(cmd, m_env, null);
		rt.runCommand();
		commandResult = new CommandResult(rt.getExitValue() == 0, rt.getOutput(),
				VerificationUtil.strArr2String(rt.getError(), LSEP));
		m_result.addCommandInfo(VerificationUtil.strArr2String(cmd, " "));

		m_result.setStatus(commandResult.getStatus() ? 1 : 2);
		if (!commandResult.getStatus())
		{
			String error = VerificationUtil.fetchError(VerificationUtil.strArr2String(rt.getOutput(), LSEP));
			if (!VerificationUtil.isStringGood(error))
			{
				error = commandResult.getErrorString();
			}
			Trace.out("exectask failed on node " + m_node + " (exit value " + rt.getExitValue() + "): " + error);
			m_result.setExecutionErrorDetails(error);
		}
		return commandResult.getStatus();
	}

	public Result getResult()
	{
		return m_result;
	}

	public CommandResult getCommandResult()
	{
		return commandResult;
	}

	public String getNodeName()
	{
		return m_node;
	}

	/**
	 * @return the verification value (CV_VAL) of the exectask output ("" if
	 *         there is none), or null before execute()
	 */
	public String getOutput()
	{
		if (commandResult == null)
		{
			return null;
		}
		return VerificationUtil.fetchVerificationValue(
				VerificationUtil.strArr2String(commandResult.getResultString(), LSEP));
	}

	/**
	 * @return the verification result code (CV_VRES) of the exectask output, or
	 *         -1 if there is none
	 */
	public int getVfyCode()
	{
		if (commandResult == null)
		{
			return -1;
		}
		String code = VerificationUtil.fetchVerificationResult(
				VerificationUtil.strArr2String(commandResult.getResultString(), LSEP));
		if (code != null && code.trim().matches("-?[0-9]+"))
		{
			return Integer.parseInt(code.trim());
		}
		Trace.out("No verification result in the exectask output of node " + m_node);
		return -1;
	}

	private String unquoteForRemoteShell(int idx)
	{
		String arg = m_args[idx];
		if (!m_localExecution && m_actualArgs != null && idx < m_actualArgs.length
				&& arg.equals("\"" + m_actualArgs[idx] + "\""))
		{
			return m_actualArgs[idx];
		}
		return arg;
	}
}
