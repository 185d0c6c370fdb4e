/*
 * Holds a database's name, home and version, set once by the constructor and read back through
 * getters, with no setters.
 */
package oracle.ops.verification.framework.engine.factory.data;

/**
 * Class to keep Database information.
 * Holds the database name, home and version.
 */
public class DatabaseDetails
{
    private String m_dbName    = null;
    private String m_dbVersion = null;
    private String m_dbHome    = null;

    /**
     * Arguments arrive as name, home, version, which differs from the field declaration order.
     * None are checked, so a null is stored as given.
     */
    public DatabaseDetails (String databaseName, String databaseHome,
            String databaseVersion)
    {
        m_dbName = databaseName;
        m_dbHome = databaseHome;
        m_dbVersion = databaseVersion;
    }

    public String getDatabaseHome ()
    {
        return m_dbHome;
    }

    public String getDatabaseName ()
    {
        return m_dbName;
    }

    public String getDatabaseVersion ()
    {
        return m_dbVersion;
    }
}
