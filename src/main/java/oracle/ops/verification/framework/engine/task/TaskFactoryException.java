package oracle.ops.verification.framework.engine.task;

/**
 * The tasks of a verification could not be made.
 */
public class TaskFactoryException extends Exception
{
  public TaskFactoryException(String msg)
  {
    super(msg);
  }

  public TaskFactoryException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  /**
   * @return the message with the messages of its causes
   */
  public String getCompleteMessage()
  {
    StringBuilder msg = new StringBuilder(String.valueOf(getMessage()));
    for (Throwable cause = getCause(); cause != null; cause = cause.getCause())
    {
      if (cause.getMessage() != null && !msg.toString().contains(cause.getMessage()))
      {
        msg.append(LSEP).append(cause.getMessage());
      }
    }
    return msg.toString();
  }

  private static final String LSEP = System.getProperty("line.separator");
}
