package oracle.ops.verification.framework.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

import org.w3c.dom.NodeList;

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

    private static final String ADMIN_XML = "admin.xml";
    private static final String CRITICAL_FILES_AND_DIRS = "CRITICAL_FILES_AND_DIRS";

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
     * attributes are collected into a baseline: the text of the
     * CRITICAL_FILES_AND_DIRS element of <CV home>/cv/cvdata/admin.xml;
     * null when there is none.
     */
    public static String getCriticalFilesAndDirsToBeBaselined() {
        File adminXml = new File(VerificationUtil.getCVHome() + "cv" + File.separator + "cvdata"
                                 + File.separator + ADMIN_XML);
        if (!adminXml.isFile()) {
            Trace.out("No " + adminXml);
            return null;
        }
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(adminXml)
                .getElementsByTagName(CRITICAL_FILES_AND_DIRS);
            return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
        } catch (Exception e) {
            Trace.out("Failed to read " + adminXml + ": " + e.getMessage());
            return null;
        }
    }
}
