package oracle.ops.verification.framework.report;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import oracle.cluster.verification.CollectionResult;
import oracle.cluster.verification.CollectionValueUnavailableException;
import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.util.XmlFilePathException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.CVUAutoUpdateManager;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * This class defines set of constants used in report generation.
 */
public final class ReportUtilConstants 
{
	public static final String XML_REPORT_FILE_PREFIX = "cvucheckreport";
	public static final String XML_REPORT_FILE_EXTN = ".xml";
	
	public static final String HTML_REPORT_FILE_PREFIX = "cvucheckreport";
	public static final String HTML_REPORT_FILE_EXTN = ".html";

	public static final String TEXT_REPORT_FILE_PREFIX = "cvucheckreport";
	public static final String TEXT_REPORT_FILE_EXTN = ".txt";
	
	public static final String ZIP_REPORT_FILE_EXTN = ".zip";
	
	public static final String BASELINE_XML_REPORT_FILE_PREFIX = "cvubaseline";
	public static final String BASELINE_HTML_REPORT_FILE_PREFIX = "cvubaseline";


	public static final String CVU_REPORT_XSD_FILE_NAME = "cvureport.xsd";
	
	public static final String FSEP = java.io.File.separator;
	
	public static final int MAX_ALLOWED_XML_REPORTS = 10;
	public static final int MAX_ALLOWED_HTML_REPORTS = 5;
	public static final int MAX_ALLOWED_TEXT_REPORTS = 5;
	
	public static final String XML_REPORT_HEADER_FILE = "header";
	
	public static final String CLUSTERNAME = "CLUSTER_NAME";
    public static final String DATABASE_NAME_LIST = "DATABASE_NAME_LIST";
    public static final String CRSHOME = "CRS_HOME";
    public static final String CRSUSER = "CRS_USER";
    public static final String CLUSTERWARE_VERSION = "CLUSTERWARE_VERSION";
    public static final String OS_PLATFORM = "OS_PLATFORM";
    public static final String REPORT_HDR_JSON_RESULT_FILE = "JSON_RESULT_FILE";
    public static final String REPORT_HDR_STATUS = "STATUS";
    public static final String REPORT_HDR_TRACE_FILES = "COMMAND_TRACES";
    public static final   String REPORT_ORACHK_RECOMMENDATIONS = "JSON_REC_FILE";
    public static final   String REPORT_ORACHK_RESULTS = "JSON_RES_FILE";
    public static final   String REPORT_ORACHK_RECOMMENDATIONS_END = "valid_recommendations.json";
    public static final   String REPORT_ORACHK_RESULTS_END = "valid_results.json";
    public static final   String REPORT_JSON_DIR = "upload";
    
    public static final   String REPORT_TIME_CONSUMED_THRESHOLD="1";
    
    public static final   String OCHK_REPORT_LINE= "Detailed report";

    /**
     * The purpose of this class is to store the Basic Cluster details of the
     * current Clusterware. The details vary from Cluster name, Clusterware
     * version, CRS Home, etc which is required for Report generation
     */
    public static class BasicClusterWareDetails 
    {
        private String m_clusterName         = null;
        private String m_crsHome             = null;
        private String m_crsUserName         = null;
        private String m_osPlatform          = null;
        private String m_clusterwareVersion  = null;
        private Vector< DatabaseDetails > m_dbList
                                             = null;
        private Calendar m_timeStamp         = Calendar.getInstance();
        private String m_cvuOperation        = null;
        private String m_cvuHome             = null;
        private String m_nodeListStr         = null;
        private String m_oracleBase          = null;

        public BasicClusterWareDetails ( ) 
        {
            this.m_dbList = new Vector< DatabaseDetails >();
        }

        public void setClusterName (String clusterName) 
        {
            this.m_clusterName = clusterName;
        }

        public void setClusterwareVersion (String clusterwareVersion) 
        {
            this.m_clusterwareVersion = clusterwareVersion;
        }

        public void setCrsHome (String crsHome) 
        {
            this.m_crsHome = crsHome;
        }

        public void setCrsUserName (String crsUserName) 
        {
            this.m_crsUserName = crsUserName;
        }

        public void setOsPlatform (String osPlatform) 
        {
            this.m_osPlatform = osPlatform;
        }

