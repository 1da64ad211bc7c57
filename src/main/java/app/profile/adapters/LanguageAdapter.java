/*
 * Lists languages available to pick, showing only a flag and a name with a full progress ring. A
 * tap turns into a new-language choice: the language's id, name and image, plus level "0", go to
 * the LanguageManager behind selectionListener with a count of 1. The ProfileLanguageContentView
 * behind contentView then shows the level screen. It inflates the same language_item layout as
 * JobLanguageAdapter2 but hides the level detail block.
 */
package app.profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import contracts.LanguageCallbacks;
import app.profile.contracts.LanguageDataSource;
import candidate.profile.LanguageManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.LanguageObj;
import vn.ca.hope.candidate.profile.views.CircleProgressBar;
import vn.ca.hope.candidate.profile.views.ProfileLanguageContentView;

public final class LanguageAdapter extends RecyclerView.Adapter {

    private ArrayList<LanguageObj> languages;
    private BaseActivity activity;
    private LanguageCallbacks contentView;
    private LanguageDataSource selectionListener;



    public LanguageAdapter(BaseActivity activity,ArrayList<LanguageObj> languages,LanguageCallbacks contendView,LanguageDataSource selectionListener) {
        this.languages = languages;
        this.activity = activity;
        this.contentView =contendView;
        this.selectionListener = selectionListener;
    }

    @Override
    public final int getItemCount() {
        return languages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final LanguageObj language = languages.get(position);
            LanguageHolder holder = (LanguageHolder) viewHolder;

            // The lang_detail block is hidden on every bind, so only the name, the flag and the
            // ring show in these rows.
            holder.container.setVisibility(View.GONE);
            holder.nameView.setText(language.getLanguage_name());
            activity.imageLoader.displayImage(language.getLanguage_image(), holder.flagView, activity.imageOptions);
            // The ring is drawn full at 100 for every language, whatever it is.
            holder.progressView.setProgress(100.0F);

            // set click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The language is read from the list again at tap time, using the position fixed
                // at bind, rather than taken from the object captured at bind.
                @Override
                public final void onClick(View v) {
                    ((LanguageManager) selectionListener).setLanguageCount(1);

                    ((LanguageManager) selectionListener).setFourthCode(languages.get(position).getLanguage_id());
                    ((LanguageManager) selectionListener).setSecondCode(languages.get(position).getLanguage_name());
                    ((LanguageManager) selectionListener).setThirdCode(languages.get(position).getLanguage_image());
                    ((LanguageManager) selectionListener).setFirstCode("0");

                    ((ProfileLanguageContentView) contentView).showLevelFragment();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so the XML root's layout parameters are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, null);
        return new LanguageHolder(v);
    }

    public final class LanguageHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView flagView;
        public CircleProgressBar progressView;
        public RelativeLayout container;

        public LanguageHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.lang_name);
            flagView = (ImageView) itemView.findViewById(R.id.lang_flag);
            progressView = (CircleProgressBar) itemView.findViewById(R.id.lang_progress);
            container = (RelativeLayout) itemView.findViewById(R.id.lang_detail);
        }


    }
}
