package oracle.cluster.verification.pluggable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.engine.factory.data.ExecutableType;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrveMsgID;

/**
 * Helpers for pluggable tasks: class loading, messages and command lines.
 */
public class PluggableTaskUtil implements VerificationConstants
{
  private static final String DEFAULT_TASK_PACKAGE = "oracle.ops.verification.framework.engine.task";

  private static final String PERL = "perl";

  private static MessageBundle s_prveMsgBundle = VerificationUtil.getMessageBundle("Prve");

  /**
   * Finds the public constructor with the given argument types of a class.
   *
   * @param className simple name of the class
   * @param packageName package of the class; the task package when not given
   * @param argTypes argument types of the constructor
   */
  public static Constructor<?> getClassConstructFromPackage(String className, String packageName,
      Class<?>[] argTypes) throws ClassNotFoundException, NoSuchMethodException
  {
    String pkg = VerificationUtil.isStringGood(packageName) ? packageName : DEFAULT_TASK_PACKAGE;
    Trace.out("Loading class " + pkg + "." + className);
    Class<?> cls = Class.forName(pkg + "." + className);
    return cls.getConstructor(argTypes);
  }

  /**
   * Returns the message of the given type of a pluggable task, or null when
   * the task has no such message.
   *
   * @param msgType the kind of message
   * @param taskName the name of the task
   * @param msgParams the message arguments, may be null
   */
  public String getPluggableMsg(PluggableMsgType msgType, String taskName, String[] msgParams)
  {
    String fieldName = taskName + msgType.getSuffix();
    try
    {
      Field field = PrveMsgID.class.getField(fieldName);
      String msgID = field.get(null).toString();
      if (msgParams == null)
      {
        return s_prveMsgBundle.getMessage(msgID, false);
      }
      return s_prveMsgBundle.getMessage(msgID, false, msgParams);
    }
    catch (NoSuchFieldException | IllegalAccessException e)
    {
      Trace.out("No message " + fieldName + " for pluggable task " + taskName);
      return null;
    }
  }

  /**
   * Builds the command line of an executable: the executable with its path
   * (run by perl for PERL) followed by the values of its arguments in order.
   */
  public static String getCommandLine(ExecutableInfo execInfo)
  {
    StringBuilder cmd = new StringBuilder();
    if (execInfo.getExecutableType() == ExecutableType.PERL)
    {
      cmd.append(PERL).append(" ");
    }
    cmd.append(execInfo.getExecutableNameWithPath());
    for (ExecutableArgument arg : execInfo.getExecutableArgs())
    {
      String value = arg.getArgVal(true);
      if (value == null)
      {
        Trace.out("Argument " + arg + " has no value, left out");
        continue;
      }
      cmd.append(" ").append(value);
    }
    Trace.out("Command line: " + cmd);
    return cmd.toString();
  }

  /**
   * Writes the SQL (or PL/SQL block) of an executable into a SQL*Plus script
   * that prints its rows '|'-separated under a header line, and builds the
   * command line that runs the script as SYSDBA in the database of the DB_NAME
   * argument, with SQL*Plus of the database home (ORACLE_HOME).
   */
  public static String getSQLCommandLine(ExecutableInfo execInfo, String scriptFile)
    throws IOException
  {
    String sid = null;
    for (ExecutableArgument arg : execInfo.getExecutableArgs())
    {
      if (CVUVariableConstants.DB_NAME.name().equals(arg.getArgName()))
      {
        sid = arg.getArgVal(true);
      }
    }
    String home = CVUVariables.getValue(CVUVariableConstants.ORACLE_HOME);
    String terminator = (execInfo.getExecutableType() == ExecutableType.PLSQL) ? LSEP + "/" : ";";
    File script = new File(scriptFile);
    script.getParentFile().mkdirs();
    Files.write(script.toPath(), ("WHENEVER SQLERROR EXIT FAILURE" + LSEP
        + "SET MARKUP CSV ON DELIMITER | QUOTE OFF" + LSEP + "SET FEEDBACK OFF" + LSEP
        + execInfo.getExecutableName() + terminator + LSEP + "EXIT" + LSEP).getBytes());
    String cmd = (sid != null ? "ORACLE_SID=" + sid + " " : "") + "-cv_oh " + home + " "
        + home + FSEP + "bin" + FSEP + "sqlplus -S -L / as sysdba @" + scriptFile;
    Trace.out("SQL command line: " + cmd);
    return cmd;
  }
}
