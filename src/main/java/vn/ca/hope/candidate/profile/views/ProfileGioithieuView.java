/*
 * Lets the user edit the short bio of the locally stored user. onCreate loads the user and reads
 * the "short_bio_key" extra, which decides whether the short-bio button is shown. It fills the
 * editor with the bio, with hashtags coloured green, and wires the save, info and back buttons.
 * Saving an empty or unchanged text only finishes the screen. Otherwise the in-memory user takes
 * the new text and a ShortBioCallback request sends it. Back shows the exit dialog only for a
 * non-empty text that differs from the user's bio.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import at.markushi.ui.CircleButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ProgressHelper;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.controllers.ProfileGioithieuInfoController;

public class ProfileGioithieuView extends BaseActivity
{
    private EditText bioEdit;
    User user;
    CircleButton saveButton;
    private CircleButton shortBioButton;
    /**
     * Only "1" shows the short-bio button. getString may return null, which "1".equals handles.
     */
    private String showInfoFlag = "";
    private RelativeLayout infoLayout;
    private CircleButton backButton;
    ProgressHelper viewHelper;
    private CircleButton infoButton;
    private FirebaseAnalytics analytics;

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_gioithieu);
        final Activity activity = this;
        activity.overridePendingTransition(R.anim.anim_right_left, R.anim.anim_left_right);
        HopeApplication application = (HopeApplication) getApplication();

        try
        {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        catch (Exception e)
        {
        }

        user = User.getLocalUser(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            showInfoFlag = bundle.getString("short_bio_key");
            bundle.getString("short_bio_value");
        }

        saveButton = findViewById(R.id.profile_gioithieu_botton);
        shortBioButton = findViewById(R.id.button_show_short_bio);
        ImageView short_bio_image = findViewById(R.id.image_short_bio);
        ImageView notice_image = findViewById(R.id.notice_imge);
        infoLayout = findViewById(R.id.short_bio_layout_info);
        bioEdit = (EditText) findViewById(R.id.profile_gioithieu_ban_edit);
        infoButton = findViewById(R.id.short_bio_info_button);
        backButton = findViewById(R.id.backbutton);

        viewHelper = new ProgressHelper(this, findViewById(R.id.chatroom_progress_bar));
        infoLayout.setVisibility(View.GONE);
        shortBioButton.setVisibility(View.GONE);

        try
        {
            // The literal string "null" counts as no bio.
            if (!user.getShort_bio().isEmpty() && !user.getShort_bio().equals("null"))
            {
                String shortBio = user.getShort_bio();
                SpannableString str = new SpannableString(shortBio);
                // Highlight hashtags in the bio
                Matcher matcher = Pattern.compile("#([A-Za-z0-9_-]+)").matcher(str);
                while (matcher.find())
                {
                    str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), matcher.start(), matcher.end(), 0);
                }

                bioEdit.setText(str);
                int pos = bioEdit.getText().length();
                // Places the cursor at the end of the loaded text.
                bioEdit.setSelection(pos);

            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        if ("1".equals(showInfoFlag))
        {
            shortBioButton.setVisibility(View.VISIBLE);
        }
        else
        {
            infoLayout.setVisibility(View.GONE);
            shortBioButton.setVisibility(View.GONE);
        }

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Bundle params = new Bundle();
                    params.putString("action", "CLICK");
                    params.putString("category", "PROFILE");

                    analytics.logEvent("Profile_Edit_Short_bio", params);

                }
                catch (Exception e)
                {
                }

                // An emptied bio is never sent. It just closes the screen, as an unchanged one
                // does.
                if (bioEdit.getText().toString().isEmpty() || bioEdit.getText().toString().equals(user.getShort_bio())) {
                    finish();
                    return;
                }

                String shortBioValue = bioEdit.getText().toString();

                // The in-memory user changes before the request, so a later back press sees this
                // text as unchanged and leaves without the dialog.
                user.setShort_bio(shortBioValue);

                new ApiRequest(ProfileGioithieuView.this, new ShortBioCallback(ProfileGioithieuView.this, shortBioValue)).execute();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Bundle params = new Bundle();
                    params.putString("action", "CLICK");
                    params.putString("category", "PROFILE");

                    analytics.logEvent("Profile_Short_bio_Info", params);

                }
                catch (Exception e)
                {
                }

                // Opens the explanatory screen for short bios.
                Intent intent = new Intent(ProfileGioithieuView.this, ProfileGioithieuInfoController.class);
                startActivity(intent);
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

    }


    @Override
    public final void onBackPressed()
    {
        final String shortBio = this.bioEdit.getText().toString();

        // Uses the same test as the save button, comparing against the in-memory user's bio.
        if (shortBio.isEmpty() || shortBio.equals(user.getShort_bio()))
        {
            super.onBackPressed();
        }

        else
        {
            ViewUtils.showExitDialog(this);
        }
    }
}
