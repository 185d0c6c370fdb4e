package oracle.cluster.verification.fixup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.impl.verification.FixupResultImpl;
import oracle.cluster.impl.verification.FixupResultSetImpl;
import oracle.cluster.verification.FixupResult;
import oracle.cluster.verification.InvalidFixupNodeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.command.RunGenericCommand;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskDaemonNotRunning;
import oracle.ops.verification.framework.engine.task.TaskGroupMembership;
import oracle.ops.verification.framework.engine.task.TaskPackage;
import oracle.ops.verification.framework.engine.task.TaskRunLevel;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * The fixups of the checks that failed with fixup data
 * (FixupTaskListContainer): one script in the CVU work directory with, for
 * each such check, the commands that fix it on each of its nodes and, when
 * the fixups are to be executed (-fixup), their run on each node through
 * exectask, whose outcome goes into the task's fixup results and is reported.
 * The commands are called by their bare names (systemctl, rpm, usermod), so
 * PATH decides which ones run.
 */
public class FixupScript
{
  private static final String SCRIPT_NAME = "runfixup.sh";

  private static final String NL = "\n";

  private static MessageBundle s_gMsgBundle =
    VerificationUtil.getMessageBundle("Prvg");

  private String m_operation;

  /** task -> node -> the command line that fixes the task's check there */
  private Map<Task, Map<String, String>> m_commands =
    new LinkedHashMap<Task, Map<String, String>>();

  /**
   * @param operation the command line of the verification
   */
  public FixupScript(String operation)
  {
    m_operation = operation;
  }

  /**
   * Writes the fixup script of the failed checks that have fixup data, tells
   * the user where it is and how to run it, and with -fixup runs the fixups
   * on the nodes and reports their outcome.
   */
  public void process()
  {
    if (VerificationUtil.isLinuxDockerContainer())
    {
      ReportUtil.sureblankln();
      ReportUtil.sureprintln(s_gMsgBundle.getMessage("9009", false,
        new String[] { VerificationUtil.getDockerEnvFile() }));
      return;
    }
    for (Task task : FixupTaskListContainer.getFixupTasks())
    {
      FixupData data = task.getFixupData();
      Map<String, String> nodeCommands = new LinkedHashMap<String, String>();
      for (String node : data.getFixableNodes())
      {
        String command = command(task, data, node);
        if (command != null)
        {
          nodeCommands.put(node, command);
        }
      }
      if (!nodeCommands.isEmpty())
      {
        m_commands.put(task, nodeCommands);
      }
    }
    if (m_commands.isEmpty())
    {
      Trace.out("No failed check has a fixup");
      return;
    }

    File script = new File(VerificationUtil.getDestLoc(), SCRIPT_NAME);
    ReportUtil.sureblankln();
    try
    {
      write(script);
    }
    catch (IOException ioe)
    {
      Trace.out("Could not write the fixup script " + script + ": " + ioe);
      ReportUtil.sureprintln(s_gMsgBundle.getMessage("9008", true,
        new String[] { script.getPath(), ioe.toString() }));
      return;
    }
    ReportUtil.sureprintln(s_gMsgBundle.getMessage("9000", false,
      new String[] { script.getPath() }));
    List<String> allNodes = new ArrayList<String>();
    for (Map.Entry<Task, Map<String, String>> e : m_commands.entrySet())
    {
      Task task = e.getKey();
      ReportUtil.sureprintln("  " + s_gMsgBundle.getMessage("9001", false,
        new String[] { task.getElementName(),
                       VerificationUtil.strCollection2String(e.getValue().keySet()) }));
      if (task.isRebootRequiredForFixup())
      {
        ReportUtil.sureprintln("    " + s_gMsgBundle.getMessage("9002", false));
      }
      if (task.isReloginRequiredForFixup())
      {
        ReportUtil.sureprintln("    " + s_gMsgBundle.getMessage("9003", false));
      }
      for (String node : e.getValue().keySet())
      {
        if (!allNodes.contains(node))
        {
          allNodes.add(node);
        }
      }
    }
    ReportUtil.sureprintln(s_gMsgBundle.getMessage("9004", false,
      new String[] { VerificationUtil.strCollection2String(allNodes) }));

    if (FixupUtility.getExecuteFixups())
    {
      execute();
    }
  }

  /**
   * @return the command line that fixes the task's check on the node, or
   *         null for a task whose fixup data is of no kind known here
   */
  private static String command(Task task, FixupData data, String node)
  {
    if (task instanceof TaskRunLevel)
    {
      return "systemctl set-default " + runLevelTarget(data.getExpectedValue(node));
    }
    if (task instanceof TaskDaemonNotRunning)
    {
      String daemon = quote(data.getFixupInstruction("NAME"));
      return "systemctl stop " + daemon + " && systemctl disable " + daemon;
    }
    if (task instanceof TaskPackage)
    {
      File pkg = new File(data.getFixupInstruction("LOC"), data.getFixupInstruction("NAME"));
      return "CVUQDISK_GRP=" + quote(data.getFixupInstruction("GROUP"))
        + " rpm -Uvh " + quote(pkg.getPath());
    }
    if (task instanceof TaskGroupMembership)
    {
      boolean primary = Boolean.parseBoolean(data.getFixupInstruction("PRIMARY"));
      return "usermod " + (primary ? "-g " : "-a -G ") + quote(data.getFixupInstruction("GROUP"))
        + " " + quote(data.getFixupInstruction("USER"));
    }
    Trace.out("No fixup command is known for task " + task.getTaskID());
    return null;
  }

