package oracle.cluster.verification.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.cluster.verification.database.DatabaseEdition;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.CVUHelperExec;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Facts about the databases of the cluster and their homes, read with
 * srvctl (of the Clusterware home, or of the database home where given) and
 * from the inventory of a home.
 */
public class DBUtils
{
  // labels in the output of "srvctl config database -db <name>"
  private static final String UNIQUE_NAME_LABEL = "Database unique name:";
  private static final String HOME_LABEL = "Oracle home:";
  private static final String NODES_LABEL = "Configured nodes:";

  // "srvctl version: <version>"
  private static final String VERSION_LABEL = "srvctl version:";

  private Version m_crsVersion;

  /**
   * @param crsVersion
   *          active version of the Clusterware; srvctl options are written
   *          the pre-12c way (-d, -t) for an older one
   */
  public DBUtils(Version crsVersion)
  {
    m_crsVersion = crsVersion;
  }

  /**
   * @return the version of the database software in the home
   *         ("<home>/bin/srvctl -version")
   */
  public String getDBVersionString(String home) throws DBUtilsException
  {
    String version = findValue(runSrvctl(home, new String[] { "-version" }),
                               VERSION_LABEL);
    if (version == null)
    {
      throw new DBUtilsException("Failed to get the version of the database home "
        + home);
    }
    return version;
  }

  /**
   * @return the databases configured in the cluster
   */
  public List<DatabaseInfo> getDatabaseInfos() throws DBUtilsException
  {
    List<DatabaseInfo> dbInfos = new ArrayList<DatabaseInfo>();
    for (String line : runSrvctl(VerificationUtil.getCRSHome(),
                                 new String[] { "config", "database" }))
    {
      if (line.trim().length() > 0)
      {
        dbInfos.add(getDatabaseInfo(line.trim()));
      }
    }
    return dbInfos;
  }

  /**
   * @return the configuration of the database
   */
  public DatabaseInfo getDatabaseInfo(String dbUniqueName)
    throws DBUtilsException
  {
    String[] config = getConfig(dbUniqueName);
    String home = findValue(config, HOME_LABEL);
    if (home == null)
    {
      throw new DBUtilsException("Failed to get the Oracle home of database "
        + dbUniqueName);
    }
    String uniqueName = findValue(config, UNIQUE_NAME_LABEL);
    return new DatabaseInfo(uniqueName == null ? dbUniqueName : uniqueName,
                            home);
  }

  /**
   * @return the nodes the database is configured on (empty if none are
   *         listed)
   */
  public String[] getNodes(String dbUniqueName) throws DBUtilsException
  {
    String nodes = findValue(getConfig(dbUniqueName), NODES_LABEL);
    if (nodes == null || nodes.length() == 0)
    {
      return new String[0];
    }
    return nodes.split("\\s*,\\s*");
  }

  /**
   * @return the value of an environment variable set for the database
   *         ("<home>/bin/srvctl getenv database -db <db> -envs <name>")
   */
  public String getDatabaseEnv(String home, String dbUniqueName,
                               String envName)
    throws DBUtilsException
  {
    String[] args = isPre12c()
      ? new String[] { "getenv", "database", "-d", dbUniqueName, "-t", envName }
      : new String[] { "getenv", "database", "-db", dbUniqueName, "-envs",
                       envName };
    for (String line : runSrvctl(home, args))
    {
      line = line.trim();
      if (line.startsWith(envName + "="))
      {
        return line.substring(envName.length() + 1);
      }
    }
    throw new DBUtilsException(envName + " is not set for database "
      + dbUniqueName);
  }

  /**
   * @return the edition of the database software in the home: enterprise
   *         when the oracle.server component of its inventory
   *         (<home>/inventory/ContentsXML/comps.xml) has the install type EE
   */
  public DatabaseEdition getDatabaseEdition(String home, String node)
    throws DBUtilsException
  {
    File compsFile = new File(home + File.separator + "inventory"
      + File.separator + "ContentsXML" + File.separator + "comps.xml");
    Trace.out("Reading the edition of home " + home + " on node " + node
      + " from " + compsFile);
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(compsFile);
      NodeList comps = doc.getElementsByTagName("COMP");
      for (int i = 0; i < comps.getLength(); i++)
      {
        Element comp = (Element) comps.item(i);
        if (!"oracle.server".equals(comp.getAttribute("NAME")))
        {
          continue;
        }
        NodeList instTypes = comp.getElementsByTagName("INST_TYPE");
        for (int j = 0; j < instTypes.getLength(); j++)
        {
          if ("EE".equals(((Element) instTypes.item(j)).getAttribute("NAME")))
          {
            return DatabaseEdition.ENTERPRISE_EDITION;
          }
        }
      }
      return DatabaseEdition.STANDARD_EDITION;
    }
    catch (Exception e)
    {
      throw new DBUtilsException("Failed to read " + compsFile + ": "
        + e.getMessage());
    }
  }

  // output of "srvctl config database -db <name>" (Clusterware home)
  private String[] getConfig(String dbUniqueName) throws DBUtilsException
  {
    String[] args = isPre12c()
      ? new String[] { "config", "database", "-d", dbUniqueName }
      : new String[] { "config", "database", "-db", dbUniqueName };
    return runSrvctl(VerificationUtil.getCRSHome(), args);
  }

  private boolean isPre12c()
  {
    return m_crsVersion != null && Version.isPre12c(m_crsVersion);
  }

  // the text after the label on the first line starting with it, or null
  private String findValue(String[] lines, String label)
  {
    for (String line : lines)
    {
      line = line.trim();
      if (line.startsWith(label))
      {
        return line.substring(label.length()).trim();
      }
    }
    return null;
  }

  private String[] runSrvctl(String home, String[] args)
    throws DBUtilsException
  {
    if (!VerificationUtil.isStringGood(home))
    {
      throw new DBUtilsException("The Oracle home is not known");
    }
    String srvctl = home + File.separator + "bin" + File.separator + "srvctl";
    if (!new File(srvctl).exists())
    {
      throw new DBUtilsException("Command \"" + srvctl + "\" does not exist");
    }
    String[] cmd = new String[args.length + 1];
    cmd[0] = srvctl;
    System.arraycopy(args, 0, cmd, 1, args.length);
    CVUHelperExec exec = new CVUHelperExec(cmd, null);
    exec.execute();
    if (exec.getExitValue() != 0)
    {
      throw new DBUtilsException(exec.getCommandString() + " failed: "
        + exec.getOutputString() + " " + exec.getErrorString());
    }
    return exec.getOutput();
  }
}
