// Replacement for the PrCi message bundle of the Oracle cluster layer, written for this project from its callers.
package oracle.cluster.resources;

public interface PrCiMsgID
{
    String facility = "PrCi";

    /**
     * Description: The IP address "{0}" and the subnet mask "{1}" do not belong to the same address family.
     */
  String IPADDR_SUBNETMASK_LENGTH_MISMATCH = "PrCi-1071";

}
