package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.cluster.verification.NodeResultStatus;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationMessage;
import oracle.cluster.verification.VerificationResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.util.VerificationLogData;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Class for Result.
 */
public class Result
   implements VerificationResult
{

   /** Verification of a task is successful */
   public static final int OPERATION_SUCCESSFUL   = 1;

   /** Execution of a task failed */
   public static final int OPERATION_FAILED       = 2;

   /** Verification of a task failed */
   public static final int VERIFICATION_FAILED    = 3;

   /** Verification of a task gave warning */
   public static final int VERIFICATION_WARNING   = 4;

   /** status is not set */
   public static final int UNDEFINED              = 5;

   /** status is not applicable */
   public static final int NOT_APPLICABLE         = 6;

   /** Short names of the statuses used by some checks */
   public static final int SUCCESS                = OPERATION_SUCCESSFUL;
   public static final int FAILED                 = VERIFICATION_FAILED;
   public static final int WARNING                = VERIFICATION_WARNING;

   /** Current status of the result. */
   private int m_status = UNDEFINED;

   /**
    * Represents message logger bundle for messags starting with
    * PRVF-
    */
   protected static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");

   /**
    * Represents message logger bundle for messags starting with
    * PRVG-
    */
   protected static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg"); 

   /**
    * Represents message logger bundle for messags starting with
    * PRVH-
    */
   protected static MessageBundle s_hMsgBundle = VerificationUtil.getMessageBundle("Prvh"); 

   /** Vector containing task result information */
   private Vector                m_resultInfoSet   = new Vector(   );

   /** Vector containing error information of a task */
   private Vector                m_errorInfoSet    = new Vector(   );

   /** Vector containing trace information that points out symptoms */
   private Vector                m_traceInfoSet    = new Vector(   );

   /** Vector containing verbose information that points out operation status */
   private Vector                m_verboseInfoSet  = new Vector(   );

   /** Vector containing information about command executions */
   private Vector                m_cmdInfoSet      = new Vector(   );

   /** Global vector containing all types of information */
   private Vector                m_globalInfoSet   = new Vector(   );
   
   /** Verification messages **/
   private List<VerificationMessage> m_messageList = new ArrayList<VerificationMessage>();

   /** Name of a check */
   private String 				 m_name;

   /** Flag to specifiy if this the result is for verification or execution */
   private ResultKeyType 			 m_type = ResultKeyType.NODE;

   /** output of exec task */
   private String                m_exectaskOutput;

   /** Flag to specify whether this result has the values: expected and actual */
   private boolean               m_hasResultValues;

   /** Expected value for the check */
   private String                m_expectedValue;

   /** Actual/current value of the check */
   private String                m_actualValue;

   /** Flag to check whether the fixup is available */
   private boolean               m_isFixupAvailable;

   /** Internal Error Message **/
   private String                 m_errdetails;

   /** Debug Trace file reported **/
   private String                 m_debuglogDeatils;

   /** error**/
   private List<VerificationError> m_errorList          = new ArrayList<VerificationError>();

   /** CollectionElements **/
   private List<CollectionElement> m_collectionList     = new ArrayList<CollectionElement>();

   /** Constructor taking the name of the result */
   public Result( String name )
   {
      m_name = name;
   }
   
   /** Constructor taking the name and the type of the result */
   public Result( String name, ResultKeyType type )
   {
      m_name = name;
      m_type = type;
   }

   /** Constructor taking the name and the status of the result */
   public Result( String name, int status )
   {
      m_name   = name;
      m_status = status;

      //@todo- is check needed before assigning status.
   }

   /** Constructor taking the name, the status and the type of the result */
   public Result( String name, int status, ResultKeyType type )
   {
      m_name   = name;
      m_status = status;
      m_type = type;
      //@todo- is check needed before assigning status.
   }

   /**
    * Method to keep only unique messages in the result.
    */
   public void settle()
   {
       Set<String> currentMsgSet = new HashSet<String>();
       List<VerificationError> tempErrList = new ArrayList<VerificationError>();
       
       for( VerificationError vErr : m_errorList )
       {
           String errorMsg = vErr.getErrorMessage();
           if( VerificationUtil.isStringGood(errorMsg) )
           {
               errorMsg = errorMsg.trim();
               if( !currentMsgSet.contains(errorMsg) )
               {
                   currentMsgSet.add(errorMsg);
                   tempErrList.add(vErr);
               }
           }
       }
       
       m_errorList.clear();
       m_errorList.addAll(tempErrList);
       currentMsgSet.clear();
       
       List<VerificationMessage> tmpMsgList = new ArrayList<VerificationMessage>();
       for( VerificationMessage vMsg : m_messageList )
       {
           String message = vMsg.getMessage();
           if( VerificationUtil.isStringGood(message) )
           {
               message = message.trim();
               if( !currentMsgSet.contains(message) )
               {
                   currentMsgSet.add(message);
                   tmpMsgList.add(vMsg);
               }
           }
       }
       
       m_messageList.clear();
       m_messageList.addAll(tmpMsgList);
       
       return;
   }

   /**
    * method to return current status of the result
    *
    * @return Current status of the result.
    */
   public int getStatus(   )
   {
      return m_status;
   }


   /**
    *  Mehtod to set current status of the result
    *
    * @param status New status to be assigned.
    */
   public void setStatus( int status )
   {
      m_status = status;
   }

   /**
    * Method to set status of the result
    */
   public void setStatus( NodeResultStatus status )
   {

      switch( status )
      {
         case SUCCESSFUL:
            m_status = Result.OPERATION_SUCCESSFUL;

            break;

         case OPERATION_FAILED:
            m_status = Result.OPERATION_FAILED;

            break;

         case VERIFICATION_FAILED:
            m_status = Result.VERIFICATION_FAILED;

            break;

         case VERIFICATION_WARNING:
            m_status = Result.VERIFICATION_WARNING;

            break;
         case NOT_APPLICABLE:
            m_status = Result.NOT_APPLICABLE;
            break;
         case UNDEFINED:
            m_status = Result.UNDEFINED;

            break;
         default:
            break;
      }

   }

   /**
    * Conditionally set status to reqStatus, if it has higher weightage then
    * current status of this object.
    *
    * @param reqStatus status to be marked, if it has higher weightage then old.
    */
   public void setStatusConditionally( int reqStatus )
   {

      if( statusWeightage( reqStatus ) > statusWeightage( m_status ) )
      {
         m_status = reqStatus;
      }

   }

   /**
    * Return weightage of current status.
    */
   public int getStatusWeightage(   )
   {
      return statusWeightage( m_status );
   }


   /**
    * Return weightage of given status.
    */
   private int statusWeightage( int status )
   {
      int res = 25;

      if( ( status == Result.UNDEFINED ) ||( status == Result.NOT_APPLICABLE) )
      {
         res = 0;
      }
      else if( status == Result.OPERATION_SUCCESSFUL )
      {
         res = 10;
      }
      else if( status == Result.VERIFICATION_WARNING )
      {
         res = 15;
      }
      else if( status == Result.VERIFICATION_FAILED )
      {
         res = 20;
      }
      else if( status == Result.OPERATION_FAILED )
      {
         res = 25;
      }

      return res;
   }


   /**
    * Method to add task result info
    */
   public void addResultInfo( Object resultInfo )
   {
      m_resultInfoSet.addElement( resultInfo );
      m_globalInfoSet.addElement( resultInfo );
   }


   /**
    * Method to add task result info
    */
   public void addResultInfo( Collection resultInfoSet )
   {
      m_resultInfoSet.addAll( resultInfoSet );
      m_globalInfoSet.addAll( resultInfoSet );
   }


   /**
    * Method to add task trace info
    */
   public void addTraceInfo( Object traceInfo )
   {
      m_traceInfoSet.addElement( traceInfo );
      m_globalInfoSet.addElement( traceInfo );
   }


   /**
    * Method to add task status info
    */
   public void addErrorInfo( Object errorInfo )
   {
      m_errorInfoSet.addElement( errorInfo );
      m_globalInfoSet.addElement( errorInfo );
   }


   /**
    * Method to add task status info
    */
   public void addErrorInfo( Collection errorInfo )
   {
      m_errorInfoSet.addAll( errorInfo );
      m_globalInfoSet.addAll( errorInfo );
   }


   /**
    * Method to add task veboseinfo
    */
   public void addVerboseInfo( Object verboseInfo )
   {
      m_verboseInfoSet.addElement( verboseInfo );
      m_globalInfoSet.addElement( verboseInfo );
   }


   /**
    * Method to add command info
    */
   public void addCommandInfo( Object cmdInfo )
   {
      m_cmdInfoSet.addElement( cmdInfo );
      m_globalInfoSet.addElement( cmdInfo );
   }


   /**
    * Method to add command info
    */
   public void addCommandInfo( Collection cmdInfo )
   {
      m_cmdInfoSet.addAll( cmdInfo );
      m_globalInfoSet.addAll( cmdInfo );
   }


   /**
    * Method to return current result info set
    *
    * @return Info set
    */
   public Vector getResultInfoSet(   )
   {
      return( m_resultInfoSet );
   }


   /**
    * Method to get global info about this result
    *
    * @return Global info set
    */
   public Vector getGlobalInfoSet(   )
   {
      return( m_globalInfoSet );
   }


   /**
    * Method to get trace info
    *
    * @return Trace info set.
    */
   public Vector getTraceInfoSet(   )
   {
      return( m_traceInfoSet );
   }


   /**
    * Method to get command info
    *
    * @return Command info set
    */
   public Vector getCommandInfoSet(   )
   {
      return m_cmdInfoSet;
   }


   /**
    * Method to dump trace info of this object
    */
   public void dumpTraceInfo(   )
   {
      StringBuffer buffer = new StringBuffer(   );
      Enumeration  t;

      buffer.append( "\nDumping Result Trace Info.\n" );

      t = m_traceInfoSet.elements(   );

      while( t.hasMoreElements(   ) )
      {
         buffer.append( "  " + (String)t.nextElement(   ) + "\n" );
      }

      Trace.out( buffer );
   }


   /**
    * Method to dump the result info
    */
   public void dumpResultInfo(   )
   {
      StringBuffer buffer = new StringBuffer(   );
      Enumeration  t;

      buffer.append( "\nDumping Result data.\n" );
      buffer.append( "  Status     : " + resultStatusString( m_status ) + "\n" );
      buffer.append( "  Name       : " + m_name + "\n" );
      buffer.append( "  Type       : " + m_type.getResultKeyStr() + "\n" );
      buffer.append( "  Has Results: " + ( m_hasResultValues ? "Yes\n" : "No\n" ) );
      buffer.append( "  Exp. value : " + m_expectedValue + "\n" );
      buffer.append( "  Act. value : " + m_actualValue + "\n" );

      t = m_resultInfoSet.elements(   );

      while( t.hasMoreElements(   ) )
      {
         buffer.append( "  Result info: " + t.nextElement(   ) + "\n" );
      }

      Trace.out( buffer );
   }

   /**
    * Method to return the result info in string.
    */
   public String traceResultInfo(   )
   {
      StringBuffer buffer = new StringBuffer(   );
      Enumeration  t;

      buffer.append( "\nDumping Result data.\n" );
      buffer.append( "  Status     : " + resultStatusString( m_status ) + "\n" );
      buffer.append( "  Name       : " + m_name + "\n" );
      buffer.append( "  Type       : " + m_type.getResultKeyStr() + "\n" );
      buffer.append( "  Has Results: " + ( m_hasResultValues ? "Yes\n" : "No\n" ) );
      buffer.append( "  Exp. value : " + m_expectedValue + "\n" );
      buffer.append( "  Act. value : " + m_actualValue + "\n" );

      t = m_resultInfoSet.elements(   );

      Object object       = null;
      String objType      = null;

      while( t.hasMoreElements(   ) )
      {
         object = t.nextElement();
         objType = object.getClass().getName();
         objType = objType.substring(objType.lastIndexOf(".")+1);
         buffer.append( "  Info type  : " + objType + "\n" );

         if( objType.contentEquals("String"))
         {
            buffer.append( "  Result info: " + (String)object + "\n" );
         }
      }

      buffer.append( "\n  Errors  : " );
      for( VerificationError vErr : m_errorList )
      {
          buffer.append( "\n    " );
          buffer.append( vErr.getErrorMessage() );
      }
      buffer.append( "\n" );

      return( buffer.toString() );
   }

   /**
    * Method to get error info
    *
    * @return Error info set
    */
   public Vector getErrorInfoSet(   )
   {
      return m_errorInfoSet;
   }

   /**
    * Method to join the non-empty error info entries, each preceded by a line separator
    *
    * @return Error info as a single String
    */
   public String getErrorInfoString()
   {
       StringBuilder errInfo = new StringBuilder();
       String errMsg;
       Vector errInfoVec = getErrorInfoSet();
       Enumeration e = errInfoVec.elements();
       while( e.hasMoreElements() )
       {
           errMsg = (String)e.nextElement();
           if( VerificationUtil.isStringGood(errMsg) )
           {
               errInfo.append(VerificationConstants.LSEP + errMsg);
           }
       }

       return errInfo.toString();
   }


   /**
    * Method to get verbose info
    *
    * @return Verbose info set
    */
   public Vector getVerboseInfoSet(   )
   {
      return( m_verboseInfoSet );
   }


   /**
    * Method to convert a status type (int) into string
    *
    * @param status status in form of int.
    *
    * @return string representation of given status.
    */
   public static String resultStatusString( int status )
   {
      if( status == OPERATION_SUCCESSFUL )
      {
         return( "SUCCESSFUL" );
      }
      else if( status == OPERATION_FAILED )
      {
         return( "OPERATION_FAILED" );
      }
      else if( status == VERIFICATION_FAILED )
      {
         return( "VERIFICATION_FAILED" );
      }
      else if( status == VERIFICATION_WARNING )
      {
         return( "VERIFICATION_WARNING" );
      }
      else if( status == NOT_APPLICABLE )
      {
         return( "NOT_APPLICABLE" );
      }
      else if( status == UNDEFINED )
      {
         return( "UNDEFINED" );
      }
      else
      {
         return( "--ERROR--" );
      }
   }

   /**
    * Method to convert a status type (NodeResultStatus) into string
    *
    * @param status status in form of NodeResultStatus.
    *
    * @return string representation of given status.
    */
   public static String resultStatusString( NodeResultStatus status )
   {
      return( status.name() );
   }

   /**
    *  Returns the NodeResultStatus associated with this result
    *
    *  @return   The NodeResultStatus value
    */
   @Override
   public NodeResultStatus getNodeResultStatus(   )
   {

      NodeResultStatus status = NodeResultStatus.UNDEFINED;

      if( m_status == Result.OPERATION_SUCCESSFUL )
      {
         status = NodeResultStatus.SUCCESSFUL;
      }
      else if( m_status == Result.OPERATION_FAILED )
      {
         status = NodeResultStatus.OPERATION_FAILED;
      }
      else if( m_status == Result.VERIFICATION_FAILED )
      {
         status = NodeResultStatus.VERIFICATION_FAILED;
      }
      else if( m_status == Result.VERIFICATION_WARNING )
      {
         status = NodeResultStatus.VERIFICATION_WARNING;
      }
      else if( m_status == Result.NOT_APPLICABLE )
      {
         status = NodeResultStatus.NOT_APPLICABLE;
      }
      return( status );
   }

   /**
    * Return true if this result has expected and actual values specified for the check
    * performed.
    */
   @Override
   public boolean hasResultValues(   )
   {
      return( m_hasResultValues );
   }


   /**
    * Return string representing expected value for the check.
    */
   @Override
   public String getExpectedValue(   )
      throws ResultValuesUnavailableException
   {
      if( m_hasResultValues )
      {
         return( m_expectedValue );
      }
      else{
          throw new ResultValuesUnavailableException(s_msgBundle.getMessage("7502", false));
      }

   }


   /**
    * Return string representing actaul value for the check.
    */
   @Override
   public String getActualValue(   )
      throws ResultValuesUnavailableException
   {
      if( m_hasResultValues )
      {
         return( m_actualValue );
      }
      else{
          throw new ResultValuesUnavailableException(s_msgBundle.getMessage("7502", false));
      }
   }

   /**
    * @return true if a fixup is available for the verification failure
    */
   @Override
   public boolean isFixupAvailable()
   {
       return( m_isFixupAvailable );
   }

   /**
    *  Gets the nodeName attribute of the Result object
    *
    * @return   The nodeName value
    */
   @Override
   public String getNode(   )
   {
      return getName();
   }

   /**
    * Name of the check for which the result is being returned.
    */
   public String getName(   )
   {
      return m_name;
   }


   /**
    * @return errors recorded for this result
    */
   @Override
   public List<VerificationError>  getErrors()
   {
       return( m_errorList );
   }

   public void addErrorDescription(ErrorDescription errDesc )
   {
       m_errorList.add(errDesc);
       VerificationLogData.logError(errDesc.getErrorMessage());
   }

   public void addErrorDescription(List<VerificationError> errDesc )
   {
       m_errorList.addAll(errDesc);
       for( VerificationError err : errDesc)
       {
           VerificationLogData.logError(err.getErrorMessage());
       }
   }
   /**
    * @return output of the exec task if available
    */
   public String getExectaskOutput(   )
   {
      return( m_exectaskOutput );
   }


   /**
    * Internal method to set the exec task output
    */
   public void setExectaskOutput( String exectaskOutput )
   {
      m_exectaskOutput = exectaskOutput;
   }


   /**
    * Internal method to set the flag which specifies whether this result has the exected,
    * actual values or not
    */
   public void setHasResultValues( boolean hasResultValues )
   {
      m_hasResultValues = hasResultValues;

      if(!hasResultValues){
          m_expectedValue="";
          m_actualValue="";
      }
   }


   /**
    * Internal method to set the expeted valued
    */
   public void setExpectedValue( String expValue )
   {
      m_expectedValue = expValue;
   }


   /**
    * Internal method to set the actual valued
    */
   public void setActualValue( String actualValue )
   {
      m_actualValue = actualValue;
   }


   /**
    * Internal method to set whether fixup is available for the failed check
    */
   public void setFixupAvailable( boolean isFixupAvailable )
   {
      m_isFixupAvailable = isFixupAvailable;
   }


   /**
    * @return Message gathered during various stages of the task engine
    */
   public String getErrMessage(   )
   {
      String errMsg = null;

      boolean msgavail = false;

      if( ( m_errorInfoSet != null ) && ( m_errorInfoSet.size(   ) > 0 ) )
      {
         errMsg = m_errorInfoSet.toString(   );

         if( VerificationUtil.isStringGood(m_errdetails ))
         {
            errMsg += m_errdetails;
         }

         msgavail = true;
      }

      if( msgavail )
      {
         return errMsg;
      }
      else
      {
         return new String( "" );
      }
   }

   
   /**
    * Method to return the Verification message
    * @return Verification message
    */
   public List<VerificationMessage> getVerificationMessage()
   {
       return m_messageList;
   }

   /**
    * Method to add a verification message to the result
    * @param verificationMsg Verification message
    */
   public  void addVerificationMessage( VerificationMessage verificationMsg )
   {
       m_messageList.add(verificationMsg);
   }
   
   /**
    * Method to add a list of verification messages to the result
    * @param verificationMsgList list of verification message objects
    */
   public  void addVerificationMessages( List<VerificationMessage> verificationMsgList )
   {
       m_messageList.addAll(verificationMsgList);
   }

   /**
    * Method to add an CollectionElement to collection List
    * @param element CollectionElement to be added
    */
   public void addCollectionElement( CollectionElement element )
   {
       m_collectionList.add( element );
   }

   /**
    * Method to add a set of collection elements
    * @param elementList List of CollectionElements to be added
    */
   public void addCollectionElements( List<CollectionElement> elementList )
   {
       m_collectionList.addAll(elementList);
   }

   /**
    * Method to return CollectionElement list for this result
    * @return List of CollectionElements
    */
   public List<CollectionElement> getCollectionElements()
   {
       return m_collectionList;
   }

   /**
    * Method to set the error message for this result.
    * This message will be used when only summary showed by diag tool.
    * @param errDetails String having error details
    */
   public void setExecutionErrorDetails(String errDetails)
   {
       m_errdetails = errDetails;
   }

   /**
    * Method to return the error value for this result.
    */
   public String getExecutionErrorDetails()
   {
       return m_errdetails;
   }

   /**
    * Method to set the logDetails for this result.
    * This message will be used in debug mode or in troubleshooting mode.
    * @param logDetails String having log details
    */
   public void setExecutionLogDetails(String logDetails)
   {
       m_debuglogDeatils = logDetails;
   }

   /**
    * Method to get the log details for this result.
    * This message will be used in debug mode or in troubleshooting mode.
    */
   public String getExecutionLogDetails()
   {
       return m_debuglogDeatils;
   }

   public ResultKeyType getType(){
       return this.m_type;
   }
   
   public void setResultKeyType(ResultKeyType type){
       this.m_type = type;
   }

}
