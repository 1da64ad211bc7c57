/*
 * Screen where a candidate enters name, gender, birthday and avatar before onboarding, or edits
 * them when started with action "update_profile". onCreate fills the form from the locally saved
 * User and fades in the form rows. An avatar comes from the document picker or the camera, goes
 * through the avatar editor, and is uploaded by AvatarUploadCallback when its result comes back.
 * onClickStart checks the form and hands the save to ProfileSaveCallback, which finishes the
 * screen. Birthdays are shown as dd-MM-yyyy and sent as yyyy-MM-dd. pickerPath is kept in saved
 * state so a camera result can still be read after the activity is recreated.
 */
package vn.ca.hope.candidate.login.activities;

import app.util.EditTextUtils;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.profile.fragments.ActionSheet;
import app.views.CustomDatePickerDialog;
import camera.ImagePicker;
import callbacks.ImagePickerCallback;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.editor.ImageEditorActivity;
import vn.ca.hope.candidate.login.views.GenderSelector;
import vn.ca.hope.candidate.objects.User;

/**
 * Acts as the ActionSheet listener: the first action opens the document picker and the second
 * opens the camera.
 */
public class WelcomeActivity extends BaseActivity implements ActionSheet.ActionListener{

    ImageView avatarView;
    EditText nameInput;
    GenderSelector genderSelector;
    TextView birthdayView;

    /**
     * Only "yes" switches the missing-birthday toast to its consent wording.
     */
    private String consentFlag = "no";

    private TextView titleView;
    private TextView subtitleView;
    private Button submitButton;

    View loadingView;
    View savingView;

    /**
     * Loaded once in onCreate and shared by both animation runnables.
     */
    Animation fadeIn;

    String action;
    User user;

    private ActionSheet imagePicker;
    private ImagePicker picker;
    /**
     * File path the camera picker writes to; it is needed to rebuild the picker and to open the
     * captured image in the editor.
     */
    private String pickerPath;

