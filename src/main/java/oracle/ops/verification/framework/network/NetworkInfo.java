package oracle.ops.verification.framework.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One network: either a network interface of a node (interface name, IP
 * address, subnet, subnet mask, up/down) or a cluster network (interface
 * name or null for any, subnet, subnet mask if known). The network type is
 * the OR of the NetworkType values the network is used for.
 */
public class NetworkInfo {
	private String			m_interfaceName	= null;
	private InetAddress		m_ipAddress		= null;
	private InetAddress		m_subnet		= null;
	private InetAddress		m_subnetMask	= null;
	private int				m_networkType	= 0;
	private boolean			m_isUp			= true;

	/**
	 * Creates a cluster network.
	 *
	 * @param interfaceName interface name, or null for any interface
	 * @param subnet        subnet address
	 * @param subnetMask    subnet mask, or null if not known
	 * @param type          the use of the network
	 */
	public NetworkInfo(String interfaceName, InetAddress subnet, InetAddress subnetMask, NetworkConstants.NetworkType type) {
		m_interfaceName = interfaceName;
		m_subnet = subnet;
		m_subnetMask = subnetMask;
		m_networkType = (type != null) ? type.getValue() : 0;
	}

	/**
	 * Creates a network interface of a node.
	 */
	NetworkInfo(String interfaceName, InetAddress ipAddress, InetAddress subnet, InetAddress subnetMask, int networkType, boolean isUp) {
		m_interfaceName = interfaceName;
		m_ipAddress = ipAddress;
		m_subnet = subnet;
		m_subnetMask = subnetMask;
		m_networkType = networkType;
		m_isUp = isUp;
	}

	/**
	 * Returns a copy of this network with the given network type.
	 */
	NetworkInfo withNetworkType(int networkType) {
		return new NetworkInfo(m_interfaceName, m_ipAddress, m_subnet, m_subnetMask, networkType, m_isUp);
	}

	/**
	 * Returns a copy of this network with the given subnet mask.
	 */
	NetworkInfo withSubnetMask(InetAddress subnetMask) {
		return new NetworkInfo(m_interfaceName, m_ipAddress, m_subnet, subnetMask, m_networkType, m_isUp);
	}

	public String getInterfaceName() {
		return m_interfaceName;
	}

	public InetAddress getIPAddress() {
		return m_ipAddress;
	}

	public String getIPAsString() {
		return (m_ipAddress != null) ? m_ipAddress.getHostAddress() : null;
	}

	public InetAddress getSubnet() {
		return m_subnet;
	}

	public String getSubnetAsString() {
		return (m_subnet != null) ? m_subnet.getHostAddress() : null;
	}

	public InetAddress getSubnetMask() {
		return m_subnetMask;
	}

	public String getSubnetMaskAsString() {
		return (m_subnetMask != null) ? m_subnetMask.getHostAddress() : null;
	}

	public int getNetworkType() {
		return m_networkType;
	}

	public boolean hasNetworkType(int networkType) {
		return (m_networkType & networkType) != 0;
	}

	/**
	 * @return the keywords of the types of this network, e.g. "public"
	 */
	public List<String> getNetworkTypeNames() {
		List<String> names = new ArrayList<String>();
		for (NetworkConstants.NetworkType type : NetworkConstants.NetworkType.values()) {
			if (type != NetworkConstants.NetworkType.ALL && hasNetworkType(type.getValue())) {
				names.add(type.getKeyword());
			}
		}
		return names;
	}

	public boolean isUp() {
		return m_isUp;
	}

	/**
	 * Returns the subnet of the given address under the given mask.
	 */
	static InetAddress getSubnetOf(InetAddress address, InetAddress mask) {
		byte[] ip = address.getAddress();
		byte[] msk = mask.getAddress();
		if (ip.length != msk.length) {
			return null;
		}
		byte[] net = new byte[ip.length];
		for (int i = 0; i < ip.length; i++) {
			net[i] = (byte) (ip[i] & msk[i]);
		}
		try {
			return InetAddress.getByAddress(net);
		} catch (UnknownHostException uhe) {
			return null;
		}
	}

	/**
	 * Returns the subnet mask of the given prefix length for an address of
	 * the given size in bytes (4 or 16).
	 */
	static InetAddress getMaskOfPrefix(int prefixLength, int addressLength) {
		byte[] msk = new byte[addressLength];
		for (int i = 0; i < addressLength; i++) {
			int bits = Math.max(0, Math.min(8, prefixLength - 8 * i));
			msk[i] = (byte) (0xFF << (8 - bits));
		}
		try {
			return InetAddress.getByAddress(msk);
		} catch (UnknownHostException uhe) {
			return null;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof NetworkInfo)) {
			return false;
		}
		NetworkInfo other = (NetworkInfo) obj;
		return Objects.equals(m_interfaceName, other.m_interfaceName)
			&& Objects.equals(m_ipAddress, other.m_ipAddress)
			&& Objects.equals(m_subnet, other.m_subnet)
			&& Objects.equals(m_subnetMask, other.m_subnetMask)
			&& m_networkType == other.m_networkType;
	}

	@Override
	public int hashCode() {
		return Objects.hash(m_interfaceName, m_ipAddress, m_subnet, m_subnetMask, m_networkType);
	}

	@Override
	public String toString() {
		return "interface=" + m_interfaceName
			+ " | IP=" + getIPAsString()
			+ " | subnet=" + getSubnetAsString()
			+ " | mask=" + getSubnetMaskAsString()
			+ " | type=" + getNetworkTypeNames()
			+ " | up=" + m_isUp;
	}
}
