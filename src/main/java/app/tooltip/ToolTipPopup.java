/*
 * Shows a text bubble in a PopupWindow below or above an anchor view, with an arrow pointing at
 * the anchor. show builds and measures the bubble, opens the popup, registers a scroll listener on
 * the anchor's view tree and schedules an automatic dismiss; dismiss removes the listener and
 * closes the popup. The scroll listener picks the arrow again whenever the window flips side.
 * Every public entry point first checks CrashGuard and routes any Throwable to it instead of
 * throwing.
 */
package app.tooltip;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.crash.CrashGuard;

public final class ToolTipPopup {
    private BubbleView bubbleView;
    /**
     * A value of 1 selects the first of two resource sets in show; any other value selects the
     * second.
     */
    private int displayMode = 1;
    /**
     * Milliseconds until auto-dismiss; zero or less turns it off.
     */
    private long autoDismissDelay = 6000;
    /**
     * Held weakly so the popup does not keep the anchor alive.
     */
    private final WeakReference<View> anchorRef;
    private final Context context;
    private final String text;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public final void onScrollChanged() {
            View anchor = anchorRef.get();
            // Skips when the anchor has been collected or no popup is showing.
            if (anchor == null || popupWindow == null || !popupWindow.isShowing()) {
                return;
            }
            if (popupWindow.isAboveAnchor()) {
                bubbleView.showTopArrow();
            } else {
                bubbleView.showBottomArrow();
            }
        }
    };

    private PopupWindow popupWindow;

    public ToolTipPopup(String text, View anchor) {
        this.text = text;
        this.anchorRef = new WeakReference<>(anchor);
        // The context is taken from the anchor and held strongly; show later casts it to Activity.
        this.context = anchor.getContext();
    }

    public void setDisplayMode(int mode) {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            displayMode = mode;
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
        }
    }

    public void setAutoDismissDelay(long delayMillis) {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            autoDismissDelay = delayMillis;
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
        }
    }

    private void detachScrollListener() {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            View anchor = anchorRef.get();
            if (anchor != null) {
                anchor.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
        }
    }

    public void dismiss() {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            // The listener is removed first so later scrolls stop updating a closed bubble. The
            // popup object is kept, which the scroll listener's isShowing check covers.
            detachScrollListener();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
        }
    }

    public void show() {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            // A collected anchor leaves nothing to attach to, so nothing is built.
            if (anchorRef.get() == null) {
                return;
            }
            bubbleView = new BubbleView(context);
            ((TextView) bubbleView.findViewById(2131362268)).setText(text);
            if (displayMode == 1) {
                bubbleView.body.setBackgroundResource(2131231005);
                bubbleView.topArrow.setImageResource(2131231006);
                bubbleView.bottomArrow.setImageResource(2131231007);
                bubbleView.iconView.setImageResource(2131231008);
            } else {
                bubbleView.body.setBackgroundResource(2131231001);
                bubbleView.topArrow.setImageResource(2131231002);
                bubbleView.bottomArrow.setImageResource(2131231003);
                bubbleView.iconView.setImageResource(2131231004);
            }
            // The anchor's context must be an Activity; its decor size caps the bubble's
            // measurement below.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int width = decorView.getWidth();
            int height = decorView.getHeight();
            if (!CrashGuard.isCrashing(this)) {
                try {
                    // Detaching before adding keeps repeated show calls from registering the same
                    // listener twice.
                    detachScrollListener();
                    if (anchorRef.get() != null) {
                        anchorRef.get().getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                    }
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(e, this);
                }
            }
            // Integer.MIN_VALUE is the AT_MOST mode, so the bubble may take up to the window's
            // width and height but sizes to its content.
            bubbleView.measure(View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE),
                    View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE));
            popupWindow = new PopupWindow(bubbleView, bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight());
            // The popup shows below the anchor when there is room; otherwise the platform places
            // it above, which isAboveAnchor reports next.
            popupWindow.showAsDropDown(anchorRef.get());
            if (!CrashGuard.isCrashing(this)) {
                try {
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        // do nothing
                    } else if (popupWindow.isAboveAnchor()) {
                        bubbleView.showTopArrow();
                    } else {
                        bubbleView.showBottomArrow();
                    }
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(e, this);
                }
            }
            // The task is posted on the bubble view and calls dismiss after the delay, whether or
            // not the popup was already closed.
            if (autoDismissDelay > 0) {
                final Runnable dismissTask = new Runnable() {
                    @Override
                    public final void run() {
                        if (CrashGuard.isCrashing(this)) {
                            return;
                        }
                        try {
                            dismiss();
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, this);
                        }
                    }
                };
                bubbleView.postDelayed(dismissTask, autoDismissDelay);
            }
            // Tapping the bubble dismisses it at once.
            popupWindow.setTouchable(true);
            bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (CrashGuard.isCrashing(this)) {
                        return;
                    }
                    try {
                        dismiss();
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, this);
                    }
                }
            });
        } catch (Throwable e) {
            CrashGuard.handleThrowable(e, this);
        }
    }

    private final class BubbleView extends FrameLayout {
        private View body;
        private ImageView bottomArrow;
        private ImageView iconView;
        private ImageView topArrow;

        public BubbleView(Context context) {
            super(context);
            LayoutInflater.from(getContext()).inflate(2131558552, this);
            this.bottomArrow = findViewById(2131362269);
            this.topArrow = findViewById(2131362267);
            this.body = findViewById(2131362260);
            this.iconView = findViewById(2131362261);
        }

        public void showTopArrow() {
            // 4 and 0 are INVISIBLE and VISIBLE, so the hidden arrow keeps its space and the
            // bubble's measured size stays the same.
            this.bottomArrow.setVisibility(4);
            this.topArrow.setVisibility(0);
        }

        public void showBottomArrow() {
            this.bottomArrow.setVisibility(0);
            this.topArrow.setVisibility(4);
        }
    }
}
