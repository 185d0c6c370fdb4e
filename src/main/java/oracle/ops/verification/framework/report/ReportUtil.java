/*
 * Every printer ends in one private print routine. It traces the message, drops it while quiet
 * mode is on, and otherwise records it as the last line shown before writing it to stdout. The
 * public printers differ only in their gate: println and printResult depend on old format alone,
 * while errors, warnings, tables, node lists and verbose report lines print when either verbose or
 * old format is set. The gates read static fields that the setters change, so the mode must be set
 * before printing starts. Task report lines are indented two spaces per child level and end with a
 * status word taken from the task's result status.
 */
package oracle.ops.verification.framework.report;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import oracle.cluster.verification.SeverityType;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.resources.PrvhMsgID;

/**
 * Prints the verification report on stdout.
 *
 * Each check is reported as "Verifying &lt;check&gt; ...&lt;STATUS&gt;". The
 * "sure" printers, the report printers and alerts always print; tables,
 * errors, warnings and the verbose report print in verbose mode; the
 * narrative "Check:"/"Result:" lines print only in the old report format.
 * Nothing prints while quiet mode is on.
 */
public class ReportUtil implements VerificationConstants
{
  public static final String NODENAME = "Node Name";
  public static final String STATUS = "Status";
  public static final String COMMENT = "Comment";
  public static final String REQUIRED = "Required";
  public static final String AVAILABLE = "Available";
  public static final String APPLIED = "Applied";
  public static final String RUNLEVEL = "Run Level";
  public static final String CONFIGURED = "Configured";
  public static final String CURRENT = "Current";
  public static final String RUNNING = "Running";
  public static final String PATH = "Path";
  public static final String MNTPNT = "Mount Point";
  public static final String REF_STATUS = "Ref. Node Status";
  public static final String OWNER = "Owner";
  public static final String GROUP = "Group";
  public static final String PERMISSION = "Permissions";
  public static final String PASSED = "passed";
  public static final String FAILED = "failed";
  public static final String UNKNOWN = "unknown";
  public static final String MISSING = "missing";
  public static final String EXIST = "exists";
  public static final String NOTEXIST = "does not exist";
  public static final String YES = "yes";
  public static final String NO = "no";
  public static final String MATCHED = "matched";
  public static final String MISMATCHED = "mismatched";
  public static final String NOT_APPLICABLE = "not applicable";
  public static final String ERROR = "ERROR: ";
  public static final String WARNING = "WARNING: ";

  /**
   * These are the padding widths formatRecord uses: 14 characters for the first column and 26 for
   * each later one.
   */
  private static final int FIRST_COLUMN_WIDTH = 14;
  private static final int COLUMN_WIDTH = 26;

  /**
   * These flags are static and shared by every caller in the process, not per task or per thread.
   */
  private static boolean s_verbose = false;
  private static boolean s_oldFormat = false;
  private static boolean s_quiet = false;
  private static Task s_taskReference = null;
  // the last line printed; a report copy of it is not printed again
  private static String s_lastPrinted = "";

  private static MessageBundle s_hMsgBundle =
    VerificationUtil.getMessageBundle(PrvhMsgID.facility);

  private static MessageBundle s_gMsgBundle =
    VerificationUtil.getMessageBundle("Prvg");

  public static void setVerbose(boolean verbose)
  {
    s_verbose = verbose;
  }

  public static boolean isVerbose()
  {
    return s_verbose;
  }

  public static void setOldFormat(boolean oldFormat)
  {
    s_oldFormat = oldFormat;
  }

  public static boolean getOldFormat()
  {
    return s_oldFormat;
  }

  public static void setQuietModeForSession(boolean quiet)
  {
    s_quiet = quiet;
  }

  /**
   * Sets the task whose report is being written.
   * @return the task set before
   */
  public static Task setTaskReference(Task task)
  {
    // Returning the previous task lets a caller put it back after reporting another one.
    Task previous = s_taskReference;
    s_taskReference = task;
    return previous;
  }

  private static void print(String msg, boolean newLine)
  {
    // The message is traced before the quiet check, so the trace keeps messages that quiet mode
    // hides.
    Trace.out(msg);
    if (s_quiet)
    {
      return;
    }
    // This is updated only when a line is actually shown, so duplicate suppression compares
    // against the last visible line.
    s_lastPrinted = msg;
    if (newLine)
    {
      System.out.println(msg);
    }
    else
    {
      System.out.print(msg);
    }
  }

