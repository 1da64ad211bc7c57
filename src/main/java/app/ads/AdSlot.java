/*
 * Describes an ad placement: its type code, pixel size, dismissibility, view, numeric id, and
 * whether it accepts a given drawable or bitmap.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface AdSlot {
    int getType();
    int getWidth();
    int getHeight();
    boolean isDismissible();
    View getView();

    int getId();

    boolean acceptsDrawable(Drawable d);

    boolean acceptsBitmap(Bitmap b);
}
