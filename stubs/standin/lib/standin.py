# Plain stand-in for the tools of Oracle Clusterware and Oracle Database homes (no real Clusterware
# here): the code shared by every stand-in tool. It reads the editable description ../cluster.conf,
# keeps the derived files of the homes in step with it and prints what each sub-command reports.
import hashlib
import os
import re
import socket
import subprocess
import sys

LIST_KEYS = ("RESOURCE", "DATABASE", "DISKGROUP", "ASM_DISK", "ASM_PARAMETER", "PATCH", "INTERFACE", "NETWORK")


class Standin:
    def __init__(self, tool_path):
        # <root>/<home>/bin/<tool> (or <root>/<home>/OPatch/opatch)
        self.home = os.path.dirname(os.path.dirname(os.path.abspath(tool_path)))
        self.root = os.path.dirname(self.home)
        self.grid = os.path.join(self.root, "grid")
        self.host = socket.gethostname().split(".")[0]
        self.values, self.lists = {}, {}
        words = self.words()
        with open(os.path.join(self.root, "cluster.conf")) as conf:
            for line in conf:
                line = line.strip()
                if not line or line.startswith("#") or "=" not in line:
                    continue
                key, value = line.split("=", 1)
                key, value = subst(key.strip(), words), subst(value.strip(), words)
                if key in LIST_KEYS:
                    self.lists.setdefault(key, []).append(value)
                else:
                    self.values[key] = value
        self.nodes = [n.strip() for n in self.get("NODES").split(",") if n.strip()]
        self.sync()

    def words(self):
        st = os.stat(self.grid)
        words = {"%HOST%": self.host, "%ROOT%": self.root, "%OWNER%": user_name(st.st_uid),
                 "%GROUP%": group_name(st.st_gid)}
        words.update(public_network())
        return words

    def get(self, key, node=None):
        if node is not None:
            for k in self.values:
                if k.lower() == (key + "@" + node).lower():
                    return self.values[k]
        return self.values.get(key, "")

    def entries(self, key):
        return [v.split() for v in self.lists.get(key, [])]

    def is_node(self, node):
        return node.lower() in [n.lower() for n in self.nodes]

    def olr_file(self, node):
        return os.path.join(self.grid, "cdata", node + ".olr")

    def sync(self):
        """Writes the files derived from the description when they differ from it."""
        write(os.path.join(self.root, "etc", "oracle", "olr.loc"), 0o644,
              "olrconfig_loc=%s\ncrs_home=%s\n" % (self.olr_file(self.host), self.grid))
        for node in self.nodes:
            write(self.olr_file(node), 0o600, "Stand-in Oracle Local Registry of node %s\n" % node)
            tz = self.get("TIME_ZONE", node)
            write(os.path.join(self.grid, "crs", "install", "s_crsconfig_%s_env.txt" % node), 0o644,
                  "### Environment of the Clusterware daemons of node %s\n" % node
                  + ("TZ=%s\n" % tz if tz else "") + "NLS_LANG=AMERICAN_AMERICA.AL32UTF8\n")
        write(os.path.join(self.grid, "crs", "install", "crsconfig_params"), 0o644,
              "".join("%s=%s\n" % kv for kv in (
                  ("ORACLE_HOME", self.grid), ("ORACLE_BASE", self.get("ORACLE_BASE")),
                  ("ORACLE_OWNER", self.get("ORACLE_OWNER")), ("ORA_DBA_GROUP", self.get("ORA_DBA_GROUP")),
                  ("ORA_ASM_GROUP", self.get("ORA_ASM_GROUP")), ("CLUSTER_NAME", self.get("CLUSTER_NAME")),
                  ("NODE_NAME_LIST", ",".join(self.nodes)), ("OCR_LOCATIONS", self.get("OCR_LOCATIONS")))))
        base = self.get("ORACLE_BASE")
        if base and not os.path.isdir(base):
            os.makedirs(base)

    # ---------------------------------------------------------------- resources
    def resources(self):
        """(name, type, [(state, node or None)], {attribute: value}) of each resource."""
        res = []
        for e in self.entries("RESOURCE"):
            if len(e) < 3:
                continue
            states = []
            for s in e[2].split(","):
                state, _, node = s.partition("@")
                states.append((state.upper(), node or None))
            if len(states) == 1 and states[0][1] is None:
                states = [(states[0][0], n) for n in self.nodes]
            res.append((e[0], e[1], states, dict(a.split("=", 1) for a in e[3:] if "=" in a)))
        return res

    def resource(self, name):
        for r in self.resources():
            if r[0].lower() == name.lower():
                return r
        return None

    def online_nodes(self, name):
        r = self.resource(name)
        return [] if r is None else [n for s, n in r[2] if s == "ONLINE"]

    def crs_online(self, node):
        return self.get("HAS_ONLINE", node) != "no" and self.get("CRS_ONLINE", node) != "no"


