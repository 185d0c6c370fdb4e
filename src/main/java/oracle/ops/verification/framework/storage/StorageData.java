package oracle.ops.verification.framework.storage;

import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageType;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;

/**
 * A storage location as one node sees it: its name, storage type, size and
 * free space.
 */
public abstract class StorageData implements StorageConstants {
	private String			m_name			= null;
	private StorageType		m_storageType	= null;
	private StorageSize		m_storageSize	= null;
	private StorageSize		m_freeSpace		= null;

	public StorageData(String name, StorageType storageType) {
		m_name = name;
		m_storageType = storageType;
	}

	public String getName() {
		return m_name;
	}

	public void setStorageSize(StorageSize storageSize) {
		m_storageSize = storageSize;
	}

	public void setFreeSpace(StorageSize freeSpace) {
		m_freeSpace = freeSpace;
	}

	/**
	 * Checks that the storage seen by each node (node -> data) is the same
	 * storage; the outcome goes to the result set per node.
	 */
	public abstract void checkSharedness(HashMap<String, StorageData> nodeSDmap, ResultSet resultset);

	/**
	 * @return the errors met while collecting this data
	 */
	public abstract List<ErrorDescription> getEntityErrors();

	@Override
	public String toString() {
		return "name=" + m_name
			+ " | type=" + m_storageType
			+ " | size=" + m_storageSize
			+ " | free=" + m_freeSpace;
	}
}
