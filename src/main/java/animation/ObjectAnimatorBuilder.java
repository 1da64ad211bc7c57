/*
 * Builds an endlessly repeating ObjectAnimator for a Sprite from keyframe tracks. Each add call
 * checks that the fraction and value arrays have the same length, then stores them in holders
 * under the property's name, so a second call for the same property replaces the first. build
 * turns each stored track into a PropertyValuesHolder of Keyframes, rotated to begin at
 * startIndex, and applies the duration and interpolator. Configuration calls may come in any order
 * before build.
 */
package animation;

import sprite.Sprite;

import interpolator.KeyframeInterpolator;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// Utility class to build an ObjectAnimator
public final class ObjectAnimatorBuilder {
    /**
     * Target to animate
     */
    private Sprite target;

    /**
     * Animation length in milliseconds; 2000 unless setDuration changes it.
     */
    private long duration = 2000;

    /**
     * Stays null unless setFractions or setInterpolator is called; ValueAnimator treats a null
     * interpolator as linear.
     */
    private Interpolator interpolator;

    /**
     * Index of the keyframe that build places at time 0; the other keyframes follow in wrapped
     * order.
     */
    private int startIndex = 0;

    /**
     * Maps a property name to its ValuesHolder; it is a raw map, so build casts the entries back.
     */
    private HashMap holders = new HashMap();

    /**
     * Pairs one property with its keyframe times and values; fractions[k] is the time for
     * values[k].
     */
    class ValuesHolder<T> {
        float[] fractions;
        Property property;
        T[] values;

        public ValuesHolder(float[] fractions, Property prop, T[] values) {
            super();
            this.fractions = fractions;
            this.property = prop;
            this.values = values;
        }
    }

    final class IntValues extends ValuesHolder<Integer> {
        public IntValues(float[] fraction, Property prop, Integer[] kf) {
            super(fraction, prop, kf);
        }
    }

    final class FloatValues extends ValuesHolder<Float> {
        public FloatValues(float[] fraction, Property prop, Float[] kf) {
            super(fraction, prop, kf);
        }
    }

    public ObjectAnimatorBuilder(Sprite target) {
        this.target = target;
    }

    /**
     * Throws IllegalStateException when the counts differ, so build can use the same index for
     * fractions and values.
     */
    private void checkLengths(int fractions, int values) {
        if (fractions != values) {
            throw new IllegalStateException(String.format(Locale.getDefault(),
                    "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                    fractions, values));
        }
    }

    private void putFloatValues(float[] fraction, Property prop, Float[] kf) {
        checkLengths(fraction.length, kf.length);
        holders.put(prop.getName(), new FloatValues(fraction, prop, kf));
    }

    private void putIntValues(float[] fraction, Property prop, Integer[] kf) {
        checkLengths(fraction.length, kf.length);
        holders.put(prop.getName(), new IntValues(fraction, prop, kf));
    }

    public ObjectAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * This and setInterpolator write the same field, so whichever is called last decides the
     * interpolator.
     */
    public ObjectAnimatorBuilder setFractions(float... fractions) {
        this.interpolator = KeyframeInterpolator.create(fractions);
        return this;
    }

    public ObjectAnimatorBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ObjectAnimatorBuilder addFloatKeyframesTranslateX(float[] fraction, Float... kf) {
        putFloatValues(fraction, Sprite.TRANSLATE_X, kf);
        return this;
    }


    public ObjectAnimatorBuilder addFloatKeyframesTranslateY(float[] fraction, Float... kf) {
        putFloatValues(fraction, Sprite.TRANSLATE_Y, kf);
        return this;
    }

    public ObjectAnimatorBuilder addFloatKeyframesScaleY(float[] fraction, Float... kf) {
        putFloatValues(fraction, Sprite.SCALE_Y, kf);
        return this;
    }

    public ObjectAnimatorBuilder addFloatKeyframesScale(float[] fraction, Float... kf) {
        putFloatValues(fraction, Sprite.SCALE, kf);
        return this;
    }

    public ObjectAnimatorBuilder addIntKeyframes(float[] fraction, Integer... kf) {
        putIntValues(fraction, Sprite.ALPHA, kf);
        return this;
    }

    public ObjectAnimatorBuilder addIntKeyframesStart(float[] fraction, Integer... kf) {
        putIntValues(fraction, Sprite.START, kf);
        return this;
    }

    public ObjectAnimatorBuilder addIntKeyframesTop(float[] fraction, Integer... kf) {
        putIntValues(fraction, Sprite.TOP, kf);
        return this;
    }

    public ObjectAnimatorBuilder addIntKeyframesEnd(float[] fraction, Integer... kf) {
        putIntValues(fraction, Sprite.END, kf);
        return this;
    }

    /**
     * Negative indexes are clamped to 0. No upper bound is checked, but build reads
     * fractions[startIndex], so the index must be below every track's length.
     */
    public ObjectAnimatorBuilder setStartIndex(int startIndex) {
        if (startIndex < 0) {
            startIndex = 0;
        }
        this.startIndex = startIndex;
        return this;
    }

    public final ObjectAnimator build() {

        // One PropertyValuesHolder per stored property, filled in HashMap iteration order rather
        // than in the order of the add calls.
        PropertyValuesHolder[] values = new PropertyValuesHolder[holders.size()];

        int index = 0;
        for (Map.Entry<String, ValuesHolder> entry : (Set<Map.Entry<String, ValuesHolder>>) holders.entrySet()) {
            ValuesHolder holder = entry.getValue();

            float[] fractions = holder.fractions;
            Keyframe[] keyframes = new Keyframe[fractions.length];
            // Times are shifted so that the keyframe at startIndex lands at 0.
            float offset = fractions[startIndex];

            // Walks values.length entries from startIndex, wrapping with modulo. Example: with
            // fractions {0, 0.5, 1} and startIndex 1, offset is 0.5; i=1 gives values[1] at 0, i=2
            // gives values[2] at 0.5, and i=3 wraps to values[0] with delta -0.5 + 1 = 0.5.
            for (int i = startIndex; i < startIndex + holder.values.length; i++) {
                int finalIndex = i - startIndex;
                int valueIndex = i % holder.values.length;

                float delta = fractions[valueIndex] - offset;
                // A wrapped entry whose time falls before the offset is moved forward by the last
                // fraction, which serves as the cycle length.
                if (delta < 0f) {
                    delta += fractions[fractions.length - 1];
                }
                if (holder instanceof IntValues) {
                    keyframes[finalIndex] = Keyframe.ofInt(delta, ((Integer) holder.values[valueIndex]).intValue());
                } else if (holder instanceof FloatValues) {
                    keyframes[finalIndex] = Keyframe.ofFloat(delta, ((Float) holder.values[valueIndex]).floatValue());
                } else {
                    keyframes[finalIndex] = Keyframe.ofObject(delta, holder.values[valueIndex]);
                }
            }
            values[index++] = PropertyValuesHolder.ofKeyframe(holder.property, keyframes);
        }

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, values);
        animator.setDuration(duration);
        // The animator repeats until it is cancelled.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
