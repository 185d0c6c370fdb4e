/*
 * Storage types; GPFS is the only constant.
 */
package oracle.cluster.verification;

public enum StorageType
{
  GPFS
}
