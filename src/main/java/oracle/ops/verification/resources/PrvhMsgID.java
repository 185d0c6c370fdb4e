package oracle.ops.verification.resources;

public interface PrvhMsgID
{
    String facility = "Prvh";
    /*
     * Note: In this interface message Id is called as key and message description as message Text
     */
/**
 * Description: FIXUP : Sticky bit not set on {0}. This is required for running importexportwallet in non-ocfs2 systems. The file is at {1}.This fixup will only set the sticky bit on {0}.
 */
  String FP_STICKY_BIT_NOT_SET_FAILED = "0100";

    /**
     * Description: Sticky bit is set on {0}. The file is at {1}.
     */
  String FP_STICKY_BIT_SET_FAILED = "0101";

    /**
     * Description: Path \"{0}\" of type {1}  does not exist because {2} cannot be found {3}
     */
  String FP_FILE_NOT_FOUND_ERROR = "0102";

    /**
     * Description: Path \"{0}\" of type {1}  does not exist {3}
     */
  String FP_DIR_NOT_FOUND_ERROR = "0103";

    /**
     * Description: Path \"{0}\" of type {1}  does not exist because {2} cannot be found
     */
  String FP_LINK_NOT_FOUND_ERROR = "0104";

    /**
     * Description: Owner {0} do not have read permission on path {1} in node(s) {2}
     */
  String FP_PERM_OWNER_NO_R_ON_NODE = "0105";

    /**
     * Description: Owner {0} do not have write permission on path {1} in node(s) {2}
     */
  String FP_PERM_OWNER_NO_W_ON_NODE = "0106";

    /**
     * Description: Owner {0} do not have execute permission on path {1} in node(s) {2}
     */
  String FP_PERM_OWNER_NO_X_ON_NODE = "0107";

  String FP_PERM_GROUP_NO_R_ON_NODE = "0108";

  String FP_PERM_GROUP_NO_W_ON_NODE = "0109";

  String FP_PERM_GROUP_NO_X_ON_NODE = "0110";

  String FP_PERM_OTHER_NO_R_ON_NODE = "0111";

  String FP_PERM_OTHER_NO_W_ON_NODE = "0112";

  String FP_PERM_OTHER_NO_X_ON_NODE = "0113";

    /**
     * Description: Owner {1} and group {2} do not have read permission on  path {0} in node(s) {3}
     */
  String FP_PERM_UGO_NO_R_ON_NODE = "0114";

    /**
     * Description: Owner {1} and group {2} do not have write permission on  path {0} in node(s) {3}
     */
  String FP_PERM_UGO_NO_W_ON_NODE = "0115";

    /**
     * Description: Owner {1} and group {2} do not have execute permission on  path {0} in node(s) {3}
     */
  String FP_PERM_UGO_NO_X_ON_NODE = "0116";

    /**
     * Description: Owner {0} and group {1} do not have read permission on path {2} in node(s) {3}
     */
  String FP_PERM_UG_NO_R_ON_NODE = "0117";

    /**
     * Description: Owner {0} and group {1} do not have write permission on path {2} in node(s) {3}
     */
  String FP_PERM_UG_NO_W_ON_NODE = "0118";

    /**
     * Description: Owner {0} and group {1} do not have executable permission on path {2} in node(s) {3}
     */
  String FP_PERM_UG_NO_X_ON_NODE = "0119";

    /**
     * Description: Owner {0} and others do not have read permission on path {1} in node(s) {2}
     */
  String FP_PERM_UO_NO_R_ON_NODE = "0120";

    /**
     * Description: Owner {0} and others do not have write permission on path {1} in node(s) {2}
     */
  String FP_PERM_UO_NO_W_ON_NODE = "0121";

    /**
     * Description: Owner {0} and others do not have executable permission on path {1} in node(s) {2}
     */
  String FP_PERM_UO_NO_X_ON_NODE = "0122";

    /**
     * Description: Group {0} and others do not have read permission on path {1} in node(s)  {2}
     */
  String FP_PERM_GO_NO_R_ON_NODE = "0123";

    /**
     * Description: Group {0} and others do not have write permission on path {1} in node(s)  {2}
     */
  String FP_PERM_GO_NO_W_ON_NODE = "0124";

    /**
     * Description: Group {0} and others do not have executable permission on path {1} in node(s)  {2}
     */
  String FP_PERM_GO_NO_X_ON_NODE = "0125";

