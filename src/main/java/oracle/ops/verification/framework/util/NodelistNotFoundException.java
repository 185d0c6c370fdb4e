package oracle.ops.verification.framework.util;

/**
 * Thrown when the list of cluster nodes cannot be determined.
 */
public class NodelistNotFoundException extends Exception {
    public NodelistNotFoundException(String message) {
        super(message);
    }
}
