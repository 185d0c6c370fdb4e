package oracle.cluster.verification.constraints;

/**
 * Thrown when a constraints (prereq) or task XML file cannot be read or holds
 * an invalid value.
 */
public class XmlParserException extends Exception
{
    public XmlParserException(String msg)
    {
        super(msg);
    }

    public XmlParserException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
