package oracle.ops.verification.framework.engine.factory.data;

/**
 * Executable types; the name is the spelling used in the task definition xml.
 */
public enum ExecutableType
{
  SHELL,
  PERL,
  SQL,
  PLSQL,
  BINARY,
  JAVA,
  SCRIPT
}
