package oracle.ops.verification.framework.engine.factory.data;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import oracle.ops.verification.framework.engine.factory.context.GlobalVerificationContext;
import oracle.ops.verification.framework.param.ParamManager;
import oracle.ops.verification.framework.param.UninitializedParamManagerException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * POJO class to store general information related to the current execution such as cluster name, CRS Home, CVU Home etc.
 *
 */
public class OperationDetails
{
  private String m_clusterName = null;
  private String m_crsHome = null;
  private String m_crsUserName = null;
  private String m_osPlatform = null;
  private String m_clusterwareVersion = null;
  private Vector<DatabaseDetails> m_dbList = null;
  private Calendar m_timeStamp = VerificationUtil.getCurrentSessionTimeStamp();
  private String m_cvuOperation = null;
  private String m_commandline = null;
  private String m_cvuHome = null;
  private String m_nodeListStr = null;
  private String m_oracleBase = null;

  /**
   * Constructor
   */
  public OperationDetails()
  {
    m_dbList = new Vector<DatabaseDetails>();
  }

  /**
   * Constructor for a CVU operation on the given nodes
   * @param cvuOperation
   * @param nodeList
   */
  public OperationDetails(String cvuOperation, String[] nodeList)
  {
    this();
    m_cvuOperation = cvuOperation;
    m_nodeListStr = VerificationUtil.strArr2List(nodeList);
  }

  /**
   * Sets the clustername
   * @param clusterName
   */
  public void setClusterName(String clusterName)
  {
    m_clusterName = clusterName;
  }

  /**
   * @param clusterwareVersion
   */
  public void setClusterwareVersion(String clusterwareVersion)
  {
    m_clusterwareVersion = clusterwareVersion;
  }

  /**
   * Sets the CRS Home directory
   * @param crsHome
   */
  public void setCrsHome(String crsHome)
  {
    m_crsHome = crsHome;
  }

  /**Sets the name of the CRS Home user
   * @param crsUserName
   */
  public void setCrsUserName(String crsUserName)
  {
    m_crsUserName = crsUserName;
  }

  /**
   * Sets the OS platform
   * @param osPlatform
   */
  public void setOsPlatform(String osPlatform)
  {
    m_osPlatform = osPlatform;
  }
  
  /**
   * Returns the clustername
   * @return clustername
   */
  public String getClusterName()
  {
    return m_clusterName;
  }

  /**
   * Return the Clusterware version
   * @return Clusterware version
   */
  public String getClusterwareVersion()
  {
    if(!VerificationUtil.isStringGood(m_clusterwareVersion))
    {
      return VerificationUtil.getCRSActiveVersion();
    }
    
    return m_clusterwareVersion;
  }

  /**
   * Return the CRS Home directory
   * @return CRS Home directory
   */
  public String getCrsHome()
  {
    if(!VerificationUtil.isStringGood(m_crsHome))
    {
      return GlobalVerificationContext.getInstance().getCRSHome();
    }
    
    return m_crsHome;
  }

  /**
   * Return the OracleBase variable
   * @return Oracle_Base value 
   */
  public String getOracleBase()
  {
    if(!VerificationUtil.isStringGood(m_oracleBase))
    {
      return GlobalVerificationContext.getInstance().getOracleBase();
    }
    
    return m_oracleBase;
  }
  
  /**Return the name of the user that owns the CRS Home
   * @return CRS Home user name
   */
  public String getCrsUserName()
  {
    if(!VerificationUtil.isStringGood(m_crsUserName))
    {
      return VerificationUtil.getDefaultOracleUser();
    }
    
    return m_crsUserName;
  }
  
  /**
   * Return the OS name
   * @return OS name
   */
  public String getOsPlatform()
  {
    if(!VerificationUtil.isStringGood(m_osPlatform))
    {
      m_osPlatform = VerificationUtil.getOperatingSystemName();
    }
    
    return m_osPlatform;
  }

  /**
   * Add a database
   * @param dbName
   * @param dbHome
   * @param dbVersion
   */
  public void addDatabaseDetails(String dbName, String dbHome, String dbVersion)
  {
    m_dbList.add(new DatabaseDetails(dbName, dbHome, dbVersion));
  }

  /** Use to get the count of databases contained in this object
   * @return the database count
   */
  public int getDatabaseCount()
  {
    return m_dbList.size();
  }

  /**Get the contained list of databases
   * @return the list of databases contained in this object
   */
  public Vector<DatabaseDetails> getDatabases()
  {
    return m_dbList;
  }
  
  /**
   * Set the timestamp for this instance.
   * Default time is the session time when the object was instantiated 
   * @param timeStamp
   */
  public void setTimeStamp(Calendar timeStamp)
  {
    m_timeStamp = timeStamp;
  }

  /**
   * Run-time timeStamp of this instance.
   * Default time is the session time when the object was instantiated
   * @return timeStamp
   */
  public Calendar getTimeStamp()
  {
    return m_timeStamp;
  }

  /**Gets the oralcevalidation command corresponding to this execution
   * @return cvuOperation string
   */
  public String getCVUOperation()
  {
    return m_cvuOperation;
  }

  /**Sets cvuOperation string
   * @param cvuOperation
   */
  public void setCVUOperation(String cvuOperation)
  {
    this.m_cvuOperation = cvuOperation;
  }

  /**Get the commandline as a string
   * @return commandLine as a String
   */
  public String getCommandLine()
  {
    if (!VerificationUtil.isStringGood(m_commandline))
    {
      try 
      {
        m_commandline = ParamManager.getInstance().getCommandlineAsString();
      }
      catch(UninitializedParamManagerException pmex)
      {
        // Without an initialized ParamManager the command line stays unset.
      }
    }
    return m_commandline;
  }
  
  /**Sets the command line as a string
   * @param cmdLineStr
   */
  public void setCommandLine(String cmdLineStr)
  {
    this.m_commandline = cmdLineStr;
  }

  /**Gets the node list string
   * @return node list string
   */
  public String getnodeListStr()
  {
    return m_nodeListStr;
  }

  /**Sets the nodeList as a String
   * @param nodeListStr
   */
  public void setnodeListStr(String nodeListStr)
  {
    this.m_nodeListStr = nodeListStr;
  }

  /**Gets the CVU Home directory
   * @return CVU Home directory
   */
  public String getCVUHome()
  {
    if (!VerificationUtil.isStringGood(m_cvuHome))
    {
      m_cvuHome = VerificationUtil.getCVHome();
    }

    if (VerificationUtil.isStringGood(m_cvuHome))
    {
      m_cvuHome = new File(m_cvuHome).getAbsolutePath();
    }

    return m_cvuHome;
  }
  
  /**Sets the CVU home
   * @param cvuHome
   */
  public void setCVUHome(String cvuHome)
  {
    m_cvuHome = cvuHome;
  }
  
  /**Set the oracle_base directory that was explicitly indicated 
   * when running Verification
   * @param string
   */
  public void setOracleBase(String string)
  {
    m_oracleBase = string;
  }
}
