package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.VerificationError;
import oracle.ops.verification.framework.util.ComparableComparator;

/**
 * Class for CollectionElement.
 */
public class CollectionElement
{

   /** Name of the CollectionElement */
   private String              m_name;

   /** Value of the CollectionElement */
   private Object              m_value;

   /** Expected value the CollectionElement has */
   private Object              m_expectedValue;

   /** Comparator to compare value and expected value */
   private ComparableComparator       m_comparator;

   /** Description of the CollectionElement */
   private String              m_description;

   /** Description of the errors from the CollectionElement */
   private List<VerificationError> m_errorList          = new ArrayList<VerificationError>();
   private List<ErrorDescription> m_errorDescriptionList = new ArrayList<ErrorDescription>();

   /** Status of the CollectionElement */
   private int                 m_status                 = Result.UNDEFINED;

   /** nodename of the node on which Collection element is collected */
   private String              m_node                   =null;

   /** Collection Element List*/
   private List<CollectionElement> m_collectionElementList = new ArrayList<CollectionElement>();


   /***
    * Constructor for CollectionElement
    *
    * @param name The name of the CollectionElement
    * @param value Value of the CollectionElement
    * @param exp Expected value of the CollectionElement
    * @param comparator Comparator to compare Value and Expected value
    * @param description Description of the CollectionElement
    * @param status Status of the CollectionElement
    */
   public CollectionElement( String name, Object value, Object exp, ComparableComparator comparator, String description,
                             int status )
   {
      m_name          = name;
      m_value         = value;
      m_expectedValue = exp;
      m_comparator    = comparator;
      m_description   = description;
      m_status        = status;
   }

   /**
    * Constructor for CollectionElement
    *
    * @param name The name of the CollectionElement
    * @param node Node from which it is collected
    * @param value Value of the CollectionElement
    * @param exp Expected value of the CollectionElement
    * @param comparator Comparator to compare Value and Expected value
    * @param description Description of the CollectionElement
    * @param statusStr Status of the CollectionElement as a String
    */
   public CollectionElement( String name, String node, Object value, Object exp, ComparableComparator comparator,
                             String description, String statusStr )
   {
      m_name          = name;
      m_value         = value;
      m_expectedValue = exp;
      m_comparator    = comparator;
      m_description   = description;
      m_node = node;

      if( "SUCCESSFUL".equals(statusStr)) {
          m_status = Result.OPERATION_SUCCESSFUL;
      }else if( "OPERATION_FAILED".equals(statusStr)) {
          m_status = Result.OPERATION_FAILED;
      }else if( "VERIFICATION_FAILED".equals(statusStr)) {
          m_status = Result.VERIFICATION_FAILED;
      }else if( "VERIFICATION_WARNING".equals(statusStr)) {
          m_status = Result.VERIFICATION_WARNING;
      }else if( "NOT_APPLICABLE".equals(statusStr)) {
          m_status = Result.NOT_APPLICABLE;
      }else {
          m_status = Result.UNDEFINED;
      }
   }


   /**
    * Method to return the name of the CollectionElement
    *
    * @return The name of the CollectionElemnt
    */
   public String getName()
   {
      return m_name;
   }


   /**
    * Method to set the name of the CollectionElement
    *
    * @param name The name to be set for the CollectionElement
    */
   public void setName( String name )
   {
      m_name = name;
   }

   /**
    * Method to return the value of the CollectionElement
    * @return the value as an Object
    */
   public Object getValue()
   {
      return m_value;
   }


   /**
    * Method to set value of the CollectionElement
    * @param value Object to be set as the value
    */
   public void setValue( Object value )
   {
      m_value = value;
   }


   /**
    * Method to return the expected value of the CollectionElement
    * @return the expected value as an Object
    */
   public Object getExpectedValue()
   {
      return m_expectedValue;
   }


   /**
    * Method to set the expected value of the CollectionElement
    * @param expectedValue Expected value as an Object
    */
   public void setExpectedValue( Object expectedValue )
   {
      m_expectedValue = expectedValue;
   }


