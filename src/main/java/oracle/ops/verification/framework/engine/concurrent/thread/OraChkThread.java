/*
 * Runs ORAchk checks for the local node on its own thread and turns the utility's output into a
 * Result. The constructor validates the paths and node list and creates the Result keyed by the
 * local node name. execute then builds an ORACHKUtil, picks the check set from the global
 * verification type and, when the command reports status 1, parses its output lines for two JSON
 * file paths. Other outcomes, including a CmdToolUtilException, leave status 2 on the result.
 */
package oracle.ops.verification.framework.engine.concurrent.thread;

import java.util.Vector;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORACHKUtil;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.engine.monitor.GeneralThread;
import oracle.ops.verification.framework.util.Assert;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Class to perform local node Orachk operation in a separate thread.
 */

public class OraChkThread extends GeneralThread
{
    private String m_orachkhome;
    private String m_workDir;
    private String[] m_nodeList;

    /**
     * Parametrized constructor for different OraChk operations
     *
     * @param orachkhome
     * @param workdir
     * @param nodeList
     */
    public OraChkThread(String orachkhome, String workdir, String[] nodeList)
            throws InvalidPathException, VerificationException {
        // Validation runs before any field is assigned, so a bad path or node list throws from the
        // constructor and no thread object is created.
        Assert.assertPath(orachkhome);
        Assert.assertPath(workdir);
        Assert.assertAndConvertNodesToLower(nodeList);

        m_orachkhome = orachkhome;
        m_workDir = workdir;
        // The field keeps a reference to the caller's array, not a copy.
        m_nodeList = nodeList;

        // The result and the thread name both carry the local node name; for example, node rac1
        // gives the thread name OrachkThread_rac1.
        String node = VerificationUtil.getLocalNode();
        m_result = new Result(node);
        setName("OrachkThread_" + node);
    }

    @Override
    protected Result execute() {
        GlobalVerificationContext ctx = GlobalVerificationContext.getInstance();
        try {
            ORACHKUtil checkUtl;
            // On Exadata systems the utility is built with the extra true flag; otherwise the
            // two-argument constructor is used.
            if (VerificationUtil.isExadataSystem()) {
                checkUtl = new ORACHKUtil(m_orachkhome, m_workDir, true);
            } else {
                checkUtl = new ORACHKUtil(m_orachkhome, m_workDir);
            }
            checkUtl.setNodeList(m_nodeList);
            Result cmdResult = null;
            // Only the two pre-install checks take the upgrade flag, which is read once from the
            // global context.
            boolean isUpgrade = GlobalVerificationContext.isUpgrade();
            Trace.out("vfyType " + ctx.getVerificationType());
            // Any verification type not listed below falls through to the general health checks.
            switch (ctx.getVerificationType()) {
                case PREREQ_CRS_INST:
                    cmdResult = checkUtl.performPreCRSInstChecks(isUpgrade);
                    break;
                case PREREQ_DB_INST:
                    cmdResult = checkUtl.performPreDBInstChecks(isUpgrade);
                    break;
                case PREREQ_DB_CONFIG:
                    cmdResult = checkUtl.perfromPreDBConfigChecks();
                    break;
                case POSTREQ_CRS_INST:
                    cmdResult = checkUtl.performPostCRSInstChecks();
                    break;
                case POSTREQ_DB_CONFIG:
                    cmdResult = checkUtl.performPostDBConfigChecks();
                    break;
                default:
                    cmdResult = checkUtl.performHealthChecks();
                    break;
            }

            // Only status 1 leads to output parsing. Any other status sets this node's result to
            // status 2 without adding an error description.
            if (cmdResult.getStatus() == 1) {
                processCommandOutput(cmdResult);
            } else {
                Trace.out("Execution failed");
                m_result.setStatus(2);
            }
        } catch (CmdToolUtilException e) {
            Trace.out(e.getMessage());
            m_result.setStatus(2);
            m_result.addErrorDescription(new ErrorDescription(e.getMessage()));
        }
        return m_result;
    }

    /**
     * Method to process the command execution output and set the result
     * appropriately
     *
     * @param cmdRes
     */
    private void processCommandOutput(Result cmdRes) {
        String jsonFileRec = null;
        String jsonFileRes = null;
        String statusStr = null;
        Vector output = cmdRes.getResultInfoSet();
        // Empty or missing output sets status 2 but does not return early. The two paths then stay
        // null, so nothing is added below.
        if (output != null && output.size() > 0) {
            for (Object obj : output) {
                String line = (String)obj;
                Trace.out(line);
                if (line.contains("=")) {
                    // Lines are read as KEY=VALUE; for example, JSON_RES_FILE=/w/res.json gives
                    // the key JSON_RES_FILE and the path /w/res.json. Only the key is trimmed, and
                    // a later line with the same key replaces an earlier one.
                    String[] splitted = line.split("=");
                    if (splitted != null && splitted.length > 1) {
                        if (splitted[0].trim().equals("JSON_REC_FILE")) {
                            jsonFileRec = splitted[1];
                        } else if (splitted[0].trim().equals("JSON_RES_FILE")) {
                            jsonFileRes = splitted[1];
                        }
                    }
                }
            }
        } else {
            Trace.out("OraChk cmd did not return any output on the local node");
            m_result.setStatus(2);
        }
        // Paths are added only as a pair, the JSON_RES_FILE path first and then the JSON_REC_FILE
        // path. If either is missing, neither is added and the status is left unchanged.
        if (VerificationUtil.isStringGood(jsonFileRes) && VerificationUtil.isStringGood(jsonFileRec)) {
            m_result.addResultInfo(jsonFileRes);
            m_result.addResultInfo(jsonFileRec);
        }
    }
}