def subst(text, words):
    for word, value in words.items():
        text = text.replace(word, value)
    return text


def user_name(uid):
    import pwd
    try:
        return pwd.getpwuid(uid).pw_name
    except KeyError:
        return str(uid)


def group_name(gid):
    import grp
    try:
        return grp.getgrgid(gid).gr_name
    except KeyError:
        return str(gid)


def public_network():
    """The interface of the default route and its IPv4 address, subnet and netmask."""
    words = {"%PUBLIC_IF%": "lo", "%PUBLIC_IP%": "127.0.0.1", "%PUBLIC_SUBNET%": "127.0.0.0",
             "%PUBLIC_NETMASK%": "255.0.0.0"}
    try:
        route = subprocess.run(["ip", "-4", "route", "show", "default"], capture_output=True, text=True).stdout
        m = re.search(r"\bdev (\S+)", route)
        if m:
            addr = subprocess.run(["ip", "-o", "-4", "addr", "show", "dev", m.group(1)],
                                  capture_output=True, text=True).stdout
            a = re.search(r"inet (\d+)\.(\d+)\.(\d+)\.(\d+)/(\d+)", addr)
            if a:
                ip = [int(x) for x in a.groups()[:4]]
                bits = int(a.group(5))
                mask = [(0xffffffff << (32 - bits) >> (24 - 8 * i)) & 0xff for i in range(4)]
                words = {"%PUBLIC_IF%": m.group(1), "%PUBLIC_IP%": ".".join(map(str, ip)),
                         "%PUBLIC_SUBNET%": ".".join(str(ip[i] & mask[i]) for i in range(4)),
                         "%PUBLIC_NETMASK%": ".".join(map(str, mask))}
    except OSError:
        pass
    return words


def write(path, mode, content):
    try:
        with open(path) as f:
            if f.read() == content:
                return
    except OSError:
        pass
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(content)
    os.chmod(path, mode)


def fail(*lines):
    print("\n".join(lines))
    sys.exit(1)


