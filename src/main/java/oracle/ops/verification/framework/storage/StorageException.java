/*
 * Checked exception that carries a message string and nothing else.
 */
package oracle.ops.verification.framework.storage;

public class StorageException extends Exception {

	public StorageException(String msg) {
		super(msg);
	}
}
