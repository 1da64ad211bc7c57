/*
 * Lets the user pick friends from a list sent by the server and refer the app to the ones they
 * check. onCreate binds FriendAdapter to the friends list and starts loadFriendsCallback. That
 * callback refills the list with FriendItem objects parsed by Gson and notifies the adapter. The
 * send menu item starts referCallback, whose request body lists the candidate ids of the checked
 * friends. Its progress dialog is shown on start and dismissed on every outcome, and a status of 1
 * closes the activity.
 */
package vn.ca.hope.candidate.referral;

import app.candidate.adapters.FriendAdapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

public class ShareReferralActivity extends BaseActivity {
    RecyclerView recyclerView;
    FriendAdapter adapter;
    private ProgressDialog progressDialog;

    /**
     * The adapter is built with this instance, so the load callback changes it in place and never
     * reassigns it.
     */
    ArrayList friends = new ArrayList();

    ApiRequest.ApiCallback loadFriendsCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.listFacebookFriends();
        }

        @Override
        public void handleResponse(JSONObject response) {
            try {
                if (response.getInt("status") == 1) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // The list is cleared before it is refilled, so loading again does not
                    // duplicate entries.
                    friends.clear();
                    for(int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into JSON text and parsed with a new
                        // Gson instance.
                        FriendItem item = new Gson().fromJson(jsonArray.get(i).toString(), FriendItem.class);
                        friends.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        @Override
        public void onFailure() {
        }
    };

    ApiRequest.ApiCallback referCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
            progressDialog.show();
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.shareAppWithFriends(getCheckedCandidateIds());
        }

        @Override
        public void handleResponse(JSONObject response) {
            try {
                // Only status 1 closes the screen. Any other status, or a parse error, falls
                // through to the dismiss below and leaves the user on the list.
                if (response.getInt("status") == 1) {
                    progressDialog.dismiss();
                    finish();
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailure() {
            progressDialog.dismiss();
        }
    };

    /**
     * Reads the adapter's list, not the field, and keeps the list's order. For example, with three
     * friends where the second and third are checked, the result is their two candidate ids in
     * that order.
     */
    private List<String> getCheckedCandidateIds() {
        ArrayList<String> ids = new ArrayList<>();
        List<FriendItem> friends = adapter.getFriends();
        for(int j = 0; j < friends.size(); j++) {
            if(friends.get(j).isChecked()) {
                ids.add(friends.get(j).getCandidate_id());
            }
        }
        return ids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_referral);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new FriendAdapter(this, friends);
        recyclerView = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The dialog cannot be cancelled, so the user cannot back out while a refer request is
        // pending. Only referCallback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        getIntent().getStringExtra("job_id");

        new ApiRequest(this, loadFriendsCallback).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Send does nothing when no friend is checked. The checked ids are collected again when
        // the request body is built.
        if(item.getItemId() == R.id.action_send && !getCheckedCandidateIds().isEmpty()) {
            new ApiRequest(this, referCallback).execute();
        }
        // The up arrow and other items go to the superclass whether or not a send started.
        return super.onOptionsItemSelected(item);
    }
}
