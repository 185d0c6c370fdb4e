// Replacement for the Oracle install-support exception, written for this project from its callers.
package oracle.cluster.install;

public class InstallException extends Exception
{
  public InstallException(String msg)
  {
    super(msg);
  }
}
