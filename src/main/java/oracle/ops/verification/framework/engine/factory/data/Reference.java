/*
 * Holds a key, type, data string and optional constraint, all set once in the constructor with no
 * setters. It also tests whether a collection of extra values satisfies that constraint.
 */
package oracle.ops.verification.framework.engine.factory.data;

import java.util.Collection;

import oracle.ops.verification.framework.util.VerificationUtil;

public class Reference
{
  private String m_key;
  private ReferenceType m_type;
  private String m_data;
  private String m_constraint;

  public Reference(String key, ReferenceType type, String data, String constraint)
  {
    m_key = key;
    m_type = type;
    m_data = data;
    m_constraint = constraint;
  }

  public String getKey()
  {
    return m_key;
  }

  public ReferenceType getType()
  {
    return m_type;
  }

  public String getData()
  {
    return m_data;
  }

  public String getConstraint()
  {
    return m_constraint;
  }

  /**
   * Returns true when the constraint fails isStringGood or additionalData is null or empty.
   * Otherwise it splits on "|" and needs an exact, case-sensitive element match: constraint "a|b"
   * with {"b"} gives true, with {"c"} gives false.
   */
  public boolean checkConstraints(Collection<String> additionalData)
  {
    boolean result = true;

    // Constraints are applied only if additionalData is present
    if(VerificationUtil.isStringGood(m_constraint) && additionalData != null && !additionalData.isEmpty())
    {
      // Once a constraint applies, the result stays false unless some piece matches.
      result = false;

      // Constraint values are separated by "|"; a match on any one of them satisfies the constraint.
      String consArr[] = m_constraint.split("\\|");

      for(String cons : consArr)
      {
        if(additionalData.contains(cons))
        {
          result = true;
          break;
        }
      }
    }

    return result;
  }

}
