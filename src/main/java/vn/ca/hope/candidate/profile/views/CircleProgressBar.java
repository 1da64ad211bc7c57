/*
 * Draws a circular progress ring: a faded full circle as the track, with an arc over it whose
 * sweep is progress's share of a full turn. Stroke width, progress, color and maximum come from
 * layout attributes with defaults, and setColor or setProgress change them later and trigger a
 * redraw.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;


public class CircleProgressBar extends View {
    private int color;
    private RectF bounds;
    private Paint progressPaint;
    private float progress;
    private int max;
    private int startOffset;
    private Paint trackPaint;
    private float strokeWidth;
    private int startAngle;

    public CircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.strokeWidth = 4.0f;
        this.progress = 0.0f;
        this.startOffset = 0;
        this.max = 100;
        this.startAngle = -90;
        this.color = -12303292;
        this.bounds = new RectF();
        // Attributes are read by index into the CircleProgressBar styleable; a missing one keeps
        // the default set just above, and recycle in finally runs even if a read throws.
        TypedArray typedArraY = context.getTheme().obtainStyledAttributes(attributeSet, vn.ca.hope.candidate.R.styleable.CircleProgressBar, 0, 0);
        try {
            this.strokeWidth = typedArraY.getDimension(3, this.strokeWidth);
            this.progress = typedArraY.getFloat(2, this.progress);
            this.color = typedArraY.getInt(4, this.color);
            this.startOffset = typedArraY.getInt(1, this.startOffset);
            this.max = typedArraY.getInt(0, this.max);
        } finally {
            typedArraY.recycle();
        }
        // Flag 1 is anti-aliasing; both paints stroke rather than fill, so only the outline of the
        // oval and the arc is drawn.
        this.trackPaint = new Paint(1);
        this.trackPaint.setColor(this.getFadedColor(color));
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(strokeWidth);
        this.progressPaint = new Paint(1);
        this.progressPaint.setColor(this.color);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Keeps the RGB and scales alpha to 30 percent, rounded: an opaque color with alpha 255 gives
     * alpha 77.
     */
    public final int getFadedColor(int n) {
        return Color.argb(Math.round((float) Color.alpha(n) * 0.3f), Color.red(n), Color.green(n), Color.blue(n));
    }

    public final void setColor(int n) {
        this.color = n;
        this.trackPaint.setColor(this.getFadedColor(color));
        this.progressPaint.setColor(this.color);
        this.invalidate();
        this.requestLayout();
    }

    public final void setProgress(float f) {
        this.progress = f;
        this.invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(this.bounds, this.trackPaint);
        // Progress is not clamped here: progress 25 with max 100 gives a 90-degree sweep, drawn
        // clockwise from -90, the top of the circle.
        float f = this.progress * 360.0f / (float) this.max;
        canvas.drawArc(this.bounds, (float) this.startAngle, f, false, this.progressPaint);
    }

    @Override
    protected final void onMeasure(int n, int n2) {
        int n3 = CircleProgressBar.getDefaultSize(this.getSuggestedMinimumHeight(), n2);
        int n4 = CircleProgressBar.getDefaultSize(this.getSuggestedMinimumWidth(), n);
        // The view is made square on its smaller side. Bounds are inset by half the stroke so the
        // stroke stays inside: side 100 with stroke 4 gives bounds 2 to 98.
        n = Math.min(n4, n3);
        this.setMeasuredDimension(n, n);
        float f = 0.0f + (this.strokeWidth / 2.0f);
        float f2 = 0.0f + (this.strokeWidth / 2.0f);
        float f3 = (float)n - (this.strokeWidth / 2.0f);
        float f4 = (float)n - (this.strokeWidth / 2.0f);
        this.bounds.set(f, f2, f3, f4);
    }
}
