/*
 * Binds JobLanguage records to rows showing a flag image and the language name. The flag is loaded
 * through the activity's shared imageLoader and imageOptions. Tapping any row asks the listener to
 * open language editing, whichever language was tapped.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.AppEventUtils;
import app.profile.ProfileFragment;
import app.profile.contract.HomeActionHolder;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobLanguage;

public final class JobLanguageAdapter extends RecyclerView.Adapter {

    private ArrayList<JobLanguage> languages;
    private BaseActivity activity;
    private HomeActionHolder listener;

    public JobLanguageAdapter(BaseActivity activity, ArrayList<JobLanguage> languages, HomeActionHolder listener) {
        this.languages = languages;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, final int position) {
        // A null or non-numeric level throws inside this try, so the error is logged and the row's
        // click listener is not set in that bind.
        try {
            JobLanguage language = languages.get(position);
            LanguageViewHolder viewHolder = (LanguageViewHolder) _holder;
            activity.imageLoader.displayImage(language.getLanguage_image(), viewHolder.flagImage, activity.imageOptions);
            // The level is parsed from a string. Below 10 only the name is shown; otherwise the
            // percentage is appended, e.g. level "80" shows "<name> - 80%".
            int level = Integer.parseInt(languages.get(position).getLevel());
            if (level < 10)
                viewHolder.nameText.setText(language.getLanguage_name());
            else
                viewHolder.nameText.setText(language.getLanguage_name() + " - " + level + "%");

            // The listener is cast to ProfileFragment on click, so any other HomeActionHolder
            // throws ClassCastException there.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ProfileFragment) listener).openLanguageEdit();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = AppEventUtils.inflateView(parent, R.layout.row_job_language, parent, false);
        return new LanguageViewHolder(view);
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagImage;
        public TextView nameText;

        public LanguageViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.language_name);
            flagImage = (ImageView) view.findViewById(R.id.flag);
        }
    }
}
