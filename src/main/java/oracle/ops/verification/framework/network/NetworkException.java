/*
 * Checked exception that carries a message and, optionally, the exception that caused it.
 */
package oracle.ops.verification.framework.network;

public class NetworkException extends Exception {

	public NetworkException(String msg) {
		super(msg);
	}

	public NetworkException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
