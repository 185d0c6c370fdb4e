/*
 * Four severity levels, listed from FATAL down to INFORMATION.
 */
package oracle.cluster.verification;

public enum SeverityType
{
  FATAL, CRITICAL, IGNORABLE, INFORMATION
}
