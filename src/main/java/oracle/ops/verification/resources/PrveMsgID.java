package oracle.ops.verification.resources;

public interface PrveMsgID
{
    String facility = "Prve";

    /**
     * Description: not available
     */
  String VALUE_NOT_AVAILABLE = "10027";

    /**
     * Description: Check "{0}" could not be performed on node "{1}".
     */
  String PLUGGABLE_CHECK_NOT_PERFORMED = "10100";

    /**
     * Description: Check "{0}" failed on node "{1}".
     */
  String PLUGGABLE_CHECK_FAILED = "10101";

    /**
     * Description: The query of check "{0}" returned no rows.
     */
  String SQL_QUERY_NO_ROWS = "10102";

    /**
     * Description: The value "{2}" of column "{1}" in row "{0}" does not satisfy "{3}".
     */
  String SQL_COLUMN_MISMATCH = "10103";

    /**
     * Description: Database parameter cluster_database
     */
  String CHECK_DB_CLUSTER_DATABASE_NAME = "10104";

    /**
     * Description: This check verifies that the parameter "cluster_database" of the database is TRUE, as a database that runs instances on several cluster nodes needs.
     */
  String CHECK_DB_CLUSTER_DATABASE_DESC = "10105";

    /**
     * Description: The database parameter "cluster_database" is not set to TRUE.
     */
  String CHECK_DB_CLUSTER_DATABASE_ERROR = "10106";

}