# ------------------------------------------------------------------------ crsctl
def crsctl(s, args):
    a = [x.lower() for x in args]
    if a[:3] == ["query", "crs", "activeversion"]:
        line = "Oracle Clusterware active version on the cluster is [%s]" % s.get("ACTIVE_VERSION")
        if "-f" in a:
            line += (". The cluster upgrade state is [%s]. The cluster active patch level is [%s]."
                     % (s.get("UPGRADE_STATE"), s.get("ACTIVE_PATCH_LEVEL")))
        print(line)
    elif a[:3] == ["query", "crs", "softwareversion"]:
        node = member(s, args[3] if len(args) > 3 else s.host)
        print("Oracle Clusterware version on node [%s] is [%s]" % (node, s.get("SOFTWARE_VERSION", node)))
    elif a[:3] == ["query", "crs", "releaseversion"]:
        print("Oracle Clusterware release version is [%s]" % s.get("RELEASE_VERSION", s.host))
    elif a[:3] == ["query", "has", "releaseversion"]:
        print("Oracle High Availability Services release version on the local node is [%s]"
              % s.get("RELEASE_VERSION", s.host))
    elif a[:3] == ["query", "crs", "softwarepatch"]:
        node = member(s, args[3] if len(args) > 3 else s.host)
        print("Oracle Clusterware patch level on node %s is [%s]." % (node, s.get("SOFTWARE_PATCH_LEVEL", node)))
    elif a[:3] == ["query", "has", "softwarepatch"]:
        print("Oracle Clusterware patch level on node %s is [%s]." % (s.host, s.get("OLR_PATCH_LEVEL", s.host)))
    elif a[:3] == ["query", "crs", "releasepatch"]:
        print("Oracle Clusterware release patch level is [%s] and the complete list of patches [%s] have "
              "been applied on the local node. The release patch string is [%s]."
              % (s.get("RELEASE_PATCH_LEVEL", s.host), " ".join(p[0] for p in s.entries("PATCH") if p) + " ",
                 s.get("RELEASE_PATCH_STRING", s.host)))
    elif a[:3] == ["query", "css", "votedisk"]:
        need_crs(s)
        disks = s.get("VOTING_DISKS").split(",")
        print("##  STATE    File Universal Id                File Name Disk group\n"
              "--  -----    -----------------                --------- ---------")
        for i, d in enumerate(x.split() for x in disks if x.strip()):
            print("%2d. ONLINE   %s (%s) [%s]" % (i + 1, hashlib.md5(d[0].encode()).hexdigest(), d[0],
                                                 d[1] if len(d) > 1 else ""))
        print("Located %d voting disk(s)." % len([d for d in disks if d.strip()]))
    elif a[:4] == ["get", "cluster", "mode", "status"]:
        need_crs(s)
        print('Cluster is running in "%s" mode' % s.get("CLUSTER_MODE"))
    elif a[:2] == ["check", "has"]:
        if s.get("HAS_ONLINE", s.host) == "no":
            fail("CRS-4639: Could not contact Oracle High Availability Services")
        print("CRS-4638: Oracle High Availability Services is online")
    elif a[:2] == ["check", "crs"]:
        if s.get("HAS_ONLINE", s.host) == "no":
            fail("CRS-4639: Could not contact Oracle High Availability Services")
        print("CRS-4638: Oracle High Availability Services is online")
        print("\n".join(stack_lines(s, s.host)))
    elif a[:2] == ["check", "cluster"]:
        nodes = s.nodes if "-all" in a or "-n" not in a else [member(s, n) for n in args[a.index("-n") + 1:]]
        for node in nodes:
            print("*" * 62 + "\n%s:\n%s" % (node, "\n".join(stack_lines(s, node))))
        print("*" * 62)
    elif a[:2] in (["stat", "res"], ["status", "resource"]):
        stat_res(s, args[2:])
    else:
        fail("CRS-4000: Command %s failed, or completed with errors."
             % (args[0].capitalize() if args else "None"), "(stand-in crsctl: unknown command)")


def member(s, node):
    if not s.is_node(node):
        fail("CRS-4000: Command Query failed, or completed with errors.",
             "Node %s is not a node of the stand-in cluster." % node)
    return node


def need_crs(s):
    if not s.crs_online(s.host):
        fail("CRS-4535: Cannot communicate with Cluster Ready Services",
             "CRS-4000: Command Status failed, or completed with errors.")


def stack_lines(s, node):
    if s.crs_online(node):
        return ["CRS-4537: Cluster Ready Services is online",
                "CRS-4529: Cluster Synchronization Services is online",
                "CRS-4533: Event Manager is online"]
    return ["CRS-4535: Cannot communicate with Cluster Ready Services",
            "CRS-4530: Communications failure contacting Cluster Synchronization Services daemon",
            "CRS-4534: Cannot communicate with Event Manager"]


