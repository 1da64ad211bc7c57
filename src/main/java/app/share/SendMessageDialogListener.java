/*
 * Handles the send button of the mail dialog: it closes the dialog, logs a share event, then
 * starts an ApiRequest whose SendMessageCallback reads this listener's message field and job.
 */
package app.share;

import android.content.DialogInterface;
import android.widget.EditText;

import vn.ca.hope.candidate.base.ApiRequest;

final class SendMessageDialogListener implements DialogInterface.OnClickListener {
    final SendMessageClickListener clickListener;
    final EditText messageInput;

    SendMessageDialogListener(SendMessageClickListener sendMessageClickListener, EditText editText) {
        this.clickListener = sendMessageClickListener;
        this.messageInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ShareHelper.logShareEvent(clickListener.activity,  clickListener.job,  clickListener.contest);
        // An empty but non-null message still sends the request.
        if (this.messageInput.getText() != null) {
            new ApiRequest(this.clickListener.activity, new SendMessageCallback(this)).execute();
        }
    }
}
