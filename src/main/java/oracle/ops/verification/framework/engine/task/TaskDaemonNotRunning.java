/*
 * Checks that one chosen daemon is neither configured nor running on a list of nodes, printing a
 * per-node report table for each check and gathering per-node outcomes in the task's shared result
 * set. The daemon comes from the constructor or from a NAME argument read in init. performTask
 * runs the configured check, then the running check; each fills a private ResultSet and then
 * merges it into m_resultSet. When fixups are required and any node failed, generateFixups reads
 * that merged table and builds a fixup for the nodes recorded with status 3.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/** Class implementing the "DaemonNotRunning" verification task.
 */
public class TaskDaemonNotRunning extends Task
{

	/** Daemon specific to a task instance
	 */
	private SupportedDaemons m_daemon;

	/** enum for Supported daemon names
	 */
	public static enum SupportedDaemons
	{
		AVAHI_DAEMON("avahi-daemon"),
		PROXYT("proxyt");

		/**
		 * Raw daemon name; it is used for the node queries and the fixup instruction, while
		 * reports show the display name derived from it.
		 */
		private String m_dmnName = null;

		SupportedDaemons(String name)
		{
			m_dmnName = name;
		}

		/** Get the Daemon displayname */
		public String getDaemonDisplayName()
		{
			return VerificationUtil.getDaemonDisplayName(m_dmnName);
		}

		/** Get the Daemon name
		 */
		public String getDaemonName()
		{
			return m_dmnName;
		}

	}

	/** Task constructor. 
	 * @param ctx Verification task context
	 */
	public TaskDaemonNotRunning(VerificationTaskContext ctx)
	{
		super(ctx);
	}
	
	protected void init()
	{
		ExecutableInfo execInfo =  m_ctx.getExecInfo();
	
		for (ExecutableArgument arg : execInfo.getExecutableArgs()) {
			String argName = arg.getArgName();
			String argVal = arg.getArgVal(true);
			
			if ("NAME".equals(argName))
			{
				// valueOf matches the enum constant name exactly, so the value must be
				// "AVAHI_DAEMON" or "PROXYT", not "avahi-daemon"; any other value throws
				// IllegalArgumentException. If NAME appears twice, the last one wins.
				m_daemon = SupportedDaemons.valueOf(argVal);
			}
			else
			{
				Trace.out("unknown argument. name=" + argName +
						". value=" + argVal);				
			}
		}			
	}
	
	@Override
	protected boolean isTaskApplicable() throws VerificationException {
		// m_daemon stays null when no NAME argument was given; performTask and the message getters
		// dereference it, so this check is what keeps them from running without a daemon.
		if (m_daemon == null)
		{
			Trace.out("The task is not applicable because the daemon name is unavailable");
			return false;
		}
		
		return true;
	}
	
	/** Class Constructor.
	 * 
	 * @param nodeList Nodes on which daemon needs to be verified.
	 * @param daemon Daemon to verify on nodeList.
	 */
	public TaskDaemonNotRunning(String[] nodeList, SupportedDaemons daemon)
	{
		super(nodeList);
		m_daemon = daemon;
	}

	/** {@inheritDoc} */
	public boolean performTask()
	{
		// Requires m_daemon to be set. The two checks each add their node results to m_resultSet,
		// so both must finish before the failure test and fixup generation below read it.
		Trace.out(
				"Performing Daemon not configured and running verification task " +
				"for daemon (" + m_daemon.getDaemonDisplayName() + ")");

		// print summary
		ReportUtil.sureprintln(LSEP + s_gMsgBundle.getMessage
				("1352", false, new String[]{m_daemon.getDaemonDisplayName()}));

		// check if the daemon is configured
		checkDaemonNotConfigured();

		// check if the daemon is running
		checkDaemonNotRunning();

		m_resultSet.traceResultSet(
				"\n====ResultSet returned by TaskDaemonNotRunning verification task====\n");

		// Fixups are built only when requested and at least one node has a non-passing result.
		if (isFixupReqd() && m_resultSet.anyFailure())
		{
			generateFixups();
		}

		return m_resultSet.allSuccess();
	}

