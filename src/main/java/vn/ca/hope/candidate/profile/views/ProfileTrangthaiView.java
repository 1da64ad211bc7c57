/*
 * Shows three status choices and a guide button, and writes the chosen status to the server.
 * onCreate starts a status request, then routes clicks on the three layouts and the guide button
 * to this activity's onClick. onClick logs an analytics event and, for a layout, calls
 * updateStatus with a status code. updateStatus sends the field, and only on a response status of
 * 1 stores the new status on the local user, returns a result and closes the screen.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import at.markushi.ui.CircleButton;

import app.profile.ImageTextDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.User;

public class ProfileTrangthaiView extends BaseActivity implements View.OnClickListener {
    private LinearLayout activeLayout;
    private LinearLayout pendingLayout;
    private LinearLayout inactiveLayout;
    private CircleButton backButton;
    private CircleButton deleteButton;
    CircleButton extraButton;
    /**
     * Locally stored user, loaded in onCreate; updateStatus writes the new status into it and
     * saves it back.
     */
    User user;
    private FirebaseAnalytics analytics;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile_trangthai);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        HopeApplication application = (HopeApplication) getApplication();
        try {
            // A failure leaves analytics null; each logEvent in onClick then throws inside its own
            // try and only that event is lost.
            this.analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ignored) {
        }
        this.user = User.getLocalUser(this);
        this.activeLayout = (LinearLayout) findViewById(R.id.profile_active_layout);
        this.inactiveLayout = (LinearLayout) findViewById(R.id.profile_inactive_layout);
        this.pendingLayout = (LinearLayout) findViewById(R.id.profile_pending_layout);
        this.deleteButton = (CircleButton) findViewById(R.id.profile_trangthai_delete);
        this.extraButton = (CircleButton) findViewById(R.id.profile_trangthai_extra);
        this.backButton = (CircleButton) findViewById(R.id.profile_trangthai_back);
        new ApiRequest(this, new ProfileStatusCallback(this)).execute();
        // All three layouts and the guide button share this activity's onClick, which tells them
        // apart by view id.
        this.activeLayout.setOnClickListener(this);
        this.pendingLayout.setOnClickListener(this);
        this.inactiveLayout.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the system back key; the override below adds nothing to it.
                onBackPressed();
            }
        });
    }

    /**
     * Sends status as the candidate's "status" field; the body comes from updateCandidateField,
     * and the screen stays open unless the reply carries status 1.
     */
    public final void updateStatus(final String status) {
        new ApiRequest(this, new ApiRequest.ApiCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public String buildRequestBody(CandidateApiClient candidateApiClient) {
                return candidateApiClient.updateCandidateField("status", status);
            }

            @Override
            public void handleResponse(JSONObject jSONObject) {
                try {
                    // Any other status value does nothing; a missing or non-numeric "status"
                    // throws, which is logged and shown as a toast.
                    if (jSONObject.getDouble("status") == 1.0d) {
                        // The local copy is updated and saved before finishing, so the stored user
                        // holds the status the server accepted.
                        ProfileTrangthaiView.this.user.setStatus(status);
                        ProfileTrangthaiView.this.user.saveToLocal(ProfileTrangthaiView.this.getApplicationContext());
                        Activity activity = ProfileTrangthaiView.this;
                        Intent intent = new Intent();
                        intent.putExtra("refresh", true);
                        // The "refresh" extra tells the caller to reload the profile.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                } catch (Exception e2) {
                    ErrorLogger.log(e2);
                    try {
                        ViewUtils.showToast(ProfileTrangthaiView.this.getApplicationContext());
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            }

            @Override
            public void onFailure() {
                try {
                    ViewUtils.showToast(ProfileTrangthaiView.this.getApplicationContext());
                } catch (Exception e) {
                    ErrorLogger.log(e);

                }
            }
        }).execute();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onClick(View view) {
        // Status codes sent: active layout "1", inactive "0", pending "2"; for example, tapping
        // the inactive layout calls updateStatus("0").
        String willnot;
        switch (view.getId()) {
            case R.id.profile_active_layout:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "CLICK");
                    bundle.putString("category", "PROFILE");
                    this.analytics.logEvent("Profile_Status_Add", bundle);
                } catch (Exception ignored) {

                }
                willnot = "1";
                updateStatus(willnot);
                return;
            case R.id.profile_inactive_layout:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "CLICK");
                    bundle.putString("category", "PROFILE");
                    this.analytics.logEvent("Profile_Status_Add", bundle);
                } catch (Exception ignored) {

                }
                willnot = "0";
                updateStatus(willnot);
                return;
            case R.id.profile_pending_layout:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "CLICK");
                    bundle.putString("category", "PROFILE");
                    this.analytics.logEvent("Profile_Status_Add", bundle);
                } catch (Exception ignored) {

                }
                willnot = "2";
                updateStatus(willnot);
                return;
            // Logs the same event name as the layouts, then only shows the status guide dialog; no
            // request is sent.
            case R.id.profile_trangthai_delete:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "CLICK");
                    bundle.putString("category", "PROFILE");
                    this.analytics.logEvent("Profile_Status_Add", bundle);
                } catch (Exception ignored) {

                }
                ImageTextDialog dialog = new ImageTextDialog(this, getResources().getString(R.string.guide_change_status), R.drawable.status_info);
                dialog.show();
                return;
            // Ids not handled above are ignored.
            default:
                return;
        }
    }
}