    @Override
    public void onFirstAction() {
        try {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("*/*");
            String[] mimeTypes = {"image/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent, 1000);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onSecondAction() {
        picker = new ImagePicker(this);
        picker.setCallback(imagePickerListener);
        picker.enableMetadata();
        picker.enableThumbnails();
        // From Android M on, the camera opens only after permission is granted, in
        // onRequestPermissionsResult; older versions open it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2001);
        }else{
            pickerPath = picker.pickImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which matches the single CAMERA permission
        // requested with code 2001.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(requestCode == 2001) {
                pickerPath = picker.pickImage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(resultCode == RESULT_OK) {
            try {
                if (requestCode == ImagePicker.REQUEST_CODE) {
                    // A null picker means the activity was recreated while the camera was open, so
                    // the picker is rebuilt from the restored pickerPath before the result is
                    // submitted.
                    if (picker == null) {
                        picker = new ImagePicker(this);
                        picker.reinitialize(pickerPath);
                        picker.setCallback(imagePickerListener);
                    }
                    picker.submit(intent);
                }else if (requestCode == 1000) {
                    Uri candidateImageUri =  intent.getData();
                    ImageEditorActivity.launchAvatarEditor(this, candidateImageUri);
                }else if(requestCode == 1112){
                    Uri candidateImageUri =  intent.getData();
                    // A visible upload spinner means an upload is already running, so a second one
                    // is not started.
                    if(loadingView.getVisibility() == View.GONE) {
                        new ServerRequestTask(this, new AvatarUploadCallback(this, candidateImageUri)).execute();
                    }
                    intent.getData().toString();
                }
            }catch (Exception e){}
        }
    }

    public void onClickEditAvatar(View v){
        imagePicker.show();
    }

    public void onClickEditBirthday(View v){
        try {
            int mYear, mMonth, mDay;
            final Calendar c = Calendar.getInstance();
            // "..." is the empty placeholder; with no date set, the picker opens at today's date
            // 23 years ago.
            if (!TextUtils.isEmpty(birthdayView.getText().toString()) && !birthdayView.getText().toString().equals("...")) {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                c.setTime(inputFormat.parse(birthdayView.getText().toString()));
            } else {
                c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 23);
            }
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // date picker dialog
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
            CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(ctw,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // The month is zero-based, so picking 5 March 1999 gives "5-3-1999"
                            // without zero padding, which the dd-MM-yyyy parsers still accept.
                            String s = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                            birthdayView.setText(s);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            // Capping at today stops a birthday in the future.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.setTitle("");
            datePickerDialog.show();
        }catch (Exception e){}
    }

    public void onClickStart(View view) {

        // Checks run in order, name, then gender, then birthday, and only the first missing field
        // is reported.
        if (EditTextUtils.isEmpty(nameInput)) {
            Toast.makeText(WelcomeActivity.this, R.string.welcome_name_missing, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(genderSelector.getSelected())) {
            Toast.makeText(WelcomeActivity.this, R.string.welcome_gender_missing, Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(birthdayView.getText().toString()) || birthdayView.getText().toString().equals("...")){
            Toast.makeText(WelcomeActivity.this, "yes".equals(consentFlag)?R.string.welcome_birthday_missing_consent:R.string.welcome_birthday_missing, Toast.LENGTH_SHORT).show();
        } else {
            new ServerRequestTask(this, new ProfileSaveCallback(this, view)).execute();
        }
    }

    /**
     * Converts the displayed dd-MM-yyyy text to the API's yyyy-MM-dd; for example "05-03-1999"
     * gives "1999-03-05". Unparseable text yields an empty string.
     */
    static String toApiDate(WelcomeActivity activity, String jsonDate) {

        String dateStr = "";
        try {
            dateStr = ""+DateFormat.format("yyyy-MM-dd", new SimpleDateFormat("dd-MM-yyyy").parse(jsonDate));
        }catch (Exception e){}
        return dateStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        imagePicker = new ActionSheet(this, this);

        avatarView =  findViewById(R.id.image_avatar);
        nameInput = findViewById(R.id.edit_name);
        birthdayView = findViewById(R.id.text_selected_birthday);
        genderSelector = new GenderSelector(findViewById(R.id.gender_control_wrapper));

        titleView = findViewById(R.id.text_title_welcome);
        subtitleView = findViewById(R.id.text_title_tell_us_about);
        submitButton = findViewById(R.id.button_submit);
        TextView privacyNoticeButton = findViewById(R.id.text_privacy_notice);
        loadingView = findViewById(R.id.loading_upload_avatar);
        savingView = findViewById(R.id.saving_profile);

        fadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);

        View viewGender = findViewById(R.id.view_gender);
        // The gender row fades in after 50 ms and the birthday row after 300 ms, so the two are
        // staggered.
        viewGender.postDelayed(new AnimationStarter(this, viewGender), 50);
        View viewBirthday = findViewById(R.id.view_birthday);
        viewBirthday.postDelayed(new DelayedAnimationStarter(this, viewBirthday), 300);

        // A null or unknown action falls through to the first-entry branch below.
        action = getIntent().getStringExtra("action");
        user = User.getLocalUser(WelcomeActivity.this);

        if ("update_profile".equals(action)) {
            titleView.setText(getString(R.string.welcome_update_title));
            subtitleView.setText("");
            submitButton.setText(getString(R.string.welcome_update_button));
        } else {
            // The first-entry path resets "complete_garreza" to "0"; commit writes it
            // synchronously before the confetti is queued.
            SharedPreferences prefs = getSharedPreferences("INFOR_GARREZA", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("complete_garreza","0");
            editor.commit();
            new Handler().postDelayed(new ConfettiRunnable(this), 600);
        }

        // The form is prefilled from the locally saved User, so that User must exist before this
        // screen opens.
        imageLoader.displayImage(user.getAvatar(), avatarView, avatarOptions);

        if (!TextUtils.isEmpty(user.getName())) {
            nameInput.setText(user.getName());
            nameInput.setSelection(nameInput.getText().toString().length());
        }
        if (!TextUtils.isEmpty(user.getGender())) {
            genderSelector.select(user.getGender());
        }
        if (!TextUtils.isEmpty(user.getDate_of_birth())) {
            try {
                String birthday = "";
                try {
                    // The stored birthday is yyyy-MM-dd and is shown as dd-MM-yyyy; a date that
                    // cannot be parsed leaves the field empty.
                    birthday = ""+DateFormat.format("dd-MM-yyyy", new SimpleDateFormat("yyyy-MM-dd").parse(user.getDate_of_birth()));
                }catch (Exception e){}
                birthdayView.setText(birthday);
            }catch (Exception e){
                ErrorLogger.log(e);
            }

        }
        ViewUtils.showSnackbar(this, findViewById(R.id.content), getString(R.string.welcome_snackbar));
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // Logs the "Welcome_Sc" analytics event with a fixed version parameter.
        params.putString("version", "4.7");
        mFirebaseAnalytics.logEvent("Welcome_Sc", params);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores pickerPath, which runs before onActivityResult delivers a camera result to the
        // recreated activity.
        try {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("picker_path")) {
                    pickerPath = savedInstanceState.getString("picker_path");
                }
            }
        }catch (Exception e){
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Saves pickerPath so that a camera result can be read after the activity is killed
            // and recreated.
            outState.putString("picker_path", pickerPath);
        }catch (Exception e){}

        super.onSaveInstanceState(outState);
    }

    /**
     * Receives images from the camera picker after picker.submit.
     */
    private ImagePickerCallback imagePickerListener = new ImagePickerCallback() {

        @Override
        public void onImagesChosen(final List<ChosenImage> images) {
            try {
                // Opens the editor on the file at pickerPath rather than on the chosen image list;
                // the editor's result returns on request 1112 for upload.
                ImageEditorActivity.launchAvatarEditor(WelcomeActivity.this, Uri.parse("file://" + pickerPath));
            }catch (Exception e){}
        }

        @Override
        public void onError(String message) {
            Toast.makeText(getApplicationContext(), R.string.error_try_again, Toast.LENGTH_SHORT).show();
        }
    };
}
