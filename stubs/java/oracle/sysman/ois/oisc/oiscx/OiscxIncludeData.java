// Replacement for the Oracle installer (OIS) map file entry, written for this project from its callers.
package oracle.sysman.ois.oisc.oiscx;

/**
 * One Include entry of a map file: the source file in the stage, the
 * destination directory and file name in the home, its permissions and
 * its language (none for all languages).
 */
public class OiscxIncludeData {

    private String m_source;
    private String m_dest;
    private String m_destRename;
    private String m_perm;
    private String m_lang;

    public OiscxIncludeData(String source, String dest, String destRename,
                            String perm, String lang) {
        m_source = source;
        m_dest = dest;
        m_destRename = destRename;
        m_perm = perm;
        m_lang = lang;
    }

    public String getSource() {
        return m_source;
    }

    public String getDest() {
        return m_dest;
    }

    public void setDest(String dest) {
        m_dest = dest;
    }

    public String getDestRename() {
        return m_destRename;
    }

    public String getPerm() {
        return m_perm;
    }

    public String getLang() {
        return m_lang;
    }
}
