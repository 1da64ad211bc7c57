package io.selvedex.sdk.identity;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.selvedex.sdk.component.AbxLog;

/**
 * Reads the Google advertising id. Where Google Play services cannot give it, the id is null.
 * Must not run on the main thread.
 */
public class AdIdProvider {
    public static class AdIdInfo {
        public final String adId;
        public final boolean optOut;

        public AdIdInfo(String adId, boolean optOut) {
            this.adId = adId;
            this.optOut = optOut;
        }
    }

    public AdIdInfo fetch(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new AdIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            AbxLog.d("advertising id not available: " + e, true);
            return new AdIdInfo(null, false);
        }
    }
}
