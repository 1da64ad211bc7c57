package app.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cache.Key;

/**
 * Caches one version key per package name for the life of the process.
 */
public final class PackageKeys {

    private static final ConcurrentHashMap keyCache = new ConcurrentHashMap<>();

    public static Key getKey(Context context) {
        String packageName = context.getPackageName();
        Key key = (Key) keyCache.get(packageName);
        // A random fallback id is cached too, so it stays the same until the process ends.
        if (key == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException unused) {
                context.getPackageName();
                packageInfo = null;
            }
            // Falls back to a random id when the version code can't be read
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            ObjectKey objectKey = new ObjectKey(version);
            // If another thread stored a key first, that key is returned, so every caller shares
            // one instance.
            Key existing = (Key) keyCache.putIfAbsent(packageName, objectKey);
            return existing != null ? existing : objectKey;
        }
        return key;
    }
}
