/*
 * Reports every touch on the view it is attached to as handled, so those touches never reach the
 * views behind it.
 */
package io.selvedex.sdk.inappmessage.view;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener(io.selvedex.sdk.ui.inappmessage.InAppMessageOverlay managerResizeHelper) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Prevents user from "click-through" clicking.
        return true;
    }
}
