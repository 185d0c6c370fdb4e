/*
 * Keeps three live lists of attribute maps that the parser appends to, one list each for USER,
 * GROUP and MEMBERSHIP elements. Each map carries SEVERITY, possibly null, next to its name keys.
 */
package oracle.cluster.verification.constraints;

import java.util.HashMap;
import java.util.Vector;

/**
 * Users (USER_VALUE, SEVERITY), groups (GROUP_VALUE, SEVERITY) and group
 * memberships (USER_VALUE, GROUP_VALUE, ACTIVE, SEVERITY) required.
 */
public class CDMUserGroups
{
    private Vector<HashMap<String,String>> m_users = new Vector<HashMap<String,String>>();
    private Vector<HashMap<String,String>> m_groups = new Vector<HashMap<String,String>>();
    /**
     * Each membership map holds USER_VALUE and GROUP_VALUE together; ACTIVE may be null.
     */
    private Vector<HashMap<String,String>> m_userGroups = new Vector<HashMap<String,String>>();

    public Vector<HashMap<String,String>> getUserConstraints()
    {
        return m_users;
    }

    public Vector<HashMap<String,String>> getGroupConstraints()
    {
        return m_groups;
    }

    public Vector<HashMap<String,String>> getUserGroups()
    {
        return m_userGroups;
    }
}
