package oracle.ops.verification.framework.engine.factory.data;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * An argument of an executable: a value given in the xml (DEFINED) or the
 * name of a CVU variable that holds the value (DERIVED).
 */
public class ExecutableArgument
{
    private String      m_argName;
    private ArgType     m_argType;
    private DataType    m_dataType;
    private String      m_argVal;
    private String      m_defaultVal;

    public ExecutableArgument(String argName, ArgType argType, DataType dataType, String argVal)
    {
        this(argName, argType, dataType, argVal, null);
    }

    public ExecutableArgument(String argName, ArgType argType, DataType dataType, String argVal,
                              String defaultVal)
    {
        m_argName = argName;
        m_argType = argType;
        m_dataType = dataType;
        m_argVal = argVal;
        m_defaultVal = defaultVal;
    }

    public String getArgName()
    {
        return m_argName;
    }

    public ArgType getArgType()
    {
        return m_argType;
    }

    /**
     * Returns the value of the argument.
     *
     * @param derive if true, a DERIVED argument gives the value of the CVU
     *               variable it names, or its default when that is not set;
     *               if false, the value as given in the xml.
     */
    public String getArgVal(boolean derive)
    {
        if (!derive || m_argType != ArgType.DERIVED)
        {
            return m_argVal;
        }

        String value = CVUVariables.getValue(m_argVal);
        if (!VerificationUtil.isStringGood(value))
        {
            Trace.out("Variable " + m_argVal + " of argument " + m_argName + " is not set, using default '"
                      + m_defaultVal + "'");
            value = m_defaultVal;
        }
        return value;
    }

    @Override
    public String toString()
    {
        return m_argName + "(" + m_argType + "," + m_dataType + ")=" + m_argVal;
    }
}
