/*
 * Most editors are launched with startActivityForResult under code 2102, and the rest with plain
 * startActivity when no result is awaited. onActivityResult then dispatches by request code: 2102
 * reloads the list fragment, 2103 sends a picked place to the server, and the picker codes hand a
 * chosen video to videoChooserCallback. That callback checks the video's length before opening the
 * upload screen. loadUserProfile copies the locally stored user into the view model and then asks
 * the list fragment to bind each section. The view model, user, pickers and imagePath are shared
 * state that these paths read and replace.
 */
package app.profile;

import app.profile.contract.HomeActionHolder;

import app.host.ActivityHost;
import app.host.ProfileListener;

import app.picker.VideoCameraChooser;
import app.picker.VideoGalleryChooser;
import app.picker.callback.VideoChosenCallback;

import app.profile.fragments.ConfirmSheet;
import app.profile.fragments.HomeFragment;
import app.profile.fragments.SignInFragment;

import profile.CandidateProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.CompanyViewCVActivity;
import vn.ca.hope.candidate.profile.activities.UploadVideoActivity;
import vn.ca.hope.candidate.profile.activities.UserFilesActivity;
import vn.ca.hope.candidate.profile.activities.VideoGuideActivity;
import vn.ca.hope.candidate.profile.controllers.CompanyFollowController;
import vn.ca.hope.candidate.profile.controllers.ExportCVController;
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
import vn.ca.hope.candidate.profile.views.ProfileTrangthaiView;
import vn.ca.hope.candidate.referral.DetailReferralActivity;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

/**
 * Hosts the profile screen: a list fragment backed by a CandidateProfile view model, plus a
 * detail fragment. It also routes edit screens, sharing and video upload. Most actions start
 * through the host activity, and their results come back into onActivityResult.
 */
public class ProfileFragment extends Fragment implements HomeActionHolder, ActivityHost {

    /**
     * Shown in list_container and fed from viewModel; most edit results end by calling its
     * onResume to reload.
     */
    private HomeFragment profileListFragment;
    /**
     * Added to detail_container with this fragment as its host; results with request code 150 are
     * passed on to it unchanged.
     */
    private SignInFragment detailFragment;
    private CandidateProfile viewModel;

    private FragmentActivity activity;
    private ProfileListener listener;
    /**
     * Output path returned by the camera picker's capture; restored into a new camera picker when
     * a camera result arrives and none exists.
     */
    public String imagePath;
    /**
     * Package-visible so PhotoSourceListener can replace it; null until a source is chosen or a
     * gallery result arrives.
     */
    VideoGalleryChooser galleryPicker;
    VideoCameraChooser cameraPicker;
    /**
     * Created on the first 2222 result and reused for later ones.
     */
    private ConfirmSheet sourceDialog;
    /**
     * Set only by loadUserProfile; the share methods read it inside try blocks, so they do nothing
     * while it is still null.
     */
    private vn.ca.hope.candidate.objects.User user;
    /**
     * The updatedAt value that last triggered a reload in onResume; starts at 0.
     */
    private long lastRefreshTime = 0L;
    private RelativeLayout loadingLayout;
    /**
     * Left null if FirebaseAnalytics.getInstance throws in onCreateView; exportCv then fails
     * inside its try block and opens nothing.
     */
    private FirebaseAnalytics analytics;

