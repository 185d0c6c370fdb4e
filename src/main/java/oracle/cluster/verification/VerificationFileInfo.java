package oracle.cluster.verification;

/**
 * Attributes of a file checked by a verification.
 */
public interface VerificationFileInfo
{
}
