// Replacement for the Oracle cluster-management SystemFactory, written for this project from its callers.
package oracle.ops.mgmt.nativesystem;

/**
 * Gives the NativeSystem of this machine.
 */
public class SystemFactory
{
  public NativeSystem CreateSystem()
  {
    return new NativeSystem();
  }
}