  private static boolean isDetailed()
  {
    // Old format counts as detailed, so errors, tables and node lists also print in old format
    // without -verbose.
    return s_verbose || s_oldFormat;
  }

  public static void sureprintln(String msg)
  {
    print(msg, true);
  }

  public static void sureblankln()
  {
    print("", true);
  }

  public static void processAlert(String msg)
  {
    print(msg, true);
  }

  public static void reportPrintln(String msg)
  {
    print(msg, true);
  }

  public static void reportPrint(String msg)
  {
    print(msg, false);
  }

  public static void println(String msg)
  {
    // Depends on old format alone; verbose mode does not turn these narrative lines on.
    if (s_oldFormat)
    {
      print(msg, true);
    }
  }

  public static void blankln()
  {
    println("");
  }

  public static void printResult(String msg)
  {
    println(msg);
  }

  public static void printError(String msg)
  {
    if (isDetailed())
    {
      // The line separator puts the "ERROR: " label on its own line above the message.
      print(ERROR + LSEP + msg, true);
    }
  }

  public static void printWarning(String msg)
  {
    if (isDetailed())
    {
      print(WARNING + LSEP + msg, true);
    }
  }

  public static void verboseReportPrintln(String msg)
  {
    // Skips a message equal to the last shown line once leading and trailing whitespace are
    // ignored; "  Check passed" after "Check passed" is not printed again.
    if (isDetailed() && !msg.strip().equals(s_lastPrinted.strip()))
    {
      print(msg, true);
    }
  }

  public static void reportFormatPrintln(String msg)
  {
    verboseReportPrintln(msg);
  }

  public static void reportErrors(List<String> errors)
  {
    for (String error : errors)
    {
      verboseReportPrintln(error);
    }
  }

  public static void printErrorNodes(ResultSet resultSet)
  {
    // Nothing is printed when no node failed.
    List<String> failed = resultSet.getFailedNodes();
    if (!failed.isEmpty())
    {
      verboseReportPrintln("Check failed on nodes: "
                           + String.join(",", failed));
    }
  }

