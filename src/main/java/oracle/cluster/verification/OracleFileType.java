/*
 * Two software kinds a file can belong to: GI or RAC.
 */
package oracle.cluster.verification;

public enum OracleFileType
{
  GI_SOFTWARE, RAC_SOFTWARE
}
