/*
 * Turns a component name from the command line into a component. The name is compared
 * case-insensitively against four names, and each match sets a fixed verification type. A null or
 * unknown name matches none of them and raises InvalidComponentException, whose message lists the
 * accepted names. Because every component constructor records its verification type in the global
 * context, calling this also changes that context.
 */
package oracle.ops.verification.framework.engine.component;

import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Maps the component names of the command line to the components.
 */
public class ComponentFactory
{
  private static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  private static final String FARMCHECK = "farmcheck";

  private static final String DIAGNOSTICS = "diagnostics";

  private static final String PEER = "peer";

  private static final String SOFTWARE = "software";

  public static Component createComponent(String compID)
    throws InvalidComponentException, ComponentInitException
  {
    if (FARMCHECK.equalsIgnoreCase(compID))
    {
      return new FarmCheckComponent(VerificationType.PREREQ_FARM_HEALTH);
    }
    if (DIAGNOSTICS.equalsIgnoreCase(compID))
    {
      return new DiagnosticsComponent(VerificationType.COMPONENT_DIAG_OS);
    }
    if (PEER.equalsIgnoreCase(compID))
    {
      // "peer" and "software" share TargetComponent. Only the verification type differs, and it
      // selects which target's tasks run.
      return new TargetComponent(VerificationType.COMPONENT_PEER_COMPATIBILITY);
    }
    if (SOFTWARE.equalsIgnoreCase(compID))
    {
      return new TargetComponent(VerificationType.COMPONENT_SOFTWARE);
    }
    throw new InvalidComponentException(s_msgBundle.getMessage("8210", true,
      new String[] { compID, FARMCHECK + ", " + DIAGNOSTICS + ", " + PEER + ", " + SOFTWARE }));
  }
}
