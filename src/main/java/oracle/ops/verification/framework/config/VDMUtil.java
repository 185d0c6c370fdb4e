package oracle.ops.verification.framework.config;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;

/**
 * Reference values of the verification data model: the expected state of a
 * node that several tasks compare against.
 */
public class VDMUtil {
    // multi-user with networking (3) and graphical multi-user (5)
    private static final int[] SUPPORTED_RUN_LEVELS = { 3, 5 };

    private static final String OLR_LOC_OWNER = "root";
    private static final String OLR_LOC_PERMISSIONS = "644";
    private static final String OLR_LOC_SIHA_PERMISSIONS = "644";
    private static final String OLR_OWNER_CRS = "root";
    private static final String OLR_PERMISSIONS = "600";

    public static List<Integer> getSupportedRunLevels() {
        List<Integer> runLevels = new ArrayList<Integer>();
        for (int level : SUPPORTED_RUN_LEVELS) {
            runLevels.add(level);
        }
        Trace.out("Supported run levels: " + runLevels);
        return runLevels;
    }

    public static String getDefaultOlrLocOwner() {
        return OLR_LOC_OWNER;
    }

    public static String getDefaultOlrLocPermissions() {
        return OLR_LOC_PERMISSIONS;
    }

    public static String getDefaultOlrLocSIHAPermissions() {
        return OLR_LOC_SIHA_PERMISSIONS;
    }

    public static String getDefaultOlrOwnerCRS() {
        return OLR_OWNER_CRS;
    }

    public static String getDefaultOlrPermissions() {
        return OLR_PERMISSIONS;
    }

    /**
     * Comma separated list of the critical files and directories whose
     * attributes are collected into a baseline.
     */
    public static String getCriticalFilesAndDirsToBeBaselined() {
        return null; // GAP: the list comes from admin.xml, which the project does not ship; decide its source (e.g. a file under cv/cvdata)
    }
}
