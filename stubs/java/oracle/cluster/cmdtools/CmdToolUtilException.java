// Replacement for the Oracle command-tool wrapper exception, written for this project from its callers.
package oracle.cluster.cmdtools;

public class CmdToolUtilException extends Exception
{
  public CmdToolUtilException(String msg)
  {
    super(msg);
  }
}