def stat_res(s, args):
    need_crs(s)
    names, filt, attrs = [], None, "-p" in args
    i = 0
    while i < len(args):
        if args[i] == "-w" and i + 1 < len(args):
            filt = [x.strip() for x in args[i + 1].split("=", 1)]
            i += 1
        elif not args[i].startswith("-"):
            names.append(args[i])
        i += 1
    for name in names:
        if s.resource(name) is None:
            fail("CRS-2613: Could not find resource '%s'." % name,
                 "CRS-4000: Command Status failed, or completed with errors.")
    out = []
    for name, rtype, states, extra in s.resources():
        if names and name.lower() not in [n.lower() for n in names]:
            continue
        if filt and len(filt) == 2 and {"NAME": name, "TYPE": rtype}.get(filt[0].upper()) != filt[1]:
            continue
        out.append("NAME=%s\nTYPE=%s" % (name, rtype))
        if attrs:
            out[-1] += "".join("\n%s=%s" % kv for kv in extra.items())
        else:
            out[-1] += ("\nTARGET=%s\nSTATE=%s" % (", ".join("ONLINE" for _ in states),
                        ", ".join("%s on %s" % st if st[1] else st[0] for st in states)))
    print("\n\n".join(out) + ("\n" if out else ""))


# ----------------------------------------------------------------- other tools
def olsnodes(s, args):
    if "-l" in args:
        print(s.host)
    else:
        print("\n".join(s.nodes))


def ocrcheck(s, args):
    if "-config" not in args:
        fail("PROT-1: Failed to initialize ocrcheck (stand-in ocrcheck answers -config [-local] only)")
    if "-local" in args:
        print("Oracle Local Registry configuration is :\n\t Device/File Name         : %s" % s.olr_file(s.host))
    else:
        need_crs(s)
        print("Oracle Cluster Registry configuration is :")
        for loc in s.get("OCR_LOCATIONS").split(","):
            print("\t Device/File Name         : %11s" % loc.strip())


def orabase(s, args):
    print(s.get("ORACLE_BASE"))


def oifcfg(s, args):
    if args[:1] != ["getif"]:
        fail("PRIF-9: incorrect usage (stand-in oifcfg answers getif only)")
    for e in s.entries("INTERFACE"):
        print("  ".join(e))


def opatch(s, args):
    if args[:1] != ["lspatches"]:
        fail("OPatch failed with error code 1 (stand-in opatch answers lspatches only)")
    for p in s.entries("PATCH"):
        print("%s;%s" % (p[0], " ".join(p[1:])))
    print("\nOPatch succeeded.")


def srvctl(s, args):
    a = [x.lower() for x in args]
    if a[:1] == ["-version"]:
        dbs = [d for d in s.entries("DATABASE") if same_path(d[1], s.home)]
        print("srvctl version: %s" % (dbs[0][2] if dbs and not same_path(s.home, s.grid) else s.get("SOFTWARE_VERSION")))
    elif a[:2] == ["config", "network"]:
        for e in s.entries("NETWORK"):
            print("Network %s exists\nSubnet IPv4: %s, %s\nSubnet IPv6: \nPing Targets: \nNetwork is enabled"
                  % (e[0], e[1], e[2] if len(e) > 2 else "static"))
    elif a[:2] in (["config", "mgmtdb"], ["status", "mgmtdb"]):
        if s.resource("ora.mgmtdb") is None:
            fail("PRCD-1120 : The resource for database _mgmtdb could not be found.",
                 "PRCR-1001 : Resource ora.mgmtdb does not exist")
        if a[0] == "config":
            print("Database unique name: _mgmtdb\nOracle home: %s\nType: Management" % s.grid)
        else:
            nodes = s.online_nodes("ora.mgmtdb")
            print("Database is enabled\n" + ("Instance -MGMTDB is running on node %s" % nodes[0] if nodes
                                             else "Database is not running."))
    elif a[:2] in (["config", "asm"], ["status", "asm"]):
        if s.resource("ora.asm") is None:
            fail("PRCR-1001 : Resource ora.asm does not exist")
        if a[0] == "config":
            print("ASM home: %s\nPassword file: +DATA/orapwASM\nASM listener: LISTENER\n"
                  "ASM instance count: %s\nCluster ASM listener: ASMNET1LSNR_ASM" % (s.grid, s.get("ASM_INSTANCE_COUNT")))
        else:
            nodes = s.online_nodes("ora.asm")
            print("ASM is running on %s" % ",".join(nodes) if nodes else "ASM is not running.")
    elif a[:2] == ["config", "database"]:
        if len(args) < 4:
            print("\n".join(d[0] for d in s.entries("DATABASE")))
            return
        d = database(s, args[3])
        print("Database unique name: %s\nDatabase name: %s\nOracle home: %s\nOracle user: %s\n"
              "Type: RAC\nConfigured nodes: %s\nDatabase is administrator managed"
              % (d[0], d[0], d[1], s.get("ORACLE_OWNER"), ",".join(s.nodes)))
    elif a[:2] == ["getenv", "database"] and len(args) >= 4:
        d = database(s, args[3])
        names = args[5].split(",") if len(args) > 5 else None
        print("%s:" % d[0])
        for v in d[3:]:
            if "=" in v and (names is None or v.split("=", 1)[0] in names):
                print(v)
    else:
        fail("PRKO-2002 : Invalid command line option: %s" % " ".join(args))


