// Replacement for the Oracle installer (OIS) fatal error, written for this project from its callers.
package oracle.sysman.ois.oisc.oiscu;

/**
 * A map file could not be read
 */
public class OiscuFatalException extends Exception {

    public OiscuFatalException(String msg) {
        super(msg);
    }
}
