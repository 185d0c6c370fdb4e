/*
 * Supplies the "Prve" message catalog as a ListResourceBundle. Each numeric string key maps to a
 * three-element String array: the message text, a "*Cause:" line and an "*Action:" line. The keys
 * are the values of the PrveMsgID constants, for example SQL_COLUMN_MISMATCH is "10103".
 */
package oracle.ops.verification.resources;

import java.util.ListResourceBundle;

/**
 * For the "cluster_database" check, keys 10104, 10105 and 10106 hold its name, its description and
 * its error. Only the error entry has a cause and an action filled in.
 */
public class PrveMsg extends ListResourceBundle implements PrveMsgID
{
  /**
   * ListResourceBundle builds its key lookup from the array returned here, and this method hands
   * back the shared static table itself.
   */
  public Object[][] getContents( )
  { 
    return contents; 
  } 
  /**
   * The values are String arrays, so ResourceBundle.getString on these keys throws
   * ClassCastException; use getObject or getStringArray instead. Placeholders are filled by index,
   * so for 10103 the row goes in {0} and the failing value in {2}.
   */
  private static final Object[][] contents = 
  { 
    {"10027",
    new String[]{
    "not available",
    "*Cause:",
    "*Action:"
    }},
    {"10100",
    new String[]{
    "Check \"{0}\" could not be performed on node \"{1}\".",
    "*Cause: The command or query of the indicated check could not be run on the\n"
    +"         indicated node, or it failed.",
    "*Action: Examine the accompanying messages, correct the problem and retry."
    }},
    {"10101",
    new String[]{
    "Check \"{0}\" failed on node \"{1}\".",
    "*Cause: The value collected by the indicated check on the indicated node did\n"
    +"         not meet the requirement of the check.",
    "*Action: Examine the accompanying messages for the values that did not meet\n"
    +"         the requirement, correct them and retry."
    }},
    {"10102",
    new String[]{
    "The query of check \"{0}\" returned no rows.",
    "*Cause: The query that the indicated check ran against the database returned\n"
    +"         no rows, so the values it checks could not be found.",
    "*Action: Ensure that the database holds the data the check queries, and\n"
    +"         retry."
    }},
    {"10103",
    new String[]{
    "The value \"{2}\" of column \"{1}\" in row \"{0}\" does not satisfy \"{3}\".",
    "*Cause: A row returned by the query of a check had a value in the indicated\n"
    +"         column that did not meet the indicated requirement.",
    "*Action: Change the indicated value in the database so that it meets the\n"
    +"         requirement, and retry."
    }},
    {"10104",
    new String[]{
    "Database parameter cluster_database",
    "*Cause:",
    "*Action:"
    }},
    {"10105",
    new String[]{
    "This check verifies that the parameter \"cluster_database\" of the database is TRUE, as a database that runs instances on several cluster nodes needs.",
    "*Cause:",
    "*Action:"
    }},
    {"10106",
    new String[]{
    "The database parameter \"cluster_database\" is not set to TRUE.",
    "*Cause: The query of the parameter \"cluster_database\" showed that it was not\n"
    +"         TRUE, so the database could not open on more than one cluster node.",
    "*Action: Set the parameter with ''ALTER SYSTEM SET cluster_database=TRUE\n"
    +"         SCOPE=SPFILE'' and restart the database."
    }}
    };
}
