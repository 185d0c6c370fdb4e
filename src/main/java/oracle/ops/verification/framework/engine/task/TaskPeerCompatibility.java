/*
 * Runs a peer compatibility check: each cluster requirement is evaluated on every node and the
 * values are compared between nodes, or against one reference node when one is set. performTask
 * builds the effective node list, adding the reference node to the checked nodes. It asks
 * TaskFactory for the SYSREQ_CRS task list over that list and walks each task through processTask.
 * Free-space containers are regrouped by path and compared by size. Other PeerCompatibleTask
 * results are compared by value, handed to a TaskAnonymousProxy and printed as tables. Failures
 * record status 2 in m_resultSet, and performTask returns that set's allSuccess().
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.cluster.verification.ParamPreReq;
import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This task can be used to verify various properties of a cluster are compatible across all the nodes of a cluster.
 */

public class TaskPeerCompatibility extends Task {
    /**
     * Optional. When it is null or whitespace-only, nodes are only listed side by side; otherwise
     * every other node is judged against this node's value.
     */
    private String  m_referenceNode;

    /**
     * Only performTask assigns this, so processTask and the report paths that read it must run
     * after performTask has built it.
     */
    private String[] m_PCNodeList;      // Peer compatibility task nodelist include: reference node & nodelist for verification

    /**
     * Passed unchanged to TaskFactory, so it stays null unless init or setParamPreReq supplies
     * one.
     */
    private ParamPreReq m_paramPreReq = null;

    public TaskPeerCompatibility(VerificationTaskContext ctx) {
        super(ctx);
    }

    /**
     * Only COMPONENT_PEER_COMPATIBILITY pulls the reference node and prerequisites from the global
     * context; any other verification type leaves both fields as they were.
     */
    protected void init() {
        switch (m_globalContext.getVerificationType()) {
            case COMPONENT_PEER_COMPATIBILITY:
                Trace.out("Initializing for comp peer compat");
                setReferenceNode(CVUVariables.getValue(CVUVariableConstants.REFERENCE_NODE));
                setParamPreReq(m_globalContext.getParamPrereq());
                break;

            default:
        }
    }

    /**
     * Delegates with no handler and an actionOnCompletion of 1, the same value the one-argument
     * constructor uses.
     */
    public TaskPeerCompatibility() {
        this(null, 1);
    }

    public TaskPeerCompatibility(MultiTaskHandler multiTaskHandler) {
        this(multiTaskHandler, 1);
    }

    public TaskPeerCompatibility(MultiTaskHandler multiTaskHandler, int actionOnCompletion) {
        super(multiTaskHandler, actionOnCompletion);
    }

    /**
     * A blank value behaves exactly like null, because every reader tests trim().length() before
     * using it.
     */
    public void setReferenceNode(String referenceNode) {
        m_referenceNode = referenceNode;
    }

    /**
     * Returns false early on a setup failure; otherwise it processes every factory task and
     * returns the aggregate outcome.
     */
    public boolean performTask() {
        Trace.out("Performing Peer Compatibility verification task... ");
        ReportUtil.sureprintln(LSEP+s_msgBundle.getMessage("4600", false));
        if (m_referenceNode != null && m_referenceNode.trim().length() > 0) {
            // With a single node that is the reference itself, there is nothing to compare, so the
            // node gets status 2 and error 4602, and no task is run.
            if (m_nodeList.length == 1 && m_referenceNode.equalsIgnoreCase(m_nodeList[0])) {
                ReportUtil.printError(s_msgBundle.getMessage("4602", false) + " " + s_msgBundle.getMessage("0007", false));
                m_resultSet.addResult(m_nodeList, 2);
                m_resultSet.addErrorDescription(new ErrorDescription("4602", s_msgBundle));
                return false;
            }
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and add
            // would throw. For example, nodes {n1,n2} with reference n3 give {n1,n2,n3}, while
            // reference n2 leaves {n1,n2}.
            ArrayList<String> tmpNodeList = new ArrayList<String>(Arrays.asList(m_nodeList));
            if (!tmpNodeList.contains(m_referenceNode)) {
                tmpNodeList.add(m_referenceNode);
            }

            m_PCNodeList = new String[tmpNodeList.size()];
            m_PCNodeList = tmpNodeList.toArray(m_PCNodeList);

            Trace.out("==== Reference node added to the effective nodelist");
        } else {
            // Without a reference, the effective list is the same array as m_nodeList.
            m_PCNodeList = m_nodeList;
        }

        List<Task> taskList = null;
        try {
            // The reference node is in this list, so the factory's tasks also collect its values,
            // and later comparisons can use them.
            taskList = TaskFactory.getInstance().getTaskList(VerificationType.SYSREQ_CRS, m_PCNodeList, m_paramPreReq);
        } catch (PreReqNotSupportedException e) {
            Trace.out(e);
            ReportUtil.printError(e.getMessage()+LSEP+s_msgBundle.getMessage("0007", false)+LSEP);
            m_resultSet.addResult(m_PCNodeList, 2);
            m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
            return false;
        } catch (TaskFactoryException e) {
            Trace.out(e);
            ReportUtil.printError(e.getMessage()+LSEP+s_msgBundle.getMessage("0007", false)+LSEP);
            m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
            m_resultSet.addResult(m_PCNodeList, 2);
            return false;
        }

        // A failure inside one task is recorded in processTask and does not stop the loop, so
        // later tasks still run.
        for (final Task task : taskList) {
            processTask(task);
        }

        return m_resultSet.allSuccess();
    }//performTask

