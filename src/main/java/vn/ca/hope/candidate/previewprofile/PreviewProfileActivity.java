/*
 * Shows the locally stored candidate profile read-only. onCreate binds the views and gives each
 * list a layout manager once; onResume reads User.getLocalUser every time the screen comes to the
 * front and fills text, icons, adapters and section visibility from it. Most section cards are
 * shown only when their value or list is non-empty and hidden otherwise. onActivityResult handles
 * two results: a picked place (request 4) is sent as the new current city and address, then saved
 * locally and redrawn through onResume; a picked image (request 2000) is uploaded as the avatar,
 * and the returned URL is saved and displayed.
 */
package vn.ca.hope.candidate.previewprofile;

import app.profile.adapters.EducationAdapter2;
import app.profile.adapters.JobHistoryAdapter;
import app.candidate.adapters.JobLanguageAdapter;

import app.candidate.adapters.JobCategoryAdapter;
import app.candidate.adapters.UserPlaceAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.UserPlaceObj;
import vn.ca.hope.candidate.ui.BorderImageView;

public class PreviewProfileActivity extends BaseActivity {

    private LinearLayout telRow;
    private LinearLayout emailRow;

    private TextView nameView;
    private TextView ageView;
    private TextView jobPositionView;
    private TextView jobTypeView;
    private TextView statusView;

    private CardView jobCategoryCard;
    private CardView educationCard;
    private CardView jobLanguageCard;
    private CardView jobPositionCard;
    private CardView jobTypeCard;
    private CardView jobHistoryCard;


    private BorderImageView avatarView;
    private ImageView statusIcon;

    private CircleButton backButton;

    /**
     * Last profile read in onResume, possibly null; the place-result callback updates and saves
     * this same object once the server confirms.
     */
    private User user;

