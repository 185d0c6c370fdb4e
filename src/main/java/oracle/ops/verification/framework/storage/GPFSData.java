/*
 * Holds a GPFS-typed storage record for one device name, wrapping an Entity of filesystem details.
 * When that entity's status is VALID, the constructors copy its free space and size into the base
 * StorageData. Sharedness checks go to StorageDataHandler's filesystem check over the per-node
 * map, and entity errors come from the wrapped details.
 */
package oracle.ops.verification.framework.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.cluster.verification.StorageType;
import oracle.ops.verification.framework.engine.Entity;
import oracle.ops.verification.framework.engine.EntityStatus;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.ResultSet;

public class GPFSData 
extends StorageData 
implements StorageConstants {
	private String					m_guid		= null;
	private String					m_device	= null;
	/**
	 * Starts as an empty entity, so the one-argument constructor leaves no null here; the other
	 * constructors replace it with the caller's entity.
	 */
	private Entity<FSDetails>		m_fsDetails	= new Entity<FSDetails>();

	public GPFSData(String deviceName) {
		super (deviceName, StorageType.GPFS );
	}
	
	public GPFSData(String deviceName, Entity<FSDetails> entity) {
		super ( deviceName, StorageType.GPFS );
		m_fsDetails = entity;
		// Only a VALID entity is read, so getValue is never called on an entity in any other
		// status.
		if (entity.getStatus () == EntityStatus.VALID) {
			setFreeSpace( entity.getValue().getFreeSpace() );
			setStorageSize( entity.getValue().getSize() );
		}
	}
	
	public GPFSData(String deviceName, String device, String guid, Entity<FSDetails> entity) {
		super ( deviceName, StorageType.GPFS );
		m_device = device;
		m_guid = guid;
		m_fsDetails = entity;
		if (entity.getStatus () == EntityStatus.VALID) {
			setFreeSpace( entity.getValue().getFreeSpace() );
			setStorageSize( entity.getValue().getSize() );
		}
	}
	
	@Override
	public void checkSharedness( HashMap< String, StorageData > nodeSDmap, ResultSet resultset ) {
		StorageDataHandler.checkFileSystemSharedness( nodeSDmap, resultset );
	}
	
	protected String getDevice() {
		return m_device;
	}
	
	public String getGUID() {
		return m_guid;
	}
	
	public Entity<FSDetails> getFSDetails() {
		return m_fsDetails;
	}
	
	@Override
	public List<ErrorDescription> getEntityErrors() {
		// A null details field yields a new empty list rather than null.
		return ( m_fsDetails != null ) ? m_fsDetails.getErrors() : new ArrayList<ErrorDescription>();
	}

	@Override
	public String toString() {
		return super.toString() + LSEP
			+ "device=" + m_device
			+ " | guid=" + m_guid
			+ " | FSDetails: " + m_fsDetails
			;
	}
}
