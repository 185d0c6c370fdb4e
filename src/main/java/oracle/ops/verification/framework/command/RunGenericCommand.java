/*
 * Runs an arbitrary command line on one node, with optional extra arguments and environment, and
 * returns its output. Every constructor funnels into the five-argument one. That constructor
 * builds two arrays: the unmodified arguments, kept through setActualArgs, and the arguments
 * actually run. For remote nodes the run arguments are wrapped in double quotes. For local nodes
 * on Windows their double quotes are rewritten as %34%, and local execution is switched on.
 * execute() runs the base command and stores the output twice in the result: once as a single
 * joined string and once split on the "!" delimiter.
 */
package oracle.ops.verification.framework.command;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * 
 * This class implements generic command execution.
 *
 */
public class RunGenericCommand extends VerificationCommand
{
	/**
	 * Default first argument, used whenever no exectask_cmd is given.
	 */
	private String m_arg1 = "-rungencmd";

        /**
         * Separator used in execute() to join the output lines and then split them again; split
         * reads it as a regex, and "!" is not special there.
         */
        private static String DELIMIT_STRING = "!";

	public RunGenericCommand(String nodeName, String command)
	{
		this(nodeName, command, null);
	}

	public RunGenericCommand(String nodeName, String command, String exectask_cmd)
	{
		this(nodeName, command, exectask_cmd, null);
	}

	public RunGenericCommand(String nodeName, String command, String exectask_cmd, String[] env)
	{
		this(nodeName, command, exectask_cmd, null, env);
	}

        /**
         * The other constructors pass null for whatever they omit. args holds what is run;
         * actualArgs holds the first argument, the command and the extra arguments as given.
         */
        public RunGenericCommand(String nodeName, String command, String exectask_cmd, String[] cmdArgs, String[] env)
        {
                super(nodeName, null, env);
		
                if (Trace.isLevelEnabled(2)) {
                        Trace.out("Entry");
                }

                // With no extra arguments both arrays have length 2: first argument and command.
                int cmdArgsLength = (cmdArgs != null) ? cmdArgs.length : 0;
                String args[] = new String [2+cmdArgsLength];
                String actualArgs[] = new String [2+cmdArgsLength];

		if (exectask_cmd == null) {
			args[0] = m_arg1;
		}else{
			args[0] = exectask_cmd;
		}
                actualArgs[0] = args[0];
                actualArgs[1] = command;

		if (cmdArgs != null) {
			// actualArgs gets the original argument strings before any quoting or replacement
			// below, so it keeps the caller's text.
			System.arraycopy(cmdArgs, 0, actualArgs, 2, cmdArgs.length);
		}

                // The literal name "localnode" and any name isLocalNode accepts take the local
                // branch; every other node gets its command wrapped in double quotes.
                if (!nodeName.equals("localnode") && !VerificationUtil.isLocalNode(nodeName))
                {
                        // Remote node: enclose the command in double quotes
                        String quote = "\"";
                        StringBuffer sb = new StringBuffer();
                        sb.append(quote + command + quote);
                        String quotedCommand = sb.toString();

                        args[1] = quotedCommand;
			
                        if (Trace.isLevelEnabled(1)) {
                                Trace.out("Adding quotes to command.\nNew command: " + quotedCommand);
                        }
                }
                else
                {
                        if(VerificationUtil.isPlatformWindows())
                        {
                                Trace.out("Converting double quote char to its equivalent ascii code and enclosing it in '%' symbol");
                                char ch = 0x22; // Ascii value of a double-quote char
                                int asciiCode = ch;
                                String strToReplace = "%" + Integer.toString(asciiCode)  + "%";

                                // Order matters: backslash-escaped quotes are replaced first, so
                                // a\"b becomes a%34%b; replacing bare quotes first would leave
                                // a\%34%b.
                                command = command.replaceAll("\\\\\\\"", strToReplace);

                                command = command.replaceAll("\\\"", strToReplace);
                        }

                        args[1] = command;

                        if (Trace.isLevelEnabled(1)) {
                                Trace.out("Setting Local Execution for command: "+command);
                        }

                        // Only the local branch sets local execution; the remote branch never
                        // calls this.
                        super.setLocalExecution(true);
                }

		if (cmdArgsLength > 0) {
			for (int i=0; i<cmdArgs.length; i++) {
				// The same local-or-remote test is repeated for each argument, so every argument
				// is quoted or rewritten exactly like the command.
				if (!nodeName.equals("localnode") && !VerificationUtil.isLocalNode(nodeName))
                		{
                        		// Remote node: enclose the argument in double quotes
                        		String quote = "\"";
                        		StringBuffer sb = new StringBuffer();
                        		sb.append(quote + cmdArgs[i] + quote);
                        		String quotedArg = sb.toString();

                        		args[2+i] = quotedArg;

                        		if (Trace.isLevelEnabled(1)) {
                                		Trace.out("Adding quotes to argument.\nNew arg: " + quotedArg);
                        		}
                		}
                		else
                		{
                        		if(VerificationUtil.isPlatformWindows())
                        		{
                                		Trace.out("Converting double quote char to its equivalent ascii code and enclosing it in '%' symbol");
                                		char ch = 0x22; // Ascii value of a double-quote char
                                		int asciiCode = ch;
                                		String strToReplace = "%" + Integer.toString(asciiCode)  + "%";

                                		// The rewritten text is stored back into the caller's
                                		// cmdArgs array, while actualArgs still holds the earlier
                                		// strings.
                                		cmdArgs[i] = cmdArgs[i].replaceAll("\\\\\\\"", strToReplace);

                                		cmdArgs[i] = cmdArgs[i].replaceAll("\\\"", strToReplace);
                        		}

                        		args[2+i] = cmdArgs[i];
				}
                	}
		}

                super.setArgs(args);
                super.setActualArgs(actualArgs);

                if (Trace.isLevelEnabled(2)) {
                        Trace.out("Exit");
                }
        }

