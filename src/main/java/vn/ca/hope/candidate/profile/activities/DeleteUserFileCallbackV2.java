package vn.ca.hope.candidate.profile.activities;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Deletes one file by id for UserFilesActivityV2 and refreshes its list on success.
 */
public final class DeleteUserFileCallbackV2 implements ApiRequest.ApiCallback {

    final UserFilesActivityV2 activity;
    final String fileId;

    DeleteUserFileCallbackV2(String str, UserFilesActivityV2 userFilesActivityV2) {
        this.fileId = str;
        this.activity = userFilesActivityV2;
    }

    @Override
    public void parseResponse(JSONObject jSONObject) {
        try {
            // Other statuses do nothing; JSON or refresh exceptions are logged.
            if (jSONObject.getInt("status") == 1) {
                UserFilesActivityV2.refreshFiles(this.activity);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public String buildRequest(CandidateApiClient candidateApiClient) {
        String deleteUserFile = candidateApiClient.deleteUserFile(this.fileId);
        // Throws if the client returns null, so no request is sent.
        Intrinsics.checkNotNullExpressionValue(deleteUserFile, "hopeClient.deleteUserFile(fileId)");
        return deleteUserFile;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }
}
