/*
 * RecyclerView adapter that shows a list of Job objects as swipeable rows, each inflated from
 * item_my_job and filled in by JobViewHolder.bind. Binding sets the employer logo and name, title,
 * one date chosen by priority, place text, salary, a colour-coded status and an optional
 * introducer line, and wires two click handlers. A row tap tracks an event named after the
 * adapter's type and opens the job detail screen, recording the row position for
 * getLastClickedPosition. The unlove button hands the row to the listener, which must be a
 * ListJobActivity. The base class's swipe item manager is bound per row and closed before removal
 * notifications.
 */
package jobs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.list.ListJobActivity;
import vn.ca.hope.candidate.objects.Job;
import vn.ca.hope.candidate.objects.JobPlace;

public final class JobAdapter extends BaseRecyclerAdapter {

    /**
     * Tells the base swipe adapter which view id inside each row is the swipe layout.
     */
    @Override
    public final int getSwipeLayoutId() { return R.id.my_job_swipe; }

    private BaseActivity activity;
    /**
     * The adapter only reads this list; removeItem sends notifications without touching it, so the
     * entry must already be gone from the list when removeItem is called.
     */
    private List<Job> jobs;
    /**
     * Chooses the tracking event name on row taps from "apply", "love" or "introduce"; any other
     * value tracks an empty name.
     */
    private String type;
    private LayoutInflater inflater;
    private OnJobClickListener listener;

    public JobAdapter(BaseActivity activity, List<Job> jobs, OnJobClickListener listener, String type) {
        super();
        this.activity = activity;
        this.jobs = jobs;
        this.type = type;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return jobs.size();
    }

    /**
     * Ids are positions, so an item's id changes when rows above it are removed.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * Closes any open swipe rows first so a shifted row does not stay swiped open, then asks for
     * rows from position onward to be rebound, because click handlers capture the position they
     * were bound with.
     */
    public final void removeItem(int position) {
        try {
            itemManager.closeAllItems();
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, jobs.size());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public interface OnJobClickListener {
    }

    /**
     * Starts at 0 and is set only after a row tap has started the detail screen without throwing.
     */
    private int lastClickedPosition;

    public final int getLastClickedPosition() {
        return lastClickedPosition;
    }

    final class JobViewHolder extends RecyclerView.ViewHolder {

        private TextView companyView, titleView, dateView, salaryView, placeView, statusView;
        private View dateLayout;
        private ImageView logoView;
        private TextView introducedByView;
        private View introducedLayout;
        /**
         * Colours from the inflated layout, kept so a recycled row that was tinted red, orange or
         * green can be reset when it has no apply status.
         */
        private ColorStateList defaultStatusColors;

        JobViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.logo);
            companyView = view.findViewById(R.id.company);
            titleView = view.findViewById(R.id.title);
            dateView = view.findViewById(R.id.date);
            salaryView = view.findViewById(R.id.salary);
            placeView = view.findViewById(R.id.place);
            statusView = view.findViewById(R.id.status);
            dateLayout = view.findViewById(R.id.date_layout);
            introducedByView = view.findViewById(R.id.introduced_by);
            introducedLayout = view.findViewById(R.id.introduce_by_layout);
            defaultStatusColors = statusView.getTextColors();
        }

