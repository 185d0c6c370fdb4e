package oracle.ops.verification.framework.util;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Root automation: running the root-only parts of checks and fixups with
 * root credentials the user gives. The command line of this CVU has no
 * option for root credentials, so root execution is never configured.
 */
public class RootAutomationUtility {
    public static boolean isRootExecutionConfigured() {
        Trace.out("Root execution is not configured: no root credentials were given");
        return false;
    }

    /**
     * @return the credentials for root execution
     * @throws VerificationException if root execution is not configured
     */
    public static RootUserCredentials getRootExecutionInfo()
            throws VerificationException {
        throw new VerificationException("Root execution is not configured: no root credentials were given");
    }
}
