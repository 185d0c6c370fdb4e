package oracle.ops.verification.framework.engine.factory.data;

/**
 * Installations a pluggable task needs before it can be performed.
 */
public enum InitialValidation
{
  /**
   * valueOf() matches names exactly; a renamed constant no longer resolves by its old name.
   */
  CRS_INSTALL,
  DB_INSTALL
}