  /**
   * @return the systemd target of the run level: multi-user.target (3),
   *         graphical.target (5), else runlevel<level>.target
   */
  private static String runLevelTarget(String level)
  {
    if ("3".equals(level))
    {
      return "multi-user.target";
    }
    if ("5".equals(level))
    {
      return "graphical.target";
    }
    return "runlevel" + level + ".target";
  }

  /**
   * Writes the script: run as root on a node, it runs the commands of that
   * node, the node being its first argument or else the short host name.
   */
  private void write(File script) throws IOException
  {
    StringBuilder sb = new StringBuilder("#!/bin/sh" + NL
      + "# Fixups of the failed checks of \"" + m_operation + "\", written by cluvfy." + NL
      + "# Run it as root on each node named below: the node is the first argument, else"
      + " \"hostname -s\"." + NL
      + "node=${1:-$(hostname -s)}" + NL + "rc=0" + NL);
    for (Map.Entry<Task, Map<String, String>> e : m_commands.entrySet())
    {
      Task task = e.getKey();
      sb.append(NL + "# " + task.getElementName() + ": "
                + VerificationUtil.strCollection2String(e.getValue().keySet())
                + (task.isRebootRequiredForFixup() ? " (reboot required)" : "")
                + (task.isReloginRequiredForFixup() ? " (new login required)" : "") + NL);
      for (Map.Entry<String, String> nc : e.getValue().entrySet())
      {
        sb.append("if [ \"$node\" = " + quote(nc.getKey()) + " ]; then" + NL
                  + "  " + nc.getValue() + " || rc=1" + NL + "fi" + NL);
      }
    }
    sb.append(NL + "exit $rc" + NL);
    Files.createDirectories(script.getParentFile().toPath());
    Files.writeString(script.toPath(), sb.toString());
    script.setExecutable(true, false);
    Trace.out("Fixup script written: " + script);
  }

  /**
   * Runs each check's fixup on each of its nodes through exectask, keeps the
   * outcome in the task's fixup results and reports it.
   */
  private void execute()
  {
    for (Map.Entry<Task, Map<String, String>> e : m_commands.entrySet())
    {
      Task task = e.getKey();
      task.updateFixupResultSet(new FixupResultSetImpl());
      for (Map.Entry<String, String> nc : e.getValue().entrySet())
      {
        String node = nc.getKey();
        RunGenericCommand cmd = new RunGenericCommand(node, nc.getValue());
        boolean ran = cmd.execute();
        int code = cmd.getVfyCode();
        String details = null;
        if (!ran)
        {
          details = cmd.getResult().getExecutionErrorDetails();
        }
        else if (code != 0)
        {
          String raw = VerificationUtil.strArr2String(cmd.getCommandResult().getResultString(), NL);
          details = VerificationUtil.fetchError(raw).trim();
          if (details.isEmpty())
          {
            details = cmd.getOutput().trim();
          }
          details = "exit status " + code + (details.isEmpty() ? "" : ": " + details);
        }
        Trace.out("Fixup of " + task.getTaskID() + " on node " + node + ": "
                  + (details == null ? "succeeded" : details));
        try
        {
          task.addFixupResult(node, new FixupResultImpl(details == null, details));
        }
        catch (InvalidFixupNodeException ifne)
        {
          Trace.out(ifne.getMessage());
        }
      }
      task.setFixupProcessed();
      report(task);
    }
  }

  private static void report(Task task)
  {
    ReportUtil.sureblankln();
    boolean allSucceeded = true;
    for (Map.Entry<String, FixupResult> r : task.getFixupResultSet().getNodeResults().entrySet())
    {
      String[] args = { task.getElementName(), r.getKey(), r.getValue().getDetails() };
      if (r.getValue().isSuccessful())
      {
        ReportUtil.sureprintln(s_gMsgBundle.getMessage("9005", false, args));
      }
      else
      {
        allSucceeded = false;
        ReportUtil.sureprintln(s_gMsgBundle.getMessage("9006", true, args));
      }
    }
    if (allSucceeded)
    {
      ReportUtil.sureprintln(s_gMsgBundle.getMessage("9007", false,
        new String[] { task.getElementName() }));
    }
  }

  private static String quote(String s)
  {
    return "'" + s.replace("'", "'\\''") + "'";
  }
}
