package oracle.ops.verification.framework.engine;

/**
 * Whether an entity's value could be obtained.
 */
public enum EntityStatus
{
  VALID,
  INVALID
}
