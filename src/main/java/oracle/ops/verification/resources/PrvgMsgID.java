package oracle.ops.verification.resources;

public interface PrvgMsgID
{
    String facility = "Prvg";

    /**
     * Description: The diagnostics directory "{0}" does not exist or is not writable on node "{1}".
     */
  String DIAG_DIR_NOT_WRITABLE = "0100";

    /**
     * Description: Cluster farm check
     */
  String FARM_CHECK_COMPONENT_DISPLAY_NAME = "0276";

    /**
     * Description: Reference data for release "{0}" is not available for operating system distribution "{1}". The reference data of "{2}" will be used.
     */
  String OS_REFERENCE_DATA_FALLBACK = "0286";

    /**
     * Description: The check "{0}" failed on the nodes "{1}".
     */
  String CHECK_SUMMARY_FAILED = "0299";

    /**
     * Description: The run level is one of "{0}" on all nodes.
     */
  String RUN_LEVEL_SUMMARY_PASSED = "0310";

    /**
     * Description: The operating system patch "{0}" is applied on all nodes.
     */
  String OS_PATCH_SUMMARY_PASSED = "0314";

    /**
     * Description: The kernel parameter "{0}" is set as required on all nodes.
     */
  String KERNEL_PARAM_SUMMARY_PASSED = "0316";

    /**
     * Description: The package "{0}" is available on all nodes.
     */
  String PACKAGE_SUMMARY_PASSED = "0318";

    /**
     * Description: Diagnostics
     */
  String DIAG_COMPONENT_DISPLAY_NAME = "0366";

    /**
     * Description: The version of the software being installed is lower than the active Oracle Clusterware version "{0}".
     */
  String UPGRADE_DEST_VERSION_LOWER = "0601";

    /**
     * Description: A rolling upgrade was requested, but the Oracle Clusterware stack is not running on the local node.
     */
  String UPGRADE_ROLLING_LOCAL_STACK_NOT_RUNNING = "0710";

    /**
     * Description: Specify the list of nodes explicitly with the -n option.
     */
  String ROLLING_UPGRADE_NODELIST_HINT = "0711";

    /**
     * Description: The Oracle Clusterware stack is not running on the local node. It must be running for the requested upgrade.
     */
  String UPGRADE_LOCAL_STACK_NOT_RUNNING = "0712";

    /**
     * Description: The Oracle Clusterware stack is not running on the local node but is running on the nodes "{0}".
     */
  String UPGRADE_STACK_RUNNING_ON_OTHER_NODES = "0713";

    /**
     * Description: The Oracle Clusterware stack is not running on any node. The upgrade will be performed as a non-rolling upgrade.
     */
  String UPGRADE_NON_ROLLING_WARNING = "0714";

    /**
     * Description: Failed to determine the cluster nodes on which ASM runs. Nodes being checked: "{0}".
     */
  String ASM_NODE_LIST_NOT_OBTAINED = "1008";

    /**
     * Description: EZCONNECT Naming Method
     */
  String EZCONNECT_ELEMENT_NAME = "1150";

    /**
     * Description: This test checks that the easy connect (EZCONNECT) naming method is configured in sqlnet.ora for the database on all nodes.
     */
  String EZCONNECT_DESCRIPTION = "1151";

    /**
     * Description: Checking that EZCONNECT is among the naming methods configured in sqlnet.ora...
     */
  String EZCONNECT_CHECK_START = "1152";

    /**
     * Description: EZCONNECT is not configured in the sqlnet.ora file under "{0}" on the following nodes:
     */
  String EZCONNECT_FAILED_NODES = "1153";

    /**
     * Description: The NAMES.DIRECTORY_PATH parameter in the sqlnet.ora file under "{0}" on node "{1}" does not include EZCONNECT.
     */
  String EZCONNECT_NOT_IN_DIRECTORY_PATH = "1154";

    /**
     * Description: Failed to retrieve the network configuration of the database. 
     */
  String EZCONNECT_SQLNET_READ_FAILED = "1155";

    /**
     * Description: The EZCONNECT naming method check passed.
     */
  String EZCONNECT_CHECK_PASSED = "1156";

    /**
     * Description: The EZCONNECT naming method check failed.
     */
  String EZCONNECT_CHECK_FAILED = "1157";

    /**
     * Description: Checking that the ASM resource is registered with Oracle Clusterware...
     */
  String ASM_RESOURCE_CHECK_START = "1190";

    /**
     * Description: The Oracle Clusterware stack is not running, so the resource information could not be obtained.
     */
  String CRS_STACK_DOWN_RESOURCE_QUERY = "1191";

    /**
     * Description: The ASM resource is not registered with Oracle Clusterware of version "{0}".
     */
  String ASM_RESOURCE_NOT_FOUND = "1192";

    /**
     * Description: The ASM resource is registered with Oracle Clusterware.
     */
  String ASM_RESOURCE_FOUND = "1193";

    /**
     * Description: The Oracle Clusterware configuration file "{0}" does not exist on node "{1}".
     */
  String TZ_CONFIG_FILE_MISSING = "1196";

    /**
     * Description: The operating system patch "{1}" is not applied on node "{0}".
     */
  String OS_PATCH_NOT_APPLIED_AIX = "1265";

    /**
     * Description: Daemon "{0}" not configured and not running
     */
  String DAEMON_NOT_RUNNING_ELEMENT_NAME = "1350";