        public String getClusterName() 
        {
            return this.m_clusterName;
        }

        public String getClusterwareVersion() 
        {
            return this.m_clusterwareVersion; 
        }

        public String getCrsHome()
        {
            return this.m_crsHome;
        }
        
        public String getOracleBase()
        {
            return this.m_oracleBase;
        }

        public String getCrsUserName( ) 
        {
            return this.m_crsUserName;
        }

        public String getOsPlatform() 
        {
            return this.m_osPlatform;
        }

        public void addDatabaseDetails (String dbName, String dbHome,
                String dbVersion) 
        {
            this.m_dbList.add( new DatabaseDetails (dbName, dbHome, dbVersion) );
        }

        public int getDatabaseCount() 
        {
            return this.m_dbList.size();
        }

        public Vector< DatabaseDetails > getDatabases( ) 
        {
            return this.m_dbList;
        }

        public void setTimeStamp (Calendar calendar) 
        {
            this.m_timeStamp = calendar;
        }

        public Calendar getTimeStamp ( ) 
        {
            return this.m_timeStamp;
        }

        /**
         * @return the CVU command corresponding to the user run.
         */
        public String getCVUOperation() 
        {
            return m_cvuOperation;
        }

        /**
         * @param cvuOperation The command corresponding to the CVU operation
         * being performed.
         */
        public void setCVUOperation( String cvuOperation )
        {
            this.m_cvuOperation = cvuOperation;
        }

        /**
         * @return the node list of the current CVU run.
         */
        public String getnodeListStr() 
        {
            return m_nodeListStr;
        }

        /**
         * @param nodeListStr The node list of the current CVU run.
         */
        public void setnodeListStr( String nodeListStr )
        {
            this.m_nodeListStr = nodeListStr;
        }

        /**
         * @return the CVU_HOME of the current CVU run.
         */
        public String getCVUHome() 
        {
            return m_cvuHome;
        }

        /**
         * @param cvuHome The CVU_HOME of the current CVU run.
         */
        public void setCVUHome( String cvuHome )
        {
            this.m_cvuHome = cvuHome;
        }

        public void setOracleBase(String _oracleBase) {
            this.m_oracleBase = _oracleBase;
        }
     }

    /**
     * The purpose of this class is to store database details like Database Name,
     * Version and Home from the ClusterWare Basic Cluster Details 
     * (BasicClusterWareDetails)
     */
    public static class DatabaseDetails 
    {
        private String m_dbName    = null;
        private String m_dbVersion = null;
        private String m_dbHome    = null;

        DatabaseDetails (String databaseName, String databaseHome,
                String databaseVersion) 
        {
            this.m_dbName = databaseName;
            this.m_dbHome = databaseHome;
            this.m_dbVersion = databaseVersion;
        }

        public String getDatabaseHome () 
        {
            return this.m_dbHome;
        }

        public String getDatabaseName () 
        {
            return this.m_dbName;
        }

        public String getDatabaseVersion () 
        {
            return this.m_dbVersion;
        }
    }

    /**
     * This enum defines the different types of checks possible on a system
     */
    public enum TaskType 
    {    
        MANDATORY_TASK,
        RECCOMENDED_TASK;
    }

    /**
     * This enum defines the different report contexts for which report can be generated
     */
    public enum ReportContext
    {
        BEST_PRACTICE,
        CVU_COMMAND_LINE_RUN
    }

    /**
     * This enum defines the different types of target which can be used to classify
     * the checks .This are the places on which the checks are made on the system.
     */
    public enum TargetType 
    {
        /* Targets representing the Cluster Ware targets.
         */
        SYSTEM_BASED_CHECKS, CLUSTER_BASED_CHECKS, DATABASE_CHECKS, NETWORK_BASED_CHECKS, STORAGE_BASED_CHECKS,
        
        //task targets - these are the tasks targets.
        CRS_SOFTWARE_CHECKS, DB_SOFTWARE_CHECKS,
        
        //Task targets
        CRS_MODEL_BASED_CHECKS, OHASD_MODEL_BASED_CHECKS, DB_INIT_PARAM_BASED_CHECKS, OCR_CHECKS, GPNP_CHECKS,
    
