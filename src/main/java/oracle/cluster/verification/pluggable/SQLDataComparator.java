/*
 * Checks one node's SQL query output against per-column references. compare parses the text into
 * rows keyed by upper-cased header names, then for every row and every listed column calls the
 * ReferenceInfo at the same index, adding one message per failing cell. An empty result is a
 * mismatch unless emptyResultSetImpliesSuccess is set; getExpectedValue renders the same name and
 * reference pairs.
 */
package oracle.cluster.verification.pluggable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.data.DataComparator;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrveMsgID;

/**
 * Compares the rows a query returned (SQL_ANALYZER): each named column of
 * each row must satisfy the reference of that column. The rows are handed
 * over as text: a header line with the column names, then one line per row,
 * the columns separated by '|'. The reference column, when given, names the
 * column that identifies a row in the mismatch descriptions (else its number).
 */
public class SQLDataComparator extends DataComparator
{
  private static final String COLUMN_SEPARATOR = "|";

  private static MessageBundle s_prveMsgBundle = VerificationUtil.getMessageBundle("Prve");

  private String m_taskID;

  private String m_refColumn;

  private List<String> m_columnNames;

  private List<ReferenceInfo> m_columnReferences;

  private boolean m_emptyResultSetImpliesSuccess;

  /**
   * Names and references are paired by index, so the reference list must be at least as long as
   * the name list.
   */
  public SQLDataComparator(String taskID, String refColumn, List<String> columnNames,
      List<ReferenceInfo> columnReferences, boolean emptyResultSetImpliesSuccess)
  {
    m_taskID = taskID;
    m_refColumn = refColumn;
    m_columnNames = columnNames;
    m_columnReferences = columnReferences;
    m_emptyResultSetImpliesSuccess = emptyResultSetImpliesSuccess;
  }

  @Override
  public List<String> compare(String node, String collectedValue)
  {
    List<String> mismatches = new ArrayList<String>();
    List<HashMap<String, String>> rows = parseRows(collectedValue);
    Trace.out("Check " + m_taskID + ": " + rows.size() + " rows from " + node);

    // Null text, blank text and a header with no data lines all count as no rows.
    if (rows.isEmpty())
    {
      if (!m_emptyResultSetImpliesSuccess)
      {
        mismatches.add(s_prveMsgBundle.getMessage(PrveMsgID.SQL_QUERY_NO_ROWS, true,
            new String[] { m_taskID }));
      }
      return mismatches;
    }

    int rowNum = 0;
    for (HashMap<String, String> row : rows)
    {
      rowNum++;
      String rowKey = String.valueOf(rowNum);
      // The name is upper-cased to match the upper-cased header, so 'sid' finds SID; without that
      // column the row number stays, e.g. '3'.
      if (m_refColumn != null && row.containsKey(m_refColumn.toUpperCase()))
      {
        rowKey = m_refColumn + "=" + row.get(m_refColumn.toUpperCase());
      }
      for (int i = 0; i < m_columnNames.size(); i++)
      {
        String column = m_columnNames.get(i);
        // A column absent from the header or a short row gives null, which fails any reference
        // that has a comparison.
        String value = row.get(column.toUpperCase());
        ReferenceInfo reference = m_columnReferences.get(i);
        if (!reference.compare(value))
        {
          mismatches.add(s_prveMsgBundle.getMessage(PrveMsgID.SQL_COLUMN_MISMATCH, true,
              new String[] { rowKey, column, value, reference.toString() }));
        }
      }
    }
    return mismatches;
  }

  @Override
  public String getExpectedValue()
  {
    StringBuilder expected = new StringBuilder();
    for (int i = 0; i < m_columnNames.size(); i++)
    {
      if (i > 0)
      {
        expected.append(", ");
      }
      // E.g. 'STATUS EQ OPEN, MODE IN READ,WRITE'.
      expected.append(m_columnNames.get(i)).append(" ").append(m_columnReferences.get(i));
    }
    return expected.toString();
  }

  private List<HashMap<String, String>> parseRows(String text)
  {
    List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    if (text == null)
    {
      return rows;
    }

    String[] header = null;
    // Blank lines, even leading ones, are skipped, so the first non-blank line is the header.
    for (String line : text.split("\\r?\\n"))
    {
      if (line.trim().length() == 0)
      {
        continue;
      }
      // Limit -1 keeps trailing empty fields: 'a|' gives two fields, the second an empty value.
      String[] fields = line.split(Pattern.quote(COLUMN_SEPARATOR), -1);
      if (header == null)
      {
        header = fields;
        continue;
      }
      HashMap<String, String> row = new HashMap<String, String>();
      // Extra fields past the header are dropped, missing ones leave the column out, and a
      // repeated header name keeps the later field.
      for (int i = 0; i < header.length && i < fields.length; i++)
      {
        row.put(header[i].trim().toUpperCase(), fields[i].trim());
      }
      rows.add(row);
    }
    return rows;
  }
}
