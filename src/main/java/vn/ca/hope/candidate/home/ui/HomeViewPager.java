/*
 * ViewPager whose swipe paging can be switched off. Once disableSwipe is called, both interception
 * and its own touch handling return false, so it neither takes nor consumes touches. No method
 * here turns swiping back on.
 */
package vn.ca.hope.candidate.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableSwipe(){
        swipeEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }
}