    /**
     * Description: This test checks that the daemon "{0}" is neither configured nor running on the cluster nodes.
     */
  String DAEMON_NOT_RUNNING_DESCRIPTION = "1351";

    /**
     * Description: Checking that daemon "{0}" is neither configured nor running...
     */
  String DAEMON_NOT_RUNNING_CHECK_START = "1352";

    /**
     * Description: Checking that daemon "{0}" is not configured...
     */
  String DAEMON_NOT_CONFIGURED_CHECK_START = "1353";

    /**
     * Description: Checking that daemon "{0}" is not running...
     */
  String DAEMON_NOT_RUNNING_CHECK_RUNNING_START = "1354";

    /**
     * Description: The daemon "{0}" is not configured on any node, as expected.
     */
  String DAEMON_NOT_CONFIGURED_PASSED = "1355";

    /**
     * Description: The daemon "{0}" is not running on any node, as expected.
     */
  String DAEMON_NOT_RUNNING_PASSED = "1356";

    /**
     * Description: The check that daemon "{0}" is not configured failed.
     */
  String DAEMON_NOT_CONFIGURED_FAILED = "1357";

    /**
     * Description: The check that daemon "{0}" is not running failed.
     */
  String DAEMON_NOT_RUNNING_FAILED = "1358";

    /**
     * Description: The daemon "{0}" is configured on node "{1}", but it is not expected to be configured.
     */
  String DAEMON_CONFIGURED_UNEXPECTED = "1359";

    /**
     * Description: The daemon "{0}" is running on node "{1}", but it is not expected to run.
     */
  String DAEMON_RUNNING_UNEXPECTED = "1360";

    /**
     * Description: Failed to copy the file "{0}" from node "{1}" for examination.
     */
  String SQLNET_ORA_COPY_FAILED = "1361";

    /**
     * Description: The authentication services entry "{0}" in file "{1}" on node "{2}" is not as expected. It must not include "{3}".
     */
  String AUTH_SERVICES_UNEXPECTED = "1363";

    /**
     * Description: Software home: {0}
     */
  String SOFTWARE_ELEMENT_NAME = "1400";

    /**
     * Description: This test checks the owner, group and permissions of the files installed in the Oracle home "{0}" across the nodes.
     */
  String SOFTWARE_DESCRIPTION = "1401";

    /**
     * Description: No network is classified for ASM use in the interconnect list.
     */
  String ASM_NETWORK_MISSING = "1600";

    /**
     * Description: No ASM network is configured in the cluster.
     */
  String ASM_NETWORK_NOT_CONFIGURED = "1601";

    /**
     * Description: Checking the ASM client credentials file "{0}"...
     */
  String ASM_CRED_FILE_CHECK_START_PRE = "1602";

    /**
     * Description: Checking the ASM client credentials "{0}"...
     */
  String ASM_CRED_CHECK_START_POST = "1603";

    /**
     * Description: The ASM client credentials file "{0}" could not be used to access the ASM disks.
     */
  String ASM_CRED_FILE_CHECK_FAILED_PRE = "1604";

    /**
     * Description: The ASM client credentials of this cluster could not be used to access the ASM disks.
     */
  String ASM_CRED_CHECK_FAILED_POST = "1605";

    /**
     * Description: Checking the connectivity of the ASM networks...
     */
  String ASM_NETWORK_CONNECTIVITY_START = "1606";

    /**
     * Description: The connectivity check of the ASM networks passed.
     */
  String ASM_NETWORK_CONNECTIVITY_PASSED = "1607";

    /**
     * Description: The connectivity check of the ASM networks failed.
     */
  String ASM_NETWORK_CONNECTIVITY_FAILED = "1608";

    /**
     * Description: The ASM client credentials file "{0}" is valid.
     */
  String ASM_CRED_FILE_CHECK_PASSED_PRE = "1609";

    /**
     * Description: The ASM client credentials of this cluster are valid.
     */
  String ASM_CRED_CHECK_PASSED_POST = "1610";

    /**
     * Description: No network is classified for ASM use in the interconnect list.
     */
  String ASM_NETWORK_MISSING_CLI = "1611";

    /**
     * Description: Failed to obtain the list of ASM disk groups.
     */
  String DISKGROUP_COUNT_FAILED = "1612";

    /**
     * Description: The owner of file "{0}" is not the same on the nodes "{2}". Owners found: {1}
     */
  String FILE_OWNER_INCONSISTENT = "2027";

    /**
     * Description: The group of file "{0}" is not the same on all nodes. Groups found: {1}
     */
  String FILE_GROUP_INCONSISTENT = "2028";

    /**
     * Description: The permissions of file "{0}" are not the same on all nodes. Permissions found: {1}
     */
  String FILE_PERMISSIONS_INCONSISTENT = "2029";

    /**
     * Description: Failed to obtain the attributes of file "{0}" on node "{1}".
     */
  String FILE_ATTRIBUTES_NOT_OBTAINED = "2030";

    /**
     * Description: The owner of file "{0}" on node "{1}" is not as expected. Expected: "{2}", found: "{3}".
     */
  String FILE_OWNER_MISMATCH = "2031";

    /**
     * Description: The group of file "{0}" on node "{1}" is not as expected. Expected: "{2}", found: "{3}".
     */
  String FILE_GROUP_MISMATCH = "2032";

    /**
     * Description: The permissions of file "{0}" on node "{1}" are not as expected. Expected: "{2}", found: "{3}".
     */
  String FILE_PERMISSIONS_MISMATCH = "2033";

