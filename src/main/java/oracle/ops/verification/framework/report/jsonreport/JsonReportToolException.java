/*
 * Checked exception for report tool failures, built from a message, a cause, or both, so callers
 * must catch or declare it.
 */
package oracle.ops.verification.framework.report.jsonreport;

/**
 * Exception that may be thrown by JsonReportTool
 */
public class JsonReportToolException extends Exception {

    public JsonReportToolException(String msg) {
        super(msg);
    }
    
    public JsonReportToolException(String msg, Throwable e) {
        super(msg, e);
    }
    
    public JsonReportToolException(Throwable t) {
        super(t);
    }
}
