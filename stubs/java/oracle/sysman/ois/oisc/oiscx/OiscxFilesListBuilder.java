// Replacement for the Oracle installer (OIS) file list builder, written for this project from its callers.
package oracle.sysman.ois.oisc.oiscx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.ops.mgmt.trace.Trace;

import org.xml.sax.SAXException;

/**
 * Builds the list of files of a map file (see OiscxFileMapReader) that are
 * found in the stage. Macros such as %SRCHOME% in the entries are replaced
 * with the values of the properties whose keys are the macros themselves.
 */
public class OiscxFilesListBuilder {

    private Properties m_macros;
    private List<String> m_compLangs;
    private List<String> m_stageLangs = new ArrayList<String>();
    private ArrayList<OiscxInclude> m_foundFiles = new ArrayList<OiscxInclude>();

    /**
     * @param macros      macro (e.g. "%SRCHOME%") to value
     * @param compLangs   comma separated languages always included
     */
    public OiscxFilesListBuilder(Properties macros, String compLangs) {
        m_macros = macros;
        m_compLangs = splitLangs(compLangs);
    }

    /**
     * @param stageLangs  comma separated languages of the stage
     */
    public void setStageLangs(String stageLangs) {
        m_stageLangs = splitLangs(stageLangs);
    }

    /**
     * Adds the file of an Include entry to the found files if its source
     * exists in the stage and its language is included
     */
    public void addInclude(OiscxIncludeData incl) throws SAXException {
        if (incl.getSource() == null || incl.getDest() == null) {
            throw new SAXException("Include entry without Source or Dest");
        }

        String lang = incl.getLang();
        if (lang != null && lang.length() > 0 && !m_stageLangs.contains(lang)
            && !m_compLangs.contains(lang)) {
            Trace.out("Skipping " + incl.getSource() + " of language " + lang);
            return;
        }

        String source = substituteMacrosInString(incl.getSource());
        String dest = substituteMacrosInString(incl.getDest()) + File.separator
            + substituteMacrosInString(incl.getDestRename());
        if (new File(source).isFile()) {
            m_foundFiles.add(new OiscxInclude(source, dest, incl.getPerm()));
        } else {
            Trace.out("Source file " + source + " not found in the stage");
        }
    }

    public String substituteMacrosInString(String str) {
        for (String macro : m_macros.stringPropertyNames()) {
            str = str.replace(macro, m_macros.getProperty(macro));
        }
        return str;
    }

    public ArrayList getFoundFilesList() {
        return m_foundFiles;
    }

    private static List<String> splitLangs(String langs) {
        List<String> langList = new ArrayList<String>();
        if (langs != null) {
            for (String lang : langs.split(",")) {
                if (lang.trim().length() > 0) {
                    langList.add(lang.trim());
                }
            }
        }
        return langList;
    }

    /**
     * A found file: its source in the stage, its destination path in the
     * home and its permissions
     */
    public static class OiscxInclude {

        private String m_sourceFileName;
        private String m_dest;
        private String m_perms;

        OiscxInclude(String sourceFileName, String dest, String perms) {
            m_sourceFileName = sourceFileName;
            m_dest = dest;
            m_perms = perms;
        }

        public String getSourceFileName() {
            return m_sourceFileName;
        }

        public String getDest() {
            return m_dest;
        }

        public void setDest(String dest) {
            m_dest = dest;
        }

        public String getPerms() {
            return m_perms;
        }

        public void setPerms(String perms) {
            m_perms = perms;
        }
    }
}
