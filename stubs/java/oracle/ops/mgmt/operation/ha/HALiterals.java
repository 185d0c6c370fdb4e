// Plain stand-in for the Oracle HA operation literals interface: TaskNodeAppCreation implements it but uses none of its members.
package oracle.ops.mgmt.operation.ha;

/**
 * Literals of the HA (resource) operations.
 */
public interface HALiterals
{
}
