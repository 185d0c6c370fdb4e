package oracle.ops.verification.util;

/**
 * Thrown when an operation over several nodes cannot complete.
 */
public class MultiNodeException extends Exception {
    public MultiNodeException(String message) {
        super(message);
    }
}
