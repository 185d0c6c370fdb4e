/*
 * Supplies the main catalog of verification messages as a ListResourceBundle keyed by message
 * number. Each key maps to three strings: the text with {n} placeholders, a "*Cause:" line and an
 * "*Action:" line. Entries whose cause and action are empty are progress lines, check names,
 * descriptions or table headings rather than errors, for example "Node Name" (8000) and "Port"
 * (8060). A check's name and its description sit under separate keys, such as 4411 "Kernel
 * Parameter" and 4462 describing it.
 */
package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * As the class named by the bundle's base name, it answers any locale for which no more specific
 * subclass with a locale suffix is found. Implementing PrvfMsgID brings that interface's members
 * into scope here.
 */
public class PrvfMsg extends ListResourceBundle implements PrvfMsgID
{
  /**
   * ListResourceBundle calls this once, lazily, to fill its lookup map, and the same static array
   * is returned on every call. Each key and value must be non-null, or building the lookup throws
   * NullPointerException. If a key appeared twice, the later entry would replace the earlier one
   * in that map.
   */
  public Object[][] getContents( )
  { 
    return contents; 
  } 
  /**
   * Lookup compares exact strings, so "0002" is found but "2" is not, and table order does not
   * matter; for example, 11373 sits before 8350. A key that is absent from every bundle in the
   * chain causes MissingResourceException. Arguments go by placeholder index, not by order of
   * appearance: 7564 shows {2} (the current run level) before {1} (the required levels), and 9809
   * and 8374 also put {1} before {0}. The newlines and leading spaces inside the cause and action
   * strings are part of the text as stored.
   */
  private static final Object[][] contents = 
  { 
    {"0002",
    new String[]{
    "Unable to determine the name of the local host.",
    "*Cause: The host name of the local node could not be resolved.",
    "*Action: Ensure that the host name of the local node is set and that it\n"
    +"         resolves through the name service or the hosts file."
    }},
    {"0007",
    new String[]{
    "Verification cannot proceed.",
    "*Cause: An error stopped the verification. The preceding messages describe the\n"
    +"         error.",
    "*Action: Correct the problem reported by the preceding messages and run the\n"
    +"         verification again."
    }},
    {"0008",
    new String[]{
    "The check will proceed on the following nodes:",
    "*Cause:",
    "*Action:"
    }},
    {"1000",
    new String[]{
    "Checking {0}...",
    "*Cause:",
    "*Action:"
    }},
    {"1001",
    new String[]{
    "Check for {0} passed.",
    "*Cause:",
    "*Action:"
    }},
    {"1002",
    new String[]{
    "Check for {0} \"{1}\" passed.",
    "*Cause:",
    "*Action:"
    }},
    {"1003",
    new String[]{
    "Check for {0} failed.",
    "*Cause:",
    "*Action:"
    }},
    {"1004",
    new String[]{
    "Check for {0} \"{1}\" failed.",
    "*Cause:",
    "*Action:"
    }},
    {"1005",
    new String[]{
    "Comparing {0} across the nodes...",
    "*Cause:",
    "*Action:"
    }},
    {"1006",
    new String[]{
    "Comparing {0} for location \"{1}\" across the nodes...",
    "*Cause:",
    "*Action:"
    }},
    {"1007",
    new String[]{
    "The values of {0} on the nodes are listed above for comparison.",
    "*Cause:",
    "*Action:"
    }},
    {"1008",
    new String[]{
    "The values of {0} for location \"{1}\" on the nodes are listed above for comparison.",
    "*Cause:",
    "*Action:"
    }},
    {"1009",
    new String[]{
    "Comparing {0} with the reference node \"{1}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"1010",
    new String[]{
    "Comparing {0} for location \"{1}\" with the reference node \"{2}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"1012",
    new String[]{
    "Checking {0} \"{1}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"1013",
    new String[]{
    "Only one node can be specified as the reference node.",
    "*Cause: More than one node name was given as the value of the reference node\n"
    +"         option.",
    "*Action: Specify a single node name as the reference node."
    }},
    {"1053",
    new String[]{
    "Operating system patch",
    "*Cause:",
    "*Action:"
    }},
    {"1055",
    new String[]{
    "Package existence",
    "*Cause:",
    "*Action:"
    }},
    {"1056",
    new String[]{
    "Free disk space",
    "*Cause:",
    "*Action:"
    }},
    {"1060",
    new String[]{
    "Kernel parameter",
    "*Cause:",
    "*Action:"
    }},
    {"1064",
    new String[]{
    "Run level",
    "*Cause:",
    "*Action:"
    }},
    {"1095",
    new String[]{
    "The value \"{0}\" of attribute \"{1}\" of element \"{2}\" is not a valid number.",
    "*Cause: A numeric attribute in the prerequisite reference XML could not be\n"
    +"         parsed.",
    "*Action: Correct the indicated attribute in the prerequisite reference XML."
    }},
    {"1097",
    new String[]{
    "The value \"{0}\" of attribute \"{1}\" of element \"{2}\" is not a valid decimal number.",
    "*Cause: A decimal attribute in the prerequisite reference XML could not be\n"
    +"         parsed.",
    "*Action: Correct the indicated attribute in the prerequisite reference XML."
    }},
    {"1099",
    new String[]{
    "Exactly one certified systems element is expected in the prerequisite XML, but {0} were found.",
    "*Cause: The prerequisite reference XML did not contain exactly one certified\n"
    +"         systems element.",
    "*Action: Correct the prerequisite reference XML so that it contains exactly\n"
    +"         one certified systems element."
    }},
    {"1100",
    new String[]{
    "Exactly one system element is expected in the prerequisite XML, but {0} were found.",
    "*Cause: The prerequisite reference XML did not contain exactly one system\n"
    +"         element.",
    "*Action: Correct the prerequisite reference XML so that it contains exactly\n"
    +"         one system element."
    }},
    {"1101",
    new String[]{
    "At most one memory constraints element is allowed in the prerequisite XML, but {0} were found.",
    "*Cause: The prerequisite reference XML contained more than one memory\n"
    +"         constraints element.",
    "*Action: Correct the prerequisite reference XML so that it contains at most\n"
    +"         one memory constraints element."
    }},
    {"1105",
    new String[]{
    "The size unit \"{0}\" in the prerequisite XML is not valid.",
    "*Cause: A size in the prerequisite reference XML had a missing or unknown\n"
    +"         unit. Valid units are bytes, KB, MB, GB and TB.",
    "*Action: Correct the unit of the size in the prerequisite reference XML."
    }},
    {"1107",
    new String[]{
    "The range operator \"{0}\" is not valid.",
    "*Cause: A range operator in the prerequisite reference XML was missing or\n"
    +"         unknown.",
    "*Action: Correct the range operator in the prerequisite reference XML."
    }},
    {"1108",
    new String[]{
    "Failed to copy \"{0}\" on node \"{1}\" to \"{2}\" on node \"{3}\". Detailed error: {4}",
    "*Cause: A file copy operation failed, or a verification XML document could not\n"
    +"         be used because its content was not as expected.",
    "*Action: Examine the detailed error, ensure that the source is readable and\n"
    +"         the destination is writable, and retry."
    }},
    {"1109",
    new String[]{
    "Both a variable and a value were specified for element \"{0}\" in the prerequisite XML.",
    "*Cause: The indicated element had both a variable attribute and a value\n"
    +"         attribute, and only one of them is allowed.",
    "*Action: Specify either the variable or the value for the indicated element."
    }},
    {"1110",
    new String[]{
    "No step was defined for the \"{0}\" constraint in the prerequisite XML.",
    "*Cause: A constraint in the prerequisite reference XML was to be defined by\n"
    +"         steps, but no usable step was found.",
    "*Action: Define at least one step for the indicated constraint in the\n"
    +"         prerequisite reference XML."
    }},
    {"1112",
    new String[]{
    "No value or range bound was specified.",
    "*Cause: An element of the prerequisite reference XML that expects a value or a\n"
    +"         range specified neither.",
    "*Action: Specify a value or at least one range bound for the element."
    }},
    {"1113",
    new String[]{
    "An exact value cannot be combined with range bounds in the same range definition.",
    "*Cause: A range in the verification XML specified an exact value (or a\n"
    +"         not-equal or pattern value) together with lower or upper bounds.",
    "*Action: Specify either an exact value or range bounds for the range, not\n"
    +"         both."
    }},
    {"1114",
    new String[]{
    "The range operators \"{0}\" and \"{1}\" cannot both be specified for the same bound.",
    "*Cause: A range in the verification XML used two operators that describe the\n"
    +"         same end of the range.",
    "*Action: Use only one of the indicated operators for each end of the range."
    }},
    {"2051",
    new String[]{
    "The reference node cannot be one of the nodes in the node list.",
    "*Cause: The node given as the reference node was also included in the list of\n"
    +"         nodes to be checked.",
    "*Action: Remove the reference node from the node list, or choose a different\n"
    +"         reference node."
    }},
    {"4028",
    new String[]{
    "Checking the liveness of the daemons...",
    "*Cause:",
    "*Action:"
    }},
    {"4029",
    new String[]{
    "Checking the liveness of daemon \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"4030",
    new String[]{
    "The liveness check passed for daemon \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"4031",
    new String[]{
    "The liveness check failed for daemon \"{0}\".",
    "*Cause: The indicated daemon was not running, or its status could not be\n"
    +"         obtained, on one or more nodes.",
    "*Action: Start the indicated daemon on the nodes where it is not running and\n"
    +"         run the check again."
    }},
    {"4109",
    new String[]{
    "Checking the integrity of the Oracle Local Registry (OLR)...",
    "*Cause:",
    "*Action:"
    }},
    {"4110",
    new String[]{
    "The Oracle Local Registry integrity check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4111",
    new String[]{
    "The Oracle Local Registry integrity check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"4131",
    new String[]{
    "Checking for multiple users with user ID \"{0}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"4132",
    new String[]{
    "Multiple users \"{0}\" have the same user ID \"{1}\" on node \"{2}\".",
    "*Cause: More than one user name was mapped to the indicated user ID on the\n"
    +"         indicated node.",
    "*Action: Ensure that the indicated user ID belongs to only one user on the\n"
    +"         indicated node."
    }},
    {"4133",
    new String[]{
    "The check for multiple users with user ID \"{0}\" passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4134",
    new String[]{
    "The check for multiple users with user ID \"{0}\" failed.",
    "*Cause:",
    "*Action:"
    }},
    {"4137",
    new String[]{
    "Users With Same User ID",
    "*Cause:",
    "*Action:"
    }},
    {"4138",
    new String[]{
    "This test checks that only one user has the user ID \"{0}\" on each node.",
    "*Cause:",
    "*Action:"
    }},
    {"4160",
    new String[]{
    "Failed to retrieve the file information needed for the check from the nodes.",
    "*Cause: The attributes of the files examined by this check could not be\n"
    +"         obtained from one or more nodes.",
    "*Action: Ensure that the nodes are reachable and that remote command execution\n"
    +"         works on them, then retry."
    }},
    {"4198",
    new String[]{
    "This check does not verify the contents of the OLR. Run the command ''ocrcheck -local'' as a privileged user to verify them.",
    "*Cause:",
    "*Action:"
    }},
    {"4315",
    new String[]{
    "Checking that user \"{0}\" is not a member of group \"{1}\"...",
    "*Cause:",
    "*Action:"
    }},
    {"4316",
    new String[]{
    "User \"{0}\" is not a member of group \"{1}\", as required.",
    "*Cause:",
    "*Action:"
    }},
    {"4317",
    new String[]{
    "User \"{0}\" is a member of group \"{1}\", but it must not be.",
    "*Cause: The indicated user was found to be a member of the indicated operating\n"
    +"         system group, which is not allowed for this user.",
    "*Action: Remove the indicated user from the indicated group."
    }},
    {"4318",
    new String[]{
    "Failed to determine whether user \"{0}\" is a member of group \"{1}\" on node \"{2}\".",
    "*Cause: The group membership of the indicated user could not be checked on the\n"
    +"         indicated node.",
    "*Action: Ensure that the user and group exist and that the ''id'' command\n"
    +"         works on the indicated node, then retry."
    }},
    {"4375",
    new String[]{
    "Checking the software files of the Oracle home...",
    "*Cause:",
    "*Action:"
    }},
    {"4376",
    new String[]{
    "The software check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4377",
    new String[]{
    "The software check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"4391",
    new String[]{
    "Checking the integrity of Automatic Storage Management (ASM)...",
    "*Cause:",
    "*Action:"
    }},
    {"4392",
    new String[]{
    "The Automatic Storage Management integrity check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4393",
    new String[]{
    "The Automatic Storage Management integrity check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"4411",
    new String[]{
    "Kernel Parameter",
    "*Cause:",
    "*Action:"
    }},
    {"4413",
    new String[]{
    "OS Patch",
    "*Cause:",
    "*Action:"
    }},
    {"4415",
    new String[]{
    "Package",
    "*Cause:",
    "*Action:"
    }},
    {"4418",
    new String[]{
    "Run Level",
    "*Cause:",
    "*Action:"
    }},
    {"4425",
    new String[]{
    "Node Application Existence",
    "*Cause:",
    "*Action:"
    }},
    {"4432",
    new String[]{
    "Daemon Liveness",
    "*Cause:",
    "*Action:"
    }},
    {"4433",
    new String[]{
    "Peer Compatibility",
    "*Cause:",
    "*Action:"
    }},
    {"4436",
    new String[]{
    "OLR Integrity",
    "*Cause:",
    "*Action:"
    }},
    {"4462",
    new String[]{
    "This test checks that the kernel parameter \"{0}\" is set to the required value.",
    "*Cause:",
    "*Action:"
    }},
    {"4464",
    new String[]{
    "This test checks that the operating system patch \"{0}\" is applied.",
    "*Cause:",
    "*Action:"
    }},
    {"4466",
    new String[]{
    "This test checks that the package \"{0}\" is installed.",
    "*Cause:",
    "*Action:"
    }},
    {"4469",
    new String[]{
    "This test checks that the nodes are at one of the required run levels.",
    "*Cause:",
    "*Action:"
    }},
    {"4476",
    new String[]{
    "This test checks that the node applications (VIP, NETWORK, ONS and, for older releases, GSD) exist and are online on the nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"4483",
    new String[]{
    "This test checks that the required daemons are running on the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"4484",
    new String[]{
    "This test compares the system properties of the nodes with each other or with a reference node.",
    "*Cause:",
    "*Action:"
    }},
    {"4487",
    new String[]{
    "This test checks the configuration and the file attributes of the Oracle Local Registry on the nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"4550",
    new String[]{
    "Checking the existence of the node applications (VIP, NETWORK, ONS)...",
    "*Cause:",
    "*Action:"
    }},
    {"4555",
    new String[]{
    "The resource \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The indicated node application resource was not configured for the\n"
    +"         indicated node.",
    "*Action: Add the indicated resource with srvctl, for example with the command\n"
    +"         ''srvctl add nodeapps''."
    }},
    {"4556",
    new String[]{
    "Failed to determine the status of resource \"{0}\" on node \"{1}\".",
    "*Cause: The status of the indicated node application resource could not be\n"
    +"         obtained for the indicated node.",
    "*Action: Ensure that the Oracle Clusterware stack is running on the indicated\n"
    +"         node and retry."
    }},
    {"4558",
    new String[]{
    "User Not In Group",
    "*Cause:",
    "*Action:"
    }},
    {"4559",
    new String[]{
    "This test checks that user \"{0}\" is not a member of group \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"4566",
    new String[]{
    "Checking the VIP node application...",
    "*Cause:",
    "*Action:"
    }},
    {"4567",
    new String[]{
    "The VIP node application does not exist or is not online on the nodes \"{0}\".",
    "*Cause: The VIP node application was missing, or its status could not be\n"
    +"         determined, on the indicated nodes.",
    "*Action: Add the VIP with the command ''srvctl add vip'' or start it with\n"
    +"         ''srvctl start vip'' on the indicated nodes."
    }},
    {"4568",
    new String[]{
    "The VIP node application check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4569",
    new String[]{
    "Checking the NETWORK node application...",
    "*Cause:",
    "*Action:"
    }},
    {"4570",
    new String[]{
    "The NETWORK node application does not exist or is not online on the nodes \"{0}\".",
    "*Cause: The network resource was missing, or its status could not be\n"
    +"         determined, on the indicated nodes.",
    "*Action: Add the network resource with the command ''srvctl add network'' or\n"
    +"         start it with ''srvctl start nodeapps'' on the indicated nodes."
    }},
    {"4571",
    new String[]{
    "The NETWORK node application check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4572",
    new String[]{
    "Checking the GSD node application...",
    "*Cause:",
    "*Action:"
    }},
    {"4573",
    new String[]{
    "The GSD node application does not exist on the nodes \"{0}\".",
    "*Cause: The GSD node application was missing, or its status could not be\n"
    +"         determined, on the indicated nodes.",
    "*Action: No action is required unless Oracle9i databases are managed on this\n"
    +"         cluster. In that case add and start GSD with srvctl."
    }},
    {"4574",
    new String[]{
    "The GSD node application check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4575",
    new String[]{
    "Checking the ONS node application...",
    "*Cause:",
    "*Action:"
    }},
    {"4576",
    new String[]{
    "The ONS node application does not exist on the nodes \"{0}\".",
    "*Cause: The ONS node application was missing, or its status could not be\n"
    +"         determined, on the indicated nodes.",
    "*Action: Add ONS with the command ''srvctl add ons'' and start it with\n"
    +"         ''srvctl start ons''."
    }},
    {"4577",
    new String[]{
    "The ONS node application check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"4578",
    new String[]{
    "The Oracle Clusterware stack is not running on node \"{0}\"; the status of the node applications could not be obtained.",
    "*Cause: The query of the node application resources failed because the Oracle\n"
    +"         Clusterware stack was down.",
    "*Action: Start the Oracle Clusterware stack and run the check again."
    }},
    {"4579",
    new String[]{
    "The output of command \"{0}\" does not contain the state of resource \"{1}\". Output: {2}",
    "*Cause: The command that reports resource status completed, but its output did\n"
    +"         not include the state of the indicated resource.",
    "*Action: Run the indicated command manually to examine the resource, and\n"
    +"         contact Oracle Support Services if the problem persists."
    }},
    {"4580",
    new String[]{
    "The command that reports the status of the node application resources did not produce any output.",
    "*Cause: The status of the node application resources could not be obtained\n"
    +"         from Oracle Clusterware.",
    "*Action: Ensure that the Oracle Clusterware stack is running and that the\n"
    +"         command ''crsctl stat res'' works, then retry."
    }},
    {"4581",
    new String[]{
    "The VIP node application exists but is offline on the nodes \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"4582",
    new String[]{
    "The GSD node application exists but is offline on the nodes \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"4583",
    new String[]{
    "The NETWORK node application exists but is offline on the nodes \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"4584",
    new String[]{
    "The ONS node application exists but is offline on the nodes \"{0}\".",
    "*Cause:",
    "*Action:"
    }},
    {"4600",
    new String[]{
    "Checking peer compatibility...",
    "*Cause:",
    "*Action:"
    }},
    {"4602",
    new String[]{
    "The reference node cannot be the only node in the node list.",
    "*Cause: Peer compatibility compares nodes with a reference node, and the node\n"
    +"         list contained only the reference node.",
    "*Action: Specify one or more nodes other than the reference node in the node\n"
    +"         list."
    }},
    {"4658",
    new String[]{
    "SCAN VIP name",
    "*Cause:",
    "*Action:"
    }},
    {"5000",
    new String[]{
    "Failed to read the software distribution configuration.",
    "*Cause: The file that lists the files of the software distribution and their\n"
    +"         attributes could not be read or interpreted.",
    "*Action: Ensure that the Oracle home is complete and that its installation\n"
    +"         configuration files are readable. The accompanying messages give\n"
    +"         details."
    }},
    {"5003",
    new String[]{
    "Failed to obtain the attributes of file \"{0}\" on node \"{1}\". Detailed error: {2}",
    "*Cause: The owner, group and permissions of the indicated file could not be\n"
    +"         read on the indicated node. The file may be missing.",
    "*Action: Ensure that the indicated file exists and is accessible on the\n"
    +"         indicated node."
    }},
    {"5013",
    new String[]{
    "... and {0} more files. Use the -verbose option to list all of them.",
    "*Cause:",
    "*Action:"
    }},
    {"5050",
    new String[]{
    "Checking the Single Client Access Name (SCAN) configuration...",
    "*Cause:",
    "*Action:"
    }},
    {"5053",
    new String[]{
    "Failed to obtain the SCAN configuration.",
    "*Cause: The SCAN names, or the addresses of the SCAN VIPs, could not be\n"
    +"         obtained from Oracle Clusterware.",
    "*Action: Ensure that SCAN is configured, for example with the command ''srvctl\n"
    +"         config scan'', and that the Oracle Clusterware stack is running."
    }},
    {"5054",
    new String[]{
    "The SCAN configuration check failed.",
    "*Cause:",
    "*Action:"
    }},
    {"5056",
    new String[]{
    "The SCAN listener \"{0}\" is not running.",
    "*Cause: The indicated SCAN listener was found not running and was not\n"
    +"         disabled.",
    "*Action: Start the SCAN listener with the command ''srvctl start\n"
    +"         scan_listener''."
    }},
    {"5057",
    new String[]{
    "The ports of SCAN listener \"{0}\" do not match the ports of the other SCAN listeners.",
    "*Cause: The SCAN listeners of a cluster are expected to listen on the same\n"
    +"         ports, and the indicated listener used different ports.",
    "*Action: Configure the same ports for all SCAN listeners, for example with the\n"
    +"         command ''srvctl modify scan_listener -endpoints''."
    }},
    {"5058",
    new String[]{
    "The SCAN configuration check passed.",
    "*Cause:",
    "*Action:"
    }},
    {"5065",
    new String[]{
    "All of the SCAN VIPs are running on the single node \"{0}\".",
    "*Cause: The SCAN VIPs were all running on the indicated node, so a failure of\n"
    +"         that node makes SCAN unavailable until the VIPs fail over.",
    "*Action: Relocate some of the SCAN VIPs to other nodes with the command\n"
    +"         ''srvctl relocate scan''."
    }},
    {"5066",
    new String[]{
    "Checking the TNS connectivity to the SCAN listeners...",
    "*Cause:",
    "*Action:"
    }},
    {"5067",
    new String[]{
    "The SCAN listener \"{0}\" could not be reached with tnsping from node \"{1}\".",
    "*Cause: A tnsping test of the indicated SCAN listener reported an error.",
    "*Action: Ensure that the SCAN listener is running and that its address and\n"
    +"         port can be reached from the indicated node."
    }},
    {"5068",
    new String[]{
    "The TNS connectivity check to the SCAN listeners passed.",
    "*Cause:",
    "*Action:"
    }},
    {"5107",
    new String[]{
    "Checking whether ASM is running on the cluster nodes...",
    "*Cause:",
    "*Action:"
    }},
    {"5108",
    new String[]{
    "ASM is running on all of the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"5109",
    new String[]{
    "ASM is not running on any of the cluster nodes.",
    "*Cause: No ASM instance was found running on the cluster nodes.",
    "*Action: Start ASM with the command ''srvctl start asm'' and run the check\n"
    +"         again."
    }},
    {"5110",
    new String[]{
    "ASM is not running on the nodes: \"{0}\".",
    "*Cause: No ASM instance was found running on the indicated nodes.",
    "*Action: Start ASM on the indicated nodes with the command ''srvctl start asm\n"
    +"         -node <node>''."
    }},
    {"5113",
    new String[]{
    "At least one ASM disk group is configured.",
    "*Cause:",
    "*Action:"
    }},
    {"5114",
    new String[]{
    "No ASM disk group is configured.",
    "*Cause: The ASM instance did not report any disk group.",
    "*Action: Create at least one ASM disk group with ASMCA or SQL*Plus."
    }},
    {"5131",
    new String[]{
    "Failed to retrieve the ASM disk groups on the nodes.",
    "*Cause: The list of ASM disk groups could not be obtained from the ASM\n"
    +"         instances.",
    "*Action: Ensure that ASM is running on the nodes and that the current user can\n"
    +"         connect to it, then retry."
    }},
    {"5132",
    new String[]{
    "None of the specified disk groups was found on the nodes.",
    "*Cause: None of the disk groups named for the check was found on any node.",
    "*Action: Ensure that the disk groups exist and are mounted, and that their\n"
    +"         names were specified correctly."
    }},
    {"5133",
    new String[]{
    "Disk group",
    "*Cause:",
    "*Action:"
    }},
    {"5134",
    new String[]{
    "Size (MB)",
    "*Cause:",
    "*Action:"
    }},
    {"5135",
    new String[]{
    "Free (MB)",
    "*Cause:",
    "*Action:"
    }},
    {"5136",
    new String[]{
    "Warning: the free space of disk group \"{0}\" is less than {1} MB.",
    "*Cause: The free space of the indicated disk group was below the minimum\n"
    +"         recommended amount.",
    "*Action: Add disks to the indicated disk group or free up space in it."
    }},
    {"5138",
    new String[]{
    "No disk group was specified for the check.",
    "*Cause: The disk group check was requested without any disk group name.",
    "*Action: Specify the names of the disk groups to check."
    }},
    {"5139",
    new String[]{
    "Disk groups found on the nodes:",
    "*Cause:",
    "*Action:"
    }},
    {"5140",
    new String[]{
    "The disk group check is complete.",
    "*Cause:",
    "*Action:"
    }},
    {"5143",
    new String[]{
    "Checking the availability of the disk groups on the nodes...",
    "*Cause:",
    "*Action:"
    }},
    {"5144",
    new String[]{
    "Disk group \"{0}\" is not available on the nodes \"{1}\".",
    "*Cause: The indicated ASM disk group was not found mounted on the indicated\n"
    +"         nodes.",
    "*Action: Ensure that the disk group exists and is mounted on the indicated\n"
    +"         nodes."
    }},
    {"5145",
    new String[]{
    "Disk group \"{0}\" is not available on any node.",
    "*Cause: The indicated ASM disk group was not found on any of the nodes\n"
    +"         checked.",
    "*Action: Ensure that the disk group exists and is mounted on the nodes."
    }},
    {"5146",
    new String[]{
    "Disk group \"{0}\" is available on all of the nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"5148",
    new String[]{
    "Size and free space of the disk groups:",
    "*Cause:",
    "*Action:"
    }},
    {"5300",
    new String[]{
    "Failed to retrieve the active version of Oracle Clusterware.",
    "*Cause: The active version of Oracle Clusterware could not be queried. The\n"
    +"         Oracle Clusterware stack might be down or not configured.",
    "*Action: Ensure that the Oracle Clusterware stack is up and that the command\n"
    +"         ''crsctl query crs activeversion'' works, then retry."
    }},
    {"5301",
    new String[]{
    "Failed to locate the existing Oracle Clusterware home.",
    "*Cause: The location of the configured Oracle Clusterware or Oracle Restart\n"
    +"         home could not be determined on the local node.",
    "*Action: Ensure that Oracle Clusterware is installed and configured correctly\n"
    +"         on the local node and that the Oracle Local Registry is accessible."
    }},
    {"5302",
    new String[]{
    "Failed to run the listener control utility on node \"{0}\".",
    "*Cause: The listener control command used to query the SCAN listener\n"
    +"         parameters could not be run on the indicated node.",
    "*Action: Examine the accompanying messages, ensure that the Oracle Clusterware\n"
    +"         home is intact on the indicated node, and retry."
    }},
    {"5303",
    new String[]{
    "Failed to run the command \"{0}\" on node \"{1}\".",
    "*Cause: The indicated Oracle Clusterware command could not be run, or it\n"
    +"         failed, on the indicated node.",
    "*Action: Examine the accompanying messages, ensure that the Oracle Clusterware\n"
    +"         home is intact on the indicated node, and retry."
    }},
    {"5311",
    new String[]{
    "The file \"{0}\" to be copied does not exist on node \"{1}\".",
    "*Cause: A file copy was requested, but the source file was not found on the\n"
    +"         indicated node.",
    "*Action: Ensure that the indicated file exists and is readable, then retry."
    }},
    {"5323",
    new String[]{
    "Access was denied while determining the total size of the file system containing path \"{0}\".",
    "*Cause: A security restriction prevented the retrieval of the size of the file\n"
    +"         system that holds the indicated path.",
    "*Action: Ensure that the current user has access to the indicated path and run\n"
    +"         the check again."
    }},
    {"5478",
    new String[]{
    "The time zone is not set in the Oracle Clusterware configuration file \"{0}\" on node \"{1}\".",
    "*Cause: The indicated file did not contain a time zone entry.",
    "*Action: Ensure that Oracle Clusterware was configured correctly on the\n"
    +"         indicated node."
    }},
    {"5479",
    new String[]{
    "The time zone setting is not the same on all nodes.",
    "*Cause: The nodes did not all use the same time zone.",
    "*Action: Set the same time zone on all of the nodes."
    }},
    {"5480",
    new String[]{
    "Time zone \"{0}\" is set on the nodes \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"5483",
    new String[]{
    "This test checks that the time zone setting is consistent across the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"5484",
    new String[]{
    "Time Zone Consistency",
    "*Cause:",
    "*Action:"
    }},
    {"5498",
    new String[]{
    "The time zone file \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The file that describes the time zone named by the TZ environment\n"
    +"         variable was not found on the indicated node.",
    "*Action: Set TZ to a valid time zone, or install the missing time zone file on\n"
    +"         the indicated node."
    }},
    {"5642",
    new String[]{
    "Failed to create the work directory \"{0}\" on the local node.",
    "*Cause: The directory used to hold temporary copies of files for the check\n"
    +"         could not be created.",
    "*Action: Ensure that the parent directory exists and is writable by the\n"
    +"         current user, then retry."
    }},
    {"5713",
    new String[]{
    "The command \"{0}\" failed or produced no output on node \"{1}\".",
    "*Cause: The indicated command did not run successfully on the indicated node.",
    "*Action: Run the indicated command manually on the indicated node to find the\n"
    +"         cause, correct it and retry."
    }},
    {"5714",
    new String[]{
    "The output of command \"{0}\" could not be interpreted. Output: {1}",
    "*Cause: The output of the indicated command did not contain any of the\n"
    +"         expected success or error lines.",
    "*Action: Run the indicated command manually to examine its output."
    }},
    {"5718",
    new String[]{
    "The command \"{0}\" failed on node \"{1}\". Output: {2}",
    "*Cause: The indicated command returned a failure status on the indicated node.",
    "*Action: Examine the output of the command, correct the problem and retry."
    }},
    {"6500",
    new String[]{
    "ASM Integrity",
    "*Cause:",
    "*Action:"
    }},
    {"6700",
    new String[]{
    "This test checks the integrity of Oracle Automatic Storage Management across the cluster nodes.",
    "*Cause:",
    "*Action:"
    }},
    {"7500",
    new String[]{
    "Not all subtasks of this task have completed.",
    "*Cause: The results of a container task were requested before all of its\n"
    +"         subtasks had finished.",
    "*Action: This is an internal error. Contact Oracle Support Services."
    }},
    {"7501",
    new String[]{
    "Insufficient space for location \"{0}\" on node \"{1}\". Required: \"{2}\", available: \"{3}\".",
    "*Cause: The file system that holds the indicated location did not have the\n"
    +"         indicated amount of free space.",
    "*Action: Free up space in the file system, or choose a location on a file\n"
    +"         system with enough free space."
    }},
    {"7502",
    new String[]{
    "The expected and actual values are not available for this result.",
    "*Cause: The expected or actual value of a check result was requested, but the\n"
    +"         check did not record any values.",
    "*Action: This is an internal error. Contact Oracle Support Services."
    }},
    {"7504",
    new String[]{
    "No subtasks are available for this task.",
    "*Cause: The subtasks of a container task were requested, but the task had\n"
    +"         none.",
    "*Action: This is an internal error. Contact Oracle Support Services."
    }},
    {"7508",
    new String[]{
    "An unexpected error occurred while the verification was being initialized.",
    "*Cause: An internal error was raised while static data needed by the\n"
    +"         verification was being set up.",
    "*Action: Examine the trace and log files for details, and contact Oracle\n"
    +"         Support Services if the problem persists."
    }},
    {"7531",
    new String[]{
    "Failed to obtain the physical memory size of node \"{0}\".",
    "*Cause: The amount of physical memory of the indicated node could not be\n"
    +"         determined.",
    "*Action: Ensure that the indicated node is reachable and that the user has\n"
    +"         permission to query its memory configuration, then retry."
    }},
    {"7532",
    new String[]{
    "The package \"{0}\" is missing on node \"{1}\".",
    "*Cause: The indicated operating system package, or a version of it that meets\n"
    +"         the requirement, was not installed on the indicated node.",
    "*Action: Install the indicated package on the indicated node."
    }},
    {"7533",
    new String[]{
    "The package \"{0}\" installed on node \"{1}\" does not meet the requirement \"{2}\". Found: \"{3}\".",
    "*Cause: The indicated package was installed on the indicated node, but its\n"
    +"         version or architecture did not meet the requirement.",
    "*Action: Install a version of the indicated package that meets the requirement\n"
    +"         on the indicated node."
    }},
    {"7534",
    new String[]{
    "Failed to determine the status of package \"{0}\" on node \"{1}\".",
    "*Cause: The package database of the indicated node could not be queried for\n"
    +"         the indicated package.",
    "*Action: Ensure that the indicated node is reachable and that the package\n"
    +"         query commands work on it, then retry."
    }},
    {"7544",
    new String[]{
    "Failed to obtain the current value of kernel parameter \"{0}\" on node \"{1}\".",
    "*Cause: The value of the indicated kernel parameter could not be read on the\n"
    +"         indicated node.",
    "*Action: Ensure that the indicated node is reachable and that the user has\n"
    +"         permission to read the kernel parameters, then retry."
    }},
    {"7564",
    new String[]{
    "The run level of node \"{0}\" is \"{2}\", but it must be one of \"{1}\".",
    "*Cause: The current run level of the indicated node was not one of the\n"
    +"         required run levels.",
    "*Action: Change the default run level of the indicated node to one of the\n"
    +"         required run levels and restart the node if needed."
    }},
    {"7565",
    new String[]{
    "Failed to determine the run level of node \"{0}\".",
    "*Cause: The current run level of the indicated node could not be obtained.",
    "*Action: Ensure that the indicated node is reachable and that the command\n"
    +"         ''who -r'' works on it, then retry."
    }},
    {"7590",
    new String[]{
    "The daemon \"{0}\" is not running on node \"{1}\".",
    "*Cause: The indicated daemon was not found running on the indicated node.",
    "*Action: Start the indicated daemon on the indicated node, or examine its log\n"
    +"         files to find out why it stopped."
    }},
    {"7591",
    new String[]{
    "The status of daemon \"{0}\" could not be obtained on node \"{1}\".",
    "*Cause: The check of the indicated daemon did not return a result from the\n"
    +"         indicated node.",
    "*Action: Ensure that the indicated node is reachable and that remote command\n"
    +"         execution works for it, then retry."
    }},
    {"7592",
    new String[]{
    "Failed to obtain the free space available for location \"{0}\" on node \"{1}\".",
    "*Cause: The free space of the file system that holds the indicated location\n"
    +"         could not be determined on the indicated node.",
    "*Action: Ensure that the location or one of its parent directories exists and\n"
    +"         is accessible on the indicated node, then retry."
    }},
    {"8000",
    new String[]{
    "Node Name",
    "*Cause:",
    "*Action:"
    }},
    {"8003",
    new String[]{
    "Running?",
    "*Cause:",
    "*Action:"
    }},
    {"8018",
    new String[]{
    "Overall status of the patch application checks",
    "*Cause:",
    "*Action:"
    }},
    {"8058",
    new String[]{
    "Node",
    "*Cause:",
    "*Action:"
    }},
    {"8059",
    new String[]{
    "Listener name",
    "*Cause:",
    "*Action:"
    }},
    {"8060",
    new String[]{
    "Port",
    "*Cause:",
    "*Action:"
    }},
    {"8061",
    new String[]{
    "Reachable?",
    "*Cause:",
    "*Action:"
    }},
    {"8202",
    new String[]{
    "failed",
    "*Cause:",
    "*Action:"
    }},
    {"8203",
    new String[]{
    "successful",
    "*Cause:",
    "*Action:"
    }},
    {"8206",
    new String[]{
    "Verification of \"{0}\" was successful.",
    "*Cause:",
    "*Action:"
    }},
    {"8207",
    new String[]{
    "Verification of \"{0}\" was unsuccessful.",
    "*Cause: One or more checks of the verification failed.",
    "*Action: Look at the failed checks listed below and correct what they report."
    }},
    {"8208",
    new String[]{
    "Failures were encountered during execution of CVU verification request \"{0}\".",
    "*Cause: One or more checks of the verification request failed.",
    "*Action: Look at the failed checks listed below and correct what they report."
    }},
    {"8209",
    new String[]{
    "Stage \"{0}\" is not a valid stage. The valid stages are: {1}.",
    "*Cause: The stage given on the command line is not one that can be verified.",
    "*Action: Give one of the indicated stages."
    }},
    {"8210",
    new String[]{
    "Component \"{0}\" is not a valid component. The valid components are: {1}.",
    "*Cause: The component given on the command line is not one that can be verified.",
    "*Action: Give one of the indicated components."
    }},
    {"8211",
    new String[]{
    "A stage or a component to verify must be given.",
    "*Cause: The command line named no stage or component to verify.",
    "*Action: Give a stage with -pre or -post, or a component, as the usage shows."
    }},
    {"8212",
    new String[]{
    "A stage must be preceded by -pre or -post.",
    "*Cause: The stage command did not say whether the checks before or after the stage were wanted.",
    "*Action: Give -pre or -post before the stage name."
    }},
    {"8213",
    new String[]{
    "\"{0}\" is not a valid command or option.",
    "*Cause: The command line held an unknown command or option.",
    "*Action: Use only the commands and options the usage shows."
    }},
    {"8214",
    new String[]{
    "Option \"{0}\" requires a value.",
    "*Cause: The indicated option was given without its value.",
    "*Action: Give the value after the option."
    }},
    {"8215",
    new String[]{
    "The install configuration file \"{0}\" could not be read: {1}",
    "*Cause: The file given with -file could not be opened or read.",
    "*Action: Give the path of a readable install configuration file."
    }},
    {"8216",
    new String[]{
    "The data directory \"{0}\" of the Cluster Verification Utility does not exist.",
    "*Cause: The CVU home did not hold the directory of its data files.",
    "*Action: Run cluvfy from a complete CVU home."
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
    {"8219",
    new String[]{
    "The data file \"{0}\" of the Cluster Verification Utility does not exist.",
    "*Cause: A file that the verification reads was missing from the CVU home.",
    "*Action: Run cluvfy from a complete CVU home."
    }},
    {"8220",
    new String[]{
    "No node can be checked: the node list is empty.",
    "*Cause: The list of nodes given with -n held no node name.",
    "*Action: Give the nodes to check with -n."
    }},
    {"8221",
    new String[]{
    "The Oracle Clusterware home is not known: CRS_HOME is not set.",
    "*Cause: The check needed the Oracle Clusterware home, and the CRS_HOME\n"
    +"         environment variable was not set.",
    "*Action: Set CRS_HOME to the Oracle Clusterware home and run the command again."
    }},
    {"8222",
    new String[]{
    "Oracle Clusterware is not installed in \"{0}\" on node \"{1}\".",
    "*Cause: The Oracle Clusterware home did not hold bin/crsctl on the node.",
    "*Action: Check that CRS_HOME names the Oracle Clusterware home of the node."
    }},
    {"8503",
    new String[]{
    "Setting up tracing for the command failed:",
    "*Cause: The trace directory or trace files for this run could not be set up.\n"
    +"         The accompanying messages give the details.",
    "*Action: Check the accompanying messages, ensure that the trace location is\n"
    +"         writable, and run the command again."
    }},
    {"9001",
    new String[]{
    "Failed to locate the Oracle Clusterware home for the time zone check.",
    "*Cause: The location of the Oracle Clusterware home, which holds the time zone\n"
    +"         settings of Oracle Clusterware, could not be determined.",
    "*Action: Ensure that Oracle Clusterware is installed and configured correctly,\n"
    +"         then retry."
    }},
    {"9407",
    new String[]{
    "This distribution of the Cluster Verification Utility is valid only for operating system \"{0}\" on architecture \"{1}\".",
    "*Cause: The Cluster Verification Utility was started on a platform that this\n"
    +"         distribution does not support.",
    "*Action: Use the distribution of the Cluster Verification Utility built for\n"
    +"         the operating system and architecture of this node."
    }},
    {"9500",
    new String[]{
    "Single Client Access Name (SCAN)",
    "*Cause:",
    "*Action:"
    }},
    {"9503",
    new String[]{
    "Name resolution of SCAN name",
    "*Cause:",
    "*Action:"
    }},
    {"9600",
    new String[]{
    "This test checks the Single Client Access Name configuration: name resolution, SCAN VIPs and SCAN listeners.",
    "*Cause:",
    "*Action:"
    }},
    {"9602",
    new String[]{
    "{0} files were verified.",
    "*Cause:",
    "*Action:"
    }},
    {"9693",
    new String[]{
    "Service Pack",
    "*Cause:",
    "*Action:"
    }},
    {"9694",
    new String[]{
    "Patch",
    "*Cause:",
    "*Action:"
    }},
    {"9695",
    new String[]{
    "Failed to determine the operating system patches applied on node \"{0}\".",
    "*Cause: The list of installed operating system patches could not be obtained\n"
    +"         from the indicated node.",
    "*Action: Ensure that the indicated node is reachable and that the user can run\n"
    +"         the operating system commands that list installed patches, then\n"
    +"         retry."
    }},
    {"9807",
    new String[]{
    "No matching step was found for kernel parameter \"{0}\" on node \"{1}\".",
    "*Cause: The expected value of the indicated kernel parameter depends on the\n"
    +"         size of the node, and none of the defined steps applied to the\n"
    +"         indicated node.",
    "*Action: Examine the prerequisite reference data for the indicated kernel\n"
    +"         parameter. Contact Oracle Support Services if the problem persists."
    }},
    {"9809",
    new String[]{
    "The operating system patch \"{1}\" is not applied on node \"{0}\". Applied patch: \"{2}\".",
    "*Cause: The required operating system patch, or a later one, was not found\n"
    +"         installed on the indicated node.",
    "*Action: Apply the indicated operating system patch on the indicated node."
    }},
    {"9811",
    new String[]{
    "Reference data for release \"{0}\" is not available for operating system distribution \"{1}\".",
    "*Cause: The prerequisite reference data did not contain an entry for the\n"
    +"         operating system distribution of this node.",
    "*Action: Use an operating system distribution that is certified for the\n"
    +"         release being installed."
    }},
    {"9974",
    new String[]{
    "Kernel parameter \"{0}\"",
    "*Cause:",
    "*Action:"
    }},
    {"9975",
    new String[]{
    "Package \"{0}\"",
    "*Cause:",
    "*Action:"
    }},
    {"11373",
    new String[]{
    "The SCAN VIPs of SCAN \"{0}\" do not all use the same IP address families.",
    "*Cause: Some SCAN VIPs of the indicated SCAN had IPv4 addresses, IPv6\n"
    +"         addresses or both, and the others did not have the same combination.",
    "*Action: Configure all SCAN VIPs of the indicated SCAN with the same IP\n"
    +"         address families."
    }},
    {"8350",
    new String[]{
    "Physical memory",
    "*Cause:",
    "*Action:"
    }},
    {"8351",
    new String[]{
    "This is a prerequisite condition to test whether the system has at least {0} of total physical memory.",
    "*Cause:",
    "*Action:"
    }},
    {"8352",
    new String[]{
    "Failed to obtain the value of \"{0}\" on node \"{1}\".",
    "*Cause: The value of the indicated system property could not be read on the indicated node.",
    "*Action: Examine the accompanying messages, correct the problem and retry."
    }},
    {"8353",
    new String[]{
    "The required value of \"{0}\" could not be determined for node \"{1}\".",
    "*Cause: The required value of the indicated property depends on a property of the node that could not be\n"
    +"         obtained or that no step of the prerequisite data covers.",
    "*Action: Examine the accompanying messages and the steps defined for the property in the prerequisite data."
    }},
    {"8354",
    new String[]{
    "{0} on node \"{1}\" is {2}, less than the required {3}.",
    "*Cause: The indicated system property of the indicated node was below the required value.",
    "*Action: Increase the indicated property on the node to at least the required value."
    }},
    {"8355",
    new String[]{
    "{0} on node \"{1}\" is {2}, less than the recommended {3}.",
    "*Cause: The indicated system property of the indicated node met the requirement but was below the\n"
    +"         recommended value.",
    "*Action: Consider increasing the indicated property on the node to the recommended value."
    }},
    {"8356",
    new String[]{
    "Available memory",
    "*Cause:",
    "*Action:"
    }},
    {"8357",
    new String[]{
    "This is a prerequisite condition to test whether the system has at least {0} of available physical memory.",
    "*Cause:",
    "*Action:"
    }},
    {"8358",
    new String[]{
    "Failed to read \"{0}\" from /proc/meminfo on node \"{1}\".",
    "*Cause: The indicated field of /proc/meminfo could not be read on the indicated node.",
    "*Action: Ensure that /proc is mounted and readable on the node, then retry."
    }},
    {"8359",
    new String[]{
    "Swap size",
    "*Cause:",
    "*Action:"
    }},
    {"8360",
    new String[]{
    "This is a prerequisite condition to test whether sufficient total swap space is available on the system.",
    "*Cause:",
    "*Action:"
    }},
    {"8361",
    new String[]{
    "This is a prerequisite condition to test whether sufficient free space is available in the file system.",
    "*Cause:",
    "*Action:"
    }},
    {"8362",
    new String[]{
    "The file system containing path \"{0}\" on node \"{1}\" has less free space than recommended. Recommended: \"{2}\", available: \"{3}\".",
    "*Cause: The free space of the file system holding the indicated locations met the requirement but was\n"
    +"         below the recommended size.",
    "*Action: Consider freeing space in the file system or using locations on a larger file system."
    }},
    {"8363",
    new String[]{
    "User existence",
    "*Cause:",
    "*Action:"
    }},
    {"8364",
    new String[]{
    "This is a prerequisite condition to verify whether user \"{0}\" exists on the system.",
    "*Cause:",
    "*Action:"
    }},
    {"8365",
    new String[]{
    "User \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The indicated user was not found on the indicated node.",
    "*Action: Create the user on the node, with the same user ID as on the other nodes."
    }},
    {"8366",
    new String[]{
    "User \"{0}\" does not have the same user ID on all nodes: {1}.",
    "*Cause: The user IDs of the indicated user differed across the nodes; they are listed by node.",
    "*Action: Give the user the same user ID on all nodes."
    }},
    {"8367",
    new String[]{
    "Group existence",
    "*Cause:",
    "*Action:"
    }},
    {"8368",
    new String[]{
    "This is a prerequisite condition to verify whether group \"{0}\" exists on the system.",
    "*Cause:",
    "*Action:"
    }},
    {"8369",
    new String[]{
    "Group \"{0}\" does not exist on node \"{1}\".",
    "*Cause: The indicated group was not found on the indicated node.",
    "*Action: Create the group on the node, with the same group ID as on the other nodes."
    }},
    {"8370",
    new String[]{
    "Group \"{0}\" does not have the same group ID on all nodes: {1}.",
    "*Cause: The group IDs of the indicated group differed across the nodes; they are listed by node.",
    "*Action: Give the group the same group ID on all nodes."
    }},
    {"8371",
    new String[]{
    "Group membership: {0}: {1}",
    "*Cause:",
    "*Action:"
    }},
    {"8372",
    new String[]{
    "Group membership: {0}(Primary): {1}",
    "*Cause:",
    "*Action:"
    }},
    {"8373",
    new String[]{
    "User \"{0}\" is not a member of the group \"{1}\" on node \"{2}\".",
    "*Cause: The indicated user was not a member of the indicated group on the indicated node.",
    "*Action: Add the user to the group on the node."
    }},
    {"8374",
    new String[]{
    "Group \"{1}\" is not the primary group of user \"{0}\" on node \"{2}\".",
    "*Cause: The primary group of the indicated user was not the indicated group on the indicated node.",
    "*Action: Make the group the primary group of the user on the node."
    }},
    {"8375",
    new String[]{
    "This is a prerequisite condition to test whether user \"{0}\" is a member of the group \"{1}\".",
    "*Cause:",
    "*Action:"
    }},
    {"8376",
    new String[]{
    "This is a prerequisite condition to test whether user \"{0}\" has the group \"{1}\" as its primary group.",
    "*Cause:",
    "*Action:"
    }},
    {"8377",
    new String[]{
    "Soft limit: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"8378",
    new String[]{
    "Hard limit: {0}",
    "*Cause:",
    "*Action:"
    }},
    {"8379",
    new String[]{
    "maximum open file descriptors",
    "*Cause:",
    "*Action:"
    }},
    {"8380",
    new String[]{
    "maximum user processes",
    "*Cause:",
    "*Action:"
    }},
    {"8381",
    new String[]{
    "maximum stack size (KB)",
    "*Cause:",
    "*Action:"
    }},
    {"8382",
    new String[]{
    "This is a prerequisite condition to test whether the limit \"{0}\" of the installation user is at least the required value.",
    "*Cause:",
    "*Action:"
    }}
    };
}
