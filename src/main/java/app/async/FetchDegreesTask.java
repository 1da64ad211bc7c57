/*
 * A Runnable whose kind selects one of two jobs for a single target object. Kind 0 casts the
 * target to Completion and hands it to c_2.e. Any other kind treats the target as a Context,
 * requests the degree types through CandidateApiClient and parses the reply as JSON. When the
 * status is 1, it stores the parsed data array locally.
 */
package app.async;

import android.content.Context;

import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.data.c_2;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ListDegree;

public final class FetchDegreesTask implements Runnable {
    public final int kind;
    /**
     * The type this must have depends on kind: a Completion for 0, a Context otherwise. A mismatch
     * throws ClassCastException in run, outside the try block.
     */
    public final Object target;

    public FetchDegreesTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                c_2.e((Completion) target);
                return;
            default:
                // Loads the degree list from the server and caches it locally.
                Context context = (Context) target;
                try {
                    String response = new CandidateApiClient(context).getDegreeTypes();
                    JSONObject json = new JSONObject(response);
                    // Any status other than 1 skips saving and leaves the local copy as it was. A
                    // missing status or data key throws JSONException, which the catch below
                    // handles.
                    if (json.getInt("status") == 1) {
                        ListDegree.getFromJson(json.getJSONArray("data")).saveToLocal(context);
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return;
                }
        }
    }
}
