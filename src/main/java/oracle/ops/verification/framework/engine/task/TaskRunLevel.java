/*
 * Checks that each node's current run level is one of a set of required levels, writes a per-node
 * report row, and records pass or fail results with error descriptions. The required levels come
 * from init, which loads the supported run levels, or from the list or single-level constructors.
 * performTask runs the global run-level check across m_nodeList and then walks each node's result,
 * comparing it against the required levels. When fixup is requested, it gathers failing nodes into
 * FixupData that asks for a reboot. performPeer reuses the same check without comparing levels,
 * returning raw results for peer comparison.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.fixup.FixupData;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.config.VDMUtil;
import oracle.ops.verification.framework.engine.CollectionElement;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskRunLevel extends TaskPeerCompatibility implements PeerCompatibleTask
{

    /**
     * Required run levels as integers; a node passes if its reported level equals any of them, and
     * the first entry is the target used for fixup.
     */
    private List<Integer> m_reqLevels = new ArrayList<Integer>();
  /**
   * Report label for the constraint, taken from the same message key that getElementDisplayName
   * returns.
   */
  private static String CONSTRAINT_NAME = s_msgBundle.getMessage("1064", false);


  /**
   * Context-based construction leaves m_reqLevels empty until init fills it from the supported run
   * levels.
   */
  public TaskRunLevel(VerificationTaskContext ctx)
  {
      super(ctx);
  }

  @Override
  protected void init()
  {
      m_reqLevels.addAll(VDMUtil.getSupportedRunLevels());
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
      // An empty list makes the task not applicable, for example when init finds no supported
      // levels, so performTask is never asked to compare against nothing.
      if ((m_reqLevels == null || m_reqLevels.isEmpty()))
      {
          Trace.out(
                  "The task is not applicable because the required run levels are not defined or initialized.");
          return false;
      }
      else
      {
          return true;
      }
  }

  /**
   * Constructor to construct TaskRunLevel
   *
   * @param currLevel
   *                Current run level (not used)
   * @param reqLevel
   *                Required run level
   */
  public TaskRunLevel(int currLevel, int reqLevel)
  {
      // currLevel is ignored; only the required level is stored.
      m_reqLevels.add(reqLevel);
  }

  /**
   * @param reqLevel
   *                Required run level
   */
  public TaskRunLevel(int reqLevel)
  {
      m_reqLevels.add(reqLevel);
  }

  public TaskRunLevel(List<Integer> reqLevels)
  {
      m_reqLevels.addAll(reqLevels);
  }

  /**
   * This method performs task.
   *
   * @return boolean <code> true </code> if task succeeds.
   */
  @Override
  public boolean performTask()
  {

    CollectionElement collectionElement = null;
    GlobalExecution globalExec = new GlobalExecution();
    ResultSet      runLvlRsltSet   = new ResultSet();
    FixupData fixupData = null;
    if (isFixupReqd())
    {
        fixupData = new FixupData(null);
    }
    // The node results are merged into m_resultSet first, and the loop below then updates each
    // node's entry through m_resultSet.getResult(node).
    globalExec.checkRunlevel(m_nodeList, -1, runLvlRsltSet);
    m_resultSet.addResultSetData(runLvlRsltSet);
    ReportUtil.blankln();
    ReportUtil.println(s_msgBundle.getMessage("1000", false, new String[] {CONSTRAINT_NAME}));
    ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.RUNLEVEL,
                               ReportUtil.REQUIRED, ReportUtil.STATUS);

    Hashtable resultTable =  runLvlRsltSet.getResultTable();
    Enumeration nodeKeys = resultTable.keys();
    String node, avl;
    Result result;
    String nstatus;

    while (nodeKeys.hasMoreElements())
    {
      node = (String)nodeKeys.nextElement();
      result = (Result)resultTable.get(node);
      // A new collection element is made and registered for each node, carrying the raw
      // required-level list as its expected value.
      collectionElement = new CollectionElement(getElementName(), null, VerificationUtil.strCollection2String(m_reqLevels), null, getDefaultDescription(), 5 );
      m_resultSet.addCollectionElement(node, collectionElement);
      // Status 1 means a value was collected; any other status goes to the else branch, which
      // reports the level as unknown.
      if (result.getStatus() == 1)
      {
        Vector resultInfoSet = result.getResultInfoSet();
        // The first info entry is the level string that gets compared; for example, "5" is
        // compared against each required level.
        avl = (String)resultInfoSet.firstElement();
        m_resultSet.getResult(node).setStatus(1);
        m_resultSet.getResult(node).setHasResultValues(true);
        // Display names for the required run levels, systemd targets for 3 and 5
        List<String> reqRunLevels = new ArrayList<String>();
        // With required levels [3, 5], the expected value becomes "multi-user.target (3)" and
        // "graphical.target (5)"; any other level is shown as its bare number.
        for (Integer runLevel : m_reqLevels)
        {
            if (String.valueOf(runLevel).equals("3"))
            {
                reqRunLevels.add("multi-user.target (" + 3 + ")");
            }
            else if (String.valueOf(runLevel).equals("5"))
            {
                reqRunLevels.add("graphical.target (" + 5 + ")");
            }
            else
            {
                reqRunLevels.add(runLevel.toString());
            }

        }
        m_resultSet.getResult(node).setExpectedValue(VerificationUtil.strCollection2String(reqRunLevels));
        m_resultSet.getResult(node).setActualValue(avl);
        m_resultSet.getResult(node).setStatus(1);
        collectionElement.setValue(avl);

        boolean match = false;
        for (Integer requiredRunLevel : m_reqLevels)
        {
            // The comparison is done as strings, so avl must be exactly the number's text, such as
            // "3", to match.
            if (String.valueOf(requiredRunLevel).equals(avl))
            {
              match = true;
              break;
            }
        }

        if (match)
        {
          nstatus  = ReportUtil.PASSED;
          collectionElement.setStatus(1);
          // On a pass only, a second info entry replaces the displayed actual value; on a fail,
          // the compared level string stays as the actual value.
          if (resultInfoSet.size() > 1)
          {
            m_resultSet.getResult(node).setActualValue((String)resultInfoSet.get(1));
            collectionElement.setValue((String)resultInfoSet.get(1));
          }
        }
        else
        {
          nstatus = ReportUtil.FAILED;
          ErrorDescription errDesc = new ErrorDescription("7564",
                                                          new String[]{node,VerificationUtil.strCollection2String(reqRunLevels),avl},s_msgBundle);
          m_resultSet.getResult(node).addErrorDescription(errDesc);
          // This marks the node as failed in the task result set, which makes allSuccess return
          // false and lists the node in getFailedNodes.
          m_resultSet.addResult(node, 3);
          collectionElement.addErrorDescription(errDesc);
          collectionElement.setStatus(3);
          if (null != fixupData)
          {
              setRebootRequiredForFixup(true);
              // Fixup always targets the first required level; with [3, 5] and a node at 1, the
              // expected value set for that node is "3".
              String expectedRunlevelValue = Integer.toString(m_reqLevels.get(0));
              Trace.out("Generating fixup data for run level Expected Value (" + expectedRunlevelValue +
                      ") on node '" + node + "'");
              VerificationLogData.logInfo("Generating fixup data for run level Expected Value (" + expectedRunlevelValue +
              ") on node '" + node + "'");
              fixupData.addParticipatingNode(node);
              fixupData.setExpectedValue(node, expectedRunlevelValue);
          }

      }
      }
      else
      {
        // The node's level could not be read, so it is reported as unknown, with execution details
        // appended to message 7565 and element status 2.
        avl = ReportUtil.UNKNOWN;
        String errMsg = VerificationUtil.getMsgWithExecutionDetails(s_msgBundle.getMessage(
                "7565", true, new String[]{node}), result);
        ErrorDescription errDesc = new ErrorDescription(errMsg);
        nstatus  = ReportUtil.FAILED;
        m_resultSet.getResult(node).addErrorDescription(errDesc);
        collectionElement.setStatus(2);
        collectionElement.setValue(avl);
        collectionElement.addErrorDescription(errDesc);
      }

      ReportUtil.writeRecord(node, avl, VerificationUtil.strCollection2String(m_reqLevels), nstatus);
    }
    if (m_resultSet.allSuccess())
    {
      m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0310", false,
          new String[]{VerificationUtil.strCollection2String(m_reqLevels)}));
      ReportUtil.printResult(s_msgBundle.getMessage("1001", false,
                                                    new String[]{CONSTRAINT_NAME}));
      return true;
    }
    else
    {
        // The gathered fixup data is attached only when some node failed and no fixup data has
        // already been set on the task.
        if (null != fixupData && !isFixupDataSet())
        {
            Trace.out("Adding the generated fixup data for run level (" + Integer.toString(m_reqLevels.get(0)) + ")");
            VerificationLogData.logInfo("Adding the generated fixup data for run level (" + Integer.toString(m_reqLevels.get(0)) + ")");
            setFixupData(fixupData);
        }
      // The summary names the failing nodes taken from m_resultSet, including nodes whose level
      // could not be read.
      m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false,
          new String[]{getElementName(), VerificationUtil.strCollection2String(m_resultSet.getFailedNodes())}));

      ReportUtil.printResult(s_msgBundle.getMessage(
                             "1003", false,
                             new String[] {CONSTRAINT_NAME}));
      ReportUtil.printErrorNodes(m_resultSet);
      return false;
    }
  }

    @Override
    public ResultSet performPeer() throws VerificationException
    {
        GlobalExecution globalExec = new GlobalExecution();
        ResultSet runLevelRS = new ResultSet();
        // This runs the same global check as performTask, but does not compare against
        // m_reqLevels.
        globalExec.checkRunlevel(m_nodeList, -1, runLevelRS);
        Hashtable ht = runLevelRS.getResultTable();
        Enumeration e = ht.keys();
        while (e.hasMoreElements())
        {
            String node = (String) e.nextElement();
            Result result = (Result) ht.get(node);
            // Nodes that came back with status 3 are reported with status 1 so their collected
            // values count for peer comparison; other statuses are returned unchanged.
            if (result.getStatus() == 3)
            {
                result.setStatus(1);
            }
        }
        return runLevelRS;
    }

    @Override
    public String getElementDisplayName()
    {
        // This matches CONSTRAINT_NAME, so report headings and the display name agree.
        return s_msgBundle.getMessage("1064", false);
    }

    @Override
    public String getDefaultElementName()
    {
        return s_msgBundle.getMessage("4418", false);
    }

    @Override
    public String getTaskID()
    {
        // A fixed identifier for this check, independent of the localized names.
        return "CHECK_RUN_LEVEL";
    }
    @Override
    public String getDefaultDescription()
    {
        return s_msgBundle.getMessage("4469", false);
    }

}
