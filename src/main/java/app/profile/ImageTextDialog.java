package app.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import vn.ca.hope.candidate.R;

/**
 * Full-screen dialog that shows one drawable and one text, closed by its button.
 */
public final class ImageTextDialog extends Dialog implements View.OnClickListener {
    private Button closeButton;
    private ImageView imageView;
    private int image;
    private String textContent;

    public ImageTextDialog(Context context, String text, int imageResId) {
        super(context);
        this.textContent = text;
        this.image = imageResId;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image);
        // -1 fills the screen in both directions; color 0 makes the window background transparent.
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.closeButton = (Button) findViewById(R.id.btn_close);
        this.imageView = (ImageView) findViewById(R.id.image_view);
        ((TextView) findViewById(R.id.tv_note)).setText(this.textContent);
        this.imageView.setBackgroundResource(this.image);
        this.closeButton.setOnClickListener(this);
    }
}
