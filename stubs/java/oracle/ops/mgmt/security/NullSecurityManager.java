// Replacement for the Oracle cluster-management security manager, written for this project from its callers.
package oracle.ops.mgmt.security;

import java.security.Permission;

/**
 * A security manager that permits everything.
 */
public class NullSecurityManager extends SecurityManager
{
  public void checkPermission(Permission perm)
  {
  }

  public void checkPermission(Permission perm, Object context)
  {
  }
}
