// Replacement for the PrCi message bundle of the Oracle cluster layer, written for this project from its callers.
package oracle.cluster.resources;

import java.util.ListResourceBundle;

public class PrCiMsg extends ListResourceBundle implements PrCiMsgID
{
  public Object[][] getContents( )
  { 
    return contents; 
  } 
  private static final Object[][] contents = 
  { 
    {"1071",
    new String[]{
    "The IP address \"{0}\" and the subnet mask \"{1}\" do not belong to the same address family.",
    "*Cause: An IP address was compared with a subnet whose mask has a different\n"
    +"         length, for example an IPv4 address with an IPv6 mask.",
    "*Action: Ensure that the addresses and networks being compared are all IPv4 or\n"
    +"         all IPv6."
    }}
    };
}
