/*
 * Reads the kernel socket tables on every node and reports which of the component's ports are
 * already taken. performTask works out from m_portMap which protocols any port needs and reads
 * only those tables through readTables. getUsedPorts then turns each node's table text into sets
 * of used port numbers. A node whose needed tables could not be read gets status 2. Otherwise each
 * port and protocol pair is looked up in the matching set, and any hit fails the node with status
 * 3.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.network.NetworkConstants.NetworkProtocol;
import oracle.ops.verification.framework.network.NetworkConstants.NetworkType;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Verifies that the ports a component needs are not in use on any node: no
 * TCP socket listens on them and no UDP socket is bound to them.
 */
public class TaskPortAvail extends Task
{
    private static String CONSTRAINT_NAME = s_gMsgBundle.getMessage("14376", false);

    // socket tables of the kernel; a line is
    // "sl: local_address:port rem_address:port st ..." in hex
    private static final String[] TCP_TABLES = {"/proc/net/tcp", "/proc/net/tcp6"};
    private static final String[] UDP_TABLES = {"/proc/net/udp", "/proc/net/udp6"};
    /**
     * Group 1 is the local port and group 2 the state, both in hex. A line whose local field ends
     * in :1F90 with state 0A counts port 8080. Header lines do not match because they do not begin
     * with digits and a colon.
     */
    private static final Pattern SOCKET_LINE =
        Pattern.compile("\\d+:\\s+[0-9A-Fa-f]+:([0-9A-Fa-f]{4})\\s+[0-9A-Fa-f]+:[0-9A-Fa-f]{4}\\s+([0-9A-Fa-f]{2})");
    /**
     * State value of a listening TCP socket in these tables.
     */
    private static final String TCP_LISTEN = "0A";

    private String m_component;

    // port -> protocol -> network type
    private HashMap<String,HashMap<NetworkProtocol,NetworkType>> m_portMap;

    public TaskPortAvail(String[] nodeList, String component,
                         HashMap<String,HashMap<NetworkProtocol,NetworkType>> portMap)
    {
        super(nodeList);
        m_component = component;
        m_portMap = portMap;
    }

    @Override
    public boolean performTask()
    {
        boolean needTCP = false;
        boolean needUDP = false;
        for (HashMap<NetworkProtocol,NetworkType> protoMap : m_portMap.values())
        {
            needTCP |= protoMap.containsKey(NetworkProtocol.TCP);
            needUDP |= protoMap.containsKey(NetworkProtocol.UDP);
        }

        // Each array holds one result set per table file, IPv4 then IPv6.
        ResultSet[] tcpRsltSets = needTCP ? readTables(TCP_TABLES) : null;
        ResultSet[] udpRsltSets = needUDP ? readTables(UDP_TABLES) : null;

        String[] msgArgs = {CONSTRAINT_NAME, m_component};
        ReportUtil.blankln();
        ReportUtil.println(s_msgBundle.getMessage("1012", false, msgArgs));
        ReportUtil.writeColHeaders(ReportUtil.NODENAME, s_msgBundle.getMessage("8060", false),
                                   ReportUtil.STATUS);

        for (String node : m_nodeList)
        {
            Set<Integer> tcpPorts = (tcpRsltSets == null) ? null : getUsedPorts(tcpRsltSets, node, true);
            Set<Integer> udpPorts = (udpRsltSets == null) ? null : getUsedPorts(udpRsltSets, node, false);
            // If a needed protocol's tables could not be read on the node, it gets status 2 before
            // any port is checked.
            if ((needTCP && tcpPorts == null) || (needUDP && udpPorts == null))
            {
                m_resultSet.addResult(node, 2);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_gMsgBundle.getMessage("14379", true, new String[] {node})));
                ReportUtil.writeRecord(node, ReportUtil.UNKNOWN, ReportUtil.FAILED);
                continue;
            }

