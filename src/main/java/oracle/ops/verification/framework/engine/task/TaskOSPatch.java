/*
 * Checks that a required OS patch is applied on each node and reports one table row per node. The
 * patch comes either from a constructor argument or from init, which reads the NAME and OS
 * arguments. On AIX, init keeps the first listed patch whose fixed OS version and TL ceiling fit
 * the local kernel version. isTaskApplicable lets the task run only when a patch was chosen and
 * the platform matches the OS argument. performTask queries all nodes into m_resultSet, writes
 * each node's applied and required values, records pass or failure details, and sets the overall
 * summary.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.engine.factory.data.ExecutableArgument;
import oracle.ops.verification.framework.engine.factory.data.ExecutableInfo;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskOSPatch extends Task
{
  /**
   * Name of the constraint.
   */
  private static String CONSTRAINT_NAME = s_msgBundle.getMessage("1053" , false) ;

  /**
   * Required OS patch.
   */
  private String   m_reqOsPatch ;

  /**
   * Operating system the check applies to.
   */
  private String   m_operatingSystem ;

  /**
   * Holds display name of OS patch depending on platform.
   */
  private String   m_osPatchDisplayTag;

  /**
   * Fields are filled later by init from the context's executable arguments.
   */
  public TaskOSPatch(VerificationTaskContext ctx) {
     super(ctx);
  } 

  @Override
  protected void init() 
  {
      ExecutableInfo execInfo = m_ctx.getExecInfo();
      String reqOsPatch = null;
      for (ExecutableArgument arg : execInfo.getExecutableArgs())
      {
          String argName = arg.getArgName();
          String argVal = arg.getArgVal(true);
          if ("NAME".equals(argName))
          {
              reqOsPatch = argVal;
          }
          else if ("OS".equals(argName))
          {
              m_operatingSystem = argVal;
          }
          else
          {
              // Unrecognized argument names are only traced and do not stop initialization.
              Trace.out("unknown argument. name=" + argName + ". value=" + argVal);
          }
      }
      // init assigns m_reqOsPatch only on AIX, so on other platforms a context-built task keeps it
      // null and isTaskApplicable returns false.
      if(VerificationUtil.isPlatformAix())
      {
      	if(VerificationUtil.isStringGood(reqOsPatch))
    	{
    		String osKerVersion = CVUVariables.getValue(CVUVariableConstants.KERNEL_VER);
    		if(VerificationUtil.isStringGood(osKerVersion))
    		{
    			// The kernel version is split on '-'; element 0 is the OS version and element 2
    			// the TL number, so at least three parts are needed, and element 2 must be numeric
    			// or parseInt throws.
    			String[] osVerArr = VerificationUtil.string2strArr(osKerVersion,"-");
    			if(osVerArr != null && osVerArr.length > 2)
    			{
    			String osVersion = osVerArr[0];
    			int osTLVersion = Integer.parseInt(osVerArr[2]);
    			Trace.out("OS version " + osVersion + "  TL version " + osTLVersion);
    			// NAME may hold several patches separated by '|'. The first whose OS version and
    			// TL ceiling match the local system is chosen; if none match, m_reqOsPatch stays
    			// unset. Example: OS version 7.1 with TL 3 selects IV93636 if it is listed, while
    			// TL 5 selects nothing.
    			String[] patches = VerificationUtil.string2strArr(reqOsPatch,"|");
    			for(String patch : patches){
    					if(patch.equals("IV93613") && osVersion.equals("6.1") && osTLVersion <= 9)
    					{
    						m_reqOsPatch = patch;
    					break;
    					}
    					if(patch.equals("IV93636") && osVersion.equals("7.1") && osTLVersion <= 4)
    					{
    						m_reqOsPatch = patch;
    					break;
    					}
    					if(patch.equals("IV93688") && osVersion.equals("7.2") && osTLVersion <= 0)
    					{
    						m_reqOsPatch = patch;
    					break;
    					}
    					if(patch.equals("IV93637") && osVersion.equals("7.2") && osTLVersion <= 1)
    					{
    						m_reqOsPatch = patch;
    					break;
    					}
    				}
    			}	
    		}	
    	}
    }
  }

  @Override
  protected boolean isTaskApplicable() throws VerificationException
  {
      // Both a chosen patch and a platform match are required, so an unset patch disables the task
      // on any platform.
      return (VerificationUtil.isStringGood(m_reqOsPatch) && VerificationUtil.isPlatform(m_operatingSystem));
  }

  /**
   * Sets the patch and a fixed OS value directly rather than reading them from context arguments.
   */
  public TaskOSPatch(String reqdPatch)
  {
    m_reqOsPatch   = reqdPatch ;
    m_operatingSystem = "unix";
  }

  @Override
  public boolean performTask()
  {
    GlobalExecution globalExec = new GlobalExecution() ;
    // Fills m_resultSet with one result per node, which the loop below reads.
    globalExec.checkOSPatch(m_nodeList, m_reqOsPatch, m_resultSet);

    ReportUtil.blankln() ;
    ReportUtil.println(s_msgBundle.getMessage("1012" , false, new String[]{CONSTRAINT_NAME,formatOSPatchDisplayString(m_reqOsPatch)})) ;
    ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.APPLIED, ReportUtil.REQUIRED, ReportUtil.COMMENT);

    Hashtable  t = m_resultSet.getResultTable();
    Enumeration e = t.keys();
    while (e.hasMoreElements())
    {
      String node = (String)e.nextElement();
      Result result = (Result)t.get(node);

      String sPatchAppl = ReportUtil.MISSING;
      // Element 0 of the info set is the applied patch; with no info, the column shows MISSING.
      if (result.getResultInfoSet().size() > 0) 
      {
      sPatchAppl = (String) (result.getResultInfoSet().elementAt(0));
      sPatchAppl  = formatOSPatchDisplayString(sPatchAppl);
      }

      // Status 1 writes a passing row and saves the expected and actual values for later
      // reporting.
      if (result.getStatus() == 1)
      {
         ReportUtil.writeRecord(node, sPatchAppl, formatOSPatchDisplayString(m_reqOsPatch), ReportUtil.PASSED);

         // save expected and current values in result object
        result.setHasResultValues(true);
        result.setExpectedValue(formatOSPatchDisplayString(m_reqOsPatch));
		result.setActualValue(sPatchAppl);
      }
      else if (result.getStatus() == 3)
      {
	// On AIX the applied column shows UNKNOWN instead of the returned value, and the error uses a
	// message that leaves out the applied value.
	if (VerificationUtil.isPlatformAix())
	{
	        sPatchAppl = ReportUtil.UNKNOWN;
	}
        ReportUtil.writeRecord(node, sPatchAppl, formatOSPatchDisplayString(m_reqOsPatch), ReportUtil.FAILED);

	ErrorDescription errDesc = null;
	if (VerificationUtil.isPlatformAix())
	{
		errDesc = new ErrorDescription(s_gMsgBundle.getMessage("1265", true, new String[]{node,m_reqOsPatch}),s_gMsgBundle,"1265");
	}
	else
	{
		errDesc = new ErrorDescription(s_msgBundle.getMessage("9809", true, new String[]{node,m_reqOsPatch,sPatchAppl}),s_msgBundle,"9809");
	}

	result.addErrorDescription(errDesc);
	// save expected and current values in result object
      	result.setHasResultValues(true);
        result.setExpectedValue(formatOSPatchDisplayString(m_reqOsPatch));
		result.setActualValue(sPatchAppl);
      }
      else
      {
         // Any other status writes an all-unknown row and adds an error, but saves no expected or
         // actual values.
         ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, formatOSPatchDisplayString(m_reqOsPatch), ReportUtil.UNKNOWN);

        ErrorDescription errDesc = new
          ErrorDescription(s_msgBundle.getMessage("9695" , true, new String[]{node}), s_msgBundle,"9809");
        result.addErrorDescription(errDesc);
      }
    }


    // The summary and the printed result both use the same display form of the required patch.
    if (m_resultSet.allSuccess())
    {
      // print success message
      m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0314", false, new String[]{formatOSPatchDisplayString(m_reqOsPatch)}));
      ReportUtil.printResult(s_msgBundle.getMessage("1002",false, new String[]{CONSTRAINT_NAME, formatOSPatchDisplayString(m_reqOsPatch)})) ;
      return true ;
    }
    else
    {
      // print error message
      m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false, new String[]{getElementName(),VerificationUtil.strCollection2String(m_resultSet.getFailedNodes())}));
      ReportUtil.printResult(s_msgBundle.getMessage("1004" ,false, new String[]{CONSTRAINT_NAME,formatOSPatchDisplayString(m_reqOsPatch)})) ;
      ReportUtil.printErrorNodes( m_resultSet ) ;
      return false ;
    }   
  }

  // Change the message text depending on platform
  private String formatOSPatchDisplayString(String patch)
  {
     // The tag is computed on first use and reused, so the platform check runs at most once per
     // task instance.
     if (m_osPatchDisplayTag == null)
     {
        NativeSystem nativeSystem = new SystemFactory().CreateSystem();
        if (nativeSystem.isUnixSystem())
        {
            m_osPatchDisplayTag = s_msgBundle.getMessage("9694",false);
        }
        else
        {
            m_osPatchDisplayTag = s_msgBundle.getMessage("9693",false);
        }
     }
     return m_osPatchDisplayTag + " " + patch;
  }

  @Override
  public String getTaskName()
  {
    return "CHECK_OS_PATCH";
  }

  @Override
  public String getTaskID()
  {
    // Appending the patch name gives each required patch its own task ID, for example
    // CHECK_OS_PATCH_ followed by the name.
    return getTaskName() + '_' + m_reqOsPatch;
  }

  @Override
  public String getDefaultElementName ()
  {
    return s_msgBundle.getMessage("4413" , false) + ":" + m_reqOsPatch;
  }

  @Override
  public String getDefaultDescription ()
  {
    return s_msgBundle.getMessage("4464" , false, new String[]{m_reqOsPatch});
  }      
}
