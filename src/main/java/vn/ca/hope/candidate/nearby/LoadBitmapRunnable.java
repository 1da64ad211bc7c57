/*
 * Background task that downloads an image and, when it decodes, adds the scaled bitmap to the
 * activity's activeMarkerIcons list on the UI thread. The static loadIcon is also called by
 * LoadMarkerRunnable, so both share the same download, decoding and 80x110 scaling.
 */
package vn.ca.hope.candidate.nearby;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class LoadBitmapRunnable implements Runnable {
    final String imageUrl;
    final NearbyActivity activity;

    LoadBitmapRunnable(NearbyActivity nearbyActivity, String url) {
        this.activity = nearbyActivity;
        this.imageUrl = url;
    }

    /**
     * Downloads a marker icon and scales it to 80x110, or gives null when the answer is not an
     * image. The connection's stream is closed either way.
     */
    static Bitmap loadIcon(String url) throws IOException {
        try (InputStream inputStream = new URL(url).openConnection().getInputStream()) {
            Bitmap decoded = BitmapFactory.decodeStream(inputStream);
            // A null bitmap means the response could not be decoded as an image; callers treat it
            // as nothing to add.
            return decoded == null ? null : Bitmap.createScaledBitmap(decoded, 80, 110, false);
        }
    }

    @Override
    public final void run() {
        try {
            Bitmap createScaledBitmap = loadIcon(this.imageUrl);
            if (createScaledBitmap == null) {
                return;
            }
            // The icon list is only changed on the UI thread. An IOException during download drops
            // the icon silently.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LoadBitmapRunnable.this.activity.activeMarkerIcons.add(createScaledBitmap);
                }
            });
        } catch (IOException unused) {
        }
    }
}
