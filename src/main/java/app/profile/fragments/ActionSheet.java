/*
 * Shows a Material bottom sheet with two buttons, tells an ActionListener which one was tapped,
 * then closes the sheet. The constructor inflates and wires the sheet once, so show can be called
 * repeatedly on the same instance. The listener is fixed at construction and must not be null,
 * because each tap calls it directly.
 */
package app.profile.fragments;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.ca.hope.candidate.R;

public final class ActionSheet {
    private BottomSheetDialog dialog;
    private ActionListener listener;

    public ActionSheet(Context context, ActionListener listener) {
        this.listener = listener;
        this.dialog = new BottomSheetDialog(context);
        this.dialog.setContentView(R.layout.action_sheet);
        this.dialog.findViewById(R.id.action_left).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ActionSheet.this.listener.onFirstAction();
                ActionSheet.this.dialog.dismiss();
            }
        });
        this.dialog.findViewById(R.id.action_right).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ActionSheet.this.listener.onSecondAction();
                ActionSheet.this.dialog.dismiss();
            }
        });
    }

    public interface ActionListener {
        void onFirstAction();

        void onSecondAction();
    }

    public final void show() {
        this.dialog.show();
    }
}
