/*
 * The five kinds of Oracle directory, from CRS home to Oracle base.
 */
package oracle.cluster.verification;

public enum OracleDirectoryType
{
  CRS_HOME, GI_HOME, ORACLE_HOME, RAC_HOME, ORACLE_BASE
}