    /**
     * The free-space container is tested first because it also has subtasks. Checked later, it
     * would be recursed into like any composite instead of being grouped by path.
     */
    private void processTask(Task task) {
        if (task instanceof TaskContainerFreeSpace) {
            performPeerForFreeSpace((TaskContainerFreeSpace)task);
        }else if (task.hasSubtasks()) {
            // for composite tasks, process each subtask
            try {
                // Each subtask must be a Task, or the cast throws ClassCastException; nested
                // composites are unrolled to any depth.
                List<VerificationTask> subTaskList = task.getSubtasks();
                for (final VerificationTask subTask : subTaskList) {
                    processTask((Task)subTask);
                }

                return;
            } catch (SubtasksUnavailableException e) {
                // A composite whose subtasks cannot be obtained marks all effective nodes with
                // status 2, and none of its children run.
                Trace.out(e);
                m_resultSet.addResult(m_PCNodeList, 2);
                m_resultSet.addErrorDescription(m_PCNodeList,
                                                new ErrorDescription(e.getMessage()));
                ReportUtil.printError(e.getMessage()+LSEP+s_msgBundle.getMessage("0007", false)+LSEP);
                return;
            }
        }else if (!(task instanceof PeerCompatibleTask)) {
            // Such a task adds nothing to any result set and prints no table.
            if (Trace.isTraceEnabled()) {
                Trace.out("Task " + task.getDefaultElementName() +" is not suitable for peer compatiblity test. Skipping the task.");
            }
            //not a composite task, nor a PeerCompatible task, then it's not suitable for peer compatibilite test
            return;
        }else {
            PeerCompatibleTask pTask = (PeerCompatibleTask) task;
            try {
                // Reference path: raw peer results are first rewritten against the reference, then
                // given to the proxy, and only then printed with a reference column.
                if (m_referenceNode != null && m_referenceNode.trim().length() != 0) {
                    String taskName = pTask.getElementDisplayName();
                    // The proxy covers m_nodeList, the nodes under test, not the effective list
                    // that may include the reference.
                    final TaskAnonymousProxy anonymousProxy = new TaskAnonymousProxy(taskName, m_nodeList, this);
                    ResultSet pTaskRS = pTask.performPeer();
                    pTaskRS = pTask.processResultSetWithReferenceNode(m_referenceNode, pTaskRS);
                    // Records status 1 for the reference node, so its own value never counts
                    // against the outcome.
                    pTaskRS.addResult(m_referenceNode, 1);
                    anonymousProxy.performAnonymousTask(pTaskRS);

                    reportCompatibility(task, pTask.getElementDisplayName(), m_referenceNode, pTaskRS);
                } else {
                    // Without a reference, the raw peer results go to the proxy unchanged and are
                    // printed as a plain per-node table.
                    String taskName = pTask.getElementDisplayName();
                    final TaskAnonymousProxy anonymousProxy = new TaskAnonymousProxy(taskName, m_nodeList, this);
                    ResultSet pTaskRS = pTask.performPeer();
                    anonymousProxy.performAnonymousTask(pTaskRS);

                    reportCompatibility(pTask.getElementDisplayName(), pTaskRS);
                }

                return;
            } catch (VerificationException e) {
                Trace.out(e);
                ReportUtil.printError(e.getMessage() + LSEP + s_msgBundle.getMessage("0007", false) + LSEP);
                m_resultSet.addErrorDescription(new ErrorDescription(e.getMessage()));
                m_resultSet.addResult(m_PCNodeList, 2);
                return;
            }
        }
    }

