/*
 * Lets the user pick friends and share a job with them. onCreate builds the list UI and progress
 * dialog, then fires loadFriendsCallback, which fills the shared friends list that FriendAdapter
 * displays. Tapping the confirm menu item collects the checked friends from the adapter and, when
 * there is at least one, sends shareCallback, which shows the dialog and closes the screen on
 * success. Both callbacks rely on adapter and progressDialog being created in onCreate before any
 * request runs.
 */
package vn.ca.hope.candidate.detail.activities;

import app.candidate.adapters.FriendAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.FriendItem;

public class ShareJobActivity extends BaseActivity {
    RecyclerView recyclerView;
    FriendAdapter adapter;

    /**
     * The same list object is given to FriendAdapter, so the callback refills it in place and the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    ArrayList friends = new ArrayList();
    String jobId = "";
    String contest = "";
    private ProgressDialog progressDialog;

    /**
     * Fetches the friend list; its start and failure hooks do nothing, so a failed load just
     * leaves the list empty.
     */
    ApiRequest.ApiCallback loadFriendsCallback = new ApiRequest.ApiCallback() {

        @Override
        public String buildRequestBody(CandidateApiClient api) {
            return api.listFacebookFriends();
        }

        @Override
        public void handleResponse(JSONObject apiResult) {
            try {
                // Only status 1 is treated as success; any other status leaves the current list
                // untouched.
                if (apiResult.getInt("status") == 1){
                    JSONArray jsonArrFriends = apiResult.getJSONArray("data");
                    // Clearing first means a repeated load replaces the rows instead of adding
                    // duplicates.
                    friends.clear();
                    for (int i = 0; i < jsonArrFriends.length(); i++) {
                        Gson gson = new Gson();
                        FriendItem friend = gson.fromJson(jsonArrFriends.get(i).toString(), FriendItem.class);
                        friends.add(friend);
                    }
                    // Needs adapter to be set, which holds because the request is only started at
                    // the end of onCreate.
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception ex){
                ErrorLogger.log(ex);
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Sends the share request; the dialog is shown in onStart and dismissed on every path:
     * success, non-1 status, parse error or failure.
     */
    ApiRequest.ApiCallback shareCallback = new ApiRequest.ApiCallback() {

        @Override
        public String buildRequestBody(CandidateApiClient api) {
            // The selected ids are read when the body is built, so they reflect the checkboxes at
            // send time.
            return api.shareJobWithFriends(jobId, getSelectedCandidateIds(), contest);
        }

        @Override
        public void handleResponse(JSONObject apiResult) {
            try {
                if (apiResult.getInt("status") == 1){
                    progressDialog.dismiss();
                    // Closing the screen on success only; on other results the user stays and can
                    // try again.
                    finish();
                    return;
                }
            }
            catch (Exception ex){
                ErrorLogger.log(ex);
            }
            progressDialog.dismiss();
        }

        @Override
        public void onStart() {
            progressDialog.show();
        }

        @Override
        public void onFailure() {
            progressDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_job);
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new FriendAdapter(this, friends);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it while a share request is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading_message));

        jobId = getIntent().getStringExtra("job_id");
        try
        {
            contest = getIntent().getStringExtra("contest");
        }
        catch (Exception ex){
            contest = "";
        }

        // Started last so adapter and progressDialog already exist when callbacks run.
        ApiRequest request = new ApiRequest(this, loadFriendsCallback);
        request.execute();
    }

    /**
     * Walks the adapter's friend list and keeps the candidate ids of checked items; for example,
     * with three friends where only the second is checked, the result holds one id.
     */
    private List<String> getSelectedCandidateIds(){
        List<String> selectedCandidateIds = new ArrayList<>();
        List<FriendItem> friends = adapter.getFriends();
        for (int i = 0; i < friends.size(); i++){
            if (friends.get(i).isChecked()) {
                selectedCandidateIds.add(friends.get(i).getCandidate_id());
            }
        }
        return selectedCandidateIds;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_confirm:
                // With nothing checked, confirm does nothing and no request is sent.
                if (!getSelectedCandidateIds().isEmpty()){
                    ApiRequest request = new ApiRequest(this, shareCallback);
                    request.execute();
                }
                break;
        }
        // The super call's return value is passed through, so items not handled here keep their
        // default behavior.
        return super.onOptionsItemSelected(item);
    }
}
