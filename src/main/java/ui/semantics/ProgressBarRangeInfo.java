/*
 * Immutable description of a progress bar: a current value, a range and a step count, compared and
 * hashed by all three. The only constructor fixes current at 0 and steps at 0, so instances differ
 * only by range. Zero is a single shared instance, built once from n6.m_2.f().
 */
package ui.semantics;

public final class ProgressBarRangeInfo {
    public static final Companion Companion = new Companion();
    private static final ProgressBarRangeInfo Zero = new ProgressBarRangeInfo(n6.m_2.f());
    private final float current;
    private final n6.e<Float> range;
    private final int steps;

    public static final class Companion {
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ProgressBarRangeInfo(current=");
        sb.append(this.current).append(", range=").append(this.range).append(", steps=");
        return N2.g_2.c(sb, this.steps, ')');
    }

    public ProgressBarRangeInfo(n6.e<Float> range) {
        this.current = 0.0f;
        this.range = range;
        this.steps = 0;
    }

    public static final ProgressBarRangeInfo getZero() {
        return Zero;
    }

    public final float getCurrent() {
        return this.current;
    }

    public final n6.e<Float> getRange() {
        return this.range;
    }

    public final int getSteps() {
        return this.steps;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressBarRangeInfo)) {
            return false;
        }
        ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo) obj;
        if (!(this.current == progressBarRangeInfo.current)) {
            return false;
        }
        if (!i6.m_2.a(this.range, progressBarRangeInfo.range)) {
            return false;
        }
        if (this.steps != progressBarRangeInfo.steps) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields as ((range hash + bits(current) * 31) * 31) + steps. With current at
        // 0.0f and steps at 0, this reduces to range hash * 31.
        return ((this.range.hashCode() + (Float.floatToIntBits(this.current) * 31)) * 31) + this.steps;
    }
}
