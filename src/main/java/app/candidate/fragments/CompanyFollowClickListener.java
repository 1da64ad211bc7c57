/*
 * Opens the detail screen of one followed company when its view is tapped. The listener is built
 * for a single CompanyFollowObject, whose employer id goes into the intent along with a back flag
 * set to true.
 */
package app.candidate.fragments;

import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.home.activities.CompanyFollowFragment;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

final class CompanyFollowClickListener implements View.OnClickListener {
    final CompanyFollowFragment fragment;
    final CompanyFollowObject company;

    CompanyFollowClickListener(CompanyFollowFragment fragment, CompanyFollowObject company) {
        this.fragment = fragment;
        this.company = company;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // getActivity() is the intent's source context, so the fragment must still be attached
        // when the tap arrives.
        intent.setClass(fragment.getActivity(), CompanyDetailV3Activity.class);
        intent.putExtra("employer_id", company.getEmployer_id());
        intent.putExtra("back", true);
        fragment.startActivity(intent);
    }
}
