package oracle.ops.verification.resources;

public interface PrvfMsgID
{
    String facility = "Prvf";

    /**
     * Description: Unable to determine the name of the local host.
     */
  String LOCAL_HOSTNAME_NOT_FOUND = "0002";

    /**
     * Description: Verification cannot proceed.
     */
  String VERIFICATION_UNSUCCESSFUL = "0007";

    /**
     * Description: The check will proceed on the following nodes:
     */
  String CHECK_PROCEEDS_ON_NODES = "0008";

    /**
     * Description: Checking {0}...
     */
  String CONSTRAINT_CHECK_START_NOARG = "1000";

    /**
     * Description: Check for {0} passed.
     */
  String CONSTRAINT_CHECK_PASSED_NOARG = "1001";

    /**
     * Description: Check for {0} "{1}" passed.
     */
  String CONSTRAINT_CHECK_PASSED = "1002";

    /**
     * Description: Check for {0} failed.
     */
  String CONSTRAINT_CHECK_FAILED_NOARG = "1003";

    /**
     * Description: Check for {0} "{1}" failed.
     */
  String CONSTRAINT_CHECK_FAILED = "1004";

    /**
     * Description: Comparing {0} across the nodes...
     */
  String PEER_COMPARE_START = "1005";

    /**
     * Description: Comparing {0} for location "{1}" across the nodes...
     */
  String PEER_COMPARE_LOCATION_START = "1006";

    /**
     * Description: The values of {0} on the nodes are listed above for comparison.
     */
  String PEER_COMPARE_NOTE = "1007";

    /**
     * Description: The values of {0} for location "{1}" on the nodes are listed above for comparison.
     */
  String PEER_COMPARE_LOCATION_NOTE = "1008";

    /**
     * Description: Comparing {0} with the reference node "{1}"...
     */
  String PEER_COMPARE_REF_START = "1009";

    /**
     * Description: Comparing {0} for location "{1}" with the reference node "{2}"...
     */
  String PEER_COMPARE_LOCATION_REF_START = "1010";

    /**
     * Description: Checking {0} "{1}"...
     */
  String CONSTRAINT_CHECK_START = "1012";

    /**
     * Description: Only one node can be specified as the reference node.
     */
  String REFERENCE_NODE_SINGLE_VALUE = "1013";

    /**
     * Description: Operating system patch
     */
  String CONSTRAINT_OS_PATCH = "1053";

    /**
     * Description: Package existence
     */
  String CONSTRAINT_PACKAGE = "1055";

    /**
     * Description: Free disk space
     */
  String CONSTRAINT_FREE_SPACE = "1056";

    /**
     * Description: Kernel parameter
     */
  String CONSTRAINT_KERNEL_PARAMETER = "1060";

    /**
     * Description: Run level
     */
  String CONSTRAINT_RUN_LEVEL = "1064";

    /**
     * Description: The value "{0}" of attribute "{1}" of element "{2}" is not a valid number.
     */
  String XML_INVALID_NUMBER = "1095";

    /**
     * Description: The value "{0}" of attribute "{1}" of element "{2}" is not a valid decimal number.
     */
  String XML_INVALID_DECIMAL = "1097";

    /**
     * Description: Exactly one certified systems element is expected in the prerequisite XML, but {0} were found.
     */
  String XML_CERTIFIED_SYSTEMS_COUNT = "1099";

    /**
     * Description: Exactly one system element is expected in the prerequisite XML, but {0} were found.
     */
  String XML_SYSTEM_COUNT = "1100";

    /**
     * Description: At most one memory constraints element is allowed in the prerequisite XML, but {0} were found.
     */
  String XML_MEMORY_CONSTRAINTS_COUNT = "1101";

    /**
     * Description: The size unit "{0}" in the prerequisite XML is not valid.
     */
  String XML_INVALID_UNITS = "1105";

    /**
     * Description: The range operator "{0}" is not valid.
     */
  String XML_INVALID_RANGE_OPERATOR = "1107";

    /**
     * Description: Failed to copy "{0}" on node "{1}" to "{2}" on node "{3}". Detailed error: {4}
     */
  String COPY_FILE_FAILED = "1108";

    /**
     * Description: Both a variable and a value were specified for element "{0}" in the prerequisite XML.
     */
  String XML_VAR_AND_VALUE = "1109";

