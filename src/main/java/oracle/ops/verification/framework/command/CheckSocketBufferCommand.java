/*
 * Checks one node's socket send or receive buffer size against a required byte count. The
 * constructor packs the buffer kind, the default-or-maximum choice and the required size into the
 * arguments for the base command. execute() runs that command, reads the reported value from its
 * output and compares it numerically with the requirement. A failed run sets status 2, a reported
 * size below the requirement sets status 3 with a message picked by buffer kind and mode, and any
 * other outcome sets status 1.
 */
package oracle.ops.verification.framework.command;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This is a CVU Command class created for checking the system
 * socket buffer size of send and receive buffers.
 */
public class CheckSocketBufferCommand extends VerificationCommand 
{
	/**
	 * First argument handed to the base command; it selects this check.
	 */
	private static String m_arg_checksockbuf = "-chksocketbuffcapacity";
	
	/**
	 * Either "send" or "receive", fixed in the constructor. It goes into the arguments and the
	 * messages, and it chooses the message id.
	 */
	private String m_type = "";
	
	private String  m_sizeInBytesStr;
	
	private boolean m_checkDefault = false;
	
	public CheckSocketBufferCommand(String nodeName, boolean sendBuffer, boolean checkDefault, String sizeInBytesStr)
	{
		super(nodeName, null, null);
		
		m_sizeInBytesStr 	= sizeInBytesStr;
		m_checkDefault		= checkDefault;
		
		m_type = sendBuffer ? "send" : "receive";
		
		String args[] = new String [3];
		
		args[0] = m_arg_checksockbuf;
		args[1] = m_type;
		// In default mode the size argument sent is "0", yet execute() still compares the reported
		// value against m_sizeInBytesStr.
		args[2] = m_checkDefault ? "0" : m_sizeInBytesStr;
		
		super.setArgs(args);
		return;
	}
	
	@Override
	public boolean execute()
	{
		Trace.out("CheckSocketBufferCommand::Inside execute() " + Thread.currentThread().getName());
		
		boolean bResult = super.execute();
		Result result = getResult();
		
		if (!bResult)
		{
			String trcTxt = "super.execute() failed for socket " + m_type + " buffer size " + m_sizeInBytesStr + " bytes";
			Trace.out(trcTxt);
			result.addTraceInfo(trcTxt);
			result.addErrorInfo("capacity check for socket " + m_type + " buffer size " + m_sizeInBytesStr + " bytes failed");	
			result.setStatus(2);
			return false;
		}
		
		String []resultString = getCommandResult().getResultString();
		String reoutput = VerificationUtil.strArr2String(resultString);
		// If fetchExecResult rejects the output, the check ends with status 2 before any value is
		// read.
		if(!VerificationUtil.fetchExecResult(reoutput))
		{
			result.addTraceInfo("Exectask result failed");
			result.addErrorInfo("Error while checking socket buffer capacity");
		
			result.setStatus(2);
			return false;
		}
		
		String buffValFromSystem = VerificationUtil.fetchVerificationValue(reoutput);
		
		// sysVal stays 0.0 when no usable value is reported, so any positive requirement fails:
		// required 262144, nothing reported, 262144 > 0.0 gives status 3.
		double sysVal = 0.0;
		double expVal = VerificationUtil.parseStringToNumber(m_sizeInBytesStr);	
		
		result.setExpectedValue(m_sizeInBytesStr);
		
		if (VerificationUtil.isStringGood(buffValFromSystem))
		{
			sysVal = VerificationUtil.parseStringToNumber(buffValFromSystem);
			result.setActualValue(buffValFromSystem);
			result.setHasResultValues(true);
		}
		
		// Only a strictly larger requirement fails; required 4194304 and reported 4194304 pass
		// with status 1.
		if (expVal > sysVal)
		{
			result.setStatus(3);
			
			if (m_checkDefault)
			{	
				result.addTraceInfo("default socket " + m_type + " buffer capacity check failed.");	
				result.addErrorInfo("The default " + m_type + " buffer size (" + sysVal + ") bytes on the node is less than minimum required default buffer size of (" + expVal + ") bytes.");
				
				// Message arguments here are node, required size, reported value; the maximum-mode
				// branch below passes required size first and node second.
				result.addErrorDescription( new ErrorDescription(s_hMsgBundle.getMessage (	m_type.equalsIgnoreCase("send") ? "0681" : "0683",
																					  		true, 
																					  		new String[] {m_node, m_sizeInBytesStr, buffValFromSystem})));
			}
			else
			{
				result.addTraceInfo("maximum socket " + m_type + " buffer capacity check failed");	
				result.addErrorInfo("The maximum " + m_type + " buffer size (" + sysVal + ") bytes on the node is less than minimum required  buffer size of (" + expVal + ") bytes.");
				
				result.addErrorDescription( new ErrorDescription(s_hMsgBundle.getMessage (	m_type.equalsIgnoreCase("send") ? "0680" : "0682", 
																						  	true, 
																						  	new String[] {m_sizeInBytesStr, m_node, buffValFromSystem})));				
			}
			
			return false;
		}
		
		result.addTraceInfo("Socket buffer capacity check successful");
		result.setStatus(1);
		return true;
	}

}