        //Collection Type versus targets, these category of targets includes only those which hold collection info
        OS_COLLECTION, NETWORK_COLLECTION, OS_KERNEL_PARAM_COLLECTION,
        OS_PATCH_COLLECTION, OS_PACKAGE_COLLECTION,
        
        //Paticular set of subtargets under collection targets.
        ENVIRONMENT_VARIABLES, OS_RESOURCE_LIMITS,
        
        ENVIRONMENT_VARIABLES_FOR_CRSD, OS_RESOURCE_LIMITS_FOR_CRSD,
        
        INITTAB_ENTRIES,
        
        //Patch Collection Target types.
        CRS_PATCH_COLLECTION, DB_PATCH_COLLECTION,
	
    	//ASM targets
        ASM_CHECKS, 
        
        //model based task
        ASM_INIT_PARAM_BASED_CHECKS,
        
        //collection target
        ASM_DISK_GROUP_CONFIGURATION_COLLECTION;
    }

    /**
     * The intent of this method is to provide the report schema file URI.
     * @return    The URI of the file path where the CVU report schema file is present.
     */
    public static String getCVUXmlReportSchemaURI()
        throws XmlFilePathException 
    {
        String fullpath = new File( CVUAutoUpdateManager.getCVUFileLocation(
            "cv" + FSEP + "cvdata" + FSEP + 
            "cvuxmlreport.xsd" ) ).toURI().toString();
        Trace.out("==== CVU report schema file: " + fullpath);
        
        return fullpath;
    }
    
    /**
     * The intent of this method is to provide the directory path for the CVU html report.
     */
    public static String getCvuHTMLReportDirPath() throws ClusterException
    {
    	String fullpath = CVUVariables.getValue(CVUVariableConstants.SAVE_DIR);
    	if (!VerificationUtil.isStringGood(fullpath))
    	{
    		fullpath = getCvuHtmlReportDefaultDirPath();
    	}
    	
        return fullpath;
    }

    /**
     * The intent of this method is to provide the file path for the CVU html report.
     */
    public static String generateCvuHTMLReportFilePath()
    	throws VerificationException
    {
    	String filePath = CVUVariables.getValue(CVUVariableConstants.CVU_CHECK_HTML_REPORT_FILE_PATH);
    	if (!VerificationUtil.isStringGood(filePath))
    	{
	    	try
	    	{
	    		String reportDirectory = getCvuHTMLReportDirPath();
		        // Generate the file path for the HTML report.
		        File reportFile = 
		        	new File(
		        			reportDirectory + FSEP + 
		        			HTML_REPORT_FILE_PREFIX + "_" +
		        			VerificationUtil.getCurrentSessionTimeStamp().getTimeInMillis() +
		        			HTML_REPORT_FILE_EXTN
		        		  );
		        
		        filePath = reportFile.getAbsolutePath();
		        CVUVariables.setValue(CVUVariableConstants.CVU_CHECK_HTML_REPORT_FILE_PATH, filePath);
	    	}
	        catch (ClusterException ex)
	        {
	            // wrap the Cluster exception into a VerificationException.
	            throw new VerificationException(ex);
	        }
	    }
        
        return filePath;
    }

    /**
     * The intent of this method is to generate the Report file path at the default 
     * directory for CVU Text reports, the file location to be derived form the filename 
     * parameter.
     */
    public static String createCvuTextReportFileAtDefaultPath ( String filename )
        throws ClusterException
    {
    	String defaultDir = getCvuTextReportDefaultDirPath();

        String retDir = null;
        Trace.out("CVU Text report file path: " + defaultDir + FSEP + filename);
        if(VerificationUtil.isStringGood(defaultDir)) {
            retDir = defaultDir + FSEP + filename;
        }
		return retDir;

    }
    
    /**
     * The intent of this method is to provide the Text directory path from the CVU home.
     */
    public static String getCvuTextReportDefaultDirPath()
    	throws ClusterException
    {
        // Generate the file path for the Text report.
        // Fetch the default path for the Text report generation from the CV Home.
        String cvhome = VerificationUtil.getCVHome();
        String fullpath = new File( cvhome + 
        							"cv" + 
            						FSEP + "report" + 
            						FSEP + "text" ).getAbsolutePath();
        Trace.out("CVU Text report directory path: " + fullpath);
        File textreportdir = new File(fullpath);
        if ( ! textreportdir.exists() || ! textreportdir.isDirectory() ) {
            Trace.out("CVU Text report directory path Does not exist creating the directory at path: " + fullpath);
            new ClusterCmd().createDirInNode( "localnode",
                                             fullpath );
        }
        
        return fullpath;
    }

