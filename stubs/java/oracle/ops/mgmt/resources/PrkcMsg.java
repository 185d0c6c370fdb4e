// Replacement for the Prkc message bundle of the Oracle cluster management layer, written for this project from its callers.
package oracle.ops.mgmt.resources;

import java.util.ListResourceBundle;

public class PrkcMsg extends ListResourceBundle implements PrkcMsgID
{
  public Object[][] getContents( )
  { 
    return contents; 
  } 
  private static final Object[][] contents = 
  { 
    {"1110",
    new String[]{
    "Failed to create directory \"{0}\" on node \"{1}\". Detailed error: {2}",
    "*Cause: An attempt to create the indicated directory, including any missing\n"
    +"         parent directories, failed on the indicated node.",
    "*Action: Examine the detailed error, ensure that the user has permission to\n"
    +"         create the directory and that the file system is not full, and retry."
    }}
    };
}
