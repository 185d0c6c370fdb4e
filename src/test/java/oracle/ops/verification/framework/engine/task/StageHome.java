package oracle.ops.verification.framework.engine.task;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.verification.client.CluvfyDriver;
import oracle.ops.verification.client.CluvfyRunner;

/**
 * A copy of the CV home whose placement holds only the tasks a test names,
 * with task definitions the test adds, for running "stage -pre crsinst".
 */
class StageHome
{
  final String home;

  /**
   * Each StageHome edits the files under its own home, so tests do not see each other's task lists
   * or definitions.
   */
  StageHome(Path dir) throws Exception
  {
    home = CluvfyRunner.copyCvHome(dir);
  }

  /**
   * Replaces the task list of a placement target.
   */
  StageHome tasks(String targetID, String... taskIDs) throws Exception
  {
    StringBuilder list = new StringBuilder();
    for (String id : taskIDs)
    {
      list.append("<TASK ID=\"" + id + "\"/>");
    }
    Path file = data("taskplacement.xml");
    String xml = Files.readString(file);
    // The lazy .*? with DOTALL stops at the first </TASK_LIST> after the target, so only that
    // target's list is replaced. \s* allows whitespace between the two tags but no other element.
    // targetID is not quoted and must be a plain word.
    Matcher m = Pattern.compile("(<TARGET ID=\"" + targetID
                                + "\">\\s*<TASK_LIST>).*?(</TASK_LIST>)",
                                Pattern.DOTALL).matcher(xml);
    if (!m.find())
    {
      throw new IllegalStateException("no target " + targetID);
    }
    // Keeps both tags and drops the old list between them. A second call for the same target
    // replaces the first, as CheckHomeTest relies on.
    Files.writeString(file, xml.substring(0, m.end(1)) + list
                      + xml.substring(m.start(2)));
    return this;
  }

  /**
   * Adds a Java task definition; an argument is "NAME=value", or
   * "NAME=$VARIABLE" for a value taken from a CVU variable.
   */
  StageHome define(String id, String javaClass, String... args)
    throws Exception
  {
    StringBuilder def = new StringBuilder("<TASK_DEFINITION ID=\"" + id
      + "\" DISABLED=\"false\"><EXECUTABLE_INFO TYPE=\"JAVA\">"
      + "<RESULT_TYPE VALUE=\"ANALYZED\"/><JAVA NAME=\"" + javaClass + "\">");
    for (String arg : args)
    {
      // The limit of 2 lets a value contain '='. Each argument must contain '='; otherwise nv[1]
      // throws.
      String[] nv = arg.split("=", 2);
      // Names and values go into the XML unescaped, so they must not contain quotes, '<' or '&'. A
      // value starting with '$' becomes a VAR reference without the '$'.
      def.append("<ARG><NAME VALUE=\"" + nv[0] + "\"/><TYPE VALUE=\"STRING\"/>"
                 + (nv[1].startsWith("$")
                    ? "<VAR VALUE=\"" + nv[1].substring(1) + "\"/>"
                    : "<VAL VALUE=\"" + nv[1] + "\"/>")
                 + "</ARG>");
    }
    def.append("</JAVA></EXECUTABLE_INFO></TASK_DEFINITION>");
    Path file = data("taskdefinition.xml");
    // replace() inserts before every "</TASK_DEFINITIONS>", so the file must hold exactly one.
    Files.writeString(file, Files.readString(file)
                      .replace("</TASK_DEFINITIONS>", def + "</TASK_DEFINITIONS>"));
    return this;
  }

  /**
   * Runs "stage -pre crsinst -n <local node>,othernode -verbose".
   */
  CluvfyRunner run(Map<String, String> env) throws Exception
  {
    return CluvfyRunner.runIn(home, env, CluvfyDriver.class.getName(),
                              "stage", "-pre", "crsinst", "-n",
                              CluvfyRunner.localNode() + ",othernode",
                              "-verbose");
  }

  String trace() throws Exception
  {
    // Callers set SRVM_TRACE=true for the run before reading the trace; otherwise the file may be
    // missing.
    return new String(Files.readAllBytes(Path.of(home, "cv", "log",
                                                 "cvutrace.log")),
                      StandardCharsets.UTF_8);
  }

  private Path data(String name)
  {
    return Path.of(home, "cv", "cvdata", name);
  }

  /**
   * @return a pattern for a row of a check's table for the node
   */
  static Pattern row(String node, String... columns)
  {
    // A row is two leading spaces, the node, then each column after one or more spaces, with
    // trailing spaces allowed. Quoting makes the dots in host names literal. row("n1", "yes",
    // "failed") matches "  n1   yes   failed  ".
    StringBuilder re = new StringBuilder("(?m)^  " + Pattern.quote(node));
    for (String col : columns)
    {
      re.append(" +" + Pattern.quote(col));
    }
    return Pattern.compile(re + " *$");
  }

  static String[] nodes() throws Exception
  {
    // Local node first, then othernode, in the order given to -n; tests index nodes[0] and
    // nodes[1].
    return new String[] { CluvfyRunner.localNode(), "othernode" };
  }
}
