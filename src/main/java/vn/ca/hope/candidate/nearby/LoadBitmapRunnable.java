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

    @Override
    public final void run() {
        try (InputStream inputStream = new URL(this.imageUrl).openConnection()
                .getInputStream()) {
            Bitmap decoded = BitmapFactory.decodeStream(inputStream);
            if (decoded == null) {
                return;
            }
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decoded, 80, 110, false);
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