    /**
     * Description: Owner {1} and groups {2} do not have read permission on others on path {0} in node(s) {3}
     */
  String FP_PERM_U_G_O_NO_R_ON_NODE = "0126";

    /**
     * Description: Owner {1} and groups {2} do not have write permission on others on path {0} in node(s) {3}
     */
  String FP_PERM_U_G_O_NO_W_ON_NODE = "0127";

    /**
     * Description: Owner {1} and groups {2} do not have execute permission on others on path {0} in node(s) {3}
     */
  String FP_PERM_U_G_O_NO_X_ON_NODE = "0128";

    /**
     * Description: Owner {0} do not have read permission on group {1} and others on path {2} in node(s) {2}
     */
  String FP_PERM_U_G_NO_R_ON_NODE = "0129";

    /**
     * Description: Owner {0} do not have write permission on group {1} and others on path {2} in node(s) {2}
     */
  String FP_PERM_U_G_NO_W_ON_NODE = "0130";

    /**
     * Description: Owner {0} do not have execute permission on group {1} and others on path {2} in node(s) {2}
     */
  String FP_PERM_U_G_NO_X_ON_NODE = "0131";

    /**
     * Description: Owner {0} do not have read permission on group {1} and others on path {2} in node(s) {3}
     */
  String FP_PERM_U_O_NO_R_ON_NODE = "0132";

    /**
     * Description: Owner {0} do not have write permission on group {1} and others on path {2} in node(s) {3}
     */
  String FP_PERM_U_O_NO_W_ON_NODE = "0133";

    /**
     * Description: Owner {0} do not have execute permission on group {1} and others on path {2} in node(s) {3}
     */
  String FP_PERM_U_O_NO_X_ON_NODE = "0134";

    /**
     * Description: Group {0} do not have read permission on owner {1} and others on path {2} in node(s) {3}
     */
  String FP_PERM_G_O_NO_R_ON_NODE = "0135";

    /**
     * Description: Group {0} do not have write permission on owner {1} and others on path {2} in node(s) {3}
     */
  String FP_PERM_G_O_NO_W_ON_NODE = "0136";

    /**
     * Description: Group {0} do not have executable permission on owner {1} and others on path {2} in node(s) {3}
     */
  String FP_PERM_G_O_NO_X_ON_NODE = "0137";

    /**
     * Description: Owner {0} do not have read permission on group and others on path {1} in node(s) {2}
     */
  String FP_PERM_U_GO_NO_R_ON_NODE = "0138";

    /**
     * Description: Owner {0} do not have write permission on group and others on path {1} in node(s) {2}
     */
  String FP_PERM_U_GO_NO_W_ON_NODE = "0139";

    /**
     * Description: Owner {0} do not have executable permission on group and others on path {1} in node(s) {2}
     */
  String FP_PERM_U_GO_NO_X_ON_NODE = "0140";

    /**
     * Description: Group {0} do not have read permission on owner and others on path {1} in node(s) {2}
     */
  String FP_PERM_G_UO_NO_R_ON_NODE = "0141";

    /**
     * Description: Group {0} do not have write permission on owner and others on path {1} in node(s) {2}
     */
  String FP_PERM_G_UO_NO_W_ON_NODE = "0142";

    /**
     * Description: Group {0} do not have executable permission on owner and others on path {1} in node(s) {2}
     */
  String FP_PERM_G_UO_NO_X_ON_NODE = "0143";

    /**
     * Description: Owner and groups do not have read permission on {0} on path {1} in node(s) {2}
     */
  String FP_PERM_O_UG_NO_R_ON_NODE = "0144";

    /**
     * Description: Owner and groups do not have write permission on {0} on path {1} in node(s) {2}
     */
  String FP_PERM_O_UG_NO_W_ON_NODE = "0145";

    /**
     * Description: Owner and groups do not have execute permission on {0} on path {1} in node(s) {2}
     */
  String FP_PERM_O_UG_NO_X_ON_NODE = "0146";

    /**
     * Description: Set GID is not set on directory, {0}, in node(s) {1}
     */
  String FP_SGID_NOT_SET_NODE = "0147";

    /**
     * Description: GID is set on directory, {0}, in node(s) {1}
     */
  String FP_SGID_SET_NODE = "0148";

    /**
     * Description: SUID is set on {0} on node(s) {1}
     */
  String FP_SUID_SET_NODE = "0149";

    /**
     * Description: Unable to read file {0} contents on node {1}, command returned exit code = {2}
     */
  String FP_UNABLE_TO_READ_FILE = "0150";

