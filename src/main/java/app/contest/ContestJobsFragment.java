/*
 * Loads contest jobs page by page into the jobs list and shows them in a RecyclerView. The first
 * page is requested when the view is created with nothing loaded, and later pages when
 * EndlessScrollListener reports the end of the list. loadCallback parses each response, appends it
 * and records nextPage, while the loading flag keeps requests from overlapping. The list and
 * nextPage are fields, so they outlive a recreated view and are not fetched again.
 */
package app.contest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.views.EndlessScrollListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.ContestJobs;

/**
 * The contest's jobs (argument "contest": the contest code), paged from api/contest/get-contest-job;
 * a tap opens the job.
 */
public class ContestJobsFragment extends Fragment {
    private final ArrayList<ContestJobs> jobs = new ArrayList<>();
    private ContestJobsAdapter adapter;
    private String contest;
    private boolean loading;
    /**
     * Starts at 0, so the first request sends page 0; after that it holds the value from the last
     * response that was read successfully.
     */
    private int nextPage;

    final ServerRequestTask.RequestCallback loadCallback = new ServerRequestTask.RequestCallback() {
        @Override
        public boolean handleResponse(JSONObject response) {
            try {
                // Only status 1 is parsed; any other status returns false without touching jobs or
                // nextPage.
                if (response.getInt("status") == 1) {
                    List<ContestJobs> page = new Gson().fromJson(response.get("data").toString(), new TypeToken<ArrayList<ContestJobs>>() {}.getType());
                    jobs.addAll(page);
                    // nextPage is read after the append, so if this key is missing the new jobs
                    // stay added while nextPage keeps its old value.
                    nextPage = response.getInt("nextPage");
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return false;
        }

        @Override
        public void onStart() {
            // Set before the request runs, so that the scroll listener and onCreateView do not
            // start another request.
            loading = true;
        }

        @Override
        public String buildRequestBody(CandidateApiClient apiClient) {
            return apiClient.getContestJobs(contest, nextPage);
        }

        @Override
        public void onFailure() {
            // A failure clears the flag without a redraw, so the next scroll to the end can
            // request the same page again.
            loading = false;
        }

        @Override
        public void onComplete() {
            loading = false;
            // Redraws the whole list once the request finishes; nothing tracks which rows were
            // appended.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // The arguments must be non-null and hold "contest", which goes into every request body.
        contest = getArguments().getString("contest");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContestJobsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // A next page of 0 means there is none.
                if (!loading && nextPage != 0) {
                    new ServerRequestTask(getActivity(), loadCallback).execute();
                }
            }
        });
        // Skipped when jobs are left from an earlier view, so returning to this fragment shows the
        // kept list instead of fetching page 0 again.
        if (jobs.isEmpty() && !loading) {
            new ServerRequestTask(getActivity(), loadCallback).execute();
        }
        return view;
    }

    final class ContestJobsAdapter extends RecyclerView.Adapter<ContestJobsAdapter.JobViewHolder> {
        final class JobViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title, excerpt, date;

            JobViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.news_image);
                title = view.findViewById(R.id.news_title);
                excerpt = view.findViewById(R.id.news_excerpt);
                date = view.findViewById(R.id.news_date);
            }
        }

        @Override
        public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(JobViewHolder holder, int position) {
            final ContestJobs job = jobs.get(position);
            // The host activity must be a BaseActivity, since its image loader and displayOptions
            // are used.
            BaseActivity activity = (BaseActivity) getActivity();
            // An "image" entry shows its display image, any other its icon.
            String image = ContestJobs.DISPLAY_IMAGE.equals(job.getDisplay_type()) ? job.getDisplay_image() : job.getIcon();
            activity.imageLoader.displayImage(image, holder.image, activity.displayOptions);
            holder.title.setText(job.getJob_title());
            holder.excerpt.setText(job.getName());
            // The item_news layout is reused: the excerpt slot shows the name from getName, and
            // the date slot shows the salary description.
            holder.date.setText(job.getSalary_description());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), JobDetailActivity.class);
                    intent.putExtra("employer_id", job.getEmployer_id());
                    intent.putExtra("job_id", job.getJob_id());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }
    }
}
