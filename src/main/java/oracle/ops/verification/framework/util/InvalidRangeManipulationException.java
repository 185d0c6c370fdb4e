package oracle.ops.verification.framework.util;

/**
 * Thrown when a RangeOfValue is built or queried with an operator or a value
 * that does not fit the range's type.
 */
public class InvalidRangeManipulationException extends Exception {
    public InvalidRangeManipulationException(String message) {
        super(message);
    }
}
