/*
 * Hands the tapped company's name back to whoever started SuggestCompanyActivity: it hides the
 * keyboard, puts the name under the "result" extra with RESULT_OK, and closes the screen.
 */
package vn.ca.hope.candidate.profile.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

final class CompanyItemClickListener implements View.OnClickListener {
    final CompanyFollowObject company;
    final SuggestCompanyActivity.CompanyViewHolder owner;

    CompanyItemClickListener(SuggestCompanyActivity.CompanyViewHolder owner, CompanyFollowObject company) {
        this.owner = owner;
        this.company = company;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.activity.hideKeyboard(owner.activity);
            Intent data = new Intent();
            // The typed-name row that CompanySearchCallback adds last has only a name set, so it
            // comes back here the same way as a server match.
            data.putExtra("result", company.getName());
            owner.activity.setResult(Activity.RESULT_OK, data);
            owner.activity.finish();
        } catch (Exception e) {
        }
    }
}
