/*
 * Confirm-button handler for deleting a file on UserFilesActivityV2: it closes the dialog, then
 * sends a delete request for the item's id, and DeleteUserFileCallbackV2 reloads the list on
 * success.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import app.screen.model.ListItem;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public ConfirmDeleteListener(UserFilesActivityV2 userFilesActivityV2, ListItem listItem) {
        this.activity = userFilesActivityV2;
        this.item = listItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        UserFilesActivityV2 userFilesActivityV2 = this.activity;
        ListItem listItem = this.item;
        // Throws if either captured reference is null.
        Intrinsics.checkNotNullParameter(userFilesActivityV2, "this$0");
        Intrinsics.checkNotNullParameter(listItem, "$item");
        // Dismissed first, so the dialog closes even when the request throws; that exception is
        // only logged.
        dialogInterface.dismiss();
        try {
            ApiRequest apiRequest = new ApiRequest(userFilesActivityV2, new DeleteUserFileCallbackV2(listItem.getId(), userFilesActivityV2));
            apiRequest.execute();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final UserFilesActivityV2 activity;
    public final ListItem item;
}
