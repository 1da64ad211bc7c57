/*
 * Image view that draws its bitmap scaled to the screen width minus 20 dp, at a fixed aspect
 * ratio, and clipped to rounded corners with a 5 dp radius. The view's own bounds and scale type
 * play no part in the drawing. The drawable has to be a BitmapDrawable, and every draw creates a
 * mutable copy, a scaled bitmap and an overlay bitmap.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import display.DeviceDisplay;

public class RoundedPartImageView extends AppCompatImageView {
    public RoundedPartImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        // With no drawable nothing at all is drawn.
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawable.getBitmap()
                .copy(Bitmap.Config.ARGB_8888, true);

        int particle = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int w = DeviceDisplay.getInstance().getScreenWidth() - particle;
        // Height follows from width; for example a width of 1060 px gives 1060 / 5.6397514 ≈
        // 187.95, truncated to 187.
        int h = (int) (w / 5.6397514f);

        Bitmap roundBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        roundBitmap.setDensity(Bitmap.DENSITY_NONE);
        // Bitmap with rounded corners
        Context context = getContext();
        Bitmap bmOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bmOverlay);

        float multip = context.getResources().getDisplayMetrics().density;

        Paint paint2 = new Paint();
        int color2 = 0xff424242;
        Rect rect2 = new Rect(0, 0, w, h);
        RectF rectF2 = new RectF(rect2);
        float roundPx2 = 5 * multip;
        paint2.setAntiAlias(true);
        canvas2.drawARGB(0, 0, 0, 0);
        paint2.setColor(color2);
        canvas2.drawRoundRect(rectF2, roundPx2, roundPx2, paint2);
        // The rounded rectangle drawn first acts as a mask: SRC_IN keeps bitmap pixels only where
        // that rectangle is opaque, so the corners stay transparent and the mask colour never
        // shows.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas2.drawBitmap(roundBitmap, 0, 0, paint2);
        bmOverlay.setDensity(Bitmap.DENSITY_NONE);
        // Drawn at the view's top-left at the overlay's pixel size; DENSITY_NONE on the bitmap
        // stops the canvas from rescaling it for density.
        canvas.drawBitmap(bmOverlay, 0, 0, null);

    }
}
