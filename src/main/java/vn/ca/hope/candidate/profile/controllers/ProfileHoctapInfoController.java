/*
 * Static information screen that slides up when opened and closes when its quit button is pressed;
 * it keeps no state and sends no requests.
 */
package vn.ca.hope.candidate.profile.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class ProfileHoctapInfoController extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_hoctap);
        // Applied right after the layout is set, so opening uses the slide-up animation.
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);

        final Button closeButton = (Button) findViewById(R.id.button_quit);
        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }

        });
    }
}
