/*
 * Renders job history rows. Each row gets a duration label computed from "yyyy-MM" start and end
 * dates, start and end dates reformatted as MM/yyyy, and a posted DescriptionToggleTask that
 * settles the more toggle after layout. The delete icon opens an OptionSheet. Its first option
 * stores the job and its id on the presenter and then calls restoreJobDates. Its second option
 * asks for confirmation, then stores the id through setAddress and calls deleteJobHistory. Both
 * paths cast the presenter to CandidateProfile and the edit callback to ProfileEditController, so
 * those are the types they must have.
 */
package app.profile.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.profile.fragments.OptionSheet;
import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public final class JobHistoryAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private ProfileEditCallback editCallback;
    /**
     * Read again inside the click handlers at click time, indexed by the position captured when
     * the row was bound.
     */
    private ArrayList<JobHistory> jobHistories;
    private EducationPresenter dataListener;

    public JobHistoryAdapter2(Context context, ArrayList<JobHistory> jobHistories, ProfileEditCallback editCallback, EducationPresenter dataListener) {
        this.context = context;
        this.jobHistories = jobHistories;
        this.editCallback = editCallback;
        this.dataListener = dataListener;
    }

    @Override
    public final int getItemCount() {
        // The list must be non-null; it is read directly with no empty fallback.
        return this.jobHistories.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception here, such as date text that does not parse, is logged. The row's texts
        // and click listeners are then cleared so nothing from a previous row remains.
        try {
            JobHistory jobHistory = this.jobHistories.get(position);
            final JobHistoryViewHolder viewHolder = (JobHistoryViewHolder) holder;

            // Duration label: an empty end date counts up to the current month
            String[] startDateParts = jobHistory.getDate_start().split("-");
            // With an empty end date, builds a "year-month" pair from Calendar field 1 (YEAR) and
            // field 2 (MONTH). The month is zero-based, hence the +1, so the label counts up to
            // the current month.
            String[] endDateParts = TextUtils.isEmpty(jobHistory.getDate_end()) ? (Calendar.getInstance().get(1) + "-" + (Calendar.getInstance().get(2) + 1)).split("-") : jobHistory.getDate_end().split("-");

            // Only the first two dash-separated parts are used. A value with no month part throws
            // ArrayIndexOutOfBoundsException, which the catch below handles.
            int yearDiff = Integer.parseInt(endDateParts[0]) - Integer.parseInt(startDateParts[0]);
            // Same year: the label is the plain month difference, and a difference of 1 or less
            // uses the singular string. For example, months 3 to 7 give " (4 <months>)".
            if (yearDiff == 0) {
                int monthDiff = Integer.parseInt(endDateParts[1]) - Integer.parseInt(startDateParts[1]);
                String monthText = monthDiff > 1 ? context.getString(R.string.months) : context.getString(R.string.month);
                viewHolder.period.setText(" (" + monthDiff + " " + monthText + ")");
            } else {
                int startMonth = Integer.parseInt(startDateParts[1]);
                int endMonth = Integer.parseInt(endDateParts[1]);
                // The plural year string is used only when the years differ by more than one.
                String yearText = yearDiff > 1 ? context.getString(R.string.nam) : context.getString(R.string.year);

                // Equal months across different years show whole years only, e.g. " (2 <nam>)".
                if (startMonth == endMonth) {
                    viewHolder.period.setText(" (" + yearDiff + " " + yearText + ")");
                } else if (startMonth >= endMonth) {
                    int totalMonths = (Integer.parseInt(endDateParts[0]) - Integer.parseInt(startDateParts[0])) * 12 + (endMonth - startMonth);
                    if (totalMonths < 12) {
                        if (totalMonths <= 1) {
                            viewHolder.period.setText(" (" + totalMonths + " " + context.getString(R.string.month) + ")");
                        } else {
                            viewHolder.period.setText(" (" + totalMonths + " " + context.getString(R.string.months) + ")");
                        }
                    } else {
                        int remainingMonths = totalMonths % 12;
                        // The year word follows the whole years in totalMonths, not yearDiff. For
                        // 19 months that is 1, so the singular year string is used.
                        String remainingYearText = totalMonths / 12 > 1 ? context.getString(R.string.nam) : context.getString(R.string.year);
                        if (remainingMonths <= 1) {
                            viewHolder.period.setText(" (" + (totalMonths / 12) + " " + remainingYearText + " " + remainingMonths + " " + context.getString(R.string.month) + " )");
                        } else {
                            viewHolder.period.setText(" (" + (totalMonths / 12) + " " + remainingYearText + " " + remainingMonths + " " + context.getString(R.string.months) + " )");
                        }
                    }
                } else {
                    // The end month is later, so years and months add directly. For example, month
                    // 3 to month 8 one year later gives " (1 <year> 5 <months> )".
                    int monthDiff = endMonth - startMonth;
                    if (monthDiff <= 1) {
                        viewHolder.period.setText(" (" + yearDiff + " " + yearText + " " + monthDiff + " " + context.getString(R.string.month) + " )");
                    } else {
                        viewHolder.period.setText(" (" + yearDiff + " " + yearText + " " + monthDiff + " " + context.getString(R.string.months) + " )");
                    }
                }
            }

            // Built on each bind with the default locale. Text that does not match yyyy-MM makes
            // parse throw ParseException, which lands in the catch below.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/yyyy");

            viewHolder.startDate.setText(outputFormat.format(inputFormat.parse(jobHistory.getDate_start())));
            // An is_current of "1" shows the current string whatever date_end holds. The duration
            // label above depends only on whether date_end is empty. A null is_current throws and
            // is caught.
            if (jobHistory.getIs_current().equals("1")) {
                viewHolder.endDate.setText(context.getString(R.string.current));
            } else {
                viewHolder.endDate.setText(outputFormat.format(inputFormat.parse(jobHistory.getDate_end())));
            }

            viewHolder.jobTitle.setText(jobHistory.getJob_title());
            viewHolder.company.setText(jobHistory.getJob_company());
            viewHolder.description.setText(jobHistory.getJob_description());
            // Posted rather than run at once because getLineCount reports 0 until the text has
            // been laid out. Run at once, it would always pick the three-lines-or-fewer branch.
            viewHolder.description.post(new DescriptionToggleTask(viewHolder));

            // Toggles on the label's current text. Any label other than the view string counts as
            // expanded, so a tap sets it back to view and hides the short description.
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (viewHolder.moreLabel.getText().equals(context.getString(R.string.view))) {
                        viewHolder.moreLabel.setText(context.getString(R.string.hide));
                        viewHolder.shortDescription.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.moreLabel.setText(context.getString(R.string.view));
                        viewHolder.shortDescription.setVisibility(View.GONE);
                    }
                }
            });

            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The sheet's first option edits this row's entry and its second option
                    // deletes it after a confirmation dialog.
                    OptionSheet optionSheet = new OptionSheet(context, new OptionSheet.OptionListener() {
                        // Reads the entry again by the bind-time position, stores the entry and
                        // its id on the presenter, then calls restoreJobDates. A cast that does
                        // not hold throws at tap time, outside the bind try block.
                        @Override
                        public final void onFirstOption() {
                            ((CandidateProfile) dataListener).setCurrentJob(jobHistories.get(position));
                            ((CandidateProfile) dataListener).setPhone(jobHistories.get(position).getCandidate_job_history_id());
                            ((ProfileEditController) editCallback).restoreJobDates();
                        }

                        @Override
                        public final void onSecondOption() {
                            // The confirmation dialog has a yes button that runs the delete and a
                            // cancel button handled by DismissDialogListener.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getString(R.string.confirm));
                            builder.setMessage(context.getString(R.string.are_you_sure_to_delete_item));
                            builder.setPositiveButton(context.getString(R.string.yes), new android.content.DialogInterface.OnClickListener() {
                                // Stores the entry's id through setAddress before deleteJobHistory
                                // is called.
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    ((CandidateProfile) dataListener).setAddress(jobHistories.get(position).getCandidate_job_history_id());
                                    ((ProfileEditController) editCallback).deleteJobHistory();
                                }
                            });
                            builder.setNegativeButton(context.getString(R.string.cancel), new DismissDialogListener());
                            builder.create();
                            builder.show();
                        }
                    });
                    // The sheet is titled with the company of the entry captured at bind time.
                    optionSheet.setTitle(jobHistory.getJob_company());
                    optionSheet.show();
                }
            });

        } catch (Exception e) {
            ErrorLogger.log(e);
            JobHistoryViewHolder failedHolder = (JobHistoryViewHolder) holder;
            failedHolder.period.setText("");
            failedHolder.startDate.setText("");
            failedHolder.endDate.setText("");
            failedHolder.jobTitle.setText("");
            failedHolder.company.setText("");
            failedHolder.description.setText("");
            failedHolder.moreButton.setOnClickListener(null);
            failedHolder.deleteButton.setOnClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reset_job_history_layout, null);
        return new JobHistoryViewHolder(view);
    }

    /**
     * description, shortDescription and moreButton are package-private so that
     * DescriptionToggleTask can read and change them.
     */
    public final class JobHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView endDate;
        private TextView period;
        private TextView jobTitle;
        private ImageView deleteButton;
        private TextView company;
        private TextView startDate;
        TextView description;
        private TextView moreLabel;
        LinearLayout shortDescription;
        RelativeLayout moreButton;

        public JobHistoryViewHolder(View view) {
            super(view);
            this.jobTitle = (TextView) view.findViewById(R.id.j_title);
            this.period = (TextView) view.findViewById(R.id.j_period);
            this.deleteButton = (ImageView) view.findViewById(R.id.j_delete);
            this.company = (TextView) view.findViewById(R.id.j_company);
            this.startDate = (TextView) view.findViewById(R.id.j_start_date);
            this.endDate = (TextView) view.findViewById(R.id.j_end_date);
            this.description = (TextView) view.findViewById(R.id.job_description);
            this.moreLabel = (TextView) view.findViewById(R.id.label_more);
            this.shortDescription = (LinearLayout) view.findViewById(R.id.layout_short_description);
            this.moreButton = (RelativeLayout) view.findViewById(R.id.layout_more);
        }
    }
}
