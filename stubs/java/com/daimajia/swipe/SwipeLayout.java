/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout, com.daimajia.swipe:library),
 * which no registry serves. A plain FrameLayout: the last child is the row's surface, the
 * children before it are the actions under it. Open shows the actions beside the surface, close
 * hides them again; no drag gestures. Only the members the app calls.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show(false);
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open(boolean smooth, boolean notify) {
        show(true);
    }

    public void close(boolean smooth, boolean notify) {
        show(false);
    }

    private void show(boolean open) {
        status = open ? Status.Open : Status.Close;
        int count = getChildCount();
        int width = 0;
        for (int i = 0; i < count - 1; i++) {
            View bottom = getChildAt(i);
            bottom.setVisibility(open ? VISIBLE : INVISIBLE);
            width = Math.max(width, bottom.getWidth());
        }
        if (count > 0) {
            getChildAt(count - 1).setTranslationX(open ? -width : 0);
        }
    }
}
