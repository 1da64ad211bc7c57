/*
 * A marker value: every instance equals every other, hashes to 0 and prints as Polite.
 */
package ui.semantics;

public final class LiveRegionPolite {
    public final boolean equals(Object obj) {
        return obj instanceof LiveRegionPolite;
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return "Polite";
    }
}
