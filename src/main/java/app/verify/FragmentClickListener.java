/*
 * Handles clicks for three fragment-backed screens, picking the action by the kind passed to the
 * constructor. Each branch casts the stored fragment to its own type, so a kind paired with the
 * wrong fragment throws ClassCastException on click.
 */
package app.verify;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.login.views.LoginView;
import vn.ca.hope.candidate.search.SearchFragment;

public final class FragmentClickListener implements View.OnClickListener {
  public final int kind;
  public final Fragment fragment;

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        final var phoneNumberFragment = (PhoneNumberFragment)this.fragment;
        // Opens a fixed web page in WebActivity from the fragment's host activity.
        WebActivity.open(phoneNumberFragment.getActivity(), "https://careers.example/site/privacy-policy-app");
        break;
      case 1:
        LoginView.onViewClick((LoginView)this.fragment);
        break;
      default:
        final var searchFragment = (SearchFragment)this.fragment;
        final Activity activity = searchFragment.getActivity();
        // getActivity() returns null once the fragment is detached, and the finish is skipped in
        // that case.
        if (activity != null) {
          activity.finish();
        }
        break;
    }
  }

  public FragmentClickListener(final Fragment fragment, final int n) {
    super();
    this.kind = n;
    this.fragment = fragment;
  }
}
