/*
 * Builds the list of check descriptions for one verification operation in one of three ways: from
 * a JSON collection of checks plus operation details, from a JSON collection of Orachk checks with
 * no details, or from in-memory VerificationTask objects. Operation details go to the parent
 * constructor first, then the checks are filled in.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.cluster.verification.VerificationTask;
import oracle.ops.verification.framework.engine.factory.data.OperationDetails;

public class VerificationOperationJson extends CVUOperationJson
{
  private Collection<VerificationCheckJson> m_checkList;
  private OperationDetails m_operationSummary;
  private boolean m_isOrachk = false;

  public VerificationOperationJson(JsonNode opDetails, JsonNode opChecks)
  {
    super(opDetails);
    parse(opChecks);
  }

  // Orachk operation: no operation details, only checks
  public VerificationOperationJson(JsonNode opChecks) {
    super((JsonNode) null);
    // The flag must be set before parse runs, because parse reads it for every element to pick the
    // two-argument VerificationCheckJson form.
    m_isOrachk = true;
    parse(opChecks);
  }

  public VerificationOperationJson(Collection<VerificationTask> checksList,
      OperationDetails details)
  {
    super(details);
    m_checkList = new ArrayList<VerificationCheckJson>();
    for (VerificationTask vt : checksList) {
      m_checkList.add(new VerificationCheckJson(vt));
    }
  }

  public Collection<VerificationCheckJson> getChecks()
  {
    return m_checkList;
  }

  private void parse(JsonNode opChecks)
  {
    // With a null input the list is never created, so getChecks returns null rather than an empty
    // collection.
    if (opChecks != null) {
      m_checkList = new ArrayList<VerificationCheckJson>();
      // Jackson's elements() yields array items in order, or the values of an object's fields.
      Iterator<JsonNode> checks = opChecks.elements();
      while (checks.hasNext()) {
        JsonNode check = checks.next();
        if (! m_isOrachk){
          m_checkList.add(new VerificationCheckJson(check));
        }
        else {
          m_checkList.add(new VerificationCheckJson(check, true));
        }
      }
    }
  }
}