    /**
     * Description: No step was defined for the "{0}" constraint in the prerequisite XML.
     */
  String XML_NO_STEPS = "1110";

    /**
     * Description: No value or range bound was specified.
     */
  String RANGE_NO_VALUES = "1112";

    /**
     * Description: An exact value cannot be combined with range bounds in the same range definition.
     */
  String RANGE_VALUE_WITH_BOUNDS = "1113";

    /**
     * Description: The range operators "{0}" and "{1}" cannot both be specified for the same bound.
     */
  String RANGE_BOUNDS_CONFLICT = "1114";

    /**
     * Description: The reference node cannot be one of the nodes in the node list.
     */
  String REFERENCE_NODE_IN_NODE_LIST = "2051";

    /**
     * Description: Checking the liveness of the daemons...
     */
  String DAEMON_CHECK_START = "4028";

    /**
     * Description: Checking the liveness of daemon "{0}"...
     */
  String DAEMON_LIVENESS_START = "4029";

    /**
     * Description: The liveness check passed for daemon "{0}".
     */
  String DAEMON_LIVENESS_PASSED = "4030";

    /**
     * Description: The liveness check failed for daemon "{0}".
     */
  String DAEMON_LIVENESS_FAILED = "4031";

    /**
     * Description: Checking the integrity of the Oracle Local Registry (OLR)...
     */
  String OLR_INTEGRITY_CHECK_START = "4109";

    /**
     * Description: The Oracle Local Registry integrity check passed.
     */
  String OLR_INTEGRITY_CHECK_PASSED = "4110";

    /**
     * Description: The Oracle Local Registry integrity check failed.
     */
  String OLR_INTEGRITY_CHECK_FAILED = "4111";

    /**
     * Description: Checking for multiple users with user ID "{0}"...
     */
  String SAME_UID_CHECK_START = "4131";

    /**
     * Description: Multiple users "{0}" have the same user ID "{1}" on node "{2}".
     */
  String SAME_UID_MULTIPLE_USERS = "4132";

    /**
     * Description: The check for multiple users with user ID "{0}" passed.
     */
  String SAME_UID_CHECK_PASSED = "4133";

    /**
     * Description: The check for multiple users with user ID "{0}" failed.
     */
  String SAME_UID_CHECK_FAILED = "4134";

    /**
     * Description: Users With Same User ID
     */
  String SAME_UID_ELEMENT_NAME = "4137";

    /**
     * Description: This test checks that only one user has the user ID "{0}" on each node.
     */
  String SAME_UID_DESCRIPTION = "4138";

    /**
     * Description: Failed to retrieve the file information needed for the check from the nodes.
     */
  String FILE_INFO_RETRIEVAL_FAILED = "4160";

    /**
     * Description: This check does not verify the contents of the OLR. Run the command ''ocrcheck -local'' as a privileged user to verify them.
     */
  String OLR_CONTENT_NOT_VERIFIED = "4198";

    /**
     * Description: Checking that user "{0}" is not a member of group "{1}"...
     */
  String USER_NOT_IN_GROUP_CHECK_START = "4315";

    /**
     * Description: User "{0}" is not a member of group "{1}", as required.
     */
  String USER_NOT_IN_GROUP_PASSED = "4316";

    /**
     * Description: User "{0}" is a member of group "{1}", but it must not be.
     */
  String USER_IN_GROUP_UNEXPECTED = "4317";

    /**
     * Description: Failed to determine whether user "{0}" is a member of group "{1}" on node "{2}".
     */
  String USER_GROUP_MEMBERSHIP_UNKNOWN = "4318";

    /**
     * Description: Checking the software files of the Oracle home...
     */
  String SOFTWARE_CHECK_START = "4375";

    /**
     * Description: The software check passed.
     */
  String SOFTWARE_CHECK_PASSED = "4376";

    /**
     * Description: The software check failed.
     */
  String SOFTWARE_CHECK_FAILED = "4377";

    /**
     * Description: Checking the integrity of Automatic Storage Management (ASM)...
     */
  String ASM_INTEGRITY_CHECK_START = "4391";

    /**
     * Description: The Automatic Storage Management integrity check passed.
     */
  String ASM_INTEGRITY_CHECK_PASSED = "4392";

    /**
     * Description: The Automatic Storage Management integrity check failed.
     */
  String ASM_INTEGRITY_CHECK_FAILED = "4393";