    /**
     * Description: The Oracle Local Registry configuration file "{0}" exists on all nodes.
     */
  String OLR_LOC_FILE_EXISTS = "2037";

    /**
     * Description: The owner, group and permissions of file "{0}" are as expected on all nodes.
     */
  String OLR_LOC_FILE_ATTRIBUTES_OK = "2039";

    /**
     * Description: The Oracle Local Registry configuration registry key exists on all nodes.
     */
  String OLR_REGISTRY_KEY_EXISTS = "2041";

    /**
     * Description: Failed to determine the location of the Oracle Local Registry on node "{0}".
     */
  String OLR_LOCATION_NOT_FOUND = "2042";

    /**
     * Description: The registry key "{0}" does not exist on node "{1}".
     */
  String REGISTRY_KEY_NOT_FOUND = "4000";

    /**
     * Description: Failed to check the existence of registry key "{0}" on node "{1}". Detailed error: {2}
     */
  String REGISTRY_KEY_CHECK_FAILED = "4001";

    /**
     * Description: The node names "{0}" could not be resolved to IP addresses.
     */
  String LEAF_NODE_NAME_UNRESOLVED = "4610";

    /**
     * Description: The VIP addresses of the nodes "{0}" are reachable, but no VIP is expected to be active for them.
     */
  String LEAF_VIP_ACTIVE = "4611";

    /**
     * Description: Checking that no VIP is active for the nodes "{0}"...
     */
  String LEAF_VIP_CHECK_START = "4612";

    /**
     * Description: The VIP check passed for the nodes "{0}".
     */
  String LEAF_VIP_CHECK_PASSED = "4613";

    /**
     * Description: attributes that differ across the nodes: {0}
     */
  String ATTRIBUTES_DIFFER_ACROSS_NODES = "5011";

    /**
     * Description: attributes that differ from the expected values: {0}
     */
  String ATTRIBUTES_DIFFER_FROM_REFERENCE = "5012";

    /**
     * Description: Failed to retrieve the database configuration of the Oracle home "{0}".
     */
  String DB_CONFIG_NOT_OBTAINED = "5013";

    /**
     * Description: Failed to obtain the active version of Oracle Clusterware on node "{0}".
     */
  String CRS_ACTIVE_VERSION_NOT_FOUND_NODE = "6020";

    /**
     * Description: ASM is running on the expected number of nodes.
     */
  String ASM_INSTANCE_COUNT_OK = "6055";

    /**
     * Description: ASM is expected to run on {0} nodes but is running on {1} nodes: "{2}".
     */
  String ASM_INSTANCE_COUNT_INSUFFICIENT = "6056";

    /**
     * Description: The command "{0}" that retrieves the nodes running the ASM I/O Server failed.
     */
  String IOSERVER_HELPER_FAILED = "6057";

    /**
     * Description: The ASM I/O Server is running on the expected number of nodes.
     */
  String IOSERVER_COUNT_OK = "6058";

    /**
     * Description: The ASM I/O Server is expected to run on {0} nodes but is running on {1} nodes.
     */
  String IOSERVER_COUNT_INSUFFICIENT = "6059";

    /**
     * Description: Checking the nodes that run the ASM I/O Server...
     */
  String IOSERVER_CHECK_START = "6060";

    /**
     * Description: The ASM I/O Server is running on nodes "{0}" where ASM is not running.
     */
  String IOSERVER_WITHOUT_ASM = "6061";

    /**
     * Description: The disks "{0}" on node "{1}" are not managed by ASM Filter Driver.
     */
  String DISKS_NOT_AFD_MANAGED = "6081";

    /**
     * Description: ASM Filter Driver is not installed on node "{0}".
     */
  String AFD_NOT_INSTALLED = "6082";

    /**
     * Description: ASM Filter Driver is not loaded on node "{0}".
     */
  String AFD_NOT_LOADED = "6083";

    /**
     * Description: The ASM parameter "cluster_database" is set to "FALSE" on the only node that runs ASM.
     */
  String ASM_CLUSTER_DATABASE_FALSE = "6084";

    /**
     * Description: Failed to obtain the value of the ASM parameter "{0}" on node "{1}".
     */
  String ASM_PARAMETER_NOT_OBTAINED = "6085";

    /**
     * Description: The source Oracle Clusterware home "{0}" specified for the upgrade is not the Oracle Clusterware home that is currently configured.
     */
  String UPGRADE_SRC_CRS_HOME_MISMATCH = "8000";

    /**
     * Description: comparison with the reference node passed.
     */
  String PEER_COMPARE_REF_MATCHED = "8217";

    /**
     * Description: comparison with the reference node found differences.
     */
  String PEER_COMPARE_REF_MISMATCHED = "8218";

    /**
     * Description: Fixup script "{0}" was generated for the following failed checks:
     */
  String FIXUP_SCRIPT_GENERATED = "9000";

    /**
     * Description: Check "{0}" on nodes "{1}".
     */
  String FIXUP_CHECK_NODES = "9001";

    /**
     * Description: The nodes must be rebooted after this fixup.
     */
  String FIXUP_REBOOT_REQUIRED = "9002";

    /**
     * Description: A new login is required after this fixup.
     */
  String FIXUP_RELOGIN_REQUIRED = "9003";

