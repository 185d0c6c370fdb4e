/*
 * Supplies the text of numbered verification and diagnostics messages as a Java resource bundle.
 * Each key is a message number held as a string, and it maps to a three-string array: the message,
 * a cause and an action. ResourceBundle.getBundle loads this class under the base name
 * oracle.ops.verification.resources.PrvhMsg. The first lookup makes the inherited
 * ListResourceBundle code call getContents once and copy the pairs into its own key map. Later
 * lookups read that map. Callers fetch an array by number and fill its {0}, {1}, … placeholders
 * with the path, node, value or other arguments for that message.
 */
package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * Only the content table is supplied here; ListResourceBundle handles lookup, key enumeration and
 * fallback to a parent bundle. A missing key therefore ends, after any parent is searched, in a
 * MissingResourceException. Because every value is a String[], callers must read entries with
 * getStringArray or getObject. getString casts the value to String and would throw
 * ClassCastException on any key here. If ResourceBundle.getBundle finds a locale-named subclass in
 * the same package, such as PrvhMsg_<locale>, it prefers that class and uses this one as its
 * parent.
 */
public class PrvhMsg extends ListResourceBundle implements PrvhMsgID
{
  /**
   * ListResourceBundle calls this while building its lookup map, and each inner array must have
   * exactly the shape {String key, Object value}. A null key or a null value makes that build
   * throw NullPointerException. A key that appears twice keeps only the later pair. The order of
   * entries does not matter, since lookup goes through the map and not through this array. That is
   * why numbers such as "0612" before "0516", or "1700" before "1350", still resolve.
   */
  public Object[][] getContents( )
  { 
    // Returns the shared static table itself rather than a fresh copy, so every call hands out the
    // same outer and inner arrays.
    return contents; 
  } 
  private static final Object[][] contents = 
  { 
    {"0100",
    new String[]{
    "Restricted deletion flag is not set for path \"{0}\" on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated path did not have restricted deletion flag (sticky bit)\n"
    +"         set on the indicated node.",
    "*Action: Ensure that the indicated path has the restricted deletion flag set.\n"
    +"         Use the operating system command '\'chmod +t <path>\'' to set the\n"
    +"         restricted deletion flag for the indicated file system path."
    }},
    {"0101",
    new String[]{
    "Restricted deletion flag is set for path \"{0}\" on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the indicated\n"
    +"         path had a restricted deletion flag (sticky bit) set on the\n"
    +"         indicated node.",
    "*Action: Ensure that the indicated path does not have the restricted deletion\n"
    +"         flag set. Use the operating system command '\'chmod -t <path>\'' to\n"
    +"         remove the restricted deletion flag for the indicated file\n"
    +"         system path."
    }},
    {"0102",
    new String[]{
    "File \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated file did not exist on the indicated node.",
    "*Action: Ensure that the indicated file exists."
    }},
    {"0103",
    new String[]{
    "Directory \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated directory did not exist on the indicated node.",
    "*Action: Ensure that the indicated directory exists."
    }},
    {"0104",
    new String[]{
    "Link \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated file system link did not exist on the indicated node.",
    "*Action: Ensure that the indicated file system link exists."
    }},
    {"0105",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have read permissions for the owner on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions for the owner."
    }},
    {"0106",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have write permissions for the owner on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions for the owner."
    }},
    {"0107",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the owner on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions for the owner."
    }},
    {"0108",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the file\'\'s group on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions for the file\'\'s group."
    }},
    {"0109",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the file\'\'s group on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions for the file\'\'s group."
    }},
    {"0110",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the file\'\'s group on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions for the file\'\'s group."
    }},
    {"0111",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for others on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions for others."
    }},
    {"0112",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for others on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions for others."
    }},
    {"0113",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for others on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions for others."
    }},
    {"0114",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner, file\'\'s group, and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the owner, file\'\'s group and\n"
    +"         other on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions for user, file\'\'s group and others."
    }},
    {"0115",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner, file\'\'s group, and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the owner, file\'\'s group and\n"
    +"         others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions for the owner, file\'\'s group and others."
    }},
    {"0116",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner, file\'\'s group, and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the owner, file\'\'s group and\n"
    +"         others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions for the owner, file\'\'s group and others."
    }},
    {"0117",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner and file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the owner and file\'\'s group\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions for the owner and file\'\'s group."
    }},
    {"0118",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner and file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the owner and file\'\'s group\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions for the owner and file\'\'s group."
    }},
    {"0119",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner and file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the owner and file\'\'s group\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions for the owner and file\'\'s group."
    }},
    {"0120",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the owner and others\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions for the owner and others."
    }},
    {"0121",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the owner and others\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions for the owner and others."
    }},
    {"0122",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the owner and others\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions for the owner and others."
    }},
    {"0123",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file\'\'s group and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the file\'\'s group and others\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions for the file\'\'s group and others."
    }},
    {"0124",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file\'\'s group and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the file\'\'s group and others\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions for the file\'\'s group and others."
    }},
    {"0125",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file\'\'s group and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the file\'\'s group and\n"
    +"         others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions for the file\'\'s group and others."
    }},
    {"0126",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or file\'\'s group, or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the owner, file\'\'s group\n"
    +"         and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions either for the owner or file\'\'s group or others."
    }},
    {"0127",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or file\'\'s group, or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the owner, file\'\'s group\n"
    +"         and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions either for the owner or file\'\'s group or others."
    }},
    {"0128",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or file\'\'s group, or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the owner, file\'\'s group\n"
    +"         and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions either for the owner or file\'\'s group or others."
    }},
    {"0129",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the owner and file\'\'s group\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions either for the owner or file\'\'s group."
    }},
    {"0130",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the owner and file\'\'s group\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions either for the owner or file\'\'s group."
    }},
    {"0131",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the owner and file\'\'s group\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions either for the owner or file\'\'s group."
    }},
    {"0132",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the owner and others on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions either for the owner or others."
    }},
    {"0133",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the owner and others on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions either for the owner or others."
    }},
    {"0134",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the owner and others on the\n"
    +"         indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions either for the owner or others."
    }},
    {"0135",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file\'\'s group or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions for the file\'\'s group and others\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions either for the file\'\'s group or others."
    }},
    {"0136",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file\'\'s group or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions for the file\'\'s group and others\n"
    +"         on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions either for the file\'\'s group or others."
    }},
    {"0137",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file\'\'s group or others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions for the file\'\'s group and\n"
    +"         others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions either for the file\'\'s group or others."
    }},
    {"0138",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the owner or file\'\'s group and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions either for the owner or owning\n"
    +"         group and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions either for the owner or file\'\'s group and others."
    }},
    {"0139",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the owner or file\'\'s group and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions either for the owner or owning\n"
    +"         group and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions either for the owner or file\'\'s group and others."
    }},
    {"0140",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the owner or file\'\'s group and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions either for the owner or owning\n"
    +"         group and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions either for the owner or file\'\'s group and others."
    }},
    {"0141",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for the file\'\'s group or owner and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions either for the file\'\'s group or\n"
    +"         the owner and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions either for the file\'\'s group or the owner and others."
    }},
    {"0142",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for the file\'\'s group or owner and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions either for the file\'\'s group or\n"
    +"         the owner and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions either for the file\'\'s group or the owner and others."
    }},
    {"0143",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for the file\'\'s group or owner and others on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions either for the file\'\'s group or\n"
    +"         the owner and others on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions either for the file\'\'s group or the owner and others."
    }},
    {"0144",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have read permissions for others or the owner and file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the read permissions either for others or the owner\n"
    +"         and file\'\'s group on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the read\n"
    +"         permissions either for others or the owner and file\'\'s group."
    }},
    {"0145",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have write permissions for others or the owner and file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the write permissions either for others or the owner\n"
    +"         and file\'\'s group on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the write\n"
    +"         permissions either for others or the owner and file\'\'s group."
    }},
    {"0146",
    new String[]{
    "Path \"{0}\" with permissions \"{1}\" does not have execute permissions for others or the owner and file\'\'s group on node \"{2}\".",
    "*Cause: A check for file system attributes found that the indicated path\n"
    +"         did not have the execute permissions either for others or the owner\n"
    +"         and file\'\'s group on the indicated node.",
    "*Action: Change the permissions of the indicated path to grant the execute\n"
    +"         permissions either for others or the owner and file\'\'s group."
    }},
    {"0147",
    new String[]{
    "Set group ID bit is not set for file \"{0}\" on node \"{1}\".",
    "*Cause: The set group ID bit was not set for the identified file on the\n"
    +"         indicated node.",
    "*Action: Log in as the root user and set the set group ID bit for the\n"
    +"         identified file using command \'\'chmod g+s < file>\'\'."
    }},
    {"0148",
    new String[]{
    "Set group ID bit is set for file \"{0}\" on node \"{1}\".",
    "*Cause: The set group ID bit was set for the identified file on the\n"
    +"         indicated node.",
    "*Action: Log in as the root user and remove the set group ID bit for the\n"
    +"         identified file using command \'\'chmod g-s < file>\'\'."
    }},
    {"0149",
    new String[]{
    "Set user ID bit is set for file \"{0}\" on node \"{1}\".",
    "*Cause: The set user ID bit was set for the identified file on the\n"
    +"         indicated node.",
    "*Action: Log in as the root user and remove the set user ID bit for the\n"
    +"         identified file using command \'\'chmod -s < file>\'\'."
    }},
    {"0150",
    new String[]{
    "failure to open file \"{0}\" to read on node \"{1}\". Operation failed with error \"{2}\"",
    "*Cause: An attempt to read the specified file failed on the indicated\n"
    +"         node because of the indicated error.",
    "*Action: Ensure that the file exists at the indicated path and the user\n"
    +"         running diagnostics operations has read permissions on the indicated\n"
    +"         file."
    }},
    {"0155",
    new String[]{
    "Diagnostics operations are already in progress on node \"{0}\". Wait for \"{1}\" seconds for the results to be made available under \"{2}\" directory.",
    "*Cause:",
    "*Action:"
    }},
    {"0156",
    new String[]{
    "Diagnosing file and directory permissions.",
    "*Cause:",
    "*Action:"
    }},
    {"0157",
    new String[]{
    "File and directory permissions diagnosis complete.",
    "*Cause:",
    "*Action:"
    }},
    {"0158",
    new String[]{
    "User ID \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The specified user ID did not exist on the specified node.",
    "*Action: Create the user with specified ID on the specified node."
    }},
    {"0159",
    new String[]{
    "Group ID \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The specified group ID did not exist on the specified node.",
    "*Action: Create the group with specified group ID on the specified node."
    }},
    {"0160",
    new String[]{
    "Constraints are not defined for path \"{0}\"",
    "*Cause:",
    "*Action:"
    }},
    {"0161",
    new String[]{
    "File \"{0}\" is not expected on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated file already existed on the indicated node.",
    "*Action: Ensure that the indicated file does not exist."
    }},
    {"0162",
    new String[]{
    "Directory \"{0}\" is not expected on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated directory already existed on the indicated node.",
    "*Action: Ensure that the indicated directory does not exist."
    }},
    {"0163",
    new String[]{
    "Link \"{0}\" is not expected on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated file system link already existed on the indicated node.",
    "*Action: Ensure that the indicated file system link does not exist."
    }},
    {"0164",
    new String[]{
    "Diagnosing network configuration.",
    "*Cause:",
    "*Action:"
    }},
    {"0165",
    new String[]{
    "Network diagnosis complete.",
    "*Cause:",
    "*Action:"
    }},
    {"0166",
    new String[]{
    "Diagnosing operating system configuration.",
    "*Cause:",
    "*Action:"
    }},
    {"0167",
    new String[]{
    "Operating system diagnosis complete.",
    "*Cause:",
    "*Action:"
    }},
    {"0168",
    new String[]{
    "Path \"{0}\"",
    "*Cause:",
    "*Action:"
    }},
    {"0180",
    new String[]{
    "Path \"{0}\" is not a file on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated path was not a file but a directory on the identified node.",
    "*Action: Ensure that the indicated path exists as file on the\n"
    +"         identified node."
    }},
    {"0181",
    new String[]{
    "Path \"{0}\" is not a directory on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated path was not a directory on the indicated node.",
    "*Action: Ensure that the indicated path exists as directory on the\n"
    +"         identified node."
    }},
    {"0182",
    new String[]{
    "Path \"{0}\" is not a link on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated path was not a file system link on the identified node.",
    "*Action: Ensure that the indicated path exists as file system link on the\n"
    +"         identified node."
    }},
    {"0183",
    new String[]{
    "Path \"{0}\" is not expected to be owned by user \"{1}\" on node \"{2}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated path was incorrectly owned by the indicated user\n"
    +"         on the identified node.",
    "*Action: Ensure that the indicated path is not owned by the indicated user\n"
    +"         on the identified node."
    }},
    {"0184",
    new String[]{
    "Path \"{0}\" is not expected to be owned by group \"{1}\" on node \"{2}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated path was incorrectly owned by the indicated group\n"
    +"         on the identified node.",
    "*Action: Ensure that the indicated path is not owned by the indicated group\n"
    +"         on the identified node."
    }},
    {"0185",
    new String[]{
    "Path \"{0}\" does not allow execution on node \"{1}\".",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated path did not allow execution of any executable\n"
    +"         on the identified node.",
    "*Action: Ensure that the indicated path does not have security settings\n"
    +"         restricting the execution of binaries on the identified node.\n"
    +"         Security enforced restrictions or Access Control Lists configuration\n"
    +"         limits the ability to execute binaries from the file system\n"
    +"         location. Examine the accompanying messages for details on the\n"
    +"         cause of the failure."
    }},
    {"0500",
    new String[]{
    "Server categories \"{0}\" exist with a leaf role.",
    "*Cause: Indicated server categories were found to be configured with a leaf role.\n"
    +"         An attribute setting of \'\'ACTIVE_CSS_ROLE=leaf\'\' was found for each of these\n"
    +"         server categories. Nodes with CSS role of leaf are not supported in Oracle\n"
    +"         Clusterware 19c onward.",
    "*Action: Modify each of the indicated server categories to have an attribute setting of\n"
    +"         \'\'ACTIVE_CSS_ROLE=hub\'\'.  Otherwise, delete the indicated server categories\n"
    +"         after performing one of the following two corrective actions for each of the\n"
    +"         server pools which uses any of the indicated server categories: (1) Delete that\n"
    +"         server category from its SERVER_CATEGORY attribute, if multiple categories are\n"
    +"         indicated.  Otherwise, delete the server pool. (2) Modify the SERVER_CATEGORY\n"
    +"         of the server pool to replace the indicated server category with a server\n"
    +"         category that is not configured with a leaf role."
    }},
    {"0501",
    new String[]{
    "ASM filter driver discovery diskstring \"{0}\" is invalid.",
    "*Cause: Cluster Verification Utility check found that the indicated ASM\n"
    +"         filter driver discovery diskstring contains path names that are\n"
    +"         invalid OS path names.",
    "*Action: Use the command \'\'asmcmd afd_dsget\'\' to get the current discovery\n"
    +"         string. Ensure that the discovery string is set correctly to the\n"
    +"         path names that the OS accepts using the command \'\'asmcmd afd_dsset\n"
    +"         <afd_diskstring>\'\' and retry the operation."
    }},
    {"0510",
    new String[]{
    "IPC protocol used by ASM instances is inconsistent across the cluster nodes. ASM instances use the \"{0}\" protocol on nodes \"{1}\" and \"{2}\" protocol on nodes \"{3}\".",
    "*Cause: Cluster Verification Utility (CVU) found that IPC protocol used by\n"
    +"         ASM instances was not consistent across the cluster nodes.",
    "*Action: Ensure that ASM instances use the same protocol on all the cluster\n"
    +"         nodes for IPC communication. Run the command \'\'make -f\n"
    +"         $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_rds ioracle\'\' to change the\n"
    +"         protocol to \'\'rds\'\' or command \'\'make -f\n"
    +"         $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_g ioracle\'\' to change the\n"
    +"         protocol to \'\'udp\'\' on the applicable nodes to make the IPC protocol\n"
    +"         consistent across the cluster nodes. Refer to MOS note 2345406.1\n"
    +"         for more details."
    }},
    {"0512",
    new String[]{
    "ASM instances use the IPC protocol \'\'UDP\'\' for IPC on nodes \"{0}\".",
    "*Cause: The Cluster Verification Utility (CVU) found that the Inter-process\n"
    +"         Communication (IPC) protocol used by ASM instances was not Reliable\n"
    +"         Datagram Sockets (RDS) on the indicated nodes. The User Datagram\n"
    +"         Protocol (UDP) linked Oracle binary upgrade failed on Oracle\n"
    +"         Exadata environments.",
    "*Action: Ensure that the ASM instances use the RDS protocol for IPC\n"
    +"         on the indicated nodes by running the command\n"
    +"         \'\'make -f $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_rds ioracle\'\'.\n"
    +"         Refer to MOS note 2345406.1 for more details."
    }},
    {"0513",
    new String[]{
    "ASM instances use the IPC protocol \'\'RDS\'\' for IPC on nodes \"{0}\".",
    "*Cause: The Cluster Verification Utility (CVU) found that the Inter-process\n"
    +"         Communication (IPC) protocol used by ASM instances was not User\n"
    +"         Datagram Protocol (UDP) on the indicated nodes. The Reliable\n"
    +"         Datagram Sockets (RDS) linked Oracle binary upgrade failed on\n"
    +"         non-Oracle Exadata environments.",
    "*Action: Ensure that the ASM instances use the UDP protocol for IPC\n"
    +"         on the indicated nodes by running the command\n"
    +"         \'\'make -f $ORACLE_HOME/rdbms/lib/ins_rdbms.mk ipc_g\'\'."
    }},
    {"0602",
    new String[]{
    "failed to set up passwordless SSH connectivity on nodes \"{0}\"",
    "*Cause: An operation to perform passwordless SSH connectivity setup failed.\n"
    +"         The accompanying message provides detailed failure information.",
    "*Action: Examine the accompanying error messages, resolve the problems\n"
    +"         indicated there, and then retry the operation. If the accompanying\n"
    +"         error messages suggest issues with invalidity or incompatibility\n"
    +"         of public or private keys, then refer to the Oracle Clusterware\n"
    +"         documentation to configure SSH manually on the cluster nodes."
    }},
    {"0612",
    new String[]{
    "GIMR is not online.",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         Grid Infrastructure Management Repository (GIMR) was not\n"
    +"         online.",
    "*Action: Ensure that the GIMR is enabled and running for the Oracle\n"
    +"         Clusterware upgrade operation to succeed and retry the\n"
    +"         operation."
    }},
    {"0516",
    new String[]{
    "failed to retrieve CVU remote execution framework version from node \"{1}\" during an attempt to setup remote execution framework directory \"{0}\"",
    "*Cause: An operation requiring remote execution could not complete because\n"
    +"         the attempt to retrieve CVU remote execution framework version\n"
    +"         failed. The accompanying message provides detailed failure\n"
    +"         information.",
    "*Action: Ensure that the user executing the checks has sufficient\n"
    +"         permissions to execute an executable under the indicated directory.\n"
    +"         Refer to the accompanying error messages for execution failure\n"
    +"         information, resolve the issues and retry the operation."
    }},
    {"0517",
    new String[]{
    " ...",
    "*Cause:",
    "*Action:"
    }},
    {"0518",
    new String[]{
    "Performing following verification checks ...",
    "*Cause:",
    "*Action:"
    }},
    {"0519",
    new String[]{
    "complete",
    "*Cause:",
    "*Action:"
    }},
    {"0520",
    new String[]{
    "failed to generate HTML report",
    "*Cause: Error occurred while generating the requested HTML report for the\n"
    +"         Cluster Verification Utility operation.",
    "*Action: Examine the accompanying error message for details, resolve issues\n"
    +"         identified and retry the operation."
    }},
    {"0521",
    new String[]{
    "OS kernel parameter \"{0}\" does not have expected current value on node \"{1}\" [Expected = \"{2}\" ; Current = \"{3}\";].",
    "*Cause: The Cluster Verification Utility (CVU) found that the current value\n"
    +"         for an OS kernel parameter did not match the expected value.",
    "*Action: Modify the indicated kernel parameter current value to match the\n"
    +"         required value."
    }},
    {"0550",
    new String[]{
    "If the Grid Infrastructure Management Repository was selected to be configured during Oracle Clusterware installation then it must be configured once the Oracle Clusterware is successfully configured.",
    "*Cause:",
    "*Action:"
    }},
    {"0551",
    new String[]{
    "Grid Infrastructure Management Repository is configured.",
    "*Cause:",
    "*Action:"
    }},
    {"0052",
    new String[]{
    "Checks whether the Grid Infrastructure Management Repository if selected by user during Oracle Clusterware installation is configured after the installation.",
    "*Cause:",
    "*Action:"
    }},
    {"0553",
    new String[]{
    "Grid Infrastructure Management Repository check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"0554",
    new String[]{
    " Grid Infrastructure Management Repository is not yet installed and configured on this cluster.",
    "*Cause: Grid Infrastructure Management Repository was selected during\n"
    +"         Install, however it was not found to be installed or configured.",
    "*Action: Ensure that the Grid Infrastructure Management Repository is\n"
    +"         installed and configured for this cluster."
    }},
    {"0555",
    new String[]{
    "Error encountered while trying to determine whether the Grid Infrastructure Management Repository is configured for the CRS home \"{0}\".",
    "*Cause: The current configuration status of Grid Infrastructure Management\n"
    +"         Repository for the indicated CRS home was not determined.",
    "*Action: Ensure that the Grid Infrastructure Management Repository is\n"
    +"         installed and configured for the indicated CRS home.\n"
    +"         Examine the accompanying error message, resolve the problems\n"
    +"         indicated there, and then retry the operation."
    }},
    {"0556",
    new String[]{
    "The command executed is not compatible with the configured home \"{0}\". Run command from the location \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"0558",
    new String[]{
    "TCP connectivity failed for the SCAN listeners on cluster \"{0}\" with SCAN name \"{1}\" on node \"{2}\".",
    "*Cause: Cluster Verification Utility (CVU) found that connection to SCAN\n"
    +"         listeners of shared SCAN client failed from the indicated node.",
    "*Action: Ensure that SCAN listeners on the indicated shared SCAN server\n"
    +"         cluster are running. Also, examine the accompanying messages for\n"
    +"         more details on the cause of failure."
    }},
    {"0559",
    new String[]{
    "ORAchk checks",
    "*Cause:",
    "*Action:"
    }},
    {"0560",
    new String[]{
    "This task runs ORAchk checks.",
    "*Cause:",
    "*Action:"
    }},
    {"0561",
    new String[]{
    "EXAchk checks",
    "*Cause:",
    "*Action:"
    }},
    {"0562",
    new String[]{
    "This task runs EXAchk checks.",
    "*Cause:",
    "*Action:"
    }},
    {"0600",
    new String[]{
    "Exascale files \"{0}\" are not accessible on node \"{1}\".",
    "*Cause: The indicated Exascale paths were found to be not accessible on\n"
    +"         the indicated node.",
    "*Action: Ensure that the indicated Exascale vault and files are present and\n"
    +"         accessible on the indicated node and retry the operation."
    }},
    {"0611",
    new String[]{
    "IP addresses \"{0}\" of network interfaces \"{1}\" on the node \"{2}\" conflicted with High Availability IP (HAIP) usage.",
    "*Cause: The Cluster Verification Utility (CVU) determined that the\n"
    +"         indicated network interfaces had IP addresses in the range\n"
    +"         169.254.0.0/19 with netmask 255.255.224.0, the range used\n"
    +"         by HAIP which can create routing conflicts.",
    "*Action: Ensure that there are no IP addresses in the range 169.254.0.0/19\n"
    +"         on any network interfaces."
    }},
    {"0660",
    new String[]{
    "Oracle Virtual Machine (OVM) resource",
    "*Cause:",
    "*Action:"
    }},
    {"0661",
    new String[]{
    "Verifies the Oracle Virtual Machine (OVM) resources",
    "*Cause:",
    "*Action:"
    }},
    {"0662",
    new String[]{
    "VM resources exist which are registered with Oracle Virtual Machine Manager (OVMM)",
    "*Cause: Cluster Verification Utility (CVU) determined that there were\n"
    +"         Oracle Virtual Machine resources registered which were no longer\n"
    +"         supported.",
    "*Action: Remove all the Oracle Virtual Machine resources of type\n"
    +"         \'ora.vm.type\' with the command \'srvctl remove vm\' and retry\n"
    +"         the upgrade. Run \'srvctl config vm\' command to find all the\n"
    +"         configured Virtual Machine (VM) resources."
    }},
    {"0663",
    new String[]{
    "Oracle Clusterware software patch level \"{0}\" value in Oracle Cluster Registry (OCR) does not match the value \"{1}\" in Oracle Local Registry (OLR) on node \"{2}\".",
    "*Cause: The Cluster Verification Utility (CVU) found that the indicated\n"
    +"         Oracle Clusterware software patch level values in OCR and OLR\n"
    +"         did not match. The patching operation was either in progress or\n"
    +"         not complete on the indicated node.",
    "*Action: Complete the patching operation to ensure the consistency of\n"
    +"         Oracle Clusterware software patch level and retry the\n"
    +"         operation."
    }},
    {"0664",
    new String[]{
    "Oracle Clusterware active patch level \"{0}\" does not match release patch level \"{1}\" on node \"{2}\".",
    "*Cause: The Cluster Verification Utility (CVU) found that the indicated\n"
    +"         Oracle Clusterware active patch level did not match the indicated\n"
    +"         release patch level on the indicated node. The patching operation\n"
    +"         was either in progress or not complete on the indicated node",
    "*Action: Complete the patching operation to ensure the consistency of\n"
    +"         Oracle Clusterware release patch level and retry the operation."
    }},
    {"0665",
    new String[]{
    "Oracle Clusterware upgrade state is not NORMAL. [Found = \"{0}\"]",
    "*Cause: The Cluster Verification Utility (CVU) pre-check found that\n"
    +"         Oracle Clusterware was in the middle of an upgrade with the\n"
    +"         indicated state.",
    "*Action: Use the command \'\'crsctl query crs activeversion -f\'\' to check the\n"
    +"         upgrade state of the cluster. If the cluster is not intended to\n"
    +"         be in the middle of an upgrade, then complete the operation to\n"
    +"         ensure that the cluster is in NORMAL state and retry the operation."
    }},
    {"0666",
    new String[]{
    "No swap devices configured on node \"{0}\"",
    "*Cause: The Cluster Verification Utility (CVU) determined that\n"
    +"         swap devices were not configured on the indicated node.",
    "*Action: Ensure that swap devices configured on the indicated node\n"
    +"         to get the swap space information."
    }},
    {"0667",
    new String[]{
    "SPFILE \"{0}\" and SPFILE backup \"{1}\" for ASM are on the same Oracle ASM disk group.",
    "*Cause: The Cluster Verification Utility (CVU) check found that the\n"
    +"         indicated ASM SPFILE backup file was on the same Oracle ASM\n"
    +"         disk group as the SPFILE.",
    "*Action: Ensure that the ASM SPFILE backup is on a different\n"
    +"         Oracle ASM disk group than the SPFILE."
    }},
    {"0668",
    new String[]{
    "Version consistency check failed for OPatch utility of the software home \"{0}\".",
    "*Cause: The Cluster Verification Utility (CVU) check found that the\n"
    +"         version of OPatch utility was not consistent across the cluster.",
    "*Action: Refer to accompanying messages for node-wise information of OPatch\n"
    +"         utility version. Ensure that the OPatch utility version is\n"
    +"         consistent across the cluster."
    }},
    {"0669",
    new String[]{
    "OPatch version on nodes \"{0}\" is \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"0670",
    new String[]{
    "OPatch utility version consistency",
    "*Cause:",
    "*Action:"
    }},
    {"0671",
    new String[]{
    "checks the consistency of OPatch utility version across the cluster",
    "*Cause:",
    "*Action:"
    }},
    {"0672",
    new String[]{
    "Software Patch Level(OCR)",
    "*Cause:",
    "*Action:"
    }},
    {"0673",
    new String[]{
    "Software Patch Level(OLR)",
    "*Cause:",
    "*Action:"
    }},
    {"0674",
    new String[]{
    "Release Patch Level",
    "*Cause:",
    "*Action:"
    }},
    {"0675",
    new String[]{
    "Oracle Clusterware active patch level is \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"0676",
    new String[]{
    "The state of the Oracle ASM cluster is not as expected to allow patch operation. [Expected = \"{0}\" ; Found = \"{1}\"]",
    "*Cause: The Cluster Verification Utility (CVU) pre-check found that\n"
    +"         Oracle ASM cluster was in the middle of some other operation\n"
    +"         with the indicated state. A patch application could not be\n"
    +"         performed in the indicated state.",
    "*Action: Use the command \'\'asmcmd showclusterstate\'\' to check the state\n"
    +"         of the cluster. Complete the Oracle ASM operation with the\n"
    +"         indicated state to ensure that Oracle ASM cluster is in\n"
    +"         NORMAL state and retry the operation."
    }},
    {"0680",
    new String[]{
    "The socket send buffer size could not be set to the value of \"{0}\" bytes on the container node \"{1}\", maximum allowed send buffer size on this container node is \"{2}\" bytes.",
    "*Cause: The Cluster Verification Utility (CVU) pre-check found that the\n"
    +"         socket send buffer size could not be set to the indicated value\n"
    +"         on the identified container node.",
    "*Action: The container node may not control the value in its namespace and\n"
    +"         hence the required send buffer size may be configured by setting the\n"
    +"         wmem_max kernel parameter from the Linux host of the container."
    }},
    {"0681",
    new String[]{
    "The socket send buffer default size is not set to the minimum expected value on the container node \"{0}\". [Expected = \"{1}\" bytes ; Found = \"{2}\" bytes]",
    "*Cause: The Cluster Verification Utility (CVU) pre-check found that the\n"
    +"         default value of socket send buffer size was not be set to the\n"
    +"         indicated minimum expected value on the identified container node.",
    "*Action: The container node may not control the value in its namespace and\n"
    +"         hence the required send buffer size may be configured by setting the\n"
    +"         wmem_default kernel parameter from the Linux host of the container."
    }},
    {"0682",
    new String[]{
    "The socket receive buffer size could not be set to the value of \"{0}\" bytes on the container node \"{1}\", maximum allowed send buffer size on this container node is \"{2}\" bytes.",
    "*Cause: The Cluster Verification Utility (CVU) pre-check found that the\n"
    +"         socket receive buffer size could not be set to the indicated value\n"
    +"         on the identified container node.",
    "*Action: The container node may not control the value in its namespace and\n"
    +"         hence the required send buffer size may be configured by setting the\n"
    +"         rmem_max kernel parameter from the Linux host of the container."
    }},
    {"0683",
    new String[]{
    "The socket receive buffer default size is not set to the minimum expected value on the container node \"{0}\". [Expected = \"{1}\" bytes ; Found = \"{2}\" bytes]",
    "*Cause: The Cluster Verification Utility (CVU) pre-check found that the\n"
    +"         default value of socket receive buffer size was not be set to the\n"
    +"         indicated minimum expected value on the identified container node.",
    "*Action: The container node may not control the value in its namespace and\n"
    +"         hence the required send buffer size may be configured by setting the\n"
    +"         rmem_default kernel parameter from the Linux host of the container."
    }},
    {"990",
    new String[]{
    "Refer to My Oracle Support notes \"{0}\" for more details regarding this verification check.",
    "*Cause:",
    "*Action:"
    }},
    {"991",
    new String[]{
    "Refer to My Oracle Support notes \"{0}\" for more details regarding errors \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"995",
    new String[]{
    "Initializing ...",
    "*Cause:",
    "*Action:"
    }},
    {"997",
    new String[]{
    "Some of the verification checks will be skipped due to unavailability of required software in the specified destination CRS home path \"{0}\".",
    "*Cause: The Cluster Verification Utility (CVU) check found that the\n"
    +"         indicated destination CRS home location was either an empty\n"
    +"         directory or did not contain all of the required software bits.",
    "*Action: Ensure that the specified destination CRS home directory is complete\n"
    +"         and is an up-to-date copy of the targeted version of CRS home."
    }},
    {"998",
    new String[]{
    "Selected trace location \"{0}\" does not meet the minimum requirement.",
    "*Cause: The Cluster Verification Utility (CVU) check found that the\n"
    +"         indicated trace location did not meet the minimum prerequisites.",
    "*Action: Examine the accompanying error messages for more details.\n"
    +"         An alternate trace location may be selected by setting an\n"
    +"         environment variable CV_TRACELOC to any writable directory with\n"
    +"         sufficient free space."
    }},
    {"999",
    new String[]{
    "This standalone version of CVU is \"{0}\" days old. The latest release of standalone CVU can be obtained from the Oracle support site. Refer to MOS note 2731675.1 for more details.",
    "*Cause:",
    "*Action:"
    }},
    {"1000",
    new String[]{
    "This software is \"{0}\" days old. It is a best practice to update the CRS home by downloading and applying the latest release update. Refer to MOS note 2731675.1 for more details.",
    "*Cause:",
    "*Action:"
    }},
    {"1001",
    new String[]{
    "Failed to update the current clock source using command \"{0}\" on node \"{1}\". Detailed error: {2}",
    "*Cause: An attempt to update the current clock source with the indicated\n"
    +"         command failed on the indicated node.",
    "*Action: Examine the accompanying error messages for details and also ensure\n"
    +"         that the command executable exists at the identified path and the\n"
    +"         privilege delegation method used to run this command is run with\n"
    +"         correct credentials."
    }},
    {"1700",
    new String[]{
    "The ORAchk command \"{0}\" does not exist or is not executable.",
    "*Cause: The ORAchk checks could not be run because the indicated command\n"
    +"         was not found in the ORAchk location, which is given by the\n"
    +"         CVU variable or environment variable CV_ORACHK_HOME or found\n"
    +"         from the AHF installation.",
    "*Action: Ensure that CV_ORACHK_HOME names the directory that holds the\n"
    +"         orachk command of the AHF installation, or unset it."
    }},
    {"1701",
    new String[]{
    "The ORAchk command \"{0}\" failed with exit status {1}. Error output: {2}",
    "*Cause: The indicated ORAchk command did not complete successfully.",
    "*Action: Examine the accompanying error output, correct the problem and\n"
    +"         retry."
    }},
    {"1702",
    new String[]{
    "Recommendation: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"1350",
    new String[]{
    "The prerequisite XML file \"{0}\" is not well-formed: {1}",
    "*Cause: The indicated file could not be parsed as XML.",
    "*Action: Correct the XML syntax of the file."
    }},
    {"1351",
    new String[]{
    "Failed to read the prerequisite XML file \"{0}\": {1}",
    "*Cause: The indicated file could not be read.",
    "*Action: Ensure that the file exists and is readable."
    }},
    {"1352",
    new String[]{
    "The attribute \"{0}\" of element \"{1}\" is missing in the prerequisite XML file \"{2}\".",
    "*Cause: A required attribute of the indicated element was missing or empty.",
    "*Action: Add the attribute to the element in the file."
    }},
    {"1353",
    new String[]{
    "Unknown element \"{0}\" under element \"{1}\" in the prerequisite XML file \"{2}\".",
    "*Cause: The indicated element is not allowed at its place in the file.",
    "*Action: Correct or remove the element."
    }},
    {"1354",
    new String[]{
    "The element \"{0}\" of the prerequisite XML file \"{1}\" has neither attribute \"{2}\" nor attribute \"{3}\".",
    "*Cause: The indicated element needs one of the indicated attributes.",
    "*Action: Add one of the indicated attributes to the element."
    }},
    {"1355",
    new String[]{
    "The element \"{0}\" of the prerequisite XML file \"{1}\" does not give a valid range.",
    "*Cause: A range needs either VALUE, or a lower bound (ATLEAST or GREATER_THAN) and/or an upper bound\n"
    +"         (ATMOST or LESS_THAN), one of each kind at most.",
    "*Action: Correct the range attributes of the element."
    }},
    {"1356",
    new String[]{
    "The protocol \"{0}\" or network \"{1}\" of port \"{2}\" in the prerequisite XML file \"{3}\" is not valid.",
    "*Cause: The protocol must be TCP or UDP and the network ALL, PUBLIC, PRIVATE or ASM.",
    "*Action: Correct the port element in the file."
    }},
    {"1650",
    new String[]{
    "The diagnostics found no problems on node \"{0}\". The report is available at \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"1651",
    new String[]{
    "The diagnostics found problems on node \"{0}\". The report is available at \"{1}\".",
    "*Cause: The diagnostics operations found problems on the indicated node,\n"
    +"         such as files of the Oracle Clusterware home whose owner, group or\n"
    +"         permissions differ from its software configuration. Each problem\n"
    +"         is reported as an error in the indicated report.",
    "*Action: Examine the errors in the indicated report, correct the problems\n"
    +"         and run the diagnostics again."
    }},
    { "99999",
    new String[]{
    "Dummy message",
    "Cause",
    "Action"
    }}
    };
}
