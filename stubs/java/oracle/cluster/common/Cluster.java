// Plain stand-in for the Oracle cluster entity: the cluster this machine belongs to (no real OCR here).
package oracle.cluster.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.VerificationUtil;

public class Cluster
{
  // the editable description of the stand-in cluster, beside the Grid home
  private static final String DESCRIPTION_FILE = "cluster.conf";

  private static final String UPGRADE_STATE_KEY = "UPGRADE_STATE=";

  Cluster()
  {
  }

  /**
   * Records in the cluster registry that the upgrade of the cluster has ended.
   * The stand-in cluster keeps it in its description: its upgrade state
   * becomes NORMAL, as "crsctl query crs activeversion -f" then reports.
   */
  public void setUpgradeEndMarker()
    throws ClusterException, ManageableEntityException
  {
    String crsHome = VerificationUtil.getCRSHome();
    if (crsHome == null)
    {
      throw new ClusterException("The Oracle Clusterware home is not known");
    }
    File description = new File(new File(crsHome).getAbsoluteFile().getParentFile(),
                                DESCRIPTION_FILE);
    Trace.out("Writing the upgrade end marker to " + description);
    try
    {
      List<String> lines = new ArrayList<String>();
      boolean found = false;
      for (String line : Files.readAllLines(description.toPath()))
      {
        if (line.startsWith(UPGRADE_STATE_KEY))
        {
          line = UPGRADE_STATE_KEY + ClusterUpgradeState.NORMAL.getState();
          found = true;
        }
        lines.add(line);
      }
      if (!found)
      {
        lines.add(UPGRADE_STATE_KEY + ClusterUpgradeState.NORMAL.getState());
      }
      Files.write(description.toPath(), lines);
    }
    catch (IOException e)
    {
      throw new ClusterException("Failed to write the upgrade end marker to "
        + description + ": " + e.getMessage());
    }
  }
}
