package oracle.ops.verification.framework.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.sysman.ois.oisc.oiscu.OiscuFatalException;
import oracle.sysman.ois.oisc.oiscx.OiscxFileMapReader;
import oracle.sysman.ois.oisc.oiscx.OiscxFilesListBuilder;
import oracle.sysman.ois.oisc.oiscx.OiscxIncludeData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>
 * This class is the software configuration file (XML) generator.  This class
 * will generate the software configuration file from the map files of the
 * components.
 * </p>
 */
 
public class SoftwareConfigXMLGenerator { 

	/**
	 * the list of fully qualified map file names. Separated with comma
	 */
	String m_sMapFile = "";
	
	/**
	 * Common Set Of Languages that must be included
	 */
	String m_sCompLangs = "";

	/**
	 * Component Name
	 */
	String m_sCompName = null;
	
	/**
	 * Path to source home
	 */
	String m_sPathToSourceHome = null;
	
	/**
	 * Common distribution directory name
	 */
	String m_commonPlatform="";
	
	/**
	 * Platform specific distribution directory name
	 */
	String m_specificPlatform="";
	
	
	/**
	 * Key for the OISCX property
	 */
	private String SRCHOME_PROPERTY = "SRCHOME";
	
	/**
	 * Name of the environment variable that will hold the source home
	 */
	private final String SRCHOME_ENV = "SRCHOME";
	
	/**
	 * Name of the environment variable that will hold the the common platform dir
	 */
	private final String PLATFORM_COMMON_DIST_DIR = "PLATFORM_COMMON_DIST_DIR"; 
	
	/**
	 * Name of the environment variable that will hold the specific platform dir
	 */
	private final String PLATFORM_SPECIFIC_DIST_DIR = "PLATFORM_SPECIFIC_DIST_DIR";

	/**
	 * Unused properties object
	 */
	Properties m_oProperties = new Properties();
	
	/**
	 * Properties object passed to the OiscxFilesListBuilder for
	 * replacing the macros in the map files.
	 */
	Properties m_oSLVProps = new Properties();

    /**
     * The list of files that have been generated to the XML. This list
     * is used to make sure that duplicate entries are not made in the XML
     */
    List<String> m_generatedFiles = new ArrayList<String>();

    /**
     * String holding the path to the file containing the crsconfig file perms
     */
    String crsConfigFilePerms = null;

    /**
     * String holding the path to the file containing the crsconfig dirs
     */
    String crsConfigDirs = null;

    /**
     * String holding the path to the file containing the crsconfig copied files
     */
    String crsConfigFiles = null;

    /**
     * String holding the path to the file containing the list of files to be excluded
     */
    String excludeListFile = null;

    /**
     * String holding the path to the file containing the list of files relinked
     */
    String relinkedListFile = null;

    /**
     * String holding the path to the file holding the cus make details
     */
    String cusMakeListFile = null;

    /**
     * Component Collector object to get the list of components.
     */
    ComponentCollector m_componentCollector;

    /**
     * Constant for identifying DataBase Component
     */
    static final String DATABASE_COMPONENT ="database";

    /**
     * Constant for identifying Component tag
     */
    static final String TAG_COMPONENT_NAME = "Name";
    
    /**
     * Constant for identifying File Tag
     */
    static final String TAG_FILE = "File";
    
    /**
     * Constant for identifying Conditional Tag
     */
    static final String TAG_CONDITION = "CONDITION";
    
    /**
     * Constant for identifying Conditional Tag's VAR
     */
    static final String TAG_CONDITION_VAR = "VAR";
    
    
    /**
     * Constant for identifying Conditional Tag's EQ
     */
    static final String TAG_CONDITION_EQUALS = "EQ";
    
    /**
     * Constant for identifying DB Edition tag
     */    
    static final String VALUE_CONDITION_VAR = "DB_EDITION";

    /**
     * Constant for identifying DB Edition tag values
     */
    static final String VALUE_CONDITION_EQUALS = "EE";
    
    /**
     * Constant for identifying component node
     */    
    static final String TAG_COMPONENT = "Component";
    

    /**
     * Constant for identifying attribute name inside condition node
     */    
    static final String TAG_ATT_CONDITION_NAME = "name";
    
    /**
     * Version of Software Distribution xsd supported by this parser
     */
    private static final String TAG_VERSION = "version";
    private static final String TAG_VERSION_VALUE = "19.0";
    
    
    //Component Names
    private static final String CRS_TOP_COMPONENT = "crs";
    private static final String HA_TOP_COMPONENT = "ha";    
    private static final String DATABASE_TOP_COMPONENT = "database";
    
    private static boolean m_buildingInHAS = false;
  
    /**
     * Files that always get the 4750 permission in the generated XML
     */
    private static final String[] INSTALLER_ROOTED_FILES = new String[] {
    	"%ORACLE_HOME%/bin/extjob",
    	"%ORACLE_HOME%/bin/oradism",
    	"%ORACLE_HOME%/bin/jssu",
    };
    
    
	/**
     * File separator
     */
	private static final String FSEP = System.getProperty("file.separator");
	
    static String m_product = null;
	
