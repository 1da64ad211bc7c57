/*
 * Shows a list of companies, each with a name and a logo, followed by one footer row at the end.
 * The item count is one more than the list size, and the view type marks positions past the list
 * as the footer. Only company rows get bound with data. Item ids are the positions themselves.
 */
package app.profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.CompanyObj;

public final class CompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    LayoutInflater inflater;
    private ArrayList<CompanyObj> list;

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public final class CompanyViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;

        public CompanyViewHolder(View view) {
            super(view);
            this.logo = (ImageView) view.findViewById(R.id.cv_company_logo);
            this.name = (TextView) view.findViewById(R.id.cv_company_name);
        }
    }

    public CompanyAdapter(BaseActivity baseActivity, ArrayList<CompanyObj> arrayList) {
        this.activity = baseActivity;
        this.list = arrayList;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) baseActivity.getSystemService("layout_inflater");
        setHasStableIds(true);
    }

    /**
     * The footer holder fails the cast to CompanyViewHolder and the exception is swallowed here,
     * so the footer row keeps its inflated layout.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            bindCompany((CompanyViewHolder) viewHolder, i);
        } catch (Exception unused) {
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return new CompanyViewHolder(this.inflater.inflate(R.layout.row_cv_company, viewGroup, false));
        }
        return new FooterViewHolder(this.inflater.inflate(R.layout.row_cv_footer, viewGroup, false));
    }

    // Positions past the last company show the footer row.
    public int getItemViewType(int i) {
        // With 3 companies, positions 0 to 2 give 0 and position 3 gives 1; with an empty list,
        // the single position 0 is already past index -1, so it is the footer.
        if (i > this.list.size() - 1) {
            return 1;
        }
        return 0;
    }

    public int getItemCount() {
        return this.list.size() + 1;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public final void bindCompany(CompanyViewHolder holder, int i) {
        CompanyObj companyObj = this.list.get(i);
        try {
            // -16777216 is opaque black as an ARGB int.
            holder.name.setTextColor(-16777216);
            holder.name.setText(companyObj.getName());
            this.activity.imageLoader.displayImage(companyObj.getLogo(), holder.logo, this.activity.displayOptions);
        } catch (Exception unused) {
        }
    }
}
