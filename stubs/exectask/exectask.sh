#!/bin/bash
# Stand-in for CVU's node-side exectask helper, written for this project from its callers.
# Every node name is served by this machine, so it does the work here and prints one tagged line:
#   <CV_VAL>value</CV_VAL><CV_VRES>n</CV_VRES><CV_ERES>n</CV_ERES>[<CV_ERR>text</CV_ERR>]
# CV_VRES is the verification result (0 = success), CV_ERES exectask's own result (0 = it
# worked; it is also the exit status). A multi-line value keeps its lines inside CV_VAL.
# Options:
#   -runexe <cmd>             run cmd (leading NAME=value words and "-cv_oh <home>", which sets
#   -runexenoerr <cmd>        ORACLE_HOME, are taken first) through two shell evaluations, as the
#                             callers quote for; value = stdout+stderr (-runexenoerr: stdout only),
#                             CV_VRES = exit status; a command that cannot be run gives CV_ERES 1
#   -rungencmd <cmd> [args]   run "cmd args" through one shell evaluation (args passed as words);
#                             value = stdout, CV_ERR = stderr, CV_VRES = exit status
#   -runTCPserverEx <ip>      start a TCP listener on ip:<free port> in the background for
#                             $EXECTASK_TCP_SERVER_SECONDS (default 120) seconds; value
#                             PORT=<port>,PID=<pid>, or ERRNO=..,SYSCAL=..,ERRMSG=.. with CV_VRES 1
#   -chkTCPclientEx <ip> <server>...  connect from ip to each server, given as <ip>:<port>
#                             ([ipv6]:port or ipv6:port); prints one <CV_VAL>IP=<server>,CS=true|false,
#                             ERR=true|false,ERRNO=..,SYSCAL=..,ERRMSG=..</CV_VAL> per server, all on
#                             one line; CV_VRES 0 if every connection worked
#   -chksocketbuffcapacity send|receive <bytes>  value = default buffer size when bytes is 0,
#                             else min(bytes, maximum buffer size) (/proc/sys/net/core/{w,r}mem_*)
#   -test                     print a line and exit 0

errf=

emit()
{
  printf '<CV_VAL>%s</CV_VAL><CV_VRES>%s</CV_VRES><CV_ERES>%s</CV_ERES>' "$1" "$2" "$3"
  if [ -n "$4" ]; then
    printf '<CV_ERR>%s</CV_ERR>' "$4"
  fi
  printf '\n'
  [ -n "$errf" ] && rm -f "$errf"
  exit "$3"
}

