/*
 * Request callback for deleting one uploaded file by id on UserFilesActivity: buildRequestBody
 * gets the request body from CandidateApiClient, and handleResponse reloads the file list when the
 * server returns status 1.
 */
package vn.ca.hope.candidate.profile.activities;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class DeleteUserFileCallback implements ApiRequest.ApiCallback {
    @Override
    public String buildRequestBody(CandidateApiClient hopeClient) {
        String deleteUserFile = hopeClient.deleteUploadedFile(this.fileId);
        Intrinsics.checkNotNullExpressionValue(deleteUserFile, "hopeClient.deleteUserFile(fileId)");
        return deleteUserFile;
    }

    final UserFilesActivity activity;
    final String fileId;

    DeleteUserFileCallback(String str, UserFilesActivity userFilesActivity) {
        this.fileId = str;
        this.activity = userFilesActivity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void handleResponse(JSONObject result) {
        try {
            // Any other status leaves the list unchanged; a missing or non-integer status throws a
            // JSONException, which is logged.
            if (result.getInt("status") == 1) {
                activity.loadFiles();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void onFailure() {
    }
}
