/*
 * Binds JobHistory records to rows with title, company, a computed duration and a formatted date
 * range. Dates are "yyyy-MM" strings. The duration is worked out by hand from their year and month
 * parts, and the range is reformatted through SimpleDateFormat. The Context for the localized
 * labels is captured in onCreateViewHolder, which RecyclerView calls before any bind, so binding
 * relies on this adapter having created a holder first.
 */
package app.profile.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.JobHistory;

public final class JobHistoryAdapter extends RecyclerView.Adapter {
    private ArrayList<JobHistory> jobs;
    private Context context;

    public JobHistoryAdapter(ArrayList<JobHistory> jobs) {
        this.jobs = jobs;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (jobs == null) ? 0 : jobs.size();
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, int position) {
        JobViewHolder viewHolder = (JobViewHolder) _holder;
        JobHistory job = null;
        try {
            job = jobs.get(position);
            viewHolder.titleText.setText(job.getJob_title());
            viewHolder.companyText.setText(job.getJob_company());
            String[] fromDate = job.getDate_start().split("-");
            // A blank end date uses the current year and month; Calendar.MONTH is zero-based,
            // hence the +1. The month is not zero-padded, for example "-3", which parseInt still
            // reads.
            String date_end = TextUtils.isEmpty(job.getDate_end()) ? Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) : job.getDate_end();
            String[] toDate = date_end.split("-");
            // This is the whole-year difference only; the branches below reconcile the months.
            int year = Integer.parseInt(toDate[0]) - Integer.parseInt(fromDate[0]);
            if (year == 0) {
                // Within the same year the duration is just the month gap, e.g. month 3 to month 7
                // gives " . 4 <months>"; 0 and 1 take the singular label.
                int month = Integer.parseInt(toDate[1]) - Integer.parseInt(fromDate[1]);
                String mLabel;
                if (month <= 1)
                    mLabel = context.getString(R.string.jd_lh_suffix_month);
                else  mLabel = context.getString(R.string.jd_lh_suffix_months);
                viewHolder.durationText.setText(" . " + month + " " + mLabel);
            } else {
                int fMonth = Integer.parseInt(fromDate[1]);
                int tMonth = Integer.parseInt(toDate[1]);
                String yLabel = "";
                if (year <= 1) yLabel = context.getString(R.string.jd_lh_suffix_year);
                else yLabel = context.getString(R.string.jd_lh_suffix_years);

                // The same month with a year difference of 2 gives " . 2 <years>".
                if (fMonth == tMonth) {
                    viewHolder.durationText.setText(" . " + year + " " + yLabel);
                } else if (fMonth >= tMonth) {
                    int fYear = Integer.parseInt(fromDate[0]);
                    int tYear = Integer.parseInt(toDate[0]);
                    int month = (tYear - fYear) * 12 + (tMonth - fMonth);
                    if (month < 12) {
                        String mLabel;
                        if (month <= 1)
                            mLabel = context.getString(R.string.jd_lh_suffix_month);
                        else  mLabel = context.getString(R.string.jd_lh_suffix_months);
                        viewHolder.durationText.setText(" . " + month + " " + mLabel);
                    } else {
                        // Splits the total back into years and leftover months, so 15 becomes 1
                        // year 3 months; counts of 0 or 1 take singular labels.
                        int mMonth = month % 12;
                        int mYear = month / 12;
                        String yLabel2;
                        if (mYear <= 1)
                            yLabel2 = context.getString(R.string.jd_lh_suffix_year);
                        else  yLabel2 = context.getString(R.string.jd_lh_suffix_years);
                        if (mMonth <= 1)
                            viewHolder.durationText.setText(" . " + mYear + " " + yLabel2 + " " +
                                    mMonth + " " + context.getString(R.string.jd_lh_suffix_month));
                        else
                            viewHolder.durationText.setText(" . " + mYear + " " + yLabel2 + " " +
                                    mMonth + " " + context.getString(R.string.jd_lh_suffix_months));
                    }
                } else {
                    // The end month is later than the start month, so the result is whole years
                    // plus the month gap. Month 2 to month 5 one year later gives 1 year 3 months.
                    int mMonth = tMonth - fMonth;
                    if (mMonth <= 1)
                        viewHolder.durationText.setText(" . " + year + " " + yLabel + " " +
                                mMonth + " " + context.getString(R.string.jd_lh_suffix_month));
                    else
                        viewHolder.durationText.setText(" . " + year + " " + yLabel + " " +
                                mMonth + " " + context.getString(R.string.jd_lh_suffix_months));
                }
            }

            // Reformats "yyyy-MM" to "MM/yyyy", so a value ending "-02" is shown as "02/" followed
            // by its year.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM");
            DateFormat targetFormat = new SimpleDateFormat("MM/yyyy");
            // A ParseException shows the raw start and end strings.
            try {
                // is_current "1" replaces the end with the present label, so date_end is not
                // parsed for ongoing jobs.
                if (job.getIs_current().equals("1"))
                    viewHolder.dateRangeText.setText(targetFormat.format(originalFormat.parse(job.getDate_start())) +
                            " - " + context.getString(R.string.teaser_salary_present));
                else
                    viewHolder.dateRangeText.setText(targetFormat.format(originalFormat.parse(job.getDate_start())) +
                            " - " + targetFormat.format(originalFormat.parse(job.getDate_end())));

            } catch (ParseException e) {
                viewHolder.dateRangeText.setText(job.getDate_start() + " - " + job.getDate_end());
            }
        } catch (Exception e) {
            // Other failures above, such as a non-numeric date part or no month after the hyphen,
            // land here and show the raw start and end strings.
            viewHolder.dateRangeText.setText(job.getDate_start() + " - " + job.getDate_end());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Also stores the parent's context, which every bind uses for its label strings.
        final View view = AppEventUtils.inflateView(parent, R.layout.row_job_history, parent, false);
        context = parent.getContext();
        return new JobViewHolder(view);
    }

    final class JobViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, companyText, dateRangeText, durationText;

        public JobViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.job_title_text);
            companyText = (TextView) view.findViewById(R.id.company_name_text);
            dateRangeText = (TextView) view.findViewById(R.id.date_range_text);
            durationText = (TextView) view.findViewById(R.id.duration_text);
        }
    }
}
