package oracle.ops.verification.framework.util;

/**
 * Thrown when the environment CVU runs in is not usable.
 */
public class InvalidEnvironmentException extends Exception {
    public InvalidEnvironmentException(String message) {
        super(message);
    }
}
