package oracle.ops.verification.framework.engine.factory.data;

/**
 * ANALYZED: the executable decides the result itself.
 * TO_BE_ANALYZED: the collected value is compared by the DataComparator of the ExecutableInfo.
 */
public enum ExecutableResultType
{
  /**
   * valueOf() matches these names exactly; renaming one changes which names resolve.
   */
  ANALYZED,
  TO_BE_ANALYZED
}