    /**
     * Description: Diagnostics analysis has already been initiated on node,\"{0}\", during this run
     */
  String DIAG_INPORGRESS_ON_NODE = "0155";

    /**
     * Description: File existence, ownership, permissions and attributes
     */
  String DIAG_FP_REPORT_START = "0156";

    /**
     * Description: File Existence check failed for path \"{0}\" on node {1}
     */
  String DIAG_FP_REPORT_END = "0157";

    /**
     * Description: User ID \"{0}\" does not exist.
     */
  String USER_ID_NO_EXISTENCE = "0158";

    /**
     * Description: Group ID \"{0}\" does not exist.
     */
  String GROUP_ID_NO_EXISTENCE = "0159";

    /**
     *  Description: Constraints check failed for {2}.Reason(s): \"{1}\".
     */
  String CONSTRAINTS_NOT_DEFINED_PATH = "0160";

    /**
     * Description: Path \"{0}\" of type {1} is not found in the nodes {2}
     */
  String FP_FILE_INVALID_PRESENCE = "0161";

    /**
     * Description: Path \"{0}\" of type {1} is not found in the nodes {2}
     */
  String FP_DIR_INVALID_PRESENCE = "0162";

    /**
     * Description: Path \"{0}\" of type {1} is not found in the nodes {2}
     */
  String FP_LINK_INVALID_PRESENCE = "0163";

    /**
     * Description: Network parameters
     */
  String DIAG_NETWORK_REPORT_START = "0164";

    /**
     * Description: Network parameters verified
     */
  String DIAG_NETWORK_REPORT_END = "0165";

    /**
     * Description: Operating System parameters
     */
  String DIAG_OS_REPORT_START = "0166";

    /**
     * Description: Operating System parameters verified
     */
  String DIAG_OS_REPORT_END = "0167";

    /**
     * Description: Checking existence of {0} \"{1}\"
     */
  String DIAG_PATH_HEADER = "0168";

    /**
     * Description: Path \"{0}\" is not of type {1} on node(s) {2}
     */
  String FP_PATH_NOT_FILE_ERROR = "0180";

    /**
     * Description: Path \"{0}\" is not of type {1} on node(s) {2}
     */
  String FP_PATH_NOT_DIR_ERROR = "0181";

    /**
     * Description: Path \"{0}\" is not of type {1} on node(s) {2}
     */
  String FP_PATH_NOT_LINK_ERROR = "0182";

    /**
     * Description: Owner of file path {0} is not {1} on node(s) {2}
     */
  String FP_PATH_INCORRECT_OWNER = "0183";

    /**
     * Description: Group of file path {0} is not {1} on node(s) {2}
     */
  String FP_PATH_INCORRECT_GROUP = "0184";

    /**
     * Description: File path {0} is not executable by user on node(s) {1}
     */
  String FP_PATH_EXEC_DEFICIENT = "0185";

    /**
     * Description: Server category has only leaf role(s)
     */
  String SERVER_CATEGORY_LEAF_ROLE = "0500";

    /**
     * Description: AFD disk string {0} contains invalid character {1}.
     */
  String INVALID_AFD_DS = "0501";

    /**
     * Description: ASM and CSS ipc protocol aare inconsistent  on node {0} : ASM IPC {1} , CSS IPC {2}
     */
  String TASK_ASM_IPC_PROTOCOL_INCONSISTENT = "0510";

    /**
     * Description: The ASM IPC on exadata is not RDS, ASM IPC on node {0} is {1}.
     */
  String TASK_ASM_IPC_PROTOCOL_EXADATA_NOT_RDS = "0512";

    /**
     * Description: The ASM IPC on LINUX is not UDP, ASM IPC on node {0} is {1}.
     */
  String TASK_ASM_IPC_PROTOCOL_NOT_UDP = "0513";

 /**
     * Description: User equivalence verification failed. Reason: {0}
     */
  String USER_EQUIV_SETUP_FAIL = "0602";

    /**
     * Description: GIMR is not online in the cluster. It is mandatory that GIMR is online in the cluster at all times.
     */
    String GIMR_NOT_ONLINE = "0612";

    /**
     * Description: Cluster Verification utility is not supported with this crs version
     */
  String ERR_EXECTASK_VERSION_FETCH = "0516";

  String CHECK_SUFFIX = "0517";

    /**
     * Description: Oracle Cluster Verification Utility Report
     */
  String VERIFICATION_HEADER_STR = "0518";

