package oracle.ops.verification.framework.util;

/**
 * How the values of a RangeOfValue are compared.
 */
public enum RangeType {
    STRING,
    FLOAT,
    VERSION,
    INTEGER,
    STORAGE_SIZE;
}
