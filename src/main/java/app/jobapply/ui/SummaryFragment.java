/*
 * Shows a confirmation line with the job title substituted into a string resource. The title is
 * formatted once in onCreateView, so setJobTitle must be called before the view is created; a
 * later call does not change the text on screen.
 */
package app.jobapply.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.jobapply.ApplyActions;
import vn.ca.hope.candidate.R;

/**
 * Last step of the apply flow, shown once the application went through.
 */
public class SummaryFragment extends Fragment {
    private ApplyActions host;
    private String jobTitle;

    public final void setJobTitle(String title) {
        this.jobTitle = title;
    }

    public final void setHost(ApplyActions actions) {
        this.host = actions;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apply_summary, container, false);
        TextView messageText = view.findViewById(R.id.apply_summary_text);
        messageText.setText(getString(R.string.apply_summary_message, jobTitle));
        return view;
    }
}