    /**
     * Handles results only for RESULT_OK; every other result code is dropped. Any exception
     * thrown inside is swallowed, so a failed branch leaves the screen unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Every editor below is launched with 2102, so any successful edit reloads the
                // list by calling its onResume.
                if (requestCode == 2102) {
                    this.profileListFragment.onResume();
                    return;
                }
                // Only code 2103 with data reaches the place branch; 2103 with a null intent falls
                // through, matches none of the codes below, and does nothing.
                if (requestCode != 2103 || intent == null) {
                    if (requestCode == VideoGalleryChooser.REQUEST_CODE) {
                        VideoGalleryChooser galleryPicker = this.galleryPicker;
                        // A gallery picker missing here is recreated with the shared callback
                        // before the result is handed over.
                        if (galleryPicker == null) {
                            VideoGalleryChooser galleryPicker2 = new VideoGalleryChooser(getActivity());
                            this.galleryPicker = galleryPicker2;
                            galleryPicker2.setCallback(this.videoChooserCallback);
                            galleryPicker = this.galleryPicker;
                        }
                        galleryPicker.handleResult(intent);
                    } else if (requestCode == VideoCameraChooser.REQUEST_CODE) {
                        VideoCameraChooser cameraPicker2 = this.cameraPicker;
                        // The same applies to the camera picker, which also needs the output path
                        // that capture returned earlier and imagePath kept.
                        if (cameraPicker2 == null) {
                            VideoCameraChooser cameraPicker3 = new VideoCameraChooser(getActivity());
                            this.cameraPicker = cameraPicker3;
                            cameraPicker3.setOutputPath(this.imagePath);
                            this.cameraPicker.setCallback(this.videoChooserCallback);
                            cameraPicker2 = this.cameraPicker;
                        }
                        cameraPicker2.handleResult(intent);
                    } else if (requestCode == 2222) {
                        if (this.sourceDialog == null) {
                            this.sourceDialog = new ConfirmSheet(getContext(), new PhotoSourceListener(this));
                        }
                        this.sourceDialog.show();
                    } else if (requestCode == 150) {
                        this.detailFragment.onActivityResult(requestCode, resultCode, intent);
                    } else if (requestCode == 2021) {
                        // A 2021 result only hides the loading overlay that showLoadingLayout
                        // displays.
                        this.loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The 2103 result carries the chosen Place under the key placeObj; without one
                    // the result is ignored.
                    final Place placeObj = (Place) intent.getParcelableExtra("placeObj");
                    if (placeObj == null) {
                        return;
                    }
                    // The profile update is sent first, and the local user is changed only after
                    // the server answers.
                    new ApiRequest(this.activity, new ApiRequest.ApiCallback() {
                        @Override
                        public final void handleResponse(JSONObject jSONObject) {
                            try {
                                // Status is read as a number, so 1 and 1.0 both count as success;
                                // any other value, or a missing field, leaves the local user
                                // untouched.
                                if (jSONObject.getDouble("status") == 1.0d) {
                                    // City and address both take the place's full address text,
                                    // and the user is saved locally before the list reloads.
                                    ProfileFragment.this.user.setCurrent_city(placeObj.getAddress().toString());
                                    ProfileFragment.this.user.setCurrent_address(placeObj.getAddress().toString());
                                    ProfileFragment.this.user.saveToLocal(ProfileFragment.this.activity);
                                    ProfileFragment.this.profileListFragment.onResume();
                                }
                            } catch (Exception unused) {
                            }
                        }

                        @Override
                        public final void onFailure() {
                        }

                        @Override
                        public final String buildRequestBody(CandidateApiClient candidateApiClient) {
                            ArrayList arrayList = new ArrayList();
                            // The same address text fills both fields, and the coordinates are
                            // sent as decimal strings, for example a latitude of 10.77 becomes
                            // "10.77".
                            arrayList.add(new Pair("current_city", placeObj.getAddress().toString()));
                            arrayList.add(new Pair("current_address", placeObj.getAddress().toString()));
                            arrayList.add(new Pair("current_geo_lat", "" + placeObj.getLatLng().latitude));
                            arrayList.add(new Pair("current_geo_long", "" + placeObj.getLatLng().longitude));
                            return candidateApiClient.updateCandidateProfile(arrayList);
                        }

                        @Override
                        public final void onStart() {
                        }
                    }).execute();
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
        // The activity is cached here and used by the launch methods, so they depend on the view
        // having been created.
        this.activity = getActivity();
        this.loadingLayout = (RelativeLayout) inflate.findViewById(R.id.loading_layout);
        HopeApplication hopeApplication = (HopeApplication) getActivity().getApplication();
        try {
            // Uses the container's context; any failure leaves analytics null.
            this.analytics = FirebaseAnalytics.getInstance(viewGroup.getContext());
        } catch (Exception unused) {
        }
        // A new view model is made each time the view is created, and the list fragment receives
        // it below as its data holder.
        this.viewModel = new CandidateProfile();
        new ShareDialog(this);
        HomeFragment listFragment = new HomeFragment();
        this.profileListFragment = listFragment;
        SignInFragment signInFragment = new SignInFragment();
        this.detailFragment = signInFragment;
        // Both children get this fragment as host or action handler before being added, so their
        // callbacks, such as onLoggedIn, reach here.
        signInFragment.setHost(this);
        this.profileListFragment.setActionHandler(this);
        this.profileListFragment.setDataHolder(this.viewModel);
        // Each child is added in its own transaction; addFragment retries with
        // commitAllowingStateLoss when commit throws IllegalStateException, which commit does once
        // state has been saved.
        addFragment(R.id.list_container, this.profileListFragment);
        addFragment(R.id.detail_container, this.detailFragment);
        // The list fragment is hidden and then shown again in separate commits, so after both it
        // is visible.
        HomeFragment hiddenFragment = this.profileListFragment;
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(hiddenFragment);
            transaction.commit();
        } catch (IllegalStateException unused) {
            FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
            transaction2.hide(hiddenFragment);
            transaction2.commitAllowingStateLoss();
        }
        showFragment(this.profileListFragment);
        return inflate;
    }

    public final void onProfileItemClicked() {
        try {
            // The hint is used only when it is non-empty; a null hint throws inside the try and is
            // ignored.
            if (!this.viewModel.getHintUrl().isEmpty() &&
                            !TextUtils.isEmpty(this.viewModel.getHintUrl()) &&
                            !this.viewModel
                                            .getHintUrl()
                                            .equals("")) {
                // A plain web address opens in WebActivity; anything else is matched as an app
                // link below.
                if (Patterns.WEB_URL.matcher(this.viewModel.getHintUrl()).matches()) {
                    WebActivity.open(getActivity(), this.viewModel.getHintUrl());
                } else {
                    String hintUrl = this.viewModel.getHintUrl();
                    switch (hintUrl) {
                        // Name, birth date and gender share one editor.
                        case "hope://candidate-edit/name":
                        case "hope://candidate-edit/date_of_birth":
                        case "hope://candidate-edit/gender":
                            openNameEdit();
                            break;
                        case "hope://candidate-edit/short_bio":
                            openShortBioEdit();
                            break;
                        case "hope://candidate-edit/job_history":
                            openProfileEdit(0);
                            break;
                        case "hope://candidate-edit/current_salary":
                            openCurrentSalaryEdit();
                            break;
                        case "hope://candidate-edit/education":
                            openProfileEdit(2);
                            break;
                        case "hope://candidate-edit/document":
                            onClickUserFile(null);
                            break;
                        case "hope://candidate-edit/degree":
                            openDegreeEdit();
                            break;
                        case "hope://candidate-edit/video":
                            onClickVideo(null);
                            break;
                        case "hope://candidate-edit/job_category":
                            openJobCategoryEdit();
                            break;
                        case "hope://candidate-edit/language":
                            openLanguageEdit();
                            break;
                        case "hope://candidate-edit/soft_skill":
                            openSoftSkillEdit();
                            break;
                        case "hope://candidate-edit/hobby":
                            openHobbyEdit();
                            break;
                        case "hope://candidate-edit/expected_salary":
                            openExpectedSalaryEdit();
                            break;
                        case "hope://candidate-edit/job_position":
                            openJobPositionEdit();
                            break;
                        case "hope://candidate-edit/job_type":
                            openJobType();
                            break;
                        case "hope://candidate-edit/job_place":
                            openJobPlace();
                            break;
                        case "hope://candidate-edit/email":
                            openEmailEdit();
                            break;
                        case "hope://candidate-edit/tel":
                            openPhoneEdit();
                            break;
                        case "hope://candidate-edit/current_address":
                            openCurrentAddress();
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Follows an app link to a part of the profile (hope://candidate-edit/<part>) through the same
     * switch as the hint, which keeps its own link.
     */
    public final void openProfileLink(String url) {
        // The current hint is saved and put back after the handler runs; onProfileItemClicked
        // catches all its exceptions, so the restore is reached.
        String hintUrl = this.viewModel.getHintUrl();
        this.viewModel.setHintUrl(url);
        onProfileItemClicked();
        this.viewModel.setHintUrl(hintUrl);
    }

