package app.jobs.list;

import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.objects.JobEmployer;

/**
 * Opens the company detail screen for the employer of an EmployerAdapter row; the "back" extra is
 * always true.
 */
final class CompanyDetailClickListener implements View.OnClickListener {
    final EmployerAdapter adapter;
    final JobEmployer employer;

    CompanyDetailClickListener(EmployerAdapter adapter, JobEmployer employer) {
        this.adapter = adapter;
        this.employer = employer;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, CompanyDetailV3Activity.class);
        intent.putExtra("employer_id", employer.getEmployer_id());
        intent.putExtra("back", true);
        adapter.activity.startActivity(intent);
    }
}
