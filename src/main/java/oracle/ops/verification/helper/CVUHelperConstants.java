package oracle.ops.verification.helper;

/**
 * The cvuhelper program of the Clusterware home (<CRS home>/bin/cvuhelper):
 * its options and the tags of its output.
 *
 * cvuhelper prints one line per item:
 *   <CVH_OUT>data</CVH_OUT>     one line of data (the format is the option's)
 *   <CVH_ERR>text</CVH_ERR>     one error message
 *   <CVH_RES>n</CVH_RES>        the result: 1 = success, 2 = failure
 * and exits 0, or 2 when it could not run at all.
 */
public interface CVUHelperConstants
{
  public static final String CVUHELPER_NAME = "cvuhelper";

  // one <CVH_OUT> line per SCAN, holding the <SCN_NME>, <NET_DETAILS>,
  // <SCN_DETAILS> ... tags that TaskScan reads
  public static final String CVUHELPER_GET_SCAN_INFO = "-getScanInfo";

  // one <CVH_OUT> line per VIP network: <NET_NUMBER>n</NET_NUMBER> and
  // <SUBNET_INFO> holding the keys IPV4 ("subnet mask") and IPV6
  // ("subnet prefix-length") as GenericUtil.getValueByKey reads them
  public static final String CVUHELPER_GET_VIP_NETWORK_INFO = "-getVIPNetworkInfo";

  // one <CVH_OUT> line: LOCAL, NEAR or FAR
  public static final String CVUHELPER_GET_ASM_MODE = "-getASMMode";

  // "-getASMParameter <name>": one <CVH_OUT> line, the value
  public static final String CVUHELPER_GET_ASM_PARAMETER = "-getASMParameter";

  // one <CVH_OUT> line: the size of the management database data files in GB
  public static final String CVUHELPER_GET_MGMTDB_USED_SIZE = "-getMgmtDBUsedSize";

  public static final String CVUHELPER_OUT_START = "<CVH_OUT>";
  public static final String CVUHELPER_OUT_END = "</CVH_OUT>";
  public static final String CVUHELPER_ERR_START = "<CVH_ERR>";
  public static final String CVUHELPER_ERR_END = "</CVH_ERR>";
  public static final String CVUHELPER_RES_START = "<CVH_RES>";
  public static final String CVUHELPER_RES_END = "</CVH_RES>";
}