            List<String> usedPorts = new ArrayList<String>();
            for (String port : m_portMap.keySet())
            {
                // Port keys must be decimal numbers; spaces are trimmed, and other text makes
                // Integer.valueOf throw.
                Integer portNum = Integer.valueOf(port.trim());
                for (NetworkProtocol proto : m_portMap.get(port).keySet())
                {
                    // Each port is checked only for the protocols listed for it.
                    Set<Integer> inUse = (proto == NetworkProtocol.TCP) ? tcpPorts : udpPorts;
                    if (inUse.contains(portNum))
                    {
                        usedPorts.add(port + "/" + proto);
                    }
                }
            }

            if (usedPorts.isEmpty())
            {
                m_resultSet.addResult(node, 1);
                // A passing row lists all of the component's ports.
                ReportUtil.writeRecord(node, VerificationUtil.strCollection2String(m_portMap.keySet()),
                                       ReportUtil.PASSED);
            }
            else
            {
                m_resultSet.addResult(node, 3);
                m_resultSet.getResult(node).addErrorDescription(new ErrorDescription(
                    s_gMsgBundle.getMessage("14380", true, new String[] {
                        VerificationUtil.strCollection2String(usedPorts), m_component, node})));
                ReportUtil.writeRecord(node, VerificationUtil.strCollection2String(usedPorts),
                                       ReportUtil.FAILED);
            }
        }

        return ReportUtil.reportCheckOutcome(m_resultSet, getElementName(),
            s_msgBundle.getMessage("1002", false, msgArgs),
            s_msgBundle.getMessage("1004", false, msgArgs));
    }

    /**
     * Reads the IPv4 and IPv6 socket tables of the nodes.
     */
    private ResultSet[] readTables(String[] tables)
    {
        ResultSet[] tableRsltSets = new ResultSet[tables.length];
        for (int i = 0; i < tables.length; i++)
        {
            // Each table file is read on all nodes with one cat command through
            // TaskUserExistence.runLookup.
            tableRsltSets[i] = TaskUserExistence.runLookup(m_nodeList, "cat " + tables[i]);
        }
        return tableRsltSets;
    }

    /**
     * @return the local ports of the sockets in the tables read on the node
     *         (TCP: listening ones only), null if they could not be read; a
     *         missing table (e.g. no IPv6) has no socket
     */
    private Set<Integer> getUsedPorts(ResultSet[] tableRsltSets, String node, boolean isTCP)
    {
        Set<Integer> ports = new HashSet<Integer>();
        for (ResultSet tableRsltSet : tableRsltSets)
        {
            Result result = tableRsltSet.getResult(node);
            // No result, or status 2, for any single table makes the whole answer null, and the
            // node is reported as unreadable. Any other status besides 1 just skips that table.
            if (result == null || result.getStatus() == 2)
            {
                return null;
            }
            if (result.getStatus() != 1)
            {
                continue;
            }

            // The whole table text is the first result info; find walks every socket line in it.
            Matcher m = SOCKET_LINE.matcher((String)result.getResultInfoSet().firstElement());
            while (m.find())
            {
                // UDP sockets count whatever their state. TCP sockets count only when listening,
                // so connections in other states do not mark their local port as used.
                if (!isTCP || TCP_LISTEN.equalsIgnoreCase(m.group(2)))
                {
                    // Ports are parsed from hex. A port present in both the IPv4 and IPv6 tables
                    // appears once in the set.
                    ports.add(Integer.valueOf(m.group(1), 16));
                }
            }
        }
        Trace.out((isTCP ? "TCP" : "UDP") + " ports in use on node " + node + ": " + ports);
        return ports;
    }

    @Override
    public String getTaskName()
    {
        return "CHECK_PORT_AVAILABILITY";
    }

    @Override
    public String getTaskID()
    {
        // One ID per component.
        return getTaskName() + "_" + m_component;
    }

    @Override
    public String getDefaultElementName()
    {
        return s_gMsgBundle.getMessage("14377", false, new String[] {m_component});
    }

    @Override
    public String getDefaultDescription()
    {
        return s_gMsgBundle.getMessage("14378", false, new String[] {m_component});
    }
}
