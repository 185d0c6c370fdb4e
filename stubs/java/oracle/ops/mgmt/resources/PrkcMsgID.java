// Replacement for the Prkc message bundle of the Oracle cluster management layer, written for this project from its callers.
package oracle.ops.mgmt.resources;

public interface PrkcMsgID
{
    String facility = "Prkc";

    /**
     * Description: Failed to create directory "{0}" on node "{1}". Detailed error: {2}
     */
  String CREATE_DIR_FAILED = "1110";

}
