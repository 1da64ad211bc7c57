/*
 * Shows a paged list of suggested jobs in a RecyclerView, with a progress row for a trailing null
 * entry. The constructor attaches a LoadMoreScrollListener2 that reads and sets the
 * package-visible isLoading flag, so resetLoading must be called after a page arrives or no
 * further page is requested. Binding fills a job row from its SuggestJob and employer. Tapping the
 * row logs an analytics event and a tracked action, then opens the job detail screen with the job
 * id, the employer as JSON, the keyword and the position.
 */
package app.jobs.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.List;

import app.profile.fragments.AppEventUtils;
import listeners.LoadMoreListener;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ImageUrls;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.objects.JobEmployer;
import vn.ca.hope.candidate.objects.JobPlace;
import vn.ca.hope.candidate.objects.SuggestJob;

public final class SuggestJobAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    BaseActivity activity;
    private FirebaseAnalytics analytics;
    /**
     * Shared with the scroll listener, which sets it when a page is requested; resetLoading clears
     * it.
     */
    boolean isLoading;
    List<SuggestJob> jobs;
    /**
     * Sent to the detail screen as the search keyword; starts as an empty string.
     */
    private String keyword;
    /**
     * Label attached to the analytics event logged on each row click.
     */
    private String sourceLabel;

    final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public final class JobViewHolder extends RecyclerView.ViewHolder {
        TextView appliedCount;
        LinearLayout appliedContainer;
        TextView description;
        View distanceContainer;
        TextView distance;
        View divider;
        ImageView logo;
        TextView location;
        TextView employerName;
        View employerContainer;
        TextView shortDescription2;
        TextView shortDescription1;
        TextView shortDescription3;
        TextView viewCount;
        View verifiedBadge;
        TextView[] tagViews = new TextView[4];

        public JobViewHolder(View view) {
            super(view);
            this.logo = (ImageView) view.findViewById(R.id.imgJob);
            this.employerName = (TextView) view.findViewById(R.id.tvCompany);
            this.description = (TextView) view.findViewById(R.id.tvCompanyDescription);
            this.shortDescription1 = (TextView) view.findViewById(R.id.tvDescription1);
            // Field names and view ids cross here: shortDescription3 holds tvDescription2 and
            // shortDescription2 holds tvDescription3, so the job's description 2 appears in the
            // tvDescription3 view.
            this.shortDescription3 = (TextView) view.findViewById(R.id.tvDescription2);
            this.shortDescription2 = (TextView) view.findViewById(R.id.tvDescription3);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgJobFavourite);
            this.distance = (TextView) view.findViewById(R.id.tvDistance);
            this.distanceContainer = view.findViewById(R.id.ln_distance);
            this.viewCount = (TextView) view.findViewById(R.id.tv_total_view);
            this.appliedCount = (TextView) view.findViewById(R.id.tv_total_applied);
            this.location = (TextView) view.findViewById(R.id.jobLocations);
            this.tagViews[0] = (TextView) view.findViewById(R.id.tvJobRequirTag1);
            this.tagViews[1] = (TextView) view.findViewById(R.id.tvJobRequirTag2);
            this.tagViews[2] = (TextView) view.findViewById(R.id.tvJobRequirTag3);
            this.employerContainer = view.findViewById(R.id.ln_employer);
            this.divider = view.findViewById(R.id.div_employer);
            this.verifiedBadge = view.findViewById(R.id.icon_verified);
            this.appliedContainer = (LinearLayout) view.findViewById(R.id.ln_count_applied);
        }

        /**
         * With several places, the names are joined with ", " and the trailing separator is cut,
         * so places A and B give "A, B". With one place the detail address is shown instead of the
         * name, and with none an empty string. A null place list throws and is logged.
         */
        private void setLocation(final SuggestJob suggestJob) {
            try {
                List<JobPlace> job_place = suggestJob.getJob_place();
                if (job_place.size() > 1) {
                    String strA = "";
                    for (int i = 0; i < job_place.size(); i++) {
                        strA = strA + job_place.get(i).getPlace_name() + ", ";
                    }
                    this.location.setText(strA.substring(0, strA.length() - 2));
                    return;
                }
                this.location.setText(job_place.isEmpty() ? "" : suggestJob.getJob_place().get(0).getDetail_address());
                this.location.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        /**
         * Reads the job at position i from the shared list. A null entry returns before any view
         * is touched, so a recycled holder keeps what it showed before. An exception while binding
         * is logged and leaves the row partly filled.
         */
        public void bind(final int i) {
            try {
                final SuggestJob suggestJob = SuggestJobAdapter2.this.jobs.get(i);
                if (suggestJob == null) {
                    return;
                }
                // The listener captures this job and i at bind time, so the click opens detail
                // with that position even if the list has shifted since.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        try {
                            JobEmployer job_employer = suggestJob.getJob_employer();
                            // Analytics failures are caught on their own, so the tracked action
                            // and navigation still run.
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("action", "VIEW");
                                bundle.putString("category", "DETAIL_JOB");
                                bundle.putString("label", SuggestJobAdapter2.this.sourceLabel);
                                SuggestJobAdapter2.this.analytics.logEvent("search_list", bundle);
                            } catch (Exception e) {
                            }
                            new EventTracker(SuggestJobAdapter2.this.activity).trackAction("see_more_list_browse");
                            JobDetailActivity.startWithSearch(SuggestJobAdapter2.this.activity, suggestJob.getJob_id(), new Gson().toJson(job_employer), SuggestJobAdapter2.this.keyword, i);
                        } catch (Exception e3) {
                            ErrorLogger.log(e3);
                        }
                    }
                });
                // Without an employer, the name, badge, description and logo are all cleared so a
                // recycled row shows no previous employer.
                if (suggestJob.getJob_employer() != null) {
                    if (!TextUtils.isEmpty(suggestJob.getJob_employer().getLogo())) {
                        SuggestJobAdapter2.this.activity.imageLoader.displayImage(ImageUrls.logo(suggestJob.getJob_employer().getLogo()), this.logo, SuggestJobAdapter2.this.activity.displayOptions);
                    } else {
                        this.logo.setImageDrawable(null);
                    }
                    this.description.setText(suggestJob.getJob_employer().getDescription());
                    if (!TextUtils.isEmpty(suggestJob.getJob_employer().getName())) {
                        this.employerName.setVisibility(View.VISIBLE);
                        this.employerName.setText(SuggestJobAdapter2.this.activity.getString(R.string.title_company) + " " + suggestJob.getJob_employer().getName());
                    } else {
                        this.employerName.setVisibility(View.GONE);
                    }
                    // The badge shows only when verified is the string "1".
                    if ("1".equals(suggestJob.getJob_employer().getVerified())) {
                        this.verifiedBadge.setVisibility(View.VISIBLE);
                    } else {
                        this.verifiedBadge.setVisibility(View.GONE);
                    }
                } else {
                    this.employerName.setVisibility(View.GONE);
                    this.verifiedBadge.setVisibility(View.GONE);
                    this.description.setText("");
                    this.logo.setImageDrawable(null);
                }
                this.shortDescription1.setText(suggestJob.getJob_short_description_1());
                this.shortDescription2.setText(suggestJob.getJob_short_description_2());
                this.shortDescription3.setText(suggestJob.getJob_short_description_3());
                setLocation(suggestJob);
                // A missing distance hides the text with INVISIBLE, which keeps its space in the
                // layout; the container's visibility is set only in the branch that shows a
                // distance.
                if (suggestJob.getDistance_from_candidate() == null || suggestJob.getDistance_from_candidate().isEmpty()) {
                    this.distance.setVisibility(View.INVISIBLE);
                } else {
                    this.distance.setText(String.format(SuggestJobAdapter2.this.activity.getString(R.string.distance_candidate), suggestJob.getDistance_from_candidate()));
                    this.distance.setVisibility(View.VISIBLE);
                    this.distanceContainer.setVisibility(View.VISIBLE);
                }
                // An empty view count shows the singular format with "0", "1" uses the singular
                // format, and any other value, such as "12", uses the plural one.
                if (TextUtils.isEmpty(suggestJob.getCount_job_view())) {
                    this.viewCount.setText(String.format(SuggestJobAdapter2.this.activity.getString(R.string.job_view), "0"));
                } else if (suggestJob.getCount_job_view().equals("1")) {
                    this.viewCount.setText(String.format(SuggestJobAdapter2.this.activity.getString(R.string.job_view), suggestJob.getCount_job_view()));
                } else {
                    this.viewCount.setText(String.format(SuggestJobAdapter2.this.activity.getString(R.string.job_view_plural), suggestJob.getCount_job_view()));
                }
                // The applied row is hidden for "0" or empty, but its text is still set below,
                // using the singular format only for "1".
                if ("0".equals(suggestJob.getCount_job_applied()) || TextUtils.isEmpty(suggestJob.getCount_job_applied())) {
                    this.appliedContainer.setVisibility(View.GONE);
                } else {
                    this.appliedContainer.setVisibility(View.VISIBLE);
                }
                if ("1".equals(suggestJob.getCount_job_applied())) {
                    this.appliedCount.setText(String.format(SuggestJobAdapter2.this.activity.getString(R.string.applied_count_one), suggestJob.getCount_job_applied()));
                } else {
                    this.appliedCount.setText(String.format(SuggestJobAdapter2.this.activity.getString(R.string.applied_count_many), suggestJob.getCount_job_applied()));
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public SuggestJobAdapter2(BaseActivity baseActivity, List<SuggestJob> list, RecyclerView recyclerView, LoadMoreListener loadMoreListener) {
        this.isLoading = false;
        this.keyword = "";
        this.activity = baseActivity;
        this.jobs = list;
        this.sourceLabel = "From Browse";
        this.analytics = FirebaseAnalytics.getInstance(baseActivity);
        baseActivity.getLayoutInflater();
        // Ids are declared stable in the constructor, before the adapter is attached, because
        // RecyclerView rejects this change once observers are registered.
        setHasStableIds(true);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener2(this, recyclerView, loadMoreListener));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        List<SuggestJob> list = this.jobs;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        // The id equals the position, so with stable ids an item's identity follows its slot, not
        // the job stored there.
        return (long) i;
    }

    // A trailing null entry stands for the load-more progress row
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Type 0 is the progress row and 1 a job row; onCreateViewHolder relies on these values.
        return (i == this.jobs.size() - 1 && this.jobs.get(i) == null) ? 0 : 1;
    }

    public void resetLoading() {
        this.isLoading = false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only job rows are bound; the progress row needs no data.
        if (viewHolder instanceof JobViewHolder) {
            ((JobViewHolder) viewHolder).bind(i);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_loadmore for type 0 and item_job_searched for any other type.
        return i == 0 ? new ProgressViewHolder(AppEventUtils.inflateView(viewGroup, R.layout.item_loadmore, viewGroup, false)) : new JobViewHolder(AppEventUtils.inflateView(viewGroup, R.layout.item_job_searched, viewGroup, false));
    }
}
