/*
 * Checked exception carrying only a message, thrown when a Clusterware home command cannot be
 * found or fails.
 */
package oracle.ops.verification.framework.util;

public class CVUHelperException extends Exception
{
  public CVUHelperException(String msg)
  {
    super(msg);
  }
}
