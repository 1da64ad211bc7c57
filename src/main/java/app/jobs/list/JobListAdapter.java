/*
 * Feeds a RecyclerView with a banner header at position 0, followed by one card per entry of jobs,
 * so each job sits at adapter position index + 1. Each bound card gets listeners to open the job,
 * save it or apply. Applying runs in two steps: requestApplyJob sends ids only, and if the server
 * asks for a CV choice, showCvPicker opens a dialog whose CvAdapter gets this adapter as its
 * selection listener, after which requestApply sends the stored CV id. The save and apply flows
 * share the one progressDialog and report back through the card's button and its jobs entry.
 */
package app.jobs.list;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import app.profile.adapters.CvAdapter;
import app.profile.callbacks.CvSelectionListener;
import display.DeviceDisplay;
import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.browse.ItemObj;

public final class JobListAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder>
implements CvSelectionListener {
    /**
     * Host activity. It also supplies the image loader and display options for logos, and it
     * launches the detail and profile screens.
     */
    BaseActivity activity;
    /**
     * Single progress dialog shared by the save and apply flows of all cards.
     */
    ProgressDialog progressDialog;
    /**
     * Backing list. getItemCount is 0 while it is null, and card position p reads index p - 1.
     */
    List<ItemObj> jobs;
    /**
     * Local user read once in the constructor; its phone is forwarded to the profile screen during
     * apply.
     */
    User user;
    /**
     * CV id last reported by the picker, read when the second apply request is built; nothing here
     * clears it between applies.
     */
    String selectedCvId;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            try {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder)viewHolder;
                // Banner spans the screen width minus 10dp, at an 8:1 ratio
                int width = DeviceDisplay.getInstance().getScreenWidth() - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.activity.getResources().getDisplayMetrics());
                // The cast requires the banner's parent to be a RelativeLayout; otherwise the
                // exception is swallowed and the banner keeps its inflated size.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)headerViewHolder.banner.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = (int)((float)layoutParams.width / 8.0f);
                headerViewHolder.banner.setLayoutParams(layoutParams);
                headerViewHolder.banner.invalidate();
            }
            catch (Exception exception) {}
        } else {
            JobViewHolder jobViewHolder = (JobViewHolder)viewHolder;
            // The bind position is replaced by the holder's current absolute position, and this
            // value is what the save and apply listeners capture.
            position = viewHolder.getAbsoluteAdapterPosition();
            Objects.requireNonNull(jobViewHolder);
            try {
                // Position 0 is the header, so list items are shifted by one
                ItemObj job = jobViewHolder.adapter.jobs.get(position - 1);
                if (job == null) return;
                // Listeners are rebuilt on every bind so that a reused holder acts on the job it
                // now shows.
                jobViewHolder.itemView.setOnClickListener(new SimilarJobClickListener(jobViewHolder, job));
                if (!TextUtils.isEmpty(job.getLogo())) {
                    jobViewHolder.adapter.activity.imageLoader.displayImage(job.getLogo(), jobViewHolder.logo, jobViewHolder.adapter.activity.displayOptions);
                } else {
                    // Clearing the image keeps a recycled card from showing another employer's
                    // logo.
                    jobViewHolder.logo.setImageDrawable(null);
                }
                if (!TextUtils.isEmpty(job.getEmployer_name())) {
                    jobViewHolder.employerName.setVisibility(View.VISIBLE);
                    jobViewHolder.employerName.setText(jobViewHolder.adapter.activity.getString(R.string.similar_employer_prefix) + " " + job.getEmployer_name());
                } else {
                    jobViewHolder.employerName.setVisibility(View.GONE);
                }
                jobViewHolder.title.setText(job.getTitle());
                jobViewHolder.description.setText(job.getDescription());
                jobViewHolder.jobPlace.setText(job.getJob_place());
                if (job.getDistance() != null && !job.getDistance().isEmpty()) {
                    // The distance string is put into the similar_distance template and " km" is
                    // appended after the formatted text.
                    jobViewHolder.distance.setText(String.format(jobViewHolder.adapter.activity.getString(R.string.similar_distance), job.getDistance()) + " km");
                    jobViewHolder.distance.setVisibility(View.VISIBLE);
                    jobViewHolder.distanceLayout.setVisibility(View.VISIBLE);
                } else {
                    jobViewHolder.distance.setVisibility(View.INVISIBLE);
                }
                // An empty count shows "0" through the singular template, exactly "1" also uses
                // it, and any other value uses the plural one.
                if (TextUtils.isEmpty(job.getCount_view())) {
                    jobViewHolder.viewCount.setText(String.format(jobViewHolder.adapter.activity.getString(R.string.similar_views), "0"));
                } else if (job.getCount_view().equals("1")) {
                    jobViewHolder.viewCount.setText(String.format(jobViewHolder.adapter.activity.getString(R.string.similar_views), job.getCount_view()));
                } else {
                    jobViewHolder.viewCount.setText(String.format(jobViewHolder.adapter.activity.getString(R.string.similar_views_many), job.getCount_view()));
                }
                // The action row is hidden when the apply count is "0" or empty; otherwise the
                // count goes into the singular template only for "1".
                if ("0".equals(job.getCount_apply()) || TextUtils.isEmpty(job.getCount_apply())) {
                    jobViewHolder.actionLayout.setVisibility(View.GONE);
                } else {
                    jobViewHolder.actionLayout.setVisibility(View.VISIBLE);
                }
                if ("1".equals(job.getCount_apply())) {
                    jobViewHolder.applyCount.setText(String.format(jobViewHolder.adapter.activity.getString(R.string.similar_applies), job.getCount_apply()));
                } else {
                    jobViewHolder.applyCount.setText(String.format(jobViewHolder.adapter.activity.getString(R.string.similar_applies_many), job.getCount_apply()));
                }
                // Both branches set the enabled state, background and text explicitly because
                // holders are reused; a card bound after a saved one would otherwise stay
                // disabled.
                if (job.isSaved()) {
                    jobViewHolder.saveButton.setEnabled(false);
                    jobViewHolder.saveButton.setBackgroundResource(R.drawable.button_similar_done);
                    jobViewHolder.saveButton.setText(jobViewHolder.adapter.activity.getString(R.string.similar_saved));
                } else {
                    jobViewHolder.saveButton.setEnabled(true);
                    jobViewHolder.saveButton.setBackgroundResource(R.drawable.button_similar_active);
                    jobViewHolder.saveButton.setText(jobViewHolder.adapter.activity.getString(R.string.similar_save));
                }
                // An applied job gets the done background and text that the apply callbacks set
                // after success, plus a disabled button.
                if (job.isApplied()) {
                    jobViewHolder.applyButton.setEnabled(false);
                    jobViewHolder.applyButton.setBackgroundResource(R.drawable.button_similar_done);
                    jobViewHolder.applyButton.setText(jobViewHolder.adapter.activity.getString(R.string.apply_done));
                } else {
                    jobViewHolder.applyButton.setEnabled(true);
                    jobViewHolder.applyButton.setBackgroundResource(R.drawable.button_similar_active);
                    jobViewHolder.applyButton.setText(jobViewHolder.adapter.activity.getString(R.string.apply_now));
                }
                jobViewHolder.saveButton.setOnClickListener(new SaveJobClickListener(jobViewHolder, job, position));
                jobViewHolder.applyButton.setOnClickListener(new ApplyJobClickListener(jobViewHolder, job, position));
            }
            catch (Exception exception) {
                // Binding errors, such as an index past the end of jobs, are logged and leave the
                // card partly bound.
                ErrorLogger.log(exception);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0, which getItemViewType returns only for position 0, inflates the banner
        // header; any other type inflates a job card.
        if (viewType == 0) {
            View view = AppEventUtils.inflateView(viewGroup, R.layout.header_similar_job, viewGroup, false);
            return new HeaderViewHolder(view);
        }
        View view = AppEventUtils.inflateView(viewGroup, R.layout.card_similar_job, viewGroup, false);
        return new JobViewHolder(view);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
    }

    @Override
    public final int getItemCount() {
        // An empty list still yields 1, so only the header shows; a null list yields 0 and hides
        // the header too.
        List<ItemObj> list = this.jobs;
        if (list == null) {
            return 0;
        }
        return list.size() + 1;
    }

    public JobListAdapter(BaseActivity baseActivity, List<ItemObj> list) {
        this.activity = baseActivity;
        this.jobs = list;
        // One progress dialog is created here and reused by the save and apply requests this
        // adapter starts.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("\u0110ang x\u1eed l\u00fd...");
        // The local user is read only once, so later profile changes are not seen by this adapter.
        this.user = User.getLocalUser(this.activity);
    }

    @Override
    public final void onSelectionChanged(String query) {
        // Stored for ApplyRequestCallback.buildRequestBody; this adapter is the selection listener
        // handed to the CvAdapter in showCvPicker.
        this.selectedCvId = query;
    }

    /**
     * Holds the header banner image resized in onBindViewHolder.
     */
    public final class HeaderViewHolder
    extends RecyclerView.ViewHolder {
        ImageView banner;

        public HeaderViewHolder(View view) {
            super(view);
            this.banner = (ImageView)view.findViewById(R.id.imgSimilarBanner);
        }
    }

    /**
     * Views of one job card, looked up once at creation and reused across binds.
     */
    public final class JobViewHolder
    extends RecyclerView.ViewHolder {
        // Owning adapter, reached by the item's click listeners
        final JobListAdapter adapter = JobListAdapter.this;
        TextView applyCount;
        TextView distance;
        View distanceLayout;
        Button saveButton;
        Button applyButton;
        LinearLayout actionLayout;
        CircleImageView logo;
        TextView[] tagViews = new TextView[4];
        TextView description;
        TextView jobPlace;
        TextView employerName;
        TextView title;
        TextView viewCount;

        public JobViewHolder(View view) {
            super(view);
            this.logo = (CircleImageView)view.findViewById(R.id.imgSimilarLogo);
            this.employerName = (TextView)view.findViewById(R.id.txtSimilarEmployer);
            this.title = (TextView)view.findViewById(R.id.txtSimilarTitle);
            this.description = (TextView)view.findViewById(R.id.txtSimilarDescription);
            this.distance = (TextView)view.findViewById(R.id.txtSimilarDistance);
            this.distanceLayout = view.findViewById(R.id.layoutSimilarDistance);
            this.viewCount = (TextView)view.findViewById(R.id.txtSimilarViews);
            this.applyCount = (TextView)view.findViewById(R.id.txtSimilarApplies);
            this.jobPlace = (TextView)view.findViewById(R.id.txtSimilarPlace);
            this.tagViews[0] = (TextView)view.findViewById(R.id.txtSimilarTag1);
            this.tagViews[1] = (TextView)view.findViewById(R.id.txtSimilarTag2);
            this.tagViews[2] = (TextView)view.findViewById(R.id.txtSimilarTag3);
            this.saveButton = (Button)view.findViewById(R.id.btnSimilarSave);
            this.applyButton = (Button)view.findViewById(R.id.apply_btn);
            this.actionLayout = (LinearLayout)view.findViewById(R.id.layoutSimilarActions);
        }
    }

    static void requestSaveJob(JobListAdapter jobListAdapter, String jobId, String employerId, int position, Button button) {
        // Runs the save request with SaveItemCallback, passing the job ids, the adapter position
        // and the card's save button.
        new ServerRequestTask(jobListAdapter.activity, new SaveItemCallback(jobListAdapter, jobId, employerId, position, button)).execute();
    }

    static void requestApplyJob(JobListAdapter jobListAdapter, String jobId, String employerId, int position, Button button, String jobTitle) {
        // First apply step; ApplyResponseHandler decides whether the apply succeeded, needs a CV
        // choice or needs profile fields.
        new ServerRequestTask(jobListAdapter.activity, new ApplyResponseHandler(jobListAdapter, jobId, employerId, button, position, jobTitle)).execute();
    }

    /**
     * Builds a title-less dialog listing the CVs in a one-column grid. Its apply button closes the
     * dialog and calls requestApply; its close icon only closes it.
     */
    static void showCvPicker(JobListAdapter jobListAdapter, List list, String employerId, String jobId, Button button, int position) {
        Objects.requireNonNull(jobListAdapter);
        Dialog dialog = new Dialog(jobListAdapter.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_load_cv);
        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.load_cv_list);
        // Passing this adapter as the listener is how the picked CV id reaches selectedCvId.
        CvAdapter cvAdapter = new CvAdapter(list, jobListAdapter.activity, jobListAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(jobListAdapter.activity, 1));
        recyclerView.setAdapter(cvAdapter);
        ((Button)dialog.findViewById(R.id.apply_btn)).setOnClickListener(new ApplyDialogClickListener(jobListAdapter, dialog, jobId, employerId, button, position));
        ((ImageView)dialog.findViewById(R.id.load_cv_close)).setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.show();
    }

    static void requestApply(JobListAdapter jobListAdapter, String jobId, String employerId, Button button, int position) {
        Objects.requireNonNull(jobListAdapter);
        // Second apply step; ApplyRequestCallback builds its body from selectedCvId at request
        // time.
        new ApiRequest(jobListAdapter.activity, new ApplyRequestCallback(jobListAdapter, jobId, employerId, button, position)).execute();
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the header type; every later position is a job card.
        if (position == 0) {
            return 0;
        }
        return 1;
    }
}
