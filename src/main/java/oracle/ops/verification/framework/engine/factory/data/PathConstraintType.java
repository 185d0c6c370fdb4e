/*
 * Lists four path constraint kinds as plain enum constants, one of them UNKNOWN.
 */
package oracle.ops.verification.framework.engine.factory.data;

public enum PathConstraintType
{
  SOFTWARE_HOME,
  ORACLE_BASE,
  LOCAL_HOST,
  UNKNOWN
}