  String TASK_INITIALIZATION_COMPLETE = "0519";

    /**
     * Description: Cannot produce html report: {0}
     */
  String HTML_REPORT_FAIL = "0520";

    /**
     * Description: Improper kernel configuration parameter "{2}" detected on node "{1}" as
     * unsigned integer value "{0}" is not at least the minimum recommended value "{3}" or less than the
     * absolute minimum value "{4}".
     */
  String IMPROPER_KERNEL_PARAM_CURRENT="0521";

    String CHECK_GIMR_CONFIGURED_DETAILS = "0550";
    String TASK_ELEMENT_GIMR_CONFIGURED = "0551";
    String TASK_DESC_GIMR_CONFIGURED = "0052";
    String TASK_GIMR_CONFIGURED_PASSED = "0553";
    String TASK_GIMR_CONFIGURED_FAILED = "0554";
    String TASK_GIMR_CONFIGURED_ERROR = "0555";
    /**
     * Description: OPATCH_INST_DIR is not set. opatch must be run from ORACLE_HOME
     */
    String RUN_FROM_HOME = "0556";

    String TASK_SCAN_TCP_CONNECTIVTY_FAILED_CLIENT_CLUSTER = "0558";

  String TASK_ELEMENT_ORACHK = "0559";
  String TASK_DESC_ORACHK = "0560";
  String TASK_ELEMENT_EXACHK = "0561";
  String TASK_DESC_EXACHK = "0562";

    /**
     * Description: ESC log file not found at "{0}"
     */
    String ESCLI_FILE_NOT_FOUND  = "0600";

    /**
     * Description: On Linux and Solaris, HAIP should not be configured with a local address
     */
    String IF_LINK_LOCAL_ADDRESS_LINUX_OR_SOL = "0611";

    /**
     * Description: Checking resource: "{0}"
     */
    String TASK_ELEMENT_OVM_RESOURCE = "0660";

    /**
     * Description: OVM resource "{0}":
     */
    String TASK_DESC_OVM_RESOURCE = "0661";

    /**
     * Description: OVM resource "{0}" configured.
     */
    String TASK_OVM_RESOURCE_EXISTS = "0662";

    /**
     * Description: Cluster software patch levels on node are inconsistent,"{0}" on "{1}", "{2}" on "{3}".
     */
    String CLUSTER_SOFTWARE_PATCH_LEVEL_INCONSISTENT = "0663";;

    /**
     * Description: Cluster release patch levels on node are inconsistent,"{0}" on "{1}", "{2}" on "{3}".\"".
     */
    String CLUSTER_RELEASE_PATCH_LEVEL_INCONSISTENT = "0664";

    /**
     * Description: Expected cluster upgrade states \"{0}\", found "{1}" 
     */
    String CLUSTER_UPGRADE_STATE_UNEXPECTED = "0665";;

    /**
     * Description: None of the nodes have any swap devices configured.
     */
    String TASK_NO_SWAP_DEVICES_CONFIGURED = "0666";

    /**
     * Description: ASM disk group {0} is being used for multiple OCRs
     */
    String SPFILEBACKUP_ON_SAME_ASM_DISK_GROUP = "0667";

    /**
     * Description: Cannot determine ASM home(s) based on $PATH
     */
    String TASK_ORACLE_PATCH_VERSION_FAILED = "0668";

    /**
     * Description: ASM home(s) and/or PATH check skipped. If the ASM home list is not \"{0}\", please make sure \"{1}\" is in $PATH.
     */
    String TASK_ORACLE_PATH_VERSION_INFO = "0669";

    /**
     * Description: OPatch and OUI consistency on \"{0}\" <br>
     */
    String TASK_ELEMENT_OPATCH_CONSISTENCY = "0670";

    /**
     * Description: OPatch and OUI consistency on \"{0}\" <br>
     */
    String TASK_DESC_OPATCH_CONSISTENCY = "0671";

    /**
     * Description: sendcapacity {0} on node {1} is above the minimum value of {2}
     */
    String SOCKET_BUFFER_SEND_CAPACITY_FAILED_CONTAINER = "0680";

    /**
     * Description: sendcapacity {0} has the recommended value of {2}
     */
    String SOCKET_BUFFER_SEND_CAPACITY_FAILED_CONTAINER_DEF = "0681";

    /**
     * Description: recvcapacity {0} on node {1} is above the minimum value of {2}
     */
    String SOCKET_BUFFER_RECV_CAPACITY_FAILED_CONTAINER = "0682";

