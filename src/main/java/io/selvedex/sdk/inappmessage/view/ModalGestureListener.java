/*
 * Turns the tap and sideways-swipe callbacks of SwipeToDismissListener into close requests on the
 * InAppMessageManager singleton for a modal message, ignoring each gesture while that manager
 * reports an animation.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.MotionEvent;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.InAppMessageCloseType;

public class ModalGestureListener extends SwipeToDismissListener {

    /**
     * Optional work run after a tap's close request; when null, a tap only closes the message.
     */
    public final Runnable clickAction;

    /**
     * Passes only the activity to the superclass; the click action is kept for onTap.
     */
    public ModalGestureListener(io.selvedex.sdk.ui.inappmessage.InAppMessageGestureHost runnable, Activity activity, Runnable clickAction) {
        super(activity);
        this.clickAction = clickAction;
    }

    @Override
    public void onTap() {
        InAppMessageManager manager = InAppMessageManager.Holder.INSTANCE;
        // A gesture made during an animation is dropped rather than queued, so the user has to
        // repeat it afterwards.
        if (manager.isAnimating.get()) {
            AbxLog.w("inAppMessage is Animating..", true);
            return;
        }

        // Modal taps report the same close type as frame taps. clickAction runs after the close
        // is requested.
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
