/*
 * Holds the detailed operation summary of a CVU operation, either parsed from a JSON node or
 * supplied as an OperationDetails, and writes itself back out as pretty-printed JSON. Subclasses
 * add their targets and reuse the protected summary field.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.data.OperationDetails;

/*
 * Base class representing the CVU operation in the json
 * Currently, supports the "detailedOperationSummary" key in JSON only
 */
public class CVUOperationJson implements VerificationJsonConstants
{
  /**
   * Protected so that subclasses can set it directly; it stays null when the JSON constructor is
   * given a null node.
   */
  protected OperationDetails m_operationSummary;
  
  public CVUOperationJson (JsonNode opDetails)
  {
    parse(opDetails);
  }
  
  public CVUOperationJson (OperationDetails details)
  {
      m_operationSummary = details;
  }
  
  public OperationDetails getDetailedOperationSummary ()
  {
    return m_operationSummary;
  }
  
  public String toJSONString () throws VerificationException
  {
      ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
      String json;		
      try
      {
          // Serializes through the public getters, so by Jackson's default bean naming the summary
          // is written under the detailedOperationSummary key.
          json = ow.writeValueAsString(this);
      }
      catch (JsonProcessingException jpe)
      {
          Trace.out("Caught JsonProcessingException " + jpe.getMessage());
          throw new VerificationException(jpe);
      }
      return json;     
  }
  
  private void parse (JsonNode opDetails)
  {

    // A null node leaves the summary null. A missing node from JsonNode.path is not null, so it
    // still builds an OperationDetails.
    if (opDetails == null)
    {
      return;
    }

    // Reads ten string keys spelled exactly as they appear in the JSON, including the lowercase
    // cvuoperation and cvuhome. How an absent key is represented is left to parseStringValue.
    m_operationSummary = new OperationDetails();
    m_operationSummary.setOracleBase(VerificationJsonParserUtil.parseStringValue(opDetails, "oracleBase"));
    m_operationSummary.setClusterName(VerificationJsonParserUtil.parseStringValue(opDetails, "clusterName"));
    m_operationSummary.setCVUOperation(VerificationJsonParserUtil.parseStringValue(opDetails, "cvuoperation"));
    m_operationSummary.setClusterwareVersion(VerificationJsonParserUtil.parseStringValue(opDetails, "clusterwareVersion"));
    m_operationSummary.setCrsHome(VerificationJsonParserUtil.parseStringValue(opDetails, "crsHome"));
    m_operationSummary.setCVUHome(VerificationJsonParserUtil.parseStringValue(opDetails, "cvuhome"));
    m_operationSummary.setCrsUserName(VerificationJsonParserUtil.parseStringValue(opDetails, "crsUserName"));
    m_operationSummary.setOsPlatform(VerificationJsonParserUtil.parseStringValue(opDetails, "osPlatform"));
    m_operationSummary.setCommandLine(VerificationJsonParserUtil.parseStringValue(opDetails, "commandLine"));
    m_operationSummary.setnodeListStr(VerificationJsonParserUtil.parseStringValue(opDetails, "nodeListStr"));
  }
}
