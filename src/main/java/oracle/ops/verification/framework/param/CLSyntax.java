package oracle.ops.verification.framework.param;

/**
 * Syntax of the command line.
 */
public interface CLSyntax
{
  /** separates the values of a multi-valued option, e.g. "-n a,b" */
  public static final String DELIMETER = ",";
}
