/*
 * Decides whether a collected string meets one reference of a pluggable check. compare first turns
 * the value into trimmed items, then either compares sets (LIST with EQ or NE) or tests each item
 * through a RangeOfValue whose type follows the data type. RANGE uses the stored range, IN and
 * NOT_IN match the split reference list with EQ, and other comparators map by name onto a
 * RangeOperator.
 */
package oracle.cluster.verification.pluggable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.factory.data.DataComparatorType;
import oracle.ops.verification.framework.engine.factory.data.DataType;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.RangeOperator;
import oracle.ops.verification.framework.util.RangeType;

/**
 * A reference value of a COMPARATOR element: its data type, the value
 * (a String, or a RangeOfValue for RANGE; a comma separated list for IN and
 * NOT_IN) and the comparison to apply.
 */
public class ReferenceInfo
{
  private static final String LIST_SEPARATOR = ",";

  private DataType m_dataType;

  private Object m_value;

  private DataComparatorType m_comparatorType;

  public ReferenceInfo(DataType dataType, Object value, DataComparatorType comparatorType)
  {
    m_dataType = dataType;
    m_value = value;
    m_comparatorType = comparatorType;
  }

  /**
   * Checks a collected value against this reference. A LIST value is a comma
   * separated list: EQ and NE compare it as a set, every other comparison
   * must hold for each of its elements.
   *
   * @param actualValue the collected value
   * @return true if the value satisfies the reference
   */
  public boolean compare(String actualValue)
  {
    // This comes first, so with no comparator even a null value passes.
    if (m_comparatorType == null)
    {
      Trace.out("No comparison given in the reference, any value satisfies it");
      return true;
    }
    if (actualValue == null)
    {
      Trace.out("No value to compare with " + this);
      return false;
    }

    List<String> actualValues = new ArrayList<String>();
    if (m_dataType == DataType.LIST)
    {
      actualValues = splitList(actualValue);
      if (m_comparatorType == DataComparatorType.EQ || m_comparatorType == DataComparatorType.NE)
      {
        // Order, duplicates and empty items are ignored: 'a, b,b' equals reference 'b,a' under EQ.
        boolean sameSet = new HashSet<String>(actualValues).equals(new HashSet<String>(splitList(m_value.toString())));
        return (m_comparatorType == DataComparatorType.EQ) ? sameSet : !sameSet;
      }
    }
    else
    {
      actualValues.add(actualValue.trim());
    }

    try
    {
      for (String value : actualValues)
      {
        boolean satisfied;
        switch (m_comparatorType)
        {
          case RANGE:
            satisfied = ((RangeOfValue) m_value).contains(value);
            break;
          case IN:
            satisfied = isInReferenceList(value);
            break;
          case NOT_IN:
            satisfied = !isInReferenceList(value);
            break;
          // Other comparator names must also name a RangeOperator; otherwise valueOf throws
          // IllegalArgumentException, which is not caught here.
          default:
            satisfied = satisfies(RangeOperator.valueOf(m_comparatorType.name()), m_value.toString(), value);
            break;
        }
        // The first failing item ends the check: LIST '4,9' under IN '9' fails on '4'; an empty
        // LIST has no items and passes.
        if (!satisfied)
        {
          Trace.out("Value '" + value + "' does not satisfy " + this);
          return false;
        }
      }
    }
    catch (InvalidRangeManipulationException e)
    {
      // Errors from building or testing a range count as not satisfied instead of propagating.
      Trace.out("Value '" + actualValue + "' cannot be compared with " + this + ": " + e.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Re-splits the reference list on every call and matches with EQ under the data type's range
   * type.
   */
  private boolean isInReferenceList(String value) throws InvalidRangeManipulationException
  {
    for (String refValue : splitList(m_value.toString()))
    {
      if (satisfies(RangeOperator.EQ, refValue, value))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a single-bound range from operator and reference value, then asks whether the value
   * lies inside it.
   */
  private boolean satisfies(RangeOperator operator, String refValue, String value)
    throws InvalidRangeManipulationException
  {
    RangeOfValue range = new RangeOfValue(getRangeType());
    range.include(operator, refValue);
    return range.contains(value);
  }

  /**
   * NUMERIC compares as FLOAT, VERSION as VERSION, and every other type, LIST included, as STRING.
   */
  private RangeType getRangeType()
  {
    if (m_dataType == DataType.NUMERIC)
    {
      return RangeType.FLOAT;
    }
    else if (m_dataType == DataType.VERSION)
    {
      return RangeType.VERSION;
    }
    return RangeType.STRING;
  }

  /**
   * Trims items and drops empty ones: ' a, ,b ' gives [a, b].
   */
  private static List<String> splitList(String list)
  {
    List<String> values = new ArrayList<String>();
    for (String value : list.split(LIST_SEPARATOR))
    {
      if (value.trim().length() > 0)
      {
        values.add(value.trim());
      }
    }
    return values;
  }

  @Override
  public String toString()
  {
    // RANGE prints its bounded form; others print comparator and raw value, e.g. 'IN a,b'.
    if (m_comparatorType == null)
    {
      return "";
    }
    if (m_comparatorType == DataComparatorType.RANGE)
    {
      return ((RangeOfValue) m_value).getBoundedRangeString();
    }
    return m_comparatorType + " " + m_value;
  }
}
