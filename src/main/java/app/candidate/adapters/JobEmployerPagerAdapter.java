/*
 * Pages through an employer's active jobs, one JobInfoFragment per job. Each page receives the job
 * and the whole employer as JSON strings under the argument keys "data" and "employer", built
 * fresh for every page.
 */
package app.candidate.adapters;

import app.company.detail.JobInfoFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import java.util.List;

import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobEmployer;

public final class JobEmployerPagerAdapter extends FragmentStatePagerAdapter {

    List<Job> jobs;
    JobEmployer employer;

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles are just the index, so position 2 gives "2".
        return "" + position;
    }

    public JobEmployerPagerAdapter(FragmentManager fragmentManager, JobEmployer employers) {
        super(fragmentManager);
        // The active job list is read once here; getCount and getItem both use it.
        this.jobs = employers.getActive_job();
        this.employer = employers;
    }

    @Override
    public final int getCount() {
        int count = jobs.size();
        return count;
    }

    @Override
    public final Fragment getItem(int position) {
        JobEmployer employer = this.employer;
        Job deal = jobs.get(position);
        Fragment fragment = new JobInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("data", new Gson().toJson(deal));
        arguments.putString("employer", new Gson().toJson(employer));
        fragment.setArguments(arguments);
        return fragment;
    }
}
