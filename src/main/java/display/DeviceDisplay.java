package display;

import android.content.res.Resources;

/**
 * The device screen's size, for views laid out by hand against the screen width.
 */
public final class DeviceDisplay {
    private static DeviceDisplay instance;

    private DeviceDisplay() {
    }

    public static synchronized DeviceDisplay getInstance() {
        if (instance == null) {
            instance = new DeviceDisplay();
        }
        return instance;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