    /**
     * Description: Kernel Parameter
     */
  String KERNEL_PARAM_ELEMENT_NAME = "4411";

    /**
     * Description: OS Patch
     */
  String OS_PATCH_ELEMENT_NAME = "4413";

    /**
     * Description: Package
     */
  String PACKAGE_ELEMENT_NAME = "4415";

    /**
     * Description: Run Level
     */
  String RUN_LEVEL_ELEMENT_NAME = "4418";

    /**
     * Description: Node Application Existence
     */
  String NODEAPP_ELEMENT_NAME = "4425";

    /**
     * Description: Daemon Liveness
     */
  String DAEMON_LIVENESS_ELEMENT_NAME = "4432";

    /**
     * Description: Peer Compatibility
     */
  String PEER_COMPAT_ELEMENT_NAME = "4433";

    /**
     * Description: OLR Integrity
     */
  String OLR_INTEGRITY_ELEMENT_NAME = "4436";

    /**
     * Description: This test checks that the kernel parameter "{0}" is set to the required value.
     */
  String KERNEL_PARAM_DESCRIPTION = "4462";

    /**
     * Description: This test checks that the operating system patch "{0}" is applied.
     */
  String OS_PATCH_DESCRIPTION = "4464";

    /**
     * Description: This test checks that the package "{0}" is installed.
     */
  String PACKAGE_DESCRIPTION = "4466";

    /**
     * Description: This test checks that the nodes are at one of the required run levels.
     */
  String RUN_LEVEL_DESCRIPTION = "4469";

    /**
     * Description: This test checks that the node applications (VIP, NETWORK, ONS and, for older releases, GSD) exist and are online on the nodes.
     */
  String NODEAPP_DESCRIPTION = "4476";

    /**
     * Description: This test checks that the required daemons are running on the cluster nodes.
     */
  String DAEMON_LIVENESS_DESCRIPTION = "4483";

    /**
     * Description: This test compares the system properties of the nodes with each other or with a reference node.
     */
  String PEER_COMPAT_DESCRIPTION = "4484";

    /**
     * Description: This test checks the configuration and the file attributes of the Oracle Local Registry on the nodes.
     */
  String OLR_INTEGRITY_DESCRIPTION = "4487";

    /**
     * Description: Checking the existence of the node applications (VIP, NETWORK, ONS)...
     */
  String NODEAPP_CHECK_START = "4550";

    /**
     * Description: The resource "{0}" does not exist on node "{1}".
     */
  String NODEAPP_RESOURCE_MISSING = "4555";

    /**
     * Description: Failed to determine the status of resource "{0}" on node "{1}".
     */
  String NODEAPP_RESOURCE_STATUS_UNKNOWN = "4556";

    /**
     * Description: User Not In Group
     */
  String USER_NOT_IN_GROUP_ELEMENT_NAME = "4558";

    /**
     * Description: This test checks that user "{0}" is not a member of group "{1}".
     */
  String USER_NOT_IN_GROUP_DESCRIPTION = "4559";

    /**
     * Description: Checking the VIP node application...
     */
  String NODEAPP_VIP_HEADER = "4566";

    /**
     * Description: The VIP node application does not exist or is not online on the nodes "{0}".
     */
  String NODEAPP_VIP_FAILED = "4567";

    /**
     * Description: The VIP node application check passed.
     */
  String NODEAPP_VIP_PASSED = "4568";

    /**
     * Description: Checking the NETWORK node application...
     */
  String NODEAPP_NETWORK_HEADER = "4569";

    /**
     * Description: The NETWORK node application does not exist or is not online on the nodes "{0}".
     */
  String NODEAPP_NETWORK_FAILED = "4570";

    /**
     * Description: The NETWORK node application check passed.
     */
  String NODEAPP_NETWORK_PASSED = "4571";

    /**
     * Description: Checking the GSD node application...
     */
  String NODEAPP_GSD_HEADER = "4572";

    /**
     * Description: The GSD node application does not exist on the nodes "{0}".
     */
  String NODEAPP_GSD_FAILED = "4573";

    /**
     * Description: The GSD node application check passed.
     */
  String NODEAPP_GSD_PASSED = "4574";

    /**
     * Description: Checking the ONS node application...
     */
  String NODEAPP_ONS_HEADER = "4575";

