/*
 * Lists suggested or searched jobs with a header row at position 0, job rows after it and, when
 * the list ends with null, a progress row at the end. getItemViewType picks the row kind and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the header from the
 * keyword or hands job rows to JobViewHolder.bind, which also wires the tap that opens the job
 * detail screen. The four-argument constructor adds search analytics and registers a
 * LoadMoreScrollListener that shares the loading flag with this adapter.
 */
package app.jobs.list;

import android.os.Bundle;
import android.text.Html;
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

public final class SuggestJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	BaseActivity activity;
	private String keyword;
	List<SuggestJob> jobs;
	/**
	 * LoadMoreScrollListener sets this when it requests a page, and resetLoading clears it. While
	 * it is true, no further page is requested.
	 */
	boolean loading = false;
	/**
	 * Only the four-argument constructor sets this and label; with the two-argument constructor
	 * both stay null.
	 */
	private FirebaseAnalytics analytics;
	private String label;
	/**
	 * This value is passed to the job detail screen on tap and stays empty unless setSource is
	 * called.
	 */
	private String source = "";

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Object holder;
		View view;
		if (viewType == 0) {
			view = AppEventUtils.inflateView(parent, R.layout.item_search_progress, parent, false);
			holder = new SuggestJobAdapter.ProgressViewHolder(view);
		} else if (viewType == 2) {
			view = AppEventUtils.inflateView(parent, R.layout.item_search_header, parent, false);
			holder = new SuggestJobAdapter.HeaderViewHolder(view);
		} else {
			view = AppEventUtils.inflateView(parent, R.layout.item_search_job, parent, false);
			holder = new SuggestJobAdapter.JobViewHolder(view);
		}

		return (RecyclerView.ViewHolder)holder;
	}

	public SuggestJobAdapter(BaseActivity activity, List<SuggestJob> jobs) {
		this.activity = activity;
		this.jobs = jobs;
		activity.getLayoutInflater();
		// Ids equal positions (see getItemId), so with stable ids turned on, an id follows the
		// slot rather than the job.
		this.setHasStableIds(true);
	}

	public SuggestJobAdapter(BaseActivity activity, List jobs, RecyclerView recyclerView, LoadMoreListener loadMoreListener) {
		this.activity = activity;
		this.jobs = jobs;
		this.label = "From Search";
		this.analytics = FirebaseAnalytics.getInstance(this.activity);
		activity.getLayoutInflater();
		this.setHasStableIds(true);
		// The scroll listener holds this adapter and the RecyclerView. Once it has requested a
		// page, loading stays true until resetLoading is called, and no further page is requested
		// before then.
		recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, recyclerView, loadMoreListener));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return this.jobs == null?0:this.jobs.size();
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	// 2 = header, 0 = trailing null entry shown as a progress row, 1 = job
	@Override
	public int getItemViewType(int position) {
		// Take 5 entries whose last one is null: position 0 is the header, 1 to 3 are jobs and 4
		// is progress. A non-null last entry stays a job row. List index 0 is never shown as a
		// job, because position 0 is always the header.
		return position == 0? 2:(position == this.jobs.size() - 1 && this.jobs.get(position) == null? 0:1);
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final void resetLoading() {
		// Re-enables LoadMoreScrollListener, which sets loading before each page request.
		this.loading = false;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Errors here are dropped without logging, while bind logs its own.
		try {
			if(viewHolder instanceof SuggestJobAdapter.HeaderViewHolder) {
				TextView headerText = ((SuggestJobAdapter.HeaderViewHolder)viewHolder).headerText;
				int visibility;
				// The keyword is shown in bold HTML between the two string resources. An empty or
				// null keyword hides the header text with GONE.
				if(!TextUtils.isEmpty(this.keyword)) {
					((SuggestJobAdapter.HeaderViewHolder)viewHolder).headerText.setText(Html.fromHtml(this.activity.getString(R.string.search_header_found) + " <b>" + this.keyword + "</b> " + this.activity.getString(R.string.search_header_jobs)));
					visibility = View.VISIBLE;
				} else {
					visibility = View.GONE;
				}

				headerText.setVisibility(visibility);
			} else if(viewHolder instanceof SuggestJobAdapter.JobViewHolder) {
				((SuggestJobAdapter.JobViewHolder)viewHolder).bind(position);
			}
		} catch (Exception e) {
		}

	}

	public final class JobViewHolder extends RecyclerView.ViewHolder {
		View verifiedBadge;
		TextView viewCountText;
		View bottomDivider;
		TextView[] detailViews;
		TextView locationText;
		View distanceContainer;
		TextView shortDescription2;
		TextView shortDescription1;
		TextView shortDescription3;
		TextView companyNameText;
		LinearLayout appliedContainer;
		TextView appliedCountText;
		ImageView logo;
		TextView distanceText;
		TextView descriptionText;
		View highlightView;

		public JobViewHolder(View view) {
			super(view);
			this.detailViews = new TextView[4];
			this.logo = (ImageView)view.findViewById(R.id.imgSimilarLogo);
			this.companyNameText = (TextView)view.findViewById(R.id.txtSimilarEmployer);
			this.descriptionText = (TextView)view.findViewById(R.id.jobDescription);
			this.shortDescription1 = (TextView)view.findViewById(R.id.jobShort1);
			this.shortDescription3 = (TextView)view.findViewById(R.id.jobShort3);
			this.shortDescription2 = (TextView)view.findViewById(R.id.jobShort2);
			ImageView iconView = (ImageView)view.findViewById(R.id.jobIcon);
			this.distanceText = (TextView)view.findViewById(R.id.txtSimilarDistance);
			this.distanceContainer = view.findViewById(R.id.layoutSimilarDistance);
			this.viewCountText = (TextView)view.findViewById(R.id.txtSimilarViews);
			this.appliedCountText = (TextView)view.findViewById(R.id.txtSimilarApplies);
			this.locationText = (TextView)view.findViewById(R.id.txtSimilarPlace);
			this.detailViews[0] = (TextView)view.findViewById(R.id.txtSimilarTag1);
			this.detailViews[1] = (TextView)view.findViewById(R.id.txtSimilarTag2);
			this.detailViews[2] = (TextView)view.findViewById(R.id.txtSimilarTag3);
			this.highlightView = view.findViewById(R.id.jobHighlight);
			this.bottomDivider = view.findViewById(R.id.jobBottomDivider);
			this.verifiedBadge = view.findViewById(R.id.jobVerified);
			this.appliedContainer = (LinearLayout)view.findViewById(R.id.layoutSimilarActions);
		}

		/**
		 * Several places are joined by name. For example, places A and B first give "A, B, ", and
		 * cutting the last two characters leaves "A, B". A single place shows its detail address
		 * instead of its name and makes the text visible.
		 */
		private void showJobPlaces(SuggestJob job) {
			try {
				List places = job.getJob_place();
				int i;
				String text;
				// An empty place list clears the location text.
				if(places.size() > 1) {
					text = "";

					for(i = 0; i < places.size(); ++i) {
						text = text + ((JobPlace)places.get(i)).getPlace_name() + ", ";
					}

					text = text.substring(0, text.length() - 2);
					this.locationText.setText(text);
				} else if(places.isEmpty()) {
					this.locationText.setText("");
				} else {
					this.locationText.setText(job.getJob_place().get(0).getDetail_address());
					this.locationText.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}

		}

		/**
		 * Returns at once for a null entry, which is the trailing progress slot. Otherwise it sets
		 * the tap handler and fills the row. When employer data is missing, it clears the logo,
		 * empties the description and hides the name and badge, so a recycled row does not keep
		 * them from its previous job.
		 */
		public final void bind(final int position) {
			try {
				final SuggestJob job = SuggestJobAdapter.this.jobs.get(position);
				if(job == null) {
					return;
				}

				// The listener captures the job and position from this bind, not the holder's
				// current position.
				this.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						try {
							JobEmployer employer = job.getJob_employer();

							// Analytics sits in its own try, so with a null analytics (as from the
							// two-argument constructor) only the event is skipped. The action is
							// still tracked and the detail screen still opens.
							try {
								Bundle bundle = new Bundle();
								bundle.putString("action", "VIEW");
								bundle.putString("category", "DETAIL_JOB");
								bundle.putString("label", SuggestJobAdapter.this.label);
								SuggestJobAdapter.this.analytics.logEvent("search_list", bundle);
							} catch (Exception e) {
							}

							(new EventTracker(SuggestJobAdapter.this.activity)).trackAction("search");
							// The employer goes to the detail screen as Gson JSON, together with
							// the job id, the source and the list position.
							JobDetailActivity.startWithSearch(SuggestJobAdapter.this.activity, job.getJob_id(), (new Gson()).toJson(employer), SuggestJobAdapter.this.source, position);
						} catch (Exception e) {
							ErrorLogger.log(e);
						}

					}
				});
				if(job.getJob_employer() != null) {
					if(!TextUtils.isEmpty(job.getJob_employer().getLogo())) {
						SuggestJobAdapter.this.activity.imageLoader.displayImage(ImageUrls.logo(job.getJob_employer().getLogo()), this.logo, SuggestJobAdapter.this.activity.displayOptions);
					} else {
						this.logo.setImageDrawable(null);
					}

					this.descriptionText.setText(job.getJob_employer().getDescription());
					if(!TextUtils.isEmpty(job.getJob_employer().getName())) {
						this.companyNameText.setVisibility(View.VISIBLE);
						this.companyNameText.setText(SuggestJobAdapter.this.activity.getString(R.string.similar_employer_prefix) + " " + job.getJob_employer().getName());
					} else {
						this.companyNameText.setVisibility(View.GONE);
					}

					// Only the exact string "1" shows the verified badge; null or any other value
					// hides it.
					if("1".equals(job.getJob_employer().getVerified())) {
						this.verifiedBadge.setVisibility(View.VISIBLE);
					} else {
						this.verifiedBadge.setVisibility(View.GONE);
					}
				} else {
					this.logo.setImageDrawable(null);
					this.descriptionText.setText("");
					this.companyNameText.setVisibility(View.GONE);
					this.verifiedBadge.setVisibility(View.GONE);
				}

				this.shortDescription1.setText(job.getJob_short_description_1());
				this.shortDescription2.setText(job.getJob_short_description_2());
				this.shortDescription3.setText(job.getJob_short_description_3());
				this.showJobPlaces(job);
				// When there is no distance, the text becomes INVISIBLE and keeps its space, while
				// the container's visibility is left as it was.
				if(job.getDistance_from_candidate() != null && !job.getDistance_from_candidate().isEmpty()) {
					TextView distanceView = this.distanceText;
					String format = SuggestJobAdapter.this.activity.getString(R.string.similar_distance);
					String distance = job.getDistance_from_candidate();
					distanceView.setText(String.format(format, new Object[]{distance}));
					this.distanceText.setVisibility(View.VISIBLE);
					this.distanceContainer.setVisibility(View.VISIBLE);
				} else {
					this.distanceText.setVisibility(View.INVISIBLE);
				}

				// The singular string is used for an empty count (formatted as "0") and for "1";
				// any other count uses the plural string, so "25" gives the many-views text.
				if(TextUtils.isEmpty(job.getCount_job_view())) {
					this.viewCountText.setText(String.format(SuggestJobAdapter.this.activity.getString(R.string.similar_views), new Object[]{"0"}));
				} else if(job.getCount_job_view().equals("1")) {
					this.viewCountText.setText(String.format(SuggestJobAdapter.this.activity.getString(R.string.similar_views), new Object[]{job.getCount_job_view()}));
				} else {
					this.viewCountText.setText(String.format(SuggestJobAdapter.this.activity.getString(R.string.similar_views_many), new Object[]{job.getCount_job_view()}));
				}

				// The applied block shows only for a non-empty count other than "0"; for example,
				// "3" shows it.
				if(!"0".equals(job.getCount_job_applied()) && !TextUtils.isEmpty(job.getCount_job_applied())) {
					this.appliedContainer.setVisibility(View.VISIBLE);
				} else {
					this.appliedContainer.setVisibility(View.GONE);
				}

				// The text is set even when the block is hidden, and only "1" takes the singular
				// string.
				if("1".equals(job.getCount_job_applied())) {
					this.appliedCountText.setText(String.format(SuggestJobAdapter.this.activity.getString(R.string.similar_applies), new Object[]{job.getCount_job_applied()}));
				} else {
					this.appliedCountText.setText(String.format(SuggestJobAdapter.this.activity.getString(R.string.similar_applies_many), new Object[]{job.getCount_job_applied()}));
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			}

		}
	}

	final class ProgressViewHolder extends RecyclerView.ViewHolder {
		public ProgressViewHolder(View view) {
			super(view);
			ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.jobProgress);
		}
	}

	public final class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView headerText;

		public HeaderViewHolder(View view) {
			super(view);
			this.headerText = (TextView)view.findViewById(R.id.jobHeaderText);
		}
	}
}
