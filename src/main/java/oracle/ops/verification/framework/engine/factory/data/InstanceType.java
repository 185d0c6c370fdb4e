/*
 * Enumerates exactly two instance kinds, DB and ASM, with no other state.
 */
package oracle.ops.verification.framework.engine.factory.data;

public enum InstanceType
{
  DB,
  ASM
}
