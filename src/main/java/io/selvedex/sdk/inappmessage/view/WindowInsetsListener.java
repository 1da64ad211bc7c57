/*
 * Turns window insets into margins on the view an InsetsCallback supplies, so that view's content
 * stays clear of the system bars and any display cutout. On each insets pass it reads the view's
 * current layout params, sets all four margins when they are MarginLayoutParams, and returns the
 * insets held by the wrapper.
 */
package io.selvedex.sdk.inappmessage.view;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.utils.CommonUtils;

public class WindowInsetsListener implements View.OnApplyWindowInsetsListener{
    /**
     * Asked for its view on every pass, so the margins land on whichever view the callback returns
     * at that moment.
     */
    public final InsetsCallback callback;

    public WindowInsetsListener(InsetsCallback insetsCallback) {
        this.callback = insetsCallback;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        // A null insets object skips all margin work, and null is returned.
        WindowInsetsWrapper insetsWrapper = windowInsets == null ? null : new WindowInsetsWrapper(windowInsets);
        if (!CommonUtils.isNull(insetsWrapper)) {
            ViewGroup.LayoutParams layoutParams = callback.asView().getLayoutParams();
            // Params of any other kind, or no params at all, leave the margins unchanged.
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams;
                try {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } catch (Exception e) {
                    AbxLog.w(e, true);
                    return (WindowInsets) (insetsWrapper != null ? insetsWrapper.windowInsets : null);
                }
                // Each side takes the larger of the cutout safe inset, which is read only on
                // Android P and later, and the system window inset, and uses the system inset
                // alone when there is no cutout; for example, a system top inset of 63 with a
                // cutout safe top of 80 gives a top margin of 80.
                marginLayoutParams.setMargins(
                        // Must check for null display cutout because calling getDisplayCutout on a Pre-P device does not always return null.
                        (insetsWrapper.getDisplayCutout() != null)
                                ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insetsWrapper.getDisplayCutout().displayCutout).getSafeInsetLeft() : 0, ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetLeft())
                                : ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetLeft(),
                        (insetsWrapper.getDisplayCutout() != null)
                                ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insetsWrapper.getDisplayCutout().displayCutout).getSafeInsetTop() : 0, ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetTop())
                                : ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetTop(),
                        (insetsWrapper.getDisplayCutout() != null)
                                ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insetsWrapper.getDisplayCutout().displayCutout).getSafeInsetRight() : 0, ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetRight())
                                : ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetRight(),
                        (insetsWrapper.getDisplayCutout() != null)
                                ? Math.max(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ((DisplayCutout) insetsWrapper.getDisplayCutout().displayCutout).getSafeInsetBottom() : 0, ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetBottom())
                                : ((WindowInsets) insetsWrapper.windowInsets).getSystemWindowInsetBottom());
            } else {
                AbxLog.d("Not applying window insets.", true);
            }
        }
        return (WindowInsets) (insetsWrapper != null ? insetsWrapper.windowInsets : null);
    }
}
