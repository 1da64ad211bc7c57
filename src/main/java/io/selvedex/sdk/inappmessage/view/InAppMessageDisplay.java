/*
 * Places a prepared in-app message view over an activity's content frame, sizes and focuses it,
 * and later removes it and restores the host's focus and keyboard. A caller assigns
 * inAppMessageView and calls show. When the frame still has zero height, show waits for a first
 * layout. addViewToParent then adds the view hidden and posts a task that wires insets, focus,
 * keyboard hiding and modal resizing before revealing it. State is shared with the
 * InAppMessageManager singleton: isShown blocks a second add, each explicit early return in show,
 * addViewToParent and close clears isBusy, and setInteractive is turned on after display and off
 * in close.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import vn.ca.hope.candidate.R;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.ui.inappmessage.InAppMessageView;
import io.selvedex.sdk.utils.CommonUtils;

public class InAppMessageDisplay {
    /**
     * Message whose type drives focus and keyboard handling, layout params and resizing; the
     * posted setup reads this field for the focus switch but resizes with the message passed to
     * show.
     */
    public final DfnInAppMessage inAppMessage;
    public final InAppMessageListener listener;
    /**
     * Must be assigned before show or attachListener; while it is null, show clears isBusy and
     * returns, and attachListener only logs.
     */
    public InAppMessageView inAppMessageView;
    /**
     * Whatever had focus in the activity when show ran; hideKeyboard uses its window token and
     * close hands focus back to it.
     */
    public View previouslyFocusedView = null;
    /**
     * Set true only when the hide request reports RESULT_HIDDEN, meaning a keyboard was really
     * open; close then reopens it for previouslyFocusedView and resets the flag.
     */
    public boolean softInputPending = false;

    public InAppMessageDisplay(DfnInAppMessage inAppMessage,
                               InAppMessageListener listener) {
        this.inAppMessage = inAppMessage;
        this.listener = listener;
    }

    public void show(final Activity activity,
                     final DfnInAppMessage inAppMessage,
                     final boolean isLandscape) {
        if (CommonUtils.isNull(inAppMessageView)) {
            AbxLog.d("view is null", true);
            InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
            return;
        }

        final ViewGroup parentViewGroup =
                getParentViewGroup(activity);

        if (CommonUtils.isNull(parentViewGroup)) {
            AbxLog.d("parentViewGroup is null", true);
            InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
            return;
        }

        AbxLog.d("parentViewGroup : " + parentViewGroup.getChildCount(), true);
        // Captured before the message is added, so this is the host's own focused view, or null
        // when nothing had focus.
        previouslyFocusedView = activity.getCurrentFocus();

        // We need to wait for the in-app's root view to be created otherwise it does not feel it has a height. (It's
        // height comes out as 0).
        if (parentViewGroup.getHeight() == 0) {
            final ViewTreeObserver viewTreeObserver = parentViewGroup.getViewTreeObserver();
            // When the observer is no longer alive, no listener is registered and nothing is added
            // on this call.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        AbxLog.d("Detected root view height of " + parentViewGroup.getHeight() + " in onGlobalLayout", true);
                        // Drops any earlier placement and adds the view now that the frame has a
                        // height; the listener then unregisters itself because global layout fires
                        // on every later pass and would otherwise re-add the view each time.
                        parentViewGroup.removeView(inAppMessageView);
                        addViewToParent(activity, parentViewGroup, inAppMessageView, inAppMessage, isLandscape);

                        // Remove layout listener.
                        parentViewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            AbxLog.d("Detected root view height of " + parentViewGroup.getHeight() + " in onGlobalLayout", true);
            addViewToParent(activity, parentViewGroup, inAppMessageView, inAppMessage, isLandscape);
        }
    }


    /**
     * Adds the view hidden, then defers insets, focus, resizing and the reveal to a posted task;
     * it returns without adding when the view cannot be detached from an earlier parent or the
     * manager already reports a message shown.
     */
    public final void addViewToParent(final Activity activity, final ViewGroup parentViewGroup, final View inAppMessageView,
                                      final DfnInAppMessage inAppMessage,
                                      final boolean isLandscape) {
        AbxLog.d("adding inAppMessageView to parentViewGroup", true);
        try {
            // Ensure View is not already attached to a ViewGroup.
            parentViewGroup.removeView(inAppMessageView);

            // if the inAppMessageView already has a parent.
            if (CommonUtils.notNull(inAppMessageView.getParent())) {
                AbxLog.d("view's parent is removed. because view already has a parent.", true);
                ((ViewGroup) inAppMessageView.getParent()).removeView((ViewGroup) inAppMessageView);
            }

            // A parent that remains after both removals means detaching failed, so the add is
            // abandoned rather than letting addView throw for a child that already has a parent.
            if (CommonUtils.notNull(inAppMessageView.getParent())) {
                AbxLog.d("view already has a parent", true);
                InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
                return;
            }

            // No message is added while the manager's isShown flag is set.
            if (InAppMessageManager.Holder.INSTANCE.isShown.get()) {
                AbxLog.d("InAppMessage is already shown", true);
                InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
                return;
            }

            // Keep the view hidden until it has been resized.
            inAppMessageView.setVisibility(View.INVISIBLE);

            // getLayoutParams gives full size for every type except sticky_banner, which gets a
            // full-width strip of content height at the top or bottom.
            parentViewGroup.addView(inAppMessageView, getLayoutParams());

            // The setup is queued on the frame's UI thread rather than run inside this call; the
            // resizing step reads measured heights, which are 0 for a view that has not yet been
            // laid out.
            parentViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    AbxLog.d("add view: " + inAppMessageView + "\nfrom parent: " + parentViewGroup + "\n" + activity, true);

                    // Invalidate view to force redraw.
                    inAppMessageView.invalidate();

                    // Apply window insets to the in-app view through the parentView.
                    InsetsCallback callback = new InsetsCallback() {
                        @Override
                        public View asView() {
                            return inAppMessageView;
                        }
                    };

                    // requestApplyInsets only schedules a dispatch, so the listener set on the
                    // next line is already in place when the insets arrive.
                    parentViewGroup.requestApplyInsets();

                    parentViewGroup.setOnApplyWindowInsetsListener(new WindowInsetsListener(callback));

                    // Causes the in app to request focus.
                    if (!CommonUtils.isNull(InAppMessageDisplay.this.inAppMessage.getType())) {

                        // full_screen and modal take focus and hide the keyboard, while
                        // sticky_banner takes focus but leaves the keyboard alone; a type outside
                        // these three gets neither, and a null type gets focus only.
                        switch (InAppMessageDisplay.this.inAppMessage.getType()) {
                            case "full_screen":
                                focusView(inAppMessageView);
                                hideKeyboard(activity);
                                break;
                            case "sticky_banner":
                                focusView(inAppMessageView);
                                break;
                            case "modal":
                                focusView(inAppMessageView);
                                hideKeyboard(activity);
                                break;
                        }
                    } else {
                        focusView(inAppMessageView);
                    }

                    resizeContentSize(
                            activity,
                            inAppMessageView,
                            inAppMessage,
                            isLandscape
                    );

                    // Make the message visible once it has been resized.
                    inAppMessageView.requestLayout();
                    inAppMessageView.setVisibility(View.VISIBLE);

                    // The manager sees the message as no longer busy and as interactive only once
                    // the view has been made visible.
                    InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
                    InAppMessageManager.Holder.INSTANCE.setInteractive(true);
                }
            });
        } catch (Exception e) {
            // Only the detach and add steps are covered here; an exception thrown later inside the
            // posted task is not caught by this block and leaves isBusy as it was.
            AbxLog.e("addInAppMessageViewToViewGroup failed. ", e, true);
            InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
        }
    }

    /**
     * Enabling focusable-in-touch-mode first lets requestFocus succeed while the device is in
     * touch mode; the boolean result is ignored, and any exception is only logged.
     */
    public final void focusView(View v) {
        try {
            // Sets the view to focusable mode right before calling requestFocus().
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        } catch (Exception e) {
            AbxLog.e("Caught exception while setting view to focusable in touch mode and requesting focus.", e, true);
        }
    }

    /**
     * Does nothing when no view had focus at show time, because the hide request needs that view's
     * window token; HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
     */
    public final void hideKeyboard(Activity activity) {
        if (previouslyFocusedView == null) return;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(previouslyFocusedView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS, new ResultReceiver(null) {
                    @Override
                    public void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                        // Remember that the keyboard was open so it can be shown again on close.
                        if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                            softInputPending = true;
                        }
                    }
                });
    }

    /**
     * Sets the modal's width and height from the display metrics, its layout and its content
     * height, and leaves any other type or a null type unchanged.
     */
    private void resizeContentSize(Context context, View inAppMessageView, DfnInAppMessage inAppMessage,
                                   boolean isLandscape) {
        AbxLog.i("resizeContentSize", true);


        if (CommonUtils.isNull(inAppMessage.getType())) {
            AbxLog.d("resizeContentSize inAppMessageType is null", true);
            return;
        }

        switch (inAppMessage.getType()) {
            case "modal":
                RelativeLayout modalLayout = (RelativeLayout) inAppMessageView.findViewById(R.id.com_selvedex_inappmessage_modal);
                RelativeLayout textAndButtonLayout = (RelativeLayout) inAppMessageView.findViewById(
                        R.id.com_adbirx_inappmessage_modal_text_and_button_layout
                );
                FrameLayout modalButtonLayout = (FrameLayout) inAppMessageView.findViewById(R.id.com_selvedex_inappmessage_modal_button_layout);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // In landscape the width is 85% of the screen width, and the height must fall
                // between that width and 1.5 times it; for example, widthPixels 1080 gives width
                // 918, minHeight 918 and maxHeight 1377.
                if (isLandscape) {
                    int minWidth = (int) (0.85 * metrics.widthPixels);
                    modalLayout.getLayoutParams().width = minWidth;
                    int minHeight = minWidth;
                    int maxHeight = (int) (1.5 * minWidth);
                    if ("image_and_text".equals(inAppMessage.getLayout())) {
                        LinearLayout scrollableContainer =
                                (LinearLayout) inAppMessageView.findViewById(R.id.com_adbirx_inappmessage_modal_scrollable_container);
                        int contentHeight = scrollableContainer.getHeight();
                        AbxLog.d("isShorterThanMinimumHeight. min: " + minHeight + " contents: " + contentHeight, true);
                        // With those numbers, content of 600 is at most 918, so the text and
                        // button area is fixed at 918 and the button moves to the bottom; content
                        // of 1500 exceeds 1377, so both layouts are capped at 1377; content of
                        // 1000 changes neither.
                        if (isShorterThan(minHeight, contentHeight)) {
                            textAndButtonLayout.getLayoutParams().height = minHeight;
                            RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) modalButtonLayout.getLayoutParams();
                            // An anchor of 0 removes the BELOW rule, which frees the button to pin
                            // to the parent's bottom edge across the full width.
                            buttonLayoutParams.addRule(RelativeLayout.BELOW, 0);
                            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            modalButtonLayout.setLayoutParams(buttonLayoutParams);
                            modalButtonLayout.requestLayout();
                        } else {
                            AbxLog.d("isLargerThanMaximumHeight. max: " + maxHeight + " contents: " + contentHeight, true);
                            if (maxHeight < contentHeight) {
                                modalLayout.getLayoutParams().height = maxHeight;
                                textAndButtonLayout.getLayoutParams().height = maxHeight;
                            }
                        }
                    } else if ("text".equals(inAppMessage.getLayout())) {
                        LinearLayout scrollableContainer =
                                (LinearLayout) inAppMessageView.findViewById(R.id.com_adbirx_inappmessage_modal_scrollable_container);
                        int contentHeight = scrollableContainer.getHeight();
                        AbxLog.d("isShorterThanMinimumHeight. min: " + minHeight + " contents: " + contentHeight, true);
                        // Short text gets a scroll view stretched to fill the fixed-height area,
                        // with the text centered inside it; over-tall text is capped the same way
                        // as in the image layout.
                        if (isShorterThan(minHeight, contentHeight)) {
                            textAndButtonLayout.getLayoutParams().height = minHeight;

                            ScrollView vScrollView = (ScrollView) inAppMessageView.findViewById(
                                    R.id.com_selvedex_inappmessage_modal_scrollview
                            );
                            RelativeLayout.LayoutParams vScrollViewLP =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.MATCH_PARENT
                                    );
                            vScrollView.setLayoutParams(vScrollViewLP);
                            vScrollView.requestLayout();

                            FrameLayout.LayoutParams cLayoutParams = (FrameLayout.LayoutParams) scrollableContainer.getLayoutParams();
                            cLayoutParams.gravity = Gravity.CENTER;
                            scrollableContainer.setGravity(Gravity.CENTER);
                            scrollableContainer.requestLayout();
                        } else {
                            AbxLog.d("isLargerThanMaximumHeight. max: " + maxHeight + " contents: " + contentHeight, true);
                            if (maxHeight < contentHeight) {
                                modalLayout.getLayoutParams().height = maxHeight;
                                textAndButtonLayout.getLayoutParams().height = maxHeight;
                            }
                        }
                    }
                } else {
                    // In portrait both layouts take 85% of the screen height and the width depends
                    // on the layout; for example, heightPixels 2000 gives 1700.
                    int maxHeight = (int) (0.85 * metrics.heightPixels);
                    modalLayout.getLayoutParams().height = maxHeight;
                    textAndButtonLayout.getLayoutParams().height = maxHeight;
                    if ("image_and_text".equals(inAppMessage.getLayout())) {
                        // image_and_text and text both get a square box whose width equals its
                        // height.
                        int minWidth = maxHeight;
                        modalLayout.getLayoutParams().width = minWidth;
                    } else if ("text".equals(inAppMessage.getLayout())) {
                        int minWidth = maxHeight;
                        modalLayout.getLayoutParams().width = minWidth;
                        LinearLayout scrollableContainer =
                                (LinearLayout) inAppMessageView.findViewById(R.id.com_adbirx_inappmessage_modal_scrollable_container);
                        int contentHeight = scrollableContainer.getHeight();
                        AbxLog.d("isShorterThanMinimumHeight. min: " + maxHeight + " contents: " + contentHeight, true);
                        // Text no taller than the box is centered, and taller text keeps its
                        // default gravity.
                        if (isShorterThan(maxHeight, contentHeight)) {
                            FrameLayout.LayoutParams cLayoutParams = (FrameLayout.LayoutParams) scrollableContainer.getLayoutParams();
                            cLayoutParams.gravity = Gravity.CENTER;
                            scrollableContainer.setGravity(Gravity.CENTER);
                            scrollableContainer.requestLayout();
                        }
                    } else {
                        int minWidth = maxHeight;
                        // Other layouts take their width from the landscape image's aspect ratio;
                        // an 800 by 600 image with height 1700 gives width (int)(1.3333 × 1700) =
                        // 2266.
                        float imageRatio = (float) inAppMessage.getLandScapeImage().getWidth() / inAppMessage.getLandScapeImage().getHeight();
                        minWidth = (int) (imageRatio * minWidth);
                        modalLayout.getLayoutParams().width = minWidth;
                    }
                }
                // The params were changed in place, which does not trigger layout by itself, so
                // both views request a new pass.
                modalLayout.requestLayout();
                textAndButtonLayout.requestLayout();
                break;
        }
    }

    /**
     * True when the required size is at least the actual one, so equal sizes count as shorter:
     * isShorterThan(918, 918) is true.
     */
    public final boolean isShorterThan(int sizeViewNeedToBe, int actualSize) {
        return sizeViewNeedToBe >= actualSize;
    }

    /**
     * Clears the manager's busy, animating and interactive state straight away, then removes the
     * view through runOnUiThread, which runs the task immediately when already on the UI thread
     * and queues it otherwise.
     */
    public void close(final Activity activity) {
        AbxLog.d("closeInAppMessageView", true);

        if (CommonUtils.isNull(activity)) {
            AbxLog.d("activity is null", true);
            InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
            return;
        }

        if (CommonUtils.isNull(inAppMessageView)) {
            AbxLog.d("view is null", true);
            InAppMessageManager.Holder.INSTANCE.isBusy.set(false);
            return;
        }

        final InAppMessageManager manager = InAppMessageManager.Holder.INSTANCE;

        manager.setInteractive(false);
        manager.isBusy.set(false);
        manager.isAnimating.set(false);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //remove contentView from parentView
                if (removeViewFromParent(activity, inAppMessageView)) {
                    if (CommonUtils.notNull(previouslyFocusedView)) {
                        // Return the focus to the View that was originally focused before the in-app was shown.
                        AbxLog.d("Returning focus to previouslyFocusedView. View: " + previouslyFocusedView, true);
                        previouslyFocusedView.requestFocus();
                        if (softInputPending) {
                            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(previouslyFocusedView, InputMethodManager.SHOW_IMPLICIT);
                            softInputPending = false;
                        }
                    }
                }
                manager.setInteractive(false);
                manager.isBusy.set(false);
            }
        });
    }

    /**
     * Looks the content frame up again rather than using a stored parent. Returns false when the
     * frame is missing or removal throws IllegalStateException, and true otherwise, even if the
     * view was not a child of that frame.
     */
    public final boolean removeViewFromParent(Activity activity, View view) {
        ViewGroup parentViewGroup = getParentViewGroup(activity);
        if (CommonUtils.isNull(parentViewGroup)) {
            AbxLog.d("parentView is null", true);
            return false;
        }

        try {
            parentViewGroup.removeView(view);
            AbxLog.d("Removed view: " + view + "\nfrom parent: " + parentViewGroup + "\n" + activity, true);
        } catch (IllegalStateException e) {
            AbxLog.e(e, true);
            return false;
        }
        return true;
    }

    /**
     * Returns the activity's android.R.id.content frame, which holds its setContentView layout, or
     * null when the window, decor view or frame is absent.
     */
    public final ViewGroup getParentViewGroup(Activity activity) {

        Window parentWindow = activity.getWindow();
        if (CommonUtils.isNull(parentWindow)) {
            AbxLog.d("parentWindow is null", true);
            return null;
        }

        View parentDecorView = parentWindow.getDecorView();
        if (CommonUtils.isNull(parentDecorView)) {
            AbxLog.d("parentDecorView is null", true);
            return null;
        }

        ViewGroup parentViewGroup = (ViewGroup) parentDecorView.findViewById(android.R.id.content);
        return parentViewGroup;
    }


    /**
     * Starts from full-size params and returns them unchanged for a null message, a null type or
     * any type other than sticky_banner.
     */
    public final ViewGroup.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        if (CommonUtils.isNull(inAppMessage)) {
            AbxLog.d("getLayoutParams inAppMessage is null", true);
            return lp;
        }

        if (CommonUtils.isNull(inAppMessage.getType())) {
            AbxLog.d("getLayoutParams inAppMessageType is null", true);
            return lp;
        }

        // setting the in app width and height.
        // if the in app type was sticky banner
        if ("sticky_banner".equals(inAppMessage.getType())) {
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // default align set to "top"
            lp.gravity = Gravity.TOP;

            // Alignment falls back to top: null or empty keeps TOP, "top" gives TOP, and any other
            // text, such as "bottom" or "center", gives BOTTOM.
            String stickyBannerAlign = inAppMessage.getStickyBannerAlign();
            if (!CommonUtils.isNullOrEmpty(stickyBannerAlign)) {
                lp.gravity = "top".equals(stickyBannerAlign)
                        ? Gravity.TOP
                        : Gravity.BOTTOM;
            }
        }

        return lp;
    }

    /**
     * Hands the listener given at construction to the current view; inAppMessageView must be
     * assigned first, and otherwise this only logs.
     */
    public void attachListener() {
        if (CommonUtils.isNull(inAppMessageView)) {
            AbxLog.d("setInAppMessageViewListener contentView is null", true);
            return;
        }
        inAppMessageView.setInAppMessageViewListener(listener);
    }
}
