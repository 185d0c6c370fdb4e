package oracle.ops.verification.framework.util;

/**
 * Attributes of one file on a node: name, owner, group and permissions (in
 * octal). Status "1" means the attributes could not be obtained; the error
 * string then says why.
 */
public class FileInfo {
    private String m_fileName;
    private String m_status;
    private String m_errorString;
    private String m_fileOwner;
    private String m_fileGroup;
    private String m_filePermissions;

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    public String getStatus() {
        return m_status;
    }

    public void setStatus(String status) {
        m_status = status;
    }

    public String getErrorString() {
        return m_errorString;
    }

    public void setErrorString(String errorString) {
        m_errorString = errorString;
    }

    public String getFileOwner() {
        return m_fileOwner;
    }

    public void setFileOwner(String fileOwner) {
        m_fileOwner = fileOwner;
    }

    public String getFileGroup() {
        return m_fileGroup;
    }

    public void setFileGroup(String fileGroup) {
        m_fileGroup = fileGroup;
    }

    /**
     * @return the permissions in octal, e.g. "755"
     */
    public String getFilePermissions() {
        return m_filePermissions;
    }

    public void setFilePermissions(String filePermissions) {
        m_filePermissions = filePermissions;
    }

    /**
     * @return the permissions as a Permissions object, or null if they are
     *         not known
     */
    public Permissions getFilePermissionsObj() {
        if (m_filePermissions == null) {
            return null;
        }
        return new Permissions(m_filePermissions);
    }
}
