/*
 * Holds a set of typed values as lists of included and excluded conditions, and answers whether a
 * single value, or a whole other range, falls inside it. Every value passed to include, exclude or
 * contains first goes through toComparable, which turns it into a BigDecimal or a trimmed String
 * according to the range type. All ordering then goes through compare, so VERSION strings are
 * ordered by VerificationUtil rather than as plain text. The inner Condition class tests one
 * condition: matches handles single values, while encloses and intersects treat conditions as
 * intervals when one range is checked against another.
 */
package oracle.ops.verification.framework.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;

/**
 * A set of values of one RangeType, built from included and excluded
 * conditions. A condition is one operator with a value (EQ 5, GE 4.1,
 * RE "x.*" ...) or a bounded interval (GE/GT low, LE/LT high). A value
 * belongs to the range when it meets one included condition (or there is
 * none) and no excluded one.
 *
 * Values are compared by type: STRING as text, FLOAT and INTEGER as
 * numbers, VERSION by dot (or dash) separated parts, STORAGE_SIZE as a
 * number of bytes (a StorageSize, or a number of bytes as text).
 */
public class RangeOfValue {
    /**
     * Set at construction; it decides how toComparable converts every value and how compare orders
     * them.
     */
    private RangeType m_type;
    /**
     * Alternatives: a value needs to match just one of them, and an empty list means every value
     * is included.
     */
    private List<Condition> m_includes = new ArrayList<Condition>();
    /**
     * Any matching exclusion rules a value out even when an include matched.
     */
    private List<Condition> m_excludes = new ArrayList<Condition>();

    public RangeOfValue(RangeType type) {
        m_type = type;
    }

    public void include(RangeOperator op, Object value)
            throws InvalidRangeManipulationException {
        // The value is converted before the Condition is built, so a null or a bad number fails
        // here rather than at query time.
        m_includes.add(new Condition(op, toComparable(value)));
    }

    public void include(RangeOperator op1, Object value1, RangeOperator op2,
                        Object value2) throws InvalidRangeManipulationException {
        // The two bounds may be given in either order; makeInterval sorts them into a low and a
        // high end.
        m_includes.add(makeInterval(op1, value1, op2, value2));
    }

    public void exclude(RangeOperator op, Object value)
            throws InvalidRangeManipulationException {
        m_excludes.add(new Condition(op, toComparable(value)));
    }

    public void exclude(RangeOperator op1, Object value1, RangeOperator op2,
                        Object value2) throws InvalidRangeManipulationException {
        m_excludes.add(makeInterval(op1, value1, op2, value2));
    }

