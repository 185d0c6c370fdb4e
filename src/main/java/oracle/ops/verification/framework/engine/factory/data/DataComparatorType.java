/*
 * Names eleven comparison kinds, from EQ and EQ_NO_CASE to RANGE, IN and NOT_IN.
 */
package oracle.ops.verification.framework.engine.factory.data;

public enum DataComparatorType
{
  EQ,
  EQ_NO_CASE,
  NE,
  RE,
  GE,
  GT,
  LE,
  LT,
  RANGE,
  IN,
  NOT_IN
}
