package oracle.ops.verification.framework.engine.factory.data;

/**
 * enum to represent different check types for different contraint types.
 *
 */
public enum CheckType {
    OS, NETWORK, STORAGE
}