def database(s, name):
    for d in s.entries("DATABASE"):
        if d[0].lower() == name.lower():
            return d
    fail("PRCD-1120 : The resource for database %s could not be found." % name,
         "PRCR-1001 : Resource ora.%s.db does not exist" % name.lower())


def same_path(a, b):
    return os.path.realpath(a) == os.path.realpath(b)


def need_asm(s):
    if s.host not in s.online_nodes("ora.asm"):
        fail("ASMCMD-8102: no connection to Oracle ASM; command requires Oracle ASM to run")


def asmcmd(s, args):
    if args[:1] == ["afd_lsdsk"]:
        print("Label                     Filtering   Path")
        for d in s.entries("ASM_DISK"):
            if len(d) > 2:
                print("%-25s %9s   %s" % (d[2], "ENABLED", d[0]))
        return
    need_asm(s)
    if args[:1] == ["showclusterstate"]:
        print(s.get("ASM_CLUSTER_STATE"))
    elif args[:1] == ["spget"]:
        print(s.get("ASM_SPFILE"))
    elif args[:3] == ["find", "--type", "ASMPARAMETERBACKUP"]:
        for b in s.get("ASM_SPFILE_BACKUPS").split(","):
            if b.strip():
                print(b.strip())
    elif args[:1] == ["lsdg"]:
        if "--suppressheader" not in args:
            print("State    Type    Rebal  Sector  Logical_Sector  Block       AU  Total_MB  Free_MB  "
                  "Req_mir_free_MB  Usable_file_MB  Offline_disks  Voting_files  Name")
        for d in s.entries("DISKGROUP"):
            print("MOUNTED  %-6s  N         512             512   4096  4194304  %8s  %7s  %15s  %14s  "
                  "%13s  %12s  %s/" % (d[1], d[2], d[3], 0, d[3], 0, "Y", d[0]))
    else:
        fail("ASMCMD-8022: unknown command '%s'" % " ".join(args))


def kfod(s, args):
    opts = dict(x.split("=", 1) for x in args if "=" in x)
    if opts.get("op") == "credverify":
        cred = opts.get("credfile")
        if cred and not os.path.isfile(cred):
            fail("KFOD-00321: failed to read the credential file %s" % cred)
        if s.get("ASM_CREDENTIALS_VALID") != "yes":
            fail("KFOD-00320: invalid ASM credentials")
        print("KFOD-00311: ASM credentials are valid")
    elif opts.get("op") == "disks":
        for i, d in enumerate(s.entries("ASM_DISK")):
            print("%4d: %10s MB %-40s %s %s" % (i + 1, d[1], d[0], s.get("ORACLE_OWNER"), s.get("ORA_ASM_GROUP")))
    else:
        fail("KFOD-00101: LRM error [107] while parsing command line arguments")


def afddriverstate(s, args):
    if args[:1] not in (["installed"], ["loaded"]):
        fail("Usage: afddriverstate installed | loaded (stand-in afddriverstate)")
    print("AFD device driver %s status: '%s'" % (args[0], "true" if s.get("AFD_" + args[0].upper(), s.host) == "yes"
                                                 else "false"))


