/*
 * The root FrameLayout of a message layout, holding the InAppMessageListener its message reports
 * to; both constructors only pass their arguments through.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.selvedex.sdk.inappmessage.view.InAppMessageListener;

/**
 * The root view of an in-app message layout.
 */
public class InAppMessageView extends FrameLayout {
    /**
     * This field is public and is also set by setInAppMessageViewListener; it stays null until one
     * is set.
     */
    public InAppMessageListener listener;

    public InAppMessageView(Context context) {
        super(context);
    }

    public InAppMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInAppMessageViewListener(InAppMessageListener listener) {
        this.listener = listener;
    }
}
