/*
 * Handles the send button of the contest mail dialog: it closes the dialog, logs the share with
 * its contest, then starts an ApiRequest whose SendMessageWithContestCallback builds the body from
 * this listener's fields.
 */
package app.share;

import android.content.DialogInterface;
import android.widget.EditText;

import vn.ca.hope.candidate.base.ApiRequest;

final class SendMessageWithContestDialogListener implements DialogInterface.OnClickListener {
    final SendMessageWithContestClickListener clickListener;
    final EditText messageInput;

    SendMessageWithContestDialogListener(SendMessageWithContestClickListener sendMessageWithContestClickListener, EditText editText) {
        this.clickListener = sendMessageWithContestClickListener;
        this.messageInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ShareHelper.logShareEvent(clickListener.activity,  clickListener.job,  clickListener.contest);
        // The event is logged before this check, so it is recorded even when no request is sent.
        if (this.messageInput.getText() != null) {
            new ApiRequest(this.clickListener.activity, new SendMessageWithContestCallback(this)).execute();
        }
    }
}