	/**
	 *<p>
	 * Constructor
	 * </p>
	 */
	public SoftwareConfigXMLGenerator(ComponentCollector collector)
	{
		if (collector == null)
			throw new IllegalArgumentException("The collector object can not be null");
		
		m_componentCollector = collector;
	}	

	/**
	 *<p>
	 * The main method. Generates the software configuration for the crs,
	 * ha and database components.
	 * </p>
	 * @param args - The arguments, see printUsage()
    */
   public static final void main(String[] args){
	   if(args.length < 1) { //At least one argument is needed
           System.err.println("Insufficient arguments.");
           printUsage();
           System.exit(-1);
       }
	   try {
		   ComponentCollector componentCollector = new DPMComponentCollector();
		   
		   SoftwareConfigXMLGenerator crsSCG = new SoftwareConfigXMLGenerator(componentCollector);
		   crsSCG.generate(args, CRS_TOP_COMPONENT);
		   
		   SoftwareConfigXMLGenerator haSCG = new SoftwareConfigXMLGenerator(componentCollector);
		   haSCG.generate(args, HA_TOP_COMPONENT);
		   
		   SoftwareConfigXMLGenerator dbSCG = new SoftwareConfigXMLGenerator(componentCollector);
		   dbSCG.generate(args, DATABASE_TOP_COMPONENT);
	   }
	   catch (MalformedURLException e) {
		System.out.println("Error occured while generating XML:");
		e.printStackTrace();
		System.exit(-1);
	} catch (IOException e) {
		System.out.println("Error occured while generating XML:");
		e.printStackTrace();
		System.exit(-1);
	} catch (SAXException e) {
		System.out.println("Error occured while generating XML:");
		e.printStackTrace();
		System.exit(-1);

	} catch (ParserConfigurationException e) {
		System.out.println("Error occured while generating XML:");
		e.printStackTrace();
		System.exit(-1);
	} catch (TransformerException e) {
		System.out.println("Error occured while generating XML:");
		e.printStackTrace();
		System.exit(-1);
	} catch (SoftwareConfigException sce) {
       System.out.println("Error occured while generating XML:");
       sce.printStackTrace();
       System.exit(-1);
	}
 
   }
   
	public void generate(String[] args, String argComponent) 
	throws IOException, MalformedURLException, SAXException, ParserConfigurationException, TransformerException, SoftwareConfigException
	{
	   String outputDir = null;
       String outputXMLPath = null;
       String componentName = null;
       String mapFileXSD = null;
       String srcHome = null;
       
       boolean bIsHelp = false;

       // Processes from 0 to (length - 1) arguments.
       for(int i=0; (!bIsHelp && i< args.length); i++) {
           if(args[i].equalsIgnoreCase("-xsd") && mapFileXSD == null) {
               mapFileXSD = args[++i].trim();
           } else if(args[i].equalsIgnoreCase("-outputDir") && outputDir == null) {
        	   outputDir = args[++i].trim();             
           }else if(args[i].equalsIgnoreCase("-srcHome") && srcHome == null) {
        	   srcHome = args[++i].trim();             
           }else if(args[i].equalsIgnoreCase("-crsconfig_fileperms") && crsConfigFilePerms == null) {
        	   crsConfigFilePerms = args[++i].trim();             
           }else if(args[i].equalsIgnoreCase("-crsconfig_dirs") && crsConfigDirs == null) {
        	   crsConfigDirs = args[++i].trim();             
           }else if(args[i].equalsIgnoreCase("-crsconfig_files") && crsConfigFiles == null) {
        	   crsConfigFiles = args[++i].trim();             
           }else if(args[i].equalsIgnoreCase("-exclude_list") && excludeListFile == null) {
        	   excludeListFile = args[++i].trim();             
           }else if(args[i].equalsIgnoreCase("-relinked_list") && relinkedListFile == null) {
        	   relinkedListFile = args[++i].trim();             
           }else if(args[i].equalsIgnoreCase("-cus_list") && cusMakeListFile == null) {
        	   cusMakeListFile = args[++i].trim();             
           }else {
                   bIsHelp = true;
                   break;
           }
           if(args[i].trim().equalsIgnoreCase("-help")) {
                   bIsHelp = true;
                   break;
           }
       }
      
       componentName = argComponent;
       if(bIsHelp){
    		   printUsage();
    		   return;
       }
       if (srcHome == null)
           srcHome = System.getenv(SRCHOME_ENV);
       
       if(m_product == null) {
           Trace.out("NDE_PRODUCT environment variable is not set");
           return;
       }
       if(m_buildingInHAS) {
    	   outputXMLPath = srcHome+FSEP+"cv"+FSEP+"cvdata"+FSEP+"crs_software_cfg.xml";
    	   Trace.out("outputFile has["+outputXMLPath+"]");    	   
       } else {
    	   outputXMLPath = outputDir+FSEP+"ora_software_cfg.xml";
       }

       m_commonPlatform = System.getenv(PLATFORM_COMMON_DIST_DIR);
       m_specificPlatform = System.getenv(PLATFORM_SPECIFIC_DIST_DIR);

       
       if(m_commonPlatform == null) {
           Trace.out("PLATFORM_COMMON_DIST_DIR environment variable is not set");
           return;
       }
       
       if(m_specificPlatform == null) {
           Trace.out("PLATFORM_SPECIFIC_DIST_DIR environment variable is not set");
           return;
       }
       
       Trace.out("env srcHome["+srcHome+"] commonPlatform["+m_commonPlatform+"] specificPlatform["+m_specificPlatform+"]");
       Trace.out("outputXML["+outputXMLPath+"]");
       File outputXMLFile = new File(outputXMLPath);
       Document softwareDocument = null;
       
       
       DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
       // The existing output file is plain XML, no DOCTYPE is needed
       factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
       DocumentBuilder softwareConfBuilder = factory.newDocumentBuilder();
       
       Element softwareComponentsEle  = null;
       Element existingSoftCompEle = null;
       if (outputXMLFile.exists()){
           softwareDocument = softwareConfBuilder.parse(outputXMLFile);
           softwareComponentsEle = softwareDocument.getDocumentElement();
           NodeList softComponentList = softwareComponentsEle.getElementsByTagName("SoftwareComponent");
           for(int i=0;i<softComponentList.getLength();i++){
              Element ele =  (Element )softComponentList.item(i);
              if(ele.getAttribute(TAG_COMPONENT_NAME).equals(componentName)){
                  existingSoftCompEle = ele;
              }
           }
       }else{
           softwareDocument = softwareConfBuilder.newDocument();
           softwareComponentsEle = softwareDocument.createElement("SoftwareComponents");
           softwareComponentsEle.setAttribute(TAG_VERSION, TAG_VERSION_VALUE);
       }
       
       Element softwareComponentEle = softwareDocument.createElement("SoftwareComponent");
       softwareComponentEle.setAttribute(TAG_COMPONENT_NAME, componentName);

       //Driver method to generate the files list for various components
       
       process(componentName,mapFileXSD,srcHome,crsConfigFiles,crsConfigFilePerms,crsConfigDirs,softwareDocument,softwareComponentEle);
       
       if(existingSoftCompEle != null){
           softwareComponentsEle.replaceChild(softwareComponentEle,existingSoftCompEle);
       }else{
           softwareComponentsEle.appendChild(softwareComponentEle);
       }
       
       printSoftwareConfFile(softwareComponentsEle,outputXMLPath);

	}


