package oracle.ops.verification.framework.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A value obtained from a node, with its status and the errors met.
 */
public class Entity<T>
{
  private T m_value;

  private EntityStatus m_status = EntityStatus.INVALID;

  private List<ErrorDescription> m_errors = new ArrayList<ErrorDescription>();

  public EntityStatus getStatus()
  {
    return m_status;
  }

  public T getValue()
  {
    return m_value;
  }

  public List<ErrorDescription> getErrors()
  {
    return m_errors;
  }

  public String toString()
  {
    return "status=" + m_status + " value=" + m_value;
  }
}
