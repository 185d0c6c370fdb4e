/*
 * Lists the databases configured in the cluster by running srvctl from the Clusterware home, and
 * wraps each name it reports in a small holder. The constructor is private, so callers get
 * instances only from the static factory. A missing srvctl or a nonzero exit becomes a checked
 * exception that carries the command's details.
 */
package oracle.cluster.verification.database;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ops.verification.framework.util.CVUHelperExec;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * A database of the cluster to connect to.
 */
public class DatabaseConnectInfo
{
  private String m_dbUniqueName;

  /**
   * Only getDatabaseConnectInfos calls this, and it passes names that are already trimmed and
   * non-empty.
   */
  private DatabaseConnectInfo(String dbUniqueName)
  {
    m_dbUniqueName = dbUniqueName;
  }

  public String dbUniqueName()
  {
    return m_dbUniqueName;
  }

  /**
   * @return one entry per database configured in the cluster (one unique
   *         name per line of "<CRS home>/bin/srvctl config database")
   */
  public static Collection<DatabaseConnectInfo> getDatabaseConnectInfos()
    throws DatabaseConnectInfoException
  {
    String crsHome = VerificationUtil.getCRSHome();
    String srvctl = crsHome + File.separator + "bin" + File.separator + "srvctl";
    // A bad home string and a missing executable both throw here, before any process is started.
    if (!VerificationUtil.isStringGood(crsHome) || !new File(srvctl).exists())
    {
      throw new DatabaseConnectInfoException("Failed to find srvctl in the Oracle Clusterware home \""
        + crsHome + "\"");
    }
    CVUHelperExec exec = new CVUHelperExec(new String[] { srvctl, "config",
                                                          "database" }, null);
    exec.execute();
    // The message joins the command, its stdout and its stderr.
    if (exec.getExitValue() != 0)
    {
      throw new DatabaseConnectInfoException(exec.getCommandString()
        + " failed: " + exec.getOutputString() + " " + exec.getErrorString());
    }
    List<DatabaseConnectInfo> infos = new ArrayList<DatabaseConnectInfo>();
    for (String line : exec.getOutput())
    {
      // Blank lines are skipped and the rest are trimmed, so "  orcl  " becomes "orcl". Output
      // with no lines gives an empty list.
      if (line.trim().length() > 0)
      {
        infos.add(new DatabaseConnectInfo(line.trim()));
      }
    }
    return infos;
  }
}
