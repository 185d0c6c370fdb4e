/*
 * Checked exception whose only content is the message passed in.
 */
package oracle.ops.verification.framework.util;

public class ASMDiskGroupsUtilException extends Exception
{
  public ASMDiskGroupsUtilException(String msg)
  {
    super(msg);
  }
}
