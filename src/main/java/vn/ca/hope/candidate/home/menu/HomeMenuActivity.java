/*
 * Side menu screen that shows per-category job counts and sends the user on to the matching job
 * list, the referral screen, or back to the caller with a result. On creation it starts a
 * job-stats request. The request's callback stores the parsed counts in the shared
 * HomeActivity.jobStat and redraws them. Meanwhile the counts are drawn at once from whatever that
 * field already holds. The contest entry is bound only when the locally stored contest is active.
 * The nearby option needs location permission and an enabled location service; when the service is
 * off it opens system settings and repeats the check in onResume.
 */
package vn.ca.hope.candidate.home.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.activities.JobApplyActivity;
import vn.ca.hope.candidate.home.activities.JobFollowActivity;
import vn.ca.hope.candidate.home.activities.JobInterviewActivity;
import vn.ca.hope.candidate.home.activities.JobLoveActivity;
import vn.ca.hope.candidate.home.activities.JobSkipActivity;
import vn.ca.hope.candidate.objects.Contest;
import vn.ca.hope.candidate.objects.DataContestInfo;
import vn.ca.hope.candidate.objects.ListJobStat;
import vn.ca.hope.candidate.referral.ReferralActivity;

public class HomeMenuActivity extends BaseActivity {

    /**
     * Set after the user is sent to the system location settings from the dialog, so that onResume
     * re-runs the location check when the user returns.
     */
    private boolean locationSettingsPending = false;

    TextView ignoreCountView, loveCountView, applyCountView, followCountView, interviewCountView;
    private View contestView;
    private ImageView contestIcon;
    private TextView contestTitleView;
    private View contestAlertView;
    /**
     * Callback for the job-stats request started in onCreate. Only a response whose status is 1
     * changes the shared stats. Other statuses and failures leave the displayed counts as they
     * were.
     */
    ApiRequest.ApiCallback jobStatListener = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public String buildRequestBody(CandidateApiClient candidateApiClient) {
            return candidateApiClient.listJobStats();
        }

        @Override
        public void handleResponse(JSONObject response) {
            try {
                // Replaces the shared stats object with the parsed data block, then refreshes the
                // five count labels. Parse errors go to the error logger and leave the old stats
                // in place.
                if (response.getInt("status") == 1) {
                    // store data
                    HomeActivity.jobStat = new Gson().fromJson(response.getJSONObject("data").toString(), ListJobStat.class);
                    showJobStats();
                }
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
            }
        }