    /**
     * Description: Run the fixup script as the root user on each of the nodes "{0}".
     */
  String FIXUP_RUN_AS_ROOT = "9004";

    /**
     * Description: The fixup of check "{0}" succeeded on node "{1}".
     */
  String FIXUP_NODE_SUCCEEDED = "9005";

    /**
     * Description: The fixup of check "{0}" failed on node "{1}". Details: {2}
     */
  String FIXUP_NODE_FAILED = "9006";

    /**
     * Description: The fixup of check "{0}" succeeded on all of its nodes.
     */
  String FIXUP_CHECK_SUCCEEDED = "9007";

    /**
     * Description: The fixup script "{0}" could not be written. Details: {1}
     */
  String FIXUP_SCRIPT_NOT_WRITTEN = "9008";

    /**
     * Description: Fixups are not generated in a Linux container ("{0}" exists).
     */
  String FIXUP_IN_CONTAINER = "9009";

    /**
     * Description: ASM group membership of user "{0}"
     */
  String USER_ASM_GROUP_ELEMENT_NAME = "10462";

    /**
     * Description: This test checks that user "{0}" is a member of the operating system group that grants database access to ASM.
     */
  String USER_ASM_GROUP_DESCRIPTION = "10463";

    /**
     * Description: User "{0}" is not a member of the ASM group used for database access on the nodes "{1}".
     */
  String USER_NOT_IN_ASM_GROUP = "10464";

    /**
     * Description: The default Oracle Inventory group could not be determined.
     */
  String DEFAULT_ORAINV_GROUP_NOT_FOUND = "10467";

    /**
     * Description: Failed to record the completion of the upgrade in the cluster registry (step "{0}").
     */
  String UPGRADE_MARKER_UPDATE_FAILED = "10530";

    /**
     * Description: Database and Clusterware Version Compatibility
     */
  String DB_CRS_VERSION_ELEMENT_NAME = "10700";

    /**
     * Description: This test checks that the database release is not higher than the active Oracle Clusterware version.
     */
  String DB_CRS_VERSION_DESCRIPTION = "10701";

    /**
     * Description: The database version is compatible with the Oracle Clusterware version.
     */
  String DB_CRS_VERSION_COMPAT_PASSED = "10702";

    /**
     * Description: The database version compatibility check with the Oracle Clusterware version failed.
     */
  String DB_CRS_VERSION_COMPAT_FAILED = "10703";

    /**
     * Description: The database version "{0}" is compatible with the active Oracle Clusterware version "{1}".
     */
  String DB_CRS_VERSION_COMPATIBLE = "10704";

    /**
     * Description: The database version "{0}" is higher than the active Oracle Clusterware version "{1}".
     */
  String DB_CRS_VERSION_INCOMPATIBLE = "10705";

    /**
     * Description: Checking the compatibility of the database version with the Oracle Clusterware version...
     */
  String DB_CRS_VERSION_COMPAT_START = "10706";

    /**
     * Description: Clusterware Version and Patch Level Consistency
     */
  String CLUSTER_STATE_ELEMENT_NAME = "10707";

    /**
     * Description: This test checks that the Oracle Clusterware version, upgrade state and patch levels are consistent across the cluster nodes.
     */
  String CLUSTER_STATE_DESCRIPTION = "10708";

    /**
     * Description: The Oracle Clusterware patch levels are consistent across the cluster nodes.
     */
  String PATCH_LEVEL_CONSISTENCY_PASSED = "10709";

    /**
     * Description: The Oracle Clusterware patch levels are not consistent across the cluster nodes.
     */
  String PATCH_LEVEL_CONSISTENCY_FAILED = "10710";

    /**
     * Description: No network interface that belongs to the public cluster network is up on node "{0}".
     */
  String PUBLIC_NETWORK_NOT_UP = "11086";

    /**
     * Description: TCP connectivity check failed: system call "{0}" returned error number "{1}" on node "{2}".
     */
  String TCP_CONNECTIVITY_FAILED = "11095";

    /**
     * Description: Access was denied while determining the free space available for path "{0}" on node "{1}".
     */
  String FREE_SPACE_CHECK_DENIED = "11101";

    /**
     * Description: The file system containing path "{0}" on node "{1}" does not have enough free space. Required: "{2}", available: "{3}".
     */
  String INSUFFICIENT_FREE_SPACE = "11105";

    /**
     * Description: Domain Sockets
     */
  String DOMAIN_SOCKETS_ELEMENT_NAME = "11180";

    /**
     * Description: This test checks the attributes of the files in the domain sockets directory and reports domain socket files that should not be present.
     */
  String DOMAIN_SOCKETS_DESCRIPTION = "11181";

    /**
     * Description: domain socket file
     */
  String DOMAIN_SOCKET_FILE_DESC = "11182";

    /**
     * Description: The check "{0}" was not performed because it needs root user privileges.
     */
  String CHECK_SKIPPED_NO_ROOT = "11250";

    /**
     * Description: Checking that the SCAN IP addresses are on the public subnets...
     */
  String SCAN_SUBNET_CHECK_START = "11365";

    /**
     * Description: The SCAN IP addresses "{0}" of SCAN "{1}" are not on the public subnet "{2}".
     */
  String SCAN_IPS_NOT_ON_PUBLIC_SUBNET_PRE = "11366";

    /**
     * Description: The SCAN VIP addresses "{0}" of SCAN "{1}" do not belong to the public network subnet "{2}" of the cluster.
     */
  String SCAN_IPS_NOT_ON_PUBLIC_SUBNET_POST = "11367";