    /**
     * Prints a node/value table with no verdict. A status 1 result must carry at least one info
     * value, because its first element is read unchecked; status 3 falls back to UNKNOWN when it
     * has none.
     */
    private void reportCompatibility(String taskName, ResultSet rset) {

        ReportUtil.sureblankln();
        String headerMsg = s_msgBundle.getMessage("1005", false, new String[] { taskName });
        ReportUtil.sureprintln(headerMsg);
        ReportUtil.verboseReportPrintln(headerMsg);
        ReportUtil.surewriteColHeaders(ReportUtil.NODENAME, ReportUtil.STATUS);

        // Hashtable key order is unspecified, so rows need not follow the node list order.
        Hashtable t = rset.getResultTable();
        Enumeration e = t.keys();

        while (e.hasMoreElements()) {
            String node = (String) e.nextElement();
            Result result = (Result) t.get(node);
            String instStatus;

            if (result.getStatus() == 1)
                instStatus = formatValue(result.getResultInfoSet().elementAt(0));
            else if (result.getStatus() == 3) {
                instStatus = ReportUtil.UNKNOWN;
                if (result.getResultInfoSet().size() > 0)
                    instStatus = formatValue(result.getResultInfoSet().elementAt(0));
            }
            else
                instStatus = ReportUtil.UNKNOWN;

            ReportUtil.surewriteRecord(node, instStatus);
        }

        // The comparison note 1007 is printed only when at least two nodes were reported.
        if (t.size() > 1) {
            ReportUtil.sureprintln(s_msgBundle.getMessage("1007", false, new String[] {taskName} ));
        }
        ReportUtil.reportPrintln(LSEP);
    }

    /**
     * Row comments come from the statuses left by processResultSetWithReferenceNode: 1 is MATCHED,
     * 3 is MISMATCHED and anything else is NOT_APPLICABLE. The match flag tracks mismatches and
     * the status flag tracks not-applicable rows.
     */
    private void reportCompatibility(Task task, String taskName, String refNode, ResultSet resultSet) {
        boolean match = true;
        boolean status = true;

        ReportUtil.sureblankln();
        String headerMsg = s_msgBundle.getMessage("1009", false,
                                                  new String[] { taskName, refNode });

        ReportUtil.sureprintln(headerMsg);
        ReportUtil.verboseReportPrintln(headerMsg);
        ReportUtil.surewriteColHeaders(ReportUtil.NODENAME, ReportUtil.STATUS, ReportUtil.REF_STATUS,
                                       ReportUtil.COMMENT);

        Hashtable ht = resultSet.getResultTable();
        // The reference node must have an entry in the table or the next calls throw
        // NullPointerException; processTask adds one before calling this.
        Result refNodeResult = (Result) ht.get(refNode);
        String refNodeValue = ReportUtil.UNKNOWN;
        refNodeResult.getStatus();

        // The reference column shows UNKNOWN when the reference result carries no value.
        if (refNodeResult.getResultInfoSet().size() > 0) {
            refNodeValue = formatValue(refNodeResult.getResultInfoSet().elementAt(0));
        }

        Enumeration e = ht.keys();

        while (e.hasMoreElements()) {
            String node = (String) e.nextElement();
            Result result = (Result) ht.get(node);

            // The reference row is skipped because its value already appears in every other row's
            // reference column.
            if (node.equals(refNode)) {
                continue;
            }

            String nodeValue = ReportUtil.UNKNOWN;

            if (result.getResultInfoSet().size() > 0)
                nodeValue = formatValue(result.getResultInfoSet().elementAt(0));

            String comment;

            if (result.getStatus() == 1)
                comment = ReportUtil.MATCHED;
            else if (result.getStatus() == 3) {
                match &= false;
                comment = ReportUtil.MISMATCHED;
            } else {
                // Besides flagging the summary, this records status 2 for every node under test in
                // the given result set.
                status = false;
                comment = ReportUtil.NOT_APPLICABLE;
                resultSet.addResult(m_nodeList, 2);
            }

            ReportUtil.surewriteRecord(node, nodeValue, refNodeValue, comment);
        }

        String summaryMsg = null;
        // The three memory checks use a three-way summary: 1003 if any row was not applicable,
        // otherwise 8217 or 8218 depending on match. Other checks ignore not-applicable rows. For
        // example, rows with statuses 3 and 2 give 1003 for CHECK_SWAP_SIZE, while a row of status
        // 2 alone gives 1001 for any other check.
        if (task.getTaskID().equals("CHECK_PHYSICAL_MEMORY")
            || task.getTaskID().equals("CHECK_SWAP_SIZE")
            || task.getTaskID().equals("CHECK_AVAILABLE_MEMORY")) {

            if (!status) {
                summaryMsg = s_msgBundle.getMessage("1003", false, new String[] { taskName });
                ReportUtil.sureprintln(summaryMsg);
                ReportUtil.verboseReportPrintln(summaryMsg);
            }
            else {
                if (match) {
                    summaryMsg = taskName + " " + s_gMsgBundle.getMessage("8217", false);
                    ReportUtil.sureprintln(summaryMsg);
                    ReportUtil.verboseReportPrintln(summaryMsg);
                }
                else {
                    summaryMsg = taskName +" "+s_gMsgBundle.getMessage("8218", false);
                    ReportUtil.sureprintln(summaryMsg);
                    ReportUtil.verboseReportPrintln(summaryMsg);
                }
            }
        }
        else {
            if (match) {
                summaryMsg = s_msgBundle.getMessage("1001", false, new String[] { taskName });
                ReportUtil.sureprintln(summaryMsg);
                ReportUtil.verboseReportPrintln(summaryMsg);
            } else {
                summaryMsg = s_msgBundle.getMessage("1003", false, new String[] { taskName });
                ReportUtil.sureprintln(summaryMsg);
                ReportUtil.verboseReportPrintln(summaryMsg);
            }
        }

        ReportUtil.reportPrintln(LSEP);
    }

