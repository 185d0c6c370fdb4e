package oracle.ops.verification.framework.engine.factory.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.util.Permissions;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvhMsgID;

/**
 * Minimum permissions of Grid Infrastructure files and directories. A file
 * whose permissions differ from the software configuration reference is still
 * accepted when it has at least its minimum permissions. The minimums are read
 * from <CV home>/cv/cvdata/gi_fd_permissions.txt, one "<file> <octal permissions>"
 * per line ('#' starts a comment); without that file no file has a minimum.
 */
public class GIFilesDirectoriesPermissionsConstraints
{
    private static final String CONSTRAINTS_FILE_NAME = "gi_fd_permissions.txt";

    private static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle(PrvhMsgID.facility);

    // the message of each missing permission, from owner read (0400) to others execute (0001)
    private static final String[] s_missingPermissionIDs = { PrvhMsgID.FP_PERM_OWNER_NO_R_ON_NODE,
        PrvhMsgID.FP_PERM_OWNER_NO_W_ON_NODE, PrvhMsgID.FP_PERM_OWNER_NO_X_ON_NODE,
        PrvhMsgID.FP_PERM_GROUP_NO_R_ON_NODE, PrvhMsgID.FP_PERM_GROUP_NO_W_ON_NODE,
        PrvhMsgID.FP_PERM_GROUP_NO_X_ON_NODE, PrvhMsgID.FP_PERM_OTHER_NO_R_ON_NODE,
        PrvhMsgID.FP_PERM_OTHER_NO_W_ON_NODE, PrvhMsgID.FP_PERM_OTHER_NO_X_ON_NODE };

    private static GIFilesDirectoriesPermissionsConstraints s_instance = null;

    private HashMap<String, String> m_minPermissions = new HashMap<String, String>();

    public static synchronized GIFilesDirectoriesPermissionsConstraints getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new GIFilesDirectoriesPermissionsConstraints();
        }
        return s_instance;
    }

    private GIFilesDirectoriesPermissionsConstraints()
    {
        File constraintsFile = new File(VerificationUtil.getCVHome() + "cv" + File.separator + "cvdata"
                                        + File.separator + CONSTRAINTS_FILE_NAME);
        if (!constraintsFile.exists())
        {
            Trace.out("No minimum permission constraints: " + constraintsFile + " does not exist");
            return;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(constraintsFile)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                {
                    continue;
                }
                String[] fields = line.split("\\s+");
                if (fields.length != 2)
                {
                    Trace.out("Ignoring malformed constraint line: " + line);
                    continue;
                }
                m_minPermissions.put(fields[0], fields[1]);
            }
        }
        catch (IOException e)
        {
            Trace.out("Failed to read " + constraintsFile + ": " + e.getMessage());
        }
        Trace.out("Minimum permission constraints read for " + m_minPermissions.size() + " files");
    }

    /**
     * @return true if a minimum permission constraint exists for the file
     */
    public boolean contains(String fileName)
    {
        return m_minPermissions.containsKey(fileName);
    }

    /**
     * Checks the permissions of a file against its minimum permissions.
     *
     * @return one error for each permission that is required and missing
     *         (the diagnostics check the local node); empty when the file has
     *         at least its minimum permissions
     * @throws VerificationException if the minimum is not an octal number
     */
    public Collection<VerificationError> checkPermissions(String fileName, Permissions permissions)
        throws VerificationException
    {
        Collection<VerificationError> errors = new ArrayList<VerificationError>();
        int missing;
        try
        {
            missing = new Permissions(m_minPermissions.get(fileName)).getMode() & ~permissions.getMode();
        }
        catch (NumberFormatException nfe)
        {
            throw new VerificationException("Invalid minimum permissions \"" + m_minPermissions.get(fileName)
                                            + "\" of file " + fileName + " in " + CONSTRAINTS_FILE_NAME);
        }
        for (int bit = 0; bit < s_missingPermissionIDs.length; bit++)
        {
            if ((missing & (0400 >> bit)) != 0)
            {
                errors.add(new ErrorDescription(s_msgBundle.getMessage(s_missingPermissionIDs[bit], true,
                    new String[] { fileName, permissions.toString(), VerificationUtil.getLocalNode() })));
            }
        }
        return errors;
    }
}
