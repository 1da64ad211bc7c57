/*
 * Vertical scroll container that declines to intercept gestures that are mostly sideways, leaving
 * them to horizontally scrolling children. Travel is summed per gesture from ACTION_DOWN; once
 * total horizontal travel exceeds 0.7 times total vertical travel, it returns false without asking
 * the superclass.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class SmoothNestedScrollView extends NestedScrollView {
    private float lastY;
    private float totalDy, totalDx;
    private float lastX;


    public SmoothNestedScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sums are reset at the start of each gesture.
                totalDy = totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float currentX = ev.getX();
                final float currentY = ev.getY();
                // Absolute values mean back-and-forth motion still adds up. Example: moves of (10,
                // 5) then (8, 6) give totalDx 18 and totalDy 11; 18 > 7.7, so the gesture is not
                // intercepted.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // Mostly horizontal movement: leave the gesture to child views
                if (totalDx > (totalDy * 0.7)) {
                    return false;
                }
                break;
        }
        computeScroll();
        return super.onInterceptTouchEvent(ev);
    }

}
