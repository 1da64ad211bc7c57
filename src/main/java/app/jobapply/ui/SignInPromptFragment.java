/*
 * Shows a prompt naming the job being applied for, with a button that continues the apply flow. A
 * login button appears only for a stored user whose signed-in value is "0". setJobTitle and
 * setHost should be called before the view is created, and the host is cast to ApplyController
 * when continuing. The login button records the job id and a nonSignin flag in the CONFIG
 * preferences, then opens LoginActivity.
 */
package app.jobapply.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.jobapply.ApplyActions;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

public class SignInPromptFragment extends Fragment {
    private TextView messageText;
    private TextView continueButton;
    private TextView loginButton;
    private ApplyActions host;
    private BaseActivity activity;
    private String jobTitle;

    public final void setJobTitle(String title) {
        this.jobTitle = title;
    }
    
    public final void setHost(ApplyActions actions) {
        this.host = actions;
    }
    
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must be a BaseActivity, or this cast throws during attach.
        this.activity = (BaseActivity) context;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in_do, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        this.messageText = (TextView) view.findViewById(R.id.mess);
        this.continueButton = (TextView) view.findViewById(R.id.btnOk);
        this.loginButton = (TextView) view.findViewById(R.id.btnBack);
        
        // The title is appended in quotes inside a colored font tag; a title that was never set
        // shows as "null".
        this.messageText.setText(Html.fromHtml(getString(R.string.sign_in_to_apply_message) + " <font color='#005689'> \"" + this.jobTitle + "\"</font>"));
        
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ApplyController) SignInPromptFragment.this.host).showFirstVisibleFragment();
            }
        });
        
        User user = User.getLocalUser(this.activity);
        // With no stored user, or any signed-in value other than "0", the button is hidden but
        // keeps its layout space.
        if (user == null || !"0".equals(user.getSigned_in())) {
            loginButton.setVisibility(View.INVISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor editor = SignInPromptFragment.this.activity.getSharedPreferences("CONFIG", Context.MODE_PRIVATE).edit();
                    // The job id is written only when the arguments carry a non-empty one;
                    // otherwise any earlier stored value is left as it was.
                    if (SignInPromptFragment.this.getArguments() != null) {
                        String jobId = SignInPromptFragment.this.getArguments().getString("job_id");
                        if (!TextUtils.isEmpty(jobId)) {
                            editor.putString("job_id", jobId);
                        }
                    }
                    editor.putBoolean("nonSignin", false);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the login screen started next already sees these values.
                    editor.apply();
                    Intent intent = new Intent(SignInPromptFragment.this.activity, LoginActivity.class);
                    SignInPromptFragment.this.activity.startActivity(intent);
                }
            });
        }
        return view;
    }
}
