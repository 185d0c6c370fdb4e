/*
 * Three node role filters: all nodes, hub-capable nodes or active hubs.
 */
package oracle.cluster.verification;

public enum NodeRoleCapability
{
  ALL, HUB_CAPABLE, HUB_ACTIVE
}
