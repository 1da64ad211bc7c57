/*
 * Lists languages the user already has, each with a flag, name, level label, percentage and
 * circular progress bar. A tap turns into an edit: the row's position, id, image, name and level
 * in tens are written to the LanguageManager behind selectionListener. After that, the
 * ProfileLanguageContentView behind contentView shows the level screen with a reset. Besides
 * binding, the adapter has add, remove and replace methods that change the shared list in place
 * and notify the RecyclerView.
 */
package app.profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import contracts.LanguageCallbacks;
import app.profile.contracts.LanguageDataSource;
import candidate.profile.LanguageManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobLanguage;
import vn.ca.hope.candidate.profile.views.CircleProgressBar;
import vn.ca.hope.candidate.profile.views.ProfileLanguageContentView;

public final class JobLanguageAdapter2 extends RecyclerView.Adapter {

    /**
     * List shared with the caller; addLanguage, removeLanguage and replaceLanguage change it in
     * place.
     */
    private ArrayList<JobLanguage> jobLanguages;
    private BaseActivity activity;
    private LanguageCallbacks contentView;
    private LanguageDataSource selectionListener;



    public JobLanguageAdapter2(BaseActivity activity,ArrayList<JobLanguage> jobLanguages
                            ,LanguageCallbacks contendView,LanguageDataSource selectionListener) {
        this.jobLanguages = jobLanguages;
        this.activity = activity;
        this.contentView =contendView;
        this.selectionListener = selectionListener;
    }

    @Override
    public final int getItemCount() {
        return jobLanguages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final JobLanguage job = jobLanguages.get(position);
            JobLanguageHolder holder = (JobLanguageHolder) viewHolder;

            holder.nameView.setText(job.getLanguage_name());
            activity.imageLoader.displayImage(job.getLanguage_image(), holder.flagView,
                    activity.imageOptions);

            // The level string must parse as an int. Otherwise a NumberFormatException skips the
            // rest of this bind and the catch logs it.
            int percent = Integer.parseInt(jobLanguages.get(position).getLevel());

            // The bands are: below 10 shows no label, 10 to 39 shows language_skill_10, 40 to 69
            // shows language_skill_40, 70 to 99 shows language_skill_70, and 100 or more shows
            // language_skill_100. For level "55" the label is language_skill_40 and the percentage
            // reads "55%".
            if (percent < 10) {
                holder.levelLabel.setText("");
            } else if (percent >= 10 && percent < 40) {
                holder.levelLabel.setText(activity.getString(R.string.language_skill_10));
            } else if (percent >= 40 && percent < 70) {
                holder.levelLabel.setText(activity.getString(R.string.language_skill_40));
            } else if (percent >= 70 && percent < 100) {
                holder.levelLabel.setText(activity.getString(R.string.language_skill_70));
            } else {
                holder.levelLabel.setText(activity.getString(R.string.language_skill_100));
            }

            holder.percentView.setText(percent + "%");

            // The ring takes the level as a float, so "55" gives progress 55.0.
            holder.progressView.setProgress(Float.parseFloat(job.getLevel()));

            activity.imageLoader.displayImage(job.getLanguage_image(), holder.flagView, activity.imageOptions);

            // set click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The row position is stored as the rank and the count is set to 2, where
                // LanguageAdapter sets a count of 1. The level screen is shown last, after every
                // code has been written to the manager.
                @Override
                public final void onClick(View v) {

                    ((LanguageManager) selectionListener).setRank(position);
                    ((LanguageManager) selectionListener).setLanguageCount(2);
                    ((LanguageManager) selectionListener).setFourthCode(job.getLanguage_id());
                    ((LanguageManager) selectionListener).setThirdCode(job.getLanguage_image());
                    ((LanguageManager) selectionListener).setSecondCode(job.getLanguage_name());
                    // Integer division keeps only the tens, so level "55" becomes first code "5"
                    // and level "100" becomes "10".
                    int percent = Integer.parseInt(job.getLevel()) / 10;
                    ((LanguageManager) selectionListener).setFirstCode(percent + "");

                    ((ProfileLanguageContentView) contentView).showLevelFragmentWithReset();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout parameters on the XML root are not
        // applied to it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, null);
        return new JobLanguageHolder(v);
    }

    public final void addLanguage(JobLanguage job) {
        // Adding at index size appends to the list. notifyDataSetChanged rebinds every row, which
        // also refreshes the positions captured by the click handlers.
        jobLanguages.add(jobLanguages.size(), job);
        notifyDataSetChanged();
    }

    public final void removeLanguage(int index) {
        // An index outside the list throws IndexOutOfBoundsException before anything is notified.
        jobLanguages.remove(index);
        notifyItemRemoved(index);
    }

    public final void replaceLanguage(int index, JobLanguage job) {
        // Removing and then inserting at the same index keeps the size and order. An invalid index
        // throws at remove, leaving the list unchanged.
        jobLanguages.remove(index);
        jobLanguages.add(index, job);
        notifyDataSetChanged();
    }

    public final class JobLanguageHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView flagView;
        public CircleProgressBar progressView;
        public TextView levelLabel;
        public TextView percentView;

        public JobLanguageHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.lang_name);
            flagView = (ImageView) itemView.findViewById(R.id.lang_flag);
            progressView = (CircleProgressBar) itemView.findViewById(R.id.lang_progress);
            levelLabel = (TextView) itemView.findViewById(R.id.level_label);
            percentView = (TextView) itemView.findViewById(R.id.level_percent);
        }
    }
}