    public final void openCompanyFollow() {
        startActivity(new Intent(this.activity, CompanyFollowController.class));
    }

    public final void openJobType() {
        // Launched under 2102, so a successful return reloads the list through onActivityResult.
        startActivityForResult(new Intent(this.activity, ProfileCongviecMMContentView.class), 2102);
    }

    public final void openCurrentAddress() {
        try {
            // Launched under 2103, whose Place result onActivityResult sends to the server; errors
            // while launching are ignored.
            startActivityForResult(new Intent(getActivity(), GoogleAutoCompletePlaceActivity.class),
                            2103);
        } catch (Exception unused) {
        }
    }

    public final void openJobPlace() {
        startActivityForResult(new Intent(this.activity, ProfileAddPlaceContaint.class), 2102);
    }

    public final void openEmailEdit() {
        startActivityForResult(new Intent(this.activity, ProfileEmailView.class), 2102);
    }

    public final void exportCv() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "VIEW");
            bundle.putString("category", "PROFILE");
            // The Profile_Export_CV event is logged before the export screen opens; if logging
            // throws, the screen is not opened.
            this.analytics.logEvent("Profile_Export_CV", bundle);
            startActivity(new Intent(this.activity, ExportCVController.class));
        } catch (Exception unused) {
        }
    }

    public final void openShortBioEdit() {
        Intent intent = new Intent(this.activity, ProfileGioithieuView.class);
        try {
            // The blank short bio extras are added only when viewModel is null, since only then
            // does requireNonNull throw; the error is logged and the editor still opens.
            Objects.requireNonNull(this.viewModel);
        } catch (Exception e) {
            ErrorLogger.log(e);
            intent.putExtra("short_bio_key", "0");
            intent.putExtra("short_bio_value", "");
        }
        startActivityForResult(intent, 2102);
    }

    public final void openSoftSkillEdit() {
        // Opened without a request code, so returning from it does not reload the list here.
        startActivity(new Intent(this.activity, ProfileKynangController.class));
    }

    public final void openCurrentSalaryEdit() {
        startActivityForResult(new Intent(this.activity, ProfileMucluongHientaiView.class), 2102);
    }

    public final void openExpectedSalaryEdit() {
        startActivityForResult(new Intent(this.activity, ProfileLuongMongMuonView.class), 2102);
    }

    public final void openJobCategoryEdit() {
        startActivityForResult(new Intent(this.activity, ProfileLinhVucContaint.class), 2102);
    }

    public final void openLanguageEdit() {
        startActivityForResult(new Intent(this.activity, ProfileLanguageContentView.class), 2102);
    }

    public final void openPhoneEdit() {
        startActivityForResult(new Intent(this.activity, ProfileSDTView.class), 2102);
    }

    public final void openHobbyEdit() {
        startActivity(new Intent(this.activity, ProfileHobbyCOntroller.class));
    }

    public final void openStatusEdit() {
        startActivityForResult(new Intent(this.activity, ProfileTrangthaiView.class), 2102);
    }

    public final void refreshProfileList() {
        // Rebinds only the suggested-skills section, not the whole profile.
        this.profileListFragment.bindSuggestSkills();
    }

    public final void setListener(ProfileListener listener) {
        this.listener = listener;
    }

    public final void loadCameraImagePath() {
        // Requires cameraPicker to be set, as PhotoSourceListener.onAccept does; the returned path
        // is kept for the camera result.
        this.imagePath = this.cameraPicker.capture();
    }

    public final void shareApp() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // Title and link come from the local user; if none is loaded, the exception is
            // swallowed and no chooser appears.
            intent.putExtra("android.intent.extra.SUBJECT", this.user.getShare_app_title());
            intent.putExtra("android.intent.extra.TEXT", this.user.getShare_app_url());
            startActivity(Intent.createChooser(intent, getString(R.string.share_app_message_full2)));
        } catch (Exception unused) {
        }
    }

    public final void shareProfile() {
        try {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(this.user.getShare_profile_url()));
            // Opens the Facebook share dialog with the local user's profile link as the shared
            // content.
            ShareDialog.show(this, builder.build());
        } catch (Exception unused) {
        }
    }

    /**
     * Same fallback as addFragment: commit first, then commitAllowingStateLoss if commit throws
     * IllegalStateException.
     */
    public final void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        } catch (IllegalStateException unused) {
            FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
            transaction2.show(fragment);
            transaction2.commitAllowingStateLoss();
        }
    }

    public final void openProfileEdit(int key) {
        Intent intent = new Intent(getContext(), ProfileEditController.class);
        // The key picks the section ProfileEditController opens; from the app links, 0 is job
        // history and 2 is education.
        intent.putExtra("Key", key);
        startActivityForResult(intent, 2102);
    }

    public final void showLoadingLayout() {
        // The overlay and the detail fragment are shown together; a 2021 result or
        // hideLoadingLayout hides the overlay again.
        this.loadingLayout.setVisibility(View.VISIBLE);
        showFragment(this.detailFragment);
    }

    public final void addFragment(int containerId, Fragment fragment) {
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(containerId, fragment);
            transaction.commit();
        } catch (IllegalStateException unused) {
            FragmentTransaction transaction2 = getFragmentManager().beginTransaction();
            transaction2.add(containerId, fragment);
            transaction2.commitAllowingStateLoss();
        }
    }

    public void onClickUserFile(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, UserFilesActivity.class);
        startActivity(intent);
    }

    public void onClickVideo(View view) {
        // Clears isFirst in the Home_Intro preferences before the guide opens; apply writes in the
        // background.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("Home_Intro", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isFirst", false);
        edit.apply();
        startActivity(new Intent(this.activity, VideoGuideActivity.class));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads only when updatedAt has moved at least 300000 past the last reload: with
        // lastRefreshTime at 1000000, an updatedAt of 1299999 skips and 1300000 reloads.
        if (this.viewModel.getUpdatedAt() >= this.lastRefreshTime + 300000) {
            this.profileListFragment.onResume();
            this.lastRefreshTime = this.viewModel.getUpdatedAt();
        }
    }

    public final void reloadDetails() {
        // Reloads the list fragment unconditionally, unlike the throttled check in onResume.
        this.profileListFragment.onResume();
    }

    public final void hideLoadingLayout() {
        this.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Launches from the host activity, so results arrive there first and carry the plain
        // request codes checked in onActivityResult.
        getActivity().startActivityForResult(intent, requestCode);
    }

    public final void loadUserProfile() {
        try {
            // Without a locally stored user, nothing is loaded or bound.
            vn.ca.hope.candidate.objects.User localUser = vn.ca.hope.candidate.objects.User.getLocalUser(this.activity);
            this.user = localUser;
            if (localUser != null) {
                // Completion info is fetched in the background; on failure the values stored with
                // the local user are used instead, and progress is bound either way.
                this.viewModel.loadProfileCompleteInfo(this.activity, new CandidateProfile.Callback() {
                    @Override
                    public final void onSuccess() {
                        ProfileFragment.this.profileListFragment.bindProgress();
                    }

                    @Override
                    public final void onFailure() {
                        ProfileFragment.this.viewModel.setShowCompleteInfo(
                                        ProfileFragment.this.user
                                                        .getProfile_complete_info()
                                                        .getShow_complete_info());
                        ProfileFragment.this.viewModel.setPercentComplete(
                                        ProfileFragment.this.user
                                                        .getProfile_complete_info()
                                                        .getPercent_complete());
                        ProfileFragment.this.viewModel.setDescriptionText(
                                        ProfileFragment.this.user
                                                        .getProfile_complete_info()
                                                        .getDescription().getText());
                        ProfileFragment.this.viewModel.setHintText(
                                        ProfileFragment.this.user
                                                        .getProfile_complete_info()
                                                        .getHint().getText());
                        ProfileFragment.this.viewModel.setHintUrl(
                                        ProfileFragment.this.user
                                                        .getProfile_complete_info()
                                                        .getHint().getUrl());
                        ProfileFragment.this.profileListFragment.bindProgress();
                    }
                });
                // Each setter takes the user getter passed on its line, so the view model property
                // named by the setter holds that user field.
                this.viewModel.setExtraText(this.user.getNo_job_history());
                this.viewModel.setGender(this.user.getGender());
                this.viewModel.setWebsite(this.user.getCandidate_view_by_employer());
                this.viewModel.setCurrentRole(this.user.getCurrent_city());
                this.viewModel.setFullName(this.user.getName());
                this.viewModel.setEmail(this.user.getAvatar());
                this.viewModel.setPhone(this.user.getShort_bio());
                this.viewModel.setAddress(this.user.getCurrent_salary());
                this.viewModel.setEmailAddress(this.user.getEmail());
                this.viewModel.setJobTitle(this.user.getTel());
                this.viewModel.setMobile(this.user.getCurrent_address());
                this.viewModel.setHighestDegree(this.user.getStatus());
                this.viewModel.setCareerGoal(this.user.getMin_expect_salary());
                this.viewModel.setDesiredSalary(this.user.getMax_expect_salary());
                this.viewModel.setIntroduction(this.user.getCurrent_address());
                this.viewModel.setCvUrl(this.user.getJob_position());
                this.viewModel.setSoftSkills(this.user.getCandidate_soft_skill());
                this.viewModel.setHobbies(this.user.getCandidate_hobby());
                this.viewModel.setPlaces(this.user.getJob_place());
                this.viewModel.setJobCategories(this.user.getJob_category());
                this.viewModel.setExperience(this.user.getJob_type());
                this.viewModel.setAvatarUrl(this.user.getVideo_upload());
                this.viewModel.setJobLanguages(this.user.getJob_language());
                this.viewModel.setStatus(this.user.getAge());
                this.viewModel.setProgressColor(this.user.getEmail_verified());
                this.viewModel.setSummary(this.user.getTel_verified());
                this.viewModel.setJobHistories(this.user.getJob_history());
                this.viewModel.setEducations(this.user.getEducation());
                this.viewModel.setFiles(this.user.getCandidate_file());
                this.viewModel.setUserName(this.user.getApprove_status());
                if (this.user.getEducation() != null && this.user.getEducation().size() != 0) {
                    String[] split = this.user.getEducation().get(0)
                                    .getDate_end()
                                    .split("-");
                    String endYear = split[0];
                }
                // Followed companies load with empty callbacks, so the bind calls below run
                // without waiting for them.
                this.viewModel.loadFollowedCompanies(this.activity, new CandidateProfile.Callback() {
                    @Override
                    public final void onSuccess() {
                    }

                    @Override
                    public final void onFailure() {
                    }
                });
                // Each list section is bound from the view model filled above.
                this.profileListFragment.bindProfile();
                this.profileListFragment.bindSubtitle();
                this.profileListFragment.bindVerificationBadges();
                this.profileListFragment.bindJobHistory();
                this.profileListFragment.bindEducation();
                this.profileListFragment.bindLanguageLevel();
                this.profileListFragment.bindEditAvatar();
                this.profileListFragment.bindCandidateFiles();
                this.profileListFragment.bindSalaryRange();
                this.profileListFragment.bindVideoCv();
                this.profileListFragment.bindJobCategories();
                this.profileListFragment.bindJobLanguages();
                this.profileListFragment.bindSoftSkills();
                this.profileListFragment.bindHobbies();
                this.profileListFragment.bindUserPlaces();
                this.profileListFragment.bindObjective();
                this.profileListFragment.bindSkills();
                this.profileListFragment.bindJobLevel();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onLoggedIn() {
        // Hides the loading overlay and reloads the profile from the locally stored user.
        this.loadingLayout.setVisibility(View.GONE);
        loadUserProfile();
        // fails when no listener has been set
        Objects.requireNonNull(this.listener);
    }

    public final void openReferral() {
        try {
            // Referral content is loaded into the view model; success opens DetailReferralActivity
            // with its html, url, title and display type, and failure shows an error toast.
            this.viewModel.loadDetailContent(this.activity, new CandidateProfile.Callback() {
                @Override
                public final void onSuccess() {
                    DetailReferralActivity.start(ProfileFragment.this.activity,
                                    ProfileFragment.this.viewModel.getHtml(),
                                    ProfileFragment.this.viewModel.getUrl(),
                                    ProfileFragment.this.viewModel.getTitle(),
                                    ProfileFragment.this.viewModel.getDisplayType());
                }

                @Override
                public final void onFailure() {
                    Toast
                                    .makeText(ProfileFragment.this.activity,
                                                    ProfileFragment.this.getString(R.string.t_error_occur),
                                                    Toast.LENGTH_LONG)
                                    .show();
                }
            });
        } catch (Exception unused) {
        }
    }

    public final void openCompanyViewCv() {
        startActivity(new Intent(this.activity, CompanyViewCVActivity.class));
    }

    public final void openDegreeEdit() {
        startActivityForResult(new Intent(this.activity, ProfileBangcapContentView.class), 2102);
    }

    public final void openNameEdit() {
        Intent intent = new Intent(this.activity, WelcomeActivity.class);
        // The action extra opens WelcomeActivity in profile update mode, under 2102 like the other
        // editors.
        intent.putExtra("action", "update_profile");
        startActivityForResult(intent, 2102);
    }

    public final void openJobPositionEdit() {
        startActivityForResult(new Intent(this.activity, ProfileChucvuController.class), 2102);
    }

    /**
     * Shared by both pickers: checks the first chosen video's length, then starts
     * UploadVideoActivity from the host activity with code 2122.
     */
    VideoChosenCallback videoChooserCallback = new VideoChosenCallback() {
        @Override
        public final void onVideosSelected(List<ChosenVideo> list) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                Uri parse;
                String extractMetadata;
                try {
                    // Only the first video is used; an empty list throws and is swallowed.
                    parse = Uri.parse(list.get(0).getOriginalPath());
                    mediaMetadataRetriever.setDataSource(ProfileFragment.this.activity, parse);
                    // Key 9 is MediaMetadataRetriever's duration key, returned in milliseconds as
                    // text; the retriever is released in finally before the value is parsed.
                    extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                } finally {
                    mediaMetadataRetriever.release();
                }
                // Videos longer than 60000 ms are refused with a toast, so 75000 is refused while
                // exactly 60000 passes; a missing duration makes parseLong throw, and the upload
                // is skipped silently.
                if (Long.parseLong(extractMetadata) > 60000) {
                    Toast
                                    .makeText(ProfileFragment.this.getContext(),
                                                    R.string.video_length_not_allow,
                                                    Toast.LENGTH_LONG)
                                    .show();
                    return;
                }
                ComponentActivity activity = ProfileFragment.this.getActivity();
                Intent intent = new Intent();
                intent.setData(parse);
                intent.setClass(activity, UploadVideoActivity.class);
                activity.startActivityForResult(intent, 2122);
            } catch (Exception unused) {
            }
        }

        @Override
        public final void onError(String str) {
            // Picker errors are shown as a toast with the picker's own message.
            Toast.makeText(ProfileFragment.this.getContext(), str, Toast.LENGTH_LONG).show();
        }
    };
}
