package oracle.ops.verification.framework.global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.command.RunExeCommand;
import oracle.ops.verification.framework.command.RunGenericCommand;
import oracle.ops.verification.framework.command.VerificationCommand;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Collects data from the nodes. Each method runs one command per node through
 * the exectask helper (RunGenericCommand, or RunExeCommand for the runExe*
 * methods), parses its output and puts one Result per node into the given
 * ResultSet, in the shape its callers read. Status 2 means the data could not
 * be obtained; the Result then carries exectask's output as error info and the
 * error text as execution error details.
 */
public class GlobalExecution implements VerificationConstants
{
  /** Kernel parameters that are fields of kernel.sem, in field order. */
  private static final String[] SEM_FIELDS = { "semmsl", "semmns", "semopm", "semmni" };

  /**
   * Gets the run level of the nodes: info[0] is the level digit and, when the
   * level comes from the systemd default target, info[1] is "<target> (<level>)".
   *
   * @param reqLevel required level, or -1 to only fetch it; a node at another
   *          level gets status 3
   */
  public void checkRunlevel(String[] nodes, int reqLevel, ResultSet rs)
  {
    // Both commands go through echo, so each always yields one line, empty when the command is
    // missing or fails. lines[0] is runlevel's output and lines[1] is the default target.
    String script = "echo \"$(runlevel 2>/dev/null)\"; echo \"$(systemctl get-default 2>/dev/null)\"";
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script);
      if (!cmd.getCommandResult().getStatus())
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      String[] lines = outputLines(cmd);
      // runlevel prints the previous and the current level, e.g. "N 5"; the last field, "5", is
      // the current one.
      String[] runlevel = lines[0].trim().split("\\s+");
      String target = (lines.length > 1) ? lines[1].trim() : "";
      String level = runlevel[runlevel.length - 1];
      String display = null;
      // Anything but a single digit, e.g. "unknown" or an empty line, falls back to the systemd
      // target. For example, "multi-user.target" gives level "3" and display "multi-user.target
      // (3)".
      if (!level.matches("[0-6]"))
      {
        level = targetRunlevel(target);
        display = target + " (" + level + ")";
      }
      Result result = new Result(node);
      if (level == null)
      {
        Trace.out("Run level could not be determined on node " + node + ": " + lines[0]);
        result.setStatus(2);
        result.addErrorInfo(rawOutput(cmd));
        result.setExecutionErrorDetails("run level could not be determined (runlevel: '"
                                        + lines[0].trim() + "', default target: '" + target + "')");
        rs.addResult(node, result);
        continue;
      }
      result.addResultInfo(level);
      if (display != null)
      {
        result.addResultInfo(display);
      }
      // reqLevel -1 accepts any level. With reqLevel 3, a node at "5" gets status 3.
      result.setStatus((reqLevel < 0 || Integer.toString(reqLevel).equals(level)) ? 1 : 3);
      rs.addResult(node, result);
    }
  }

  /**
   * Gets the time zone of the nodes: TZ of the environment, else
   * /etc/timezone, else the zone /etc/localtime links to. Status 1 with
   * info[0] = time zone, or status 3 with info[0] = "3" when TZ names no
   * zone file.
   */
  public void timeZoneConsistency(String[] nodes, ResultSet rs)
  {
    timeZoneConsistency(nodes, rs, new Hashtable<String, String>());
  }

  /**
   * As above; for a node with an entry in cfgPaths the time zone is the TZ
   * entry of that configuration file. Status 3 with info[0] = "1" when the
   * file does not exist, "2" when it has no TZ entry, "3" when the zone file
   * does not exist.
   */
  public void timeZoneConsistency(String[] nodes, ResultSet rs, Hashtable<String, String> cfgPaths)
  {
    // Quoted so a directory name with spaces or quotes stays one word in the script.
    String zoneDir = shellQuote(VerificationUtil.getTZFileLoc());
    for (String node : nodes)
    {
      String cfg = (cfgPaths == null) ? null : cfgPaths.get(node);
      StringBuilder script = new StringBuilder();
      if (cfg != null)
      {
        String qcfg = shellQuote(cfg);
        // The last TZ= line wins. Exit 1 means there is no such file; exit 2 means it has no TZ
        // entry.
        script.append("[ -f " + qcfg + " ] || exit 1; ")
              .append("tz=$(sed -n 's/^[[:space:]]*TZ=//p' " + qcfg + " | tail -n 1); ")
              .append("[ -n \"$tz\" ] || exit 2; chk=1; ");
      }
      else
      {
        // chk=1 only for a TZ taken from the environment; zones from /etc/timezone or the
        // /etc/localtime link are not checked against the zone directory. For example, the link
        // target "/usr/share/zoneinfo/UTC" gives "UTC".
        script.append("tz=$TZ; chk=1; ")
              .append("if [ -z \"$tz\" ]; then chk=0; tz=$(head -n 1 /etc/timezone 2>/dev/null); fi; ")
              .append("if [ -z \"$tz\" ] && [ -L /etc/localtime ]; then l=$(readlink -f /etc/localtime); tz=${l#*/zoneinfo/}; fi; ")
              .append("if [ -z \"$tz\" ]; then echo 'the time zone could not be determined' >&2; exit 4; fi; ");
      }
      // The directory's trailing slash and a leading ':' of TZ are dropped: zd
      // "/usr/share/zoneinfo/" with tz ":UTC" checks "/usr/share/zoneinfo/UTC".
      script.append("zd=" + zoneDir + "; ")
            .append("if [ $chk = 1 ] && [ ! -e \"${zd%/}/${tz#:}\" ]; then exit 3; fi; ")
            .append("echo \"$tz\"");

      RunGenericCommand cmd = runScript(node, script.toString());
      int code = cmd.getVfyCode();
      // Codes 0 to 3 are the script's own outcomes. Code 4 (no zone found) and any other code
      // become a failed Result with status 2.
      if (!cmd.getCommandResult().getStatus() || code < 0 || code > 3)
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      Result result = new Result(node);
      if (code == 0)
      {
        result.addResultInfo(cmd.getOutput().trim());
        result.setStatus(1);
      }
      else
      {
        Trace.out("Time zone check on node " + node + " returned " + code);
        // info[0] carries the exit code, "1" to "3", instead of a zone.
        result.addResultInfo(Integer.toString(code));
        result.setStatus(3);
      }
      rs.addResult(node, result);
    }
  }

  /**
   * Checks that at most one user has the uid. The last info element is the
   * comma-separated list of the users having it; status 3 when there are
   * several.
   */
  public void checkMultipleUID(String[] nodes, String uid, ResultSet rs)
  {
    for (String node : nodes)
    {
      // getent passwd lists users from every configured name service, not only from /etc/passwd.
      RunGenericCommand cmd = runScript(node, "getent passwd");
      if (!cmd.getCommandResult().getStatus() || cmd.getVfyCode() != 0)
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      List<String> users = new ArrayList<String>();
      for (String line : outputLines(cmd))
      {
        String[] fields = line.split(":");
        // fields[2] is the uid, compared as text, so uid "500" does not match "0500".
        if (fields.length > 2 && fields[2].equals(uid))
        {
          users.add(fields[0]);
        }
      }
      Trace.out("Users with uid " + uid + " on node " + node + ": " + users);
      Result result = new Result(node);
      // The list is "" when no user has the uid, which is still status 1.
      result.addResultInfo(String.join(",", users));
      result.setStatus((users.size() > 1) ? 3 : 1);
      rs.addResult(node, result);
    }
  }

  /**
   * Checks whether the user is a member of the group: status 1 if so, 3 if
   * not.
   *
   * @param membership 1 = as primary group, 2 = as supplementary group,
   *          3 = either
   */
  public void checkUsrInGrp(String[] nodes, String user, String group, int membership, ResultSet rs)
  {
    String quser = shellQuote(user);
    // The second id runs only if the first succeeds, so an unknown user fails the script and the
    // node gets status 2 rather than 3. The -- keeps a name starting with '-' from being read as
    // an option.
    String script = "id -gn -- " + quser + " && id -Gn -- " + quser;
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script);
      String[] lines = outputLines(cmd);
      if (!cmd.getCommandResult().getStatus() || cmd.getVfyCode() != 0 || lines.length < 2)
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      String primary = lines[0].trim();
      // membership is a bit mask: 1 is primary, 2 is supplementary, and 3 is both.
      boolean member = (membership & 1) != 0 && primary.equals(group);
      for (String grp : lines[1].trim().split("\\s+"))
      {
        // id -Gn also lists the primary group, so a group counts as supplementary only when it is
        // not the primary one.
        if ((membership & 2) != 0 && grp.equals(group) && !grp.equals(primary))
        {
          member = true;
        }
      }
      Trace.out("User " + user + (member ? " is" : " is not") + " a member of group " + group + " on node " + node);
      Result result = new Result(node);
      result.setStatus(member ? 1 : 3);
      rs.addResult(node, result);
    }
  }

  /**
   * Checks whether a process of the daemon runs: status 1 if so, 3 if not.
   *
   * @return true if the daemon runs on all the nodes
   */
  public boolean checkDaemonLiveliness(String[] nodes, String daemon, ResultSet rs)
  {
    // Regex metacharacters in the name are escaped, so pgrep -f matches it literally as the
    // command, with or without a leading path, followed by a space or the end of the line. For
    // example, "ntpd" matches "/usr/sbin/ntpd -g" but not "ntpdate".
    String pattern = "^([^ ]*/)?" + daemon.replaceAll("[\\\\.^$|?*+()\\[\\]{}]", "\\\\$0") + "( |$)";
    // pgrep -x compares the process name, which Linux truncates to 15 characters; the -f fallback
    // catches longer names. pgrep exits 0 on a match and 1 on none.
    String script = "pgrep -x -- " + shellQuote(daemon) + " >/dev/null 2>&1 && exit 0; "
                    + "pgrep -f -- " + shellQuote(pattern) + " >/dev/null";
    boolean allRunning = true;
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script);
      int code = cmd.getVfyCode();
      // Codes other than 0 and 1 are errors, and such a node also counts as not running in the
      // return value.
      if (!cmd.getCommandResult().getStatus() || (code != 0 && code != 1))
      {
        rs.addResult(node, failedResult(node, cmd));
        allRunning = false;
        continue;
      }
      Trace.out("Daemon " + daemon + ((code == 0) ? " runs" : " does not run") + " on node " + node);
      rs.addResult(node, new Result(node, (code == 0) ? 1 : 3));
      allRunning &= (code == 0);
    }
    return allRunning;
  }

  /**
   * Checks whether the daemon is configured to start: status 1 when it is
   * enabled (systemd unit, or an rc2-5.d start link), 4 when its systemd unit
   * is static, indirect or generated, 3 when it is not configured.
   */
  public void checkDaemonConfigured(String[] nodes, String daemon, ResultSet rs)
  {
    String qdaemon = shellQuote(daemon);
    // The first line is always the systemd state, empty when systemctl is absent; each further
    // line is an existing rc2-5.d start link. An unmatched glob stays literal, hence the -e test,
    // and exit 0 keeps a missing link from failing the node.
    String script = "if command -v systemctl >/dev/null 2>&1; then echo \"$(systemctl is-enabled -- "
                    + qdaemon + " 2>/dev/null)\"; else echo; fi; "
                    + "for f in /etc/rc[2345].d/S[0-9][0-9]" + qdaemon + "; do "
                    + "if [ -e \"$f\" ]; then echo \"$f\"; fi; done; exit 0";
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script);
      if (!cmd.getCommandResult().getStatus())
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      String[] lines = outputLines(cmd);
      String state = lines[0].trim();
      int status = 3;
      if (state.equals("enabled") || state.equals("enabled-runtime") || state.equals("alias"))
      {
        status = 1;
      }
      else if (state.equals("static") || state.equals("indirect") || state.equals("generated"))
      {
        status = 4;
      }
      else if (lines.length > 1 && lines[1].trim().length() > 0)
      {
        status = 1;
      }
      Trace.out("Daemon " + daemon + " on node " + node + ": systemd state '" + state + "', status " + status);
      rs.addResult(node, new Result(node, status));
    }
  }

  /**
   * Gets a kernel parameter: info[0] is its current value as "sysctl -n"
   * prints it (semmsl, semmns, semopm and semmni give the four
   * whitespace-separated fields of kernel.sem), info[1] its value in the sysctl
   * configuration files ("" if none).
   *
   * @param param parameter name (shmmax, file-max, ip_local_port_range ...)
   *          or full sysctl key
   */
  public void getKerParam(String[] nodes, String param, ResultSet rs)
  {
    // The name goes unquoted into the script and into the grep and sed patterns, so only these
    // characters pass. Otherwise every node gets status 2 without anything being run.
    if (!param.matches("[A-Za-z0-9_.-]+"))
    {
      for (String node : nodes)
      {
        Result result = new Result(node, 2);
        result.addErrorInfo("invalid kernel parameter name: " + param);
        result.setExecutionErrorDetails("invalid kernel parameter name: " + param);
        rs.addResult(node, result);
      }
      return;
    }
    // Short names are lowercased ("SHMMAX" becomes "shmmax"); dotted keys are used as given.
    String key = (param.indexOf('.') < 0) ? param.toLowerCase() : param;
    // semmsl, semmns, semopm and semmni read kernel.sem, so info[0] holds all four fields, e.g.
    // "250 32000 100 128".
    for (String semField : SEM_FIELDS)
    {
      if (semField.equals(key))
      {
        key = "kernel.sem";
      }
    }
    StringBuilder script = new StringBuilder();
    if (key.indexOf('.') < 0)
    {
      // A short name becomes the first full key ending in it, e.g. "ip_local_port_range" becomes
      // "net.ipv4.ip_local_port_range". With no match, "kernel." is prefixed.
      script.append("k=$(sysctl -N -a 2>/dev/null | grep -m 1 -x -E '([A-Za-z0-9_-]+\\.)+" + key + "'); ")
            .append("[ -n \"$k\" ] || k=kernel." + key + "; ");
    }
    else
    {
      script.append("k=" + key + "; ");
    }
    // A failing sysctl -n exits 1, which fails the node. Dots are escaped for sed, and across the
    // files, in the order listed, the last assignment wins.
    script.append("v=$(sysctl -n \"$k\") || exit 1; echo \"$v\"; ")
          .append("kre=$(echo \"$k\" | sed 's/\\./\\\\./g'); ")
          .append("cat /usr/lib/sysctl.d/*.conf /run/sysctl.d/*.conf /etc/sysctl.d/*.conf /etc/sysctl.conf 2>/dev/null")
          .append(" | sed -n \"s/^[[:space:]]*$kre[[:space:]]*=[[:space:]]*//p\" | tail -n 1; exit 0");
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script.toString());
      if (!cmd.getCommandResult().getStatus() || cmd.getVfyCode() != 0)
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      String[] lines = outputLines(cmd);
      Result result = new Result(node, 1);
      result.addResultInfo(lines[0].trim());
      result.addResultInfo((lines.length > 1) ? lines[1].trim() : "");
      Trace.out("Kernel parameter " + param + " on node " + node + ": " + lines[0].trim());
      rs.addResult(node, result);
    }
  }

  /**
   * Gets the physical memory (MemTotal) of the nodes: info[0] is a
   * StorageSize.
   *
   * @param reqSize required size in bytes, or 0; a node with less memory gets
   *          status 3
   */
  public void checkMemory(String[] nodes, long reqSize, ResultSet rs)
  {
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, "cat /proc/meminfo");
      String memKB = null;
      if (cmd.getCommandResult().getStatus() && cmd.getVfyCode() == 0)
      {
        for (String line : outputLines(cmd))
        {
          // Only lines shaped "MemTotal: <digits> kB" count. Without one the node fails, even when
          // cat succeeded.
          if (line.matches("MemTotal:\\s+[0-9]+\\s+kB"))
          {
            memKB = line.split("\\s+")[1];
          }
        }
      }
      if (memKB == null)
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      StorageSize mem = new StorageSize(Double.parseDouble(memKB), StorageUnit.KBYTE);
      Trace.out("Physical memory on node " + node + ": " + mem);
      Result result = new Result(node);
      result.addResultInfo(mem);
      // A reqSize of 0 never gives status 3.
      result.setStatus((mem.sizeIn(StorageUnit.BYTE) < reqSize) ? 3 : 1);
      rs.addResult(node, result);
    }
  }

  /**
   * Gets the installed versions of a package (rpm, else dpkg). Status 3 when
   * it is not installed; otherwise status 1 with info[0] a List of HashMaps
   * with the keys NAME, ARCH and VERSION, one per installed instance. (The
   * other form callers accept, a "NAME-VERSION" string, carries no
   * architecture; both package managers here report one.)
   */
  public void getPackage(String[] nodes, String pkg, ResultSet rs)
  {
    String qpkg = shellQuote(pkg);
    // rpm is used when it knows the package; otherwise dpkg-query is used, and it is also asked
    // for "<pkg>:*" to catch multiarch names such as "libc6:amd64". rpm lines get a fixed "ii" so
    // both formats pass the same filter. Exit 2 happens only when neither tool exists; a package
    // unknown to the tools ends with exit 0 and no lines, which gives status 3.
    String script = "if command -v rpm >/dev/null 2>&1 && rpm -q " + qpkg + " >/dev/null 2>&1; then "
                    + "rpm -q --qf '%{NAME}|%{VERSION}-%{RELEASE}|%{ARCH}|ii\\n' " + qpkg + "; "
                    + "elif command -v dpkg-query >/dev/null 2>&1; then "
                    + "dpkg-query -W -f='${Package}|${Version}|${Architecture}|${db:Status-Abbrev}\\n' "
                    + qpkg + " " + shellQuote(pkg + ":*") + " 2>/dev/null; "
                    + "elif ! command -v rpm >/dev/null 2>&1; then echo 'neither rpm nor dpkg-query is available' >&2; exit 2; fi; exit 0";
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script);
      if (!cmd.getCommandResult().getStatus() || cmd.getVfyCode() != 0)
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      // Duplicate lines, which the two dpkg patterns can both produce for one package, are kept
      // once, in output order.
      Set<String> installed = new LinkedHashSet<String>();
      for (String line : outputLines(cmd))
      {
        String[] fields = line.split("\\|");
        // ii means installed and hi means held and installed; other dpkg states, such as rc
        // (removed, config files left), do not count.
        if (fields.length == 4 && (fields[3].startsWith("ii") || fields[3].startsWith("hi")))
        {
          installed.add(fields[0] + "|" + fields[1] + "|" + fields[2]);
        }
      }
      Trace.out("Package " + pkg + " on node " + node + ": " + installed);
      Result result = new Result(node);
      if (installed.isEmpty())
      {
        result.setStatus(3);
      }
      else
      {
        List<HashMap<String, String>> packages = new ArrayList<HashMap<String, String>>();
        for (String inst : installed)
        {
          String[] fields = inst.split("\\|");
          HashMap<String, String> pkgInfo = new HashMap<String, String>();
          pkgInfo.put("NAME", fields[0]);
          pkgInfo.put("VERSION", fields[1]);
          pkgInfo.put("ARCH", fields[2]);
          packages.add(pkgInfo);
        }
        result.addResultInfo((Object)packages);
        result.setStatus(1);
      }
      rs.addResult(node, result);
    }
  }

  /**
   * Checks that an operating system patch is applied (AIX fixes, Solaris
   * patches): status 1 with info[0] = the patch, or 3. Other platforms have no
   * such patches: status 6 (not applicable).
   */
  public void checkOSPatch(String[] nodes, String patch, ResultSet rs)
  {
    String script = null;
    if (VerificationUtil.isPlatformAix())
    {
      // Only grep's exit status matters: 0 when instfix reports all filesets found, 1 otherwise.
      script = "/usr/sbin/instfix -ik " + shellQuote(patch) + " 2>/dev/null | grep -q 'All filesets for .* were found'";
    }
    else if (VerificationUtil.isPlatformSolaris())
    {
      // The shell joins the quoted patch to the pattern, which then matches as a prefix, so
      // "123456" also matches "Patch: 123456-02".
      script = "/usr/bin/showrev -p 2>/dev/null | grep -q \"^Patch: \"" + shellQuote(patch);
    }
    for (String node : nodes)
    {
      if (script == null)
      {
        Result result = new Result(node, 6);
        result.addTraceInfo("Operating system patch checks apply to AIX and Solaris only");
        rs.addResult(node, result);
        continue;
      }
      RunGenericCommand cmd = runScript(node, script);
      int code = cmd.getVfyCode();
      if (!cmd.getCommandResult().getStatus() || (code != 0 && code != 1))
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      Result result = new Result(node);
      if (code == 0)
      {
        result.addResultInfo(patch);
        result.setStatus(1);
      }
      else
      {
        result.setStatus(3);
      }
      rs.addResult(node, result);
    }
  }

  public boolean getFileInfo(String[] nodes, List<String> paths, ResultSet rs)
  {
    return getFileInfo(nodes, paths, false, rs);
  }

  /**
   * Gets owner, group and permissions (octal) of the paths on the nodes. A
   * node whose command ran gets status 1 and info[0] = Hashtable path ->
   * FileInfo; a path that cannot be read has FileInfo status "1" and the error
   * text.
   *
   * @param listDirContents also give the entries of each path that is a
   *          directory
   * @return false if the command failed on every node
   */
  public boolean getFileInfo(String[] nodes, List<String> paths, boolean listDirContents, ResultSet rs)
  {
    StringBuilder script = new StringBuilder();
    // st prints one line per path, either "OK|owner|group|mode|path" or "ERR|message|path", and -L
    // reports on the link target. Newlines and '|' in an error are turned into spaces so each
    // record stays one line with fixed fields. The path comes last so a '|' inside it survives the
    // split.
    script.append("st() { if o=$(stat -L -c '%U|%G|%a' -- \"$1\" 2>&1); then printf 'OK|%s|%s\\n' \"$o\" \"$1\"; ")
          .append("else printf 'ERR|%s|%s\\n' \"$(printf '%s' \"$o\" | tr '\\n|' '  ')\" \"$1\"; fi; }; ")
          .append("for p in");
    for (String path : paths)
    {
      script.append(" " + shellQuote(path));
    }
    script.append("; do st \"$p\"; ");
    if (listDirContents)
    {
      // The three globs catch plain names, dot names and names starting with "..", while skipping
      // . and ... An unmatched glob stays literal, so only existing entries and dangling links
      // reach st.
      script.append("if [ -d \"$p\" ]; then d=${p%/}; for c in \"$d\"/* \"$d\"/.[!.]* \"$d\"/..?*; do ")
            .append("if [ -e \"$c\" ] || [ -L \"$c\" ]; then st \"$c\"; fi; done; fi; ");
    }
    // exit 0 means unreadable paths are reported per path, not as a node failure.
    script.append("done; exit 0");

    // An empty node list counts as success.
    boolean anyRan = (nodes.length == 0);
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script.toString());
      if (!cmd.getCommandResult().getStatus())
      {
        rs.addResult(node, failedResult(node, cmd));
        continue;
      }
      anyRan = true;
      Hashtable<String, FileInfo> files = new Hashtable<String, FileInfo>();
      for (String line : outputLines(cmd))
      {
        FileInfo fileInfo = new FileInfo();
        if (line.startsWith("OK|"))
        {
          // The limit of 5 here (3 below) keeps a '|' inside the path. Example:
          // "OK|root|root|755|/tmp".
          String[] fields = line.split("\\|", 5);
          fileInfo.setFileName(fields[4]);
          fileInfo.setFileOwner(fields[1]);
          fileInfo.setFileGroup(fields[2]);
          fileInfo.setFilePermissions(fields[3]);
          fileInfo.setStatus("0");
        }
        else if (line.startsWith("ERR|"))
        {
          String[] fields = line.split("\\|", 3);
          fileInfo.setFileName(fields[2]);
          fileInfo.setStatus("1");
          fileInfo.setErrorString(fields[1].trim());
        }
        else
        {
          // Lines of neither shape, such as the empty one after the last newline, are skipped.
          continue;
        }
        // Keyed by the path as printed; a directory entry is "<dir>/<name>" with the directory's
        // trailing slash removed.
        files.put(fileInfo.getFileName(), fileInfo);
      }
      Result result = new Result(node, 1);
      result.addResultInfo(files);
      rs.addResult(node, result);
    }
    return anyRan;
  }

  public Hashtable<String, String> runExeWithOutput(String[] nodes, String cmd, ResultSet rs)
  {
    return runExeWithOutput(nodes, cmd, null, rs, false);
  }

  /**
   * Runs the command line on the nodes (exectask -runexe, or -runexenoerr when
   * discardErr is true). Each node's Result is filled by
   * ExecutionAnalyzer.pickRunExeOutput: status 1 when the command could be
   * run, the error text in the execution error details when its exit status
   * is not 0.
   *
   * @return node -> tagged exectask output
   */
  public Hashtable<String, String> runExeWithOutput(String[] nodes, String cmd, String[] env, ResultSet rs,
                                                    boolean discardErr)
  {
    Hashtable<String, String> outputs = new Hashtable<String, String>();
    for (String node : nodes)
    {
      RunExeCommand exeCmd = new RunExeCommand(node, cmd, env, discardErr);
      exeCmd.execute();
      // The raw output is kept even when the command failed.
      outputs.put(node, rawOutput(exeCmd));
      rs.addResult(node, exeCmd.getResult());
    }
    return outputs;
  }

  /**
   * Runs the command line on the nodes (exectask -runexe): status 1 with
   * info[0] = the output lines (String[]) and info[1] = the tagged output.
   */
  public void runExe(String[] nodes, String cmd, ResultSet rs)
  {
    for (String node : nodes)
    {
      RunExeCommand exeCmd = new RunExeCommand(node, cmd);
      exeCmd.execute();
      rs.addResult(node, exeCmd.getResult());
    }
  }

  /**
   * Runs the command on the nodes (exectask -rungencmd): status 1 with
   * info[0] = the tagged output (its result is the command's exit status)
   * and info[1] = the output lines (String[]).
   */
  public void runGenericCmd(String[] nodes, String cmd, ResultSet rs)
  {
    for (String node : nodes)
    {
      RunGenericCommand genCmd = new RunGenericCommand(node, cmd);
      genCmd.execute();
      rs.addResult(node, genCmd.getResult());
    }
  }

  /**
   * Gets the free space of a location on Windows nodes. On other platforms
   * the free space comes through runGenericCmd: status 6 (not applicable).
   */
  public void getSpaceCmd(String[] nodes, String location, ResultSet rs)
  {
    for (String node : nodes)
    {
      Result result = new Result(node, 6);
      result.addTraceInfo("The Windows free space command does not apply to this platform; location " + location);
      rs.addResult(node, result);
    }
  }

  /**
   * Gets the size of the path (du -sk) on the nodes: status 1 with the size
   * in kilobytes as actual value and info[0]. The error of a node where it
   * could not be obtained is also added to the ResultSet's errors.
   */
  public void getDirSize(String[] nodes, String path, ResultSet rs)
  {
    String script = "du -sk -- " + shellQuote(path);
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script);
      String sizeKB = null;
      if (cmd.getCommandResult().getStatus())
      {
        // du prints "<KB><tab><path>". outputLines always has a first element, so [0] exists even
        // with no output.
        String[] fields = outputLines(cmd)[0].trim().split("\\s+");
        if (fields[0].matches("[0-9]+"))
        {
          sizeKB = fields[0];
        }
      }
      if (sizeKB == null)
      {
        Result result = failedResult(node, cmd);
        rs.addResult(node, result);
        // The error also goes into the set's global errors, once per failed node.
        rs.addErrorDescription(new ErrorDescription(result.getExecutionErrorDetails()));
        continue;
      }
      Trace.out("Size of " + path + " on node " + node + ": " + sizeKB + " KB");
      Result result = new Result(node, 1);
      result.setHasResultValues(true);
      result.setActualValue(sizeKB);
      result.addResultInfo(sizeKB);
      rs.addResult(node, result);
    }
  }

  /**
   * Gets the longest leading part of the path that exists (and, with
   * writable, is a writable directory) on the nodes: status 1 with info[0] =
   * that path, or 3 when there is none.
   *
   * @return false if the command failed on some node
   */
  public boolean getLongestValidPath(String[] nodes, String path, boolean writable, ResultSet rs)
  {
    // Climbs with dirname until the path exists, and, with writable, until it is also a writable
    // directory. dirname returns its input at "/" or ".", which ends the walk with exit 1 and
    // status 3. For example, for "/u01/app/db" where only "/u01" exists, the result is "/u01".
    String script = "p=" + shellQuote(path) + "; "
                    + "while [ ! -e \"$p\" ] || { [ " + (writable ? "1" : "0") + " = 1 ] && { [ ! -w \"$p\" ] || [ ! -d \"$p\" ]; }; }; do "
                    + "n=$(dirname -- \"$p\"); if [ \"$n\" = \"$p\" ]; then exit 1; fi; p=$n; done; "
                    + "printf '%s\\n' \"$p\"";
    boolean allRan = true;
    for (String node : nodes)
    {
      RunGenericCommand cmd = runScript(node, script);
      int code = cmd.getVfyCode();
      if (!cmd.getCommandResult().getStatus() || (code != 0 && code != 1))
      {
        rs.addResult(node, failedResult(node, cmd));
        allRan = false;
        continue;
      }
      Result result = new Result(node);
      if (code == 0)
      {
        result.addResultInfo(outputLines(cmd)[0]);
        result.setStatus(1);
      }
      else
      {
        result.setStatus(3);
      }
      rs.addResult(node, result);
    }
    return allRan;
  }

  private RunGenericCommand runScript(String node, String script)
  {
    RunGenericCommand cmd = new RunGenericCommand(node, script);
    cmd.execute();
    return cmd;
  }

  private static String rawOutput(VerificationCommand cmd)
  {
    return VerificationUtil.strArr2String(cmd.getCommandResult().getResultString(), LSEP);
  }

  /**
   * @return the lines of the command's output value (at least one)
   */
  private static String[] outputLines(VerificationCommand cmd)
  {
    String value = cmd.getOutput();
    // split with -1 keeps trailing empty strings, so "a\n" gives ["a", ""]. A null output gives
    // [""], so lines[0] always exists.
    return (value == null) ? new String[] { "" } : value.split("\r?\n", -1);
  }

  private static Result failedResult(String node, VerificationCommand cmd)
  {
    String raw = rawOutput(cmd);
    // The error text comes from exectask's output first, then from the command's error string,
    // then from a generic message.
    String error = VerificationUtil.fetchError(raw);
    if (!VerificationUtil.isStringGood(error))
    {
      error = VerificationUtil.isStringGood(cmd.getCommandResult().getErrorString())
              ? cmd.getCommandResult().getErrorString() : "no usable output from node " + node;
    }
    Trace.out("Command failed on node " + node + ": " + error);
    Result result = new Result(node, 2);
    result.addErrorInfo(raw);
    result.setExecutionErrorDetails(error);
    return result;
  }

  private static String targetRunlevel(String target)
  {
    if (target.equals("poweroff.target"))
    {
      return "0";
    }
    if (target.equals("rescue.target"))
    {
      return "1";
    }
    if (target.equals("multi-user.target"))
    {
      return "3";
    }
    if (target.equals("graphical.target"))
    {
      return "5";
    }
    if (target.equals("reboot.target"))
    {
      return "6";
    }
    // "runlevel3.target" gives "3", the digit right after "runlevel".
    if (target.matches("runlevel[0-6]\\.target"))
    {
      return target.substring(8, 9);
    }
    // Unknown targets, and "" when systemctl gave nothing, yield null, and the caller then sets
    // status 2.
    return null;
  }

  public static String shellQuote(String s)
  {
    // Wraps s in single quotes and turns each embedded quote into '\'' so the shell reads it
    // literally: it's becomes 'it'\''s'. s must not be null.
    return "'" + s.replace("'", "'\\''") + "'";
  }
}
