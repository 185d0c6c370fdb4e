/*
 * Five kinds of data; an ExecutableArgument keeps one and shows it in toString.
 */
package oracle.ops.verification.framework.engine.factory.data;

public enum DataType
{
  STRING,
  NUMERIC,
  VERSION,
  LIST,
  EXECUTABLE
}
