/*
 * Picks a Strategy from the Android SDK level, which is read once by reflection when the class
 * loads: ModernStrategy for level 24 or above or when the level is unknown, LegacyStrategy
 * otherwise.
 */
package app.compat;

import platform.ApiFactoryBase;
import strategy.LegacyStrategy;
import strategy.Strategy;
import modern.ModernStrategy;

import java.lang.reflect.Field;

public class ApiAwareFactory extends ApiFactoryBase {
    @Override // platform.ApiFactoryBase
    public final Strategy createStrategy() {
        Integer sdk = SdkVersion2.sdkInt;
        // An unknown level counts as modern. For example, 23 gives legacy and 24 gives modern.
        boolean useModern = sdk == null || sdk.intValue() >= 24;
        return useModern ? new ModernStrategy() : new LegacyStrategy();
    }

    // Android SDK level read through reflection; null when unavailable or not positive
    private static final class SdkVersion2 {
        public static final Integer sdkInt;

        static {
            Integer detected = null;
            try {
                // Looking the class up by name lets this run without failing where Build.VERSION
                // is absent; the catch below turns any such error into null.
                Class<?> clazz = Class.forName("android.os.Build$VERSION");
                Field field = clazz.getField("SDK_INT");
                Object value = field.get(null);
                if (value instanceof Integer) {
                    detected = (Integer) value;
                }
            } catch (Throwable ignored) {
                detected = null;
            }

            Integer resolved = null;
            if (detected != null && detected > 0) {
                resolved = detected;
            }
            sdkInt = resolved;
        }
    }
}
