/*
 * Enumerates the follow-up actions a fixup can call for: NONE, REBOOT, RELOGIN.
 */
package oracle.cluster.verification;

public enum FixupAction
{
  NONE, REBOOT, RELOGIN
}