    public static String createCvuHtmlReportFileAtDefaultPath ( String filename )
    	throws ClusterException
    {
    	String defaultDir = getCvuHtmlReportDefaultDirPath();

        String retDir = null;
        Trace.out("CVU Html report file path: " + defaultDir + FSEP + filename);
        if(VerificationUtil.isStringGood(defaultDir)) {
            retDir = defaultDir + FSEP + filename;
        }
		return retDir;

    }
    
    /**
     * The intent of this method is to provide the Html directory path.
     */
    public static String getCvuHtmlReportDefaultDirPath()
    	throws ClusterException
    {
    	// Fetch the base directory for the reort generation
    	String reportBase = getCvuXmlReportBaseDirectory();
    	
        // Generate the file path for the Html report.
        String fullpath = new File( reportBase + FSEP + 
        							"report" + 
            						FSEP + "html" ).getAbsolutePath();
        Trace.out("CVU Html report directory path: " + fullpath);
        File textreportdir = new File(fullpath);
        if ( ! textreportdir.exists() || ! textreportdir.isDirectory() ) {
            Trace.out("CVU Html report directory path Does not exist creating the directory at path: " + fullpath);
            new ClusterCmd().createDirInNode( "localnode",
                                             fullpath );
        }
        
        return fullpath;
    }
    
    /**
     * The intent of this method is to generate the XML Report file path to be used, the
     * file location to be derived form the filename parameter.
     */
    public static String createCvuXmlReportFileAtDefaultPath ( String filename )
        throws ClusterException
    {
		String defaultDir = getCvuXmlReportDefaultDirPath();

        String retDir = null;
        Trace.out("CVU XML report file path: " + defaultDir + FSEP + filename);
        if (VerificationUtil.isStringGood(defaultDir)) {
        	retDir = defaultDir + FSEP + filename;
        }
		return retDir;
    }
    
