/*
 * A command-line tool that writes the JSON form of a newly built CVUProfileData to a file. The
 * static initializer runs at class load, before main. It sets the default output directory from
 * SRCHOME, chooses the trace file location and turns tracing on at level 5. main takes the output
 * path from its first argument, or falls back to cvu_profile.json in that directory. It then
 * deletes any existing file and writes the serialized profile. An IOException or
 * VerificationException prints a stack trace and exits with status -1.
 */
package oracle.ops.verification.framework.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.factory.data.CVUProfileData;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.util.VerificationUtil;

public class CVUProfileJSONGenerator implements VerificationConstants 
{
	/**
	 * Trace file name, joined to the trace directory chosen in the static block.
	 */
	private final static String CVU_PROFILE_GEN_TRACE_FILE_NAME = "CVUProfileJSONGenerator.log";
	
	// name of the CVU Profile json file.
	private final static String CVU_PROFILE_JSON_FILE_NAME = "cvu_profile.json";

	/**
	 * Default output directory, SRCHOME/cv/cvdata; it stays null when SRCHOME is unset or empty,
	 * so a usable default exists only when SRCHOME was set at class load.
	 */
	private static String CVU_PROFILE_JSON_DIR;

	static
	{
		String traceFileName = CVU_PROFILE_GEN_TRACE_FILE_NAME;
		
		String srcHome = System.getenv( "SRCHOME" );
		
		if ( VerificationUtil.isStringGood( srcHome ) )
		{
			CVU_PROFILE_JSON_DIR = srcHome + FSEP + "cv" + FSEP + "cvdata";
		}
		
        // Determine the tracing location: CV_TRACELOC system property,
        // CV_TRACELOC env variable, SRCHOME/cv/cvdata or java.io.tmpdir
		String traceLoc = System.getProperty( "CV_TRACELOC" );
		if ( ! VerificationUtil.isStringGood( traceLoc ) )
        {
			traceLoc = System.getenv( "CV_TRACELOC" );
        }
		
		if ( ! VerificationUtil.isStringGood( traceLoc ) )
        {
            if ( VerificationUtil.isStringGood( srcHome ) )
            {
            	traceLoc = srcHome + FSEP + "cv" + FSEP + "cvdata";
            }
            else
            {
            	traceLoc = System.getProperty( "java.io.tmpdir" );     
            }
        }
		// The chosen directory and the file name are joined with FSEP.
		traceFileName = traceLoc + FSEP + traceFileName;

		System.out.println ("Trace file location is [" + traceFileName + "]");

        // Tracing goes to the file only, never to stdout, at a fixed level 5.
        int tracingLvl = 5;
        boolean tracetostdout = false;

        // Tracing is enabled and configured before the level is set and before the first Trace.out
        // call that follows.
        Trace.enableTracing();
        boolean conRes = Trace.configure (false, tracetostdout,
                                          true,
                                          true,
                                          traceFileName,
                                          true,
                                          false);
        Trace.out("Trace."+"configure"+" returns "+conRes);
        Trace.setTraceLevel (tracingLvl);
        Trace.out("tracing is on at level "+tracingLvl+" to file "+traceFileName);
	}


	public static void main(String args[]) 
	{
		String cpJsonFilePath = null;
		// A missing or empty first argument falls back to the default file in
		// CVU_PROFILE_JSON_DIR.
		if ( args != null && args.length > 0 )
		{
			cpJsonFilePath = args[0];
		}
		if ( !VerificationUtil.isStringGood( cpJsonFilePath ) )
		{
			cpJsonFilePath = CVU_PROFILE_JSON_DIR + FSEP + CVU_PROFILE_JSON_FILE_NAME;
		}
		Trace.out("CVU Profile JSON file path : " + cpJsonFilePath);

		File cpJsonFile = new File(cpJsonFilePath);
		// An existing file is removed first; the result of delete() is not checked, and
		// FileOutputStream creates or truncates the file anyway.
		if (cpJsonFile.exists()) 
		{
			cpJsonFile.delete();
			
			Trace.out("Cleaned up pre existing " + cpJsonFilePath);
		}
		
		try 
		{
			// The profile written is a freshly constructed CVUProfileData; no input file is read.
			CVUProfileData cvuProfile = new CVUProfileData();

			FileOutputStream fstream = new FileOutputStream(cpJsonFilePath);
            // getBytes() encodes the JSON text with the platform default charset.
            fstream.write( CVUJsonHandler.cvuProfileToJSONString( cvuProfile ).getBytes() );
            fstream.close();
		} 
		catch (IOException ioe) 
		{
			Trace.out("IOException " + ioe.getMessage());
			System.out.println("Error occured while generating XML:");
			ioe.printStackTrace();
			// Either failure ends the JVM with exit status -1 after printing the stack trace.
			System.exit(-1);
		}
		catch(VerificationException ve) 
		{
			Trace.out("VerificationException "+ ve.getMessage( ));
			System.out.println("Error occured while generating XML:");
			ve.printStackTrace();
			System.exit(-1);
		}
	}
}
