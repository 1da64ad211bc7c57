/*
 * Static helpers that sort split package names by a config marker.
 */
package app.splitinstall;

import android.content.Context;

import app.internal.Logger;

public final class SplitInstallInfoProvider {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new Logger("SplitInstallInfoProvider");
    }

    SplitInstallInfoProvider(Context context) {
        context.getPackageName();
    }

    /**
     * Example: "config.xxhdpi" gives "", "feature.config.en" gives "feature", and a name without
     * the marker is returned whole.
     */
    public static String getModuleName(String pack) {
        if (pack.startsWith("config.")) {
            return "";
        }
        // The part before the first ".config." marker names the base module
        return pack.split("\\.config\\.", 2)[0];
    }

    /**
     * True for names that start with "config." or contain ".config." anywhere, such as
     * "feature.config.en".
     */
    public static boolean isConfigSplit(String pack){
        if(pack.startsWith("config.")) return true;
        return pack.contains(".config.");
    }
}
