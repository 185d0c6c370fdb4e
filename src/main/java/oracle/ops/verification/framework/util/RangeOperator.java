package oracle.ops.verification.framework.util;

/**
 * Operators that bound or select the values of a RangeOfValue.
 */
public enum RangeOperator {
    EQ,
    EQ_NO_CASE,
    NE,
    RE,
    GE,
    GT,
    LE,
    LT;
}
