package oracle.ops.verification.framework.network;

/**
 * Constants of the cluster networks: protocols of the port checks and
 * the types (uses) a cluster network is classified with.
 */
public interface NetworkConstants {

	public enum NetworkProtocol {
		TCP, UDP
	}

	/**
	 * Network types. The value is a bit; a network carrying several types
	 * has the OR of their values. The keyword is the name of the type in
	 * the network lists (NETWORK_LIST, INTERCONNECT_LIST, oifcfg, GPnP).
	 */
	public enum NetworkType {
		PRIVATE(0x01, "cluster_interconnect"),
		PUBLIC(0x02, "public"),
		ASM(0x80, "asm"),
		ALL(0x83, "all");

		private int		m_value;
		private String	m_keyword;

		private NetworkType(int value, String keyword) {
			m_value = value;
			m_keyword = keyword;
		}

		public int getValue() {
			return m_value;
		}

		public String getKeyword() {
			return m_keyword;
		}

		/**
		 * Returns the type named by the given keyword ("private" is taken
		 * for "cluster_interconnect"), or null if there is none.
		 */
		public static NetworkType getMember(String keyword) {
			if (keyword == null) {
				return null;
			}
			String kw = keyword.trim();
			if (kw.equalsIgnoreCase("private")) {
				return PRIVATE;
			}
			for (NetworkType type : values()) {
				if (type != ALL && type.m_keyword.equalsIgnoreCase(kw)) {
					return type;
				}
			}
			return null;
		}
	}
}
