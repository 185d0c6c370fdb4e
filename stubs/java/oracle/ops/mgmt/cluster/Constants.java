// Plain stand-in for the Oracle cluster-management Constants interface: this program uses none of its members.
package oracle.ops.mgmt.cluster;

/**
 * Cluster-management constants. FSEP and LSEP are not declared here: they come
 * from VerificationConstants, and FileDirectoryPathUtil implements both.
 */
public interface Constants
{
}
