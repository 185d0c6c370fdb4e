/*
 * Holds a baseline operation: the inherited operation summary plus a collection of verification
 * targets. It is built either by parsing JSON nodes or from objects that already exist. The JSON
 * constructor lets the base class parse the summary, then turns each element of the targets node
 * into a VerificationTargetJson. toJSONString writes the whole object back out with Jackson's
 * pretty printer.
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

public class BaselineOperationJson extends CVUOperationJson {
    /**
     * Stays null when the JSON constructor receives a null targets node; otherwise it holds one
     * entry per element of that node, in the node's order.
     */
    private Collection<VerificationTargetJson> m_targetList;

    public BaselineOperationJson(JsonNode opDetails, JsonNode opTargets) {
        super(opDetails);
        parse(opTargets);
    }

    public BaselineOperationJson(OperationDetails details, Collection<VerificationTargetJson> targetList) {
        super(details);
        m_operationSummary = details;
        m_targetList = targetList;
    }

    public Collection<VerificationTargetJson> getTargets() {
        return m_targetList;
    }

    @Override
    public String toJSONString() throws VerificationException {
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        String json;
        try {
            // Jackson serializes this object through its public getters, so the targets are
            // written alongside the inherited operation summary.
            json = ow.writeValueAsString(this);
        } catch (JsonProcessingException jpe) {
            Trace.out("Caught JsonProcessingException " + jpe.getMessage());
            throw new VerificationException(jpe);
        }
        return json;

    }

    private void parse(JsonNode opChecks) {
        JsonNode target = null;
        Iterator<JsonNode> targets = null;
        if (opChecks != null) {
            m_targetList = new ArrayList<>();
            targets = opChecks.elements();
            while (targets.hasNext()) {
                target = targets.next();
                m_targetList.add(new VerificationTargetJson(target));
            }
        }
    }
}
