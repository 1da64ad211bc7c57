/*
 * Full-screen dialog that shows one message string and an icon drawable resource, and closes from
 * its OK button. Both values are given to the constructor and bound in onCreate. Any failure while
 * setting up the views is logged, and the dialog stays as far as setup got.
 */
package app.garreza.screens;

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
import vn.ca.hope.candidate.base.ErrorLogger;

public final class MessageDialog extends Dialog implements View.OnClickListener {
    private Button closeButton;
    private ImageView iconView;
    private String message;
    private TextView messageText;
    private int iconRes = 0;


    public MessageDialog(Context context, String message, int icon) {
        super(context);
        this.message = message;
        this.iconRes = icon;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses only when the id is the OK button's.
        if (v.getId() == R.id.montohopokButton) {
            dismiss();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The no-title feature is requested before setContentView, because Android requires
            // window features to be set before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.fragment_dialog_message);
            // The dialog fills the screen. A transparent background lets the layout draw its own.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.closeButton = findViewById(R.id.montohopokButton);
            this.messageText = findViewById(R.id.montohopMessageText);
            this.iconView = findViewById(R.id.montohopIcon);

            this.closeButton.setOnClickListener(this);
            this.messageText.setText(this.message);
            // The icon is set as the view's background, so a resource id of 0 removes the
            // background instead of failing.
            this.iconView.setBackgroundResource(this.iconRes);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
