/*
 * Represents a health check operation: the inherited summary plus the verification targets it
 * covered. These are parsed from JSON nodes or taken from existing objects, and written back out
 * with Jackson's pretty printer.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.data.OperationDetails;

/*
 * CVU health check operation in the json, with its verification targets
 */
public class HealthCheckOperationJson extends CVUOperationJson
{
  /**
   * Remains null when the JSON constructor receives a null targets node; a missing node from
   * JsonNode.path gives an empty list instead.
   */
  private Collection<VerificationTargetJson> m_targetList;

  public HealthCheckOperationJson (JsonNode opDetails, JsonNode opTargets)
  {
    super(opDetails);
    parse(opTargets);
  }
  
  public HealthCheckOperationJson (OperationDetails details, Collection<VerificationTargetJson> targetList)
  {
      super(details);
      m_operationSummary = details;
      m_targetList = targetList;    
  }

  @Override
  public OperationDetails getDetailedOperationSummary()
  {
    return m_operationSummary;
  }
  
  public Collection<VerificationTargetJson> getTargets()
  {
      return m_targetList;
  }
  
  @Override
  public String toJSONString() throws VerificationException
  {
      ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
      String json;       
      try
      {
          // Writes this object through its public getters, so the targets are emitted next to the
          // operation summary.
          json = ow.writeValueAsString(this);
      }
      catch (JsonProcessingException jpe)
      {
          Trace.out("Caught JsonProcessingException " + jpe.getMessage());
          throw new VerificationException(jpe);
      }
      return json;     
  }
  
  private void parse (JsonNode opTargets)
  {
    JsonNode target = null;
    Iterator<JsonNode> checks = null;
    if (opTargets != null)
    {
      m_targetList = new ArrayList<>();
      // Each element becomes one target, in node order. For an object node, elements() yields the
      // field values and the keys are dropped.
      checks = opTargets.elements();
      while (checks.hasNext())
      {
        target = checks.next();          
        m_targetList.add(new VerificationTargetJson(target));
      }
    }
  }
}