    /**
     * Description: At least {0} IP addresses are recommended on each subnet for SCAN "{1}", but only "{2}" were found.
     */
  String SCAN_IPS_TOO_FEW = "11368";

    /**
     * Description: The SCAN IP addresses "{0}" of SCAN "{1}" are already in use.
     */
  String SCAN_IPS_IN_USE = "11369";

    /**
     * Description: The SCAN IP address subnet check passed.
     */
  String SCAN_SUBNET_CHECK_PASSED = "11370";

    /**
     * Description: The SCAN IP address subnet check failed.
     */
  String SCAN_SUBNET_CHECK_FAILED = "11371";

    /**
     * Description: The number of IP addresses that the SCAN name "{0}" resolves to does not match the number of SCAN VIPs configured.
     */
  String SCAN_IP_COUNT_MISMATCH = "11372";

    /**
     * Description: The SCAN name "{0}" could not be resolved.
     */
  String SCAN_NAME_UNRESOLVED = "11374";

    /**
     * Description: The IP addresses "{0}" resolved for SCAN name "{1}" are not reachable from the local node.
     */
  String SCAN_IPS_NOT_REACHABLE = "11380";

    /**
     * Description: Valid node checking for registration is set to "{1}" for SCAN listener "{0}" on node "{2}", but the cluster nodes "{3}" are not allowed to register with it.
     */
  String SCAN_LSNR_REGISTRATION_RESTRICTED = "11381";

    /**
     * Description: The permissions of the SCAN listener socket file "{0}" on node "{1}" are not as expected. Expected: "{2}", found: "{3}".
     */
  String SCAN_LSNR_SOCKET_PERMISSIONS = "11382";

    /**
     * Description: The owner of the SCAN listener socket file "{0}" on node "{1}" is not as expected. Expected: "{2}", found: "{3}".
     */
  String SCAN_LSNR_SOCKET_OWNER = "11383";

    /**
     * Description: The invited nodes of SCAN listener "{0}" contain entries that are not valid or cannot be resolved: "{1}".
     */
  String SCAN_LSNR_INVITED_NODES_INVALID = "11384";

    /**
     * Description: The package "{0}" is missing on node "{1}".
     */
  String CVUQDISK_PACKAGE_MISSING = "11550";

    /**
     * Description: The package "{0}" installed on node "{1}" does not meet the requirement "{2}". Found: "{3}".
     */
  String CVUQDISK_PACKAGE_VERSION_MISMATCH = "11551";

    /**
     * Description: The check "{0}" was not performed because it is disabled.
     */
  String CHECK_DISABLED = "11640";

    /**
     * Description: The domain socket file "{0}" exists on node "{1}" but is not expected to exist.
     */
  String DOMAIN_SOCKET_FILE_UNEXPECTED = "11750";

    /**
     * Description: The property "{0}" is not defined in the configuration file "{1}". The SCAN check is skipped.
     */
  String SCAN_NAME_PROPERTY_MISSING = "11755";

    /**
     * Description: Network Interface Binding Order and Metric
     */
  String NIC_BIND_ORDER_ELEMENT_NAME = "11770";

    /**
     * Description: This test checks that the public network interface comes first in the binding order and has the lowest metric value.
     */
  String NIC_BIND_ORDER_DESCRIPTION = "11771";

    /**
     * Description: Checking the binding order of the network interfaces...
     */
  String NIC_BIND_ORDER_CHECK_START = "11772";

    /**
     * Description: A private network interface precedes the public network interface in the binding order on node "{0}".
     */
  String NIC_BIND_ORDER_WRONG = "11774";

    /**
     * Description: Failed to retrieve the network interface binding order and metric information on the nodes "{0}".
     */
  String NIC_INFO_NOT_OBTAINED_NODES = "11775";

    /**
     * Description: Failed to retrieve the network interface binding order and metric information on all nodes.
     */
  String NIC_INFO_NOT_OBTAINED_ALL = "11776";

    /**
     * Description: Checking the metric values of the public and private network interfaces...
     */
  String NIC_METRIC_CHECK_START = "11777";

    /**
     * Description: The metric value "{0}" of public network interface "{1}" is not lower than the metric value "{2}" of private network interface "{3}" on node "{4}".
     */
  String NIC_METRIC_ORDER_WRONG = "11779";

    /**
     * Description: The network interface metric value "{0}" is not a valid number.
     */
  String NIC_METRIC_INVALID = "11780";

    /**
     * Description: The system call "{0}" failed with error number "{1}" during the TCP connectivity check on node "{2}".
     */
  String TCP_SYSCALL_FAILED = "11850";

    /**
     * Description: The TCP connection from node "{0}" to the server was refused or timed out.
     */
  String TCP_CONNECT_REFUSED = "11851";

    /**
     * Description: Failed to determine the size of directory "{0}" on node "{1}".
     */
  String DIR_SIZE_NOT_DETERMINED = "11890";

    /**
     * Description: The destination Oracle Clusterware home "{0}" is the same as the existing Oracle Clusterware home "{1}".
     */
  String UPGRADE_DEST_SAME_AS_EXISTING_CRS_HOME = "11903";

    /**
     * Description: ORACLE_BASE is not set in the environment. It is required for the diagnostics operations of the Oracle Clusterware home "{0}" on node "{1}".
     */
  String DIAG_ORACLE_BASE_NOT_SET = "11910";