    /**
     * Results go into a new local ResultSet rather than m_resultSet, and the proxy receives it.
     */
    private void performPeerForFreeSpace(TaskContainerFreeSpace task){
        // for a TaskContainerFreeSpace, we will extract subtasks and group by physical locations
        // then do peer compatibility to each location
        ResultSet freeSpaceRsltSet = new ResultSet();
        String taskName = task.getDefaultElementName();
        final TaskAnonymousProxy anonymousProxy = new TaskAnonymousProxy(taskName, m_nodeList, this);

        List<VerificationTask> taskFreeSpaceArr;
        try {
            // If the subtasks cannot be obtained, every effective node gets status 2 in the local
            // set, which still reaches the proxy, and no table is printed.
            taskFreeSpaceArr = task.getSubtasks();
        } catch (SubtasksUnavailableException e) {
            Trace.out(e);
            ReportUtil.printError(e.getMessage()+LSEP+s_msgBundle.getMessage("0007", false)+LSEP);
            freeSpaceRsltSet.addErrorDescription(new ErrorDescription(e.getMessage()));
            freeSpaceRsltSet.addResult(m_PCNodeList, 2);
            anonymousProxy.performAnonymousTask(freeSpaceRsltSet);
            return ;
        }

        //obtain "physical location to free space tasks on all nodes" map
        HashMap<String, List<TaskFreeSpace>> freeSpaceHT = new LinkedHashMap<String, List<TaskFreeSpace>>();
        for (final VerificationTask freeSpaceVerificationTask : taskFreeSpaceArr) {
            // Every subtask of the container must be a TaskFreeSpace, or the cast throws.
            TaskFreeSpace freeSpaceTask = (TaskFreeSpace)freeSpaceVerificationTask;
            for ( final TaskContainerFreeSpace.Location location : freeSpaceTask.m_locations) {
                List<TaskFreeSpace> freeSpaceTaskList = freeSpaceHT.get(location.getOriginalPath());
                if (freeSpaceTaskList == null) {
                    freeSpaceTaskList = new ArrayList<TaskFreeSpace>();
                    freeSpaceHT.put(location.getOriginalPath(), freeSpaceTaskList);
                }
                // A subtask listed under several paths reports the same m_mountPoint under each of
                // them.
                freeSpaceTaskList.add(freeSpaceTask);
            }
        }

        //do checking for each location individually
        if (m_referenceNode != null && m_referenceNode.trim().length() != 0) {
            // The reference node is recorded as status 1 before the comparison adds status 3 or 2
            // entries, and the proxy runs only after all of them are in.
            freeSpaceRsltSet.addResult(m_referenceNode, 1);
            processRsltSetWithRefNodeFreeSpace(m_referenceNode, freeSpaceHT, freeSpaceRsltSet);
            anonymousProxy.performAnonymousTask(freeSpaceRsltSet);
            reportFreeSpaceCompatibility(m_referenceNode, freeSpaceHT, freeSpaceRsltSet);
        } else {
            // With no reference there is nothing to compare against, so every node under test is
            // recorded with status 1.
            freeSpaceRsltSet.addResult(m_nodeList, 1);
            anonymousProxy.performAnonymousTask(freeSpaceRsltSet);
            reportFreeSpaceCompatibility(freeSpaceHT);
        }

    }

