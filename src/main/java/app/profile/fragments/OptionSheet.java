/*
 * Bottom sheet with a settable title, two option rows and a cancel entry. Tapping a row calls the
 * matching OptionListener method and closes the sheet, while cancel closes it without calling the
 * listener. The constructor wires everything once, and setTitle can be called before or between
 * shows.
 */
package app.profile.fragments;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.ca.hope.candidate.R;

public final class OptionSheet {
    private OptionListener listener;
    private BottomSheetDialog dialog;
    private TextView titleView;

    public OptionSheet(Context context, OptionListener listener) {
        this.listener = listener;
        this.dialog = new BottomSheetDialog(context);
        this.dialog.setContentView(R.layout.option_sheet);
        this.titleView = (TextView) this.dialog.findViewById(R.id.title);
        TextView cancelView = (TextView) this.dialog.findViewById(R.id.cancel);
        // Both option rows are cast to LinearLayout, so option_sheet must use that type for first
        // and second.
        View firstView = (LinearLayout) this.dialog.findViewById(R.id.first);
        View secondView = (LinearLayout) this.dialog.findViewById(R.id.second);
        cancelView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // This uses cancel rather than dismiss, so any cancel listener on the dialog fires
                // here, just as it does for a back press.
                OptionSheet.this.dialog.cancel();
            }
        });
        firstView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                OptionSheet.this.listener.onFirstOption();
                OptionSheet.this.dialog.dismiss();
            }
        });
        secondView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                OptionSheet.this.listener.onSecondOption();
                OptionSheet.this.dialog.dismiss();
            }
        });
    }

    public interface OptionListener {
        void onFirstOption();

        void onSecondOption();
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    public final void show() {
        this.dialog.show();
    }
}
