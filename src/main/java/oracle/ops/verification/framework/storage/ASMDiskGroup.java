package oracle.ops.verification.framework.storage;

import oracle.cluster.verification.StorageSize;

/**
 * An ASM disk group: its name, total size and free space.
 */
public class ASMDiskGroup {
	private String		m_name	= null;
	private StorageSize	m_size	= null;
	private StorageSize	m_free	= null;

	public ASMDiskGroup(String name, StorageSize size, StorageSize free) {
		m_name = name;
		m_size = size;
		m_free = free;
	}

	public String getName() {
		return m_name;
	}

	public StorageSize getSize() {
		return m_size;
	}

	public StorageSize getFree() {
		return m_free;
	}
}
