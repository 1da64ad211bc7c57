/*
 * Click handler set on the job-info binding. Each method logs a Firebase click event with action
 * CLICK and category PROFILE, then opens an ImageTextDialog with the description string and
 * picture for that section.
 */
package app.profile.jobinfo;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.profile.ImageTextDialog;
import vn.ca.hope.candidate.R;

public final class ProfileAnalytics {
	JobInfoFragment fragment;
	private FirebaseAnalytics firebaseAnalytics;

	ProfileAnalytics(JobInfoFragment fragment) {
		this.fragment = fragment;
		try {
			// If getInstance throws, the field stays null; onJobInfoClicked catches the resulting
			// logging failure, so its dialog still opens.
			firebaseAnalytics = FirebaseAnalytics.getInstance(fragment.getActivity());
		} catch (Exception e) {
			// Analytics initing error!
		}

	}

	public final void onJobInfoClicked() {
		try {
			Bundle data = new Bundle();
			data.putString("action", "CLICK");
			data.putString("category", "PROFILE");
			firebaseAnalytics.logEvent("Profile_Nature_Job_Info", data);
		} catch (Exception e) {
			// Analytics logging error!
		}
		ImageTextDialog d = new ImageTextDialog(fragment.getContext(), fragment.getString(R.string.profile_jobinfo_desc), R.drawable.profile_about_job_nature);
		d.show();
	}

	public final void onJobTypeInfoClicked() {
		Bundle data = new Bundle();
		data.putString("action", "CLICK");
		data.putString("category", "PROFILE");
		firebaseAnalytics.logEvent("Profile_Nature_Job_Info", data);
		ImageTextDialog d = new ImageTextDialog(fragment.getContext(), fragment.getString(R.string.profile_jobtype_desc), R.drawable.profile_about_job_type);
		d.show();
	}
}
