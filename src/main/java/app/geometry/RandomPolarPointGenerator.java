/*
 * Produces random points in a polar range and returns them as Cartesian Point2D values; the
 * setters set the range before nextPoint is called. A null maximum radius or angle fixes that
 * coordinate at its minimum.
 */
package app.geometry;

import kotlin.jvm.internal.Intrinsics;

import app.vector.Point2D;

import java.util.Random;

public final class RandomPolarPointGenerator {
    private Double maxAngle;
    private Float maxRadius;
    private double minAngle;
    private float minRadius;
    private final Random random;

    public RandomPolarPointGenerator(Random random) {
        this.random = random;
    }

    public final Point2D nextPoint() {
        float radius;
        double radians;
        Float f = this.maxRadius;
        if (f == null) {
            radius = this.minRadius;
        } else {
            // Draws uniformly between the bounds: min 1, max 3 and nextFloat 0.5 give a radius of
            // 2. The angle is drawn the same way, in radians.
            radius = (this.random.nextFloat() * (f.floatValue() - this.minRadius)) + this.minRadius;
        }
        Double d = this.maxAngle;
        if (d == null) {
            radians = this.minAngle;
        } else {
            radians = (this.random.nextDouble() * (d.doubleValue() - this.minAngle)) + this.minAngle;
        }
        return new Point2D(((float) Math.cos(radians)) * radius, radius * ((float) Math.sin(radians)));
    }

    public final void setMaxAngle(Double d) {
        this.maxAngle = d;
    }

    /**
     * A null argument throws NullPointerException; negative values are clamped to 0.
     */
    public final void setMaxRadius(Float f) {
        if (f == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (f.floatValue() < 0) {
            f = Float.valueOf(0.0f);
        }
        this.maxRadius = f;
    }

    public final void setMinAngle(double d) {
        this.minAngle = d;
    }

    /**
     * Always sets minRadius to 1.
     */
    public final void setMinRadius() {
        float f = 1.0f;
        if (f < 0) {
            f = 0.0f;
        }
        this.minRadius = f;
    }
}
