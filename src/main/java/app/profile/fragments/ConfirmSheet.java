/*
 * Bottom sheet that asks the user to confirm or reject, calls the matching ConfirmListener method,
 * then closes itself. The constructor builds and wires the sheet once, and every show call reuses
 * it.
 */
package app.profile.fragments;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.ca.hope.candidate.R;

public final class ConfirmSheet {
    private BottomSheetDialog dialog;
    private ConfirmListener listener;

    public ConfirmSheet(Context context, ConfirmListener listener) {
        this.listener = listener;
        this.dialog = new BottomSheetDialog(context);
        this.dialog.setContentView(R.layout.confirm_sheet);
        this.dialog.findViewById(R.id.reject).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ConfirmSheet.this.listener.onReject();
                ConfirmSheet.this.dialog.dismiss();
            }
        });
        this.dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ConfirmSheet.this.listener.onAccept();
                ConfirmSheet.this.dialog.dismiss();
            }
        });
    }

    public interface ConfirmListener {
        void onAccept();

        void onReject();
    }

    public final void show() {
        // Calling show while the sheet is already open does nothing, so a second request never
        // shows it again on top of itself.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