    /**
     * Description: The ONS configuration file "{1}" on node "{0}" has entries that could not be parsed:
     */
  String ONS_CONF_INVALID_LINES = "11913";

    /**
     * Description: The ONS configuration file "{0}" does not exist on the nodes "{1}".
     */
  String ONS_CONF_MISSING_SOME_NODES = "11914";

    /**
     * Description: The ONS configuration file "{0}" does not exist on any node.
     */
  String ONS_CONF_MISSING_ALL_NODES = "11915";

    /**
     * Description: This test checks the integrity of the ONS configuration file "{0}" across the cluster nodes.
     */
  String ONS_CONF_DESCRIPTION = "11916";

    /**
     * Description: ONS Configuration Integrity
     */
  String ONS_CONF_ELEMENT_NAME = "11917";

    /**
     * Description: Checking the ONS configuration file "{0}"...
     */
  String ONS_CONF_CHECK_START = "11918";

    /**
     * Description: Failed to create the work directory "{0}" on the local node.
     */
  String ONS_SCRATCH_DIR_CREATE_FAILED = "11919";

    /**
     * Description: Failed to delete the temporary files "{0}".
     */
  String ONS_SCRATCH_CLEANUP_FAILED = "11920";

    /**
     * Description: Failed to copy the file "{0}" from node "{1}" to the local node "{2}".
     */
  String ONS_CONF_COPY_FAILED = "11921";

    /**
     * Description: The integrity check of the ONS configuration file "{0}" passed.
     */
  String ONS_CONF_CHECK_PASSED = "11922";

    /**
     * Description: The integrity check of the ONS configuration file "{0}" failed.
     */
  String ONS_CONF_CHECK_FAILED = "11923";

    /**
     * Description: The ONS local port and remote port are the same on the nodes "{0}".
     */
  String ONS_LOCAL_REMOTE_PORT_SAME = "11924";

    /**
     * Description: The remote port in the ONS configuration file "{0}" is not the same on all nodes.
     */
  String ONS_REMOTE_PORT_INCONSISTENT = "11928";

    /**
     * Description: Remote port "{0}" is used on the nodes "{1}".
     */
  String ONS_REMOTE_PORT_NODES = "11929";

    /**
     * Description: The remote port in the ONS configuration file "{0}" is the same on all nodes.
     */
  String ONS_REMOTE_PORT_CONSISTENT = "11933";

    /**
     * Description: Checking that the ONS local and remote ports are different...
     */
  String ONS_LOCAL_REMOTE_PORT_CHECK_START = "11934";

    /**
     * Description: Failed to read the copy of the ONS configuration file "{0}" taken from node "{1}".
     */
  String ONS_CONF_READ_FAILED = "11935";

    /**
     * Description: Checking that the ONS remote port is the same on all nodes...
     */
  String ONS_REMOTE_PORT_CHECK_START = "11936";

    /**
     * Description: No database instance of this Oracle home is configured on the nodes "{0}". The software check is not performed on them.
     */
  String DB_HOME_NO_INSTANCE_NODES = "11937";

    /**
     * Description: No database instance of this Oracle home is configured on any of the nodes checked.
     */
  String DB_HOME_NO_INSTANCE_ANY_NODE = "11938";

    /**
     * Description: The Oracle home "{0}" is not readable by its group on node "{1}".
     */
  String HOME_NOT_GROUP_READABLE = "11946";

    /**
     * Description: The Oracle home "{0}" is not executable by its group on node "{1}".
     */
  String HOME_NOT_GROUP_EXECUTABLE = "11947";

    /**
     * Description: Oracle home: {0}
     */
  String ORACLE_HOME_ELEMENT_NAME = "11952";

    /**
     * Description: This test checks that the Oracle home location "{0}" is suitable for the installation on all nodes.
     */
  String ORACLE_HOME_DESCRIPTION = "11953";

    /**
     * Description: Checking the Oracle home "{0}"...
     */
  String ORACLE_HOME_CHECK_START = "11954";

    /**
     * Description: The Oracle home check passed.
     */
  String ORACLE_HOME_CHECK_PASSED = "11955";

    /**
     * Description: The Oracle home check failed.
     */
  String ORACLE_HOME_CHECK_FAILED = "11956";

    /**
     * Description: Oracle base: {0}
     */
  String ORACLE_BASE_ELEMENT_NAME = "11962";

    /**
     * Description: This test checks that the Oracle base location "{0}" is suitable on all nodes.
     */
  String ORACLE_BASE_DESCRIPTION = "11963";

    /**
     * Description: Checking the Oracle base "{0}"...
     */
  String ORACLE_BASE_CHECK_START = "11964";

    /**
     * Description: The Oracle base check passed.
     */
  String ORACLE_BASE_CHECK_PASSED = "11965";

    /**
     * Description: The Oracle base check failed.
     */
  String ORACLE_BASE_CHECK_FAILED = "11966";

    /**
     * Description: Oracle Grid Infrastructure home: {0}
     */
  String CRS_HOME_ELEMENT_NAME = "11979";

    /**
     * Description: This test checks that the Oracle Grid Infrastructure home location "{0}" is suitable for the installation on all nodes.
     */
  String CRS_HOME_DESCRIPTION = "11980";

    /**
     * Description: Checking the Oracle Grid Infrastructure home "{0}"...
     */
  String CRS_HOME_CHECK_START = "11981";