    /**
     * Description: The ONS node application does not exist on the nodes "{0}".
     */
  String NODEAPP_ONS_FAILED = "4576";

    /**
     * Description: The ONS node application check passed.
     */
  String NODEAPP_ONS_PASSED = "4577";

    /**
     * Description: The Oracle Clusterware stack is not running on node "{0}"; the status of the node applications could not be obtained.
     */
  String NODEAPP_CRS_STACK_DOWN = "4578";

    /**
     * Description: The output of command "{0}" does not contain the state of resource "{1}". Output: {2}
     */
  String NODEAPP_STATE_MISSING = "4579";

    /**
     * Description: The command that reports the status of the node application resources did not produce any output.
     */
  String NODEAPP_NO_OUTPUT = "4580";

    /**
     * Description: The VIP node application exists but is offline on the nodes "{0}".
     */
  String NODEAPP_VIP_OFFLINE = "4581";

    /**
     * Description: The GSD node application exists but is offline on the nodes "{0}".
     */
  String NODEAPP_GSD_OFFLINE = "4582";

    /**
     * Description: The NETWORK node application exists but is offline on the nodes "{0}".
     */
  String NODEAPP_NETWORK_OFFLINE = "4583";

    /**
     * Description: The ONS node application exists but is offline on the nodes "{0}".
     */
  String NODEAPP_ONS_OFFLINE = "4584";

    /**
     * Description: Checking peer compatibility...
     */
  String PEER_COMPAT_CHECK_START = "4600";

    /**
     * Description: The reference node cannot be the only node in the node list.
     */
  String PEER_REF_NODE_ONLY_NODE = "4602";

    /**
     * Description: SCAN VIP name
     */
  String COL_SCAN_VIP_NAME = "4658";

    /**
     * Description: Failed to read the software distribution configuration.
     */
  String SOFTWARE_CONFIG_READ_FAILED = "5000";

    /**
     * Description: Failed to obtain the attributes of file "{0}" on node "{1}". Detailed error: {2}
     */
  String FILE_ATTRIBUTES_NOT_OBTAINED_DETAIL = "5003";

    /**
     * Description: ... and {0} more files. Use the -verbose option to list all of them.
     */
  String MORE_FAILED_FILES = "5013";

    /**
     * Description: Checking the Single Client Access Name (SCAN) configuration...
     */
  String SCAN_CHECK_START = "5050";

    /**
     * Description: Failed to obtain the SCAN configuration.
     */
  String SCAN_CONFIG_NOT_FOUND = "5053";

    /**
     * Description: The SCAN configuration check failed.
     */
  String SCAN_CHECK_FAILED = "5054";

    /**
     * Description: The SCAN listener "{0}" is not running.
     */
  String SCAN_LISTENER_NOT_RUNNING = "5056";

    /**
     * Description: The ports of SCAN listener "{0}" do not match the ports of the other SCAN listeners.
     */
  String SCAN_LISTENER_PORT_MISMATCH = "5057";

    /**
     * Description: The SCAN configuration check passed.
     */
  String SCAN_CHECK_PASSED = "5058";

    /**
     * Description: All of the SCAN VIPs are running on the single node "{0}".
     */
  String SCAN_VIPS_ON_ONE_NODE = "5065";

    /**
     * Description: Checking the TNS connectivity to the SCAN listeners...
     */
  String SCAN_TNS_CHECK_START = "5066";

    /**
     * Description: The SCAN listener "{0}" could not be reached with tnsping from node "{1}".
     */
  String SCAN_LISTENER_TNSPING_FAILED = "5067";

    /**
     * Description: The TNS connectivity check to the SCAN listeners passed.
     */
  String SCAN_TNS_CHECK_PASSED = "5068";

    /**
     * Description: Checking whether ASM is running on the cluster nodes...
     */
  String ASM_RUNNING_CHECK_START = "5107";

    /**
     * Description: ASM is running on all of the cluster nodes.
     */
  String ASM_RUNNING_ALL_NODES = "5108";

    /**
     * Description: ASM is not running on any of the cluster nodes.
     */
  String ASM_NOT_RUNNING_ANY_NODE = "5109";

    /**
     * Description: ASM is not running on the nodes: "{0}".
     */
  String ASM_NOT_RUNNING_NODES = "5110";

