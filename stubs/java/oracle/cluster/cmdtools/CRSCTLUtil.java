// Replacement for the Oracle crsctl wrapper, written for this project from its callers: runs <home>/bin/crsctl.
package oracle.cluster.cmdtools;

import java.io.File;

import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.trace.Trace;

public class CRSCTLUtil
{
  private String m_crsctl;

  public CRSCTLUtil(String home) throws CmdToolUtilException
  {
    if (home == null || home.trim().length() == 0)
    {
      throw new CmdToolUtilException("The Oracle Clusterware home is not known");
    }
    m_crsctl = home + File.separator + "bin" + File.separator + "crsctl";
  }

  /**
   * Returns the value of an attribute of a resource, as listed by
   * "crsctl stat res <res> -p". A per-server value for the node
   * (ATTR@SERVERNAME(node)=value) is preferred to the resource-wide one.
   *
   * @return the value, or null when the resource has no such attribute
   */
  public String getResourceParamValue(String node, String resName,
                                      String attrName)
    throws CmdToolUtilException
  {
    RuntimeExec rt = CmdToolRunner.run(new String[] { m_crsctl, "stat", "res",
                                                      resName, "-p" }, null);
    if (rt.getExitValue() != 0)
    {
      throw new CmdToolUtilException("Failed to get the attributes of resource "
        + resName + ": " + CmdToolRunner.join(rt.getOutput()) + " "
        + CmdToolRunner.join(rt.getError()));
    }
    String nodePrefix = attrName + "@SERVERNAME(" + node + ")=";
    String value = null;
    for (String line : rt.getOutput())
    {
      line = line.trim();
      if (line.regionMatches(true, 0, nodePrefix, 0, nodePrefix.length()))
      {
        Trace.out("Per-server value found: " + line);
        return line.substring(nodePrefix.length());
      }
      if (line.startsWith(attrName + "="))
      {
        value = line.substring(attrName.length() + 1);
      }
    }
    return value;
  }
}
