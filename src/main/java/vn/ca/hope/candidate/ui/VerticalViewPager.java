/*
 * ViewPager turned on its side: each touch event has its x and y swapped, scaled to the view's
 * size, before the horizontal paging logic sees it, and swapped back afterward so the rest of the
 * dispatch gets the original coordinates. The page transformer cancels the usual horizontal slide
 * and moves pages vertically instead, and the vertical scroll check reports the pager's horizontal
 * ability.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPageTransformer(true, new FadeTranslatePageTransformer());

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Example: a 1000x2000 view with a touch at (100, 1000) maps to (1000/2000*1000,
        // 100/1000*2000) = (500, 200); swapping again gives back (100, 1000).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        swapAxes(event);
        boolean intercepted = super.onInterceptTouchEvent(event);
        // The event is changed in place, and the mapping undoes itself, so this second swap
        // restores the caller's coordinates.
        swapAxes(event);

        return intercepted;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        swapAxes(event);
        boolean touch = super.onTouchEvent(event);
        swapAxes(event);

        return touch;
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        // Vertical scrolling is answered with ViewPager's horizontal paging check, matching the
        // swapped axes.
        return super.canScrollHorizontally(direction);
    }

    private static final class FadeTranslatePageTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View page, float position) {
            final int pageWidth = page.getWidth();
            final int pageHeight = page.getHeight();

            if (position < -1.0 || !(position <= 1.0)) { // 페이지가 화면에 없음
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // translationX cancels the pager's horizontal offset of position times width, and
                // translationY shifts the page by the same fraction of its height, so pages slide
                // vertically.
                page.setTranslationX(pageWidth * -position);
                page.setTranslationY(pageHeight * position);
            }
        }
    }

}