    /**
     * Description: The Oracle Grid Infrastructure home check passed.
     */
  String CRS_HOME_CHECK_PASSED = "11982";

    /**
     * Description: The Oracle Grid Infrastructure home check failed.
     */
  String CRS_HOME_CHECK_FAILED = "11983";

    /**
     * Description: The remote port entry is missing on the nodes "{0}" in the ONS configuration file "{1}".
     */
  String ONS_REMOTE_PORT_MISSING = "12809";

    /**
     * Description: Unable to read the task definition XML file "{0}".
     */
  String TASK_DEFINITION_XML_UNREADABLE = "13001";

    /**
     * Description: The operation requires a Flex Cluster, but the cluster type is "{0}".
     */
  String CLUSTER_TYPE_NOT_FLEX = "13204";

    /**
     * Description: Oracle Clusterware is not configured on the nodes "{0}".
     */
  String CRS_NOT_CONFIGURED_NODES = "13400";

    /**
     * Description: The Oracle Clusterware upgrade state is "{1}", but the expected state is "{0}".
     */
  String CLUSTER_UPGRADE_STATE_UNEXPECTED = "13410";

    /**
     * Description: The Oracle Clusterware active patch level "{0}" does not match the software patch level "{1}" recorded in the Oracle Cluster Registry for node "{2}".
     */
  String PATCH_LEVEL_MISMATCH_OCR = "13411";

    /**
     * Description: The resource "{0}" exists but is not online on node "{1}".
     */
  String NODEAPP_RESOURCE_OFFLINE = "13620";

    /**
     * Description: Failed to parse the subnet information of the public cluster networks.
     */
  String PUBLIC_SUBNET_PARSE_FAILED = "13646";

    /**
     * Description: The path is empty.
     */
  String PATH_EMPTY = "14300";

    /**
     * Description: The path "{0}" is not an absolute path.
     */
  String PATH_NOT_ABSOLUTE = "14301";

    /**
     * Description: The path "{0}" is neither writable nor creatable on node "{1}": "{2}" is not a writable directory.
     */
  String PATH_NOT_WRITABLE_CREATABLE = "14302";

    /**
     * Description: No part of the path "{0}" exists on node "{1}".
     */
  String PATH_NO_EXISTING_PART = "14303";

    /**
     * Description: The file system type "{0}" of the path "{1}" on node "{2}" cannot hold Oracle Grid Infrastructure software.
     */
  String FS_TYPE_NOT_FOR_GI_SOFTWARE = "14304";

    /**
     * Description: The file system type "{0}" of the path "{1}" on node "{2}" cannot hold Oracle Database software.
     */
  String FS_TYPE_NOT_FOR_RAC_SOFTWARE = "14305";

    /**
     * Description: Process alive
     */
  String PROCESS_ALIVE_NAME = "14350";

    /**
     * Description: This is a prerequisite condition to test whether the process "{0}" is running.
     */
  String PROCESS_ALIVE_DESC = "14351";

    /**
     * Description: The process "{0}" is not running on node "{1}".
     */
  String PROCESS_NOT_RUNNING = "14352";

    /**
     * Description: Failed to determine whether the process "{0}" is running on node "{1}".
     */
  String PROCESS_STATUS_UNKNOWN = "14353";

    /**
     * Description: Oracle patch
     */
  String ORACLE_PATCH_NAME = "14354";

    /**
     * Description: Oracle patch: {0} in home: {1}
     */
  String ORACLE_PATCH_IN_HOME_NAME = "14355";

    /**
     * Description: This test checks that the patch "{0}" has been applied on the home "{1}".
     */
  String ORACLE_PATCH_DESC = "14356";

    /**
     * Description: The patch "{0}" is not applied to the home "{1}" on node "{2}".
     */
  String ORACLE_PATCH_NOT_APPLIED = "14357";

    /**
     * Description: The patch "{0}" is not applied to the Oracle RAC home "{1}" on node "{2}".
     */
  String RAC_PATCH_NOT_APPLIED = "14358";

    /**
     * Description: Failed to list the patches of the home "{0}" on node "{1}".
     */
  String PATCH_LIST_FAILED = "14359";

    /**
     * Description: Upgrade suitability
     */
  String UPGRADE_SUITABILITY_NAME = "14360";

    /**
     * Description: This test checks that the Oracle Clusterware of home "{0}" can be upgraded to version "{1}".
     */
  String UPGRADE_SUITABILITY_DESC = "14361";

    /**
     * Description: Upgrade of the Oracle Clusterware version "{0}" of home "{1}" to version "{2}" is not supported.
     */
  String UPGRADE_NOT_SUPPORTED = "14362";

    /**
     * Description: System architecture
     */
  String SYSTEM_ARCHITECTURE_NAME = "14363";

    /**
     * Description: This is a prerequisite condition to test whether the system has a certified architecture.
     */
  String SYSTEM_ARCHITECTURE_DESC = "14364";

    /**
     * Description: The system architecture of node "{0}" is "{1}", which is not one of "{2}".
     */
  String ARCHITECTURE_NOT_CERTIFIED = "14365";

    /**
     * Description: Kernel version
     */
  String KERNEL_VERSION_NAME = "14366";

    /**
     * Description: This is a prerequisite condition to test whether the system kernel version is at least "{0}".
     */
  String KERNEL_VERSION_DESC = "14367";

