/*
 * Holds the whole parsed constraint data: lists of system and certified-system sections, plus a
 * nested port map built one entry at a time through addIpPort. The two lists are created empty and
 * handed out live for callers to fill. The port map is created lazily, so getIpPortConstraint
 * returns null until the first port is added.
 */
package oracle.cluster.verification.constraints;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ops.verification.framework.network.NetworkConstants.NetworkProtocol;
import oracle.ops.verification.framework.network.NetworkConstants.NetworkType;

/**
 * Root of the constraints data read from the prereq XML: the certified
 * systems, the system requirements and the ports to be available.
 */
public class CDMHost
{
    private Vector<CDMCertifiedSystems> m_certifiedSystems = new Vector<CDMCertifiedSystems>();
    private Vector<CDMSystem> m_systems = new Vector<CDMSystem>();

    // component -> port -> protocol -> network type; null when no port is given
    private Hashtable<String,HashMap<String,HashMap<NetworkProtocol,NetworkType>>> m_ipPortConstraint = null;

    public Vector<CDMCertifiedSystems> getCDMCertifiedSystems()
    {
        return m_certifiedSystems;
    }

    public Vector<CDMSystem> getCDMSystems()
    {
        return m_systems;
    }

    public Hashtable<String,HashMap<String,HashMap<NetworkProtocol,NetworkType>>> getIpPortConstraint()
    {
        return m_ipPortConstraint;
    }

    /**
     * Walks from component to port, creating each missing level, then records the protocol. A
     * second call with the same component, port and protocol replaces the network type. For
     * example, adding TCP and then UDP for one port leaves two protocol entries under that port.
     */
    public void addIpPort(String comp, String port, NetworkProtocol protocol, NetworkType netType)
    {
        // The outer table exists only after the first call, which is why the getter can return
        // null.
        if (m_ipPortConstraint == null)
        {
            m_ipPortConstraint = new Hashtable<String,HashMap<String,HashMap<NetworkProtocol,NetworkType>>>();
        }

        HashMap<String,HashMap<NetworkProtocol,NetworkType>> portMap = m_ipPortConstraint.get(comp);
        if (portMap == null)
        {
            portMap = new HashMap<String,HashMap<NetworkProtocol,NetworkType>>();
            m_ipPortConstraint.put(comp, portMap);
        }

        HashMap<NetworkProtocol,NetworkType> protoMap = portMap.get(port);
        if (protoMap == null)
        {
            protoMap = new HashMap<NetworkProtocol,NetworkType>();
            portMap.put(port, protoMap);
        }
        protoMap.put(protocol, netType);
    }
}
