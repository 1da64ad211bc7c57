/*
 * Fetches the contest for ContestActivity and decides whether that screen opens. handleResponse
 * parses a status-1 response, saves it locally and writes the contest into the activity.
 * onComplete then shows the tabs or, for an inactive contest, shows a toast and closes the
 * activity; onFailure also closes it.
 */
package vn.ca.hope.candidate.contest;

import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.DataContestInfo;

final class ContestCallback implements ServerRequestTask.RequestCallback {

    DataContestInfo contestInfo;
    final ContestActivity activity;

    ContestCallback(ContestActivity contestActivity) {
        this.activity = contestActivity;
    }

    @Override
    public final boolean handleResponse(JSONObject response) {
        try {
            // Any status other than 1, or a parse error, returns false and leaves activity.contest
            // unchanged.
            if (response.getInt("status") == 1) {
                contestInfo = new Gson().fromJson(response.get("data").toString(), DataContestInfo.class);
                contestInfo.saveToLocal(this.activity.getApplicationContext());
                this.activity.contest = contestInfo.getContest();
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final String buildRequestBody(CandidateApiClient api) {
        return api.getContests();
    }

    @Override
    public final void onFailure() {
        this.activity.finish();
    }

    @Override
    public final void onComplete() {
        try {
            // Only an active value of exactly 1 opens the screen; every other value is handled as
            // a closed contest.
            if (this.activity.contest.getActive() == 1) {
                // The adapter is attached before setupWithViewPager so that the tab row can take
                // its titles from getPageTitle.
                this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
                this.activity.getSupportActionBar().setTitle(this.activity.contest.getTitle());
                this.activity.tabLayout.setupWithViewPager(this.activity.viewPager);
                // Opens on the jobs tab at index 1 rather than on DEFAULT_PAGE.
                this.activity.viewPager.setCurrentItem(1);
                this.activity.setLoading(false);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), R.string.cuoc_thi_da_dong_mong_ban_di_cham_them_lan_nua_nhe, Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
