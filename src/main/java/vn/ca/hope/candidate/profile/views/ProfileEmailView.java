/*
 * Lets the user edit, verify and delete the email of the locally stored user. onCreate loads the
 * user and shows either the verified or the unverified layout, based on the email_verified flag
 * and whether an email exists. It then fills the field through loadEmail and wires the save, back
 * and delete buttons. Saving checks the email's format. A changed email opens a dialog whose
 * buttons are handled by EmailSaveClickListener, EmailVerifyClickListener and
 * DismissDialogClickListener. When the verification screen (request 209) returns RESULT_OK,
 * saveEmail sends the trimmed field. On status 1 the returned user is stored locally and the
 * screen finishes with RESULT_OK.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.markushi.ui.CircleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.EmailVerifyActivity;

public class ProfileEmailView extends BaseActivity
{
  User user;
  EditText emailEdit;
  private CircleButton saveButton;
  private CircleButton backButton;
  private LinearLayout unverifiedLayout;
  private LinearLayout verifiedLayout;
  private TextView verifyText;
  /**
   * The email shown at load. It stays null when the user has none, and then any valid entry counts
   * as changed, because equals(null) is false.
   */
  private String originalEmail;
  CircleButton deleteButton;
  /**
   * Message of the delete confirmation dialog.
   */
  String deleteMessage = "";
  ImageView deleteIcon;
  private FirebaseAnalytics analytics;

  /**
   * The literal string "null" counts as no email. The EmailHintCallback request is sent whether or
   * not an email was shown.
   */
  public final void loadEmail()
  {
    try
    {
      if (!user.getEmail().isEmpty() && !user.getEmail().equals("null"))
      {
        emailEdit.setText(user.getEmail());
        originalEmail = user.getEmail();
      }

      new ApiRequest(this, new EmailHintCallback(this)).execute();

    }
    catch (Exception e)
    {
      ErrorLogger.log(e);
    }
  }

  /**
   * The local user takes the raw field text, while the request sends the email argument, which
   * onActivityResult passes already trimmed.
   */
  public final void saveEmail(final String email)
  {
    user.setEmail(this.emailEdit.getText().toString());

    new ApiRequest(this, new ApiRequest.ApiCallback()
    {
      @Override
      public void onStart()
      {

      }

      @Override
      public String buildRequestBody(CandidateApiClient apiClient)
      {
        return apiClient.updateCandidateField("email", email);
      }

      @Override
      public void handleResponse(JSONObject resultObj)
      {
        try
        {
          double status = resultObj.getDouble("status");
          // Any status other than 1 leaves the screen open with no toast. Only an exception while
          // parsing shows one.
          if (status == 1)
          {
            JSONObject jsonData = resultObj.getJSONObject("data");
            Gson gson = new Gson();
            user = gson.fromJson(jsonData.toString(), User.class);
            user.saveToLocal(getApplicationContext());

            final Activity activity = ProfileEmailView.this;
            activity.setResult(RESULT_OK);
            activity.finish();
          }
        }
        catch (Exception e)
        {
          ErrorLogger.log(e);
          try
          {
            ViewUtils.showToast(getApplicationContext());
          }
          catch (Exception e1)
          {
            ErrorLogger.log(e1);
          }
        }
      }

      @Override
      public void onFailure()
      {
        try
        {
          ViewUtils.showToast(getApplicationContext());
        }
        catch (Exception e)
        {
          ErrorLogger.log(e);
        }
      }
    }).execute();
  }

  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // 209 is the request code of the email verification screen
    if (requestCode == 209)
    {
      if (resultCode == RESULT_OK)
      {
        // The email is saved only after verification succeeds.
        saveEmail(emailEdit.getText().toString().trim());
      }
    }

  }

  /**
   * Shows the exit dialog only when the field is non-empty and differs from the user's email, so
   * an emptied field leaves at once.
   */
  @Override
  public final void onBackPressed()
  {
    if (!emailEdit.getText().toString().isEmpty()
            && !emailEdit.getText().toString().equals(user.getEmail()))
    {
      ViewUtils.showExitDialog(this);
    }
    else
    {
      super.onBackPressed();
    }
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_email);
    ProfileEmailView.this.overridePendingTransition(R.anim.anim_right_left, R.anim.anim_left_right);

    HopeApplication application = (HopeApplication) getApplication();

    try
    {
      // analytics stays null if this fails. Every logEvent call sits in its own try, so a null
      // instance is tolerated.
      analytics = FirebaseAnalytics.getInstance(this);
    }
    catch (Exception e)
    {
    }

    try
    {
      user = User.getLocalUser(this);

      saveButton = (CircleButton) findViewById(R.id.profile_email_finishbutton);
      emailEdit = (EditText) findViewById(R.id.team_new_email_text);
      backButton = (CircleButton) findViewById(R.id.email_backbutton);
      deleteButton = findViewById(R.id.delete_email_button);
      deleteIcon = findViewById(R.id.email_delete_icon);
      unverifiedLayout = findViewById(R.id.unverified_email_layout);
      verifyText = findViewById(R.id.unverified_text);
      verifiedLayout = findViewById(R.id.email_layout);

      // A flag of "1" means verified. The verified layout appears only when the email is
      // non-empty, and the unverified layout with its verify link appears only for a non-empty,
      // unverified email.
      if ("1".equals(user.getEmail_verified()))
      {
        if (!TextUtils.isEmpty(user.getEmail()))
        {
          verifiedLayout.setVisibility(View.VISIBLE);
        }
        else
        {
          verifiedLayout.setVisibility(View.GONE);
        }

        unverifiedLayout.setVisibility(View.GONE);
      }
      else
      {
        if (!TextUtils.isEmpty(user.getEmail()))
        {
          unverifiedLayout.setVisibility(View.VISIBLE);
          verifyText.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              Intent intent = new Intent(getApplicationContext(), EmailVerifyActivity.class);
              // Passes the current field text, not the stored email. Code 209 matches
              // onActivityResult.
              intent.putExtra("email", emailEdit.getText().toString());
              startActivityForResult(intent, 209);
            }
          });
        }
        else
        {
          unverifiedLayout.setVisibility(View.GONE);
        }

        verifiedLayout.setVisibility(View.GONE);
      }

      loadEmail();

      backButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          onBackPressed();
        }
      });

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

            analytics.logEvent("Profile_Email", params);

          }
          catch (Exception ex)
          {
          }

          // A blank field skips every check and falls through to onBackPressed.
          if (!emailEdit.getText().toString().trim().equals(""))
          {
            String email = emailEdit.getText().toString().trim();
            // An invalid format shows an error alert and keeps the user on the screen.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            {
              AlertDialog.Builder dialog = new AlertDialog.Builder(ProfileEmailView.this);
              dialog.setTitle(getString(R.string.error_title_message));
              dialog.setMessage(getString(R.string.invalid_email_message));
              dialog.setPositiveButton(getString(R.string.ok), new DismissClickListener());
              dialog.show();
              return;
            }

            if (!emailEdit.getText().toString().equals(originalEmail))
            {
              final Dialog saveDialog = new Dialog(ProfileEmailView.this);
              saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              saveDialog.setContentView(R.layout.delete_email_dialog);

              TextView text = saveDialog.findViewById(R.id.email_delete_message);


              Button verifyButton = (Button) saveDialog.findViewById(R.id.email_delete_button);
              ImageView cancelIcon = (ImageView) saveDialog.findViewById(R.id.cancel_email_delete_button);
              cancelIcon.setOnClickListener(new DismissDialogClickListener(saveDialog));
              text.setOnClickListener(new EmailSaveClickListener(ProfileEmailView.this, saveDialog));

              verifyButton.setOnClickListener(new EmailVerifyClickListener(ProfileEmailView.this, saveDialog));
              saveDialog.show();
              return;

            }
          }

          // Reached for a blank or unchanged email. onBackPressed then compares against the user's
          // email.
          onBackPressed();
        }
      });
    }
    catch (Exception e)
    {
      ErrorLogger.log(e);
    }

    // Wired outside the try above, so it runs even if that setup failed.
    deleteButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {

        try
        {
          AlertDialog.Builder dialog = new AlertDialog.Builder(ProfileEmailView.this);
          dialog.setTitle(getResources().getString(R.string.delete_email_title));
          dialog.setMessage(deleteMessage);
          dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // The delete button and icon are hidden right after the request is started, without
              // waiting for its response.
              new ApiRequest(ProfileEmailView.this, new EmailFieldCallback()).execute();
              deleteButton.setVisibility(View.GONE);
              deleteIcon.setVisibility(View.GONE);
              dialog.dismiss();
            }
          });

          dialog.setIcon(getResources().getDrawable(R.drawable.ic_delete_grey));
          dialog.show();

        }
        catch (Exception e)
        {
          ErrorLogger.log(e);
        }
      }
    });
  }
}
