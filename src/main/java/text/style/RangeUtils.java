/*
 * Range helpers for annotated text: clipRanges keeps the ranges that meet a window and rebases
 * them to its start. It relies on intersectsRange, which counts both overlap and containment, the
 * latter tested by touchesRange.
 */
package text.style;

import java.util.ArrayList;
import java.util.List;

public final class RangeUtils {
    static {
        new AnnotatedString("");
    }

    /**
     * Throws when start > end. Kept ranges are clamped to [start, end] and shifted by -start,
     * keeping item, tag and input order. Example, window 5..10: 3..8 becomes 0..3, 8..12 becomes
     * 3..5, the empty 5..5 becomes 0..0, and the empty 10..10 is dropped.
     */
    public static final List clipRanges(List list, int start, int end) {
        if (start > end) {
            throw new IllegalArgumentException(("start (" + start + ") should be less than or equal to end (" + end + ')').toString());
        }
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            AnnotatedString.Range range = (AnnotatedString.Range) list.get(i);
            if (intersectsRange(start, end, range.getStart(), range.getEnd())) {
                arrayList.add(range);
            }
        }
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        int size2 = arrayList.size();
        while (index < size2) {
            AnnotatedString.Range range2 = (AnnotatedString.Range) arrayList.get(index);
            arrayList2.add(new AnnotatedString.Range(range2.getItem(), Math.max(start, range2.getStart()) - start, Math.min(end, range2.getEnd()) - start, range2.getTag()));
            index++;
        }
        return arrayList2;
    }

    /**
     * When both ranges end at the same point, the other must be empty exactly when this one is. So
     * (0,5) contains (3,5) but not the empty (5,5).
     */
    public static final boolean touchesRange(int start, int end, int otherStart, int otherEnd) {
        return start <= otherStart && otherEnd <= end && (end != otherEnd || (otherStart == otherEnd) == (start == end));
    }

    /**
     * Ranges that only meet at a point give false unless one contains the other; e.g. (0,5) and
     * (5,8) share no length and neither contains the other.
     */
    public static final boolean intersectsRange(int start, int end, int otherStart, int otherEnd) {
        return Math.max(start, otherStart) < Math.min(end, otherEnd) || touchesRange(start, end, otherStart, otherEnd) || touchesRange(otherStart, otherEnd, start, end);
    }
}
