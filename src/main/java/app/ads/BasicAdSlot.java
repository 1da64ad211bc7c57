/*
 * Fixed-size ad slot whose width and height come from a TargetSize, with constant answers for
 * type, dismissibility, view and content checks.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.sizing.TargetSize;

public final class BasicAdSlot implements AdSlot {
    protected final String slotId;
    protected final TargetSize dimensions;

    /**
     * Neither argument is checked; a null dimensions object fails later in getWidth or getHeight.
     */
    public BasicAdSlot(String id, TargetSize dimensions) {
        this.slotId = id;
        this.dimensions = dimensions;
    }

    @Override
    public int getWidth() {
        return this.dimensions.getWidth();
    }

    @Override
    public int getHeight() {
        return this.dimensions.getHeight();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public int getId() {
        // Falls back to the identity hash when the id is null or empty, so such slots get distinct
        // ids; slots with equal non-empty ids return equal values.
        return TextUtils.isEmpty(this.slotId) ? this.hashCode() : this.slotId.hashCode();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean acceptsDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public boolean acceptsBitmap(Bitmap bitmap) {
        return true;
    }
}