	@Override
	public boolean execute() 
	{
		if (Trace.isLevelEnabled(2)) 
                {
                        Trace.out("Entry");
                }

                if (Trace.isLevelEnabled(1)) {
                        Trace.out("RunGenericCommand::Inside execute() " + Thread.currentThread().getName());
                }

                if (Trace.isLevelEnabled(5)) 
                {
                        Trace.out("Node:    " + m_node);
                        Trace.out("Command: " + m_args[1]);
                }

                boolean bResult = super.execute();
                Result result = getResult();

                if (!bResult) 
                {
                        String trcTxt = "super.execute() failed for RunGenericCommand...";
                        if (Trace.isLevelEnabled(5)) {
                                Trace.out(trcTxt);
                        }
                        result.addTraceInfo(trcTxt);
                        result.addErrorInfo("RunGenericCommand failed");
                        // A failed run sets status 2 and records no output.
                        result.setStatus(2);
                        return false;
                }

                String[] resultString = getCommandResult().getResultString();
                String reoutput = VerificationUtil.strArr2String(resultString);  
		if( Trace.isLevelEnabled( 3 ) ) 
                {                        
			Trace.out("RunGenericCommand output: " + reoutput);
		}
		// First result entry: all output lines joined into one string.
		result.addResultInfo(reoutput);

		// Joining with "!" lets the trimmed value be split back into pieces below; a "!" inside
		// any output line also splits that line.
		String resdelim = VerificationUtil.strArr2String(resultString, new String(DELIMIT_STRING));
                Trace.out(5, "RunGenericCommand output 1 : " + resdelim);
		
		// Trim the output
		resdelim = VerificationUtil.fetchVerificationValue(resdelim);
		Trace.out(5, "RunGenericCommand output 2 : " + resdelim);
                String resltArr[] = resdelim.split(DELIMIT_STRING);
		for (int j = 0; j < resltArr.length; j++)
		{	
			Trace.out(5, "RunGenericCommand output 3 : " + resltArr[j]);
		}
		// Set the output array at result.
		result.addResultInfo(resltArr);
                if (Trace.isLevelEnabled(2)) {
                        Trace.out("Exit");
                }
		// Returns true whenever the base run succeeded, whatever the command's own output says.
		return true;
	}
}