    /**
     * Description: At least one ASM disk group is configured.
     */
  String DISKGROUP_FOUND = "5113";

    /**
     * Description: No ASM disk group is configured.
     */
  String DISKGROUP_NOT_CONFIGURED = "5114";

    /**
     * Description: Failed to retrieve the ASM disk groups on the nodes.
     */
  String DISKGROUP_RETRIEVAL_FAILED = "5131";

    /**
     * Description: None of the specified disk groups was found on the nodes.
     */
  String DISKGROUP_NONE_FOUND = "5132";

    /**
     * Description: Disk group
     */
  String DISKGROUP_COL_NAME = "5133";

    /**
     * Description: Size (MB)
     */
  String DISKGROUP_COL_SIZE = "5134";

    /**
     * Description: Free (MB)
     */
  String DISKGROUP_COL_FREE = "5135";

    /**
     * Description: Warning: the free space of disk group "{0}" is less than {1} MB.
     */
  String DISKGROUP_FREE_SPACE_LOW = "5136";

    /**
     * Description: No disk group was specified for the check.
     */
  String DISKGROUP_NONE_SPECIFIED = "5138";

    /**
     * Description: Disk groups found on the nodes:
     */
  String DISKGROUP_INFO_HEADER = "5139";

    /**
     * Description: The disk group check is complete.
     */
  String DISKGROUP_CHECK_END = "5140";

    /**
     * Description: Checking the availability of the disk groups on the nodes...
     */
  String DISKGROUP_AVAILABILITY_HEADER = "5143";

    /**
     * Description: Disk group "{0}" is not available on the nodes "{1}".
     */
  String DISKGROUP_UNAVAILABLE_SOME_NODES = "5144";

    /**
     * Description: Disk group "{0}" is not available on any node.
     */
  String DISKGROUP_UNAVAILABLE_ALL_NODES = "5145";

    /**
     * Description: Disk group "{0}" is available on all of the nodes.
     */
  String DISKGROUP_AVAILABLE_ALL_NODES = "5146";

    /**
     * Description: Size and free space of the disk groups:
     */
  String DISKGROUP_SIZE_HEADER = "5148";

    /**
     * Description: Failed to retrieve the active version of Oracle Clusterware.
     */
  String CRS_ACTIVE_VERSION_NOT_FOUND = "5300";

    /**
     * Description: Failed to locate the existing Oracle Clusterware home.
     */
  String CRS_HOME_NOT_FOUND_EXISTING = "5301";

    /**
     * Description: Failed to run the listener control utility on node "{0}".
     */
  String LSNRCTL_EXEC_FAILED = "5302";

    /**
     * Description: Failed to run the command "{0}" on node "{1}".
     */
  String CRSCTL_EXEC_FAILED = "5303";

    /**
     * Description: The file "{0}" to be copied does not exist on node "{1}".
     */
  String COPY_SOURCE_NOT_FOUND = "5311";

    /**
     * Description: Access was denied while determining the total size of the file system containing path "{0}".
     */
  String TOTAL_SPACE_CHECK_DENIED = "5323";

    /**
     * Description: The time zone is not set in the Oracle Clusterware configuration file "{0}" on node "{1}".
     */
  String TZ_NOT_IN_CONFIG_FILE = "5478";

    /**
     * Description: The time zone setting is not the same on all nodes.
     */
  String TZ_INCONSISTENT = "5479";

    /**
     * Description: Time zone "{0}" is set on the nodes "{1}".
     */
  String TZ_NODES = "5480";

    /**
     * Description: This test checks that the time zone setting is consistent across the cluster nodes.
     */
  String TZ_DESCRIPTION = "5483";

    /**
     * Description: Time Zone Consistency
     */
  String TZ_ELEMENT_NAME = "5484";

    /**
     * Description: The time zone file "{0}" does not exist on node "{1}".
     */
  String TZ_FILE_MISSING = "5498";

    /**
     * Description: Failed to create the work directory "{0}" on the local node.
     */
  String SCRATCH_DIR_CREATE_FAILED = "5642";

    /**
     * Description: The command "{0}" failed or produced no output on node "{1}".
     */
  String COMMAND_NO_OUTPUT = "5713";

    /**
     * Description: The output of command "{0}" could not be interpreted. Output: {1}
     */
  String COMMAND_OUTPUT_UNKNOWN = "5714";

