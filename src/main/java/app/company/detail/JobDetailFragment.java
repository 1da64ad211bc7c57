/*
 * Shows one job's detail screen and runs the candidate's actions on it: apply, save, follow, chat,
 * share and browsing related jobs. newInstance puts the job and employer in fields. onCreateView
 * then calls bindViews, which finds views and wires listeners, and bindJobData, which fills them,
 * so both need that factory to have run first. Each action sends a request through ApiRequest or
 * ServerRequestTask, and the callbacks write back into shared state such as the job's love flag,
 * followToggle, cvList, browseItems and nextPage. A refused apply can branch into a CV picker, a
 * profile-update screen, or a dialog that leads to a profile editor or a share sheet.
 */
package app.company.detail;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.candidate.adapters.CommentAdapter;
import app.candidate.adapters.JobCategoryAdapter;
import app.candidate.adapters.JobLanguageAdapter;
import app.candidate.adapters.SimilarJobAdapter;
import app.profile.adapters.CvAdapter;
import app.request.InitialReporter;
import app.share.ShareHelper;
import app.snap.SnapHelperWrapper;
import app.views.EndlessScrollListener;
import app.profile.callbacks.CvSelectionListener;
import display.DeviceDisplay;
import follow.FollowButtonHelper;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ImageUrls;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.chat.ChatActivity;
import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.detail.activities.MorePlacesActivity;
import vn.ca.hope.candidate.detail.activities.ReadMoreHtmlCardActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.CvResponse;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobEmployer;
import vn.ca.hope.candidate.objects.JobPlace;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.cmt.Comment;
import vn.ca.hope.candidate.profile.activities.UserFilesActivity;
import vn.ca.hope.candidate.profile.controllers.ApplyController;
import vn.ca.hope.candidate.profile.controllers.ProfileChucvuController;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;
import vn.ca.hope.candidate.profile.controllers.ProfileHobbyCOntroller;
import vn.ca.hope.candidate.profile.controllers.ProfileKynangController;
import vn.ca.hope.candidate.profile.views.ProfileAddPlaceContaint;
import vn.ca.hope.candidate.profile.views.ProfileBangcapContentView;
import vn.ca.hope.candidate.profile.views.ProfileCongviecMMContentView;
import vn.ca.hope.candidate.profile.views.ProfileEmailView;
import vn.ca.hope.candidate.profile.views.ProfileGioithieuView;
import vn.ca.hope.candidate.profile.views.ProfileLanguageContentView;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;
import vn.ca.hope.candidate.profile.views.ProfileLuongMongMuonView;
import vn.ca.hope.candidate.profile.views.ProfileMucluongHientaiView;
import vn.ca.hope.candidate.profile.views.ProfileSDTView;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;
import vn.ca.hope.candidate.ui.SmoothNestedScrollView;

public class JobDetailFragment extends Fragment implements CvSelectionListener, CommentAdapter.CommentClickListener {
    /**
     * Copied from the related-jobs response's show_popup. When it is 1 and browseItems holds at
     * least one item, a successful apply, or an OK result for request 100, also queues
     * OpenSimilarJobsTask.
     */
    private int showPopup = 0;

    View rootView;
    private WebView benefitWebView;
    private ImageView coverImage;
    private CircleImageView logoImage;
    private TextView companyNameView;
    private TextView shortDescription1View;
    private TextView shortDescription3View;
    private TextView salaryView;
    private TextView degreeView;
    private TextView experienceView;
    private TextView positionView;
    private TextView jobTypeView;
    private TextView detailAddressView;
    private TextView provinceView;
    private TextView deadlineView;
    private TextView categoryView;
    private TextView companyNameSubView;
    private WebView requirementWebView;
    private WebView descriptionWebView;
    private TextView appliedCountView;
    private LinearLayout appliedCountContainer;
    private FrameLayout chatButtonOne;
    private FrameLayout chatButtonTwo;
    private RelativeLayout highlightBanner;
    private TextView highlightCloseText;
    private ImageView highlightCloseIcon;
    private RelativeLayout scrollContainer;
    private LinearLayout commentSection;
    /**
     * Set from newInstance's mode argument. Mode 1 shows secondaryPanel instead of contentPanel,
     * and it makes the company and follow clicks show a toast instead of opening the company
     * screen or sending a follow request.
     */
    int displayMode = 0;

    /**
     * employer and job come only from newInstance and are read by almost every listener. user is
     * loaded from local storage in onCreateView.
     */
    JobEmployer employer;
    Job job;
    User user;
    private String logoUrl;
    private String coverUrl;
    private String companyName;
    BaseActivity baseActivity;
    String pendingAction;
    private FirebaseAnalytics analytics;
    private RecyclerView languageList;
    private RecyclerView categoryList;
    private View languageSection;
    private View jobDetailsSection;

    private View loveButton;
    private View unloveButton;
    private View verifiedIcon;
    private TextView viewCountView;
    private LinearLayout responseRateContainer;
    private ImageView responseRateIcon;
    private TextView responseRateLabel;

    private FollowButtonHelper followToggle;

    /**
     * Created in onCreateView after binding. It is handed to the share dialog in cvClick and
     * receives every activity result first in onActivityResult.
     */
    private com.facebook.internal.CallbackManagerImpl callbackManager;
    private View loadMoreView;
    /**
     * Stays null until a refused apply returns the select_apply_cv action and fills it from
     * list_cv.
     */
    private List<CvResponse> cvList;
    String selectedCvId;
    /**
     * Looked up in bindJobData, not bindViews. It is disabled while an apply request runs and
     * turned back on by onFailure, a refused apply, or any path in handleResponse that does not
     * return early.
     */
    View applyButton;

    /**
     * Holds the horizontal related-jobs list. Its adapter is a SimilarJobAdapter over browseItems,
     * and loadComments pages it.
     */
    private RecyclerView commentsRecycler;
    RecyclerView commentsList;
    private SimilarJobAdapter commentAdapter;
    List<Comment> comments;

    /**
     * Page index sent to getRelatedJobs. It starts at 0 for the first load from onCreateView and
     * is then replaced by each response's nextPage. The scroll listener loads more only while it
     * is above 0, so a response with nextPage 0 ends paging.
     */
    private int nextPage = 0;
    /**
     * True from the start of loadComments until onFailure or onComplete. While it is set, the
     * scroll listener cannot start an overlapping page request.
     */
    private boolean loadingComments = false;
    /**
     * Raw list of ItemObj entries, shared by reference with the SimilarJobAdapter built in
     * bindViews. New pages appear by appending to this list and then calling notifyDataSetChanged.
     */
    ArrayList browseItems = new ArrayList();

    AppCompatEditText commentInput;
    private Button sendCommentButton;
    private RelativeLayout loginPrompt;
    private TextView loginLink;
    private View commentInputDivider;
    private TextView replyToText;
    private RelativeLayout replyBar;
    private RelativeLayout cancelReplyButton;

    /**
     * showReplyTo sets it to a comment's id, and the cancel-reply button puts it back to "0", the
     * value it starts with.
     */
    String replyToId = "0";

    ProgressDialog progressDialog;

    /**
     * Replaced by showCvPicker on each picker response and shown at once; cvAdapter is rebuilt
     * alongside it.
     */
    Dialog cvDialog;
    private CvAdapter cvAdapter;

