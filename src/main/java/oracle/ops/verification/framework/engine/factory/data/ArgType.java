package oracle.ops.verification.framework.engine.factory.data;

/**
 * DEFINED: the argument value is given in the xml.
 * DERIVED: the argument value names a CVU variable whose value is used.
 */
public enum ArgType
{
  DEFINED,
  DERIVED
}
