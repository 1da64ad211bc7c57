/*
 * Screen for checking crash reporting. After the normal layout is set, a full-width button is
 * added to the content area, and tapping it throws a RuntimeException through CrashClickListener.
 */
package vn.ca.hope.candidate;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import vn.ca.hope.candidate.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Button crashButton = new Button(this);
        crashButton.setText("Test Crash");
        crashButton.setOnClickListener(new CrashClickListener());
        addContentView(crashButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
