package oracle.ops.verification.util;

/**
 * Thrown when a text cannot be parsed into the expected form.
 */
public class ParsingException extends Exception {
    public ParsingException(String message) {
        super(message);
    }
}
