/*
 * Scroll view that reports vertical scroll direction to an optional VisibilityListener: onShow
 * when y grows, onHide when y shrinks, and nothing when only x changes.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.views.VisibilityListener;

public class SyncScrollView extends ScrollView {
    private VisibilityListener scrollListener = null;

    public SyncScrollView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollListener(VisibilityListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected final void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set it behaves as a plain ScrollView.
        if(scrollListener != null){
            if(y > oldY){
                scrollListener.onShow();
            }else if(y < oldY){
                scrollListener.onHide();
            }
        }
    }

}
