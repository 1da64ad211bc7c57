/*
 * Shows a full-screen dialog with a note and an image, and closes it when its close button is
 * tapped. The constructor only stores the text and drawable id. onCreate then inflates the layout,
 * fills both views and registers the dialog as the button's listener, so taps reach onClick.
 */
package app.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import vn.ca.hope.candidate.R;

public final class ImageTextDialog extends Dialog implements View.OnClickListener {
    private Button closeButton;
    private ImageView imageView;
    /**
     * Drawable resource id, applied in onCreate as the image view's background rather than as its
     * source image.
     */
    private int image;
    private String textContent;

    public ImageTextDialog(Context context, String text, int imageResId) {
        super(context);
        this.textContent = text;
        this.image = imageResId;
    }

    @Override
    public final void onClick(View view) {
        // Only the close button is given this listener in onCreate, and the id check keeps any
        // other view from dismissing.
        if (view.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);
        // The window fills the screen in both directions, with a transparent background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background lets the layout's own shapes show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.closeButton = (Button) findViewById(R.id.btn_close);
        this.imageView = (ImageView) findViewById(R.id.image_view);
        ((TextView) findViewById(R.id.tv_note)).setText(this.textContent);
        this.imageView.setBackgroundResource(this.image);
        this.closeButton.setOnClickListener(this);
    }
}
