/*
 * Holds a file system's total size and free space, fixed by the constructor and read back through
 * two getters.
 */
package oracle.ops.verification.framework.storage;

import oracle.cluster.verification.StorageSize;

/**
 * Size and free space of a file system.
 */
public class FSDetails {
	private StorageSize	m_size		= null;
	private StorageSize	m_freeSpace	= null;

	public FSDetails(StorageSize size, StorageSize freeSpace) {
		m_size = size;
		m_freeSpace = freeSpace;
	}

	public StorageSize getSize() {
		return m_size;
	}

	public StorageSize getFreeSpace() {
		return m_freeSpace;
	}

	@Override
	public String toString() {
		// A null size or free space prints as "null", since string concatenation accepts null
		// references.
		return "size=" + m_size + " | free=" + m_freeSpace;
	}
}
