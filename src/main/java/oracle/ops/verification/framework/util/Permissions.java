package oracle.ops.verification.framework.util;

/**
 * UNIX permission bits of a file, built from their octal form ("755",
 * "0640", "050" ...).
 */
public class Permissions {
    private static final int READ = 4;
    private static final int WRITE = 2;
    private static final int EXECUTE = 1;

    private int m_mode;

    /**
     * @param octalPermissions permissions in octal
     * @throws NumberFormatException if the text is not an octal number
     */
    public Permissions(String octalPermissions) {
        m_mode = Integer.parseInt(octalPermissions.trim(), 8) & 0777;
    }

    /**
     * @return the permission bits, e.g. 0755
     */
    public int getMode() {
        return m_mode;
    }

    public boolean isGroupReadable() {
        return (groupBits() & READ) != 0;
    }

    public boolean isGroupExecutable() {
        return (groupBits() & EXECUTE) != 0;
    }

    /**
     * @return the group permissions in symbolic form, e.g. "r-x"
     */
    public String toStringGroup() {
        return toSymbolic(groupBits());
    }

    /**
     * @return the permissions in symbolic form, e.g. "rwxr-x---"
     */
    @Override
    public String toString() {
        return toSymbolic((m_mode >> 6) & 7) + toSymbolic(groupBits())
            + toSymbolic(m_mode & 7);
    }

    private int groupBits() {
        return (m_mode >> 3) & 7;
    }

    private static String toSymbolic(int bits) {
        return ((bits & READ) != 0 ? "r" : "-") + ((bits & WRITE) != 0 ? "w" : "-")
            + ((bits & EXECUTE) != 0 ? "x" : "-");
    }
}
