package oracle.cluster.verification.pluggable;

import java.util.List;

/**
 * The SQL analyzer of the checks read from the pluggable task Darwin xml.
 */
public class DarwinSQLDataComparator extends SQLDataComparator
{
  public DarwinSQLDataComparator(String taskID, String refColumn, List<String> columnNames,
      List<ReferenceInfo> columnReferences, boolean emptyResultSetImpliesSuccess)
  {
    super(taskID, refColumn, columnNames, columnReferences, emptyResultSetImpliesSuccess);
  }
}
