/*
 * Shows EmployerInterest entries, each row holding a description and an image loaded through the
 * BaseActivity's imageLoader with its imageOptions. The constructor stores the activity, the list
 * and an inflater, onCreateViewHolder inflates a row, and onBindViewHolder fills it by position.
 */
package app.candidate.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.EmployerInterest;

public final class InterestAdapter extends RecyclerView.Adapter {
    BaseActivity activity;
    List<EmployerInterest> interests;
    LayoutInflater inflater;

    public InterestAdapter(BaseActivity baseActivity, List<EmployerInterest> list) {
        // A failure during setup is only logged, so fields not yet assigned stay null.
        try {
            this.activity = baseActivity;
            this.interests = list;
            this.inflater = (LayoutInflater) baseActivity.getSystemService("layout_inflater");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null interests list.
        return this.interests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any exception while binding is logged, and the row is cleared so that it does not keep
        // its earlier content.
        try {
            InterestViewHolder interestViewHolder = (InterestViewHolder) viewHolder;
            // The text from getInterest_description and the URL from getInterest_image go into
            // views whose IDs come from the culture row layout.
            interestViewHolder.title.setText(this.interests.get(i).getInterest_description());
            this.activity.imageLoader.displayImage(this.interests.get(i).getInterest_image(), interestViewHolder.icon, this.activity.imageOptions);
        } catch (Exception e) {
            ErrorLogger.log(e);
            ((InterestViewHolder) viewHolder).title.setText("");
            ((InterestViewHolder) viewHolder).icon.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses layout R.layout.employer_culture_item, the same one CultureAdapter inflates.
        return new InterestViewHolder(this.inflater.inflate(R.layout.employer_culture_item, viewGroup, false));
    }

    final class InterestViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public InterestViewHolder(View view) {
            super(view);
            // imgCulture and txtCultureTitle are the IDs defined in the shared culture row layout.
            this.icon = (ImageView) view.findViewById(R.id.imgCulture);
            this.title = (TextView) view.findViewById(R.id.txtCultureTitle);
        }
    }
}
