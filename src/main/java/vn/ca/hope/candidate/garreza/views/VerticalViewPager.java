package vn.ca.hope.candidate.garreza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A {@link ViewPager} that pages vertically by swapping the touch axes
 * and translating its pages accordingly.
 */
public class VerticalViewPager extends ViewPager {

    /**
     * Construct a new VerticalViewPager for the given context.
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public VerticalViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Drawing order is reversed; pages are repositioned by the transformer below.
        setPageTransformer(true, new SlideFadeTransformer());
        // Over-scroll effects are turned off entirely.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    // Swaps X and Y so the horizontal paging logic reacts to vertical swipes
    private MotionEvent swapAxes(final MotionEvent event) {
        final float width = getWidth();
        final float height = getHeight();
        // Scales between axes, e.g. in a 1080x1920 view a touch at (108, 1536) becomes (864, 192).
        final float swappedX = event.getY() / height * width;
        final float swappedY = event.getX() / width * height;
        event.setLocation(swappedX, swappedY);
        return event;
    }

    /**
     * @return {@code true} when {@code event} is accepted
     * {@code false} to pass the event to other views
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        swapAxes(event);
        final boolean intercept = super.onInterceptTouchEvent(event);
        // Swapping twice restores the original coordinates, so children receive the event
        // unchanged when it is not intercepted.
        swapAxes(event);
        return intercept;
    }

    /**
     * @return {@code true} when {@code event} is accepted
     * {@code false} to pass the event to other views
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        swapAxes(event);
        return super.onTouchEvent(event);
    }

    private final class SlideFadeTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(final View page, final float position) {
            if (position >= -1f && position <= 1f) {
                page.setAlpha(1f);
                // Cancels the pager's horizontal slide so pages stay in one column.
                page.setTranslationX(page.getWidth() * -position);
                // Moves the page vertically by the same fraction instead.
                page.setTranslationY(position * page.getHeight());
            } else {
                // Pages more than one position away are hidden.
                page.setAlpha(0);
            }
        }
    }
}
