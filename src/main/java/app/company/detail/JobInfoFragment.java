/*
 * Shows a summary card for one job: its image, two short descriptions and its category names. The
 * job and employer arrive as Gson JSON in the "data" and "employer" arguments. Tapping anywhere on
 * the card records a tracking action and opens JobDetailActivity for result with request code
 * 1001. The intent carries the employer, the job id and a back flag.
 */
package app.company.detail;

import app.profile.fragments.EnumCodes;
import tracking.EventTracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobEmployer;

public class JobInfoFragment extends Fragment {
    Job job;
    JobEmployer employer;
    View rootView;
    private TextView categoryView;

    /**
     * Each category name is appended with ", " after it, and the last two characters are then cut
     * to drop the separator after the final name. With no categories the string stays empty, so
     * substring(0, -2) throws and the catch in onCreateView logs it.
     */
    private void showJobCategories() {
        List<JobCategory> job_category = this.job.getJob_category();
        String str2 = "";
        for (int i = 0; i < job_category.size(); i++) {
            StringBuilder sb2 = EnumCodes.newBuilder(str2);
            sb2.append(job_category.get(i).getJob_category_name());
            sb2.append(", ");
            str2 = sb2.toString();
        }
        String substring = str2.substring(0, str2.length() - 2);
        this.categoryView.setText(substring);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            this.rootView = layoutInflater.inflate(R.layout.fragment_job_info, viewGroup, false);
            // The listener reads job and employer only when clicked, so it sees the values parsed
            // further down in this method.
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    new EventTracker(JobInfoFragment.this.getActivity()).trackAction("job_info");
                    Intent intent = new Intent();
                    intent.setClass(JobInfoFragment.this.getActivity(), JobDetailActivity.class);
                    intent.putExtra("employer", new Gson().toJson(JobInfoFragment.this.employer));
                    intent.putExtra("job_id", JobInfoFragment.this.job.getJob_id());
                    intent.putExtra("back", true);
                    // The result goes to the host activity's onActivityResult, because
                    // startActivityForResult is called on the activity and not on the fragment.
                    JobInfoFragment.this.getActivity().startActivityForResult(intent, 1001);
                }
            });
            ImageView imageView = (ImageView) this.rootView.findViewById(R.id.image);
            TextView textView = (TextView) this.rootView.findViewById(R.id.shortDescription1);
            TextView textView2 = (TextView) this.rootView.findViewById(R.id.shortDescription3);
            this.categoryView = (TextView) this.rootView.findViewById(R.id.categories);
            // categoryView is found before this point and job is parsed here, so both exist when
            // showJobCategories runs below.
            this.job = new Gson().fromJson(getArguments().getString("data"), Job.class);
            this.employer = new Gson().fromJson(getArguments().getString("employer"), JobEmployer.class);
            textView.setText(this.job.getJob_short_description_1());
            // The third description is rendered as HTML, while the first is shown as plain text.
            textView2.setText(Html.fromHtml(this.job.getJob_short_description_3()));
            ((BaseActivity) getActivity()).imageLoader.displayImage(this.job.getJob_image(), imageView, ((BaseActivity) getActivity()).imageOptions);
            showJobCategories();
        } catch (Exception e) {
            // A missing argument, bad JSON or any other failure is only logged. rootView is still
            // returned, partly filled, or null if inflation itself failed.
            ErrorLogger.log(e);
        }
        return this.rootView;
    }
}
