/*
 * Each execute call starts its own thread that opens the URL, decodes the bytes into a Bitmap and
 * posts it to the main looper. The view is only touched there, because Android views may not be
 * changed from a worker thread.
 */
package app.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Downloads one image on a worker thread and shows it in the view. A failed download leaves the
 * view as it was.
 */
public class DownloadImageTask {
    private final ImageView imageView;

    public DownloadImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    public void execute(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream on every path; a bad URL, a network error
                // or a decode exception is logged and the thread ends.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for bytes it cannot read as an image, so nothing
                    // is posted in that case.
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }).start();
    }
}
