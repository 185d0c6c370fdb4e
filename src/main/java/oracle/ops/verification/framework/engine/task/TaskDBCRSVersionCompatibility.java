package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.DBUtils;
import oracle.cluster.verification.util.DBUtilsException;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.framework.util.VersionComparator;

/**
 * <p>
 * This is a Verification Tasks class used for verifying that the DB version
 * being installed is less than or equal to the active version of CRS stack.
 * <p>
 *
 */
public class TaskDBCRSVersionCompatibility extends Task {

  private static final String ERRTXT_4535    = "CRS-4535";

  private static final String ERRTXT_4000    = "CRS-4000";

  private static final String NAMETXT        = "NAME=";

  private static final String STATETXT       = "STATE=";

  private static final String ONLINETXT      = "ONLINE";

  private static final String OFFLINETXT     = "OFFLINE";

  private static final String RES_PREFIX     = "ora.";

  public static final int     RC_UNKNOWN     = -1;

  public static final int     RC_EXIST  = 0;

  public static final int     RC_ONLINE = 1;

  public static final int     RC_NOTEXIST = 210;

  public static final int     RC_NOCRSD = 184;

  private String              m_dbVersion;

  public TaskDBCRSVersionCompatibility(VerificationTaskContext ctx)
  {
    super(ctx);
  }

  /**
   * Determines the database version to be checked, depending on the type of
   * verification being performed.
   */
  protected void init()
  {
    VerificationType vType = (VerificationType) m_globalContext.getVerificationType();
    switch (vType) {
    case PREREQ_NODE_ADD:
    case PREREQ_RACNODE_ADD:
      /*
       * The db version may not be known. Hence using the user's s/w version as
       * the db version.
       */
      m_dbVersion = (new Version()).toString();
      break;
    case PREREQ_DB_CONFIG:
      Version actCRSVerObj = VerificationUtil.getCRSActiveVersionObj();
      DBUtils dbutils = new DBUtils(actCRSVerObj);
      String orclHome = (String) CVUVariables.getValue(CVUVariableConstants.ORACLE_HOME);
      try {
        m_dbVersion = dbutils.getDBVersionString(orclHome);
      }
      catch (DBUtilsException dbe) {
        VerificationUtil.traceAndLogError("Failed to determine the database version of home ("
            + orclHome + "). Error is " + dbe.getMessage());
      }
      break;

    case PREREQ_DB_INST:
    case PREREQ_DB_PROV:
      m_dbVersion = (String) CVUVariables.getValue(CVUVariableConstants.DEST_VERSION);
      String reqRel = m_globalContext.getRequestedRelease();
      // no dest version && one release has been specified?
      if ( !VerificationUtil.isStringGood(m_dbVersion) && VerificationUtil.isStringGood(reqRel)) {
        // translate the specified version string
        if ("10gR1".equalsIgnoreCase(reqRel) || "10.1".equalsIgnoreCase(reqRel)) {
          m_dbVersion = "10.1";
        }
        else if ("10gR2".equalsIgnoreCase(reqRel) || "10.2".equalsIgnoreCase(reqRel)) {
          m_dbVersion = "10.2";
        }
        else if ("11gR1".equalsIgnoreCase(reqRel) || "11.1".equalsIgnoreCase(reqRel)) {
          m_dbVersion = "11.1";
        }
        else if ("11gR2".equalsIgnoreCase(reqRel) || "11.2".equalsIgnoreCase(reqRel)) {
          m_dbVersion = "11.2";
        }
        else {// use the releaser string as provided by the user
          m_dbVersion = reqRel;
        }
      }
      if ( !VerificationUtil.isStringGood(m_dbVersion)) {
        /*
         * The db version was not provided. The CRS version is a good assumption
         * in this case
         */
        Trace.out("DB version was not specified. Assuming the active CRS version as default DB version");
        m_dbVersion = VerificationUtil.getCRSActiveVersion();
        if ( !VerificationUtil.isStringGood(m_dbVersion)) {
          // The version could not be retrieved from CRS. Fallback is the current s/w version
          Trace.out("DB version was not specified and CRS active version could not be retrieved. Assuming the current software version as default DB version.");
          m_dbVersion = (new Version()).toString();
        }
      }
      break;
    }
  }

  /** {@inheritDoc} */
  protected boolean isTaskApplicable() throws VerificationException
  {
    /*
     * Nothing to be done, when the DB version is not set.
     */
    return VerificationUtil.isStringGood(m_dbVersion);
  }