        /**
         * With several places, joins their names with ", "; with exactly one, uses its detail
         * address instead. An empty or null place list throws inside the try, is logged, and
         * yields "".
         */
        private String buildPlaceText(Job job) {
            String s = "";
            try {
                List<JobPlace> jp = job.getJob_place();
                if (jp.size() > 1) {
                    for (int i = 0; i < jp.size(); i++) {
                        s += jp.get(i).getPlace_name() + ", ";
                    }
                    // Drops the trailing separator left by the loop, e.g. "A, B, " becomes "A, B".
                    s = s.substring(0, s.length() - 2);
                } else s = job.getJob_place().get(0).getDetail_address();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return s;
        }

        /**
         * All binding runs in one try, so an exception ends binding for that row quietly and
         * leaves fields not yet set as the recycled view had them.
         */
        public final void bind(final int position) {
            try {
                // Lets the swipe manager restore this row's open or closed state for its position.
                itemManager.bindView(itemView, position);
                // Both click handlers below capture this position and job at bind time, which is
                // why removeItem rebinds later rows.
                final Job job = jobs.get(position);

                //Job View Click Event
                itemView.findViewById(R.id.job_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String cat = "";
                            if ("apply".equals(type)) cat = "job_apply";
                            else if ("love".equals(type)) cat = "job_love";
                            else if ("introduce".equals(type)) cat = "job_introduce";
                            (new EventTracker(activity)).trackAction(cat);
                            JobDetailActivity.startForResult(
                                    activity,
                                    job.getJob_id());
                            // Set after the detail screen is started, so a failed start keeps the
                            // previous value.
                            lastClickedPosition = position;
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                });

                //Unlove button
                itemView.findViewById(R.id.btn_unlove).setOnClickListener(new View.OnClickListener() {
                    // The listener is cast to ListJobActivity, so any other OnJobClickListener
                    // throws ClassCastException on tap.
                    @Override
                    public void onClick(View v) {
                        ((ListJobActivity)listener).confirmRemove(position, job);
                    }
                });

                // Without an employer, the image loader gets a null URL and the company name is
                // blank.
                activity.imageLoader.displayImage(job.getJob_employer() == null ? null : job.getJob_employer().getLogo(), logoView, activity.imageOptions);
                companyView.setText(job.getJob_employer() == null ? "" : job.getJob_employer().getFull_name());
                titleView.setText(job.getJob_title());
                // Shows the first non-empty of apply date, love time and introduce time; a job
                // with only a love time shows that one, and a job with none hides the date row.
                if (job.getApply_date() != null && !job.getApply_date().isEmpty()) {
                    dateView.setText(job.getApply_date());
                    dateLayout.setVisibility(View.VISIBLE);
                } else if (job.getLove_time() != null && !job.getLove_time().isEmpty()) {
                    dateView.setText(job.getLove_time());
                    dateLayout.setVisibility(View.VISIBLE);
                } else if (job.getIntroduce_time() != null && !job.getIntroduce_time().isEmpty()) {
                    dateView.setText(job.getIntroduce_time());
                    dateLayout.setVisibility(View.VISIBLE);
                } else dateLayout.setVisibility(View.GONE);
                placeView.setText(buildPlaceText(job));
                salaryView.setText(job.getSalary_description());
                // A non-empty apply status is coloured by exact string match: red for one fixed
                // text, orange for another, green for any other value.
                if (job.getApply_status() != null && !job.getApply_status().isEmpty()) {
                    statusView.setText(job.getApply_status());
                    if (job.getApply_status().equals("Đã từ chối"))
                        statusView.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    else if (job.getApply_status().equals("Mới ứng tuyển"))
                        statusView.setTextColor(ContextCompat.getColor(activity, R.color.orange));
                    else
                        statusView.setTextColor(ContextCompat.getColor(activity, R.color.green));
                } else {
                    // Without an apply status, the introduce status is shown in the layout's
                    // original colours, undoing any tint left on a recycled row.
                    statusView.setText(job.getIntroduce_status());
                    statusView.setTextColor(defaultStatusColors);
                }
                // The introducer row is shown only for a non-empty introducer name and hidden
                // otherwise, so recycled rows do not keep an old one.
                if (job.getIntroduce_by() != null && !job.getIntroduce_by().isEmpty()) {
                    introducedLayout.setVisibility(View.VISIBLE);
                    introducedByView.setText(job.getIntroduce_by());
                } else introducedLayout.setVisibility(View.GONE);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((JobViewHolder) holder).bind(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_my_job, viewGroup, false);
        return new JobViewHolder(view);
    }
}
