/*
 * Runs a TCP connectivity check as a verification command on one node, in one of two modes fixed
 * by the factory method used. getTCPServerCommand builds a -runTCPserverEx request. After execute,
 * the server's PORT and PID are parsed from its output, or an error description is added to the
 * command result. getTCPClientCommand builds a -chkTCPclientEx request listing the servers to
 * reach, and execute turns each tagged block of the reply into a per-server Result kept in a map
 * keyed by server address.
 */
package oracle.cluster.verification.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TCPConCommand extends VerificationCommand {
	private static MessageBundle m_gMsgBundle = VerificationUtil
	.getMessageBundle("Prvg");
	
	private enum CmdMode {SERVER, CLIENT}
	private CmdMode m_cmdMode;
	
	private String m_locIP = null;
	/**
	 * Stays -1 until a successful server run reports PORT; m_pid behaves the same way with PID.
	 */
	private int m_port = -1;
	private int m_pid = -1;
	List<String> m_tcpServers = new ArrayList<String>();
	/**
	 * Created only in CLIENT mode, so setTCPServersStatus, getTCPConnectStatus and the client
	 * parser need a client-mode instance.
	 */
	private Map<String,Result> m_mapTCPConStatus = null;

	TCPConCommand(String node, String[] args, CmdMode cmdMode){
		super(node,args,null);
		m_cmdMode = cmdMode;
		
		if (m_cmdMode == CmdMode.CLIENT) {
			//cmdMode client
			m_mapTCPConStatus = new HashMap<String,Result>();
		}
		
	}

	public static TCPConCommand getTCPServerCommand(String node, String ip){
		String args[] = new String[] {"-runTCPserverEx",ip};
		TCPConCommand tcpcon = new TCPConCommand(node, args, CmdMode.SERVER);
		return tcpcon;
	}
	
	public static TCPConCommand getTCPClientCommand(String node, String ip, String[] tcpServs){
		Trace.out("Creating -chkTCPclientEx command with node "+node+". client ip = "+ip);
		// Two leading slots hold the flag and the client address, followed by one slot per server:
		// servers {s1, s2} give {-chkTCPclientEx, ip, s1, s2}. An empty array leaves just the flag
		// and address.
		String args[] = new String[2+tcpServs.length];
		args[0] = "-chkTCPclientEx"; // -chkTCPclientEx <ip> <ipServ1> <ipServ2> ...
		args[1] = ip;
		
		for (int i=0;i< tcpServs.length;++i) {
			Trace.out("tcpServs["+i+"]="+tcpServs[i]);
			args[2+i] = tcpServs[i];
		}		
		TCPConCommand tcpcon = new TCPConCommand(node, args,CmdMode.CLIENT);
		return tcpcon;
	}
	
	/**
	 * Stores a status-1 Result for every listed server under the given node. A later put for the
	 * same address, as the client parser does, replaces it.
	 */
	public void setTCPServersStatus(String node, String[] tcpServers){
		for (String serverIp : tcpServers) {
			Result result = new Result(node);
			result.setStatus(1);
			setTCPConnectivityStatus(serverIp, result);
		}
	}
	
	@Override
	public boolean execute() {		
		// The base execute runs the request and fills the output, verification code and result
		// that the parsers then read; this method returns true whatever the outcome.
		super.execute();
		
		if (m_cmdMode == CmdMode.SERVER) {
			//cmdMode server
			parseTCPServerOutput();
		} else {
			//cmdMode client
			parseTCPClientOutput();
		}		
		
		return true;		
	}
	
	private void parseTCPServerOutput(){		
		String output = getOutput();		
		if (null == output || 0 == output.length()){
			return;
		}
		
		// Only pairs that split into exactly two parts are used, so a value containing '=' is
		// skipped and a value containing a comma is cut there. For example, PORT=4000,PID=123 sets
		// m_port to 4000 and m_pid to 123.
		String parts[] = output.split(","); // comma-separated KEY=VALUE pairs, e.g. PORT=<port>, PID=<pid>
		if (0 == getVfyCode()){	
			for (int i=0;i<parts.length;++i) {
				String[] kv = parts[i].split("=");
				if (kv.length != 2) {
					Trace.out("could not parse "+parts[i]);
					continue;
				}
				if (kv[0].trim().equalsIgnoreCase("PID")) {
					// Integer.parseInt throws NumberFormatException on a non-numeric value, which
					// ends the parse.
					m_pid = Integer.parseInt(kv[1].trim());
				}
				else if (kv[0].trim().equalsIgnoreCase("PORT")) {
					m_port = Integer.parseInt(kv[1].trim());
				}
				else {
					Trace.out(parts[i]+" does not contain PORT or PID");
				}

			}
		}
		else {
			String errno = null;
			String syscal = null;
			String errmsg = null;			
			String nlsErrMsg = null;
			
			for (int i=0;i<parts.length;++i) {
				String[] kv = parts[i].split("=");
				if (kv.length != 2) {
					Trace.out("could not parse "+parts[i]);
					continue;
				}
				if (kv[0].trim().equalsIgnoreCase("ERRNO")) {
					errno = kv[1].trim();
				}
				else if (kv[0].trim().equalsIgnoreCase("SYSCAL")) {
					syscal = kv[1].trim();
				}
				else if (kv[0].trim().equalsIgnoreCase("ERRMSG")) {
					errmsg = kv[1].trim();
				}				
				else {
					Trace.out(parts[i]+" does not contain ERRNO, SYSCAL or ERRMSG");
				}

			}			
			
			// A failed connect with errno 111 or 110 gets message 11851 naming the node. Any other
			// failure gets 11850 with the system call and errno. Both append the raw error text
			// after LSEP.
			if ("connect".equals(syscal) && ("111".equals(errno) || "110".equals(errno)))
			{
				nlsErrMsg = m_gMsgBundle.getMessage("11851", true, new String[]{getNodeName()});	
				nlsErrMsg +=  LSEP + errmsg;
				m_result.addErrorDescription(new ErrorDescription(nlsErrMsg));				
			}			
			else
			{
				nlsErrMsg = m_gMsgBundle.getMessage("11850", true, new String[]{syscal,errno,getNodeName()});
				nlsErrMsg +=  LSEP + errmsg;
				m_result.addErrorDescription(new ErrorDescription(nlsErrMsg));

			}

			// Status 2 is set for every non-zero verification code, even when no pair could be
			// parsed.
			m_result.setStatus(2);
		}		
	}
	
	private void parseTCPClientOutput(){	
		// Only the first result string is searched, and each <CV_VAL> block in it describes one
		// server.
		String conStatus[] = VerificationUtil.fetchTextByTagsRepeat(commandResult.getResultString()[0],"<CV_VAL>","</CV_VAL>");

		// conStatus should be array of strings like:
		// {IP=<srv ip>,CS=<true/false>,ERR=<true/false>,ERRNO=<errno>,SYSCAL=<syscal>,ERRMSG=<error message>\n}
		for (String cs : conStatus) {
			Trace.out("parsing \""+cs+"\"...");
			String srvIp = null;
			boolean bConnected = false;
			boolean bError = false;
			String errno = null;
			String syscal = null;
			String errmsg = null;	
			
			String parts[] = cs.split(","); //{IP=<srv ip>,CS=<true/false>,ERR=<true/false>,ERRNO=<errno>,SYSCAL=<syscal>,ERRMSG=<error message>\n}
			for (int i=0;i<parts.length;++i) {
				String[] kv = parts[i].split("=");
				if (kv.length != 2) {
					Trace.out("could not parse "+parts[i]);
					continue;
				}
				String nm = kv[0].trim();
				String val = kv[1].trim();

				if (nm.equalsIgnoreCase("IP")){
					srvIp = val;
				}
				else if (nm.equalsIgnoreCase("CS")) {
					// Boolean.parseBoolean gives false for anything but "true" in any letter case,
					// so a block with no CS pair counts as not connected.
					bConnected = Boolean.parseBoolean(val);
				}
				else if (nm.equalsIgnoreCase("ERR")) {
					bError = Boolean.parseBoolean(val);
				}
				else if (nm.equalsIgnoreCase("ERRNO")) {
					errno = val;
				}
				else if (nm.equalsIgnoreCase("SYSCAL")) {
					syscal = val;
				}				
				else if (nm.equalsIgnoreCase("ERRMSG")) {
					errmsg = val;
				}				
				else {
					Trace.out("could not parse "+parts[i]);
				}
			}
			
			// A block without an IP pair has no key to store under and is dropped.
			if (srvIp == null){
				Trace.out("srvIp does not exists in "+cs);
				continue;
			}
			
			Result connectivityResult = new Result(getNodeName());
			if (bConnected){
				connectivityResult.setStatus(1);
			}
			else {
				Trace.out("connectivity to the server "+srvIp+" failed");
				String nlsErrMsg = m_gMsgBundle.getMessage("11095", true, new String[]{syscal,errno,getNodeName()});
				nlsErrMsg +=  LSEP + errmsg;
				connectivityResult.addErrorDescription(new ErrorDescription(nlsErrMsg));
				// Example: IP=s1,CS=false,SYSCAL=connect,ERRNO=111 stores under s1 a Result with
				// status 3 and message 11095, while IP=s1,CS=true stores status 1.
				connectivityResult.setStatus(3);
			}
			
			setTCPConnectivityStatus(srvIp, connectivityResult);
		}
	}
	
	public int getPid(){
		return m_pid;
	}
	
	public int getPort(){
		return m_port;
	}	
	
	public Result getTCPServerResult(){
		return m_result;
	}

	/**
	 * Returns null for an address with no parsed or preset entry.
	 */
	public Result getTCPConnectStatus(String srvIp){
		return m_mapTCPConStatus.get(srvIp);
	}
	
	private void setTCPConnectivityStatus(String serverIp, Result result){
		m_mapTCPConStatus.put(serverIp, result);
	}

	public String getLocIp(){
		return m_locIP;
	}	
}