	/** Check if a particular daemon is configured or not on specified nodes.
	 */
	protected void checkDaemonNotConfigured()
	{
		ResultSet dmnConfiguredResultSet = new ResultSet();

		// get the daemon configured result set
		new GlobalExecution().checkDaemonConfigured(m_nodeList,
				m_daemon.getDaemonName(), dmnConfiguredResultSet);

		ReportUtil.println(LSEP + s_gMsgBundle.getMessage
				("1353", false, new String[]{m_daemon.getDaemonDisplayName()}));

		ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.CONFIGURED,
				ReportUtil.STATUS);

		// Hashtable key order is unspecified, so report rows need not follow the order of
		// m_nodeList.
		Hashtable t = dmnConfiguredResultSet.getResultTable();
		Enumeration e = t.keys();

		// separate result set only for this task

		ResultSet resultSet = new ResultSet();

		while (e.hasMoreElements())
		{
			String node = (String) e.nextElement();
			Result result = (Result) t.get(node);
			String configured, status;

			// The configured query is treated as finding the daemon when it reports status 1 or 4;
			// only 3 counts as not configured, and any other value is reported as unknown.
			if (result.getStatus() == 1 ||
					result.getStatus() == 4)
			{
				Trace.out("Daemon '" + m_daemon.getDaemonDisplayName() +
						"' is configured on node: '" + node + "'");

				// A configured daemon is recorded as 3, the failing value that generateFixups
				// later selects; 1 marks a pass and 2 an unknown result.
				resultSet.addResult(node, 3);

				ErrorDescription errDesc = 
					new ErrorDescription(s_gMsgBundle.getMessage("1359", true,
							new String[]{m_daemon.getDaemonDisplayName(),
							node}),
							s_gMsgBundle, "1359");
				resultSet.addErrorDescription(node, errDesc);

				configured = ReportUtil.YES;
				status = ReportUtil.FAILED;
			}
			else
			{
				if (result.getStatus() == 3)
				{
					Trace.out("Daemon '" + m_daemon.getDaemonDisplayName() +
							"' is not configured on node: '" + node + "'");

					resultSet.addResult(node, 1);
					configured = ReportUtil.NO;
					status = ReportUtil.PASSED;
				}
				else
				{
					Trace.out("Daemon Lifelessness result " +
					"couldn't be obtained from node: '" + node + "'");

					ErrorDescription errDesc = 
							new ErrorDescription(s_msgBundle.getMessage("7591",
									true, new String[]{m_daemon.getDaemonDisplayName(),
									node}),
									s_msgBundle, "7591");
					// The unknown-result message comes from s_msgBundle, not from s_gMsgBundle,
					// which the other messages use.
					resultSet.addErrorDescription(node, errDesc);

					resultSet.addResult(node, 2);
					configured = ReportUtil.UNKNOWN;
					status = ReportUtil.UNKNOWN;
				}
			}

			ReportUtil.writeRecord(node, configured, status);

		}

		// The summary line depends only on this check's own ResultSet, not on results already in
		// m_resultSet.
		if (resultSet.allSuccess())
		{
			ReportUtil.sureprintln(s_gMsgBundle.getMessage
					("1355", false, new String[]{m_daemon.getDaemonDisplayName()}));
		}
		else
		{
			ReportUtil.sureprintln(s_gMsgBundle.getMessage
					("1357", false, new String[]{m_daemon.getDaemonDisplayName()}));
			ReportUtil.printErrorNodes(resultSet);
		}