    /**
     * Description: recvcapacity {0} has the recommended value of {2}
     */
    String SOCKET_BUFFER_RECV_CAPACITY_FAILED_CONTAINER_DEF = "0683";

    /*
        ---------------------------------------------------------------------
                OCR VALIDATE command outputs
        ---------------------------------------------------------------------
     */
    String HDR_SPL_OCR = "0672";
    String HDR_SPL_OLR = "0673";
    String HDR_RPL = "0674";
    String APL_INFO = "0675";
    String CLUSTER_STATE_ASM_INCONSISTENT = "0676";

    /*
          ---------------------------------------------------------------------
                   Reference CVU Note  
          ---------------------------------------------------------------------
     */

  /**
     * Description: Please be aware that CVU does not support checking connectivity to all private IP addresses
     * in InfiniBand Switches in Exadata systems, only private IP address in InfiniBand Switches connected
     * to the client Exadata cluster is currently supported.  Additionally, CVU does not support connectivity checks
     * between any other type of nodes that also connect to the InfiniBand Switches in Exadata systems, such as Database Domains.
     */
  String REFERENCE_CVU_MOS_NOTE_CHECK = "990";

    /**
     * Description: Any issue reported by CVU could be due to product software defect programmed
     * on Exadata, please refer to
     * the MOS note for available software updates for Exadata.
     */
  String REFERENCE_CVU_MOS_NOTE_ERROR = "991";

    /**
     * Description: Initializing Cluster Verification Utility, Please wait...
     */
  String PRINT_INITIALIZING = "995";

    /**
     * Description: Some checks from destination CRSHOME are not run.
     */
  String CHECKS_FROM_DEST_CRSHOME_DISABLED_INFO = "997";

    /**
     * Description: Failed while setting trace file locations to {0}. Reason: {1}
     */
  String CV_TRACELOC_ERROR_MSG = "998";
  
  /**
     * Description: Baseline not found. Make sure baseline zip file exists in $CV_HOME/$VERIFICATION_SPECIFIC_DIR/software_version_management/bundles/$COMPONENT path
     */
  String AGED_STANDALONE_SOFTWARE_INFO = "999";
  
  /**
     * Description: Aged software information could not be fetched. Ensure critical patch release schedule files exist under $CV_HOME/cv/admin/patchdata
     */
  String AGED_SOFTWARE_INFO = "1000";
  
  /**
     * Description: Failed to fix the runtime clock source.
     */
  String FIXUP_CURENT_CLOCKSOURCE_FAILED = "1001";

  String DUMMY = "99999";

  /**
     * Description: The ORAchk command is missing from the ORAchk location.
     */
  String ORACHK_COMMAND_NOT_FOUND = "1700";

  /**
     * Description: The ORAchk command exited with a non-zero status.
     */
  String ORACHK_COMMAND_FAILED = "1701";

  /**
     * Description: The recommendation of a check run by ORAchk, in the report.
     */
  String ORACHK_RECOMMENDATION = "1702";

    /**
     * Description: The prerequisite XML file "{0}" is not well-formed: {1}
     */
  String PREREQ_XML_NOT_WELL_FORMED = "1350";

    /**
     * Description: Failed to read the prerequisite XML file "{0}": {1}
     */
  String PREREQ_XML_NOT_READ = "1351";

    /**
     * Description: The attribute "{0}" of element "{1}" is missing in the prerequisite XML file "{2}".
     */
  String PREREQ_XML_ATTR_MISSING = "1352";

    /**
     * Description: Unknown element "{0}" under element "{1}" in the prerequisite XML file "{2}".
     */
  String PREREQ_XML_UNKNOWN_ELEMENT = "1353";

    /**
     * Description: The element "{0}" of the prerequisite XML file "{1}" has neither attribute "{2}" nor attribute "{3}".
     */
  String PREREQ_XML_NO_HOME = "1354";

    /**
     * Description: The element "{0}" of the prerequisite XML file "{1}" does not give a valid range.
     */
  String PREREQ_XML_INVALID_RANGE = "1355";

    /**
     * Description: The protocol "{0}" or network "{1}" of port "{2}" in the prerequisite XML file "{3}" is not valid.
     */
  String PREREQ_XML_INVALID_PORT = "1356";

  String DIAG_REPORT_NO_PROBLEMS = "1650";

  String DIAG_REPORT_PROBLEMS = "1651";

}
