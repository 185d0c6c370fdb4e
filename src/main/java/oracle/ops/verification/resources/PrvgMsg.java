/*
 * Supplies the fallback English texts for the verification messages, keyed by message ID strings
 * such as "0100" or "14470". Each key maps to a three-element String array: the message text, a
 * "*Cause:" text and a "*Action:" text. The array is built once as a static table, and getContents
 * hands it to ListResourceBundle, which loads it into a map on the first lookup. Lookups must go
 * through getObject or getStringArray, because the values are arrays. Informational, heading and
 * progress messages leave the cause and action as the bare "*Cause:" and "*Action:" labels.
 */
package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * With no locale suffix in its name, this class is the base bundle that ResourceBundle.getBundle
 * falls back to when no locale-specific bundle exists. For example, a class PrvgMsg_fr in the same
 * package would be searched first for French, and keys missing there resolve here. Because every
 * value is a String[] and not a String, getString on this bundle throws ClassCastException;
 * callers use getStringArray(key) and read index 0 for the text, 1 for the cause and 2 for the
 * action.
 */
public class PrvgMsg extends ListResourceBundle implements PrvgMsgID
{
  /**
   * ListResourceBundle calls this method when it first needs its lookup map, and copies each
   * key/value pair into that map. A null key or value there raises NullPointerException, so every
   * entry must carry both. If a key appears twice, the later pair replaces the earlier one in the
   * map. The order of rows therefore has no effect on lookups. The ascending numeric order of the
   * table only helps a reader find an ID.
   */
  public Object[][] getContents( )
  { 
    // Returns the static table itself rather than a copy. Any change made to the returned rows is
    // visible to every caller that uses this array.
    return contents; 
  } 
  /**
   * Each row is {key, String[]{text, cause, action}}. Keys are matched as exact strings, so "0100"
   * is found but "100" is not, and the leading zeros count. The texts use {n} placeholders in the
   * java.text.MessageFormat style, and a doubled single quote such as ''chown'' prints as one
   * quote when formatted that way. The argument order is set by the index, not by position in the
   * text. For example, "1265" reads {1} before {0}, so formatting it with arguments ("node1",
   * "p123") yields: The operating system patch "p123" is not applied on node "node1". Inside the
   * cause and action strings, each "\n" followed by spaces continues the same paragraph on an
   * indented line.
   */
  private static final Object[][] contents = 
  { 
    {"0100",
    new String[]{
    "The diagnostics directory \"{0}\" does not exist or is not writable on node \"{1}\".",
    "*Cause: The diagnostics component could not create or write to the indicated\n"
    +"         directory on the indicated node.",
    "*Action: Ensure that the indicated directory exists and that the current user\n"
    +"         can write to it."
    }},
    {"0276",
    new String[]{
    "Cluster farm check",
    "*Cause:",
    "*Action:"
    }},
    {"0286",
    new String[]{
    "Reference data for release \"{0}\" is not available for operating system distribution \"{1}\". The reference data of \"{2}\" will be used.",
    "*Cause: The prerequisite reference data did not list the operating system\n"
    +"         distribution of this node, so the data of an earlier distribution of\n"
    +"         the same operating system was chosen.",
    "*Action: Ensure that the operating system distribution is certified for this\n"
    +"         release. If it is, the warning can be ignored."
    }},
    {"0299",
    new String[]{
    "The check \"{0}\" failed on the nodes \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"0310",
    new String[]{
    "The run level is one of \"{0}\" on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"0314",
    new String[]{
    "The operating system patch \"{0}\" is applied on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"0316",
    new String[]{
    "The kernel parameter \"{0}\" is set as required on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"0318",
    new String[]{
    "The package \"{0}\" is available on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"0366",
    new String[]{
    "Diagnostics",
    "*Cause:",
    "*Action:"
    }},
    {"0601",
    new String[]{
    "The version of the software being installed is lower than the active Oracle Clusterware version \"{0}\".",
    "*Cause: An upgrade was requested to a release that is older than the currently\n"
    +"         active Oracle Clusterware version.",
    "*Action: Use software of the same or a later release than the active Oracle\n"
    +"         Clusterware version for the upgrade."
    }},
    {"0710",
    new String[]{
    "A rolling upgrade was requested, but the Oracle Clusterware stack is not running on the local node.",
    "*Cause: A rolling upgrade requires the Oracle Clusterware stack to be running\n"
    +"         on the local node, and it was found not running.",
    "*Action: Start the Oracle Clusterware stack on the local node, or request a\n"
    +"         non-rolling upgrade."
    }},
    {"0711",
    new String[]{
    "Specify the list of nodes explicitly with the -n option.",
    "*Cause: The list of cluster nodes for the upgrade checks could not be\n"
    +"         discovered.",
    "*Action: Run the command again and provide the node list with the -n option."
    }},
    {"0712",
    new String[]{
    "The Oracle Clusterware stack is not running on the local node. It must be running for the requested upgrade.",
    "*Cause: The upgrade checks found that the Oracle Clusterware or Oracle Restart\n"
    +"         stack was not running on the local node.",
    "*Action: Start the Oracle Clusterware stack on the local node and run the\n"
    +"         check again."
    }},
    {"0713",
    new String[]{
    "The Oracle Clusterware stack is not running on the local node but is running on the nodes \"{0}\".",
    "*Cause: A non-rolling upgrade was being prepared because the stack was down on\n"
    +"         the local node, but the stack was still running on the indicated\n"
    +"         nodes.",
    "*Action: Either start the Oracle Clusterware stack on the local node for a\n"
    +"         rolling upgrade, or stop it on all of the indicated nodes for a\n"
    +"         non-rolling upgrade."
    }},
    {"0714",
    new String[]{
    "The Oracle Clusterware stack is not running on any node. The upgrade will be performed as a non-rolling upgrade.",
    "*Cause: The Oracle Clusterware stack was found to be down on all of the\n"
    +"         cluster nodes.",
    "*Action: No action is required if a non-rolling upgrade is intended. Otherwise\n"
    +"         start the stack and run the check again."
    }},
    {"1008",
    new String[]{
    "Failed to determine the cluster nodes on which ASM runs. Nodes being checked: \"{0}\".",
    "*Cause: The list of cluster nodes, or of the nodes running ASM, could not be\n"
    +"         obtained. The accompanying messages give details.",
    "*Action: Ensure that the Oracle Clusterware stack is running and correct the\n"
    +"         problems reported by the accompanying messages."
    }},
    {"1150",
    new String[]{
    "EZCONNECT Naming Method",
    "*Cause:",
    "*Action:"
    }},
    {"1151",
    new String[]{
    "This test checks that the easy connect (EZCONNECT) naming method is configured in sqlnet.ora for the database on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"1152",
    new String[]{
    "Checking that EZCONNECT is among the naming methods configured in sqlnet.ora...",
    "*Cause:",
    "*Action:"
    }},
    {"1153",
    new String[]{
    "EZCONNECT is not configured in the sqlnet.ora file under \"{0}\" on the following nodes:",
    "*Cause: The NAMES.DIRECTORY_PATH parameter of the sqlnet.ora file did not\n"
    +"         include the easy connect naming method on the nodes listed after this\n"
    +"         message.",
    "*Action: Add EZCONNECT to the NAMES.DIRECTORY_PATH parameter of the sqlnet.ora\n"
    +"         file on the listed nodes."
    }},
    {"1154",
    new String[]{
    "The NAMES.DIRECTORY_PATH parameter in the sqlnet.ora file under \"{0}\" on node \"{1}\" does not include EZCONNECT.",
    "*Cause: The list of naming methods configured in the indicated sqlnet.ora file\n"
    +"         did not include the easy connect naming method.",
    "*Action: Add EZCONNECT to the NAMES.DIRECTORY_PATH parameter of the indicated\n"
    +"         sqlnet.ora file."
    }},
    {"1155",
    new String[]{
    "Failed to retrieve the network configuration of the database. ",
    "*Cause: The Oracle home of the database could not be determined, or the\n"
    +"         sqlnet.ora file could not be copied from a node for examination.",
    "*Action: Ensure that the database is registered with Oracle Clusterware and\n"
    +"         that the sqlnet.ora file is readable on all nodes, then retry."
    }},
    {"1156",
    new String[]{
    "The EZCONNECT naming method check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"1157",
    new String[]{
    "The EZCONNECT naming method check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"1190",
    new String[]{
    "Checking that the ASM resource is registered with Oracle Clusterware...",
    "*Cause:",
    "*Action:"
    }},
    {"1191",
    new String[]{
    "The Oracle Clusterware stack is not running, so the resource information could not be obtained.",
    "*Cause: A query of the Oracle Clusterware resources failed or returned\n"
    +"         nothing, which indicates that the stack is not running.",
    "*Action: Start the Oracle Clusterware stack and run the check again."
    }},
    {"1192",
    new String[]{
    "The ASM resource is not registered with Oracle Clusterware of version \"{0}\".",
    "*Cause: Oracle Clusterware files were configured on ASM, but the ASM resource\n"
    +"         was not found among the Oracle Clusterware resources.",
    "*Action: Configure ASM as an Oracle Clusterware resource, for example with the\n"
    +"         command ''srvctl add asm'', and run the check again."
    }},
    {"1193",
    new String[]{
    "The ASM resource is registered with Oracle Clusterware.",
    "*Cause:",
    "*Action:"
    }},
    {"1196",
    new String[]{
    "The Oracle Clusterware configuration file \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The file in which Oracle Clusterware records the time zone of the node\n"
    +"         was not found on the indicated node.",
    "*Action: Ensure that Oracle Clusterware was configured correctly on the\n"
    +"         indicated node."
    }},
    {"1265",
    new String[]{
    "The operating system patch \"{1}\" is not applied on node \"{0}\".",
    "*Cause: The indicated operating system fix or a later one was not found\n"
    +"         installed on the indicated node.",
    "*Action: Apply the indicated operating system patch on the indicated node."
    }},
    {"1350",
    new String[]{
    "Daemon \"{0}\" not configured and not running",
    "*Cause:",
    "*Action:"
    }},
    {"1351",
    new String[]{
    "This test checks that the daemon \"{0}\" is neither configured nor running on the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"1352",
    new String[]{
    "Checking that daemon \"{0}\" is neither configured nor running...",
    "*Cause:",
    "*Action:"
    }},
    {"1353",
    new String[]{
    "Checking that daemon \"{0}\" is not configured...",
    "*Cause:",
    "*Action:"
    }},
    {"1354",
    new String[]{
    "Checking that daemon \"{0}\" is not running...",
    "*Cause:",
    "*Action:"
    }},
    {"1355",
    new String[]{
    "The daemon \"{0}\" is not configured on any node, as expected.",
    "*Cause:",
    "*Action:"
    }},
    {"1356",
    new String[]{
    "The daemon \"{0}\" is not running on any node, as expected.",
    "*Cause:",
    "*Action:"
    }},
    {"1357",
    new String[]{
    "The check that daemon \"{0}\" is not configured failed.",
    "*Cause: The indicated daemon was configured, or its configuration could not be\n"
    +"         determined, on one or more nodes.",
    "*Action: Remove the configuration of the indicated daemon from the nodes where\n"
    +"         it was found and run the check again."
    }},
    {"1358",
    new String[]{
    "The check that daemon \"{0}\" is not running failed.",
    "*Cause: The indicated daemon was running, or its status could not be\n"
    +"         determined, on one or more nodes.",
    "*Action: Stop the indicated daemon on the nodes where it was found running and\n"
    +"         run the check again."
    }},
    {"1359",
    new String[]{
    "The daemon \"{0}\" is configured on node \"{1}\", but it is not expected to be configured.",
    "*Cause: The indicated daemon, which conflicts with the software being\n"
    +"         installed or checked, was found configured on the indicated node.",
    "*Action: Remove the configuration of the indicated daemon from the indicated\n"
    +"         node, for example by deinstalling it or disabling its automatic\n"
    +"         start."
    }},
    {"1360",
    new String[]{
    "The daemon \"{0}\" is running on node \"{1}\", but it is not expected to run.",
    "*Cause: The indicated daemon, which conflicts with the software being\n"
    +"         installed or checked, was found running on the indicated node.",
    "*Action: Stop the indicated daemon on the indicated node and prevent it from\n"
    +"         starting again."
    }},
    {"1361",
    new String[]{
    "Failed to copy the file \"{0}\" from node \"{1}\" for examination.",
    "*Cause: The indicated network configuration file could not be copied from the\n"
    +"         indicated node to the local node.",
    "*Action: Ensure that the file is readable on the indicated node and that\n"
    +"         remote copy works between the nodes, then retry."
    }},
    {"1363",
    new String[]{
    "The authentication services entry \"{0}\" in file \"{1}\" on node \"{2}\" is not as expected. It must not include \"{3}\".",
    "*Cause: The SQLNET.AUTHENTICATION_SERVICES entry in the indicated file did not\n"
    +"         allow the authentication method that ASM needs or included one of the\n"
    +"         indicated methods.",
    "*Action: Correct the SQLNET.AUTHENTICATION_SERVICES entry in the indicated\n"
    +"         file on the indicated node."
    }},
    {"1400",
    new String[]{
    "Software home: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"1401",
    new String[]{
    "This test checks the owner, group and permissions of the files installed in the Oracle home \"{0}\" across the nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"1600",
    new String[]{
    "No network is classified for ASM use in the interconnect list.",
    "*Cause: An ASM configuration that needs an ASM network was requested, but none\n"
    +"         of the specified network interfaces was classified for ASM use.",
    "*Action: Classify at least one network interface for ASM use and run the check\n"
    +"         again."
    }},
    {"1601",
    new String[]{
    "No ASM network is configured in the cluster.",
    "*Cause: The cluster network configuration did not contain any network\n"
    +"         classified for ASM use, which the ASM configuration of this cluster\n"
    +"         needs.",
    "*Action: Use the command ''oifcfg setif'' to classify a network for ASM use."
    }},
    {"1602",
    new String[]{
    "Checking the ASM client credentials file \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"1603",
    new String[]{
    "Checking the ASM client credentials \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"1604",
    new String[]{
    "The ASM client credentials file \"{0}\" could not be used to access the ASM disks.",
    "*Cause: An attempt to discover the ASM disks with the indicated credentials\n"
    +"         file failed. The accompanying messages give details.",
    "*Action: Ensure that the indicated file was created on the storage server\n"
    +"         cluster for this client cluster and that the file is readable, then\n"
    +"         retry."
    }},
    {"1605",
    new String[]{
    "The ASM client credentials of this cluster could not be used to access the ASM disks.",
    "*Cause: An attempt to discover the ASM disks with the configured client\n"
    +"         credentials failed. The accompanying messages give details.",
    "*Action: Ensure that the ASM client credentials of this cluster are valid for\n"
    +"         the storage server cluster, then retry."
    }},
    {"1606",
    new String[]{
    "Checking the connectivity of the ASM networks...",
    "*Cause:",
    "*Action:"
    }},
    {"1607",
    new String[]{
    "The connectivity check of the ASM networks passed.",
    "*Cause:",
    "*Action:"
    }},
    {"1608",
    new String[]{
    "The connectivity check of the ASM networks failed.",
    "*Cause: Nodes could not reach each other over one or more networks classified\n"
    +"         for ASM use. The preceding messages give details.",
    "*Action: Correct the network configuration reported by the preceding messages\n"
    +"         and run the check again."
    }},
    {"1609",
    new String[]{
    "The ASM client credentials file \"{0}\" is valid.",
    "*Cause:",
    "*Action:"
    }},
    {"1610",
    new String[]{
    "The ASM client credentials of this cluster are valid.",
    "*Cause:",
    "*Action:"
    }},
    {"1611",
    new String[]{
    "No network is classified for ASM use in the interconnect list.",
    "*Cause: An ASM configuration that needs an ASM network was requested, but none\n"
    +"         of the networks given with the -networks option was classified as an\n"
    +"         ASM network.",
    "*Action: Classify at least one network as an ASM network with the -networks\n"
    +"         option and run the check again."
    }},
    {"1612",
    new String[]{
    "Failed to obtain the list of ASM disk groups.",
    "*Cause: The list of disk groups could not be retrieved from ASM. The\n"
    +"         accompanying messages give details.",
    "*Action: Ensure that ASM is running and that the current user can connect to\n"
    +"         it, then retry."
    }},
    {"2027",
    new String[]{
    "The owner of file \"{0}\" is not the same on the nodes \"{2}\". Owners found: {1}",
    "*Cause: The indicated file was owned by different users on different nodes.",
    "*Action: Make the owner of the indicated file the same on all nodes."
    }},
    {"2028",
    new String[]{
    "The group of file \"{0}\" is not the same on all nodes. Groups found: {1}",
    "*Cause: The indicated file belonged to different groups on different nodes.",
    "*Action: Make the group of the indicated file the same on all nodes."
    }},
    {"2029",
    new String[]{
    "The permissions of file \"{0}\" are not the same on all nodes. Permissions found: {1}",
    "*Cause: The indicated file had different permissions on different nodes.",
    "*Action: Make the permissions of the indicated file the same on all nodes."
    }},
    {"2030",
    new String[]{
    "Failed to obtain the attributes of file \"{0}\" on node \"{1}\".",
    "*Cause: The owner, group and permissions of the indicated file could not be\n"
    +"         read on the indicated node.",
    "*Action: Ensure that the indicated file exists and is accessible on the\n"
    +"         indicated node, then retry."
    }},
    {"2031",
    new String[]{
    "The owner of file \"{0}\" on node \"{1}\" is not as expected. Expected: \"{2}\", found: \"{3}\".",
    "*Cause: The indicated file was owned by a user other than the expected one.",
    "*Action: Change the owner of the indicated file to the expected user, for\n"
    +"         example with the command ''chown''."
    }},
    {"2032",
    new String[]{
    "The group of file \"{0}\" on node \"{1}\" is not as expected. Expected: \"{2}\", found: \"{3}\".",
    "*Cause: The indicated file belonged to a group other than the expected one.",
    "*Action: Change the group of the indicated file to the expected group, for\n"
    +"         example with the command ''chgrp''."
    }},
    {"2033",
    new String[]{
    "The permissions of file \"{0}\" on node \"{1}\" are not as expected. Expected: \"{2}\", found: \"{3}\".",
    "*Cause: The octal permissions of the indicated file differed from the expected\n"
    +"         permissions.",
    "*Action: Change the permissions of the indicated file to the expected value,\n"
    +"         for example with the command ''chmod''."
    }},
    {"2037",
    new String[]{
    "The Oracle Local Registry configuration file \"{0}\" exists on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"2039",
    new String[]{
    "The owner, group and permissions of file \"{0}\" are as expected on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"2041",
    new String[]{
    "The Oracle Local Registry configuration registry key exists on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"2042",
    new String[]{
    "Failed to determine the location of the Oracle Local Registry on node \"{0}\".",
    "*Cause: The output of the command ''ocrcheck -config -local'' on the indicated\n"
    +"         node did not contain the location of the Oracle Local Registry.",
    "*Action: Ensure that Oracle Clusterware is configured on the indicated node\n"
    +"         and that the OLR configuration is intact."
    }},
    {"4000",
    new String[]{
    "The registry key \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The Windows registry key that records the location of the Oracle Local\n"
    +"         Registry was not found on the indicated node.",
    "*Action: Ensure that Oracle Clusterware is configured correctly on the\n"
    +"         indicated node."
    }},
    {"4001",
    new String[]{
    "Failed to check the existence of registry key \"{0}\" on node \"{1}\". Detailed error: {2}",
    "*Cause: The Windows registry of the indicated node could not be queried for\n"
    +"         the indicated key.",
    "*Action: Ensure that the indicated node is reachable and that the user has\n"
    +"         permission to read its registry, then retry."
    }},
    {"4610",
    new String[]{
    "The node names \"{0}\" could not be resolved to IP addresses.",
    "*Cause: Name resolution failed for the indicated node names while their VIP\n"
    +"         addresses were being checked.",
    "*Action: Ensure that the indicated node names resolve through DNS or the hosts\n"
    +"         file on all nodes."
    }},
    {"4611",
    new String[]{
    "The VIP addresses of the nodes \"{0}\" are reachable, but no VIP is expected to be active for them.",
    "*Cause: An address reserved for the VIP of the indicated nodes answered on the\n"
    +"         network, which means it is in use.",
    "*Action: Ensure that the VIP addresses of the indicated nodes are not used by\n"
    +"         any other host."
    }},
    {"4612",
    new String[]{
    "Checking that no VIP is active for the nodes \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"4613",
    new String[]{
    "The VIP check passed for the nodes \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"5011",
    new String[]{
    "attributes that differ across the nodes: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"5012",
    new String[]{
    "attributes that differ from the expected values: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"5013",
    new String[]{
    "Failed to retrieve the database configuration of the Oracle home \"{0}\".",
    "*Cause: The databases configured in the indicated Oracle home and their nodes\n"
    +"         could not be determined. All of the nodes are checked.",
    "*Action: Ensure that the databases are registered with Oracle Clusterware and\n"
    +"         that the srvctl utility of the indicated home works."
    }},
    {"6020",
    new String[]{
    "Failed to obtain the active version of Oracle Clusterware on node \"{0}\".",
    "*Cause: The active version of Oracle Clusterware could not be queried on the\n"
    +"         indicated node.",
    "*Action: Ensure that the Oracle Clusterware stack is running on the indicated\n"
    +"         node and retry."
    }},
    {"6055",
    new String[]{
    "ASM is running on the expected number of nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"6056",
    new String[]{
    "ASM is expected to run on {0} nodes but is running on {1} nodes: \"{2}\".",
    "*Cause: Fewer ASM instances were running than the configured ASM count.",
    "*Action: Start ASM on more nodes with the command ''srvctl start asm'' or\n"
    +"         change the configured ASM count."
    }},
    {"6057",
    new String[]{
    "The command \"{0}\" that retrieves the nodes running the ASM I/O Server failed.",
    "*Cause: The helper command used to list the ASM I/O Server instances could not\n"
    +"         be run or did not produce any output.",
    "*Action: Examine the accompanying messages, ensure that the Oracle Clusterware\n"
    +"         stack is running, and retry."
    }},
    {"6058",
    new String[]{
    "The ASM I/O Server is running on the expected number of nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"6059",
    new String[]{
    "The ASM I/O Server is expected to run on {0} nodes but is running on {1} nodes.",
    "*Cause: Fewer ASM I/O Server instances were running than the configured count.",
    "*Action: Start the ASM I/O Server instances with the command ''srvctl start\n"
    +"         ioserver'' or change the configured count."
    }},
    {"6060",
    new String[]{
    "Checking the nodes that run the ASM I/O Server...",
    "*Cause:",
    "*Action:"
    }},
    {"6061",
    new String[]{
    "The ASM I/O Server is running on nodes \"{0}\" where ASM is not running.",
    "*Cause: ASM I/O Server instances were found on the indicated nodes, but no ASM\n"
    +"         instance was running there.",
    "*Action: Start ASM on the indicated nodes or relocate the ASM I/O Server\n"
    +"         instances to nodes that run ASM."
    }},
    {"6081",
    new String[]{
    "The disks \"{0}\" on node \"{1}\" are not managed by ASM Filter Driver.",
    "*Cause: ASM Filter Driver was configured on the indicated node, but the\n"
    +"         indicated ASM disks discovered there did not carry an ASM Filter\n"
    +"         Driver label.",
    "*Action: Label the indicated disks with ASM Filter Driver, for example with\n"
    +"         the command ''asmcmd afd_label''."
    }},
    {"6082",
    new String[]{
    "ASM Filter Driver is not installed on node \"{0}\".",
    "*Cause: The command ''afddriverstate installed'' of the Grid home reported\n"
    +"         that ASM Filter Driver was not installed on the indicated node.",
    "*Action: Install ASM Filter Driver on the indicated node, then retry."
    }},
    {"6083",
    new String[]{
    "ASM Filter Driver is not loaded on node \"{0}\".",
    "*Cause: The command ''afddriverstate loaded'' of the Grid home reported\n"
    +"         that ASM Filter Driver was not loaded on the indicated node.",
    "*Action: Load ASM Filter Driver on the indicated node, then retry."
    }},
    {"6084",
    new String[]{
    "The ASM parameter \"cluster_database\" is set to \"FALSE\" on the only node that runs ASM.",
    "*Cause: ASM was found running on just one node with the parameter\n"
    +"         cluster_database set to FALSE, so ASM cannot be started on other\n"
    +"         cluster nodes.",
    "*Action: Set the ASM parameter cluster_database to TRUE if ASM is to run on\n"
    +"         more than one node of the cluster."
    }},
    {"6085",
    new String[]{
    "Failed to obtain the value of the ASM parameter \"{0}\" on node \"{1}\".",
    "*Cause: The value of the indicated ASM initialization parameter could not be\n"
    +"         queried from the ASM instance running on the indicated node.",
    "*Action: Ensure that the ASM instance is running on the indicated node and\n"
    +"         that the current user can connect to it, then retry."
    }},
    {"8000",
    new String[]{
    "The source Oracle Clusterware home \"{0}\" specified for the upgrade is not the Oracle Clusterware home that is currently configured.",
    "*Cause: The Oracle Clusterware home given as the source of the upgrade did not\n"
    +"         match the location of the configured Oracle Clusterware home.",
    "*Action: Specify the Oracle Clusterware home that is currently configured as\n"
    +"         the source home of the upgrade."
    }},
    {"8217",
    new String[]{
    "comparison with the reference node passed.",
    "*Cause:",
    "*Action:"
    }},
    {"8218",
    new String[]{
    "comparison with the reference node found differences.",
    "*Cause:",
    "*Action:"
    }},
    {"9000",
    new String[]{
    "Fixup script \"{0}\" was generated for the following failed checks:",
    "*Cause:",
    "*Action:"
    }},
    {"9001",
    new String[]{
    "Check \"{0}\" on nodes \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"9002",
    new String[]{
    "The nodes must be rebooted after this fixup.",
    "*Cause:",
    "*Action:"
    }},
    {"9003",
    new String[]{
    "A new login is required after this fixup.",
    "*Cause:",
    "*Action:"
    }},
    {"9004",
    new String[]{
    "Run the fixup script as the root user on each of the nodes \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"9005",
    new String[]{
    "The fixup of check \"{0}\" succeeded on node \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"9006",
    new String[]{
    "The fixup of check \"{0}\" failed on node \"{1}\". Details: {2}",
    "*Cause: The commands that fix the indicated check failed on the indicated node.",
    "*Action: Examine the accompanying details, correct the problem and run the\n"
    +"         fixup script as the root user on the node."
    }},
    {"9007",
    new String[]{
    "The fixup of check \"{0}\" succeeded on all of its nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"9008",
    new String[]{
    "The fixup script \"{0}\" could not be written. Details: {1}",
    "*Cause: The fixup script could not be written into the work directory of the\n"
    +"         Cluster Verification Utility.",
    "*Action: Ensure that the work directory (CV_DESTLOC) is writable and retry."
    }},
    {"9009",
    new String[]{
    "Fixups are not generated in a Linux container (\"{0}\" exists).",
    "*Cause:",
    "*Action:"
    }},
    {"10462",
    new String[]{
    "ASM group membership of user \"{0}\"",
    "*Cause:",
    "*Action:"
    }},
    {"10463",
    new String[]{
    "This test checks that user \"{0}\" is a member of the operating system group that grants database access to ASM.",
    "*Cause:",
    "*Action:"
    }},
    {"10464",
    new String[]{
    "User \"{0}\" is not a member of the ASM group used for database access on the nodes \"{1}\".",
    "*Cause: The installation user was not a member of the operating system group\n"
    +"         that grants database access to ASM on the indicated nodes.",
    "*Action: Add the user to the ASM group on the indicated nodes, or specify a\n"
    +"         group of which the user is a member."
    }},
    {"10467",
    new String[]{
    "The default Oracle Inventory group could not be determined.",
    "*Cause: An attempt to determine the default Oracle Inventory group of the\n"
    +"         current user failed.",
    "*Action: Ensure that the Oracle Inventory location and group are set up\n"
    +"         correctly, or specify the Oracle Inventory group explicitly."
    }},
    {"10530",
    new String[]{
    "Failed to record the completion of the upgrade in the cluster registry (step \"{0}\").",
    "*Cause: The post-upgrade checks passed, but the marker that indicates the end\n"
    +"         of the upgrade could not be written.",
    "*Action: Examine the trace files for details, ensure that the Oracle Cluster\n"
    +"         Registry is accessible, and run the check again."
    }},
    {"10700",
    new String[]{
    "Database and Clusterware Version Compatibility",
    "*Cause:",
    "*Action:"
    }},
    {"10701",
    new String[]{
    "This test checks that the database release is not higher than the active Oracle Clusterware version.",
    "*Cause:",
    "*Action:"
    }},
    {"10702",
    new String[]{
    "The database version is compatible with the Oracle Clusterware version.",
    "*Cause:",
    "*Action:"
    }},
    {"10703",
    new String[]{
    "The database version compatibility check with the Oracle Clusterware version failed.",
    "*Cause: The database release could not be verified to be compatible with the\n"
    +"         installed Oracle Clusterware. The preceding messages give details.",
    "*Action: Correct the problems reported by the preceding messages and run the\n"
    +"         check again."
    }},
    {"10704",
    new String[]{
    "The database version \"{0}\" is compatible with the active Oracle Clusterware version \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"10705",
    new String[]{
    "The database version \"{0}\" is higher than the active Oracle Clusterware version \"{1}\".",
    "*Cause: A database of a later release than the active Oracle Clusterware\n"
    +"         version was to be installed or configured. Oracle Clusterware must be\n"
    +"         of the same or a later release than the databases it manages.",
    "*Action: Upgrade Oracle Clusterware to the same or a later release than the\n"
    +"         database before continuing."
    }},
    {"10706",
    new String[]{
    "Checking the compatibility of the database version with the Oracle Clusterware version...",
    "*Cause:",
    "*Action:"
    }},
    {"10707",
    new String[]{
    "Clusterware Version and Patch Level Consistency",
    "*Cause:",
    "*Action:"
    }},
    {"10708",
    new String[]{
    "This test checks that the Oracle Clusterware version, upgrade state and patch levels are consistent across the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"10709",
    new String[]{
    "The Oracle Clusterware patch levels are consistent across the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"10710",
    new String[]{
    "The Oracle Clusterware patch levels are not consistent across the cluster nodes.",
    "*Cause: The software patch levels of Oracle Clusterware differed between nodes\n"
    +"         or between the cluster registries. The preceding messages give\n"
    +"         details.",
    "*Action: Apply the same set of patches to the Oracle Clusterware home on all\n"
    +"         cluster nodes."
    }},
    {"11086",
    new String[]{
    "No network interface that belongs to the public cluster network is up on node \"{0}\".",
    "*Cause: None of the network interfaces of the indicated node that match the\n"
    +"         public cluster network was in the UP state.",
    "*Action: Bring up a network interface on the public cluster network on the\n"
    +"         indicated node."
    }},
    {"11095",
    new String[]{
    "TCP connectivity check failed: system call \"{0}\" returned error number \"{1}\" on node \"{2}\".",
    "*Cause: The TCP client on the indicated node could not connect to the server\n"
    +"         started for the check.",
    "*Action: Examine the accompanying operating system error, ensure that the\n"
    +"         network interfaces are up and that no firewall blocks the traffic,\n"
    +"         and retry."
    }},
    {"11101",
    new String[]{
    "Access was denied while determining the free space available for path \"{0}\" on node \"{1}\".",
    "*Cause: A security restriction prevented the retrieval of the free space of\n"
    +"         the file system that holds the indicated path.",
    "*Action: Ensure that the current user has access to the indicated path and run\n"
    +"         the check again."
    }},
    {"11105",
    new String[]{
    "The file system containing path \"{0}\" on node \"{1}\" does not have enough free space. Required: \"{2}\", available: \"{3}\".",
    "*Cause: The free space of the file system holding the indicated path was less\n"
    +"         than the amount required.",
    "*Action: Free up space in the indicated file system or choose a location on a\n"
    +"         file system with enough free space."
    }},
    {"11180",
    new String[]{
    "Domain Sockets",
    "*Cause:",
    "*Action:"
    }},
    {"11181",
    new String[]{
    "This test checks the attributes of the files in the domain sockets directory and reports domain socket files that should not be present.",
    "*Cause:",
    "*Action:"
    }},
    {"11182",
    new String[]{
    "domain socket file",
    "*Cause:",
    "*Action:"
    }},
    {"11250",
    new String[]{
    "The check \"{0}\" was not performed because it needs root user privileges.",
    "*Cause: The indicated check requires root privileges, and no method to run\n"
    +"         commands as root was configured for this run.",
    "*Action: Run the command again with a root privilege delegation method (such\n"
    +"         as sudo) or with root credentials to perform this check."
    }},
    {"11365",
    new String[]{
    "Checking that the SCAN IP addresses are on the public subnets...",
    "*Cause:",
    "*Action:"
    }},
    {"11366",
    new String[]{
    "The SCAN IP addresses \"{0}\" of SCAN \"{1}\" are not on the public subnet \"{2}\".",
    "*Cause: The SCAN name resolved to addresses that do not belong to the public\n"
    +"         network chosen for the cluster.",
    "*Action: Change the DNS definition of the SCAN name so that it resolves to\n"
    +"         addresses on the public subnet, or choose the matching network as\n"
    +"         public."
    }},
    {"11367",
    new String[]{
    "The SCAN VIP addresses \"{0}\" of SCAN \"{1}\" do not belong to the public network subnet \"{2}\" of the cluster.",
    "*Cause: The SCAN VIPs of the configured cluster used addresses outside the\n"
    +"         subnet of the public cluster network.",
    "*Action: Modify the SCAN configuration with the command ''srvctl modify scan''\n"
    +"         so that all SCAN VIPs are on the public subnet."
    }},
    {"11368",
    new String[]{
    "At least {0} IP addresses are recommended on each subnet for SCAN \"{1}\", but only \"{2}\" were found.",
    "*Cause: The SCAN name resolved to fewer addresses on a subnet than recommended\n"
    +"         for availability and load balancing.",
    "*Action: Define more addresses for the SCAN name in DNS."
    }},
    {"11369",
    new String[]{
    "The SCAN IP addresses \"{0}\" of SCAN \"{1}\" are already in use.",
    "*Cause: Before installation, the indicated SCAN addresses answered on the\n"
    +"         network, which means that another host is using them.",
    "*Action: Ensure that the SCAN addresses are reserved for the cluster and not\n"
    +"         assigned to any other host."
    }},
    {"11370",
    new String[]{
    "The SCAN IP address subnet check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"11371",
    new String[]{
    "The SCAN IP address subnet check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"11372",
    new String[]{
    "The number of IP addresses that the SCAN name \"{0}\" resolves to does not match the number of SCAN VIPs configured.",
    "*Cause: The name service returned a different set of addresses for the SCAN\n"
    +"         name than the SCAN VIPs configured in Oracle Clusterware.",
    "*Action: Make the DNS definition of the SCAN name and the SCAN VIP\n"
    +"         configuration consistent."
    }},
    {"11374",
    new String[]{
    "The SCAN name \"{0}\" could not be resolved.",
    "*Cause: The SCAN name did not resolve to any IP address through the name\n"
    +"         service.",
    "*Action: Ensure that the SCAN name is defined in DNS (or GNS) and resolves\n"
    +"         from all nodes."
    }},
    {"11380",
    new String[]{
    "The IP addresses \"{0}\" resolved for SCAN name \"{1}\" are not reachable from the local node.",
    "*Cause: The addresses of the SCAN could not be reached over the network from\n"
    +"         the local node.",
    "*Action: Ensure that the SCAN VIPs are running and that the network allows\n"
    +"         traffic between this node and the SCAN addresses."
    }},
    {"11381",
    new String[]{
    "Valid node checking for registration is set to \"{1}\" for SCAN listener \"{0}\" on node \"{2}\", but the cluster nodes \"{3}\" are not allowed to register with it.",
    "*Cause: The SCAN listener accepted registrations only from the local node or\n"
    +"         from a list of invited nodes that did not include the indicated\n"
    +"         cluster nodes, so database instances on those nodes cannot register.",
    "*Action: Add the indicated nodes to the invited nodes of the SCAN listener,\n"
    +"         for example with the command ''srvctl modify scan_listener\n"
    +"         -invitednodes''."
    }},
    {"11382",
    new String[]{
    "The permissions of the SCAN listener socket file \"{0}\" on node \"{1}\" are not as expected. Expected: \"{2}\", found: \"{3}\".",
    "*Cause: The socket file that the SCAN listener uses for local connections did\n"
    +"         not have the expected permissions.",
    "*Action: Restart the SCAN listener so that the socket file is created again,\n"
    +"         or correct its permissions."
    }},
    {"11383",
    new String[]{
    "The owner of the SCAN listener socket file \"{0}\" on node \"{1}\" is not as expected. Expected: \"{2}\", found: \"{3}\".",
    "*Cause: The socket file that the SCAN listener uses for local connections was\n"
    +"         not owned by the Oracle Clusterware user.",
    "*Action: Stop the SCAN listener, remove the socket file and start the listener\n"
    +"         again as the Oracle Clusterware user."
    }},
    {"11384",
    new String[]{
    "The invited nodes of SCAN listener \"{0}\" contain entries that are not valid or cannot be resolved: \"{1}\".",
    "*Cause: Some host names or address patterns in the list of nodes invited to\n"
    +"         register with the SCAN listener were malformed or did not resolve.",
    "*Action: Correct or remove the indicated entries from the invited nodes of the\n"
    +"         SCAN listener."
    }},
    {"11550",
    new String[]{
    "The package \"{0}\" is missing on node \"{1}\".",
    "*Cause: The package that lets the Cluster Verification Utility discover shared\n"
    +"         disks was not installed on the indicated node.",
    "*Action: Install the indicated package on the indicated node. It is shipped\n"
    +"         with the Cluster Verification Utility, and running the generated\n"
    +"         fixup script installs it."
    }},
    {"11551",
    new String[]{
    "The package \"{0}\" installed on node \"{1}\" does not meet the requirement \"{2}\". Found: \"{3}\".",
    "*Cause: The shared disk discovery package of the Cluster Verification Utility\n"
    +"         was installed on the indicated node, but at a version that does not\n"
    +"         meet the requirement.",
    "*Action: Remove the installed version of the indicated package and install the\n"
    +"         version shipped with the Cluster Verification Utility on the\n"
    +"         indicated node."
    }},
    {"11640",
    new String[]{
    "The check \"{0}\" was not performed because it is disabled.",
    "*Cause: The indicated check has been listed as a check to skip.",
    "*Action: No action is required. Enable the check if it should be performed."
    }},
    {"11750",
    new String[]{
    "The domain socket file \"{0}\" exists on node \"{1}\" but is not expected to exist.",
    "*Cause: A domain socket file left over from an earlier Oracle Clusterware\n"
    +"         installation was found on the indicated node. It can prevent the new\n"
    +"         stack from starting.",
    "*Action: Ensure that no Oracle Clusterware stack is running on the indicated\n"
    +"         node, then remove the indicated file."
    }},
    {"11755",
    new String[]{
    "The property \"{0}\" is not defined in the configuration file \"{1}\". The SCAN check is skipped.",
    "*Cause: The SCAN check needs the SCAN name, and the indicated property was not\n"
    +"         set in the indicated file.",
    "*Action: Define the indicated property in the configuration file to perform\n"
    +"         the SCAN check."
    }},
    {"11770",
    new String[]{
    "Network Interface Binding Order and Metric",
    "*Cause:",
    "*Action:"
    }},
    {"11771",
    new String[]{
    "This test checks that the public network interface comes first in the binding order and has the lowest metric value.",
    "*Cause:",
    "*Action:"
    }},
    {"11772",
    new String[]{
    "Checking the binding order of the network interfaces...",
    "*Cause:",
    "*Action:"
    }},
    {"11774",
    new String[]{
    "A private network interface precedes the public network interface in the binding order on node \"{0}\".",
    "*Cause: The public network interface is expected to come first in the network\n"
    +"         interface binding order of the node.",
    "*Action: Change the binding order of the network adapters on the indicated\n"
    +"         node so that the public interface is first."
    }},
    {"11775",
    new String[]{
    "Failed to retrieve the network interface binding order and metric information on the nodes \"{0}\".",
    "*Cause: The order in which the network interfaces are bound, and their metric\n"
    +"         values, could not be obtained from the indicated nodes.",
    "*Action: Ensure that the indicated nodes are reachable and that the user has\n"
    +"         administrative privileges on them, then retry."
    }},
    {"11776",
    new String[]{
    "Failed to retrieve the network interface binding order and metric information on all nodes.",
    "*Cause: The order in which the network interfaces are bound, and their metric\n"
    +"         values, could not be obtained from any node.",
    "*Action: Ensure that the nodes are reachable and that the user has\n"
    +"         administrative privileges on them, then retry."
    }},
    {"11777",
    new String[]{
    "Checking the metric values of the public and private network interfaces...",
    "*Cause:",
    "*Action:"
    }},
    {"11779",
    new String[]{
    "The metric value \"{0}\" of public network interface \"{1}\" is not lower than the metric value \"{2}\" of private network interface \"{3}\" on node \"{4}\".",
    "*Cause: The public network interface is expected to have a lower metric value,\n"
    +"         and so a higher priority, than the private interconnect interfaces.",
    "*Action: Change the interface metrics on the indicated node so that the public\n"
    +"         network interface has the lowest metric value."
    }},
    {"11780",
    new String[]{
    "The network interface metric value \"{0}\" is not a valid number.",
    "*Cause: A metric value reported for a network interface could not be\n"
    +"         interpreted as a number.",
    "*Action: Examine the configuration of the network interfaces and the\n"
    +"         accompanying messages."
    }},
    {"11850",
    new String[]{
    "The system call \"{0}\" failed with error number \"{1}\" during the TCP connectivity check on node \"{2}\".",
    "*Cause: A system call made by the TCP connectivity check failed on the\n"
    +"         indicated node. The operating system error text follows this message.",
    "*Action: Examine the accompanying operating system error and correct the\n"
    +"         network configuration of the indicated node."
    }},
    {"11851",
    new String[]{
    "The TCP connection from node \"{0}\" to the server was refused or timed out.",
    "*Cause: A test TCP connection was attempted from the indicated node, and the\n"
    +"         connect call failed because the connection was refused or timed out.",
    "*Action: Ensure that the server is listening on the expected address and port\n"
    +"         and that no firewall blocks the connection, then retry."
    }},
    {"11890",
    new String[]{
    "Failed to determine the size of directory \"{0}\" on node \"{1}\".",
    "*Cause: The disk usage of the indicated directory could not be obtained on the\n"
    +"         indicated node.",
    "*Action: Ensure that the indicated directory exists and is readable by the\n"
    +"         current user, then retry."
    }},
    {"11903",
    new String[]{
    "The destination Oracle Clusterware home \"{0}\" is the same as the existing Oracle Clusterware home \"{1}\".",
    "*Cause: An upgrade was requested with a destination Oracle Clusterware home\n"
    +"         that is the location of the existing Oracle Clusterware installation.",
    "*Action: Specify a new, different location as the destination Oracle\n"
    +"         Clusterware home for the upgrade."
    }},
    {"11910",
    new String[]{
    "ORACLE_BASE is not set in the environment. It is required for the diagnostics operations of the Oracle Clusterware home \"{0}\" on node \"{1}\".",
    "*Cause: The diagnostics component needs the Oracle base location to create its\n"
    +"         working directories, and the ORACLE_BASE environment variable was not\n"
    +"         set.",
    "*Action: Set the ORACLE_BASE environment variable to the Oracle base of the\n"
    +"         indicated home and run the command again."
    }},
    {"11913",
    new String[]{
    "The ONS configuration file \"{1}\" on node \"{0}\" has entries that could not be parsed:",
    "*Cause: The local port or remote port entry in the indicated file did not have\n"
    +"         a valid value.",
    "*Action: Correct the port entries listed after this message in the indicated\n"
    +"         file."
    }},
    {"11914",
    new String[]{
    "The ONS configuration file \"{0}\" does not exist on the nodes \"{1}\".",
    "*Cause: The indicated file was found on some nodes of the cluster but not on\n"
    +"         the indicated nodes.",
    "*Action: Ensure that the node applications are configured on the indicated\n"
    +"         nodes so that the ONS configuration file is present on all nodes."
    }},
    {"11915",
    new String[]{
    "The ONS configuration file \"{0}\" does not exist on any node.",
    "*Cause: The indicated file was not found on any of the nodes checked.",
    "*Action: Ensure that Oracle Clusterware and its node applications are\n"
    +"         configured correctly."
    }},
    {"11916",
    new String[]{
    "This test checks the integrity of the ONS configuration file \"{0}\" across the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"11917",
    new String[]{
    "ONS Configuration Integrity",
    "*Cause:",
    "*Action:"
    }},
    {"11918",
    new String[]{
    "Checking the ONS configuration file \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"11919",
    new String[]{
    "Failed to create the work directory \"{0}\" on the local node.",
    "*Cause: The directory used to hold local copies of the ONS configuration files\n"
    +"         could not be created.",
    "*Action: Ensure that the parent directory exists and is writable by the\n"
    +"         current user, then retry."
    }},
    {"11920",
    new String[]{
    "Failed to delete the temporary files \"{0}\".",
    "*Cause: The local copies of the ONS configuration files made for the check\n"
    +"         could not be removed.",
    "*Action: Remove the indicated files manually."
    }},
    {"11921",
    new String[]{
    "Failed to copy the file \"{0}\" from node \"{1}\" to the local node \"{2}\".",
    "*Cause: The ONS configuration file could not be checked for or copied from the\n"
    +"         indicated node.",
    "*Action: Ensure that the indicated node is reachable and that remote copy\n"
    +"         works between the nodes, then retry."
    }},
    {"11922",
    new String[]{
    "The integrity check of the ONS configuration file \"{0}\" passed.",
    "*Cause:",
    "*Action:"
    }},
    {"11923",
    new String[]{
    "The integrity check of the ONS configuration file \"{0}\" failed.",
    "*Cause:",
    "*Action:"
    }},
    {"11924",
    new String[]{
    "The ONS local port and remote port are the same on the nodes \"{0}\".",
    "*Cause: The ONS configuration on the indicated nodes used one port number for\n"
    +"         both local and remote communication.",
    "*Action: Configure different port numbers for the ONS local and remote ports,\n"
    +"         for example with the command ''srvctl modify ons''."
    }},
    {"11928",
    new String[]{
    "The remote port in the ONS configuration file \"{0}\" is not the same on all nodes.",
    "*Cause: The ONS configuration files on the nodes defined different remote\n"
    +"         ports, so ONS cannot communicate across all nodes.",
    "*Action: Configure the same ONS remote port on all nodes, for example with the\n"
    +"         command ''srvctl modify ons''."
    }},
    {"11929",
    new String[]{
    "Remote port \"{0}\" is used on the nodes \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"11933",
    new String[]{
    "The remote port in the ONS configuration file \"{0}\" is the same on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"11934",
    new String[]{
    "Checking that the ONS local and remote ports are different...",
    "*Cause:",
    "*Action:"
    }},
    {"11935",
    new String[]{
    "Failed to read the copy of the ONS configuration file \"{0}\" taken from node \"{1}\".",
    "*Cause: An input/output error occurred while the local copy of the indicated\n"
    +"         file was being read.",
    "*Action: Examine the accompanying error message, ensure that the work\n"
    +"         directory is readable, and retry."
    }},
    {"11936",
    new String[]{
    "Checking that the ONS remote port is the same on all nodes...",
    "*Cause:",
    "*Action:"
    }},
    {"11937",
    new String[]{
    "No database instance of this Oracle home is configured on the nodes \"{0}\". The software check is not performed on them.",
    "*Cause: The Oracle home being checked was not used by any database instance on\n"
    +"         the indicated nodes.",
    "*Action: No action is required."
    }},
    {"11938",
    new String[]{
    "No database instance of this Oracle home is configured on any of the nodes checked.",
    "*Cause: The Oracle home being checked was not used by a database instance on\n"
    +"         any of the nodes in the node list.",
    "*Action: Specify the nodes on which the databases of this Oracle home run."
    }},
    {"11946",
    new String[]{
    "The Oracle home \"{0}\" is not readable by its group on node \"{1}\".",
    "*Cause: The permissions of the indicated Oracle home did not grant read access\n"
    +"         to the group that owns it on the indicated node.",
    "*Action: Grant read permission to the group on the indicated Oracle home, for\n"
    +"         example with the command ''chmod g+r''."
    }},
    {"11947",
    new String[]{
    "The Oracle home \"{0}\" is not executable by its group on node \"{1}\".",
    "*Cause: The permissions of the indicated Oracle home did not grant execute\n"
    +"         (search) access to the group that owns it on the indicated node.",
    "*Action: Grant execute permission to the group on the indicated Oracle home,\n"
    +"         for example with the command ''chmod g+x''."
    }},
    {"11952",
    new String[]{
    "Oracle home: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"11953",
    new String[]{
    "This test checks that the Oracle home location \"{0}\" is suitable for the installation on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"11954",
    new String[]{
    "Checking the Oracle home \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"11955",
    new String[]{
    "The Oracle home check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"11956",
    new String[]{
    "The Oracle home check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"11962",
    new String[]{
    "Oracle base: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"11963",
    new String[]{
    "This test checks that the Oracle base location \"{0}\" is suitable on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"11964",
    new String[]{
    "Checking the Oracle base \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"11965",
    new String[]{
    "The Oracle base check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"11966",
    new String[]{
    "The Oracle base check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"11979",
    new String[]{
    "Oracle Grid Infrastructure home: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"11980",
    new String[]{
    "This test checks that the Oracle Grid Infrastructure home location \"{0}\" is suitable for the installation on all nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"11981",
    new String[]{
    "Checking the Oracle Grid Infrastructure home \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"11982",
    new String[]{
    "The Oracle Grid Infrastructure home check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"11983",
    new String[]{
    "The Oracle Grid Infrastructure home check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"12809",
    new String[]{
    "The remote port entry is missing on the nodes \"{0}\" in the ONS configuration file \"{1}\".",
    "*Cause: The indicated file did not define the port that ONS uses to\n"
    +"         communicate with other nodes.",
    "*Action: Add a remote port entry to the ONS configuration on the indicated\n"
    +"         nodes, for example with the command ''srvctl modify ons''."
    }},
    {"13001",
    new String[]{
    "Unable to read the task definition XML file \"{0}\".",
    "*Cause: The XML document that holds the verification task definitions could\n"
    +"         not be parsed or its root element could not be found.",
    "*Action: Ensure that the indicated file exists, is readable and contains valid\n"
    +"         XML."
    }},
    {"13204",
    new String[]{
    "The operation requires a Flex Cluster, but the cluster type is \"{0}\".",
    "*Cause: The requested check applies only to a cluster of type Flex, and the\n"
    +"         configured cluster was of the indicated type.",
    "*Action: Run the check only on a Flex Cluster, or convert the cluster to a\n"
    +"         Flex Cluster first."
    }},
    {"13400",
    new String[]{
    "Oracle Clusterware is not configured on the nodes \"{0}\".",
    "*Cause: The software check of the Oracle Clusterware home was requested for\n"
    +"         nodes on which Oracle Clusterware is not configured.",
    "*Action: Configure Oracle Clusterware on the indicated nodes, or remove them\n"
    +"         from the node list."
    }},
    {"13410",
    new String[]{
    "The Oracle Clusterware upgrade state is \"{1}\", but the expected state is \"{0}\".",
    "*Cause: The cluster was found in an upgrade or patching state that does not\n"
    +"         allow the requested operation.",
    "*Action: Complete or roll back the upgrade or patching operation that is in\n"
    +"         progress, then retry."
    }},
    {"13411",
    new String[]{
    "The Oracle Clusterware active patch level \"{0}\" does not match the software patch level \"{1}\" recorded in the Oracle Cluster Registry for node \"{2}\".",
    "*Cause: The software patch level stored for the indicated node in the Oracle\n"
    +"         Cluster Registry differs from the active patch level of the cluster.",
    "*Action: Apply the same set of patches to the Oracle Clusterware home on all\n"
    +"         cluster nodes, then retry."
    }},
    {"13620",
    new String[]{
    "The resource \"{0}\" exists but is not online on node \"{1}\".",
    "*Cause: The indicated node application resource was configured but was found\n"
    +"         offline on the indicated node.",
    "*Action: Start the indicated resource with srvctl, or examine its log files to\n"
    +"         find out why it is offline."
    }},
    {"13646",
    new String[]{
    "Failed to parse the subnet information of the public cluster networks.",
    "*Cause: The subnet information returned for the public networks of the cluster\n"
    +"         could not be interpreted.",
    "*Action: Examine the accompanying messages and the network configuration\n"
    +"         reported by the command ''oifcfg getif'', then retry."
    }},
    {"14300",
    new String[]{
    "The path is empty.",
    "*Cause: An empty path was given where the path of a file or directory was\n"
    +"         expected.",
    "*Action: Specify the absolute path of the file or directory."
    }},
    {"14301",
    new String[]{
    "The path \"{0}\" is not an absolute path.",
    "*Cause: The indicated path was given where an absolute path was expected.",
    "*Action: Specify the path as an absolute path."
    }},
    {"14302",
    new String[]{
    "The path \"{0}\" is neither writable nor creatable on node \"{1}\": \"{2}\" is not a writable directory.",
    "*Cause: The indicated path could not be created on the indicated node\n"
    +"         because its longest existing part was not a directory that the\n"
    +"         current user can write to.",
    "*Action: Ensure that the longest existing part of the path is a directory\n"
    +"         that the current user can write to, or choose another path."
    }},
    {"14303",
    new String[]{
    "No part of the path \"{0}\" exists on node \"{1}\".",
    "*Cause: Not even the first directory of the indicated path could be found\n"
    +"         on the indicated node.",
    "*Action: Ensure that the path is correct and that the file systems it lies\n"
    +"         on are mounted on the node."
    }},
    {"14304",
    new String[]{
    "The file system type \"{0}\" of the path \"{1}\" on node \"{2}\" cannot hold Oracle Grid Infrastructure software.",
    "*Cause: The indicated path lay on a file system of a type that is not\n"
    +"         supported for the Oracle Grid Infrastructure home.",
    "*Action: Choose a location on a supported local or shared file system."
    }},
    {"14305",
    new String[]{
    "The file system type \"{0}\" of the path \"{1}\" on node \"{2}\" cannot hold Oracle Database software.",
    "*Cause: The indicated path lay on a file system of a type that is not\n"
    +"         supported for an Oracle Database home.",
    "*Action: Choose a location on a supported local or shared file system."
    }},
    {"14350",
    new String[]{
    "Process alive",
    "*Cause:",
    "*Action:"
    }},
    {"14351",
    new String[]{
    "This is a prerequisite condition to test whether the process \"{0}\" is running.",
    "*Cause:",
    "*Action:"
    }},
    {"14352",
    new String[]{
    "The process \"{0}\" is not running on node \"{1}\".",
    "*Cause: The indicated process was not found running on the indicated node.",
    "*Action: Start the process on the node."
    }},
    {"14353",
    new String[]{
    "Failed to determine whether the process \"{0}\" is running on node \"{1}\".",
    "*Cause: The list of processes could not be obtained on the indicated node.",
    "*Action: Examine the accompanying messages, correct the problem and retry."
    }},
    {"14354",
    new String[]{
    "Oracle patch",
    "*Cause:",
    "*Action:"
    }},
    {"14355",
    new String[]{
    "Oracle patch: {0} in home: {1}",
    "*Cause:",
    "*Action:"
    }},
    {"14356",
    new String[]{
    "This test checks that the patch \"{0}\" has been applied on the home \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"14357",
    new String[]{
    "The patch \"{0}\" is not applied to the home \"{1}\" on node \"{2}\".",
    "*Cause: The patch list of the indicated home did not contain the indicated patch on the indicated node.",
    "*Action: Apply the patch to the home on the node."
    }},
    {"14358",
    new String[]{
    "The patch \"{0}\" is not applied to the Oracle RAC home \"{1}\" on node \"{2}\".",
    "*Cause: The patch list of the indicated Oracle RAC home did not contain the indicated patch on the\n"
    +"         indicated node.",
    "*Action: Apply the patch to the home on the node."
    }},
    {"14359",
    new String[]{
    "Failed to list the patches of the home \"{0}\" on node \"{1}\".",
    "*Cause: The command ''opatch lspatches'' of the indicated home failed on the indicated node.",
    "*Action: Ensure that OPatch exists in the home and can be run, then retry."
    }},
    {"14360",
    new String[]{
    "Upgrade suitability",
    "*Cause:",
    "*Action:"
    }},
    {"14361",
    new String[]{
    "This test checks that the Oracle Clusterware of home \"{0}\" can be upgraded to version \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"14362",
    new String[]{
    "Upgrade of the Oracle Clusterware version \"{0}\" of home \"{1}\" to version \"{2}\" is not supported.",
    "*Cause: The active version of the existing Oracle Clusterware was not in a range that can be upgraded to the\n"
    +"         indicated version.",
    "*Action: Upgrade the existing Oracle Clusterware to a supported version first."
    }},
    {"14363",
    new String[]{
    "System architecture",
    "*Cause:",
    "*Action:"
    }},
    {"14364",
    new String[]{
    "This is a prerequisite condition to test whether the system has a certified architecture.",
    "*Cause:",
    "*Action:"
    }},
    {"14365",
    new String[]{
    "The system architecture of node \"{0}\" is \"{1}\", which is not one of \"{2}\".",
    "*Cause: The machine architecture of the indicated node was not one of the certified ones.",
    "*Action: Use nodes of a certified architecture."
    }},
    {"14366",
    new String[]{
    "Kernel version",
    "*Cause:",
    "*Action:"
    }},
    {"14367",
    new String[]{
    "This is a prerequisite condition to test whether the system kernel version is at least \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"14368",
    new String[]{
    "The kernel version of node \"{0}\" is \"{1}\", lower than the required \"{2}\".",
    "*Cause: The kernel of the indicated node was older than the required version.",
    "*Action: Upgrade the kernel of the node to at least the required version."
    }},
    {"14369",
    new String[]{
    "The kernel version of node \"{0}\" is \"{1}\", lower than the recommended \"{2}\".",
    "*Cause: The kernel of the indicated node met the requirement but was older than the recommended version.",
    "*Action: Consider upgrading the kernel of the node to the recommended version."
    }},
    {"14370",
    new String[]{
    "The current value of kernel parameter \"{0}\" on node \"{1}\" is {2}; required: {3}.",
    "*Cause: The value of the indicated kernel parameter in the running kernel of the indicated node did not\n"
    +"         meet the requirement.",
    "*Action: Set the kernel parameter with ''sysctl -w'' and in the sysctl configuration files of the node."
    }},
    {"14371",
    new String[]{
    "The value of kernel parameter \"{0}\" in the sysctl configuration files of node \"{1}\" is {2}; required: {3}.",
    "*Cause: The value that the sysctl configuration files of the indicated node give the indicated kernel\n"
    +"         parameter did not meet the requirement; it would be applied at the next boot.",
    "*Action: Correct the kernel parameter in the sysctl configuration files of the node."
    }},
    {"14372",
    new String[]{
    "in the range {0}",
    "*Cause:",
    "*Action:"
    }},
    {"14373",
    new String[]{
    "at least {0}",
    "*Cause:",
    "*Action:"
    }},
    {"14374",
    new String[]{
    "This is a prerequisite condition to test whether the kernel parameters are set as required.",
    "*Cause:",
    "*Action:"
    }},
    {"14375",
    new String[]{
    "This is a prerequisite condition to test whether the required packages are installed.",
    "*Cause:",
    "*Action:"
    }},
    {"14376",
    new String[]{
    "Port availability",
    "*Cause:",
    "*Action:"
    }},
    {"14377",
    new String[]{
    "Port availability for component \"{0}\"",
    "*Cause:",
    "*Action:"
    }},
    {"14378",
    new String[]{
    "This test checks that the ports needed by component \"{0}\" are available on the nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"14379",
    new String[]{
    "Failed to obtain the ports in use on node \"{0}\".",
    "*Cause: The socket tables of the kernel could not be read on the indicated node.",
    "*Action: Ensure that /proc is mounted and readable on the node, then retry."
    }},
    {"14380",
    new String[]{
    "The ports \"{0}\" needed by component \"{1}\" are in use on node \"{2}\".",
    "*Cause: A process of the indicated node listened on or was bound to the indicated ports.",
    "*Action: Stop the process that uses the ports on the node, or free the ports."
    }},
    {"14450",
    new String[]{
    "Failed to read the network interfaces on node \"{0}\".",
    "*Cause: The network interfaces of the indicated node and their addresses\n"
    +"         could not be listed.",
    "*Action: Examine the accompanying error message, correct the problem and\n"
    +"         retry."
    }},
    {"14451",
    new String[]{
    "No network interface with an IP address was found on node \"{0}\".",
    "*Cause: None of the network interfaces of the indicated node, other than\n"
    +"         loopback ones, had an IP address.",
    "*Action: Configure the public and private network interfaces of the node\n"
    +"         and retry."
    }},
    {"14452",
    new String[]{
    "The cluster networks are not known: neither NETWORK_LIST nor INTERCONNECT_LIST is set.",
    "*Cause: The networks of the cluster to be installed were needed, but no\n"
    +"         network list was given.",
    "*Action: Set INTERCONNECT_LIST (or NETWORK_LIST) to the cluster networks, as\n"
    +"         \"<interface>\":<subnet>:<type>[-<type>...] entries separated by commas,\n"
    +"         in the environment or the install configuration file, and retry."
    }},
    {"14453",
    new String[]{
    "The entry \"{0}\" of {1} is not of the form \"<interface>\":<subnet>:<type>[-<type>...].",
    "*Cause: The indicated entry of the indicated network list could not be read.",
    "*Action: Correct the entry: an interface name (or *), an IP subnet, and one\n"
    +"         or more of the types public, cluster_interconnect and asm."
    }},
    {"14454",
    new String[]{
    "The cluster networks are not known: the Grid home to run oifcfg from is not known.",
    "*Cause: The networks of the cluster were needed, but no network list was\n"
    +"         given and the Oracle Grid Infrastructure home was not known.",
    "*Action: Set CRS_HOME to the Oracle Grid Infrastructure home, or give the\n"
    +"         networks in INTERCONNECT_LIST, and retry."
    }},
    {"14455",
    new String[]{
    "Failed to get the cluster networks with \"{0}\" on node \"{1}\".",
    "*Cause: The indicated command, which lists the networks of the cluster, failed\n"
    +"         on the indicated node.",
    "*Action: Examine the accompanying output of the command, correct the problem\n"
    +"         and retry."
    }},
    {"14456",
    new String[]{
    "The network interfaces of node \"{0}\" are not known.",
    "*Cause: The network interfaces of the indicated node could not be found.",
    "*Action: Examine the earlier messages about the node, correct the problem\n"
    +"         and retry."
    }},
    {"14457",
    new String[]{
    "Node \"{0}\" has no network interface that is up on the networks \"{1}\" required for the {2} checks.",
    "*Cause: The indicated node had no interface that was up on the indicated\n"
    +"         cluster networks.",
    "*Action: Configure and start an interface on each of the networks on the\n"
    +"         node, or correct the cluster networks, and retry."
    }},
    {"14458",
    new String[]{
    "The address \"{0}\" is not reachable from node \"{1}\".",
    "*Cause: The indicated address did not answer from the indicated node.",
    "*Action: Ensure that the address is up and that the network between it\n"
    +"         and the node lets it be reached."
    }},
    {"14459",
    new String[]{
    "The address \"{0}\" could not be resolved on node \"{1}\".",
    "*Cause: The indicated name could not be resolved to an IP address.",
    "*Action: Ensure that the name resolves through DNS or the hosts file."
    }},
    {"14460",
    new String[]{
    "Failed to check the reachability of address \"{0}\" from node \"{1}\".",
    "*Cause: The reachability check of the indicated address could not be\n"
    +"         performed.",
    "*Action: Examine the accompanying error message, correct the problem and\n"
    +"         retry."
    }},
    {"14461",
    new String[]{
    "No cluster network is known to check the node connectivity on.",
    "*Cause: The node connectivity check found no cluster network.",
    "*Action: Give the cluster networks in INTERCONNECT_LIST, or set CRS_HOME to\n"
    +"         the Oracle Grid Infrastructure home, and retry."
    }},
    {"14462",
    new String[]{
    "Node \"{0}\" has no network interface that is up on the network \"{1}\".",
    "*Cause: The indicated node had no interface that was up on the indicated\n"
    +"         network, so its connectivity on the network could not be checked.",
    "*Action: Configure and start an interface on the network on the node, and\n"
    +"         retry."
    }},
    {"14463",
    new String[]{
    "Failed to start a TCP server on address \"{0}\" of node \"{1}\".",
    "*Cause: The TCP server used to check the connectivity to the indicated\n"
    +"         address could not be started on the indicated node.",
    "*Action: Examine the accompanying error message, correct the problem and\n"
    +"         retry."
    }},
    {"14464",
    new String[]{
    "TCP connectivity from node \"{0}\" ({1}) to node \"{2}\" ({3}) could not be checked.",
    "*Cause: The TCP client on the first node reported no result for the server\n"
    +"         on the second node.",
    "*Action: Examine the earlier messages, correct the problem and retry."
    }},
    {"14465",
    new String[]{
    "TCP connectivity from node \"{0}\" ({1}) to node \"{2}\" ({3}) failed.",
    "*Cause: A TCP connection from the indicated address of the first node to\n"
    +"         the TCP server on the indicated address of the second node failed.",
    "*Action: Ensure that no firewall blocks TCP connections between the nodes on\n"
    +"         the network, that the interfaces are up, and retry."
    }},
    {"14466",
    new String[]{
    "Node connectivity",
    "*Cause:",
    "*Action:"
    }},
    {"14467",
    new String[]{
    "This task checks TCP connectivity between the nodes on the cluster networks.",
    "*Cause:",
    "*Action:"
    }},
    {"14468",
    new String[]{
    "This task checks that the name \"{0}\" resolves to IP addresses through the name service.",
    "*Cause:",
    "*Action:"
    }},
    {"14469",
    new String[]{
    "Failed to list the ASM disk groups with \"{0}\" on node \"{1}\".",
    "*Cause: The indicated command, which lists the mounted ASM disk groups, failed\n"
    +"         on the indicated node.",
    "*Action: Ensure that ASM is running on the node, examine the accompanying\n"
    +"         output of the command and retry."
    }},
    {"14470",
    new String[]{
    "The ASM disk groups could not be listed: the Oracle Grid Infrastructure home is not known.",
    "*Cause: The ASM disk groups were needed, but the home of the ASM instance was\n"
    +"         not known.",
    "*Action: Set CRS_HOME to the Oracle Grid Infrastructure home and retry."
    }}
    };
}
