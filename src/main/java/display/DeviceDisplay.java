package display;

import android.content.res.Resources;

/**
 * The device screen's size, for layouts that size views from it.
 */
public final class DeviceDisplay {
    private static final DeviceDisplay INSTANCE = new DeviceDisplay();

    public static DeviceDisplay getInstance() {
        return INSTANCE;
    }

    /** The screen width in pixels. */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