    /**
     * The intent of this method is to provide the XML directory path.
     */
    public static String getCvuXmlReportDefaultDirPath()
    	throws ClusterException
    {
    	// Fetch the base directory for the reort generation
    	String reportBase = getCvuXmlReportBaseDirectory();
    	
        // Generate the file path for the XML report.
        String fullpath = new File( reportBase + FSEP + 
        							"report" + 
            						FSEP + "xml" ).getAbsolutePath();
        Trace.out("CVU XML report directory path: " + fullpath);
        File xmlreportdir = new File(fullpath);
        if ( ! xmlreportdir.exists() || ! xmlreportdir.isDirectory() ) {
            Trace.out("CVU XML report directory path Does not exist creating the directory at path: " + fullpath);
            new ClusterCmd().createDirInNode( "localnode",
                                             fullpath );
        }
        
        return fullpath;
    }
    
    
    /**
     * The intent of this method is to provide the baseline report directory for
     * post install runs, creating it when it does not exist.
     */
    public static String getCvuBaselineXmlReportDefaultDirPathForPostInstall()
            throws ClusterException
        {
            // Fetch the base directory for the reort generation
            String reportBase = getCvuXmlReportBaseDirectory();

            // create a new directory 'baseline' within report base directory to store all baseline xml
            // reports
            // Generate the file path for the XML report.
            String fullpath =
                new File(reportBase + FSEP + "baseline" + FSEP
                         + "install"
                ).getAbsolutePath();
            Trace.out("CVU Baseline XML report directory path: " + fullpath);

            File xmlreportdir = new File(fullpath);
            if (!xmlreportdir.exists() || !xmlreportdir.isDirectory())
            {
                Trace.out("CVU XML report directory path Does not exist creating the directory at path: "
                          + fullpath);
                new ClusterCmd().createDirInNode("localnode", fullpath);
            }

            // create a subdirectory based on the source CRS version...
            String version = CVUVariables.getValue(CVUVariableConstants.SRC_CRS_HOME_VERSION);
            if (VerificationUtil.isStringGood(version))
            {
                String xmlCreationPath = fullpath + FSEP + version;
                File xmlDir = new File(xmlCreationPath);
                if (!xmlDir.exists() || !xmlDir.isDirectory())
                {
                    Trace.out("CVU XML report directory path Does not exist creating the directory at path: "
                              + xmlCreationPath);
                    new ClusterCmd().createDirInNode("localnode", xmlCreationPath);
                    //Set the value of the baseline report scratch directory.
                    CVUVariables.setValue(CVUVariableConstants.BASELINE_RPT_SCRATCH_DIR, xmlCreationPath);
                }
            }
            return fullpath;
        }
    

    
    /**
     * Intent of this method is to generate the base path where the report generation
     * is to happen. If ha is configured the oracle base of HA_HOME is used, else if CRS
     * is configured the oracle base of CRS_HOME, and in other cases the CV_HOME path.
     */
    private static String getCvuXmlReportBaseDirectory()
    {
        String home = null;
        String oracleBase = null;

        // get the crs/acs home
        if (VerificationUtil.isHAConfigured())
        {
            home = VerificationUtil.getHAHome();
        }
        else if (VerificationUtil.isCRSConfigured())
        {
            home = VerificationUtil.getCRSHome();
        }

        // get oracle base
        if (VerificationUtil.isStringGood(home))
        {
            CollectionResult<String> oracleBaseCR =
                ClusterwareUtil.getOracleBase("localnode", home);

            if (oracleBaseCR.getNodeResultStatus().equals(NodeResultStatus.SUCCESSFUL))
            {
                try
                {
                    oracleBase = oracleBaseCR.getCollectedValue();
                }
                catch (CollectionValueUnavailableException ex)
                {
                    // we dont want to fail because of this, lets just continue.
                }
            }
        }

        // set the basedir variable
        if (VerificationUtil.isStringGood(oracleBase))
        {
            return oracleBase + FSEP + "crsdata" + FSEP
            + "@global" + FSEP
            + "cvu";
        }
        else
        {
            // in case of oracle base not found or not called during configured runs
            // set the base directory relative to cv home directory.
            return VerificationUtil.getCVHome()
            + "cv";
        }
    }
    
    /**
     * The intent of this method is to provide the baseline report directory for the
     * CVU resource, creating it when it does not exist.
     */
    public static String getCvuBaselineXmlReportDefaultDirPathForCVUResource()
            throws ClusterException
        {
            // Fetch the base directory for the reort generation
            String reportBase = getCvuXmlReportBaseDirectory();

            // create a new directory called as 'cvures' within report base directory to store cvu
            // resource report
            String fullpath =
                new File(reportBase + FSEP + "baseline" + FSEP
                         + "cvures").getAbsolutePath();
            Trace.out("CVU Baseline XML report directory path: " + fullpath);

            File xmlreportdir = new File(fullpath);
            if (!xmlreportdir.exists() || !xmlreportdir.isDirectory())
            {
                Trace.out("CVU XML report directory path Does not exist creating the directory at path: "
                          + fullpath);
                new ClusterCmd().createDirInNode("localnode", fullpath);
            }

            return fullpath;
        }
    
    /**
     * The intent of this method is to provide the baseline report directory for
     * user reports, creating it when it does not exist.
     */
    public static String getCvuBaselineXmlReportDefaultDirPathForUsers()
            throws ClusterException
        {
            // Fetch the base directory for the reort generation
            String reportBase = getCvuXmlReportBaseDirectory();

            // create a new directory called as 'users' within report base directory to store cluvfy
            // user reports.
            String fullpath =
                new File(reportBase + FSEP + "baseline" + FSEP
                         + "users").getAbsolutePath();
            Trace.out("CVU Baseline XML report directory path: " + fullpath);

            File xmlreportdir = new File(fullpath);
            if (!xmlreportdir.exists() || !xmlreportdir.isDirectory())
            {
                Trace.out("CVU XML report directory path Does not exist creating the directory at path: "
                          + fullpath);
                new ClusterCmd().createDirInNode("localnode", fullpath);
            }

            return fullpath;
        }

}