	private String getSrcHome(String srcHome, String mapFile){
	   String retVal = srcHome;

	   if (mapFile.contains("oracle.bali.dbui4")){
	      retVal = srcHome+File.separator+".."+File.separator+"jewt"+File.separator+"dist"+File.separator+"oracle.bali.dbui4";
           }
	   
	   if (mapFile.contains("oracle.bali.ewt")){
		   retVal = srcHome+File.separator+".."+File.separator+"ewt"+File.separator+"dist"+File.separator+"oracle.bali.ewt";
	   }

	   if (mapFile.contains("oracle.bali.jewt")){
		   retVal = srcHome+File.separator+".."+File.separator+"jdevadf"+File.separator+"dist"+File.separator+"oracle.bali.jewt";
	   }

	   if (mapFile.contains("oracle.bali.jle3")){
		   retVal = srcHome+File.separator+".."+File.separator+"jewt"+File.separator+"dist"+File.separator+"oracle.bali.jle3";
	   }
	   
	   if (mapFile.contains("oracle.bali.share")){
		   retVal = srcHome+File.separator+".."+File.separator+"balishare"+File.separator+"dist"+File.separator+"oracle.bali.share";
	   }
	   
	   Trace.out("Setting slv property srcHome="+retVal+" for mapfile "+mapFile);
	   return retVal;
	}
       
   
    
	/**
	 *<p>
	 * This method will print the usage when the arguments are incomplete.
	 *</p>
	 */
	private static void printUsage() {
	    System.out.println("Input Parameters:  -mapfiles <comma separated map file names>");
		System.out.println("-xsd <map file xsd schema>");
		System.out.println("-comp <cmponent name, crs|database>");
		System.out.println("-outputDir <output directory>");
		System.out.println("-srcHome <source home>");
		System.out.println("-crsconfig_fileperms <crs config file perms>");
		System.out.println("-crsconfig_files <crs config files>");
		System.out.println("-exclude_list < file containing list of files to be excluded>");
		System.out.println("-relinked_list < file containing list of files relinked>");
		System.out.println("-help <print usage>");
	
	}
	
	/**
	 * This method writes the given DOM element to the output XML file.
	 * 
	 * @param rootElement the element to write
	 * @param outputFile the output file to write to
	 * @throws TransformerException
	 * @throws FileNotFoundException
	 */
	private void printSoftwareConfFile(Element rootElement, String outputFile) 
						throws TransformerException, FileNotFoundException
	{
		//  Method to do the transformation using TransformerFactory and Transformer class 
		Source xmlSource = new DOMSource(rootElement);
		Result result = new StreamResult(new FileOutputStream(outputFile));
	
		// Create a transformer factory
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		//  Transform the document.
		Transformer transformer = transformerFactory.newTransformer();
		
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(xmlSource, result);
	}

