package oracle.ops.verification.util;

import java.util.StringTokenizer;

import oracle.ops.mgmt.trace.Trace;

public class GenericUtil {
    private static final String ENTRY_DELIMITER = ",";
    private static final String KEY_VALUE_SEPARATOR = "=";

    /**
     * Returns the value of KEY in a comma separated list of entries, some of
     * which have the form KEY=value (e.g. "eth0,Adapter 1,IPV4=10.0.0.1
     * 10.0.0.2,METRIC=25"). Returns null when no entry has the key.
     *
     * @throws ParsingException if the text is null or the entry of the key
     *         has no value separator
     */
    public static String getValueByKey(String text, String key)
            throws ParsingException {
        if (text == null || key == null) {
            throw new ParsingException("Cannot look up key '" + key
                                       + "' in text '" + text + "'");
        }

        StringTokenizer st = new StringTokenizer(text, ENTRY_DELIMITER);
        while (st.hasMoreTokens()) {
            String entry = st.nextToken().trim();
            if (!entry.startsWith(key)) {
                continue;
            }
            String rest = entry.substring(key.length()).trim();
            if (rest.length() == 0) {
                throw new ParsingException("No value for key '" + key
                                           + "' in '" + entry + "'");
            }
            if (rest.startsWith(KEY_VALUE_SEPARATOR)) {
                String value = rest.substring(KEY_VALUE_SEPARATOR.length()).trim();
                Trace.out(5, "Value of key " + key + " is '" + value + "'");
                return value;
            }
        }
        return null;
    }
}
