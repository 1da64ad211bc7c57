/*
 * Comparison helpers where null sorts before any value.
 */
package app.sort;

import java.util.Comparator;

/**
 * Handle null values during comparisons
 */
public final class NullSafeComparators extends SortUtils {

    public static int compareNullSafe(Comparable comp1, Comparable comp2) {
        // The same reference, including both null, counts as equal. For example, (null, "a") gives
        // -1 and ("a", null) gives 1.
        if (comp1 == comp2) {
            return 0;
        }
        if (comp1 == null) {
            return -1;
        }
        if (comp2 == null) {
            return 1;
        }
        return comp1.compareTo(comp2);
    }

    /**
     * Unlike compareNullSafe, the returned comparator rejects null.
     */
    public static Comparator naturalOrder() {
        return NaturalOrder.INSTANCE;
    }

}