  /**
   * <p>
   * Creates the task for the given nodes and database version.
   * </p>
   */
  public TaskDBCRSVersionCompatibility(String[] nodeList,
      String dbVersion) {
    this.m_nodeList = nodeList;
    this.m_dbVersion = dbVersion;
  }

  /**
   * <p>
   * Performs the task for verifying the DB/CRS version compatibility on all the nodes
   * </p>
   */
  public boolean performTask() {
    performVersionCompatibility();
    if (m_resultSet.allSuccess()) {
      ReportUtil.sureprintln(s_gMsgBundle.getMessage("10702", false));
      return true;
    } else {
      ReportUtil.sureprintln(s_gMsgBundle.getMessage("10703", true));
      ReportUtil.printErrorNodes(m_resultSet);
      return false;
    }
  }

  /**
   * Performs the task for verifying the CRS version compatibility on all the
   * nodes.
   */
  private void performVersionCompatibility() {

    String releaseVer = null;

    ArrayList nodesWithCRSInstall = new ArrayList();
    ArrayList nodesNotHavingCRSInstall = new ArrayList();

    ArrayList nodesWithASMResPresent = new ArrayList();
    ArrayList nodesNotHavingASMResPresent = new ArrayList();

    String newReleaseVer = null;
    ErrorDescription errDesc = null;

    Hashtable verResultTbl = new Hashtable();

    // get nodes with CRS install
    String[] validNodeArr = VerificationUtil.getNodesWithCRSInstall(m_nodeList, m_resultSet);

    if (validNodeArr == null || validNodeArr.length == 0) {
      m_resultSet.addResult(m_nodeList, Result.WARNING); // no crs installed on these nodes
      return;
    }

    ReportUtil.sureblankln();
    ReportUtil.println(s_gMsgBundle.getMessage("10706", false));
    ReportUtil.blankln();

    String node = validNodeArr[0];
    Result crsHomeResult = new Result(node);
    String crsHome = VerificationUtil.getCRSHome(node, crsHomeResult);
    if (crsHome == null) {
      Trace.out("Failed to get CRS HOME");
      String msg = (String) s_msgBundle.getMessage("5301", true);
      ReportUtil.sureprintln(msg);
      errDesc = new ErrorDescription(msg);
      m_resultSet.addErrorDescription(errDesc);
      m_resultSet.addResult(m_nodeList, Result.WARNING);
      return;
    }

    String activeCRSVer = VerificationUtil.getCRSActiveVersion();
    if (activeCRSVer == null) {
      if (Trace.isLevelEnabled(5)) {
        Trace.out("Failed to retrieve active version for CRS");
      }
      errDesc = new ErrorDescription("5300", s_msgBundle);
      ReportUtil.printError(errDesc.getErrorMessage());
      m_resultSet.addErrorDescription(errDesc);
      m_resultSet.addResult(validNodeArr, Result.WARNING);
      return;
    }

    Trace.out("Checking whether CRS version is post 11.2 and ASM resource check is applicable");
    // ASMCheck is to be performed only when OCR/VDISK is on ASM
    if (VerificationUtil.isVersionPost(activeCRSVer, "11.2") && m_globalContext.isASMCheck()) {
      Trace.out("Performing ASM resource existence check as the crs version  is post 11.2 and OCR/VDISK is on ASM");
      /*
       * check if ora.asm resource is present. If not, we should FAIL
       */
      if ( !performASMResourceExistenceCheck(validNodeArr, crsHome, activeCRSVer))
        return;
    }

    // compare the versions now
    VersionComparator vg = new VersionComparator("-");
    if (vg.compare(activeCRSVer, m_dbVersion) >= 0) {
      String msg = s_gMsgBundle.getMessage("10704", false, new String[] { m_dbVersion, activeCRSVer });
      ReportUtil.println(msg);
      m_resultSet.addResult(validNodeArr, Result.SUCCESS);
    }
    else {
      String msg = s_gMsgBundle.getMessage("10705", true, new String[] { m_dbVersion, activeCRSVer });
      errDesc = new ErrorDescription(msg);
      ReportUtil.printError(msg);
      m_resultSet.addErrorDescription(errDesc);
      m_resultSet.addResult(validNodeArr, Result.FAILED);
    }
  }