def gpnptool(s, args):
    if args[:1] != ["get"]:
        fail("Error: stand-in gpnptool answers get only")
    nets = "".join('<gpnp:Network id="net%d" IP="%s" Adapter="%s" Use="%s"/>' % (i + 1, e[1], e[0], e[3])
                   for i, e in enumerate(s.entries("INTERFACE")))
    print('<?xml version="1.0" encoding="UTF-8"?><gpnp:GPnP-Profile xmlns:gpnp="urn:standin:gpnp" ClusterName="%s">'
          '<gpnp:Network-Profile><gpnp:HostNetwork id="gen" HostName="*">%s</gpnp:HostNetwork></gpnp:Network-Profile>'
          '</gpnp:GPnP-Profile>\nSuccess.' % (s.get("CLUSTER_NAME"), nets))


def cvuhelper(s, args):
    def out(*lines):
        print("".join("<CVH_OUT>%s</CVH_OUT>\n" % l for l in lines) + "<CVH_RES>1</CVH_RES>")

    def err(text):
        print("<CVH_ERR>%s</CVH_ERR>\n<CVH_RES>2</CVH_RES>" % text)

    opt = args[0] if args else ""
    if opt == "-getASMMode":
        out(s.get("ASM_MODE"))
    elif opt == "-getASMParameter" and len(args) > 1:
        vals = [p[1] for p in s.entries("ASM_PARAMETER") if len(p) > 1 and p[0].lower() == args[1].lower()]
        out(vals[0]) if vals else err("ASM parameter %s is not set" % args[1])
    elif opt == "-getMgmtDBUsedSize":
        if s.resource("ora.mgmtdb") is None or not s.get("MGMTDB_USED_SIZE"):
            err("PRCD-1120 : The resource for database _mgmtdb could not be found.")
        else:
            out(s.get("MGMTDB_USED_SIZE"))
    elif opt == "-getIOServerNodes":
        out("<IOS_COUNT>%s</IOS_COUNT><IOS_NODES>%s</IOS_NODES>" % (s.get("IOSERVER_COUNT") or "0",
                                                                  s.get("IOSERVER_NODES")))
    elif opt == "-getVIPNetworkInfo":
        out(*["<NET_NUMBER>%s</NET_NUMBER><SUBNET_INFO>IPV4=%s</SUBNET_INFO>"
              % (e[0], " ".join(e[1].split("/")[:2])) for e in s.entries("NETWORK")])
    elif opt == "-getScanInfo":
        out(*scan_info(s))
    else:
        print("<CVH_ERR>unknown option %s</CVH_ERR>" % opt)
        sys.exit(2)


def scan_info(s):
    net = (s.entries("NETWORK") or [["1", "//", "static"]])[0]
    details = ""
    for name, rtype, states, extra in s.resources():
        if rtype != "ora.scan_vip.type":
            continue
        num = re.sub(r"\D", "", name.split(".")[1])
        lsnr = s.resource("ora.LISTENER_SCAN%s.lsnr" % num)
        vip_node = [n for st, n in states if st == "ONLINE" and n]
        lsnr_node = [n for st, n in lsnr[2] if st == "ONLINE" and n] if lsnr else []
        details += ("<SCN_DETAILS><USR_ASGN_NAME>scan%s</USR_ASGN_NAME><SCN_ADDR_DETAILS><ADDR_TYPE>IPv4</ADDR_TYPE>"
                    "<SCN_ADDR>%s</SCN_ADDR></SCN_ADDR_DETAILS><RUN_NODE>%s</RUN_NODE><LSNR_NME>LISTENER_SCAN%s"
                    "</LSNR_NME><LSNR_PORT>%s</LSNR_PORT><LSNR_NODE_STATUS>%s</LSNR_NODE_STATUS>"
                    "<REG_INVITED_NODES></REG_INVITED_NODES><VIP_RUN>%s</VIP_RUN><LSNR_RUN>%s</LSNR_RUN>"
                    "</SCN_DETAILS>" % (num, extra.get("USR_ORA_VIP", ""), (vip_node or [""])[0], num,
                                        lsnr[3].get("PORT", "1521") if lsnr else "",
                                        "%s,ONLINE" % lsnr_node[0] if lsnr_node else "",
                                        str(bool(vip_node)).lower(), str(bool(lsnr_node)).lower()))
    return ["<SCN_NME>%s</SCN_NME><SCN_CLIENT_CLUSTER>FALSE</SCN_CLIENT_CLUSTER><NET_DETAILS><DHCP_TYPE_IPV4>%s"
            "</DHCP_TYPE_IPV4><SUBNETS><SUBNET_DETAILS><SUBNET_TYPE>IPv4</SUBNET_TYPE><SUBNET>%s</SUBNET>"
            "</SUBNET_DETAILS></SUBNETS></NET_DETAILS>%s"
            % (s.get("SCAN_NAME"), net[2] if len(net) > 2 else "static", net[1].split("/")[0], details)]