    /**
     * Description: The command "{0}" failed on node "{1}". Output: {2}
     */
  String COMMAND_FAILED_OUTPUT = "5718";

    /**
     * Description: ASM Integrity
     */
  String ASM_INTEGRITY_ELEMENT_NAME = "6500";

    /**
     * Description: This test checks the integrity of Oracle Automatic Storage Management across the cluster nodes.
     */
  String ASM_INTEGRITY_DESCRIPTION = "6700";

    /**
     * Description: Not all subtasks of this task have completed.
     */
  String SUBTASKS_NOT_COMPLETE = "7500";

    /**
     * Description: Insufficient space for location "{0}" on node "{1}". Required: "{2}", available: "{3}".
     */
  String INSUFFICIENT_SPACE = "7501";

    /**
     * Description: The expected and actual values are not available for this result.
     */
  String RESULT_VALUES_UNAVAILABLE = "7502";

    /**
     * Description: No subtasks are available for this task.
     */
  String SUBTASKS_UNAVAILABLE = "7504";

    /**
     * Description: An unexpected error occurred while the verification was being initialized.
     */
  String UNEXPECTED_INIT_ERROR = "7508";

    /**
     * Description: Failed to obtain the physical memory size of node "{0}".
     */
  String PHYSICAL_MEMORY_NOT_OBTAINED = "7531";

    /**
     * Description: The package "{0}" is missing on node "{1}".
     */
  String PACKAGE_MISSING = "7532";

    /**
     * Description: The package "{0}" installed on node "{1}" does not meet the requirement "{2}". Found: "{3}".
     */
  String PACKAGE_VERSION_MISMATCH = "7533";

    /**
     * Description: Failed to determine the status of package "{0}" on node "{1}".
     */
  String PACKAGE_STATUS_UNKNOWN = "7534";

    /**
     * Description: Failed to obtain the current value of kernel parameter "{0}" on node "{1}".
     */
  String KERNEL_PARAM_VALUE_NOT_OBTAINED = "7544";

    /**
     * Description: The run level of node "{0}" is "{2}", but it must be one of "{1}".
     */
  String RUN_LEVEL_MISMATCH = "7564";

    /**
     * Description: Failed to determine the run level of node "{0}".
     */
  String RUN_LEVEL_NOT_OBTAINED = "7565";

    /**
     * Description: The daemon "{0}" is not running on node "{1}".
     */
  String DAEMON_NOT_RUNNING = "7590";

    /**
     * Description: The status of daemon "{0}" could not be obtained on node "{1}".
     */
  String DAEMON_STATUS_UNKNOWN = "7591";

    /**
     * Description: Failed to obtain the free space available for location "{0}" on node "{1}".
     */
  String FREE_SPACE_NOT_OBTAINED = "7592";

    /**
     * Description: Node Name
     */
  String COL_NODE_NAME = "8000";

    /**
     * Description: Running?
     */
  String COL_RUNNING = "8003";

    /**
     * Description: Overall status of the patch application checks
     */
  String PATCH_APP_STATUS_LABEL = "8018";

    /**
     * Description: Node
     */
  String COL_NODE = "8058";

    /**
     * Description: Listener name
     */
  String COL_LISTENER_NAME = "8059";

    /**
     * Description: Port
     */
  String COL_PORT = "8060";

    /**
     * Description: Reachable?
     */
  String COL_TNS_REACHABLE = "8061";

    /**
     * Description: failed
     */
  String STATUS_FAILED = "8202";

    /**
     * Description: successful
     */
  String STATUS_SUCCESSFUL = "8203";

    /**
     * Description: comparison with the reference node passed.
     */
  String PEER_COMPARE_REF_MATCHED = "8217";

    /**
     * Description: comparison with the reference node found differences.
     */
  String PEER_COMPARE_REF_MISMATCHED = "8218";

    /**
     * Description: Setting up tracing for the command failed:
     */
  String TRACE_SETUP_FAILED = "8503";

    /**
     * Description: Failed to locate the Oracle Clusterware home for the time zone check.
     */
  String TZ_CRS_HOME_NOT_FOUND = "9001";

    /**
     * Description: This distribution of the Cluster Verification Utility is valid only for operating system "{0}" on architecture "{1}".
     */
  String UNSUPPORTED_PLATFORM = "9407";