		// Merges this check's per-node results into the task-wide set that performTask and
		// generateFixups read.
		m_resultSet.addResultSetData(resultSet);
	}


	/** Check if a particular daemon is running or not on specified nodes.
	 */
	protected void checkDaemonNotRunning()
	{
		ResultSet dmnRunningResultSet = new ResultSet();

		// get the daemon running result set
		new GlobalExecution().checkDaemonLiveliness(m_nodeList,
				m_daemon.getDaemonName(), dmnRunningResultSet);

		ReportUtil.println(LSEP + s_gMsgBundle.getMessage
				("1354", false, new String[]{m_daemon.getDaemonDisplayName()}));

		ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.RUNNING,
				ReportUtil.STATUS);

		Hashtable t = dmnRunningResultSet.getResultTable();
		Enumeration e = t.keys();

		// separate result set only for this task

		ResultSet resultSet = new ResultSet();

		while (e.hasMoreElements())
		{
			String node = (String) e.nextElement();
			Result result = (Result) t.get(node);
			String running, status;

			// Unlike the configured check, only status 1 counts as running here; a 4 from the
			// liveliness query falls through to the unknown branch.
			if (result.getStatus() == 1)
			{
				Trace.out("Daemon '" + m_daemon.getDaemonDisplayName() +
						"' is running on node: '" + node + "'");

				resultSet.addResult(node, 3);

				ErrorDescription errDesc = 
					new ErrorDescription(s_gMsgBundle.getMessage("1360", true,
							new String[]{m_daemon.getDaemonDisplayName(),
							node}),
							s_gMsgBundle, "1360");
				resultSet.addErrorDescription(node, errDesc);

				running = ReportUtil.YES;
				status = ReportUtil.FAILED;
			}
			else
			{
				if (result.getStatus() == 3)
				{
					Trace.out("Daemon '" + m_daemon.getDaemonDisplayName() +
							"' is not running on node: '" + node + "'");

					// A stopped daemon passes with 1; 3 is kept for nodes where it was found
					// running.
					resultSet.addResult(node, 1);
					running = ReportUtil.NO;
					status = ReportUtil.PASSED;
				}
				else
				{
					Trace.out("Daemon Lifelessness result " +
					"couldn't be obtained from node: '" + node + "'");

					ErrorDescription errDesc = 
						new ErrorDescription(s_msgBundle.getMessage("7591",
								true, new String[]{m_daemon.getDaemonDisplayName(),
								node}),
								s_msgBundle, "7591");
					resultSet.addErrorDescription(node, errDesc);

					resultSet.addResult(node, 2);
					running = ReportUtil.UNKNOWN;
					status = ReportUtil.UNKNOWN;
				}
			}

			ReportUtil.writeRecord(node, running, status);

		}

		if (resultSet.allSuccess())
		{
			ReportUtil.sureprintln(s_gMsgBundle.getMessage
					("1356", false, new String[]{m_daemon.getDaemonDisplayName()}));
		}
		else
		{
			ReportUtil.sureprintln(s_gMsgBundle.getMessage
					("1358", false, new String[]{m_daemon.getDaemonDisplayName()}));
			ReportUtil.printErrorNodes(resultSet);
		}

		// Adds the running results to the same shared set after the configured results, so the
		// fixup step sees both checks.
		m_resultSet.addResultSetData(resultSet);
	}      


	/** create fixups for the task
	 */
	protected void generateFixups()
	{
		FixupData fixDaemonData =  new FixupData(null);
		Hashtable t = m_resultSet.getResultTable();
		Enumeration e = t.keys();

		while (e.hasMoreElements())
		{
			String node = (String) e.nextElement();
			Result result = (Result) t.get(node);

			// Only entries recorded as 3 become participating nodes; passed (1) and unknown (2)
			// nodes are left out of the fixup.
			if (result.getStatus() == 3)
			{
				fixDaemonData.addParticipatingNode (node);
			}
		}

		// The instruction carries the raw daemon name, for example "avahi-daemon", and not the
		// display name or the enum constant name.
		fixDaemonData.addFixupInstruction("NAME", m_daemon.getDaemonName());

		String message = "Created fixup with \n Daemon name (" +
		m_daemon.getDaemonName() + ")" + "\n to turn off the " +
		"daemon on nodes " + 
		VerificationUtil.strList2List(fixDaemonData.getFixableNodes());
		Trace.out(message);
		VerificationLogData.logInfo(message);

		// Hands the built fixup data to the base task.
		setFixupData(fixDaemonData);
	}

	/**{@inheritDoc}*/
	public String getTaskID() {
		// For example, with the PROXYT daemon the id is the task name, an underscore and the
		// display name derived from "proxyt"; without a daemon it is the bare task name, so this
		// getter is safe to call before NAME is known.
		return getTaskName() +
				((m_daemon != null)?("_" +
						m_daemon.getDaemonDisplayName()):""
				);
	}
	
	/**{@inheritDoc}*/
	public String getDefaultElementName() {
		// Unlike getTaskID, this getter and getDefaultDescription dereference m_daemon without a
		// null check, so a daemon must be set first.
		return s_gMsgBundle.getMessage("1350", false, new String[]{m_daemon.getDaemonDisplayName()});
	}

	/**{@inheritDoc}*/
	public String getDefaultDescription() {
		return s_gMsgBundle.getMessage("1351", false, new String[]{m_daemon.getDaemonDisplayName()});
	}
}
