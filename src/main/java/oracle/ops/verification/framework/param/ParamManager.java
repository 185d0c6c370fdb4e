/*
 * Parses the cluvfy command-line tokens and keeps the outcome in one shared instance that other
 * code reads back through getters. getInstance(mode, args) makes a fresh, unparsed instance each
 * time and replaces the shared one, so validate must run on it before the getters mean anything.
 * validate makes a single pass over the tokens: it drops an optional trailing wrapper marker, then
 * reads the command word, -pre or -post for a stage, the identifier, and then flags and valued
 * options. As it goes it writes the release, the response-file entries and the reference node into
 * CVU variables. It throws at the first error, with the usage text added to the message.
 */
package oracle.ops.verification.framework.param;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.factory.data.OperationMode;
import oracle.ops.verification.framework.param.parser.InvalidCLException;
import oracle.ops.verification.framework.param.parser.ReferenceNodeValidator;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Parses and holds the command line:
 * <pre>
 *   stage -pre|-post &lt;stage&gt; [options]
 *   comp &lt;component&gt; [options]
 * </pre>
 * Options with a value: -n &lt;node,...&gt;, -r &lt;release&gt;, -file
 * &lt;install config file&gt;, -refnode &lt;node&gt;. Flags: -upgrade, -rolling, -asm, -fixup,
 * -fixupnoexec, -giupgrade, -patchonly, -displaystatus, -summary,
 * -allsoftware, -verbose.
 */
public class ParamManager implements VerificationConstants
{
  /**
   * The wrapper puts this token last. It is matched case-insensitively and removed before parsing,
   * so it is never taken for an option.
   */
  private static final String FROM_RUNCLUVFY = "_FROM_RUNCLUVFY";

  /**
   * usageError adds this after every parse error, separated from the message by a blank line.
   */
  private static final String USAGE =
    "USAGE:" + LSEP
    + "cluvfy stage -pre crsinst -n <node_list> [-r <release>] [-upgrade [-rolling]] [-asm] [-file <install_config_file>] [-fixup|-fixupnoexec] [-verbose]" + LSEP
    + "cluvfy stage -post crsinst -n <node_list> [-giupgrade] [-verbose]" + LSEP
    + "cluvfy stage -pre patch [-n <node_list>] [-displaystatus] [-verbose]" + LSEP
    + "cluvfy stage -post patch [-n <node_list>] [-displaystatus] [-verbose]" + LSEP
    + "cluvfy stage -pre dbinst -n <node_list> [-r <release>] [-verbose]" + LSEP
    + "cluvfy stage -post dbcfg -n <node_list> [-verbose]" + LSEP
    + "cluvfy comp farmcheck -n <node_list> [-file <install_config_file>] [-summary] [-verbose]" + LSEP
    + "cluvfy comp diagnostics [-verbose]" + LSEP
    + "cluvfy comp peer -n <node_list> [-refnode <node>] [-verbose]" + LSEP
    + "cluvfy comp software [-n <node_list>] [-allsoftware] [-verbose]";

  /**
   * These options take no value. Any other token after the identifier must be -n, -r, -file or
   * -refnode. Tokens are lowercased before this lookup, so "-Verbose" matches too.
   */
  private static final Set<String> s_flags = new HashSet<String>(
    Arrays.asList("-upgrade", "-rolling", "-asm", "-fixup", "-fixupnoexec",
                  "-giupgrade", "-patchonly", "-displaystatus", "-summary",
                  "-allsoftware", "-verbose"));

  private static MessageBundle s_msgBundle =
    VerificationUtil.getMessageBundle("Prvf");

  /**
   * Holds the instance most recently made by getInstance(mode, args). The static getters and
   * isRuncluvfy read it.
   */
  private static ParamManager s_instance = null;

  private OperationMode m_mode;

  private String[] m_args;

  private boolean m_fromRuncluvfy = false;

  private boolean m_stage = false;

  private boolean m_comp = false;

  private boolean m_pre = false;

  /**
   * Holds the stage or component name. getStageID and getCompID return it only for their own
   * command kind.
   */
  private String m_id = null;

  /**
   * Stays null until -n is seen. A second -n replaces the first list instead of adding to it.
   */
  private String[] m_nodeList = null;

  private String m_installConfigFile = null;

  private String m_referenceNode = null;

  /**
   * Holds the lowercased flags that were seen. A repeated flag is stored once.
   */
  private Set<String> m_givenFlags = new HashSet<String>();

  private ParamManager(OperationMode mode, String[] args)
  {
    m_mode = mode;
    m_args = args;
  }

  /**
   * Each call throws away the previous shared instance and any results it had parsed.
   */
  public static synchronized ParamManager getInstance(OperationMode mode,
                                                      String[] args)
  {
    s_instance = new ParamManager(mode, args);
    return s_instance;
  }

