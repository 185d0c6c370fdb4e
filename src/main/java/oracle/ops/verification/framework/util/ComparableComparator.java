package oracle.ops.verification.framework.util;

import java.util.Comparator;

/**
 * Orders Comparable objects by their natural order; null comes first.
 */
public class ComparableComparator implements Comparator<Comparable> {
    @Override
    public int compare(Comparable o1, Comparable o2) {
        if (o1 == null) {
            return o2 == null ? 0 : -1;
        }
        if (o2 == null) {
            return 1;
        }
        return o1.compareTo(o2);
    }
}
