/*
 * Holds one verification target (id, cluster, database, home path, description and checks), built
 * either from a JSON node or from an id plus setters and addCheck. The JSON path reads each field
 * from a named key and wraps every element of "checks" in a VerificationCheckJson. The code path
 * wraps each non-null VerificationTask instead. getDescription derives a description from the id
 * when none was given and caches it.
 */
package oracle.ops.verification.framework.engine.factory.parser.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.verification.VerificationTask;
import oracle.cluster.verification.util.CollectionGroup;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.verification.framework.util.VerificationUtil;

public class VerificationTargetJson implements VerificationJsonConstants {
    private String m_targetID = null;
    private String m_clusterName = null;
    private String m_databaseName = null;
    private String m_homePath = null;
    private String m_description = null;
    /**
     * Starts empty so addCheck works on targets built from an id alone.
     */
    private List<VerificationCheckJson> m_checks = new ArrayList<VerificationCheckJson>();

    public VerificationTargetJson(JsonNode targetNode) {
        parse(targetNode);
    }

    public VerificationTargetJson(String targetID) {
        m_targetID = targetID;
    }

    public void setClusterName(String clusterName) {
        m_clusterName = clusterName;
    }

    public void setHomeLocation(String home) {
        m_homePath = home;
    }

    public void setDatabaseName(String dbName) {
        m_databaseName = dbName;
    }

    /**
     * Null tasks are skipped, so the list never holds a wrapper for a missing task.
     */
    public void addCheck(VerificationTask task) {
        if (task != null) {
            m_checks.add(new VerificationCheckJson(task));
        }
    }

    public String getDescription() {
        if (VerificationUtil.isStringGood(m_description))
            return m_description;

        // Lookup order matters: the id is tried as a CollectionGroup first, then as a
        // VerificationType. The first match is stored in m_description, so later calls return it
        // directly. If neither matches, the result stays null.
        if (VerificationUtil.isStringGood(m_targetID)) {
            CollectionGroup cgType = CollectionGroup.getById(m_targetID);
            if (cgType != null) {
                m_description = cgType.toString();
            } else {
                VerificationType tType = VerificationType.getType(m_targetID);
                if (tType != null)
                    m_description = tType.toString();
            }
        }
        return m_description;
    }

    public String getID() {
        return m_targetID;
    }

    public String getDatabaseName() {
        return m_databaseName;
    }

    public String getHomePath() {
        return m_homePath;
    }

    public String getClusterName() {
        return m_clusterName;
    }

    /**
     * Returns the live list, so changes made by callers alter this target's checks.
     */
    public Collection<VerificationCheckJson> getChecks() {
        return m_checks;
    }

    //////////////////////////////////////
    // parser specific code starts here //
    //////////////////////////////////////

    private void parse(JsonNode tagetNode) {
        m_targetID = VerificationJsonParserUtil.parseStringValue(tagetNode, "id");
        m_databaseName = VerificationJsonParserUtil.parseStringValue(tagetNode, "databaseName");
        m_homePath = VerificationJsonParserUtil.parseStringValue(tagetNode, "homePath");
        m_clusterName = VerificationJsonParserUtil.parseStringValue(tagetNode, "clusterName");
        m_description = VerificationJsonParserUtil.parseStringValue(tagetNode, "description");

        // Jackson's path() returns a missing node rather than null for an absent key, so this
        // branch always runs. A missing "checks" then yields no elements and leaves an empty list.
        JsonNode opChecks = tagetNode.path("checks");
        if (opChecks != null) {
            m_checks = new ArrayList<VerificationCheckJson>();
            Iterator<JsonNode> checks = opChecks.elements();
            while (checks.hasNext()) {
                JsonNode check = checks.next();
                m_checks.add(new VerificationCheckJson(check));
            }
        }
    }
}