    /**
     * Applies the same size rule as the reference report below, but writes statuses instead of
     * printing. The two must change together or the printed verdict and the recorded result will
     * differ.
     */
    private void processRsltSetWithRefNodeFreeSpace(String refNode,
            HashMap<String, List<TaskFreeSpace>> freeSpaceHT, ResultSet freeSpaceRsltSet) {
        //do reference node re-sult processing for the current free space task
        for (final String location : freeSpaceHT.keySet()) {
            List<TaskFreeSpace> freeSpaceTaskList = freeSpaceHT.get(location);
            // Stays null when the reference node has no entry at this path or its mount point is
            // UNKNOWN.
            StorageSize refNodeSize = null;
            for (final TaskFreeSpace freeSpaceTask : freeSpaceTaskList) {
                if (refNode.equals(freeSpaceTask.m_nodeFreeSpc)) {
                    if (freeSpaceTask.m_mountPoint.getMountPoint().contentEquals("UNKNOWN")) {
                        Trace.out("Ref node size unknown");
                    } else {
                        refNodeSize = freeSpaceTask.m_mountPoint.getAvailableSpace();
                    }

                    break;
                }
            }

            StorageSize nodeSize = null;
            for (final TaskFreeSpace freeSpaceTask : freeSpaceTaskList) {
                String node = freeSpaceTask.m_nodeFreeSpc;

                if (node.equals(refNode)) {
                    continue;
                } else {
                    // Reset for every node so an UNKNOWN mount point is never compared using the
                    // previous node's size.
                    nodeSize = null;
                    if (!freeSpaceTask.m_mountPoint.getMountPoint().contentEquals("UNKNOWN")) {
                        nodeSize = freeSpaceTask.m_mountPoint.getAvailableSpace();
                    }

                    // Having more space than the reference counts as a match, and so does the case
                    // where both sizes are null. For example, with reference 10 GB, 12 GB matches,
                    // 8 GB is recorded as status 3 for that node, and an UNKNOWN mount gives
                    // status 2 for all nodes.
                    if (nodeSize == refNodeSize || (nodeSize!= null &&  nodeSize.compareTo(refNodeSize) >= 0)) {
                        Trace.out("Matched");
                    } else {
                        if (nodeSize == null || nodeSize.getSize() <= 0) {
                            Trace.out("Not applicable");
                            freeSpaceRsltSet.addResult(m_nodeList, 2);
                        } else {
                            Trace.out("Mismatched");
                            freeSpaceRsltSet.addResult(node, 3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Prints one table per path with each node's available space, or UNKNOWN, and no verdict. Note
     * 1008 appears only for paths reported by more than one node.
     */
    private void reportFreeSpaceCompatibility(HashMap<String, List<TaskFreeSpace>> freeSpaceHT) {
        for (final String location : freeSpaceHT.keySet()) {
            String taskName = s_msgBundle.getMessage("1056", false);
            ReportUtil.sureblankln();
            String headerMsg = s_msgBundle.getMessage("1006", false, new String[] { taskName, location });
            ReportUtil.sureprintln(headerMsg);
            ReportUtil.verboseReportPrintln(headerMsg);
            ReportUtil.surewriteColHeaders(ReportUtil.NODENAME, ReportUtil.PATH, ReportUtil.MNTPNT, ReportUtil.STATUS);

            List<TaskFreeSpace> freeSpaceTaskList = freeSpaceHT.get(location);
            for (final TaskFreeSpace freeSpaceTask : freeSpaceTaskList) {
                String node = freeSpaceTask.m_nodeFreeSpc;
                String mountPoint = freeSpaceTask.m_mountPoint.getMountPoint();
                String instStatus;
                if(mountPoint.contentEquals("UNKNOWN")) {
                    instStatus = ReportUtil.UNKNOWN;
                } else {
                    instStatus = formatValue(freeSpaceTask.m_mountPoint.getAvailableSpace());
                }

                ReportUtil.surewriteRecord(node,
                                           (String)location, mountPoint, instStatus);
            }

            if (freeSpaceTaskList.size() > 1) {
                ReportUtil.sureprintln(s_msgBundle.getMessage("1008", false, new String[] {taskName, location} ));
            }
        }

        // A single separator closes all the path tables.
        ReportUtil.reportPrintln(LSEP);
    }

    /**
     * Applies the same comparison rule as processRsltSetWithRefNodeFreeSpace, only for display.
     * The flags are reset for each path, so every path gets its own summary line.
     */
    private void reportFreeSpaceCompatibility(String refNode, HashMap<String, List<TaskFreeSpace>> freeSpaceHT,ResultSet freeSpaceRsltSet) {

        for (final String location : freeSpaceHT.keySet()) {
            boolean match = true;
            boolean status = true;

            String taskName = s_msgBundle.getMessage("1056", false);
            ReportUtil.sureblankln();
            String headerMsg = s_msgBundle.getMessage("1010", false, new String[] { taskName, location, refNode });

            ReportUtil.sureprintln(headerMsg);
            ReportUtil.verboseReportPrintln(headerMsg);
            ReportUtil.surewriteColHeaders(ReportUtil.NODENAME, ReportUtil.PATH, ReportUtil.MNTPNT, ReportUtil.STATUS, ReportUtil.REF_STATUS,
                                           ReportUtil.COMMENT);

            List<TaskFreeSpace> freeSpaceTaskList = freeSpaceHT.get(location);
            // Remains UNKNOWN when the reference node has no entry at this path or its mount point
            // is UNKNOWN.
            String refNodeValue = ReportUtil.UNKNOWN;
            StorageSize refNodeSize = null;
            for (final TaskFreeSpace freeSpaceTask : freeSpaceTaskList) {
                if (refNode.equals(freeSpaceTask.m_nodeFreeSpc)) {
                    if (freeSpaceTask.m_mountPoint.getMountPoint().contentEquals("UNKNOWN")) {
                        refNodeValue = ReportUtil.UNKNOWN;
                    } else {
                        refNodeValue = formatValue(freeSpaceTask.m_mountPoint.getAvailableSpace());
                        refNodeSize = freeSpaceTask.m_mountPoint.getAvailableSpace();
                    }
                    break;
                }
            }

            String nodeValue = null;
            StorageSize nodeSize = null;
            String comment = null;
            String mountPoint = null;

            for (final TaskFreeSpace freeSpaceTask : freeSpaceTaskList) {
                String node = freeSpaceTask.m_nodeFreeSpc;

                if (node.equals(refNode)) {
                    continue;
                }

                nodeValue = ReportUtil.UNKNOWN;
                nodeSize = null;
                mountPoint = freeSpaceTask.m_mountPoint.getMountPoint();
                if (!mountPoint.contentEquals("UNKNOWN")) {
                    nodeValue = formatValue(freeSpaceTask.m_mountPoint.getAvailableSpace());
                    nodeSize = freeSpaceTask.m_mountPoint.getAvailableSpace();
                }

                // A node whose size is UNKNOWN or not positive is NOT_APPLICABLE and forces
                // summary 1003. A smaller positive size is MISMATCHED and gives 8218; with no such
                // rows, the summary is 8217.
                if (nodeSize == refNodeSize || (nodeSize!=null && nodeSize.compareTo(refNodeSize) >= 0)) {
                    comment = ReportUtil.MATCHED;
                } else {
                    if (nodeSize == null || nodeSize.getSize() <= 0) {
                        status = false;
                        comment = ReportUtil.NOT_APPLICABLE;
                    } else {
                        match &= false;
                        comment = ReportUtil.MISMATCHED;
                    }
                }

                ReportUtil.surewriteRecord(node, (String)location, mountPoint, nodeValue, refNodeValue, comment);
            }

            String summaryMsg = null;
            if (!status) {
                summaryMsg = s_msgBundle.getMessage("1003", false, new String[] { taskName });
                ReportUtil.sureprintln(summaryMsg);
                ReportUtil.verboseReportPrintln(summaryMsg);
            } else {
                if (match) {
                    summaryMsg = taskName +" "+s_msgBundle.getMessage("8217", false);
                    ReportUtil.sureprintln(summaryMsg);
                    ReportUtil.verboseReportPrintln(summaryMsg);
                }else {
                    summaryMsg = taskName +" "+s_msgBundle.getMessage("8218", false);
                    ReportUtil.sureprintln(summaryMsg);
                    ReportUtil.verboseReportPrintln(summaryMsg);
                }
            }
        }

        ReportUtil.reportPrintln(LSEP);
    }

    /**
     * Storage sizes are shown with units and ranges as their bounded form. The argument must not
     * be null, because null falls through to toString and throws NullPointerException.
     */
    private String formatValue(Object nodeValue) {
        if ( nodeValue instanceof StorageSize) {
            return ReportUtil.unitizeSize((StorageSize)nodeValue);
        }
        else if (nodeValue instanceof RangeOfValue) {
            return ((RangeOfValue)nodeValue).getBoundedRangeString();
        }
        else
            return nodeValue.toString();
    }



    /**
     * Rewrites statuses in place and returns the same set. refNode must be a key in the table, or
     * getStatus throws NullPointerException.
     */
    public ResultSet processResultSetWithReferenceNode(String refNode, ResultSet allNodeResultSet) throws VerificationException {
        Hashtable ht = allNodeResultSet.getResultTable();
        Result refNodeResult = (Result) ht.get(refNode);
        Object refNodeValue = null;
        // Captured before the loop because the loop resets the reference's own status to 1;
        // reading it later would never equal 3.
        int refNodeStatus = refNodeResult.getStatus();

        if (refNodeResult.getResultInfoSet().size() > 0) {
            refNodeValue = refNodeResult.getResultInfoSet().elementAt(0);
        }

        Object nodeValue = null;
        Enumeration e = ht.keys();

        while (e.hasMoreElements()) {
            String node = (String) e.nextElement();
            Result result = (Result) ht.get(node);

            if (node.equals(refNode)) {
                result.setStatus(1);
                allNodeResultSet.setStatus();
                continue;
            }

            if (result.getResultInfoSet().size() > 0)
                nodeValue = result.getResultInfoSet().elementAt(0);

            // A status 1 node whose value differs becomes 3. A status 3 node becomes 1 when the
            // reference was also 3: for example, reference 3 and node 3 give node 1, while
            // reference 1 leaves node 3 unchanged. Other statuses are left as they are.
            if (result.getStatus() == 1) {
                if (!matchesReferenceNode(nodeValue, refNodeValue)) {
                    result.setStatus(3);
                    allNodeResultSet.setStatus();
                }
            } else if (result.getStatus() == 3) {
                if (refNodeStatus == result.getStatus()) {
                    result.setStatus(1);
                    allNodeResultSet.setStatus();
                }
            }
        }

        return allNodeResultSet;
    }

    /**
     * Identity covers both-null. Otherwise the string forms are compared, so Integer 8 matches
     * "8", and a null reference matches only a value that prints as "null". Subclasses may
     * override this for their own rules.
     */
    protected boolean matchesReferenceNode(Object nodeValue, Object referenceNodeValue) {
        if (nodeValue == referenceNodeValue)
            return true;

        if (nodeValue == null) {
            return false;
        }

        return nodeValue.toString().equals(String.valueOf(referenceNodeValue));
    }

    public String getDefaultElementName() {
        return s_msgBundle.getMessage("4433", false);
    }

    public String getDefaultDescription() {
        return s_msgBundle.getMessage("4484", false);
    }

    /**
     * Shows m_nodeList, not the effective list that may include the reference node.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("    NodeList: " + VerificationUtil.strArr2List(m_nodeList));
        sb.append("\n    ReferenceNode: " + m_referenceNode);
        return sb.toString();
    }

    /**
     * Takes effect only if called before performTask, which passes this value to the factory.
     */
    public void setParamPreReq(ParamPreReq preReq) {
        m_paramPreReq = preReq;
    }
}//end of TaskPeerCompatibility
