// Replacement for the Oracle cluster-management message bundle facility, written for this project from its callers.
package oracle.ops.mgmt.nls;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Maps a message facility ("Prvf", "Prvg", ...) to its ListResourceBundle and
 * formats its messages. With the prefix flag a message reads
 * "PRVF-0002 : text".
 */
public class MessageBundle
{
  private static final Map<String, String> s_packages =
    new HashMap<String, String>();
  static
  {
    s_packages.put("Prvf", "oracle.ops.verification.resources");
    s_packages.put("Prvg", "oracle.ops.verification.resources");
    s_packages.put("Prvh", "oracle.ops.verification.resources");
    s_packages.put("Prve", "oracle.ops.verification.resources");
    s_packages.put("Prkc", "oracle.ops.mgmt.resources");
    s_packages.put("PrCi", "oracle.cluster.resources");
  }

  private static final Map<String, MessageBundle> s_bundles =
    new HashMap<String, MessageBundle>();

  private String m_facility;

  private ResourceBundle m_bundle;

  private MessageBundle(String facility)
  {
    m_facility = facility;
    m_bundle = ResourceBundle.getBundle(s_packages.get(facility) + "."
                                        + facility + "Msg");
  }

  public static synchronized MessageBundle getMessageBundle(String facility)
  {
    MessageBundle bundle = s_bundles.get(facility);
    if (bundle == null)
    {
      bundle = new MessageBundle(facility);
      s_bundles.put(facility, bundle);
    }
    return bundle;
  }

  public String getMessage(String id, boolean prefix)
  {
    return getMessage(id, prefix, (String[])null);
  }

  public String getMessage(String id, boolean prefix, String[] args)
  {
    return format(id, prefix, args);
  }

  /**
   * Message of a key written "&lt;facility&gt;-&lt;id&gt;", e.g. "PrCi-1071".
   */
  public static String getMessage(String key, boolean prefix, Object[] args)
  {
    int dash = key.indexOf('-');
    return getMessageBundle(key.substring(0, dash))
      .format(key.substring(dash + 1), prefix, args);
  }

  private String format(String id, boolean prefix, Object[] args)
  {
    String text;
    try
    {
      text = MessageFormat.format(((String[])m_bundle.getObject(id))[0],
                                  args == null ? new Object[0] : args);
    }
    catch (MissingResourceException mre)
    {
      text = "Message " + id + " not found in facility " + m_facility;
    }
    if (prefix)
    {
      text = m_facility.toUpperCase() + "-" + id + " : " + text;
    }
    return text;
  }
}