def lsnrctl(s, args):
    if len(args) < 3 or args[0].lower() != "show":
        fail("LSNRCTL-00112: unknown command (stand-in lsnrctl answers show <parameter> <listener> only)")
    param, lsnr = args[1], args[2]
    if s.host not in s.online_nodes("ora.%s.lsnr" % lsnr):
        fail("Connecting to (DESCRIPTION=(ADDRESS=(PROTOCOL=IPC)(KEY=%s)))" % lsnr, "TNS-12541: TNS:no listener")
    print("Connecting to (DESCRIPTION=(ADDRESS=(PROTOCOL=IPC)(KEY=%s)))\n%s parameter \"%s\" set to %s\n"
          "The command completed successfully" % (lsnr, lsnr, param.lower(), s.get("LISTENER_" + param.upper())))


def tnsping(s, args):
    target = " ".join(args)
    host = re.search(r"\(HOST=([^)]*)\)", target, re.I)
    port = re.search(r"\(PORT=([^)]*)\)", target, re.I)
    print("TNS Ping Utility for Linux: Version %s - Production (stand-in)\n" % s.get("SOFTWARE_VERSION"))
    if not host or not port:
        fail("TNS-03505: Failed to resolve name")
    print("Attempting to contact %s" % target)
    for name, rtype, states, extra in s.resources():
        if rtype == "ora.scan_vip.type" and host.group(1) in (extra.get("USR_ORA_VIP"), s.get("SCAN_NAME")):
            num = re.sub(r"\D", "", name.split(".")[1])
            lsnr = s.resource("ora.LISTENER_SCAN%s.lsnr" % num)
            if (any(st == "ONLINE" for st, n in states) and lsnr and lsnr[3].get("PORT", "1521") == port.group(1)
                    and any(st == "ONLINE" for st, n in lsnr[2])):
                print("OK (0 msec)")
                return
    fail("TNS-12541: TNS:no listener")


def sqlplus(s, args):
    """sqlplus [-S] [-L] / as sysdba|/nolog [@<script>]: runs the script (or standard input): SET MARKUP CSV
    ON [DELIMITER <c>], SET FEEDBACK OFF, WHENEVER SQLERROR EXIT, EXIT, and SELECT <columns>|* FROM <table>
    [WHERE <column> =|!=|<> <literal> [AND ...]] against the tables of ../database.tables."""
    words = [a for a in args if not a.startswith("-")]
    script = [a[1:] for a in words if a.startswith("@")]
    state = {"connected": False, "delim": None, "feedback": True, "exit": False}
    if [a for a in words if not a.startswith("@")][:1] not in ([], ["/nolog"]):
        sid = os.environ.get("ORACLE_SID", "")
        if not [d for d in s.entries("DATABASE") if d[0].lower() == sid.lower()] \
                or s.host not in s.online_nodes("ora.%s.db" % sid):
            fail("ERROR:", "ORA-01034: ORACLE not available", "ORA-27101: shared memory realm does not exist",
                 "SP2-0751: Unable to connect to Oracle.  Exiting SQL*Plus")
        state["connected"] = True
    try:
        text = open(script[0]).read() if script else sys.stdin.read()
    except OSError:
        fail('SP2-0310: unable to open file "%s"' % script[0])
    stmt = []
    for line in text.splitlines():
        words = line.split()
        cmd = words[0].upper() if words and not stmt else ""
        if not words or cmd.startswith("--") or cmd == "REM":
            continue
        if cmd in ("EXIT", "QUIT"):
            sys.exit(0)
        if cmd == "SET":
            opts = [w.upper() for w in words[1:]]
            if opts[:3] == ["MARKUP", "CSV", "ON"]:
                state["delim"] = words[opts.index("DELIMITER") + 2] if "DELIMITER" in opts[:-1] else ","
            elif opts[:1] == ["FEEDBACK"]:
                state["feedback"] = opts[1:2] != ["OFF"]
        elif cmd == "WHENEVER":
            state["exit"] = [w.upper() for w in words[1:3]] == ["SQLERROR", "EXIT"]
        elif line.strip() == "/" or line.rstrip().endswith(";"):
            stmt.append(line.rstrip().rstrip(";/"))
            select(s, state, " ".join(stmt))
            stmt = []
        else:
            stmt.append(line)


