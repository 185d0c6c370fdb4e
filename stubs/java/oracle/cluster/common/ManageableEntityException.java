// Replacement for the Oracle manageable-entity exception, written for this project from its callers.
package oracle.cluster.common;

public class ManageableEntityException extends Exception
{
  public ManageableEntityException(String msg)
  {
    super(msg);
  }
}
