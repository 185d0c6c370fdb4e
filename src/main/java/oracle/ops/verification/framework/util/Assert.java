package oracle.ops.verification.framework.util;

import java.io.File;

import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Checks on arguments that raise an exception when they fail.
 */
public class Assert {
    // free space the CVU work directory needs on the local node
    private static final double CVU_WORK_DIR_MIN_FREE_MB = 100;

    private static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");

    /**
     * Asserts that the path is a non-empty absolute path. The path need not
     * exist.
     */
    public static void assertPath(String path) throws InvalidPathException {
        if (!VerificationUtil.isStringGood(path)) {
            throw new InvalidPathException(s_gMsgBundle.getMessage("14300", true));
        }
        if (!new File(path).isAbsolute()) {
            throw new InvalidPathException(s_gMsgBundle.getMessage("14301", true, new String[] { path }));
        }
    }

    /**
     * Asserts that the path is a valid path (see assertPath) and, if it
     * exists, a directory.
     */
    public static void assertDir(String path) throws InvalidPathException {
        assertPath(path);
        File dir = new File(path);
        if (dir.exists() && !dir.isDirectory()) {
            throw new InvalidPathException("The path \"" + path + "\" is not a directory");
        }
    }

    /**
     * Asserts that the node list holds at least one node name and that no
     * name is empty, and turns the names to lower case in place.
     */
    public static void assertAndConvertNodesToLower(String[] nodeList)
            throws VerificationException {
        if (nodeList == null || nodeList.length == 0) {
            throw new VerificationException("The node list is empty");
        }
        for (int i = 0; i < nodeList.length; i++) {
            if (!VerificationUtil.isStringGood(nodeList[i])) {
                throw new VerificationException("The node list \""
                                                + VerificationUtil.strArr2List(nodeList)
                                                + "\" has an empty node name");
            }
            nodeList[i] = nodeList[i].trim().toLowerCase();
        }
    }

    /**
     * Asserts that the CVU work directory exists (creating it if needed) and
     * that its file system has enough free space for CVU's files.
     */
    public static void assertFreeSpaceForCVUWorkDir(String workDir)
            throws VerificationException {
        Trace.out("Checking the free space of the CVU work directory " + workDir);
        File dir = new File(workDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new VerificationException("Could not create the CVU work directory \""
                                            + workDir + "\" on node \""
                                            + VerificationUtil.getLocalNode() + "\"");
        }
        FileDirectoryPathUtil.checkFreeSpace(workDir,
                                             new StorageSize(CVU_WORK_DIR_MIN_FREE_MB, StorageUnit.MBYTE));
    }
}