def select(s, state, sql):
    def error(text):
        print("ERROR at line 1:\n" + text)
        if state["exit"]:
            sys.exit(1)
    if not state["connected"]:
        print("SP2-0640: Not connected")
        return
    m = re.match(r"(?is)^\s*select\s+(.+?)\s+from\s+([\w$#]+)(?:\s+where\s+(.+?))?\s*$", sql)
    if not m:
        return error("ORA-00900: invalid SQL statement")
    table = tables(s).get(m.group(2).upper())
    if table is None:
        return error("ORA-00942: table or view does not exist")
    header = [h.upper() for h in table[0]]
    cols = header if m.group(1).strip() == "*" else [c.strip().upper() for c in m.group(1).split(",")]
    conds = []
    for cond in re.split(r"(?i)\s+and\s+", m.group(3)) if m.group(3) else []:
        c = re.match(r"^\s*(\w+)\s*(=|!=|<>)\s*(?:'([^']*)'|([\w.]+))\s*$", cond)
        if not c:
            return error("ORA-00920: invalid relational operator")
        conds.append((c.group(1).upper(), c.group(2) == "=", c.group(3) if c.group(3) is not None else c.group(4)))
    for name in cols + [c[0] for c in conds]:
        if name not in header:
            return error('ORA-00904: "%s": invalid identifier' % name)
    rows = [[(r + [""] * len(header))[header.index(c)] for c in cols] for r in table[1:]
            if all(((r + [""] * len(header))[header.index(n)] == v) == eq for n, eq, v in conds)]
    if state["delim"] is None:
        width = [max(len(x) for x in col) for col in zip(cols, *rows)]
        print("\n".join(" ".join(x.ljust(w) for x, w in zip(r, width)).rstrip() for r in [cols] + rows))
    else:
        print("\n".join(state["delim"].join(r) for r in [cols] + rows))
    if state["feedback"] and (not rows or len(rows) >= 6):
        print("\n%s selected." % ("%d rows" % len(rows) if rows else "no rows"))


def tables(s):
    """{name: [columns, row, ...]} of ../database.tables."""
    found, rows = {}, None
    with open(os.path.join(s.root, "database.tables")) as f:
        for line in f:
            if not line.strip() or line.startswith("#"):
                continue
            if line.startswith("TABLE "):
                rows = found.setdefault(line.split()[1].upper(), [])
            elif rows is not None:
                rows.append([c.strip() for c in line.rstrip("\n").split("|")])
    return found


def oracle(s, args):
    fail("Stand-in oracle program of %s: no Oracle instance can run here." % s.home)


TOOLS = {"crsctl": crsctl, "olsnodes": olsnodes, "ocrcheck": ocrcheck, "orabase": orabase, "oifcfg": oifcfg,
         "opatch": opatch, "srvctl": srvctl, "asmcmd": asmcmd, "kfod": kfod, "cvuhelper": cvuhelper,
         "lsnrctl": lsnrctl, "tnsping": tnsping, "oracle": oracle, "sqlplus": sqlplus,
         "afddriverstate": afddriverstate, "gpnptool": gpnptool}


def main(tool_path, args):
    TOOLS[os.path.basename(tool_path)](Standin(tool_path), args)
