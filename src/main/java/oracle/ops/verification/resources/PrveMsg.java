package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

public class PrveMsg extends ListResourceBundle implements PrveMsgID
{
  public Object[][] getContents( )
  { 
    return contents; 
  } 
  private static final Object[][] contents = 
  { 
    {"10027",
    new String[]{
    "not available",
    "*Cause:",
    "*Action:"
    }}
    };
}