  /**
   * Only checks that an instance exists, not that validate has run on it; before that, the getters
   * return their defaults.
   */
  public static synchronized ParamManager getInstance()
    throws UninitializedParamManagerException
  {
    if (s_instance == null)
    {
      throw new UninitializedParamManagerException(
        "The command line has not been parsed");
    }
    return s_instance;
  }

  /**
   * @return whether cluvfy was started by the runcluvfy wrapper
   */
  public static boolean isRuncluvfy()
  {
    // Returns false before any instance exists, instead of throwing as getInstance() does.
    return s_instance != null && s_instance.m_fromRuncluvfy;
  }

  /**
   * Parses the command line; the first error is reported with the usage.
   */
  public void validate(String[] args) throws InvalidCommandlineException
  {
    // Works on a copy, so removing the marker leaves the caller's array unchanged.
    List<String> tokens = new ArrayList<String>(Arrays.asList(args));
    if (!tokens.isEmpty()
        && FROM_RUNCLUVFY.equalsIgnoreCase(tokens.get(tokens.size() - 1)))
    {
      // The marker counts only in the last position; anywhere else it is an unknown option.
      m_fromRuncluvfy = true;
      tokens.remove(tokens.size() - 1);
    }
    // m_args is set before any check can fail, so getCommandlineAsString shows the tokens without
    // the marker even after a parse error.
    m_args = tokens.toArray(new String[0]);
    if (tokens.isEmpty())
    {
      throw usageError(s_msgBundle.getMessage("8211", false));
    }

    // i is the index of the identifier: 1 for "comp peer …", 2 for "stage -pre crsinst …".
    int i = 1;
    String command = tokens.get(0);
    if ("stage".equalsIgnoreCase(command))
    {
      m_stage = true;
      // A missing second token becomes "", so "stage" on its own fails with 8212 instead of
      // running past the end of the list.
      String prePost = (tokens.size() > 1) ? tokens.get(1) : "";
      if (!"-pre".equalsIgnoreCase(prePost)
          && !"-post".equalsIgnoreCase(prePost))
      {
        throw usageError(s_msgBundle.getMessage("8212", false));
      }
      // Only -pre or -post can get this far, so false here means -post.
      m_pre = "-pre".equalsIgnoreCase(prePost);
      i = 2;
    }
    else if ("comp".equalsIgnoreCase(command))
    {
      m_comp = true;
    }
    else
    {
      throw usageError(s_msgBundle.getMessage("8213", false,
                                              new String[] { command }));
    }
    // The identifier must be present and must not start with a dash, so "comp -n a" fails with
    // 8211 instead of using "-n" as the name.
    if (i >= tokens.size() || tokens.get(i).startsWith("-"))
    {
      throw usageError(s_msgBundle.getMessage("8211", false));
    }
    m_id = tokens.get(i++);

    for (; i < tokens.size(); i++)
    {
      // Option names are matched case-insensitively; their values are kept as typed.
      String option = tokens.get(i).toLowerCase();
      if (s_flags.contains(option))
      {
        m_givenFlags.add(option);
        continue;
      }
      if (!option.equals("-n") && !option.equals("-r")
          && !option.equals("-file") && !option.equals("-refnode"))
      {
        // The unknown option is reported as the user typed it, not lowercased.
        throw usageError(s_msgBundle.getMessage("8213", false,
                                                new String[] { tokens.get(i) }));
      }
      // A following token that starts with a dash counts as a missing value, so no option value
      // can begin with "-".
      if (i + 1 >= tokens.size() || tokens.get(i + 1).startsWith("-"))
      {
        throw usageError(s_msgBundle.getMessage("8214", false,
                                                new String[] { option }));
      }
      // Pre-incrementing consumes the value, so the loop continues at the next option.
      String value = tokens.get(++i);
      if (option.equals("-n"))
      {
        // A value such as "a, ,b" gives {"a","b"}, because blank parts are dropped.
        m_nodeList = getMultiPartArgVal(value);
      }
      else if (option.equals("-r"))
      {
        // The release goes straight into a CVU variable and is not kept in this object.
        CVUVariables.setValue(CVUVariableConstants.RELEASE, value);
      }
      else if (option.equals("-refnode"))
      {
        m_referenceNode = value;
      }
      else
      {
        // The file is read as soon as its option is parsed. CVU variables are written in token
        // order, so when two tokens set the same variable, the later one wins.
        m_installConfigFile = value;
        loadInstallConfigFile(value);
      }
    }
    // The reference node is checked after the loop, so a -n that comes after -refnode is already
    // known.
    if (m_referenceNode != null)
    {
      validateReferenceNode(tokens);
    }
  }