    private RecyclerView educationView;
    private RecyclerView jobCategoryView;
    private RecyclerView jobPlaceView;
    private RecyclerView jobLanguageView;
    private RecyclerView jobHistoryView;
    private TextView emailView;
    private TextView telView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_profile);
        avatarView = findViewById(R.id.imgAvatar);
        nameView = findViewById(R.id.tvName);
        TextView textView = findViewById(R.id.preview_title);
        emailView = findViewById(R.id.tvEmail);
        telView = findViewById(R.id.tvTel);
        statusIcon = findViewById(R.id.imgStatus);
        statusView = findViewById(R.id.tvStatus);
        jobPositionView = findViewById(R.id.tvJobPosition);
        jobTypeView = findViewById(R.id.tvJobType);
        ageView = findViewById(R.id.tvAge);

        jobHistoryCard = findViewById(R.id.layoutJobHistory);
        educationCard = findViewById(R.id.layoutEducation);
        jobCategoryCard = findViewById(R.id.layoutCategory);
        jobLanguageCard = findViewById(R.id.layoutLanguage);
        jobPositionCard = findViewById(R.id.layoutJobPosition);
        jobTypeCard = findViewById(R.id.layoutJobType);


        emailRow = findViewById(R.id.layoutEmail);
        telRow = findViewById(R.id.layoutTel);

        backButton = findViewById(R.id.btnBack);
        jobHistoryView = findViewById(R.id.rcvJobHistory);
        // LinearLayoutManager(context) lays items out vertically, one entry per row, for job
        // history and education.
        LinearLayoutManager horizontalLayoutManagaer2 = new LinearLayoutManager(this);
        jobHistoryView.setLayoutManager(horizontalLayoutManagaer2);
        educationView = findViewById(R.id.rcvEducation);
        LinearLayoutManager horizontalLayoutManagaer5 = new LinearLayoutManager(this);
        educationView.setLayoutManager(horizontalLayoutManagaer5);
        jobPlaceView = findViewById(R.id.rcvPlace);
        // Places, categories and languages each use a grid of 4 columns, so a fifth item starts a
        // second row.
        GridLayoutManager horizontalLayoutManagaer4 = new GridLayoutManager(this, 4);
        jobPlaceView.setLayoutManager(horizontalLayoutManagaer4);
        jobCategoryView = findViewById(R.id.rcvCategory);
        GridLayoutManager horizontalLayoutManagaer3 = new GridLayoutManager(this, 4);
        jobCategoryView.setLayoutManager(horizontalLayoutManagaer3);

        jobLanguageView = findViewById(R.id.rcvLanguage);
        GridLayoutManager horizontalLayoutManagaer6 = new GridLayoutManager(this, 4);
        jobLanguageView.setLayoutManager(horizontalLayoutManagaer6);


        backButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Re-read on every resume, so changes saved elsewhere show up when the user returns; a
        // null user leaves every view as it was last filled.
        user = User.getLocalUser(this);
        if (user != null) {
            // Avatar options: the placeholder shows while loading and on failure, RGB_565 uses 2
            // bytes per pixel instead of 4, IN_SAMPLE_INT subsamples the decoded bitmap by an
            // integer factor, and the result is cached in memory.
            DisplayImageOptions.Builder avatarOptionsBuilder = new DisplayImageOptions.Builder();
            avatarOptionsBuilder.showImageOnLoading(R.drawable.avatar_placeholder);
            avatarOptionsBuilder.showImageOnFail(R.drawable.avatar_placeholder);
            avatarOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
            avatarOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
            avatarOptionsBuilder.cacheInMemory(true);
            imageLoader.displayImage(user.getAvatar(), avatarView, avatarOptionsBuilder.build());
            // The name is only overwritten when non-empty, so an empty name keeps whatever text
            // the view already had.
            if (!TextUtils.isEmpty(user.getName())) nameView.setText(user.getName());
            if (!TextUtils.isEmpty(user.getDate_of_birth())) {
                DateFormat df;
                String birthDay = user.getDate_of_birth();
                // A value longer than 5 characters is parsed as a full yyyy-MM-dd date; a
                // four-character value is read as a bare year.
                if (birthDay.length() > 5) {
                    df = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    df = new SimpleDateFormat("yyyy");
                }
                try {
                    int yearNow = Calendar.getInstance().get(Calendar.YEAR);
                    Date date = df.parse(birthDay);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Age is the difference in calendar years only, so month and day play no part:
                    // a birth year 25 below the current one gives 25.
                    int age = yearNow - calendar.get(Calendar.YEAR);
                    // An age of zero or less, from a birth year equal to or after the current one,
                    // leaves the age text unchanged.
                    if (age > 0) ageView.setText(age + " " + getString(R.string.years_old));
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            // Email and phone rows are hidden as a whole when empty rather than left showing an
            // empty label.
            if (!TextUtils.isEmpty(user.getEmail())) {
                emailView.setText(user.getEmail());
                emailRow.setVisibility(View.VISIBLE);
            } else {
                emailRow.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getTel())) {
                telView.setText(user.getTel());
                telRow.setVisibility(View.VISIBLE);
            } else {
                telRow.setVisibility(View.GONE);
            }
            // Status codes "0", "1" and "2" each set a text and an icon; any other value leaves
            // both as they were.
            if (!TextUtils.isEmpty(user.getStatus())) {
                if (user.getStatus().equals("0")) {
                    statusView.setText(getString(R.string.looking_for_a_job));
                    statusIcon.setImageResource(R.drawable.ic_looking_for_job);
                } else if (user.getStatus().equals("1")) {
                    statusView.setText(getString(R.string.need_recruitment));
                    statusIcon.setImageResource(R.drawable.ic_need_recruitment);
                } else if (user.getStatus().equals("2")) {
                    statusView.setText(getString(R.string.become_a_partner));
                    statusIcon.setImageResource(R.drawable.ic_become_a_partner);
                }
            }
            if (!TextUtils.isEmpty(user.getJob_position())) {
                jobPositionCard.setVisibility(View.VISIBLE);
                jobPositionView.setText(user.getJob_position());
            } else {
                jobPositionCard.setVisibility(View.GONE);
            }
            // The adapter is set even when the list is null or empty, with the list passed as it
            // is; only the card visibility depends on the contents.
            ArrayList jobHistories = user.getJob_history();

            JobHistoryAdapter jobHistoryAdapter = new JobHistoryAdapter(jobHistories);
            jobHistoryView.setAdapter(jobHistoryAdapter);

            // The card is hidden when the list is null or empty, and also when no_job_history is
            // "1" even if entries exist.
            if (jobHistories != null && jobHistories.size() != 0 && !"1".equals(user.getNo_job_history())) {
                jobHistoryCard.setVisibility(View.VISIBLE);
            } else {
                jobHistoryCard.setVisibility(View.GONE);
            }

            ArrayList educations = user.getEducation();
            EducationAdapter2 educationAdapter = new EducationAdapter2(educations);
            educationView.setAdapter(educationAdapter);
            if (educations != null && educations.size() > 0) {
                educationCard.setVisibility(View.VISIBLE);
            } else {
                educationCard.setVisibility(View.GONE);
            }

            List jobCategories = user.getJob_category();
            JobCategoryAdapter jobCategoryAdapter = new JobCategoryAdapter(this, jobCategories);
            jobCategoryView.setAdapter(jobCategoryAdapter);
            if (jobCategories != null && jobCategories.size() > 0) {
                jobCategoryCard.setVisibility(View.VISIBLE);
            } else {
                jobCategoryCard.setVisibility(View.GONE);
            }

            // Places have no card toggle; their grid is filled without any visibility change.
            ArrayList<UserPlaceObj> jobPlaces = user.getJob_place();
            UserPlaceAdapter placeAdapter = new UserPlaceAdapter(this, jobPlaces);
            jobPlaceView.setAdapter(placeAdapter);

            List jobLanguage = user.getJob_language();

            JobLanguageAdapter jobLanguageAdapter = new JobLanguageAdapter(this, jobLanguage);
            jobLanguageView.setAdapter(jobLanguageAdapter);


            if (jobLanguage != null && jobLanguage.size() > 0) {
                jobLanguageCard.setVisibility(View.VISIBLE);
            } else {
                jobLanguageCard.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getJob_type())) {
                // The job type is inserted into the format_s_worker string and rendered with
                // Html.fromHtml, so any markup in the resulting text is interpreted rather than
                // shown literally.
                String jobTitle = String.format(getString(R.string.format_s_worker), user.getJob_type());
                jobTypeView.setText(Html.fromHtml(jobTitle));
                jobTypeCard.setVisibility(View.VISIBLE);
            } else {
                jobTypeCard.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Request 4 carries an autocomplete place; only RESULT_OK leads to a profile update.
            if (requestCode == 4) {
                if (resultCode == RESULT_OK) {
                    // An exception thrown while reading the place is caught by the outer try and
                    // logged.
                    final Place place = Autocomplete.getPlaceFromIntent(data);
                    new ApiRequest(getBaseContext(), new ApiRequest.ApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public String buildRequestBody(final CandidateApiClient apiClient) {

                            ArrayList<Pair<String, String>> params = new ArrayList<>();
                            // The full address string is sent as both the city and the address;
                            // latitude and longitude go as decimal strings built by concatenation.
                            params.add(new Pair<>("current_city", place.getAddress().toString()));
                            params.add(new Pair<>("current_address", place.getAddress().toString()));
                            params.add(new Pair<>("current_geo_lat", place.getLatLng().latitude + ""));
                            params.add(new Pair<>("current_geo_long", place.getLatLng().longitude + ""));
                            return apiClient.updateCandidateProfile(params);
                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void handleResponse(final JSONObject response) {
                            try {
                                // The status is read as a double and must equal 1.0; any other
                                // value, or a missing key that makes getDouble throw, leaves the
                                // local profile untouched.
                                final double status = response.getDouble("status");
                                if (status == 1.0D) {

                                    // The activity's user field changes only after the server
                                    // confirms the update, and the change is then saved locally.
                                    user.setCurrent_city(place.getAddress().toString());
                                    user.setCurrent_address(place.getAddress().toString());
                                    user.saveToLocal(getBaseContext());
                                    // Calling onResume re-reads the just-saved local user and
                                    // redraws every section from it.
                                    onResume();
                                }
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                        }
                    }).execute();
                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    Autocomplete.getStatusFromIntent(data);
                }
            }
            // A separate check rather than an else branch: request 2000 with RESULT_OK uploads the
            // image Uri from the result Intent as the new avatar.
            if (resultCode == RESULT_OK && requestCode == 2000) {
                new ApiRequest(this, new ApiRequest.ApiCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public String buildRequestBody(CandidateApiClient apiClient) {
                        // The Intent is read only when ApiRequest asks for the body, through the
                        // final parameter captured here.
                        return apiClient.uploadAvatar(data.getData());
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void handleResponse(JSONObject response) {
                        // A fresh copy is loaded from local storage rather than the user field, so
                        // the field keeps the old avatar until the next onResume.
                        User user = User.getLocalUser(getApplicationContext());
                        try {
                            final double status = response.getDouble("status");
                            if (status == 1.0D) {
                                // This local data object shadows the Intent parameter of the same
                                // name for the rest of the block.
                                JSONObject data = response.getJSONObject("data");

                                final String newAvatar = data.getString("avatar");
                                user.setAvatar(newAvatar);
                                user.saveToLocal(getApplicationContext());
                                BorderImageView avatarView = findViewById(R.id.imgAvatar);
                                // The avatar view is looked up again by id and the new avatar URL
                                // is displayed with avatarOptions.
                                PreviewProfileActivity.this.imageLoader.displayImage(user.getAvatar(), avatarView, avatarOptions);
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }).execute();
            }
        } catch (Exception e) {
            // Catches only what is thrown while handling the result itself; the callbacks log
            // their own exceptions.
            ErrorLogger.log(e);
        }
    }
}
