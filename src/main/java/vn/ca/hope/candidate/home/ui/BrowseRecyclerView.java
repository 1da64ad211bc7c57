/*
 * RecyclerView that stops intercepting a touch gesture once the gesture's summed horizontal
 * movement exceeds half its summed vertical movement. Mostly sideways drags are left to child
 * views, while vertical ones reach the normal scrolling logic. The totals reset on every down
 * event.
 */
package vn.ca.hope.candidate.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class BrowseRecyclerView extends RecyclerView {
    private float lastTouchX;
    private float lastTouchY;
    private float totalDeltaX;
    private float totalDeltaY;

    public BrowseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0F;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Sums absolute step sizes, so back-and-forth motion still adds up. For example,
                // 10px right then 10px left gives totalDeltaX 20.
                totalDeltaX += Math.abs(x - lastTouchX);
                totalDeltaY += Math.abs(y - lastTouchY);
                lastTouchX = x;
                lastTouchY = y;

                // Example: totals of 30 horizontal and 50 vertical give 30 > 25, so the child
                // keeps the gesture.
                if (totalDeltaX > 0.5 * totalDeltaY) {
                    // Let the child deal with mostly horizontal gestures
                    return false;
                }

                break;
        }

        computeScroll();

        return super.onInterceptTouchEvent(event);
    }
}