  private boolean performASMResourceExistenceCheck(String[] nodeList, String crsHome,
      String activeCRSVer)
  {
    ReportUtil.sureblankln();
    ReportUtil.println(s_gMsgBundle.getMessage("1190", false));

    String error = null;
    String asmResourceName = "ora.asm";
    String m_statCmd = crsHome + FSEP + "bin" + FSEP + "crsctl stat res " + asmResourceName;
    String env[] = null;
    String output = null;

    ResultSet locRS = new ResultSet();
    GlobalExecution gex = new GlobalExecution();

    /*
     * Run the command on the first node to check whether the 'ora.asm' resource exists.
     */

    /* crsctl stat res <resname> */
    Hashtable crsCheckOutput = gex.runExeWithOutput(new String[] { nodeList[0] }, m_statCmd, locRS);
    locRS.setStatus();

    Result result = locRS.getResult(nodeList[0]);

    boolean cornerErrCondn = false;

    String etOutput = (String) crsCheckOutput.get(nodeList[0]);
    String fvr = VerificationUtil.fetchVerificationResult(etOutput);

    String valErr = result.getExecutionErrorDetails();
    boolean asmResourceFound = false;

    if (etOutput != null && fvr != null && valErr != null) {
      int vRes = Integer.parseInt(fvr);
      if (vRes == 1) {
        cornerErrCondn = true;
      }
    }
    if ( !cornerErrCondn && Result.SUCCESS == result.getStatus()) {
      /*
       * parse the output for name
       */
      String execTaskOut = (String) crsCheckOutput.get(nodeList[0]);
      String cmdOut = VerificationUtil.fetchVerificationValue(execTaskOut);
      if (cmdOut != null && cmdOut.length() > 0) {
        output = (output == null ? "" : output) + cmdOut + LSEP;
      }
      if (output == null || output.length() == 0) {
        Trace.out("crsctl stat res didn't produce output");
        error = s_gMsgBundle.getMessage("1191", true);
        m_resultSet.addResult(nodeList, Result.WARNING);
        m_resultSet.addErrorDescription(nodeList, new ErrorDescription(error));
        ReportUtil.println(error);
        return false;
      }
      String[] outlist = VerificationUtil.getTokensAsArray(output, LSEP);
      for (int i = 0; i < outlist.length; i++) {
        if (outlist[i].startsWith(NAMETXT)) {
          Trace.out("found NAME=" + outlist[i]);
          outlist[i].substring(NAMETXT.length());
          asmResourceFound = true;
          break;
        }
      }
      if (asmResourceFound) {
        String msg = s_gMsgBundle.getMessage("1193", false);
        ReportUtil.sureprintln(msg);
        m_resultSet.addResult(nodeList, Result.SUCCESS);
      }
      else {
        String errMsg = s_gMsgBundle.getMessage("1192", true, new String[] { activeCRSVer });
        m_resultSet.addResult(nodeList, Result.FAILED);
        m_resultSet.addErrorDescription(nodeList, new ErrorDescription(errMsg));
        ReportUtil.println(errMsg);
      }
      return true;

    } // End of result.getStatus()
    else {
      Trace.out("couldn't execute 'crsctl stat res' command on node " + nodeList[0]);
      /*
       * Couldnt execute the command. CRS stack might not have been up
       */

      Trace.out("Enter check for CRS-4535 and CRS-4000");
      String message = "";

      Trace.out("exectask Output is:'" + etOutput + "'");

      boolean crsStackError = false;
      // Does the output contain "CRS-4535" or "CRS-4000"?
      if (valErr != null
          && (valErr.indexOf(ERRTXT_4535) != -1 || valErr.indexOf(ERRTXT_4000) != -1)) {
        // The stack is not up
        crsStackError = true;
        if (message == "")
          message = valErr;
        else
          message = message + LSEP + valErr;
      }
      String outMsg;
      if (crsStackError) {
        Trace.out("CRS- error message" + message);
        outMsg = s_gMsgBundle.getMessage("1191", true) + LSEP + message;
      } else {
        // Couldn't execute crsctl command on node {0}.
        outMsg = s_msgBundle.getMessage("5303", true, new String[]{m_statCmd, nodeList[0]});
        if (message.length() > 0) {
          outMsg = outMsg + LSEP + message;
        }
      }
      m_resultSet.addResult(nodeList, Result.WARNING);
      m_resultSet.addErrorDescription(nodeList, new ErrorDescription(outMsg));
      ReportUtil.printError(outMsg);
      return false;
    }
  }

  /**
   * {@inheritDoc}
   */
  public String getDefaultElementName() {
    return s_gMsgBundle.getMessage("10700", false);
  }

  /**
   * {@inheritDoc}
   */
  public String getDefaultDescription() {
    return s_gMsgBundle.getMessage("10701", false);
  }

}
