package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes and keys, so pages change only from code, such as
 * setCurrentItem.
 */
public class DeactivatedViewPager extends ViewPager {
    public DeactivatedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Never allow swiping to switch between pages
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disable key navigation between pages
        return false;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Disable key navigation between pages
        return false;
    }
}
