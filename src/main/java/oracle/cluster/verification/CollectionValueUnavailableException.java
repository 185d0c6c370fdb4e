/*
 * Checked exception with a message only, declared by CollectionResult.getCollectedValue.
 */
package oracle.cluster.verification;

public class CollectionValueUnavailableException extends Exception
{
  public CollectionValueUnavailableException(String msg)
  {
    super(msg);
  }
}
