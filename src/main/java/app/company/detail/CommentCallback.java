/*
 * Loads the comments of the fragment's current job and shows them in its comment list.
 * buildRequestBody asks for the comments of fragment.job, and handleResponse rebuilds
 * fragment.comments from the response. onComplete then binds that list to a new CommentAdapter, so
 * it shows whatever handleResponse last stored there. onStart and onFailure do nothing.
 */
package app.company.detail;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.candidate.adapters.CommentAdapter;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.cmt.Comment;
import vn.ca.hope.candidate.objects.cmt.Reply;

final class CommentCallback implements ServerRequestTask.RequestCallback {
    final JobDetailFragment fragment;
    CommentCallback(JobDetailFragment jobDetailFragment) {
        this.fragment = jobDetailFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public String buildRequestBody(CandidateApiClient candidateApiClient) {
        return candidateApiClient.listComments(fragment.job.getJob_id());
    }

    @Override
    public boolean handleResponse(JSONObject jSONObject) {
        try {
            // The list is replaced before parsing starts, so a failure midway leaves the fragment
            // holding only the comments parsed up to that point.
            fragment.comments = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("cmt");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                // Every one of these keys must be present, or JSONException makes handleResponse
                // return false. JSONObject.getString also turns numbers and booleans into their
                // text form.
                Comment comment = new Comment(jSONObject2.getString("id"), jSONObject2.getString("job_id"), jSONObject2.getString("employer_id"), jSONObject2.getString("candidate_id"), jSONObject2.getString("parent_id"), jSONObject2.getString("user_name"), jSONObject2.getString("user_phone"), jSONObject2.getString("user_email"), jSONObject2.getString("content"), jSONObject2.getString("updated"), jSONObject2.getString("created"), jSONObject2.getString("checked"), jSONObject2.getString("is_employer"), jSONObject2.getString("employer_relied"), jSONObject2.getString("subemployer_id"), jSONObject2.getString("ip_cmt"), jSONObject2.getString("avatar"));
                // Each comment needs its own "reply" array; an empty array gives the comment an
                // empty reply list.
                JSONArray jSONArray2 = jSONObject2.getJSONArray("reply");
                ArrayList arrayList = new ArrayList();
                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                    JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                    arrayList.add(new Reply(jSONObject3.getString("id"), jSONObject3.getString("job_id"), jSONObject3.getString("employer_id"), jSONObject3.getString("candidate_id"), jSONObject3.getString("parent_id"), jSONObject3.getString("user_name"), jSONObject3.getString("user_phone"), jSONObject3.getString("user_email"), jSONObject3.getString("content"), jSONObject3.getString("updated"), jSONObject3.getString("created"), jSONObject3.getString("checked"), jSONObject3.getString("is_employer"), jSONObject3.getString("employer_relied"), jSONObject3.getString("subemployer_id"), jSONObject3.getString("ip_cmt"), jSONObject3.getString("avatar")));
                }
                // The replies are attached before the comment is added, so the adapter never sees
                // a comment without its reply list.
                comment.setReply(arrayList);
                fragment.comments.add(comment);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onComplete() {
        // A fresh layout manager and adapter are set on each call, so a repeated load replaces the
        // earlier adapter instead of updating it.
        fragment.commentsList.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        fragment.commentsList.setAdapter(new CommentAdapter(fragment.comments, fragment));
    }
}