    /**
     * @return true if the value belongs to this range; false for null
     * @throws InvalidRangeManipulationException if the value is not of the
     *         range's type
     */
    public boolean contains(Object value)
            throws InvalidRangeManipulationException {
        if (value == null) {
            return false;
        }
        Comparable val = toComparable(value);
        // Starts as included when there are no include conditions, so a range built only from
        // exclude(EQ, 7) holds 5 but not 7.
        boolean included = m_includes.isEmpty();
        for (Condition c : m_includes) {
            if (c.matches(val)) {
                included = true;
                break;
            }
        }
        if (!included) {
            return false;
        }
        for (Condition c : m_excludes) {
            if (c.matches(val)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if every value of the other range belongs to this range
     * @throws InvalidRangeManipulationException if the ranges are of different
     *         types, or the other range holds a condition (NE, RE, EQ_NO_CASE)
     *         whose values cannot be enumerated
     */
    public boolean contains(RangeOfValue other)
            throws InvalidRangeManipulationException {
        if (other.m_type != m_type) {
            throw new InvalidRangeManipulationException("A range of type " + other.m_type
                                                        + " cannot be compared with a range of type " + m_type);
        }
        // An other range without includes covers every value, so only a range with no conditions
        // at all can hold it.
        if (other.m_includes.isEmpty()) {
            return m_includes.isEmpty() && m_excludes.isEmpty();
        }
        // Only the other range's includes are walked; its exclusions play no part in the answer.
        for (Condition oc : other.m_includes) {
            if (!oc.isInterval()) {
                // NE, RE and EQ_NO_CASE cannot be compared as intervals, so such a condition is
                // accepted only when this range has no exclusions and either includes everything
                // or holds an equal condition; otherwise an exception is thrown.
                if (!(m_includes.isEmpty() || m_includes.contains(oc))
                    || !m_excludes.isEmpty()) {
                    throw new InvalidRangeManipulationException("Cannot decide whether the range (" + this
                                                                + ") contains the range (" + other + ")");
                }
                continue;
            }
            // Each other condition must fit inside one include of this range: an interval include
            // must enclose it, while an NE, RE or EQ_NO_CASE include can only accept an EQ point
            // that it matches.
            boolean inside = m_includes.isEmpty();
            for (Condition c : m_includes) {
                if (c.isInterval() ? c.encloses(oc)
                        : (oc.isPoint() && c.matches(oc.m_low))) {
                    inside = true;
                    break;
                }
            }
            if (!inside) {
                return false;
            }
            // Any overlap with an exclusion means some value of the other range is missing here; a
            // non-interval exclusion can only be checked against an EQ point, so any other pairing
            // throws.
            for (Condition c : m_excludes) {
                if (!c.isInterval() && !oc.isPoint()) {
                    throw new InvalidRangeManipulationException("Cannot decide whether the range (" + this
                                                                + ") contains the range (" + other + ")");
                }
                if (c.isInterval() ? c.intersects(oc)
                        : (oc.isPoint() && c.matches(oc.m_low))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @return true if both ranges are of the same type and hold the same
     *         conditions
     * @throws InvalidRangeManipulationException if the ranges are of different
     *         types
     */
    public boolean equals(RangeOfValue other)
            throws InvalidRangeManipulationException {
        if (other == null) {
            return false;
        }
        if (other.m_type != m_type) {
            throw new InvalidRangeManipulationException("A range of type " + other.m_type
                                                        + " cannot be compared with a range of type " + m_type);
        }
        // List order is ignored, and conditions are compared through compare, so for a FLOAT range
        // the values "5" and "5.00" give equal conditions.
        return sameConditions(m_includes, other.m_includes)
            && sameConditions(m_excludes, other.m_excludes);
    }

    /**
     * @return the range as text, e.g. "[4096, 65500]", ">= 2.17" or "= 5
     *         except = 7"
     */
    public String getBoundedRangeString() {
        StringBuilder sb = new StringBuilder();
        for (Condition c : m_includes) {
            if (sb.length() > 0) {
                sb.append(" or ");
            }
            sb.append(c);
        }
        if (!m_excludes.isEmpty()) {
            // With no includes the text starts with "except", e.g. "except = 7"; a range with no
            // conditions gives an empty string.
            sb.append(sb.length() > 0 ? " except " : "except ");
            for (int i = 0; i < m_excludes.size(); i++) {
                if (i > 0) {
                    sb.append(" or ");
                }
                sb.append(m_excludes.get(i));
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getBoundedRangeString();
    }

    private static boolean sameConditions(List<Condition> a, List<Condition> b) {
        // Membership is tested through Condition.equals, not object identity.
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }

    private Condition makeInterval(RangeOperator op1, Object value1,
                                   RangeOperator op2, Object value2)
            throws InvalidRangeManipulationException {
        RangeOperator lowOp = op1, highOp = op2;
        Object low = value1, high = value2;
        // Swaps the bounds when the caller gave the upper one first, so include(LE, 10, GE, 2)
        // becomes [2, 10].
        if (isLowerBound(op2) && isUpperBound(op1)) {
            lowOp = op2;
            highOp = op1;
            low = value2;
            high = value1;
        }
        // Any other pairing, such as GE with GE or EQ with LE, is rejected.
        if (!isLowerBound(lowOp) || !isUpperBound(highOp)) {
            throw new InvalidRangeManipulationException("Operators " + op1 + " and " + op2
                                                        + " do not bound a range");
        }
        Comparable lowVal = toComparable(low);
        Comparable highVal = toComparable(high);
        // Bounds are compared after conversion, through compare; equal bounds are accepted.
        if (compare(lowVal, highVal) > 0) {
            throw new InvalidRangeManipulationException("The lower bound (" + low
                                                        + ") is above the upper bound (" + high + ")");
        }
        // The interval keeps its lower end in m_op and m_low; setting m_highOp is what marks the
        // Condition as two-sided.
        Condition c = new Condition(lowOp, lowVal);
        c.m_highOp = highOp;
        c.m_high = highVal;
        return c;
    }

    private static boolean isLowerBound(RangeOperator op) {
        return op == RangeOperator.GE || op == RangeOperator.GT;
    }

    private static boolean isUpperBound(RangeOperator op) {
        return op == RangeOperator.LE || op == RangeOperator.LT;
    }

    /*
     * Converts a value to the form it is compared in: BigDecimal for the
     * numeric types and STORAGE_SIZE (bytes), String otherwise.
     */
    private Comparable toComparable(Object value)
            throws InvalidRangeManipulationException {
        if (value == null) {
            throw new InvalidRangeManipulationException("A range value of type " + m_type
                                                        + " cannot be null");
        }
        switch (m_type) {
        case FLOAT:
        case INTEGER:
            // INTEGER values also become BigDecimal, so they are compared exactly and "007" equals
            // 7.
            return toNumber(value.toString());
        case STORAGE_SIZE:
            if (value instanceof StorageSize) {
                // A StorageSize is reduced to its byte count so that sizes given in different
                // units compare by value; any other object must read as a number of bytes.
                return BigDecimal.valueOf(((StorageSize)value).sizeIn(StorageUnit.BYTE));
            }
            return toNumber(value.toString());
        default:
            // STRING, VERSION and any other type keep trimmed text, so " abc " and "abc" are the
            // same value.
            return value.toString().trim();
        }
    }

    private BigDecimal toNumber(String text)
            throws InvalidRangeManipulationException {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException nfe) {
            throw new InvalidRangeManipulationException("The value (" + text
                                                        + ") is not a number, as a range of type " + m_type + " needs");
        }
    }

    private int compare(Comparable a, Comparable b) {
        if (m_type == RangeType.VERSION) {
            // VERSION values are always Strings here, because toComparable takes its default
            // branch for them.
            return VerificationUtil.compareVersionNumbers((String)a, (String)b);
        }
        return a.compareTo(b);
    }

    /*
     * One condition: an operator with a value, or (when m_highOp is set) an
     * interval from m_low (GE/GT) to m_high (LE/LT).
     */
    private class Condition {
        private RangeOperator m_op;
        private Comparable m_low;
        private RangeOperator m_highOp;
        private Comparable m_high;
        /**
         * Set only for RE conditions; it stays null for every other operator.
         */
        private Pattern m_pattern;

        Condition(RangeOperator op, Comparable value)
                throws InvalidRangeManipulationException {
            m_op = op;
            m_low = value;
            // An invalid expression fails when the condition is added, not when it is tested.
            if (op == RangeOperator.RE) {
                try {
                    m_pattern = Pattern.compile(value.toString());
                } catch (PatternSyntaxException pse) {
                    throw new InvalidRangeManipulationException("Invalid regular expression ("
                                                                + value + "): " + pse.getMessage());
                }
            }
        }

        boolean isInterval() {
            // Every other operator behaves as an interval: EQ v acts as [v, v], GE v as v and
            // above, LE v as v and below.
            return m_op != RangeOperator.NE && m_op != RangeOperator.RE
                && m_op != RangeOperator.EQ_NO_CASE;
        }

        boolean isPoint() {
            return m_op == RangeOperator.EQ;
        }

        boolean matches(Comparable val) {
            // A two-sided condition needs both ends, e.g. (2, 10] holds 10 but not 2.
            if (m_highOp != null) {
                return aboveLow(val) && belowHigh(val);
            }
            switch (m_op) {
            case EQ:
                return compare(val, m_low) == 0;
            case EQ_NO_CASE:
                // Compares string forms, so for numeric types it compares BigDecimal text: "5"
                // matches "5" but not "5.0".
                return val.toString().equalsIgnoreCase(m_low.toString());
            case NE:
                return compare(val, m_low) != 0;
            case RE:
                // matches() requires the whole text to fit, so "x.*" accepts "xyz" but not "axy".
                return m_pattern.matcher(val.toString()).matches();
            case GE:
            case GT:
                return aboveLow(val);
            // The remaining operators, such as LE and LT, read m_low as an upper bound.
            default:
                return belowLow(val);
            }
        }

        private boolean aboveLow(Comparable val) {
            int cmp = compare(val, m_low);
            return m_op == RangeOperator.GT ? cmp > 0 : cmp >= 0;
        }

        private boolean belowHigh(Comparable val) {
            int cmp = compare(val, m_high);
            return m_highOp == RangeOperator.LT ? cmp < 0 : cmp <= 0;
        }

        // single LE/LT condition: its value is the upper bound
        private boolean belowLow(Comparable val) {
            int cmp = compare(val, m_low);
            return m_op == RangeOperator.LT ? cmp < 0 : cmp <= 0;
        }

        /* lower bound value and inclusiveness; null value = unbounded */
        private Comparable lowValue() {
            // A lone LE or LT has no lower end; EQ, GE, GT and two-sided conditions use m_low.
            return (m_op == RangeOperator.LE || m_op == RangeOperator.LT) ? null : m_low;
        }

        private boolean lowInclusive() {
            return m_op != RangeOperator.GT;
        }

        private Comparable highValue() {
            if (m_highOp != null) {
                return m_high;
            }
            // A lone GE or GT is open above, while EQ, LE and LT use m_low as their upper end,
            // which makes EQ v the closed interval [v, v].
            return (m_op == RangeOperator.GE || m_op == RangeOperator.GT) ? null : m_low;
        }

        private boolean highInclusive() {
            RangeOperator op = m_highOp != null ? m_highOp : m_op;
            return op != RangeOperator.LT;
        }

        /* true if this interval holds every value of the other interval */
        boolean encloses(Condition other) {
            Comparable lo = lowValue(), olo = other.lowValue();
            if (lo != null) {
                if (olo == null) {
                    return false;
                }
                int cmp = compare(olo, lo);
                // The other's lower end must not lie below this one; at an equal bound an
                // exclusive end here cannot hold an inclusive end there, so (2, 10] does not
                // enclose [2, 5] but does enclose (2, 5].
                if (cmp < 0 || (cmp == 0 && !lowInclusive() && other.lowInclusive())) {
                    return false;
                }
            }
            Comparable hi = highValue(), ohi = other.highValue();
            if (hi != null) {
                if (ohi == null) {
                    return false;
                }
                int cmp = compare(ohi, hi);
                // The same rule for upper ends: [1, 10) does not enclose [3, 10].
                if (cmp > 0 || (cmp == 0 && !highInclusive() && other.highInclusive())) {
                    return false;
                }
            }
            return true;
        }

        /* true if this interval and the other share a value */
        boolean intersects(Condition other) {
            // Two intervals share a value unless one of them ends before the other starts.
            return !endsBefore(this, other) && !endsBefore(other, this);
        }

        private boolean endsBefore(Condition a, Condition b) {
            Comparable ahi = a.highValue(), blo = b.lowValue();
            if (ahi == null || blo == null) {
                return false;
            }
            int cmp = compare(ahi, blo);
            // Touching ends overlap only when both are inclusive: [2, 5] and [5, 8] share 5, while
            // [2, 5) and [5, 8] do not. A missing bound never ends before anything.
            return cmp < 0 || (cmp == 0 && !(a.highInclusive() && b.lowInclusive()));
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Condition)) {
                return false;
            }
            Condition c = (Condition)obj;
            // Uses compare rather than equals, so values that order as equal, such as 5 and 5.00,
            // count as the same.
            return m_op == c.m_op && m_highOp == c.m_highOp
                && compare(m_low, c.m_low) == 0
                && (m_high == null ? c.m_high == null
                    : (c.m_high != null && compare(m_high, c.m_high) == 0));
        }

        @Override
        public int hashCode() {
            // Only the operator is hashed, which stays consistent with equals because equal
            // conditions share m_op.
            return m_op.hashCode();
        }

        @Override
        public String toString() {
            if (m_highOp != null) {
                // The brackets show whether each end is included, e.g. GT 2 with LE 10 prints "(2,
                // 10]".
                return (m_op == RangeOperator.GT ? "(" : "[") + m_low + ", " + m_high
                    + (m_highOp == RangeOperator.LT ? ")" : "]");
            }
            switch (m_op) {
            case EQ:
                return "= " + m_low;
            case EQ_NO_CASE:
                return "= " + m_low + " (any case)";
            case NE:
                return "!= " + m_low;
            case RE:
                return "matches " + m_low;
            case GE:
                return ">= " + m_low;
            case GT:
                return "> " + m_low;
            case LE:
                return "<= " + m_low;
            default:
                return "< " + m_low;
            }
        }
    }
}
