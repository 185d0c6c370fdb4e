package oracle.ops.verification.framework.util;

/**
 * Credentials for running commands as root on the nodes. This CVU takes no
 * root credentials, so no instance carries any.
 */
public class RootUserCredentials {
}