# run <merge|separate> <script> [args...]: sets out, err, rc
run()
{
  local mode=$1 script=$2
  shift 2
  if [ $# -gt 0 ]; then
    script="$script \"\$@\""
  fi
  if [ "$mode" = merge ]; then
    out=$(sh -c "$script" sh "$@" 2>&1)
    rc=$?
    err=$out
  else
    errf=$(mktemp)
    out=$(sh -c "$script" sh "$@" 2>"$errf")
    rc=$?
    err=$(cat "$errf")
  fi
}

run_exe()
{
  local mode=$1 rest=$2 pre= re_oh='^-cv_oh[[:space:]]+([^[:space:]]+)(.*)$' re_asg='^([A-Za-z_][A-Za-z0-9_]*=[^[:space:]]*)(.*)$'
  [ -n "$rest" ] || emit "" 1 1 "no command given"
  while :; do
    rest=${rest#"${rest%%[![:space:]]*}"}
    if [[ $rest =~ $re_oh ]]; then
      export ORACLE_HOME=${BASH_REMATCH[1]}
      rest=${BASH_REMATCH[2]}
    elif [[ $rest =~ $re_asg ]]; then
      pre="$pre${BASH_REMATCH[1]} "
      rest=${BASH_REMATCH[2]}
    else
      break
    fi
  done
  run "$mode" "eval $pre$rest"
  if [ $rc -eq 126 ] || [ $rc -eq 127 ]; then
    emit "$out" "$rc" 1 "command could not be run (exit status $rc): $err"
  fi
  emit "$out" "$rc" 0
}

tcp_server()
{
  local val rc
  val=$(python3 - "$1" "${EXECTASK_TCP_SERVER_SECONDS:-120}" <<'PYEOF'
import os, socket, sys, time
ip, lifetime = sys.argv[1], float(sys.argv[2])
def fail(call, e):
    msg = (e.strerror or str(e)).replace(",", " ").replace("=", " ")
    print("ERRNO=%d,SYSCAL=%s,ERRMSG=%s" % (e.errno or 0, call, msg))
    sys.exit(1)
try:
    s = socket.socket(socket.AF_INET6 if ":" in ip else socket.AF_INET, socket.SOCK_STREAM)
except OSError as e:
    fail("socket", e)
try:
    s.bind((ip, 0))
except OSError as e:
    fail("bind", e)
try:
    s.listen(64)
except OSError as e:
    fail("listen", e)
port = s.getsockname()[1]
pid = os.fork()
if pid == 0:
    os.setsid()
    fd = os.open(os.devnull, os.O_RDWR)
    for i in (0, 1, 2):
        os.dup2(fd, i)
    s.settimeout(1.0)
    end = time.time() + lifetime
    while time.time() < end:
        try:
            c, _ = s.accept()
            c.close()
        except OSError:
            pass
    os._exit(0)
print("PORT=%d,PID=%d" % (port, pid))
PYEOF
)
  rc=$?
  if [ $rc -eq 0 ]; then
    emit "$val" 0 0
  elif [ -n "$val" ]; then
    emit "$val" 1 0
  fi
  emit "" 1 1 "could not start the TCP server (python3 exit status $rc)"
}

tcp_client()
{
  local line
  line=$(python3 - "$@" <<'PYEOF'
import errno, socket, sys
ip = sys.argv[1]
recs = []
failed = False
for srv in sys.argv[2:]:
    host, _, port = srv.rpartition(":")
    host = host.strip("[]")
    call = "parse"
    s = None
    try:
        if not host or not port.isdigit():
            raise OSError(errno.EINVAL, "invalid server address (expected ip:port)")
        s = socket.socket(socket.AF_INET6 if ":" in host else socket.AF_INET, socket.SOCK_STREAM)
        s.settimeout(5)
        call = "bind"
        s.bind((ip, 0))
        call = "connect"
        s.connect((host, int(port)))
        rec = "IP=%s,CS=true,ERR=false,ERRNO=0,SYSCAL=none,ERRMSG=none" % srv
    except socket.timeout:
        failed = True
        rec = "IP=%s,CS=false,ERR=true,ERRNO=%d,SYSCAL=%s,ERRMSG=Connection timed out" % (srv, errno.ETIMEDOUT, call)
    except OSError as e:
        failed = True
        msg = (e.strerror or str(e)).replace(",", " ").replace("=", " ")
        rec = "IP=%s,CS=false,ERR=true,ERRNO=%d,SYSCAL=%s,ERRMSG=%s" % (srv, e.errno or 0, call, msg)
    finally:
        if s is not None:
            s.close()
    recs.append("<CV_VAL>" + rec + "</CV_VAL>")
print("".join(recs) + "<CV_VRES>%d</CV_VRES><CV_ERES>0</CV_ERES>" % (1 if failed else 0))
PYEOF
)
  if [ $? -ne 0 ] || [ -z "$line" ]; then
    emit "" 1 1 "could not run the TCP client check"
  fi
  printf '%s\n' "$line"
  exit 0
}

sock_buff()
{
  local k max v
  case $1 in
    send) k=w ;;
    receive) k=r ;;
    *) emit "" 1 1 "invalid buffer type '$1' (expected send or receive)" ;;
  esac
  [[ $2 =~ ^[0-9]+$ ]] || emit "" 1 1 "invalid buffer size '$2'"
  if [ "$2" -eq 0 ]; then
    v=$(cat /proc/sys/net/core/${k}mem_default 2>&1) || emit "" 1 1 "$v"
  else
    max=$(cat /proc/sys/net/core/${k}mem_max 2>&1) || emit "" 1 1 "$max"
    v=$(( $2 < max ? $2 : max ))
  fi
  emit "$v" 0 0
}

opt=$1
shift
case $opt in
  -runexe) run_exe merge "$*" ;;
  -runexenoerr) run_exe separate "$*" ;;
  -rungencmd)
    [ $# -gt 0 ] || emit "" 1 1 "no command given"
    run separate "$@"
    if [ $rc -eq 126 ] || [ $rc -eq 127 ]; then
      emit "$out" "$rc" 1 "command could not be run (exit status $rc): $err"
    fi
    emit "$out" "$rc" 0 "$err"
    ;;
  -runTCPserverEx) [ $# -eq 1 ] || emit "" 1 1 "usage: -runTCPserverEx <ip>"; tcp_server "$1" ;;
  -chkTCPclientEx) [ $# -ge 2 ] || emit "" 1 1 "usage: -chkTCPclientEx <ip> <ip:port>..."; tcp_client "$@" ;;
  -chksocketbuffcapacity) [ $# -eq 2 ] || emit "" 1 1 "usage: -chksocketbuffcapacity send|receive <bytes>"; sock_buff "$1" "$2" ;;
  -test) emit "exectask is working" 0 0 ;;
  *) emit "" 1 1 "unknown option '$opt'" ;;
esac