  /**
   * Sets the result summary of a check and prints its outcome: the passed
   * message when it passed on every node, else the failed message and the
   * failed nodes.
   *
   * @return true when the check passed on every node
   */
  public static boolean reportCheckOutcome(ResultSet resultSet,
                                           String elementName,
                                           String passedMsg, String failedMsg)
  {
    // The summary is set on both paths, even when printResult prints nothing outside old format.
    if (resultSet.allSuccess())
    {
      resultSet.setResultSummary(passedMsg);
      printResult(passedMsg);
      return true;
    }
    // The failure summary comes from message 0299 with the element name and the failed node list.
    // failedMsg itself is only printed, not stored.
    resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false,
      new String[] { elementName,
        VerificationUtil.strCollection2String(resultSet.getFailedNodes()) }));
    printResult(failedMsg);
    // Prints the failed nodes through verboseReportPrintln, so they appear in detailed mode even
    // though printResult above needs old format.
    printErrorNodes(resultSet);
    return false;
  }

  public static void printNodelist(Collection<String> nodes)
  {
    if (isDetailed())
    {
      sureprintNodelist(nodes);
    }
  }

  public static void sureprintNodelist(Collection<String> nodes)
  {
    print("\t" + String.join(",", nodes), true);
  }

  public static void sureprintNodelist(String[] nodes)
  {
    sureprintNodelist(Arrays.asList(nodes));
  }

  private static String formatRecord(String[] columns)
  {
    // Every record starts with a two-space margin.
    StringBuilder line = new StringBuilder("  ");
    for (int i = 0; i < columns.length; i++)
    {
      int width = (i == 0) ? FIRST_COLUMN_WIDTH : COLUMN_WIDTH;
      String col = (columns[i] == null) ? "" : columns[i];
      line.append(col);
      if (i < columns.length - 1)
      {
        // Pads each column except the last to its width, with at least one space. For example,
        // "node1" in the first column gets 9 spaces, while a value longer than the width is
        // followed by a single space, so columns never touch.
        line.append(addSpaces(Math.max(1, width - col.length())));
      }
    }
    return line.toString();
  }

  public static void surewriteColHeaders(String... headers)
  {
    print(formatRecord(headers), true);
    String[] dashes = new String[headers.length];
    for (int i = 0; i < headers.length; i++)
    {
      int width = (i == 0) ? FIRST_COLUMN_WIDTH : COLUMN_WIDTH;
      // Underlines are width minus 2 long, 12 for the first column and 24 for the others, so after
      // padding they end two spaces before the next column. The last underline is as long as its
      // header, but at least 10.
      dashes[i] = "-".repeat(i == headers.length - 1 ? Math.max(10,
                   headers[i].length()) : width - 2);
    }
    print(formatRecord(dashes), true);
  }

  public static void surewriteRecord(String... columns)
  {
    print(formatRecord(columns), true);
  }

  public static void writeColHeaders(String... headers)
  {
    if (isDetailed())
    {
      surewriteColHeaders(headers);
    }
  }

  public static void writeRecord(String... columns)
  {
    if (isDetailed())
    {
      surewriteRecord(columns);
    }
  }

  public static void reportwriteColHeaders(String... headers)
  {
    writeColHeaders(headers);
  }

  public static void reportwriteRecord(String... columns)
  {
    writeRecord(columns);
  }

  public static String addSpaces(int count)
  {
    return " ".repeat(count);
  }

  public static String unitizeSize(StorageSize size)
  {
    return unitizeSize(size, 4);
  }

  /**
   * @return the size in the largest unit that keeps it at least 1, and in KB,
   *         e.g. "7.7GB (8048812.0KB)"
   */
  public static String unitizeSize(StorageSize size, int decimals)
  {
    // Units are tried from largest to smallest and the first with a value of at least 1 is used; a
    // size under 1 KB falls back to bytes.
    StorageUnit[] units = { StorageUnit.TBYTE, StorageUnit.GBYTE,
                            StorageUnit.MBYTE, StorageUnit.KBYTE };
    StorageUnit unit = StorageUnit.BYTE;
    for (StorageUnit u : units)
    {
      if (size.sizeIn(u) >= 1)
      {
        unit = u;
        break;
      }
    }
    // With decimals 2 the pattern is "0.##", so 7.50 prints as "7.5". With decimals 0 or less, no
    // fraction digits are shown.
    DecimalFormat format =
      new DecimalFormat(decimals > 0 ? "0." + "#".repeat(decimals) : "0");
    // The KB figure in parentheses is not passed through the format, so it can show more digits
    // than the main value.
    return format.format(size.sizeIn(unit)) + unit + " ("
      + size.sizeIn(StorageUnit.KBYTE) + "KB)";
  }

  private static String indent(Task task)
  {
    Integer level = task.getChildTaskLevel();
    // A null level is treated as top level; level 2 gives 4 spaces.
    return addSpaces(2 * (level == null ? 0 : level));
  }

  /**
   * Starts the report of a check; in verbose mode its details follow.
   */
  public static void reportTaskVerifying(Task task)
  {
    // The opening line appears only in detailed mode, but reportTaskEndStatus always prints, so a
    // non-verbose report shows one line per check.
    if (isDetailed())
    {
      print(indent(task) + "Verifying " + task.getElementName() + " ...",
            true);
    }
  }

  /**
   * Ends the report of a check with its status and the IDs of its errors.
   */
  public static void reportTaskEndStatus(Task task)
  {
    // Printed in every mode; the error message IDs are appended right after the status word.
    print(indent(task) + "Verifying " + task.getElementName() + " ..."
          + taskStatusString(task) + task.getErrorMessageIDs(), true);
    // the more details of a check that another tool (ORAchk) ran are its
    // recommendation
    if (!task.isCVUCheck() && VerificationUtil.isStringGood(task.getMoreDetails()))
    {
      // This line is indented two spaces deeper than the status line it follows.
      print(indent(task) + "  " + s_hMsgBundle.getMessage(
              PrvhMsgID.ORACHK_RECOMMENDATION, false,
              new String[] { task.getMoreDetails() }), true);
    }
  }

  /**
   * @return PASSED, WARNING, FAILED or INFORMATION for the task's status; the
   *         failure of an ignorable check is a warning
   */
  public static String taskStatusString(Task task)
  {
    // Maps the result status to a word: 1, 4 and 6 each have their own word, 2 and 3 both mean
    // FAILED unless the check is ignorable, and any other value gives UNKNOWN.
    switch (task.getResultSetReference().getStatus())
    {
    case 1:
      return "PASSED";
    case 4:
      return "WARNING";
    case 6:
      return "INFORMATION";
    case 2:
    case 3:
      return (task.getSeverity() == SeverityType.IGNORABLE) ? "WARNING"
        : "FAILED";
    default:
      return "UNKNOWN";
    }
  }
}