        @Override
        public void onFailure() {

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super, so the menu closes with the same animation pair that onCreate uses
        // to open it.
        overridePendingTransition(R.anim.menu_enter, R.anim.menu_exit);
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    /**
     * Each list entry starts its screen and then finishes this menu, so pressing back from that
     * screen does not return to the menu.
     */
    public void onClickMenuApply(View v) {
        Intent intent = new Intent();
        intent.setClass(this, JobApplyActivity.class);
        startActivity(intent);
        finish();
    }

    public void onClickMenuFollow(View v) {
        Intent intent = new Intent();
        intent.setClass(this, JobFollowActivity.class);
        startActivity(intent);
        finish();
    }

    public void onClickMenuIgnore(View v) {
        Intent intent = new Intent();
        intent.setClass(this, JobSkipActivity.class);
        startActivity(intent);
        finish();
    }

    public void onClickMenuInterviewed(View v) {
        Intent intent = new Intent();
        intent.setClass(this, JobInterviewActivity.class);
        startActivity(intent);
        finish();
    }

    public void onClickMenuLove(View v) {
        Intent intent = new Intent();
        intent.setClass(this, JobLoveActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Without location permission this only asks for it. The location service is checked only when
     * permission is already granted. Exceptions are logged, not thrown.
     */
    public void onClickMenuNearby(View v) {
        // check permission
        try {
            // check grant permission
            int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Không có quyền truy cập vị trí, phải xin từ user.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
            } else {
                // check location service
                checkLocationSettings();
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Puts mode 0 in the result Intent and closes through onBackPressed, which keeps the closing
     * animation.
     */
    public void onClickMenuRefresh(View v) {
        Intent intent = new Intent();
        intent.putExtra("mode", 0);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    public void onClickReferral(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ReferralActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stats request starts before the layout is inflated. Until its response arrives, the
        // labels show whatever HomeActivity.jobStat already holds.
        new ApiRequest(HomeMenuActivity.this, jobStatListener).execute();
        setContentView(R.layout.activity_home_menu);
        overridePendingTransition(R.anim.menu_enter, R.anim.menu_exit);
        // set view transition name
        ViewCompat.setTransitionName(findViewById(R.id.menu_background), "OPEN_MENU_TRANSITION");
        // The five count views must be found before showJobStats runs, because it writes to each
        // of them.
        ignoreCountView = (TextView) findViewById(R.id.txtIgnoreCount);
        loveCountView = (TextView) findViewById(R.id.txtLoveCount);
        applyCountView = (TextView) findViewById(R.id.txtApplyCount);
        followCountView = (TextView) findViewById(R.id.txtFollowCount);
        interviewCountView = (TextView) findViewById(R.id.txtInterviewCount);
        // show data
        showJobStats();
        // Contest views are looked up and bound only when the stored contest's active value is 1;
        // otherwise the contest item stays as inflated. Any exception here is logged and does not
        // stop the screen from opening.
        try {
            Contest contest = DataContestInfo.getLocalData(this).getContest();
            if(contest.getActive() == 1){
                contestView = findViewById(R.id.menu_contest_item);
                contestIcon = findViewById(R.id.contest_icon);
                contestTitleView = findViewById(R.id.contest_title);
                contestAlertView = findViewById(R.id.contest_alert);
                contestView.setOnClickListener(new ContestClickListener(this));
                // Show data
                contestTitleView.setText(contest.getTitle());
                imageLoader.displayImage(contest.getIcon(), contestIcon, imageOptions);
                // The alert marker follows the stored contest's alert flag: visible when it is
                // set, gone when it is not.
                if(contest.isAlert()){
                    contestAlertView.setVisibility(View.VISIBLE);
                } else {
                    contestAlertView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex){
            ErrorLogger.logException(ex);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nếu trước đó có bật menu cài đặt vị trí thì tiếp tục nút lọc
        if (locationSettingsPending) {
            // Cleared before the check, so each return from settings triggers one re-check. If the
            // service is still off, the dialog simply appears again.
            locationSettingsPending = false;
            checkLocationSettings();
        }
    }

    private void checkLocationSettings() {
        try {
            // Any location mode other than off counts as enabled. The result Intent then carries
            // mode 7 back to the caller before the menu closes.
            int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            // chỉ filter khi yêu cầu đã bật cài đặt vị trí
            if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                Intent intent = new Intent();
                intent.putExtra("mode", 7);
                setResult(RESULT_OK, intent);
                onBackPressed();
            } else {
                // When location is off, the dialog offers cancel, which only dismisses it, or
                // opening the system location settings.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.location_title);
                dialog.setMessage(R.string.location_off_message);
                dialog.setNegativeButton(R.string.cancel, new DismissDialogListener());
                dialog.setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // open settings activity
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The flag is set after launching settings so that onResume repeats this
                        // check when the user comes back.
                        startActivity(intent);
                        // set flag
                        locationSettingsPending = true;
                    }
                });
                dialog.create().show();
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Formats each count into its localized template and writes it to the matching label. It reads
     * the shared HomeActivity.jobStat and depends on the views assigned in onCreate.
     */
    @SuppressLint("StringFormatMatches")
    private void showJobStats() {
        // Ngừng quan tâm
        ignoreCountView.setText(String.format(getString(R.string.menu_ignore_count), HomeActivity.jobStat.getJob_ignore_count()));
        loveCountView.setText(String.format(getString(R.string.menu_love_count), HomeActivity.jobStat.getJob_love_count()));
        // Ứng tuyển
        applyCountView.setText(String.format(getString(R.string.menu_apply_count), HomeActivity.jobStat.getJob_apply_count()));

        // The follow label shows the company-follow counter, not a job counter.
        followCountView.setText(String.format(getString(R.string.menu_follow_count), HomeActivity.jobStat.getCompany_follow_count()));

        interviewCountView.setText(String.format(getString(R.string.menu_interview_count), HomeActivity.jobStat.getJob_interview_count()));
    }

}
