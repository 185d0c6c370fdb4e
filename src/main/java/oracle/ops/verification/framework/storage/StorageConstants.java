package oracle.ops.verification.framework.storage;

import oracle.ops.verification.framework.VerificationConstants;

/**
 * Constants of the storage checks. File system types are the names the
 * mount table gives them.
 */
public interface StorageConstants extends VerificationConstants {

	/**
	 * File system types whose storage is shared by the nodes that mount it.
	 */
	String[] SHARED_FS_TYPES = { "nfs", "nfs4", "ocfs2", "acfs", "gpfs", "cifs", "smb3", "glusterfs", "ceph", "lustre" };

	/**
	 * File system types that cannot hold Grid Infrastructure software: ACFS
	 * is served by the Grid Infrastructure itself, tmpfs does not persist.
	 */
	String[] GI_SOFTWARE_UNSUPPORTED_FS_TYPES = { "acfs", "tmpfs" };

	/**
	 * File system types that cannot hold database software (not persistent).
	 */
	String[] RAC_SOFTWARE_UNSUPPORTED_FS_TYPES = { "tmpfs" };
}
