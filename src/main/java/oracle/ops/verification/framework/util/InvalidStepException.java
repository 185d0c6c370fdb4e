package oracle.ops.verification.framework.util;

/**
 * Thrown when a step (range of a base value and its multiplier) cannot be
 * added to a task.
 */
public class InvalidStepException extends Exception {
    public InvalidStepException(String message) {
        super(message);
    }
}