  /**
   * Sets the reference node and the nodes of -n as CVU variables and checks
   * the reference node against them.
   */
  private void validateReferenceNode(List<String> tokens)
    throws InvalidCommandlineException
  {
    CVUVariables.setValue(CVUVariableConstants.REFERENCE_NODE, m_referenceNode);
    // NODE_LIST becomes an empty string when -n was not given. Both variables are set before the
    // validator runs.
    CVUVariables.setValue("NODE_LIST", (m_nodeList == null) ? ""
                          : String.join(CLSyntax.DELIMETER, m_nodeList));
    try
    {
      // The validator gets the full token list, without the marker, and a null command.
      new ReferenceNodeValidator().isValid(tokens, null);
    }
    catch (InvalidCLException icle)
    {
      // The validator's message gets the same usage text as every other parse error.
      throw usageError(icle.getMessage());
    }
  }

  private InvalidCommandlineException usageError(String msg)
  {
    // The two line separators leave a blank line between the message and the usage.
    return new InvalidCommandlineException(msg + LSEP + LSEP + USAGE);
  }

  /**
   * Sets a CVU variable for each "NAME=VALUE" line of the install
   * configuration (response) file.
   */
  private void loadInstallConfigFile(String path)
    throws InvalidCommandlineException
  {
    // try-with-resources closes the file on every path, including read errors.
    try (BufferedReader reader = new BufferedReader(new FileReader(path)))
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        line = line.trim();
        int eq = line.indexOf('=');
        // Skips comments and lines without a name before '='; "=x" is skipped because eq is 0. The
        // split is at the first '=', so "A = b=c" sets A to "b=c".
        if (line.startsWith("#") || eq <= 0)
        {
          continue;
        }
        CVUVariables.setValue(line.substring(0, eq).trim(),
                              line.substring(eq + 1).trim());
      }
    }
    catch (IOException ioe)
    {
      // A missing or unreadable file stops parsing with message 8215, which names the path and the
      // I/O error.
      Trace.out(ioe);
      throw usageError(s_msgBundle.getMessage("8215", false,
                                              new String[] { path,
                                                             ioe.getMessage() }));
    }
  }

  public boolean checkArgStage()
  {
    return m_stage;
  }

  public boolean checkArgComp()
  {
    return m_comp;
  }

  public boolean checkArgPre()
  {
    return m_pre;
  }

  public String getStageID()
  {
    // Returns null for a comp command even though m_id is set.
    return m_stage ? m_id : null;
  }

  public String getCompID()
  {
    return m_comp ? m_id : null;
  }

  /**
   * @return the nodes given with -n, or null
   */
  public String[] getNodeList()
  {
    return m_nodeList;
  }

  public String getInstallConfigFile()
  {
    return m_installConfigFile;
  }

  /**
   * @return the comma-separated values, or null when there are none
   */
  public String[] getMultiPartArgVal(String value)
  {
    // Returns null when isStringGood rejects the value; a value with only delimiters and blanks
    // returns an empty array instead.
    if (!VerificationUtil.isStringGood(value))
    {
      return null;
    }
    List<String> values = new ArrayList<String>();
    // String.split treats the delimiter as a regular expression.
    for (String part : value.split(CLSyntax.DELIMETER))
    {
      if (part.trim().length() > 0)
      {
        values.add(part.trim());
      }
    }
    return values.toArray(new String[0]);
  }

  public boolean checkArgUpgrade()
  {
    // This and the other flag getters return false until validate has seen the flag.
    return m_givenFlags.contains("-upgrade");
  }

  public boolean checkArgRolling()
  {
    return m_givenFlags.contains("-rolling");
  }

  public boolean checkASM()
  {
    return m_givenFlags.contains("-asm");
  }

  public boolean checkArgFixup()
  {
    return m_givenFlags.contains("-fixup");
  }

  public boolean checkArgFixupNoExecute()
  {
    return m_givenFlags.contains("-fixupnoexec");
  }

  public boolean checkArgGIUpgrade()
  {
    return m_givenFlags.contains("-giupgrade");
  }

  public boolean checkArgPatchonly()
  {
    return m_givenFlags.contains("-patchonly");
  }

  public boolean checkArgDisplayStatus()
  {
    return m_givenFlags.contains("-displaystatus");
  }

  public boolean checkArgSummary()
  {
    return m_givenFlags.contains("-summary");
  }

  public boolean checkArgAllSoftware()
  {
    return m_givenFlags.contains("-allsoftware");
  }

  public boolean checkArgVerbose()
  {
    return m_givenFlags.contains("-verbose");
  }

  public String getCommandlineAsString()
  {
    // Joins the tokens with single spaces, so any quoting around a token with spaces is lost.
    return String.join(" ", m_args);
  }

  public String toString()
  {
    // Leaves out the identifier, the reference node and the stage/comp choice.
    return "mode=" + m_mode + " command line=" + getCommandlineAsString()
      + " nodes=" + VerificationUtil.strArr2List(m_nodeList)
      + " flags=" + m_givenFlags
      + " install config file=" + m_installConfigFile
      + " runcluvfy=" + m_fromRuncluvfy;
  }
}
