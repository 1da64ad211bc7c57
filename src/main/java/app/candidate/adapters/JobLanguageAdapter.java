/*
 * Shows JobLanguage entries as a flag image and a language name. Images are loaded with Glide
 * bound to the activity. There is no try/catch, so any exception while binding propagates to
 * RecyclerView instead of being logged.
 */
package app.candidate.adapters;

import com.bumptech.glide.Glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.JobLanguage;

public final class JobLanguageAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<JobLanguage> languages;

    public JobLanguageAdapter(BaseActivity baseActivity, List<JobLanguage> list) {
        this.activity = baseActivity;
        this.languages = list;
        // Takes the inflater from the activity's own getLayoutInflater rather than through
        // getSystemService.
        this.inflater = baseActivity.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        // languages must be non-null when rows are counted.
        return this.languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        JobLanguageViewHolder jobLanguageViewHolder = (JobLanguageViewHolder) viewHolder;
        JobLanguage jobLanguage = this.languages.get(i);
        // Glide.with(activity) ties the load to the activity's lifecycle, and into() replaces any
        // earlier request on the same recycled ImageView.
        Glide.with(this.activity).load(jobLanguage.getLanguage_image()).into(jobLanguageViewHolder.flag);
        jobLanguageViewHolder.name.setText(jobLanguage.getLanguage_name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new JobLanguageViewHolder(this.inflater.inflate(R.layout.job_language_item, viewGroup, false));
    }

    final class JobLanguageViewHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        TextView name;

        public JobLanguageViewHolder(View view) {
            super(view);
            this.flag = (ImageView) view.findViewById(R.id.imgLanguageFlag);
            this.name = (TextView) view.findViewById(R.id.txtLanguageName);
        }
    }
}
