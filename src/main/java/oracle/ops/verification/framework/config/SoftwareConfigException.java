package oracle.ops.verification.framework.config;

/**
 * Exception thrown while generating the software configuration
 */
public class SoftwareConfigException extends Exception {

	public SoftwareConfigException(String msg) {
		super(msg);
	}
}