    /**
     * Description: Single Client Access Name (SCAN)
     */
  String SCAN_ELEMENT_NAME = "9500";

    /**
     * Description: Name resolution of SCAN name
     */
  String SCAN_NAME_SERVICE_ELEMENT = "9503";

    /**
     * Description: This test checks the Single Client Access Name configuration: name resolution, SCAN VIPs and SCAN listeners.
     */
  String SCAN_DESCRIPTION = "9600";

    /**
     * Description: {0} files were verified.
     */
  String FILES_VERIFIED_COUNT = "9602";

    /**
     * Description: Service Pack
     */
  String OS_PATCH_TAG_WINDOWS = "9693";

    /**
     * Description: Patch
     */
  String OS_PATCH_TAG_UNIX = "9694";

    /**
     * Description: Failed to determine the operating system patches applied on node "{0}".
     */
  String OS_PATCH_STATUS_UNKNOWN = "9695";

    /**
     * Description: No matching step was found for kernel parameter "{0}" on node "{1}".
     */
  String KERNEL_PARAM_NO_STEP = "9807";

    /**
     * Description: The operating system patch "{1}" is not applied on node "{0}". Applied patch: "{2}".
     */
  String OS_PATCH_NOT_APPLIED = "9809";

    /**
     * Description: Reference data for release "{0}" is not available for operating system distribution "{1}".
     */
  String OS_REFERENCE_DATA_MISSING = "9811";

    /**
     * Description: Kernel parameter "{0}"
     */
  String KERNEL_PARAM_DISPLAY_NAME = "9974";

    /**
     * Description: Package "{0}"
     */
  String PACKAGE_DISPLAY_NAME = "9975";

    /**
     * Description: The SCAN VIPs of SCAN "{0}" do not all use the same IP address families.
     */
  String SCAN_IP_FAMILY_MISMATCH = "11373";

    /**
     * Description: Verification of "{0}" was successful.
     */
  String STAGE_SUCCESSFUL = "8206";

    /**
     * Description: Verification of "{0}" was unsuccessful.
     */
  String STAGE_UNSUCCESSFUL = "8207";

    /**
     * Description: Failures were encountered during execution of CVU verification request "{0}".
     */
  String STAGE_FAILURES_FOUND = "8208";

    /**
     * Description: Stage "{0}" is not a valid stage. The valid stages are: {1}.
     */
  String INVALID_STAGE = "8209";

    /**
     * Description: Component "{0}" is not a valid component. The valid components are: {1}.
     */
  String INVALID_COMPONENT = "8210";

    /**
     * Description: A stage or a component to verify must be given.
     */
  String NO_STAGE_OR_COMP = "8211";

    /**
     * Description: A stage must be preceded by -pre or -post.
     */
  String NO_PRE_POST = "8212";

    /**
     * Description: "{0}" is not a valid command or option.
     */
  String UNKNOWN_ARGUMENT = "8213";

    /**
     * Description: Option "{0}" requires a value.
     */
  String OPTION_NEEDS_VALUE = "8214";

    /**
     * Description: The install configuration file "{0}" could not be read: {1}
     */
  String CONFIG_FILE_UNREADABLE = "8215";

    /**
     * Description: The data directory "{0}" of the Cluster Verification Utility does not exist.
     */
  String NO_DATA_DIRECTORY = "8216";

    /**
     * Description: The data file "{0}" of the Cluster Verification Utility does not exist.
     */
  String DATA_FILE_MISSING = "8219";

    /**
     * Description: No node can be checked: the node list is empty.
     */
  String NO_NODE_TO_CHECK = "8220";

    /**
     * Description: The Oracle Clusterware home is not known: CRS_HOME is not set.
     */
  String CRS_HOME_NOT_KNOWN = "8221";

    /**
     * Description: Oracle Clusterware is not installed in "{0}" on node "{1}".
     */
  String CRS_NOT_INSTALLED_ON_NODE = "8222";

    /**
     * Description: Physical memory
     */
  String PHYSICAL_MEMORY_NAME = "8350";

    /**
     * Description: This is a prerequisite condition to test whether the system has at least {0} of total physical memory.
     */
  String PHYSICAL_MEMORY_DESC = "8351";

    /**
     * Description: Failed to obtain the value of "{0}" on node "{1}".
     */
  String CONSTRAINT_VALUE_NOT_OBTAINED = "8352";

