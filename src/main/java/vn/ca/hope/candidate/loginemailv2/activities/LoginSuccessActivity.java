/*
 * Shows the signed-in candidate's locally saved profile after login and lets them edit it, change
 * the avatar, or continue to the main screen. onCreate binds the views and buttons, then
 * refreshProfile fills the name, the avatar and an age-and-city line from the stored User. That
 * User becomes the shared user field, which the click handlers and the upload callback read and
 * update. Results come back through onActivityResult by request code: 1 passes a picked image to
 * the image editor, 2 refreshes after profile editing, and 1112 uploads a returned image as the
 * avatar.
 */
package vn.ca.hope.candidate.loginemailv2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.editor.ImageEditorActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.login.views.EditPopupActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;

public class LoginSuccessActivity extends BaseActivity {
    private View editButton;
    private View continueButton;
    private TextView nameView;
    private TextView locationView;
    private CircleImageView avatarView;
    private RelativeLayout contentLayout;
    /**
     * Profile loaded by refreshProfile. The continue handler and the avatar upload callback read
     * and change this same object, so refreshProfile must have run first.
     */
    User user;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_succeed);
        this.editButton = findViewById(R.id.edit_profile);
        this.continueButton = findViewById(R.id.open_candidate);
        this.nameView = (TextView) findViewById(R.id.person_name);
        this.locationView = (TextView) findViewById(R.id.person_location);
        this.avatarView = (CircleImageView) findViewById(R.id.person_image);
        this.contentLayout = (RelativeLayout) findViewById(R.id.main_view);
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginSuccessActivity.this.onClickEditProfile(view);
            }
        });
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginSuccessActivity.this.onClickOpenCandidate(view);
            }
        });
        // Filling the views here sets the user field before any button can be pressed.
        refreshProfile();
    }

    private void refreshProfile() {
        String string;
        try {
            this.user = User.getLocalUser(this);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.locationView.setEnabled(false);
            this.editButton.setVisibility(View.VISIBLE);
            this.nameView.setText(this.user.getName());
            // The avatar is only loaded when a non-empty URL is stored; otherwise the view keeps
            // whatever image it already shows.
            if (!(this.user.getAvatar() == null || this.user.getAvatar()
                                                             .isEmpty())) {
                imageLoader.displayImage(this.user.getAvatar(), this.avatarView, displayOptions);
            }
            List<String> arrayList = new ArrayList();
            // getAge only decides whether an age is shown at all; the number actually displayed is
            // recomputed from the birth date by computeAge.
            int age = this.user.getAge();
            arrayList.add("");
            // Without a stored city the location text is left as it was.
            if (!(this.user == null || this.user.getCurrent_city() == null || this.user.getCurrent_city()
                                                                                       .isEmpty())) {
                // The city is split on commas; with more than two parts the second-to-last part is
                // used, otherwise the first. For example "Ward 1,District 3,Ho Chi Minh City"
                // gives "District 3", and "Hanoi" gives "Hanoi".
                String[] split = this.user.getCurrent_city()
                                          .split(",");
                arrayList.clear();
                List<String> asList = Arrays.asList(split);
                // With a known age the text shows age and city, otherwise the city only
                if (age > 0) {
                    // age_format receives two arguments, the computed age and the chosen city
                    // part, in that order.
                    string = asList.size() > 2 ? String.format(
                            getString(R.string.age_format),
                            new Object[]{Integer.valueOf(computeAge(this.user.getDate_of_birth())),
                                    asList.get(asList.size() - 2)}) : String.format(getString(R.string.age_format),
                            new Object[]{Integer.valueOf(computeAge(this.user.getDate_of_birth())), asList.get(0)});
                } else if (asList.size() > 2) {
                    string = asList.get(asList.size() - 2);
                } else {
                    string = asList.get(0);
                }
                this.locationView.setText(string);
            }
        } catch (Exception e) {
            // A failure while reading the profile or filling views is logged and leaves the views
            // partly filled.
            ErrorLogger.log(e);
        }
    }

    // Whole years between the given birth date and today
    private int computeAge(String str) {
        // Expects the date as yyyy-MM-dd. A parse failure, or a birth date later than now, is
        // caught below, logged, and gives 0.
        try {
            Calendar instance = Calendar.getInstance();
            Calendar instance2 = Calendar.getInstance();
            instance2.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(str));
            if (instance2.after(instance)) {
                throw new IllegalArgumentException("Can't be born in the future");
            }
            // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. The year difference
            // drops by one when this year's birthday is still ahead. A birth in August 24 years
            // back, checked in March, gives 24 - 1 = 23. In the same month, a birth day of 20
            // against today's 10 also subtracts one, while on the birthday itself the full
            // difference is returned.
            int i = instance.get(1) - instance2.get(1);
            int i2 = instance.get(2);
            int i3 = instance2.get(2);
            if (i3 > i2 || (i3 == i2 && instance2.get(5) > instance.get(5))) {
                return i - 1;
            }
            return i;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so cancelled results and any other request codes are
        // ignored.
        try {
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                // Request 1 comes from onClickPersonImage; the picked content URI is handed to the
                // image editor.
                ImageEditorActivity.launchEditor(this, data.getData());
            } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
                // Request 2 comes from the edit profile button or the required-name dialog;
                // reloading shows the edits.
                refreshProfile();
            } else if (resultCode == Activity.RESULT_OK && requestCode == 1112) {
                // Uploads the returned image as the new avatar
                new ServerRequestTask(this, new ServerRequestTask.RequestCallback() {
                    @Override
                    public final String buildRequestBody(CandidateApiClient candidateApiClient) {
                        // The body is built from the result intent's data URI at the moment the
                        // task asks for it.
                        return candidateApiClient.uploadAvatar(data.getData());
                    }

                    @Override
                    public final void onStart() {
                    }

                    @Override
                    public final boolean handleResponse(JSONObject jSONObject) {
                        try {
                            // Only a status of 1 counts as success. The new URL from data.avatar
                            // is then set on user and saved locally. Any other status, or a
                            // response missing these fields, returns false.
                            if (jSONObject.getDouble("status") == 1.0d) {
                                LoginSuccessActivity.this.user.setAvatar(jSONObject.getJSONObject("data")
                                                                                   .getString("avatar"));
                                LoginSuccessActivity.this.user.saveToLocal(LoginSuccessActivity.this
                                        .getApplicationContext());
                                return true;
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        return false;
                    }

                    @Override
                    public final void onFailure() {
                    }

                    @Override
                    public final void onComplete() {
                        LoginSuccessActivity loginSuccessActivity = LoginSuccessActivity.this;
                        // Redraws the avatar from whatever URL user now holds, using
                        // reloadDisplayOptions rather than the displayOptions that refreshProfile
                        // uses.
                        loginSuccessActivity.imageLoader.displayImage(loginSuccessActivity.user.getAvatar(),
                                LoginSuccessActivity.this.avatarView, LoginSuccessActivity.this.reloadDisplayOptions);
                    }
                }).execute();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Opens a picker for any openable image; the chosen image returns to onActivityResult under
     * request code 1.
     */
    public void onClickPersonImage(View view) {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void onClickOpenCandidate(View view) {
        // Any exception here, including from a null user, is swallowed without logging, so the
        // click then does nothing.
        try {
            // A name is required before moving on; otherwise ask the user to edit the profile
            if (this.user.getName() == null || this.user.getName()
                                                        .isEmpty()) {
                // The dialog's edit button opens the edit screen with request code 2 through
                // EditPopupDialogListener, and close only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.popup_required_title));
                builder.setMessage(getString(R.string.popup_required_msg));
                builder.setPositiveButton(getString(R.string.edit), new EditPopupDialogListener(this));
                builder.setNegativeButton(getString(R.string.close), new DismissDialogListener());
                builder.show();
                return;
            }
            // With a name present, the GarreZaController screen opens and this activity finishes,
            // so back does not return here.
            Intent intent = new Intent();
            intent.setClass(this, GarreZaController.class);
            startActivity(intent);
            finish();
        } catch (Exception unused) {
        }
    }

    private void onClickEditProfile(View view) {
        try {
            Intent intent = new Intent();
            intent.setClass(this, EditPopupActivity.class);
            // Request code 2 makes onActivityResult refresh the profile after a successful edit.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
