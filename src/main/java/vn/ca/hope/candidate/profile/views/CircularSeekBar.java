/*
 * Circular seek bar: a background arc of up to 360 degrees, a progress arc over part of it, and a
 * draggable thumb at the progress end. Touches become an angle around the centre, scaled to 0..max
 * and passed to setProgressInternal, which clamps the value, tells the listener, recomputes the
 * sweep and thumb offset, and redraws. The centre, radius, arc bounds and touch radius all come
 * from onMeasure, so thumb placement and touch handling rely on a measure pass first.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


public class CircularSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    /**
     * Only stores the new maximum; progress, sweep and thumb are not recomputed until the next
     * setProgress or touch.
     */
    public final void setMax(int max) {
        this.max = max;
    }

    public final void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public final void setProgress(int progress) {
        this.setProgressInternal(progress, false);
    }

    private void setProgressInternal(int progress, boolean fromUser) {
        // -1 means no change: handleTouch passes it for a touch outside the arc's range, so the
        // thumb stays where it was.
        if (progress == -1) {
            return;
        }

        // Clamps into 0..max: with max 100, 130 becomes 100 and -5 becomes 0. The listener then
        // gets the clamped value, from touches and setProgress alike.
        this.progress = progress > max ? max : progress;

        if (this.progress < 0) {
            this.progress = 0;
        }

        if (listener != null) {
            listener.onProgressChanged(this.progress);
        }

        // Worked example with max 100, sweepAngle 360, startAngle 0 and rotation 0: progress 25
        // gives a sweep of 90 degrees and a knob angle of 180, so knobX is -radius and knobY is 0.
        this.progressSweep = (float) this.progress / max * sweepAngle;
        int angle = (int) (startAngle + progressSweep + rotation + 90.0F);
        // onDraw subtracts this offset from the centre, so with the added 90 degrees the angle
        // runs clockwise from the top: the example lands at centreX plus radius, the three o'clock
        // point.
        this.knobX = (int) (radius * Math.cos(Math.toRadians(angle)));
        this.knobY = (int) (radius * Math.sin(Math.toRadians(angle)));
        invalidate();
    }

    private int max = 100;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private Drawable thumb;
    private int centerX;
    private int centerY;
    private int knobX;
    private int knobY;
    private float touchRadius;
    private int progress = 0;
    private int progressStrokeWidth = 4;
    private int backgroundStrokeWidth = 2;
    private int startAngle = 0;
    private int sweepAngle = 360;
    private int rotation = 0;
    private boolean roundCap = false;
    private boolean keepRadius = true;
    private boolean clockwise = true;
    private boolean enabled = true;
    private int radius = 0;
    private float progressSweep = 0;
    private RectF bounds = new RectF();
    private OnSeekBarChangeListener listener;
    

    public CircularSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Resources res = getResources();

        float density = context.getResources().getDisplayMetrics().density;

        int defaultBackgroundColor = res.getColor(vn.ca.hope.candidate.R.color.circular_seek_bar_background);
        int defaultProgressColor = res.getColor(vn.ca.hope.candidate.R.color.circular_seek_bar_progress);
        this.thumb = res.getDrawable(vn.ca.hope.candidate.R.drawable.circular_seek_bar_thumb);

        // Scales the default stroke by screen density, truncated to int: 4 at density 1.5 becomes
        // 6.
        this.progressStrokeWidth *= density;

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, vn.ca.hope.candidate.R.styleable.CircularSeekBar, 2130969685, 0);

            Drawable thumb = typedArray.getDrawable(12);

            if (thumb != null) {
                this.thumb = thumb;
            }

            // Centres the thumb's bounds on the origin, so moving the canvas to the knob point
            // draws the thumb centred there; this is done only when attributes are given.
            int thumbHalfHeight = this.thumb.getIntrinsicHeight() / 2;
            int thumbHalfWidth = this.thumb.getIntrinsicWidth() / 2;
            this.thumb.setBounds(-thumbHalfWidth, -thumbHalfHeight, thumbHalfWidth, thumbHalfHeight);

            this.max = typedArray.getInteger(4, max);
            this.progress = typedArray.getInteger(7, progress);
            this.progressStrokeWidth = ((int) typedArray.getDimension(6, (float) this.progressStrokeWidth));
            this.backgroundStrokeWidth = ((int) typedArray.getDimension(1, (float) this.backgroundStrokeWidth));
            this.startAngle = typedArray.getInt(10, startAngle);
            this.sweepAngle = typedArray.getInt(11, sweepAngle);
            this.rotation = typedArray.getInt(8, rotation);
            this.roundCap = typedArray.getBoolean(9, roundCap);
            this.keepRadius = typedArray.getBoolean(14, keepRadius);
            this.clockwise = typedArray.getBoolean(2, clockwise);
            this.enabled = typedArray.getBoolean(3, enabled);

            defaultBackgroundColor = typedArray.getColor(0, defaultBackgroundColor);
            defaultProgressColor = typedArray.getColor(5, defaultProgressColor);

            typedArray.recycle();

        }

        this.progress = this.progress > this.max ? this.max : this.progress;
        this.progress = this.progress < 0 ? 0 : this.progress;

        this.sweepAngle = this.sweepAngle > 360 ? 360 : this.sweepAngle;
        this.sweepAngle = this.sweepAngle < 0 ? 0 : this.sweepAngle;

        this.progressSweep = (float)this.progress / (float)this.max * this.sweepAngle;

        // An out-of-range startAngle is reset to 0 rather than wrapped: 400 and -30 both become 0.
        this.startAngle = this.startAngle > 360 ? 0 : this.startAngle;
        this.startAngle = this.startAngle < 0 ? 0 : this.startAngle;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(defaultBackgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(this.backgroundStrokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(defaultProgressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(this.progressStrokeWidth);

        if (roundCap) {
            backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int finalValue = Math.min(width, height);

        float widthCenter = (float) width * 0.5F;
        float heightCenter = (float) height * 0.5F;

        this.centerX = (int) widthCenter;
        this.centerY = (int) heightCenter;

        // The arc's diameter is the smaller side minus the left padding only, and the arc is
        // centred in the full view. Width 300, height 200 and padding 20 give diameter 180, radius
        // 90 and bounds 60,10 to 240,190.
        finalValue -= this.getPaddingLeft();
        float arcRectangleWidth = finalValue;
        finalValue /= 2;
        this.radius = finalValue;

        float arcRectangleLeft;

        float arcRectangleTop = (float) (height / 2 - finalValue);
        arcRectangleLeft = (float) (width / 2 - finalValue);

        this.bounds.set(arcRectangleLeft, arcRectangleTop, arcRectangleLeft + arcRectangleWidth, arcRectangleTop + arcRectangleWidth);

        // Recomputes the knob offset for the new radius; here the sweep is truncated to int before
        // the angles are added.
        int angle = (int) progressSweep + startAngle + rotation + 90;
        this.knobX = (int) (radius * Math.cos(Math.toRadians(angle)));
        this.knobY = (int) (radius * Math.sin(Math.toRadians(angle)));

        boolean flag = this.keepRadius;
        int thumbHalfHeight = this.thumb.getIntrinsicHeight() / 2;
        int thumbHalfWidth = this.thumb.getIntrinsicWidth() / 2;

        this.keepRadius = flag;

        // Sets the inner dead zone for handleTouch. With keepRadius it is a quarter of the radius;
        // otherwise it is the radius less the smaller thumb half-size, which leaves only a band
        // near the ring.
        if (this.keepRadius) {
            this.touchRadius = ((float) this.radius / 4.0F);
        } else {
            this.touchRadius = ((float) this.radius - (float) Math.min(thumbHalfWidth, thumbHalfHeight));
        }

        // The measured size is set here from the default sizes, so the view itself need not be
        // square; only the arc inside it is.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void resetClockwise() {
        clockwise = true;
    }


    @Override
    protected final void onDraw(Canvas canvas) {
        // Counter-clockwise mode mirrors the canvas horizontally around the arc's centre, which
        // flips both arcs and the thumb; handleTouch mirrors x the same way.
        if (!this.clockwise) {
            canvas.scale(-1.0F, 1.0F, this.bounds.centerX(), this.bounds.centerY());
        }

        // drawArc counts from three o'clock, hence the minus 90, so startAngle 0 begins at the
        // top.
        int startAngleRotate = this.startAngle - 90 + rotation;
        canvas.drawArc(this.bounds, startAngleRotate, sweepAngle, false, this.backgroundPaint);
        canvas.drawArc(this.bounds, startAngleRotate, this.progressSweep, false, this.progressPaint);
        if (this.enabled) {
            // Moves the canvas to the knob point, where the origin-centred thumb bounds place the
            // thumb.
            canvas.translate(this.centerX - this.knobX, this.centerY - this.knobY);
            this.thumb.draw(canvas);
        }
    }

    @Override
    protected final void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.thumb != null && this.thumb.isStateful()) {
            int[] drawableState = this.getDrawableState();
            this.thumb.setState(drawableState);
        }
        this.invalidate();
    }

    /**
     * Enabled is this class's own flag, and setEnabled does not call the superclass. The flag
     * hides the thumb and blocks touches, and a change shows on the next redraw.
     */
    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            // Keeps the parent, for example a scrolling container, from intercepting the gesture;
            // this is released again on up or cancel.
            this.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                // Action 0, down, has no break and falls into 2, move, so the first touch both
                // starts tracking and moves the thumb.
                case 0:
                    if (this.listener != null) {
                        this.listener.onStartTrackingTouch();
                    }
                case 2:
                    this.handleTouch(event);
                    return true;
                case 1:
                    if (this.listener != null) {
                        this.listener.onStopTrackingTouch();
                    }

                    this.setPressed(false);
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                case 3:
                    if (this.listener != null) {
                        this.listener.onStopTrackingTouch();
                    }

                    this.setPressed(false);
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                default:
                    return true;
            }
        }
    }

    private void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float distance = (float)Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));

        // touches inside the inner circle are ignored
        if (distance < touchRadius) {
            return;
        }

        this.setPressed(true);

        int angle = 0;

        x = event.getX();
        y = event.getY();

        float x1 = x - centerX;

        if (!this.clockwise) {
            x1 = -x1;
        }

        // atan2 with screen y pointing down counts clockwise from three o'clock. Adding a quarter
        // turn moves zero to the top, and rotation is taken off, matching onDraw: a touch directly
        // right of centre gives 90 degrees.
        double angleDegree = Math.toDegrees(Math.atan2(y - centerY, x1) + Math.PI / 2 - Math.toRadians(rotation));
        angleDegree = angleDegree < 0.0D ? angleDegree + 360.0D : angleDegree;

        angleDegree = angleDegree - startAngle;
        // Subtracts the start and scales degrees to units: 90 degrees with max 100 and sweepAngle
        // 360 gives round(25.0) = 25.
        angle = (int)Math.round(angleDegree * (max / (float)sweepAngle));

        // Values below 0 or above max become -1, which setProgressInternal ignores: with
        // sweepAngle 270 and max 100, a touch at 300 degrees gives 111 and is dropped.
        if (angle < 0) {
            angle = -1;
        }

        if (angle > max) {
            angle = -1;
        }

        this.setProgressInternal(angle, true);
    }

}