   /**
    * Method to get the comparator for comparing actual and expected values
    * @return the Comparator object
    */
   public ComparableComparator getComparator()
   {
      return m_comparator;
   }


   /**
    * Method to set the comparator for comparing actual value and expected value
    * @param comparator comparator object to be set
    */
   public void setComparator( ComparableComparator comparator )
   {
      m_comparator = comparator;
   }


   /**
    * Method to return the description of the CollectionElement
    * @return the description as a String
    */
   public String getDescription()
   {
      return m_description;
   }


   /**
    * Method to set the description for the CollectionElement
    * @param newVal String of new Description
    */
   public void setDescription( String newVal )
   {
      m_description = newVal;
   }

   /**
    * Method to get the node name from which this element is collected
    * @return node name
    */
   public String getNode()
   {
      return m_node;
   }

   /**
    * Method to return the error details for the CollectionElement
    * @return Errors as a List of VerificationError objects
    */
   public List<VerificationError> getErrors()
   {
      return m_errorList;
   }


   /**
    * Method to add erro details for the CollectionElement
    * @param errDesc VerificationError object containing error information
    */
   public void addErrorDescription( VerificationError errDesc )
   {
       getErrors().add(errDesc);
   }

   /**
    * Method to return the error descriptions for the CollectionElement
    * @return Errors as a List of ErrorDescription objects
    */
   public List<ErrorDescription> getErrorDescriptionList()
   {
      return m_errorDescriptionList;
   }

   /**
    * Method to add error details for the CollectionElement
    * @param errDesc ErrorDescription object containing error information
    */
   public void addErrorDescription( ErrorDescription errDesc )
   {
       m_errorDescriptionList.add(errDesc);
   }

   /**
    * Method to return the status of the CollectionElement
    */
   public int getStatus()
   {
      return m_status;
   }

   /**
    * Converts the result status in the form of int to a readable String object.
    */
   public String getStatusString( )
   {
       String status;
       if( getStatus() == Result.OPERATION_SUCCESSFUL ) {
           status = "SUCCESSFUL";
       }else if( getStatus() == Result.OPERATION_FAILED ) {
           status = "OPERATION_FAILED";
       }else if( getStatus() == Result.VERIFICATION_FAILED) {
           status = "VERIFICATION_FAILED";
       }else if( getStatus() == Result.VERIFICATION_WARNING ) {
           status = "VERIFICATION_WARNING";
       }else if( getStatus() == Result.NOT_APPLICABLE ) {
           status = "NOT_APPLICABLE";
       }else{
           status = "UNDEFINED";
       }

       return status;
   }

   /**
    * Method to set the staus of the CollectionElement
    * @param status Status of the CollectionElement
    */
   public void setStatus( int status )
   {
      m_status = status;
   }

   /**
    * Method to find CollectionElement for the given node in the collection
    * @param collection Collection consist of CollectionElements
    * @param node Name of the node to look for
    * @return the matching element; if none matches, the last element examined
    */
   public static CollectionElement findCollectionElement(
                  List<CollectionElement> collection,
                  String                  node )
   {
      CollectionElement foundElement = null;
      int               i;

      if( collection != null && node != null )
      {
         for( i = 0; i < collection.size(); i++ )
         {
            foundElement = collection.get( i );
            if( node.equals( foundElement.getNode() ) )
            {
               break;
            }
         }
      }
      
      return foundElement;
   }

   /**
    * Method to replace the error descriptions of the current Collectionelement with the given error
    * @param errMsg error message to be set
    */
   public void updateCollectionElement(String errMsg)
   {
       if (errMsg !=null)
       {
            //add the error to the erroDescriptionList
            getErrorDescriptionList().clear();
            this.addErrorDescription( new ErrorDescription(errMsg));
       }
   }

   /**
    * Method to get list of children of the current collection Element
    * @return List of children
    */
   public List<CollectionElement> getChildrens()
   {
       return m_collectionElementList;
   }

   /**
    * Method to add new child collection element
    * @param curElement CollectionElement to be added
    */
   public void addChild(CollectionElement curElement)
   {
       this.m_collectionElementList.add(curElement);
   }
}
