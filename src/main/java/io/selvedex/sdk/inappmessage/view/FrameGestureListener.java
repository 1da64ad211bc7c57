/*
 * Routes the tap and sideways-swipe callbacks from SwipeToDismissListener's touch handling to
 * close requests on the InAppMessageManager singleton, which also owns the isAnimating flag that
 * each callback reads first.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.MotionEvent;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.InAppMessageCloseType;

/**
 * A tap or a sideways swipe closes the message, each with its own close type. All gestures are
 * ignored while the manager reports an animation.
 */
public class FrameGestureListener extends SwipeToDismissListener {

    /**
     * Optional work run on a tap after the close has been requested; null means a tap only closes.
     */
    public final Runnable clickAction;

    /**
     * Only the activity reaches the superclass; the click action is stored for onTap.
     */
    public FrameGestureListener(io.selvedex.sdk.ui.inappmessage.InAppMessageGestureHost runnable, Activity activity, Runnable clickAction) {
        super(activity);
        this.clickAction = clickAction;
    }

    @Override
    public void onTap() {
        InAppMessageManager manager = InAppMessageManager.Holder.INSTANCE;
        if (manager.isAnimating.get()) {
            AbxLog.w("inAppMessage is Animating..", true);
            return;
        }

        // The close request is sent before clickAction runs, and both run on the thread that
        // delivered the touch.
        manager.close(InAppMessageCloseType.ON_CLICK_FROM_FRAME);
        if (clickAction != null) {
            clickAction.run();
        }
    }

    @Override
    public void onSwipeLeft(MotionEvent e) {
        InAppMessageManager manager = InAppMessageManager.Holder.INSTANCE;
        if (manager.isAnimating.get()) {
            AbxLog.w("inAppMessage is Animating..", true);
            return;
        }
        manager.close(InAppMessageCloseType.CLOSE_BY_SWIPE_LEFT);
    }

    @Override
    public void onSwipeRight(MotionEvent e) {
        InAppMessageManager manager = InAppMessageManager.Holder.INSTANCE;
        if (manager.isAnimating.get()) {
            AbxLog.w("inAppMessage is Animating..", true);
            return;
        }
        manager.close(InAppMessageCloseType.CLOSE_BY_SWIPE_RIGHT);
    }
}
