/*
 * Shows a list of EmployerCulture entries, one row per entry with a description and an image
 * loaded through the BaseActivity's shared imageLoader and imageOptions. The constructor takes an
 * inflater from the activity, onCreateViewHolder inflates each row with it, and onBindViewHolder
 * fills the row by position.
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
import vn.ca.hope.candidate.objects.EmployerCulture;

/**
 * Both culture and interest rows share layout R.layout.employer_culture_item and the same view IDs.
 */
public final class CultureAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the imageLoader and imageOptions used on every bind.
     */
    BaseActivity activity;
    List<EmployerCulture> cultures;
    LayoutInflater inflater;

    public CultureAdapter(BaseActivity baseActivity, List<EmployerCulture> list) {
        // A failure here is only logged, so any field not yet assigned stays null.
        try {
            this.activity = baseActivity;
            this.cultures = list;
            // The string layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE, so this
            // returns the activity's LayoutInflater.
            this.inflater = (LayoutInflater) baseActivity.getSystemService("layout_inflater");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public int getItemCount() {
        // Has no null check, so the list must be non-null before rows are counted.
        return this.cultures.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Any exception while binding is logged, and the row is cleared so that it does not keep
        // whatever it showed before.
        try {
            CultureViewHolder cultureViewHolder = (CultureViewHolder) viewHolder;
            // The title comes from getCulture_description, and getCulture_image gives the URL
            // handed to imageLoader.
            cultureViewHolder.title.setText(this.cultures.get(i).getCulture_description());
            this.activity.imageLoader.displayImage(this.cultures.get(i).getCulture_image(), cultureViewHolder.icon, this.activity.imageOptions);
        } catch (Exception e) {
            ErrorLogger.log(e);
            ((CultureViewHolder) viewHolder).title.setText("");
            ((CultureViewHolder) viewHolder).icon.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.employer_culture_item, viewGroup, false);
        return new CultureViewHolder(inflate);
    }

    final class CultureViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public CultureViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imgCulture);
            this.title = (TextView) view.findViewById(R.id.txtCultureTitle);
        }
    }
}
