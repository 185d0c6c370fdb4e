/*
 * Holds what is needed to run one executable: its name and optional directory, executable and
 * result types, an ordered argument list, a data comparator, a result key type, and flags for
 * local-node checks, root privilege and a preferred user role. Both constructors start with an
 * empty argument list that callers fill with the add and replace methods.
 * getExecutableNameWithPath joins the directory and name, or falls back to the CVU sub-directory.
 * clone gives a copy whose argument list can change without touching the original.
 */
package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ResultKeyType;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Class to store all information needed to execute a given executable
 *
 *
 */
public class ExecutableInfo
{
    private String                  m_executableName;
    private String                  m_executablePath;
    private ExecutableType          m_executableType;
    private InstanceType            m_instanceType;
    private List<ExecutableArgument>   m_executableArgs;
    private ExecutableResultType    m_executableResultType;
    /**
     * Defaults to NODE and changes only when setExecInfoKeyType receives a non-null key.
     */
    private ResultKeyType           m_execInfoKeyType = ResultKeyType.NODE;
    private DataComparator          m_dataComparator;
    private boolean                 m_localNodeCheck;
    private boolean                 m_rootPrivReq;
    private String                  m_preferredUserRole;


    public ExecutableInfo(String execName, ExecutableType execType, ExecutableResultType execResType)
    {
        // Delegates with a null comparator, so getDataComparator returns null until
        // setDataComparator is called.
        this(execName, execType, execResType, null);
    }


    /**
     * Parameterized constructor
     *
     * @param execName
     * @param execType
     * @param execResType
     * @param dataComparator
     */
    public ExecutableInfo(String execName, ExecutableType execType, ExecutableResultType execResType,
                          DataComparator dataComparator)
    {
        m_executableName = execName;
        // Each new instance gets its own modifiable list, so addExecArgument and
        // replaceExecArgument work straight after construction.
        m_executableArgs = new ArrayList<ExecutableArgument>();
        m_executableType = execType;
        m_executableResultType = execResType;
        m_dataComparator = dataComparator;
    }


    public String getExecutableNameWithPath()
    {
        // A null or empty path selects the fallback. For example, path "/opt/bin" with name "tool"
        // gives "/opt/bin/tool" where the separator is "/". With no path, the CVU sub-directory
        // path is joined to the name with no separator added here.
        if ((m_executablePath != null) && (m_executablePath.length() >= 1))
        {
            return m_executablePath + System.getProperty("file.separator") + m_executableName;
        }
        else
        {
            return VerificationUtil.getCVUSubDirPath() + m_executableName;
        }
    }


    public String getExecutableName()
    {
        return m_executableName;
    }


    public List<ExecutableArgument> getExecutableArgs()
    {
        // Returns the list held by this object, not a copy, so a caller's changes alter this
        // instance's arguments.
        return m_executableArgs;
    }

    public void setExecutableArgs(List<ExecutableArgument> executableArgs)
    {
        this.m_executableArgs = executableArgs;
    }

    public void replaceExecArgument(ExecutableArgument eArg)
    {
        ExecutableArgument execArg = null;
        // Every argument whose name matches ignoring case is replaced at its own position. If none
        // matches, the list is left unchanged and eArg is not added.
        for (int i=0; i<m_executableArgs.size(); i++)
        {
            execArg = m_executableArgs.get(i);
            if (execArg.getArgName().equalsIgnoreCase(eArg.getArgName()))
            {
                m_executableArgs.set(i, eArg);
            }
        }
    }

    public void addExecArgument(int inx, ExecutableArgument eArg)
    {
        // Follows the List's add(int, E) rules; for an ArrayList, an index below 0 or above size()
        // throws IndexOutOfBoundsException.
        m_executableArgs.add(inx, eArg);
    }

    public void addExecArgument(ExecutableArgument eArg)
    {
        m_executableArgs.add(eArg);
    }

    public ExecutableResultType getResultType()
    {
        return m_executableResultType;
    }


    public ExecutableType getExecutableType()
    {
        return m_executableType;
    }


    public DataComparator getDataComparator()
    {
        return m_dataComparator;
    }


    public boolean getLocalNodeCheck()
    {
        return m_localNodeCheck;
    }


    public InstanceType getInstanceType()
    {
        return m_instanceType;
    }

    public boolean isRootPrivRequired()
    {
        return m_rootPrivReq;
    }

    public String getPreferredUserRole()
    {
        return m_preferredUserRole;
    }

    public void setExecutableName(String name)
    {
        m_executableName = name;
    }

    public void setExecutablePath(String path)
    {
        m_executablePath = path;
    }


    public void setExecutableType(ExecutableType type)
    {
        m_executableType = type;
    }


    public void setExecutableResultType(ExecutableResultType type)
    {
        m_executableResultType = type;
    }

    public void setDataComparator(DataComparator dataComparator)
    {
        m_dataComparator = dataComparator;
    }


    public void setLocalNodeCheck(boolean isLocal)
    {
        m_localNodeCheck = isLocal;
    }


    public void setInstanceType(InstanceType insType)
    {
        m_instanceType = insType;
    }

    public void setRootPrivRequired(boolean rootPriv)
    {
        m_rootPrivReq = rootPriv;
    }

    public void setPreferredUserRole(String preferredUserRole)
    {
        m_preferredUserRole = preferredUserRole;
    }

    /**
     * set the key type in the ExecutionInfo
     *
     * @param keyType
     */
    public void setExecInfoKeyType(String keyType)
    {
        if (keyType == null)
        {
            Trace.out("keyType string is null");
            return;
        }

        // The text is converted to a ResultKeyType. If that lookup yields null, the overload below
        // keeps the current key type.
        ResultKeyType execInfoKeyType = ResultKeyType.getResultKeyType(keyType);
        setExecInfoKeyType(execInfoKeyType);
    }

    /**
     * set the key type in the ExecutionInfo
     *
     * @param keyType
     */
    public void setExecInfoKeyType(ResultKeyType keyType)
    {
        if (keyType == null)
        {
            Trace.out("keyType is null");
            return;
        }

        m_execInfoKeyType = keyType;
        Trace.out("m_execInfoKeyType: '" + m_execInfoKeyType.getResultKeyStr() + "'");
    }

    public ResultKeyType getExecInfoKeyType()
    {
        return m_execInfoKeyType;
    }

    @Override
    public Object clone()
    {
        // Builds the copy through the constructor rather than super.clone, so the class does not
        // need to implement Cloneable.
        ExecutableInfo task = new ExecutableInfo(m_executableName, m_executableType, m_executableResultType, m_dataComparator);
        task.m_executablePath = m_executablePath;
        task.m_localNodeCheck = m_localNodeCheck;
        task.m_rootPrivReq = m_rootPrivReq;
        // The argument list is a new list holding the same argument objects. Adding or removing
        // arguments on the clone leaves the original alone, but changing a shared argument object
        // affects both.
        task.m_executableArgs = new ArrayList<ExecutableArgument>(m_executableArgs);
        task.m_instanceType = m_instanceType;
        task.m_execInfoKeyType = m_execInfoKeyType;
        task.m_preferredUserRole = m_preferredUserRole;
        return task;
    }
}
