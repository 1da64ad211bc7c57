package app.candidate.fragments;

import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.objects.inbox.CompanyFollowObject;

/**
 * Opens the company detail screen for the employer of a company search row; the "back" extra is
 * always true.
 */
final class CompanyItemClickListener implements View.OnClickListener {
    final CompanySearchFragment.CompanyViewHolder holder;
    final CompanyFollowObject company;

    CompanyItemClickListener(CompanySearchFragment.CompanyViewHolder holder, CompanyFollowObject company) {
        this.holder = holder;
        this.company = company;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), CompanyDetailV3Activity.class);
        intent.putExtra("employer_id", company.getEmployer_id());
        intent.putExtra("back", true);
        view.getContext().startActivity(intent);
    }
}
