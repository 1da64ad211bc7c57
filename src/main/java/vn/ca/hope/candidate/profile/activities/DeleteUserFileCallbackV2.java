/*
 * Same delete flow as for UserFilesActivity but bound to UserFilesActivityV2:
 * ConfirmDeleteListener creates it with the item's id, buildRequestBody asks CandidateApiClient
 * for the delete body, and a response with status 1 reloads that screen's files.
 */
package vn.ca.hope.candidate.profile.activities;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public final class DeleteUserFileCallbackV2 implements ApiRequest.ApiCallback {

    final UserFilesActivityV2 activity;
    final String fileId;

    DeleteUserFileCallbackV2(String str, UserFilesActivityV2 userFilesActivityV2) {
        this.fileId = str;
        this.activity = userFilesActivityV2;
    }

    @Override
    public void handleResponse(JSONObject jSONObject) {
        try {
            // Other statuses are ignored; a missing or non-integer status is logged as a
            // JSONException.
            if (jSONObject.getInt("status") == 1) {
                this.activity.loadFiles();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public String buildRequestBody(CandidateApiClient candidateApiClient) {
        String deleteUserFile = candidateApiClient.deleteUploadedFile(this.fileId);
        Intrinsics.checkNotNullExpressionValue(deleteUserFile, "hopeClient.deleteUserFile(fileId)");
        return deleteUserFile;
    }

    @Override
    public void onStart() {
    }

    /**
     * A failed request leaves the list unchanged.
     */
    @Override
    public void onFailure() {
    }
}
