package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.factory.parser.json.CVUJsonHandler;
import oracle.ops.verification.framework.engine.factory.parser.json.ReferenceDataJson;
import oracle.ops.verification.framework.util.VerificationUtil;

public class ReferenceData
{
  private static ReferenceData m_instance = null;
  private HashMap<String, List<Reference>> m_detailsMap = null;

  public static ReferenceData getInstance()
  {
    if(m_instance == null)
      m_instance = new ReferenceData();
    return m_instance;
  }

  private ReferenceData()
  {
    try
    {
      String refJsonFile = VerificationUtil.getExternalReferencesJsonFilePath();
      Trace.out("Parsing " + refJsonFile);
      ReferenceDataJson refDJson = CVUJsonHandler.jsonToReferenceData(refJsonFile);

      if(refDJson != null)
      {
        m_detailsMap = refDJson.getExternalReferences();
      }
    }
    catch(VerificationException ve)
    {
      Trace.out("Caught VerificationException - Failed to parse external references JSON file, error is :" + ve.getMessage());
    }
    catch(NoClassDefFoundError jacksonMissingError)
    {
      // The JSON parser jars may be missing from the classpath; the reference data then stays empty.
      Trace.out("Reference data will not be parsed due to missing required dependencies (jars) in the classpath " + jacksonMissingError.getMessage());
    }

    if(m_detailsMap == null)
      m_detailsMap = new HashMap<String, List<Reference>>();
  }

  public void add(ReferenceType type, String identifier, String data)
  {
    if(!m_detailsMap.containsKey(identifier))
    {
      List<Reference> detailList = new ArrayList<Reference>();
      m_detailsMap.put(identifier, detailList);
    }

    m_detailsMap.get(identifier).add(new Reference(identifier, type, data, null));
  }

  public Collection<Reference> getReferencesForCheck(String checkName, String checkID)
  {
    // The references are looked up by check ID if present, otherwise by check name.
    // If the check ID starts with the check name, the rest of the ID (without leading underscores)
    // is used as a filter on the constraints of the references.

    List<String> additionalFilters = new ArrayList<String>();

    String keyForCheck = checkName;

    if(VerificationUtil.isStringGood(checkID) && !checkName.equals(checkID))
    {
      if(checkID.startsWith(checkName))
      {
        String filter = checkID.substring(checkName.length());

        while (filter.startsWith("_"))
          filter = filter.substring(1);

        additionalFilters.add(filter);
      }

      if(m_detailsMap.containsKey(checkID))
      {
        keyForCheck = checkID;
      }
    }

    List<Reference> detailList = new ArrayList<Reference>();

    if(m_detailsMap.containsKey(keyForCheck))
    {
      if(!additionalFilters.isEmpty())
      {
        for(Reference ref : m_detailsMap.get(keyForCheck))
        {
          if(ref.checkConstraints(additionalFilters))
          {
            detailList.add(ref);
          }
        }
      }
      else
      {
        detailList = m_detailsMap.get(keyForCheck);
      }
    }

    return detailList;
  }

  /**
   * Groups the given error IDs by the comma separated list of KM notes referenced for each of them.
   *
   * @param errorIDList
   * @return map of KM note list to the error IDs that reference it
   */
  public HashMap<String, Set<String>> getReferenceKMNotesForFailure(Collection<String> errorIDList)
  {
    HashMap<String, Set<String>> detailsMap = new HashMap<String, Set<String>>();

    for(String errID : errorIDList)
    {
      if(m_detailsMap.containsKey(errID))
      {
        String refStr = "";

        List<Reference> refList = m_detailsMap.get(errID);

        for(Reference ref : refList)
        {
          if(ref.getType() == ReferenceType.KMNOTE && ref.checkConstraints(errorIDList))
          {
            // Skip notes already listed, keeping the original order
            if(!refStr.contains(ref.getData()))
              refStr += (VerificationUtil.isStringGood(refStr) ? "," : "") + ref.getData();
          }
        }

        if(VerificationUtil.isStringGood(refStr))
        {
          if(!detailsMap.containsKey(refStr))
          {
            Set<String> errList = new HashSet<String>();
            detailsMap.put(refStr, errList);
          }

          detailsMap.get(refStr).add(errID);
        }
      }
    }

    return detailsMap;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    if(m_detailsMap != null)
    {
      for(String key : m_detailsMap.keySet())
      {
        sb.append(key + ":");
        sb.append(VerificationConstants.LINE_SEPARATOR);

        for(Reference ref : m_detailsMap.get(key))
        {
          sb.append(ref.getKey() + "=" + ref.getData() + " {constraints = " + ref.getConstraint() + "}");
          sb.append(VerificationConstants.LINE_SEPARATOR);
        }

        sb.append(VerificationConstants.LINE_SEPARATOR);
      }
    }

    return sb.toString();
  }
}
