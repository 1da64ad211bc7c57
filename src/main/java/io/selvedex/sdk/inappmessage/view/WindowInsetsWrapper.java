package io.selvedex.sdk.inappmessage.view;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Window insets with their display cutout (Android P on; null before, or when there is none).
 */
public class WindowInsetsWrapper {
    public static class Cutout {
        public final Object displayCutout;

        public Cutout(Object displayCutout) {
            this.displayCutout = displayCutout;
        }
    }

    public final Object windowInsets;

    public WindowInsetsWrapper(WindowInsets windowInsets) {
        this.windowInsets = windowInsets;
    }

    public Cutout getDisplayCutout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
        DisplayCutout cutout = ((WindowInsets) windowInsets).getDisplayCutout();
        return cutout == null ? null : new Cutout(cutout);
    }
}
