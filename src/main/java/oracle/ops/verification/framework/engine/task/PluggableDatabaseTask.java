/*
 * Runs a pluggable check once for each database named in the DB_NAME variable. The first task
 * built with the two-argument constructor for a task ID registers itself in a static map as the
 * container for that ID. When init sees a comma-separated list, it gives each name a cloned
 * execution info and a child task and adds the child to that container, which drops duplicates by
 * trimmed, case-insensitive name. With a single name, the task itself carries the DB_NAME
 * argument. finalizeContainer removes the container from the map and returns it, so the next task
 * built with that ID becomes a new container.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.SubtasksUnavailableException;
import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.pluggable.PluggableMsgType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.context.PluggableTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ArgType;
import oracle.ops.verification.framework.engine.factory.data.DataType;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

public class PluggableDatabaseTask extends PluggableTask implements ContainerTaskInterface {
    private static final String DB_NAME_SEP = ",";
    private String m_dbName                                     = null;
    private List<Task> m_subTaskList                            = new ArrayList<Task>();
    private boolean m_isInitialized                             = false;
    /**
     * Shared by every instance and keyed by task ID. Only the two-argument constructor registers,
     * and only when the ID is absent, so the first such task stays the container until
     * finalizeContainer removes it.
     */
    private static HashMap<String, PluggableDatabaseTask> m_containerObjMap = new HashMap<String, PluggableDatabaseTask>();
    
    public PluggableDatabaseTask(PluggableTaskContext ctx, String pluggableTaskID) {
        super(ctx, pluggableTaskID);
        if (!m_containerObjMap.containsKey(pluggableTaskID)) {
            m_containerObjMap.put(pluggableTaskID, this);
        }
    }
    
    /**
     * Per-database child built by init; it is never registered in the container map.
     */
    public PluggableDatabaseTask(PluggableTaskContext ctx, String pluggableTaskID, String dbName) {
        super(ctx, pluggableTaskID);
        m_dbName = dbName;
    }
    
    public PluggableDatabaseTask(PluggableTaskContext ctx, String pluggableTaskID, Collection<Task> subtaskList) {
        super(ctx, pluggableTaskID);
        m_subTaskList.addAll(subtaskList);
    }
    
    @Override
    protected void init() {
        // The flag makes init run once per instance, so a repeated call neither creates duplicate
        // children nor appends another DB_NAME argument.
        if(!m_isInitialized) {
            String dbNameStr                    = CVUVariables.getValue(CVUVariableConstants.DB_NAME);
            if (VerificationUtil.isStringGood(dbNameStr)) {
                if (dbNameStr.contains(DB_NAME_SEP)) {
                    // For example, "db1, db2" yields "db1" and " db2". The argument value is
                    // trimmed, while the child's name keeps the space; compare trims it away.
                    String [] dbNameArr             = dbNameStr.split(DB_NAME_SEP);
                    for(String dbName : dbNameArr) {
                        // Each child gets its own clone with a fresh argument list holding only
                        // its own DB_NAME, so arguments never pile up from one database to the
                        // next.
                        ExecutableInfo ei               = (ExecutableInfo) m_ctx.getExecInfo().clone();
                        ei.setExecutableArgs(new ArrayList<ExecutableArgument>());
                        ei.addExecArgument(new ExecutableArgument(CVUVariableConstants.DB_NAME.name(), ArgType.DEFINED, DataType.STRING, dbName.trim()));
                        
                        PluggableTaskContext ctx         = new PluggableTaskContext(ei, getIdMsgParams(), m_ctx.isDarwin());
                        ctx.setNodeList(m_ctx.getNodeList());
                        Task dbTask                     = new PluggableDatabaseTask(ctx, m_defaultTaskID, dbName);
                        ((PluggableTask) dbTask).setInitialValidation(m_initValidation);
                        // Children are added to the registered container for this ID, which may be
                        // a different instance than this one. A container must already be
                        // registered, or get returns null.
                        m_containerObjMap.get(m_defaultTaskID).addTaskToContainer(dbTask);
                        Trace.out("Pluggable database task " + m_defaultTaskID + " created for the database " + dbName);
                    }
                } else {
                    m_dbName                           = dbNameStr;
                    // Single name: the argument is appended to this task's own execution info
                    // instead of to a clone.
                    m_ctx.getExecInfo().addExecArgument(new ExecutableArgument(CVUVariableConstants.DB_NAME.name(), ArgType.DEFINED, DataType.STRING, dbNameStr.trim()));
                }
            }
            m_isInitialized                    = true;
        }
    }
    
    @Override
    public boolean isTaskApplicable () {
        // A comma-separated list leaves this task's own name unset. In that case it is applicable
        // only if it is the container that received the children.
        if(!VerificationUtil.isStringGood(m_dbName) && m_subTaskList.isEmpty()) {
            return false;
        }
        return true;
    }
    
    /**
     * gets the name of the database
     */
    public String getDatabaseName (){
        return m_dbName;
    }
    
    /**
     * sets the name of the database
     */
    public void setDatabaseName (String dbName){
        m_dbName    = dbName;
    }
    
    @Override
    public Task addTaskToContainer(Task t) {
        Task taskObj    = t;
        boolean addTask = true;
        for (Task uet : m_subTaskList) {
            // Both tasks are cast, so every task added must be a PluggableDatabaseTask with a
            // non-null name. On a match, such as "DB1" against an existing "db1", the existing
            // task is returned and nothing is added.
            if (compare((PluggableDatabaseTask)t, (PluggableDatabaseTask)uet)){
                Trace.out("Found an existing instance of database check for database (" + m_dbName);
                taskObj = uet;
                addTask = false;
            }
        }
        if (addTask) {
            m_subTaskList.add(t);
        }
        
        return taskObj;
    }
    
    private Collection<Task> getSubtaskList() {
        return m_subTaskList;
    }
    
    /**
     * Compares 2 PluggableDatabaseTask objects by database name
     */
    private boolean compare(PluggableDatabaseTask t1, PluggableDatabaseTask t2) {
        if ( t1.getDatabaseName ().trim ().equalsIgnoreCase(t2.getDatabaseName().trim()))
            return true;
        
        return false;
    }

    public Task getContainerObject() {
        return m_containerObjMap.get(m_defaultTaskID);
    }

    public boolean hasSubtasks() {
        return !m_subTaskList.isEmpty();
    }

    public List<VerificationTask> getSubtasks() throws SubtasksUnavailableException {
        List<VerificationTask> listOfSubtasks   = new ArrayList<VerificationTask>();
        if(m_subTaskList.isEmpty()) {
            // An empty list is an error, not an empty result, so callers check hasSubtasks first.
            throw new SubtasksUnavailableException(s_msgBundle.getMessage("7504",false));
        } else {
            for(Task t : m_subTaskList) {
                listOfSubtasks.add(t);
            }
        }
        
        return listOfSubtasks;
    }
    
    public void setNodeList(String[] nodeList){
        m_nodeList    = nodeList;
        
        // Children receive the same node list, so they run on the container's nodes.
        for (Task t : m_subTaskList) {
            t.setNodeList(m_nodeList);
        }
    }

    public boolean isContainerTask() {
        if(!m_subTaskList.isEmpty())
            return true;
        else 
            return false;
    }

    public Task finalizeContainer() {
        Trace.out("Finalizing the container.");
        // Returns null if no container is registered for this ID, for example when it has already
        // been finalized.
        Task container  = m_containerObjMap.get(m_defaultTaskID);
        m_containerObjMap.remove(m_defaultTaskID);
        return container;
    }

    public String getTaskID() {
        // Health-check mode, baseline-collection mode, or a missing name use the plain task name;
        // otherwise task "X" for database "orcl" gives "X_orcl".
        if(VerificationUtil.isHealthCheckMode() || VerificationUtil.isBaselineCollectionMode() || !VerificationUtil.isStringGood(m_dbName)) { 
            return getTaskName();
        } else {
            return getTaskName()+ "_" + m_dbName;
        }
    }
    
    @Override
    public String getDefaultElementName() {
        String elementName  = m_plgUtil.getPluggableMsg(PluggableMsgType.TASK_ELEMENT_NAME, getTaskName(), m_ctx.getIdMsgParams());
        if (VerificationUtil.isStringGood(elementName)) {
            // Outside those modes and with a name set, element "Check" for "orcl" becomes "Check:
            // orcl"; a missing message yields an empty string.
            return (!VerificationUtil.isHealthCheckMode() && !VerificationUtil.isBaselineCollectionMode() && VerificationUtil.isStringGood(m_dbName) ?  elementName += ": " + m_dbName : elementName);
        } else {
            return "";
        }

    }
}
