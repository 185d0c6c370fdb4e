package oracle.ops.verification.framework.config;

/**
 * Thrown when a CVU data file (task definitions, placement, prereq XML ...)
 * is missing or cannot be used.
 */
public class InvalidDataFileException extends Exception {
    public InvalidDataFileException(String message) {
        super(message);
    }
}