    /**
     * Description: The kernel version of node "{0}" is "{1}", lower than the required "{2}".
     */
  String KERNEL_VERSION_BELOW_REQUIRED = "14368";

    /**
     * Description: The kernel version of node "{0}" is "{1}", lower than the recommended "{2}".
     */
  String KERNEL_VERSION_BELOW_RECOMMENDED = "14369";

    /**
     * Description: The current value of kernel parameter "{0}" on node "{1}" is {2}; required: {3}.
     */
  String KERNEL_PARAM_CURRENT_WRONG = "14370";

    /**
     * Description: The value of kernel parameter "{0}" in the sysctl configuration files of node "{1}" is {2}; required: {3}.
     */
  String KERNEL_PARAM_CONFIGURED_WRONG = "14371";

    /**
     * Description: in the range {0}
     */
  String RANGE_REQUIREMENT = "14372";

    /**
     * Description: at least {0}
     */
  String ATLEAST_REQUIREMENT = "14373";

    /**
     * Description: This is a prerequisite condition to test whether the kernel parameters are set as required.
     */
  String KERNEL_PARAMS_DESC = "14374";

    /**
     * Description: This is a prerequisite condition to test whether the required packages are installed.
     */
  String PACKAGES_DESC = "14375";

    /**
     * Description: Port availability
     */
  String PORT_AVAILABILITY_NAME = "14376";

    /**
     * Description: Port availability for component "{0}"
     */
  String PORT_AVAILABILITY_COMP_NAME = "14377";

    /**
     * Description: This test checks that the ports needed by component "{0}" are available on the nodes.
     */
  String PORT_AVAILABILITY_DESC = "14378";

    /**
     * Description: Failed to obtain the ports in use on node "{0}".
     */
  String PORTS_IN_USE_UNKNOWN = "14379";

    /**
     * Description: The ports "{0}" needed by component "{1}" are in use on node "{2}".
     */
  String PORTS_IN_USE = "14380";

    /**
     * Description: Failed to read the network interfaces on node "{0}".
     */
  String NETWORK_INTERFACES_NOT_READ = "14450";

    /**
     * Description: No network interface with an IP address was found on node "{0}".
     */
  String NO_NETWORK_INTERFACE_ON_NODE = "14451";

    /**
     * Description: The cluster networks are not known: neither NETWORK_LIST nor INTERCONNECT_LIST is set.
     */
  String CLUSTER_NETWORKS_NOT_SET = "14452";

    /**
     * Description: The entry "{0}" of {1} is not of the form "<interface>":<subnet>:<type>[-<type>...].
     */
  String NETWORK_LIST_ENTRY_INVALID = "14453";

    /**
     * Description: The cluster networks are not known: the Grid home to run oifcfg from is not known.
     */
  String CLUSTER_NETWORKS_NO_GRID_HOME = "14454";

    /**
     * Description: Failed to get the cluster networks with "{0}" on node "{1}".
     */
  String CLUSTER_NETWORKS_OIFCFG_FAILED = "14455";

    /**
     * Description: The network interfaces of node "{0}" are not known.
     */
  String NODE_NETWORKS_NOT_KNOWN = "14456";

    /**
     * Description: Node "{0}" has no network interface that is up on the networks "{1}" required for the {2} checks.
     */
  String NODE_NETWORKS_NOT_UP = "14457";

    /**
     * Description: The address "{0}" is not reachable from node "{1}".
     */
  String ADDRESS_NOT_REACHABLE = "14458";

    /**
     * Description: The address "{0}" could not be resolved on node "{1}".
     */
  String ADDRESS_NOT_RESOLVED = "14459";

    /**
     * Description: Failed to check the reachability of address "{0}" from node "{1}".
     */
  String REACHABILITY_CHECK_FAILED = "14460";

    /**
     * Description: No cluster network is known to check the node connectivity on.
     */
  String NO_NETWORK_FOR_NODE_CONNECTIVITY = "14461";

    /**
     * Description: Node "{0}" has no network interface that is up on the network "{1}".
     */
  String NODE_NOT_ON_NETWORK = "14462";

    /**
     * Description: Failed to start a TCP server on address "{0}" of node "{1}".
     */
  String TCP_SERVER_NOT_STARTED = "14463";

    /**
     * Description: TCP connectivity from node "{0}" ({1}) to node "{2}" ({3}) could not be checked.
     */
  String TCP_NODE_CONNECTIVITY_NOT_CHECKED = "14464";

    /**
     * Description: TCP connectivity from node "{0}" ({1}) to node "{2}" ({3}) failed.
     */
  String TCP_NODE_CONNECTIVITY_FAILED = "14465";

    /**
     * Description: Node connectivity
     */
  String NODE_CONNECTIVITY_NAME = "14466";

    /**
     * Description: This task checks TCP connectivity between the nodes on the cluster networks.
     */
  String NODE_CONNECTIVITY_DESC = "14467";

    /**
     * Description: This task checks that the name "{0}" resolves to IP addresses through the name service.
     */
  String NAME_SERVICE_DESC = "14468";

    /**
     * Description: Failed to list the ASM disk groups with "{0}" on node "{1}".
     */
  String ASM_DISK_GROUPS_NOT_LISTED = "14469";

    /**
     * Description: The ASM disk groups could not be listed: the Oracle Grid Infrastructure home is not known.
     */
  String ASM_DISK_GROUPS_NO_GRID_HOME = "14470";

}
