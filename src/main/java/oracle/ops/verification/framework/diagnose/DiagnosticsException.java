package oracle.ops.verification.framework.diagnose;

/**
 * Exception thrown by the diagnostics operations
 */
public class DiagnosticsException extends Exception {

    public DiagnosticsException(String msg) {
        super(msg);
    }
}