	/**
	 * The method which does the main work
	 * @param componentName the component for which the software Configuration file has to be generated
	 * @param softwareDocument the output XML Software Configuration file
	 * @param softwareComponentEle the element under which the file list for the component has to be added
	 * @throws SoftwareConfigException
	 */
	public void process(String componentName, String schemaLoc, String srcHome, 
						String crsConfigFiles, String crsConfigFilePerms, String crsConfigDirs, 
						Document softwareDocument, Element softwareComponentEle) 
					throws SoftwareConfigException {
		
		String currentOSFamily = "unix";

		NativeSystem nativeSystem = new SystemFactory().CreateSystem();
		
		if (!nativeSystem.isUnixSystem())
			currentOSFamily = "windows";
			
		boolean gridComponent = CRS_TOP_COMPONENT.equalsIgnoreCase(componentName) || HA_TOP_COMPONENT.equalsIgnoreCase(componentName);

		if (gridComponent && (crsConfigFiles != null))
			processCrsConfigFiles(crsConfigFiles, crsConfigFilesHM, currentOSFamily, HA_TOP_COMPONENT.equalsIgnoreCase(componentName));
			
		if (gridComponent && (crsConfigFilePerms != null))
			processCrsConfigFilePerms(crsConfigFilePerms, crsConfigFilePermsHM, currentOSFamily, HA_TOP_COMPONENT.equalsIgnoreCase(componentName));
			
		if (gridComponent && (crsConfigDirs != null))
			processCrsConfigDirs(crsConfigDirs, crsConfigDirsHM, currentOSFamily, HA_TOP_COMPONENT.equalsIgnoreCase(componentName));
			
		if (excludeListFile != null)
			processExcludeFiles();
			
		if (relinkedListFile != null)
			processRelinkedFiles();
			
		if (cusMakeListFile != null)
			processCusMakeFiles();
			
		try
		{

			System.setProperty("OSP_Schema_Location", schemaLoc);
			
			String key = "%" + SRCHOME_PROPERTY + "%";
			
			List<ComponentSoftwareDistribution> components;
			List<ComponentSoftwareDistribution> excludedComps = new ArrayList<ComponentSoftwareDistribution>();
						
			components = m_componentCollector.getComponentList(componentName);
			
			if (components == null) 
				throw new SoftwareConfigException("Error getting the list of components");

			//If m_buildingInHAS then Only consider components with ".crs", ".has.", ".usm" or ".ons" in the name.
			if(m_buildingInHAS){
			    for(ComponentSoftwareDistribution comp:components){
			        if(!((comp.getName().contains(".crs")||comp.getName().contains(".has."))||comp.getName().contains(".usm")|| comp.getName().contains(".ons"))){
			            Trace.out("Skipping component ["+comp+"] for CRS/HA.");
			            excludedComps.add(comp);
			        }else{
			            Trace.out("Considering component ["+comp+"] for CRS/HA.");
			        }
			    }
			}

			List<ComponentSoftwareDistribution> filteredCompList = new ArrayList<ComponentSoftwareDistribution>();
			for(ComponentSoftwareDistribution comp:components){
			    if(!excludedComps.contains(comp)){
			        filteredCompList.add(comp);
			    }
			}
			components = filteredCompList;
			
			m_oSLVProps.setProperty("%" + PLATFORM_COMMON_DIST_DIR + "%", m_commonPlatform);
			m_oSLVProps.setProperty("%" + PLATFORM_SPECIFIC_DIST_DIR + "%", m_specificPlatform);

			String mapFile = null;
			
			//Iterate through the list of map files and construct the software configuration XML
			for (ComponentSoftwareDistribution component : components)
			{
				mapFile = component.getMapFileName();
				
				File fMAP = new File(mapFile);
				if (fMAP.exists() && fMAP.isFile())
				{
					m_oSLVProps.setProperty(key, getSrcHome(srcHome, mapFile));
					generateFileList(component, srcHome, mapFile, softwareDocument, softwareComponentEle, crsConfigFilesHM, crsConfigFilePermsHM, gridComponent);
				}
				else
				{
					logErr("Invalid MAP file:" + mapFile, null, 0, false);
				}
			}

			//Now append the files copied via crsconfig scripts
			for (String file : crsConfigFilesHM) {
				String srcDest[] = file.split("\\|");
				
				createElement(softwareDocument, softwareComponentEle, srcDest[1], null, null, null, crsConfigFilePermsHM, gridComponent);
			}
			
			
			//Now add those dirs that are created by crsconfig scripts and have a permission
			for (String file: crsConfigDirsHM.keySet()) {
				HashMap<String, String> attributes = crsConfigDirsHM.get(file);
				
				createElement(softwareDocument, softwareComponentEle, file, attributes.get("PERMISSIONS"), attributes.get("OWNER"), attributes.get("GROUP"), crsConfigFilePermsHM, gridComponent);
			}
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());

			e.printStackTrace();
		}
		
	}
	
	/**
	 * Helper method which gets the permission of the file from the contents of the file in cusMakeFiles
	 * @param fileName the cusmake file name
	 * @return the permission for the file
	 */
	private String getCusFilePermissions(String fileName) {
		String tmpPath = null;
		String[] tokens;
		String path = null;
		String fileCusName = null;
		String fileCusPerms = null;


		for (String line : (List<String>)cusMakeFiles) {
			
		
			tokens = line.split(" ");
			
			if (tokens == null || tokens.length < 2) 
				continue;
			
			fileCusPerms = tokens[0];
			tmpPath = tokens[1];

			tokens  =  tmpPath.split(VerificationConstants.FSEP);
			
			if (tokens.length == 1) 
				path = tokens[0];
			
			if (tokens.length > 1) 	
				fileCusName = tokens[tokens.length - 1];
				
			if (fileName.equals(fileCusName)) {
				return fileCusPerms;
			}
		}
		return null;
	}
	
	private String normalizePath(String path) {
		if (path == null || path.length() == 0) return path;
		if (s_unixSystem) 
			path = path.replaceAll(Pattern.quote("\\"),Matcher.quoteReplacement(File.separator));
		else 
			path = path.replaceAll(Pattern.quote("/"),Matcher.quoteReplacement(File.separator));	
		
		return path;
	}
	
	private void processCrsConfigFilePerms(String crsConfigFilePerms, HashMap<String, HashMap<String, String>> crsConfigFilePermsHM, String currentOSFamily, boolean isHA) {
		
	 	try {
	 		BufferedReader filePermsReader=new BufferedReader(new FileReader(crsConfigFilePerms));
	 		String line=null;

	 		while( (line=filePermsReader.readLine()) != null ) {
	 			line = line.trim();
	 			if (line.length() == 0 || line.startsWith("#")) continue;

	 			String[] fileAttributes = line.split("\\s+");
	 			
	 			String osList = fileAttributes[0];
	 			
	 			if (!osList.equalsIgnoreCase("all") && !osList.equalsIgnoreCase(currentOSFamily)) continue;
	 			
	 			String fileName = normalizePath (fileAttributes[1]);
	 			
	 			if (!fileName.contains("%ORA_CRS_HOME%")) continue;
	 			
	 			fileName = fileName.replaceAll("ORA_CRS_HOME", "ORACLE_HOME");
	 			
	 			String fileOwner = fileAttributes[2];
	 			String fileGroup = fileAttributes[3];
	 			String filePerms = fileAttributes[4];
	 			
	 			HashMap<String, String> fileAttributeHM = new HashMap<String, String>();
	 			fileAttributeHM.put("OWNER", fileOwner);
	 			fileAttributeHM.put("GROUP", fileGroup); 
	 			
	 			
	 			// For ha, set the last permission digit to 0
	 			if (isHA && VerificationUtil.isStringGood(filePerms)) {
					char[] filePermChar = filePerms.toCharArray();
					filePermChar[filePermChar.length-1] = '0';
					filePerms = new String(filePermChar);					
				}
	 			fileAttributeHM.put("PERMISSIONS", filePerms);
	 			
	 			crsConfigFilePermsHM.put(fileName, fileAttributeHM);
	 		}
	 	} catch (IOException e) {
	 		return; //do nothing
	 	}
	}

	private void processCrsConfigDirs(String crsConfigFilePerms, HashMap<String, HashMap<String, String>> crsConfigDirsHM, String currentOSFamily, boolean isHA) {
		
	 	try {
	 		BufferedReader filePermsReader=new BufferedReader(new FileReader(crsConfigFilePerms));
	 		String line=null;

	 		while( (line=filePermsReader.readLine()) != null ) {
	 			line = line.trim();
	 			if (line.length() == 0 || line.startsWith("#")) continue;

	 			String[] fileAttributes = line.split("\\s+");
	 			
	 			String osList = fileAttributes[0];
	 			
	 			if (!osList.equalsIgnoreCase("all") && !osList.equalsIgnoreCase(currentOSFamily)) continue;
	 			
	 			String fileName = normalizePath(fileAttributes[1]);
	 			
	 			if (fileName.contains("%ORA_CRS_HOME%")) {
		 			fileName = fileName.replaceAll("ORA_CRS_HOME", "ORACLE_HOME");	 				
	 			}
	 			
	 			String fileOwner = fileAttributes.length > 2 ? fileAttributes[2] : null;
	 			String fileGroup = fileAttributes.length > 3 ? fileAttributes[3] : null;
	 			String filePerms = fileAttributes.length > 4 ? fileAttributes[4] : null;
	 			
	 			HashMap<String, String> fileAttributeHM = new HashMap<String, String>();
	 			fileAttributeHM.put("OWNER", fileOwner);
	 			fileAttributeHM.put("GROUP", fileGroup); 

	 			// For ha, set the last permission digit to 0
	 			if (isHA && VerificationUtil.isStringGood(filePerms)) {
					char[] filePermChar = filePerms.toCharArray();
					filePermChar[filePermChar.length-1] = '0';
					filePerms = new String(filePermChar);					
				}

	 			fileAttributeHM.put("PERMISSIONS", filePerms);
	 			
	 			crsConfigDirsHM.put(fileName, fileAttributeHM);
	 		}
	 		filePermsReader.close();
	 	} catch (IOException e) {
	 		return; //do nothing
	 	}
	}

	private void processCrsConfigFiles(String crsConfigFiles, List<String> crsConfigFilesHM, String currentOSFamily, boolean isHA) {
		
	 	try {
	 		BufferedReader filesReader=new BufferedReader(new FileReader(crsConfigFiles));
	 		String line=null;

	 		while( (line=filesReader.readLine()) != null ) {
	 			line = line.trim();
	 			if (line.length() == 0 || line.startsWith("#")) continue;

	 			String[] fileMapping = line.split("\\s+");
	 			
	 			String osList = fileMapping[0];
	 			
	 			if (!osList.equalsIgnoreCase("all") && !osList.equalsIgnoreCase(currentOSFamily)) continue;
	 			
	 			String srcPath = fileMapping[1];
	 			if (srcPath.contains("%ORA_CRS_HOME%")) {
	 				srcPath = normalizePath(srcPath.replaceAll("ORA_CRS_HOME", "ORACLE_HOME"));
	 			}
	 			
	 			String destPath = normalizePath(fileMapping[2]);
	 			
	 			if (destPath.contains("%ORA_CRS_HOME%")) {
	 				destPath = destPath.replaceAll("ORA_CRS_HOME", "ORACLE_HOME");
	 				crsConfigFilesHM.add(srcPath + "|" + destPath);
	 			}
	 		}
	 		filesReader.close();
	 	} catch (IOException e) {
	 		return; //do nothing
	 	}
	}

	private void processExcludeFiles() {
		
	 	try {
	 		BufferedReader filesReader=new BufferedReader(new FileReader(excludeListFile));
	 		String line=null;

	 		while( (line=filesReader.readLine()) != null ) {
	 			boolean isOSExcluded = false;
	 			line = line.trim();
	 			if (line.length() == 0 || line.startsWith("#")) continue;

	 			String[] tokens = line.split("\\s+");
	 			if (tokens.length != 2) continue;
	 			
	 			String destPath = tokens[1];
	 			String excludedOSList = tokens[0];
	 			
	 			for (String os: excludedOSList.split(",")) {
	 				isOSExcluded = matchOSType(os);
	 				if (isOSExcluded) break;
	 			}
	 			
	 			if (isOSExcluded) {
	 				if (destPath.contains("%ORA_CRS_HOME%")) {
	 					destPath = destPath.replaceAll("ORA_CRS_HOME", "ORACLE_HOME");
	 				}
	 				excludedFiles.add(normalizePath(destPath).toLowerCase());
	 			}
	 		}
	 	} catch (IOException e) {
	 		//do nothing
	 	}
	 	Trace.out("Excluded Files:");
	 	Trace.out(VerificationUtil.strCollection2String(excludedFiles, VerificationUtil.LINE_SEPARATOR));
	 	
	}

	private boolean matchOSType(String osType) {
		boolean osTypeMatches = false;
		
		if (osType.equalsIgnoreCase("all")) {
			osTypeMatches = true;
		} else if (osType.equalsIgnoreCase(VerificationUtil.getSupportedOSPlatform().toString()) || osType.equalsIgnoreCase(VerificationUtil.getSupportedOSPlatform().name())) {
			osTypeMatches = true;
		} else if (osType.equalsIgnoreCase("unix")) {
			osTypeMatches = new SystemFactory().CreateSystem().isUnixSystem();
		}

		
		
		return osTypeMatches;
	}

	private void processRelinkedFiles() {
		
	 	try {
	 		BufferedReader filesReader=new BufferedReader(new FileReader(relinkedListFile));
	 		String line=null;

	 		while( (line=filesReader.readLine()) != null ) {
	 			boolean isOSExcluded = false;
	 			line = line.trim();
	 			if (line.length() == 0 || line.startsWith("#")) continue;

	 			String[] tokens = line.split("\\s+");
	 			if (tokens.length != 2) continue;
	 			
	 			String destPath = tokens[1];
	 			String excludedOSList = tokens[0];
	 			
	 			for (String os: excludedOSList.split(",")) {
	 				isOSExcluded = matchOSType(os);
	 				if (isOSExcluded) break;
	 			}
	 			
	 			if (isOSExcluded) {
	 				if (destPath.contains("%ORA_CRS_HOME%")) {
	 					destPath = destPath.replaceAll("ORA_CRS_HOME", "ORACLE_HOME");
	 				}
	 				relinkedFiles.add(normalizePath(destPath).toLowerCase());
	 			}
	 		}
	 	} catch (IOException e) {
	 		//do nothing
	 	}

	 	Trace.out("Relinked Files:");
	 	Trace.out(VerificationUtil.strCollection2String(relinkedFiles, VerificationUtil.LINE_SEPARATOR));
		
	}

	private void processCusMakeFiles() {
		
	 	try {
	 		BufferedReader filesReader=new BufferedReader(new FileReader(cusMakeListFile));
	 		String line=null;

	 		while( (line=filesReader.readLine()) != null ) {
	 			line = line.trim();
	 			if (line.length() == 0 || line.startsWith("#")) continue;

	 			cusMakeFiles.add(line);
	 		}
	 	} catch (IOException e) {
	 		Trace.out("IGNORED: " + e.getMessage());
	 	}
		
	}

	/**
	 * The method which actually parses the map file and generates the file list
	 * @param component the component for which the software Configuration file has to be generated
	 * @param srcHome srcHome
	 * @param mapFile mapfile name
	 * @param softwareDocument the output XML Software Configuration file
	 * @param softwareComponentEle the element under which the file list for the component has to be added
	 * @return true or false : if the software configuration generation is success
	 */
	private boolean generateFileList(ComponentSoftwareDistribution component, String srcHome, String mapFile, Document softwareDocument, Element softwareComponentEle, List<String> crsConfigFilesHM, HashMap<String, HashMap<String, String>> crsConfigFilePermsHM, boolean gridComponent) {
		
		OiscxFilesListBuilder oFileListBuilder = new OiscxFilesListBuilder(
					m_oSLVProps, this.m_sCompLangs){
			
			
			final HashMap<String, String> permissionHM = new HashMap<String, String>();
			
		    
			//Override the method to store the permissions of each file so that
		    //it can be added to the scf
		    public void addInclude(OiscxIncludeData incl) throws SAXException
		    {
		    	String dest = incl.getDest() ;
		    	while(dest.endsWith("/") || dest.endsWith("\\"))
		    	{
		    		dest = dest.substring(0, dest.length() - 1);
		    	}
		    	incl.setDest(dest);
		    	super.addInclude(incl);

		    	//Add the permission for all the files to a HashMap
		    	dest = substituteMacrosInString(dest);
		    	String destRename = incl.getDestRename();
				destRename = substituteMacrosInString(destRename);
		    	String fileName = dest +File.separator +destRename;
		    	permissionHM.put(fileName, incl.getPerm());
		    }

		    /**
		     * Override the getFoundFilesList to set the correct permission on the each file
		     * found in the stage directory as the permission specified in the map file is on the source
		     */		    
			public ArrayList getFoundFilesList(){

				FileInfo fileInfoACL = null;
				
				ArrayList foundFileList = super.getFoundFilesList();
				
				for(Object oFileO: foundFileList)
				{
					OiscxFilesListBuilder.OiscxInclude oFile = (OiscxFilesListBuilder.OiscxInclude)oFileO;
					String perm = permissionHM.get(oFile.getDest());
					
					if(oFile.getDest().matches(".*\\.acl")){
						fileInfoACL = new FileInfo();
						fileInfoACL.setFileName(oFile.getSourceFileName());
						component.addAcl(fileInfoACL);						
					}
					
					if(oFile.getDest().startsWith(srcHome)){
						oFile.setDest(oFile.getDest().replace(srcHome , "%ORACLE_HOME%"));
					}
					
					if(perm != null) {
						oFile.setPerms(perm);
					}
					
					Trace.out(mapFile+":"+oFile.getDest());
					
				}
				component.processACLFiles(foundFileList);
				return foundFileList;
			}
		
		};
	    
		// Set the stage to en
		oFileListBuilder.setStageLangs("en");
		
		
		OiscxFileMapReader oFileMapReader = new OiscxFileMapReader(oFileListBuilder);
        
        int pos = mapFile.lastIndexOf(".map.xml");
        
        String textLocation = mapFile.substring(0,pos);
        
        try {
            oFileMapReader.parse(null, textLocation);
        } catch (OiscuFatalException e) {
            logErr("Fatal Exception occured :" + e.getMessage(), null, 0, false);
            logErr("Failed to parse mapfile.Exiting", null, 0, false);
            return false;
        }
        
        ArrayList results = oFileListBuilder.getFoundFilesList();
        if(results.size() == 0)
        	return true;
        
        int iSize1 = results != null ? results.size() : 0;
        
        Element componentElement = null;
		
        
        // Add a Component element holding the file entries of this component
        componentElement = softwareDocument.createElement("Component");
        componentElement.setAttribute("name", component.getName());
        softwareComponentEle.appendChild(componentElement);
        
        for (int i = 0; i < iSize1; i++)
        {
        	OiscxFilesListBuilder.OiscxInclude oFile = (OiscxFilesListBuilder.OiscxInclude)results.get(i);

        	
        	if(oFile != null) {

                createElement(softwareDocument, componentElement, oFile.getDest(), oFile.getPerms(), null, null, crsConfigFilePermsHM, gridComponent);
        	}
        } 
        
        return true;
    }

    private void createElement(Document softwareDocument, Element softwareComponentEle, String sDest, String permission, String owner, String group, HashMap<String, HashMap<String, String>> crsConfigFilePermsHM, boolean gridComponent) {
        Element softwareFileEle = null;
        
        HashMap<String, String> crsConfigFileHM = crsConfigFilePermsHM.get(sDest);
        if (crsConfigFileHM == null)
        	crsConfigFileHM = crsConfigDirsHM.get(sDest);
        	
		String crsConfigPerm = null;
        
        if (crsConfigFileHM != null) {
        	crsConfigPerm = crsConfigFileHM.get("PERMISSIONS");
        	String crsConfigOwner = crsConfigFileHM.get("OWNER");
        	if (crsConfigOwner != null) owner = crsConfigOwner;
        	String crsConfigGroup = crsConfigFileHM.get("GROUP");
        	if (crsConfigGroup != null) group = crsConfigGroup;
        }
        
		if(this.excludedFiles.contains(normalizePath(sDest).toLowerCase()))
		    return;
		
		if (this.isInstantiated(sDest))
			return;	
		
		if (!m_generatedFiles.contains(sDest))
		{
			m_generatedFiles.add(sDest);
		}
		else
		{ 
		    return;
		}
		          

        sDest = normalizePath(sDest);
    	String[] pathComponents = sDest.split(Pattern.quote(File.separator));
    	
    	String path = "";
    	for (int j = 0; j < pathComponents.length - 1; j++) {
    		if (!pathComponents[j].equals("%ORACLE_HOME%"))
    			path += pathComponents[j] + File.separator;
    	}

    	String fileName = pathComponents[pathComponents.length - 1];
        //Set the cusmake details if it is present in cusmake file list
    	String cusFilePermission = getCusFilePermissions(fileName);
    	
    	// Use the permissions of the file from the crsconfig files list if they are provided
    	if (crsConfigPerm != null)
    		permission = crsConfigPerm;
    	else if (cusFilePermission != null) 
    		permission  = cusFilePermission;
    	
    	//Remove Permissions, owner,group for relinked files
    	if(this.relinkedFiles.contains(normalizePath(sDest).toLowerCase())){
    	    permission = null;
    	    owner = null;
    	    group = null;
    	}

    	//Files that always get the 4750 permission
    	if (Arrays.asList(INSTALLER_ROOTED_FILES).contains(sDest)) {
    		permission = "4750";
    	}
    	
        softwareFileEle = softwareDocument.createElement(TAG_FILE);
        softwareComponentEle.appendChild(softwareFileEle);

        softwareFileEle.setAttribute("Path", path);
        softwareFileEle.setAttribute("Name", fileName);
        //Permissions should only be set if provided on a UNIX system
        if(s_unixSystem && permission != null && permission.length() > 0){
			softwareFileEle.setAttribute("Permissions", permission);
        }
        //Owner should only be set if provided on a UNIX system
          if(s_unixSystem && owner != null && owner.length()>0){
              softwareFileEle.setAttribute("Owner", owner);
          }
          //Group should only be set if provided on a UNIX system
          if(s_unixSystem && group != null && group.length() > 0){
              softwareFileEle.setAttribute("Group", group);
          }
    }
	
	static boolean s_unixSystem = false;
	
	/**
	 * Method to log error
	 * @param string
	 * @param object
	 * @param information
	 * @param fatal
	 */
	private void logErr(String string, Object object, int information, boolean fatal) {
		// print to default logger
		System.err.println(information + " " + string);
	}

	
	static
	{
	   String traceFileName = "SoftwareConfigXMLGenerator.log";
	   String srcHome = System.getenv("SRCHOME");
       s_unixSystem = new SystemFactory().CreateSystem().isUnixSystem();
	   int tracingLvl = 5;
       m_product = System.getenv("NDE_PRODUCT");
       
       if(VerificationUtil.isStringGood(m_product)){
           m_buildingInHAS = m_product.trim().equalsIgnoreCase("has");
       }
       if(m_buildingInHAS) {
           traceFileName = srcHome+FSEP+"cv"+FSEP+"cvdata"+FSEP+traceFileName;
       }
       System.out.println("traceFileName["+traceFileName+"]");
	   boolean tracetostdout = false;   
	   Trace.enableTracing();
	   boolean conRes = Trace.configure(false,tracetostdout,true,true,traceFileName,true,true);
	   Trace.out("Trace.configure returns " + conRes);
	   Trace.setTraceLevel(tracingLvl);
	   Trace.out("tracing is on at level " + tracingLvl + " to file " + traceFileName);
	}
	
	private boolean isInstantiated(String file) {
		if (file == null)
			return false;
		return (file.toLowerCase().endsWith("sbs") || file.toLowerCase().endsWith("template")
				|| file.toLowerCase().endsWith("tmpl") || file.toLowerCase().endsWith("dbl")); 
	}

	/**
	 * List of "src|dest" entries of the files copied by the crsconfig scripts
	 */ 
	List<String> crsConfigFilesHM = new ArrayList<String>();

	/**
	 * ArrayList to store the files to be excluded
	 * these files will not be added to the software file xml
	 */ 
	List<String> excludedFiles = new ArrayList<String>();	
	
	/**
	 * ArrayList to store the relinked files
	 * the files listed here will not contain the permissions, owner and group
	 * information
	 */ 
	List<String> relinkedFiles = new ArrayList<String>();
	
	/**
	 * ArrayList to store the CusMake files list
	 *
	 */
	List<String> cusMakeFiles = new ArrayList<String>();
	
	/**
	 * Maps of the crsconfig file and directory paths to their owner, group and permissions
	 *
	 */
	HashMap<String, HashMap<String, String>> crsConfigFilePermsHM = new LinkedHashMap<String, HashMap<String, String>>();
	HashMap<String, HashMap<String, String>> crsConfigDirsHM = new LinkedHashMap<String, HashMap<String, String>>();
}