    /**
     * Description: The required value of "{0}" could not be determined for node "{1}".
     */
  String CONSTRAINT_REQUIRED_UNKNOWN = "8353";

    /**
     * Description: {0} on node "{1}" is {2}, less than the required {3}.
     */
  String CONSTRAINT_BELOW_REQUIRED = "8354";

    /**
     * Description: {0} on node "{1}" is {2}, less than the recommended {3}.
     */
  String CONSTRAINT_BELOW_RECOMMENDED = "8355";

    /**
     * Description: Available memory
     */
  String AVAILABLE_MEMORY_NAME = "8356";

    /**
     * Description: This is a prerequisite condition to test whether the system has at least {0} of available physical memory.
     */
  String AVAILABLE_MEMORY_DESC = "8357";

    /**
     * Description: Failed to read "{0}" from /proc/meminfo on node "{1}".
     */
  String MEMINFO_FIELD_NOT_READ = "8358";

    /**
     * Description: Swap size
     */
  String SWAP_SIZE_NAME = "8359";

    /**
     * Description: This is a prerequisite condition to test whether sufficient total swap space is available on the system.
     */
  String SWAP_SIZE_DESC = "8360";

    /**
     * Description: This is a prerequisite condition to test whether sufficient free space is available in the file system.
     */
  String FREE_SPACE_DESC = "8361";

    /**
     * Description: The file system containing path "{0}" on node "{1}" has less free space than recommended. Recommended: "{2}", available: "{3}".
     */
  String FREE_SPACE_BELOW_RECOMMENDED = "8362";

    /**
     * Description: User existence
     */
  String USER_EXISTENCE_NAME = "8363";

    /**
     * Description: This is a prerequisite condition to verify whether user "{0}" exists on the system.
     */
  String USER_EXISTENCE_DESC = "8364";

    /**
     * Description: User "{0}" does not exist on node "{1}".
     */
  String USER_NOT_EXIST = "8365";

    /**
     * Description: User "{0}" does not have the same user ID on all nodes: {1}.
     */
  String USER_ID_DIFFERS = "8366";

    /**
     * Description: Group existence
     */
  String GROUP_EXISTENCE_NAME = "8367";

    /**
     * Description: This is a prerequisite condition to verify whether group "{0}" exists on the system.
     */
  String GROUP_EXISTENCE_DESC = "8368";

    /**
     * Description: Group "{0}" does not exist on node "{1}".
     */
  String GROUP_NOT_EXIST = "8369";

    /**
     * Description: Group "{0}" does not have the same group ID on all nodes: {1}.
     */
  String GROUP_ID_DIFFERS = "8370";

    /**
     * Description: Group membership: {0}: {1}
     */
  String GROUP_MEMBERSHIP_NAME = "8371";

    /**
     * Description: Group membership: {0}(Primary): {1}
     */
  String PRIMARY_GROUP_MEMBERSHIP_NAME = "8372";

    /**
     * Description: User "{0}" is not a member of the group "{1}" on node "{2}".
     */
  String USER_NOT_IN_GROUP = "8373";

    /**
     * Description: Group "{1}" is not the primary group of user "{0}" on node "{2}".
     */
  String GROUP_NOT_PRIMARY = "8374";

    /**
     * Description: This is a prerequisite condition to test whether user "{0}" is a member of the group "{1}".
     */
  String GROUP_MEMBERSHIP_DESC = "8375";

    /**
     * Description: This is a prerequisite condition to test whether user "{0}" has the group "{1}" as its primary group.
     */
  String PRIMARY_GROUP_MEMBERSHIP_DESC = "8376";

    /**
     * Description: Soft limit: {0}
     */
  String SOFT_LIMIT_NAME = "8377";

    /**
     * Description: Hard limit: {0}
     */
  String HARD_LIMIT_NAME = "8378";

    /**
     * Description: maximum open file descriptors
     */
  String MAX_FILEDESC_NAME = "8379";

    /**
     * Description: maximum user processes
     */
  String MAX_PROC_NAME = "8380";

    /**
     * Description: maximum stack size (KB)
     */
  String MAX_STACK_SIZE_NAME = "8381";

    /**
     * Description: This is a prerequisite condition to test whether the limit "{0}" of the installation user is at least the required value.
     */
  String SHELL_LIMIT_DESC = "8382";

}