    /**
     * Shared by every save click. onStart disables the save button and a status of 1 sets the
     * job's love flag. onFailure and onComplete both turn the button back on, and onComplete also
     * calls updateLoveButtons so save and unsave swap when the flag changed.
     */
    ServerRequestTask.RequestCallback loveCallback = new ServerRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            loveButton.setEnabled(false);
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.submitJobDecision(job.getJob_id(), employer.getEmployer_id(), "love");
        }

        @Override
        public boolean handleResponse(JSONObject response) {
            // A missing or non-numeric status throws and is swallowed, which counts as false just
            // like any status other than 1. The job's flag is then left as it was.
            try {
                if (response.getInt("status") == 1) {
                    job.setIs_job_love(true);
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }

        @Override
        public void onFailure() {
            loveButton.setEnabled(true);
        }

        @Override
        public void onComplete() {
            updateLoveButtons();
            loveButton.setEnabled(true);
        }
    };

    /**
     * Mirror of loveCallback for the unsave button. A status of 1 clears the love flag instead of
     * setting it.
     */
    ServerRequestTask.RequestCallback unloveCallback = new ServerRequestTask.RequestCallback() {
        @Override
        public void onStart() {
            unloveButton.setEnabled(false);
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.submitJobDecision(job.getJob_id(), employer.getEmployer_id(), "unlove");
        }

        @Override
        public boolean handleResponse(JSONObject response) {
            try {
                if (response.getInt("status") == 1) {
                    job.setIs_job_love(false);
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }

        @Override
        public void onFailure() {
            unloveButton.setEnabled(true);
        }

        @Override
        public void onComplete() {
            updateLoveButtons();
            unloveButton.setEnabled(true);
        }
    };

    /**
     * Last keyboard state seen by the global-layout listener in bindViews. It makes that listener
     * act only when the state changes, not on every layout pass.
     */
    boolean keyboardVisible = false;

    /**
     * bindJobData chooses between contentPanel and secondaryPanel by displayMode. The keyboard
     * listener also slides contentPanel sideways.
     */
    private View contentPanel;
    private View secondaryPanel;
    private View tertiaryPanel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The share callback manager sees each result first. Any exception in this block is
            // swallowed, including the one from a null data Intent on request 612, so the steps
            // after it are skipped without notice.
            callbackManager.onActivityResult(requestCode, resultCode, data);
            // Request code 100 is the code used when ApplyController is started after a refused
            // apply. An OK result disables the apply button and may queue the similar-jobs task
            // under the same conditions as a direct success.
            if (resultCode == Activity.RESULT_OK && requestCode == 100) {
                ViewUtils.setViewEnabled(applyButton, false);
                if (showPopup == 1 && browseItems != null && browseItems.size() > 0) {
                    baseActivity.runOnUiThread(new OpenSimilarJobsTask(this));
                }
            }
            if (resultCode == Activity.RESULT_OK && requestCode == 612) {
                // The "follow" extra is true when the user now follows the employer.
                // showFollowButton takes the inverse, the same rule used at bind time, after follow
                // (false) and after unfollow (true).
                boolean isFollowing = data.getBooleanExtra("follow", false);
                followToggle.showFollowButton(!isFollowing);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Opens the raw benefit HTML in ReadMoreHtmlCardActivity, using a shared-element transition
     * from the layoutBenefit card under the name "readmore".
     */
    View.OnClickListener benefitClick =
            v -> {
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), rootView.findViewById(R.id.layoutBenefit), "readmore");
                Intent intent =
                        new Intent(getContext(), ReadMoreHtmlCardActivity.class);
                intent.putExtra("title", getString(R.string.job_detail_benefit_title));
                intent.putExtra("content", job.getJob_benefit());
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());
            };

    /**
     * Same as benefitClick, but for the requirement card and the requirement HTML.
     */
    View.OnClickListener requirementClick =
            v -> {
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), rootView.findViewById(R.id.layoutRequirement), "readmore");
                Intent intent =
                        new Intent(getContext(), ReadMoreHtmlCardActivity.class);
                intent.putExtra("title", getString(R.string.job_detail_requirement_title));
                intent.putExtra("content", job.getJob_requirement());
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());
            };

    /**
     * Bound to both the company row and the job-places row. It starts the company screen with
     * request 612, so onActivityResult can read the "follow" extra back and keep the follow button
     * in step with changes made there.
     */
    View.OnClickListener companyClick =
            v -> {
                if (displayMode == 1) {
                    Toast.makeText(getContext(), R.string.default_company_detail_feature_disabled, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CompanyDetailV3Activity.class);
                    intent.putExtra("employer_id", employer.getEmployer_id());
                    intent.putExtra("job_id", job.getJob_id());
                    intent.putExtra("back", true);
                    startActivityForResult(intent, 612);
                }
            };

    /**
     * Logs the click to analytics and InitialReporter, then sends the apply request. The button is
     * disabled in onStart. Only the handled success path, the CV-picker path and the
     * profile-update redirect return before the re-enable at the end of handleResponse.
     */
    View.OnClickListener applyClick =
            v -> {
                logApplyClick(this);
                InitialReporter.start2(getContext());

                Bundle bundle = new Bundle();
                bundle.putString("action", "APPLY");
                bundle.putString("category", "JOB");
                bundle.putString("label", job.getJob_title() + " " + job.getJob_id());
                analytics.logEvent("job_detail_event", bundle);

                new ApiRequest(getActivity(), new ApiRequest.ApiCallback() {
                    @Override
                    public void onStart() {
                        ViewUtils.setViewEnabled(applyButton, false);
                    }

                    @Override
                    public String buildRequestBody(CandidateApiClient client) {
                        return client.applyJobAndTrack(job.getJob_id(), employer.getEmployer_id());
                    }

                    @Override
                    public void handleResponse(JSONObject response) {
                        try {
                            // Status 1 means the apply was accepted. The activity result is set to
                            // OK before any popup or confirm dialog appears, so the result is
                            // already OK however the screen is later left.
                            if (response.getInt("status") == 1) {
                                try {
                                    Bundle b = new Bundle();
                                    b.putString("From", "Fetail");
                                    analytics.logEvent("Apply_Success", b);
                                } catch (Exception ignored) {
                                }

                                try {
                                    logApplySuccess(JobDetailFragment.this);
                                    Toast.makeText(getContext(), R.string.profile_update_success, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    try {
                                        JSONObject data = response.getJSONObject("data");
                                        // A web page opens only when data has popup true and type
                                        // "webview". A missing data object or key is ignored, and
                                        // the flow goes on to handleApplyResponse.
                                        if (data.getBoolean("popup") && data.getString("type").equals("webview")) {
                                            WebActivity.open(getActivity(), data.getString("url"));
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    // handleApplyResponse either shows a confirm dialog or closes
                                    // the screen through onBackPressed. The similar-jobs check
                                    // below runs in both cases.
                                    handleApplyResponse(JobDetailFragment.this, response);
                                    if (showPopup == 1 && browseItems != null && browseItems.size() > 0) {
                                        baseActivity.runOnUiThread(new OpenSimilarJobsTask(JobDetailFragment.this));
                                    }
                                    // Returning here leaves the button disabled after a success.
                                    // If any step above throws, the inner catch drops to the
                                    // re-enable at the end of handleResponse.
                                    return;
                                } catch (Exception ignored) {
                                }
                            } else {
                                // Any status other than 1 re-enables the button first. Only status
                                // 0 reads the data object to decide what comes next; other
                                // statuses stop after the log and the re-enable.
                                logApplyFillInfo(JobDetailFragment.this);
                                ViewUtils.setViewEnabled(applyButton, true);
                                if (response.getInt("status") == 0) {
                                    JSONObject data = response.getJSONObject("data");
                                    try {
                                        // action is read from the top level of the response, not
                                        // from data. org.json's isNull is true for both a JSON
                                        // null and a missing key, so either case yields null and
                                        // skips the CV picker.
                                        String action = response.isNull("action")
                                                ? null
                                                : response.getString("action");
                                        if (!TextUtils.isEmpty(action) && action.equals("select_apply_cv")) {
                                            // Every entry needs all five string keys. One missing
                                            // key throws into the catch below, which logs it and
                                            // falls through to the message dialog instead of the
                                            // picker.
                                            JSONArray cvArray = data.getJSONArray("list_cv");
                                            // Replaced on every picker response. onSelectionChanged
                                            // walks this same list, so its positions must match
                                            // the dialog adapter's.
                                            cvList = new ArrayList<>();
                                            for (int i = 0; i < cvArray.length(); i++) {
                                                CvResponse cv = new CvResponse();
                                                cv.setCv_name(cvArray.getJSONObject(i).getString("cv_name"));
                                                cv.setId(cvArray.getJSONObject(i).getString("id"));
                                                cv.setUpdated(cvArray.getJSONObject(i).getString("updated"));
                                                cv.setView_url(cvArray.getJSONObject(i).getString("view_url"));
                                                cv.setThumbnail(cvArray.getJSONObject(i).getString("thumbnail"));
                                                cvList.add(cv);
                                            }
                                            showCvPicker(JobDetailFragment.this, cvList, employer.getEmployer_id(), job.getJob_id());
                                            return;
                                        }
                                        // update_field is required on this path. When it is
                                        // absent, the catch logs the error and the code falls
                                        // through to the message dialog.
                                        String updateField = data.getString("update_field");
                                        boolean needRedirectUpdateField = false;
                                        Intent updateIntent = new Intent(baseActivity, ApplyController.class);
                                        updateIntent.putExtra("job_id", job.getJob_id());
                                        updateIntent.putExtra("employer_id", employer.getEmployer_id());
                                        updateIntent.putExtra("job_title", job.getJob_title());
                                        // Only a value longer than two characters redirects, with
                                        // its first and last characters removed, so "xjobx"
                                        // becomes "job". Two or fewer characters leave
                                        // needRedirectUpdateField false, and the code continues to
                                        // the dialog below.
                                        if (updateField.length() > 2) {
                                            updateIntent.putExtra("Update_Field", updateField.substring(1, updateField.length() - 1));
                                            needRedirectUpdateField = true;
                                            // The phone extra is added only when the local user
                                            // loaded in onCreateView has a number.
                                            if (!TextUtils.isEmpty(user.getTel())) {
                                                updateIntent.putExtra("Phone_Number", user.getTel());
                                            }
                                        }

                                        if (needRedirectUpdateField) {
                                            // Started from the activity rather than the fragment,
                                            // with the same request code 100 that onActivityResult
                                            // checks.
                                            baseActivity.startActivityForResult(updateIntent, 100);
                                            return;
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                    // All six keys are read before actionType is checked. A
                                    // missing one throws to the outer catch, so no dialog appears,
                                    // though the button is still re-enabled at the end.
                                    final String message = data.getString("message");
                                    String button = data.getString("button");
                                    final String actionType = data.getString("action_type");
                                    final boolean needTracking = data.getBoolean("need_tracking");
                                    final String trackingUrl = data.getString("tracking_url");
                                    final String url = data.getString("url");
                                    // Only "edit-profile" and "share" produce a dialog; any other
                                    // action_type leaves the screen as it is.
                                    if (actionType.equals("edit-profile")) {
                                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                                        builder.setTitle(getResources().getString(R.string.dialog_title_notify));
                                        builder.setMessage(message);
                                        builder.setPositiveButton(button, (dialog, which) -> {
                                            ComponentActivity activity = JobDetailFragment.this.getActivity();
                                            Uri uri = Uri.parse(url);
                                            boolean handled = false;
                                            try {
                                                // The last path segment of url chooses the profile
                                                // editor. Each matching branch starts it from the
                                                // activity with request code 2102, except
                                                // current_address, which uses 2103.
                                                String key = uri.getLastPathSegment();
                                                Intent i;
                                                if (key.equals("short_bio")) {
                                                    i = new Intent(activity, ProfileGioithieuView.class);
                                                    i.putExtra("short_bio_key", "0");
                                                    i.putExtra("short_bio_value", "");
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("job_history")) {
                                                    i = new Intent(activity, ProfileEditController.class);
                                                    // job_history and education both open
                                                    // ProfileEditController and differ only in the Key
                                                    // extra, 0 versus 2.
                                                    i.putExtra("Key", 0);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("current_salary")) {
                                                    i = new Intent(activity, ProfileMucluongHientaiView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("education")) {
                                                    i = new Intent(activity, ProfileEditController.class);
                                                    i.putExtra("Key", 2);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("document")) {
                                                    i = new Intent();
                                                    i.setClass(activity, UserFilesActivity.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("degree")) {
                                                    i = new Intent(activity, ProfileBangcapContentView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("job_category")) {
                                                    i = new Intent(activity, ProfileLinhVucContaint.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("language")) {
                                                    i = new Intent(activity, ProfileLanguageContentView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("soft_skill")) {
                                                    i = new Intent(activity, ProfileKynangController.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("hobby")) {
                                                    i = new Intent(activity, ProfileHobbyCOntroller.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("expected_salary")) {
                                                    i = new Intent(activity, ProfileLuongMongMuonView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("job_position")) {
                                                    i = new Intent(activity, ProfileChucvuController.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("job_type")) {
                                                    i = new Intent(activity, ProfileCongviecMMContentView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("job_place")) {
                                                    i = new Intent(activity, ProfileAddPlaceContaint.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("email")) {
                                                    i = new Intent(activity, ProfileEmailView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("tel")) {
                                                    i = new Intent(activity, ProfileSDTView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("avatar")) {
                                                    i = new Intent(activity, WelcomeActivity.class);
                                                    i.putExtra("action", "update_profile");
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("current_address")) {
                                                    i = new Intent(activity, GoogleAutoCompletePlaceActivity.class);
                                                    activity.startActivityForResult(i, 2103);
                                                    handled = true;
                                                } else if (key.equals("name")
                                                        || key.equals("date_of_birth")
                                                        || key.equals("gender")) {
                                                    i = new Intent(activity, WelcomeActivity.class);
                                                    i.putExtra("action", "update_profile");
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("job_category-add")) {
                                                    i = new Intent(activity, ProfileLinhVucContaint.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("language-add")) {
                                                    i = new Intent(activity, ProfileLanguageContentView.class);
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                } else if (key.equals("basic_info")) {
                                                    i = new Intent(activity, WelcomeActivity.class);
                                                    i.putExtra("action", "update_profile");
                                                    activity.startActivityForResult(i, 2102);
                                                    handled = true;
                                                }
                                            } catch (Exception ignored) {
                                            }

                                            // handled stays false when the key matches no branch,
                                            // or when a null segment throws inside the try. In
                                            // both cases the raw url is opened with ACTION_VIEW
                                            // instead.
                                            if (!handled) {
                                                Intent i = new Intent("android.intent.action.VIEW");
                                                i.setData(Uri.parse(url));
                                                startActivity(i);
                                            }
                                        });
                                        // The cancel button only dismisses the dialog. The apply
                                        // button was already re-enabled above, so the user can try
                                        // again.
                                        builder.setNegativeButton(getResources().getString(R.string.grant_cancel_fetch), new DialogDismissListener());
                                        builder.show();
                                    } else if (actionType.equals("share")) {
                                        androidx.appcompat.app.AlertDialog.Builder confirmBuilder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                                        confirmBuilder.setTitle(getResources().getString(R.string.dialog_title_notify));
                                        confirmBuilder.setMessage(message);
                                        confirmBuilder.setPositiveButton(button, (dialog, which) -> {
                                            // With needTracking, an analytics event is logged and
                                            // trackingUrl is passed to sendInBackground with an
                                            // empty parameter list before the share sheet opens.
                                            // Without it, only the share sheet opens.
                                            if (needTracking) {
                                                try {
                                                    Bundle b2 = new Bundle();
                                                    b2.putString("action", "SHARE APP");
                                                    b2.putString("category", "SHARE_APP");
                                                    b2.putString("label", trackingUrl);
                                                    analytics.logEvent("job_detail_event", b2);
                                                } catch (Exception ignored) {
                                                }

                                                ArrayList params = new ArrayList<>();
                                                CandidateApiClient client = new CandidateApiClient(getContext());
                                                client.sendInBackground(trackingUrl, params);
                                            }
                                            // The share sheet sends message as the subject and url
                                            // as the text, through a chooser titled with
                                            // visit_site.
                                            Intent shareIntent = new Intent("android.intent.action.SEND");
                                            shareIntent.setType("text/plain");
                                            shareIntent.putExtra("android.intent.extra.SUBJECT", message);
                                            shareIntent.putExtra("android.intent.extra.TEXT", url);
                                            startActivity(Intent.createChooser(shareIntent, getString(R.string.visit_site)));
                                        });
                                        confirmBuilder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogDismissListenerTwo());
                                        // AlertDialog.getButton returns a button only after show()
                                        // has created the dialog, which is why the lookup is
                                        // chained onto show().
                                        TextView cancelButton = confirmBuilder.show().getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
                                        if (cancelButton != null) {
                                            cancelButton.setTextColor(Color.parseColor("#1e8bc3"));
                                        }
                                    }
                                }

                            }

                        } catch (Exception e) {
                        }
                        // Reached by each path above that did not return, including parse failures
                        // swallowed by the outer catch.
                        ViewUtils.setViewEnabled(applyButton, true);
                    }

                    @Override
                    public void onFailure() {
                        ViewUtils.setViewEnabled(applyButton, true);
                    }
                }).execute();
            };

    /**
     * In mode 1 only a toast is shown. Otherwise a status-1 reply switches the helper with
     * showFollowButton(false), sets RESULT_OK on the activity, and shows a toast. Other statuses
     * and failures change nothing.
     */
    View.OnClickListener followClick =
            v -> {
                if (displayMode == 1) {
                    Toast.makeText(getContext(), R.string.default_company_detail_employer_id_is_missing, Toast.LENGTH_SHORT).show();
                } else {
                    new ApiRequest(getActivity(), new ApiRequest.ApiCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public String buildRequestBody(CandidateApiClient client) {
                            return client.followEmployer(employer.getEmployer_id());
                        }

                        @Override
                        public void handleResponse(JSONObject response) {
                            try {
                                if (response.getInt("status") == 1) {
                                    followToggle.showFollowButton(false);
                                    getActivity().setResult(Activity.RESULT_OK);
                                    Toast.makeText(getContext(), R.string.default_company_detail_employer_followed, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    }).execute();
                }
            };

    /**
     * Logs a SAVE event, ignoring any logging failure, then runs the shared loveCallback in a new
     * ServerRequestTask. The callback, not this listener, updates the buttons.
     */
    View.OnClickListener saveClick =
            v -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "SAVE");
                    bundle.putString("category", "JOB");
                    bundle.putString("label", job.getJob_title() + " " + job.getJob_id());
                    analytics.logEvent("job_detail_event", bundle);
                } catch (Exception ignored) {
                }

                ServerRequestTask task =
                        new ServerRequestTask(getContext(), loveCallback);
                task.execute();
            };

    /**
     * Same as saveClick, but it logs UN_SAVE and runs unloveCallback.
     */
    View.OnClickListener unsaveClick =
            v -> {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "UN_SAVE");
                    bundle.putString("category", "JOB");
                    bundle.putString("label", job.getJob_title() + " " + job.getJob_id());
                    analytics.logEvent("job_detail_event", bundle);
                } catch (Exception ignored) {
                }

                ServerRequestTask task =
                        new ServerRequestTask(getContext(), unloveCallback);
                task.execute();
            };

    /**
     * Writing -1 to time_display stops the banner check in bindViews from showing the chat banner
     * again. commit() writes synchronously before the request starts. On status 1 the returned
     * room_id opens ChatActivity; a failed request shows a short toast.
     */
    View.OnClickListener chatClick =
            v -> {
                SharedPreferences prefs = baseActivity.getSharedPreferences("time_high_light", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("time_display", -1);
                editor.commit();
                new ApiRequest(getActivity(), new ApiRequest.ApiCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public String buildRequestBody(CandidateApiClient client) {
                        return client.chatWithEmployer(job.getJob_id());
                    }

                    @Override
                    public void handleResponse(JSONObject response) {
                        try {
                            if (response.getInt("status") == 1) {
                                String roomId = response
                                        .getJSONObject("data")
                                        .getString("room_id");
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("room", roomId);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(baseActivity, "fail", Toast.LENGTH_SHORT).show();
                    }
                }).execute();
            };

    /**
     * Unfollow. It mirrors followClick, with no mode check, and passes true to showFollowButton on
     * success.
     */
    View.OnClickListener unfollowClick =
            v -> {
                new ApiRequest(getActivity(), new ApiRequest.ApiCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public String buildRequestBody(CandidateApiClient client) {
                        return client.unfollowEmployer(employer.getEmployer_id());
                    }

                    @Override
                    public void handleResponse(JSONObject response) {
                        try {
                            if (response.getInt("status") == 1) {
                                followToggle.showFollowButton(true);
                                getActivity().setResult(Activity.RESULT_OK);
                                Toast.makeText(getContext(), R.string.default_company_detail_ulfollowed, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                }).execute();
            };

    /**
     * Bound to layoutInfo, it opens ShareHelper's share dialog for this job and employer. The
     * contest extra comes from the host activity's intent and stays null when it is absent or
     * reading it throws.
     */
    View.OnClickListener cvClick =
            v -> {
                try {
                    String contest = null;
                    try {
                        contest = getActivity().getIntent().getStringExtra("contest");
                    } catch (Exception ignored) {
                    }
                    ShareHelper.showShareDialogWithCallback(baseActivity, job, employer, contest, callbackManager);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            };

    /**
     * The whole job is serialized with Gson and passed as the data extra, so MorePlacesActivity
     * gets the full place list inside the job JSON.
     */
    View.OnClickListener placesClick =
            v -> {
                try {
                    String dataJson = new Gson().toJson(job);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MorePlacesActivity.class);
                    intent.putExtra("data", dataJson);
                    startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            };

    /**
     * The values live only in fields of this instance; nothing goes into the fragment's arguments.
     * employer must be non-null because its getters are called here at once. job is read later by
     * bindViews and bindJobData.
     */
    public static JobDetailFragment newInstance(JobEmployer employer, Job job, int mode) {
        JobDetailFragment fragment = new JobDetailFragment();
        fragment.job = job;
        fragment.coverUrl = employer.getCover_photo();
        fragment.logoUrl = employer.getLogo();
        fragment.companyName = employer.getName();
        fragment.employer = employer;
        fragment.displayMode = mode;
        return fragment;
    }

    /**
     * Uses the host BaseActivity's imageLoader and imageOptions. Any exception, such as
     * baseActivity still being null, is logged and the view is left unchanged.
     */
    private void loadImage(String url, ImageView imageView) {
        try {
            baseActivity.imageLoader.displayImage(
                    url, imageView, baseActivity.imageOptions);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Runs once from onCreateView, after bindViews. The whole body sits in one try, so an
     * exception in an unguarded step stops every step after it. Steps with their own try, such as
     * description 3, the deadline, follow, verified and the apply state, fail on their own.
     */
    private void bindJobData() {
        try {
            loadImage(ImageUrls.cover(coverUrl), coverImage);
            loadImage(ImageUrls.logo(logoUrl), logoImage);
            showJobCategories();
            setTextOrDefault(companyNameView, companyName);
            setTextOrDefault(companyNameSubView, companyName);
            setTextOrDefault(
                    shortDescription1View, job.getJob_short_description_1());

            TextView shortDesc3 = shortDescription3View;
            Spanned descriptionSpan = Html.fromHtml(job.getJob_short_description_3());
            try {
                shortDesc3.setText(descriptionSpan != null ? descriptionSpan : "...");
            } catch (Exception e) {
                ErrorLogger.log(e);
                shortDesc3.setText("...");
            }

            setTextOrDefault(salaryView, job.getSalary_description());
            setTextOrDefault(degreeView, job.getDegree());
            setTextOrDefault(jobTypeView, job.getJob_type());
            setTextOrDefault(experienceView, job.getJob_exp_des());
            setTextOrDefault(positionView, job.getJob_position());

            try {
                // The server date arrives as yyyy-MM-dd and is shown as dd-MM-yyyy. A null or
                // unparsable deadline throws, is ignored, and leaves deadlineView as laid out,
                // without the "..." default.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = inputFormat.parse(job.getDeadline());
                DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                setTextOrDefault(deadlineView, outputFormat.format(date));
            } catch (Exception ignored) {
            }

            benefitWebView.loadDataWithBaseURL(
                    null, job.getJob_benefit(), "text/html", "utf-8", null);
            requirementWebView.loadDataWithBaseURL(
                    null, job.getJob_requirement(), "text/html", "utf-8", null);
            descriptionWebView.loadDataWithBaseURL(
                    null, job.getJob_description(), "text/html", "utf-8", null);

            bindJobPlaces();

            JobCategoryAdapter categoryAdapter =
                    new JobCategoryAdapter(
                            baseActivity, job.getJob_category());
            categoryList.setAdapter(categoryAdapter);

            // A null or empty language list hides the whole language section instead of showing an
            // empty list.
            if (job.getJob_language() == null || job.getJob_language().isEmpty()) {
                languageSection.setVisibility(View.GONE);
            } else {
                languageSection.setVisibility(View.VISIBLE);
                JobLanguageAdapter languageAdapter =
                        new JobLanguageAdapter(
                                (BaseActivity) getActivity(),
                                job.getJob_language());
                languageList.setAdapter(languageAdapter);
            }

            // Click listeners are attached here rather than in bindViews. layoutJobPlaces shares
            // companyClick. Because applyButton is looked up here, it stays null if an earlier
            // unguarded step in this method throws.
            rootView.findViewById(R.id.layoutBenefit).setOnClickListener(benefitClick);
            rootView.findViewById(R.id.layoutRequirement).setOnClickListener(requirementClick);
            rootView.findViewById(R.id.layoutCompany).setOnClickListener(companyClick);
            rootView.findViewById(R.id.layoutJobPlaces).setOnClickListener(companyClick);
            applyButton = rootView.findViewById(R.id.buttonApply);
            applyButton.setOnClickListener(applyClick);
            rootView.findViewById(R.id.layoutInfo).setOnClickListener(cvClick);

            loveButton.setOnClickListener(saveClick);
            unloveButton.setOnClickListener(unsaveClick);
            rootView.findViewById(R.id.layoutJobPlacesMore).setOnClickListener(placesClick);

            try {
                // showFollowButton takes "not following", so the follow button shows while is_follow
                // is false.
                followToggle.showFollowButton(!employer.getIs_follow());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            try {
                // Only the exact string "1" shows the badge. A null verified value throws and is
                // logged, and the icon keeps its layout visibility.
                if (employer.getVerified().equals("1")) {
                    verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    verifiedIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // Counts of "0" and "1" use the job_viewed_count format and every other value uses
            // job_views_count. Both are filled with the raw count string, so "25" goes through the
            // plural format.
            if ("1".equals(job.getCount_job_view())
                    || "0".equals(job.getCount_job_view())) {
                setTextOrDefault(
                        viewCountView,
                        String.format(
                                getString(R.string.job_viewed_count),
                                job.getCount_job_view()));
            } else {
                setTextOrDefault(
                        viewCountView,
                        String.format(
                                getString(R.string.job_views_count),
                                job.getCount_job_view()));
            }

            // An applied count of "0" hides the row with INVISIBLE, which keeps its space. "1"
            // uses job_applied_count and any other value uses job_applies_count. A null count
            // throws here and ends the rest of the binding.
            if (job.getCount_job_applied().equals("0")) {
                appliedCountContainer.setVisibility(View.INVISIBLE);
            } else {
                appliedCountContainer.setVisibility(View.VISIBLE);
                if ("1".equals(job.getCount_job_applied())) {
                    setTextOrDefault(
                            appliedCountView,
                            String.format(
                                    getString(R.string.job_applied_count),
                                    "" + job.getCount_job_applied()));
                } else {
                    setTextOrDefault(
                            appliedCountView,
                            String.format(
                                    getString(R.string.job_applies_count),
                                    "" + job.getCount_job_applied()));
                }
            }

            // Opens the full description with the job title as its heading. Unlike the benefit and
            // requirement listeners, it has its own try.
            rootView.findViewById(R.id.layoutJobDescriptionContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ActivityOptionsCompat options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(
                                        getActivity(),
                                        rootView.findViewById(R.id.layoutJobDescriptionContainer),
                                        "readmore");
                        Intent intent =
                                new Intent(
                                        getActivity(),
                                        ReadMoreHtmlCardActivity.class);
                        intent.putExtra("title", job.getJob_title());
                        intent.putExtra("content", job.getJob_description());
                        ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });

            if (displayMode == 1) {
                contentPanel.setVisibility(View.GONE);
                secondaryPanel.setVisibility(View.VISIBLE);
            } else {
                contentPanel.setVisibility(View.VISIBLE);
                secondaryPanel.setVisibility(View.GONE);
            }
            // tertiaryPanel is hidden in both modes.
            tertiaryPanel.setVisibility(View.GONE);

            updateLoveButtons();

            try {
                ViewUtils.setViewEnabled(
                        applyButton,
                        (!job.getExpired().equals("0") && !job.is_job_applied()));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // Shown only when the employer has a response rate. Its icon URL goes to loadImage as
            // is, without the ImageUrls helpers used for the cover and logo.
            if (employer.getResponse_rate() != null) {
                responseRateLabel.setText(employer.getResponse_rate().getLabel());
                loadImage(employer.getResponse_rate().getIcon(), responseRateIcon);
                responseRateContainer.setVisibility(View.VISIBLE);
            } else {
                responseRateContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Exactly one of the two buttons is visible: unsave while the job is loved, save otherwise. It
     * is called at the end of bindJobData and from both love callbacks' onComplete.
     */
    private void updateLoveButtons() {
        try {
            if (job.getIs_job_love()) {
                unloveButton.setVisibility(View.VISIBLE);
                loveButton.setVisibility(View.GONE);
            } else {
                unloveButton.setVisibility(View.GONE);
                loveButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void bindJobPlaces() {
        try {
            // The first place supplies the street address and the map link. An empty or null list
            // throws at get(0); the error is logged, and the more-places and map wiring below are
            // skipped.
            final List places = job.getJob_place();
            detailAddressView.setText(
                    ((JobPlace) places.get(0)).getDetail_address());

            // With one place or fewer, the more-places row is hidden and provinceView keeps its
            // layout text. With two or more, province names are joined, so A and B become "A, B, "
            // and then "A, B" after the last two characters are cut.
            if (places.size() <= 1) {
                rootView.findViewById(R.id.layoutJobPlacesMore).setVisibility(View.GONE);
            } else {
                String provinces = "";
                for (int i = 0; i < places.size(); i++) {
                    provinces = provinces + ((JobPlace) places.get(i)).getProvince_name() + ", ";
                }
                String displayText = provinces.substring(0, provinces.length() - 2);
                provinceView.setText(displayText);
            }

            // The map query uses the first place's coordinates, in the form
            // loc:latitude,longitude.
            rootView.findViewById(R.id.layoutDetailAddress).setOnClickListener(
                    v -> {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(
                                    Uri.parse(
                                            "http://maps.google.com/maps?q=loc:"
                                                    + ((JobPlace) places.get(0)).getGeo_latitude()
                                                    + ","
                                                    + ((JobPlace) places.get(0)).getGeo_longitude()));
                            startActivity(intent);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void showJobCategories() {
        // Not wrapped in its own try: a null category list or a null entry throws up to
        // bindJobData, which then skips all binding after the cover and logo.
        final List categories = job.getJob_category();
        String categoriesText = "";
        // Categories IT and Sales build "IT, Sales, ", which becomes "IT, Sales". An empty list
        // leaves "" as it is.
        for (int i = 0; i < categories.size(); i++) {
            categoriesText =
                    categoriesText
                            + ((JobCategory) categories.get(i)).getJob_category_name()
                            + ", ";
        }
        // drop the trailing ", " when there is one
        String trimmed = categoriesText.length() >= 2
                ? categoriesText.substring(0, categoriesText.length() - 2)
                : categoriesText;
        categoryView.setText(trimmed);
    }

    /**
     * Null or empty text shows "...". If setText itself throws, the error is logged and "..." is
     * set as a second try.
     */
    private void setTextOrDefault(TextView textView, String text) {
        try {
            if (text == null || text.isEmpty()) {
                textView.setText("...");
            } else {
                textView.setText(text);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            textView.setText("...");
        }
    }

    /**
     * The host must be a BaseActivity whose application is a HopeApplication, since both casts
     * happen here. bindViews must create the views, followToggle and the related-jobs adapter
     * before bindJobData and loadComments use them. Any setup failure is logged and rootView,
     * possibly null, is returned without logging the VIEW event.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            HopeApplication app = (HopeApplication) getActivity().getApplication();
            try {
                // analytics stays null if this lookup fails. Most later logging calls are wrapped
                // in try blocks, so they are skipped without notice in that case.
                analytics = FirebaseAnalytics.getInstance(container.getContext());
            } catch (Exception ignored) {
            }

            baseActivity = (BaseActivity) getActivity();
            user = User.getLocalUser(baseActivity);
            rootView = inflater.inflate(R.layout.fragment_job_detail, container, false);
            bindViews();
            bindJobData();
            // Created after binding, because only cvClick and onActivityResult use it, both later.
            callbackManager = new com.facebook.internal.CallbackManagerImpl();
            // First related-jobs load, for page 0. It runs whether or not comments are shown.
            loadComments();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return rootView;
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "VIEW");
            analytics.logEvent("FLOWAPPLY_JOB_DETAIL", bundle);
        } catch (Exception ignored) {
        }

        return rootView;
    }

    /**
     * Finds the views and wires the listeners that do not depend on job text. It reads job for the
     * chat banner and the comment settings, so newInstance must have run. The related-jobs list is
     * set up before the show_comment check, so it exists in both cases.
     */
    private void bindViews() {
        coverImage = rootView.findViewById(R.id.imgCover);
        logoImage = rootView.findViewById(R.id.imgLogo);
        ImageView btnShare = rootView.findViewById(R.id.btnShare);
        companyNameView = rootView.findViewById(R.id.txtCompanyName);
        shortDescription1View = rootView.findViewById(R.id.txtShortDesc1);
        shortDescription3View = rootView.findViewById(R.id.txtShortDesc3);
        salaryView = rootView.findViewById(R.id.txtMucLuong);
        degreeView = rootView.findViewById(R.id.txtBacCap);
        experienceView = rootView.findViewById(R.id.txtKinhNghiem);
        positionView = rootView.findViewById(R.id.txtChucVu);
        jobTypeView = rootView.findViewById(R.id.txtHinhThuc);
        detailAddressView = rootView.findViewById(R.id.txtDetailAddress);
        provinceView = rootView.findViewById(R.id.txtProvince);
        deadlineView = rootView.findViewById(R.id.txtExpire);
        categoryView = rootView.findViewById(R.id.txtCategories);
        companyNameSubView = rootView.findViewById(R.id.txtCompanyNameSub);
        benefitWebView = rootView.findViewById(R.id.txtBenefit);
        requirementWebView = rootView.findViewById(R.id.txtRequirement);
        descriptionWebView = rootView.findViewById(R.id.txtDescription);
        categoryList = rootView.findViewById(R.id.recyclerCategory);
        // Orientation 0 is horizontal, so the category list scrolls sideways; the language list
        // below uses the same setting.
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        categoryList.setLayoutManager(categoryLayoutManager);
        languageList = rootView.findViewById(R.id.recyclerLanguage);
        languageSection = rootView.findViewById(R.id.layoutJobLanguage);
        LinearLayoutManager languageLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        languageList.setLayoutManager(languageLayoutManager);
        jobDetailsSection = rootView.findViewById(R.id.layoutJobDetails);
        loveButton = rootView.findViewById(R.id.buttonLove);
        unloveButton = rootView.findViewById(R.id.buttonUnlove);
        verifiedIcon = rootView.findViewById(R.id.imgVerify);
        viewCountView = rootView.findViewById(R.id.txtViewCount);
        appliedCountView = rootView.findViewById(R.id.txtAppliedCount);
        appliedCountContainer = rootView.findViewById(R.id.layoutAppyCount);
        chatButtonOne = rootView.findViewById(R.id.buttonChat);
        chatButtonTwo = rootView.findViewById(R.id.buttonChatBottom);
        highlightBanner = rootView.findViewById(R.id.bannerHighLight);
        highlightCloseText = rootView.findViewById(R.id.txtHighLightClose);
        RelativeLayout highlightCloseButton =
                rootView.findViewById(R.id.buttonHighLightClose);
        highlightCloseIcon = rootView.findViewById(R.id.iconHighLightClose);
        SmoothNestedScrollView scrollView =
                (SmoothNestedScrollView) rootView.findViewById(R.id.scrollview);
        contentPanel = rootView.findViewById(R.id.panelContent);
        secondaryPanel = rootView.findViewById(R.id.panelSecondary);
        tertiaryPanel = rootView.findViewById(R.id.panelTertiary);
        FragmentActivity activity = getActivity();
        View followPanel = rootView.findViewById(R.id.panelFollow);
        FollowButtonHelper followButtonHelper =
                new FollowButtonHelper(activity, followPanel);
        this.followToggle = followButtonHelper;
        followToggle.setOnFollowClickListener(followClick);
        followToggle.setOnUnfollowClickListener(unfollowClick);
        chatButtonOne.setOnClickListener(chatClick);
        chatButtonTwo.setOnClickListener(chatClick);
        responseRateContainer = rootView.findViewById(R.id.layoutResponseRate);
        responseRateIcon = rootView.findViewById(R.id.iconResponseRate);
        responseRateLabel = rootView.findViewById(R.id.txtResponseRate);
        commentsList = rootView.findViewById(R.id.listComments);
        commentInput = rootView.findViewById(R.id.inputComment);
        sendCommentButton = rootView.findViewById(R.id.buttonSendComment);
        loginPrompt = rootView.findViewById(R.id.panelLogin);
        loginLink = rootView.findViewById(R.id.buttonLogin);
        commentInputDivider = rootView.findViewById(R.id.divider2);
        replyToText = rootView.findViewById(R.id.txtReplyTo);
        replyBar = rootView.findViewById(R.id.panelReply);
        cancelReplyButton = rootView.findViewById(R.id.buttonCancelReply);
        scrollContainer = rootView.findViewById(R.id.container);
        commentSection = rootView.findViewById(R.id.layoutComment);
        // shift the content panel while the soft keyboard covers more than 15% of the screen
        scrollContainer
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        () -> {
                            Rect windowRect = new Rect();
                            scrollContainer.getWindowVisibleDisplayFrame(windowRect);
                            int rootHeight = scrollContainer.getRootView().getHeight();
                            // keyboardHeight is how far the visible frame's bottom sits above the
                            // root view's bottom. With a 2000 px root and a frame ending at 1400,
                            // 600 is more than 300, so the keyboard counts as shown.
                            int keyboardHeight = rootHeight - windowRect.bottom;
                            boolean keyboardShown =
                                    (double) keyboardHeight > (double) rootHeight * 0.15;
                            ObjectAnimator animator;
                            if (keyboardShown) {
                                if (keyboardVisible) {
                                    return;
                                }
                                keyboardVisible = true;
                                // When the keyboard is shown, contentPanel moves right by one
                                // screen width, out of sight. When it is hidden, the panel returns
                                // to 0. A duration of 0 makes each move instant.
                                animator =
                                        ObjectAnimator.ofFloat(
                                                contentPanel,
                                                "translationX",
                                                DeviceDisplay.getInstance().getScreenWidth());
                            } else {
                                if (!keyboardVisible) {
                                    return;
                                }
                                keyboardVisible = false;
                                animator =
                                        ObjectAnimator.ofFloat(contentPanel, "translationX", 0.0f);
                            }
                            animator.setDuration(0L);
                            animator.start();
                        });

        if (job.isIs_allow_chat()) {
            // show the chat banner at most three times, once per day, until chat is used
            SharedPreferences brMiss = baseActivity.getSharedPreferences("time_high_light", Context.MODE_PRIVATE);
            int getTimeDisplay = brMiss.getInt("time_display", 0);
            boolean k = false;
            // time_display counts how often the banner was shown, and -1 marks that chat was
            // opened. With no stored time, time_get_key is 0, so the first check passes the
            // 1440-minute gap. For example, a count of 2 with a last showing 25 hours ago shows
            // the banner and stores 3; after that the banner does not show again.
            if (getTimeDisplay != -1 && getTimeDisplay < 3) {
                long timeGet = brMiss.getLong("time_get_key", 0);
                long now = System.currentTimeMillis();
                long dif = now - timeGet;
                long difMinutes = TimeUnit.MILLISECONDS.toMinutes(dif);
                if (difMinutes >= 1440) {
                    k = true;
                    SharedPreferences.Editor editor = brMiss.edit();
                    editor.putInt("time_display", getTimeDisplay + 1);
                    editor.putLong("time_get_key", System.currentTimeMillis());
                    editor.commit();
                }
            }
            if (k) {
                highlightBanner.setVisibility(View.VISIBLE);
            } else {
                highlightBanner.setVisibility(View.GONE);
            }
            // Closing only hides the banner for this view; the stored count and time are not
            // changed.
            highlightCloseText.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            highlightBanner.setVisibility(View.GONE);
                        }
                    });
            highlightCloseIcon.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            highlightBanner.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Jobs without chat never show the banner and never touch the counter.
            highlightBanner.setVisibility(View.GONE);
        }
        loadMoreView = rootView.findViewById(R.id.footerContainer);
        // The footer stays hidden until the first related-jobs page completes.
        loadMoreView.setVisibility(View.GONE);
        commentsRecycler = rootView.findViewById(R.id.recyclerviewCategory);
        LinearLayoutManager similarJobsLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        commentsRecycler.setLayoutManager(similarJobsLayoutManager);
        SnapHelperWrapper snapHelperWrapper = new SnapHelperWrapper();
        snapHelperWrapper.attachToRecyclerView(commentsRecycler);
        SimilarJobAdapter similarJobsAdapter = new SimilarJobAdapter((BaseActivity) getActivity(), browseItems);
        commentAdapter = similarJobsAdapter;
        commentsRecycler.setAdapter(similarJobsAdapter);
        commentsRecycler.addOnScrollListener(
                new EndlessScrollListener(similarJobsLayoutManager) {
                    @Override
                    public void onLoadMore() {
                        // Loads the next page only when no load is running and the last response
                        // gave a nextPage above 0.
                        if (!loadingComments && nextPage > 0) {
                            loadComments();
                        }
                    }
                });

        // When show_comment is 0, the comment block is hidden and none of the comment, login or
        // reply listeners below are set.
        if (job.getShow_comment() == 0) {
            commentSection.setVisibility(View.GONE);
            return;
        }

        // Comments are fetched by CommentCallback through its own ServerRequestTask, separate from
        // the related-jobs paging.
        CommentCallback commentCallback =
                new CommentCallback(this);
        Context context = getContext();
        ServerRequestTask task =
                new ServerRequestTask(context, commentCallback);
        task.execute();
        // Only a signed_in value of exactly "1" shows the input and send button. Any other value,
        // including null, shows the login prompt instead.
        if ("1".equals(user.getSigned_in())) {
            sendCommentButton.setVisibility(View.VISIBLE);
            commentInput.setVisibility(View.VISIBLE);
            loginPrompt.setVisibility(View.GONE);
            commentInputDivider.setVisibility(View.VISIBLE);
        } else {
            sendCommentButton.setVisibility(View.GONE);
            commentInput.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.VISIBLE);
            commentInputDivider.setVisibility(View.GONE);
        }
        sendCommentButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String commentText = commentInput.getText().toString();
                        // Blank text does nothing. Non-empty text goes to a JobApplyCallback in a
                        // new ServerRequestTask; the input is not cleared here.
                        if (!TextUtils.isEmpty(commentText)) {
                            JobApplyCallback applyCallback =
                                    new JobApplyCallback(JobDetailFragment.this, commentText);
                            Context context = getContext();
                            ServerRequestTask applyTask =
                                    new ServerRequestTask(context, applyCallback);
                            applyTask.execute();
                        }
                    }
                });
        commentInput.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Every editor action is consumed by returning true, but only
                        // IME_ACTION_SEND presses the send button.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            sendCommentButton.performClick();
                        }
                        return true;
                    }
                });
        loginLink.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the job id to CONFIG only when it is not empty, and sets nonSignin
                        // to false before opening LoginActivity. apply() writes asynchronously,
                        // unlike the commit() used for the banner counter.
                        SharedPreferences.Editor editor = baseActivity.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
                        if (!TextUtils.isEmpty(job.getJob_id())) {
                            editor.putString("job_id", job.getJob_id());
                        }
                        editor.putBoolean("nonSignin", false);
                        editor.apply();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                });
        cancelReplyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyBar.setVisibility(View.GONE);
                        replyToId = "0";
                        replyToText.setText("");
                    }
                });
    }

    /**
     * Loads page nextPage of the related jobs for this job. A status-1 reply sets showPopup,
     * appends the ItemObj entries to browseItems and stores the next page. onComplete then
     * refreshes the adapter and shows the footer. It needs commentAdapter and loadMoreView from
     * bindViews.
     */
    private void loadComments() {
        loadingComments = true;
        Context context = getContext();
        ServerRequestTask task =
                new ServerRequestTask(context, new ServerRequestTask.RequestCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public String buildRequestBody(CandidateApiClient client) {
                        return client.getRelatedJobs(job.getJob_id(), String.valueOf(nextPage));
                    }

                    @Override
                    public boolean handleResponse(JSONObject response) {
                        try {
                            if (response.getInt("status") == 1) {
                                // If show_popup is missing, the call throws before anything is
                                // appended. If only nextPage is missing, the items are already
                                // appended but nextPage keeps its old value. Either way
                                // handleResponse returns false.
                                showPopup = response.getInt("show_popup");
                                List items =
                                        (List) new Gson()
                                                .fromJson(
                                                        response.get("data").toString(),
                                                        new ItemListTypeToken().getType());
                                // An empty or null page appends nothing but still updates
                                // nextPage.
                                if (items != null && !items.isEmpty()) {
                                    browseItems.addAll(items);
                                }
                                nextPage = response.getInt("nextPage");
                                return true;
                            }
                        } catch (Exception ignored) {
                        }
                        return false;
                    }

                    @Override
                    public void onFailure() {
                        loadingComments = false;
                    }

                    @Override
                    public void onComplete() {
                        commentAdapter.notifyDataSetChanged();
                        loadMoreView.setVisibility(View.VISIBLE);
                        loadingComments = false;
                    }
                });
        task.execute();
    }

    /**
     * The static helpers take the fragment as a parameter. Each analytics helper swallows its own
     * failures, including those from a null analytics.
     */
    static void logApplyClick(JobDetailFragment fragment) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "CLICK");
            fragment.analytics.logEvent("FLOWAPPLY_CLICK_BUTTON", bundle);
        } catch (Exception ignored) {
        }
    }

    static void logApplySuccess(JobDetailFragment fragment) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "CLICK");
            fragment.analytics.logEvent("FLOWAPPLY_APPLY_SUCCESS", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * When need_confirm is true, a dialog offers confirm and cancel, each handled by a listener
     * that receives the data object. Otherwise the result is set to OK and the screen closes
     * through onBackPressed. A missing data or need_confirm key throws and is swallowed, so
     * neither happens.
     */
    static void handleApplyResponse(JobDetailFragment fragment, JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            if (data.getBoolean("need_confirm")) {
                androidx.appcompat.app.AlertDialog.Builder builder =
                        new androidx.appcompat.app.AlertDialog.Builder(
                                fragment.getContext());
                builder.setTitle(R.string.dialog_title_notify);
                builder.setMessage(data.getString("message"));
                builder.setPositiveButton(
                        R.string.btn_confirm,
                        new OpenYesUrlListener(fragment, data));
                builder.setNegativeButton(
                        R.string.btn_cancel,
                        new OpenNoUrlListener(fragment, data));
                builder.create().show();
            } else {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    static void logApplyFillInfo(JobDetailFragment fragment) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ACTION", "VIEW");
            fragment.analytics.logEvent("APL_FILL_INFOR", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a new dialog without a title on each call and stores it and its CvAdapter on the
     * fragment, so onSelectionChanged can notify that adapter. The fragment is passed to CvAdapter
     * as its selection listener, and the CVs are shown in a single-column grid.
     */
    static void showCvPicker(
            JobDetailFragment fragment,
            List cvList,
            String employerId,
            String jobId) {
        fragment.cvDialog = new Dialog(fragment.baseActivity);
        fragment.cvDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fragment.cvDialog.setContentView(R.layout.dialog_customcv_detail);
        RecyclerView recyclerView =
                (RecyclerView) fragment.cvDialog.findViewById(R.id.listCvUser);
        fragment.cvAdapter =
                new CvAdapter(
                        cvList, fragment.baseActivity, fragment);
        recyclerView.setLayoutManager(new GridLayoutManager(fragment.baseActivity, 1));
        recyclerView.setAdapter(fragment.cvAdapter);
        Button applyCvButton =
                (Button) fragment.cvDialog.findViewById(R.id.btn_apply_cv);
        // The apply button in the dialog carries the job and employer ids. The chosen CV arrives
        // separately through onSelectionChanged.
        applyCvButton.setOnClickListener(new ApplyConfirmListener(fragment, jobId, employerId));
        ImageView closeButton =
                (ImageView) fragment.cvDialog.findViewById(R.id.imgshowdialog_close);
        closeButton.setOnClickListener(new DismissClickListener(fragment));
        fragment.cvDialog.show();
    }

    /**
     * Starts SendRequestTask on a new thread and closes the screen with RESULT_OK right away,
     * without waiting for that thread.
     */
    static void sendCommentAndFinish(JobDetailFragment fragment, String commentText) {
        new Thread(new SendRequestTask(fragment, commentText)).start();
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().onBackPressed();
    }

    /**
     * Points the next comment at commentId and shows the reply bar with a fixed label followed by
     * replyName. It then moves focus to the input and requests the soft keyboard with flag 1,
     * which is SHOW_IMPLICIT.
     */
    public final void showReplyTo(String commentId, String replyName) {
        this.replyToId = commentId;
        this.replyBar.setVisibility(View.VISIBLE);
        this.replyToText.setText("Đang trả lời " + replyName);
        this.commentInput.requestFocus();
        ((InputMethodManager) this.baseActivity.getSystemService("input_method")).showSoftInput(this.commentInput, 1);
    }

    @Override
    public void onSelectionChanged(String cvId) {
        selectedCvId = cvId;
        int index = 0;
        for (Iterator<CvResponse> it = cvList.iterator(); it.hasNext(); ) {
            CvResponse cv = it.next();
            if (!cv.getId().equals(cvId) && cv.isSelected()) {
                cv.setSelected(false);
                cvAdapter.notifyItemChanged(index);
            }
            index++;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity, so attaching
        // fails early for any other host.
        BaseActivity activity = (BaseActivity) context;
    }
}
