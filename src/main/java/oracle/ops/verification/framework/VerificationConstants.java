/*
 * Platform line and file separators, read from system properties when the interface is
 * initialized; LSEP and FSEP are short aliases.
 */
package oracle.ops.verification.framework;

/**
 * Constants shared by the verification framework.
 */
public interface VerificationConstants
{
  public static final String LINE_SEPARATOR =
    System.getProperty("line.separator");

  public static final String LSEP = LINE_SEPARATOR;

  public static final String FILE_SEPARATOR =
    System.getProperty("file.separator");

  public static final String FSEP = FILE_SEPARATOR;
}
