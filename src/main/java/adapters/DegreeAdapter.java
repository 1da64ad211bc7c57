/*
 * Shows degrees as tappable text rows, framing the one whose id matches the held selection; a tap
 * stores the tapped degree in the shared data source and redraws every row so only the new choice
 * is framed.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.job.ProfileRepository;
import app.profile.fragments.AppEventUtils;
import contracts.DataSource;
import contracts.PreProfileNavigation;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.DegreeObj;

/**
 * The degree step's list. The row whose id is the chosen one is framed; tapping a row makes it
 * the chosen degree (name as the search text, id as the address, as onDegreeNext reads them).
 */
public final class DegreeAdapter extends RecyclerView.Adapter {
    private ArrayList<DegreeObj> degrees;
    /**
     * Compared as text with each degree's id, so a value matching no row leaves all rows unframed.
     */
    private int selectedId;
    private PreProfileNavigation controller;
    private DataSource dataSource;

    public DegreeAdapter(ArrayList<DegreeObj> degrees, int selectedId, PreProfileNavigation controller, DataSource dataSource) {
        this.degrees = degrees;
        this.selectedId = selectedId;
        this.controller = controller;
        this.dataSource = dataSource;
    }

    @Override
    public final int getItemCount() {
        return degrees.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, since binding casts itemView to one.
        return new RecyclerView.ViewHolder(AppEventUtils.inflateView(parent, R.layout.profile_chucvu_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DegreeObj degree = degrees.get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(degree.getDegree_name());
        name.setBackgroundResource(String.valueOf(selectedId).equals(degree.getDegree_id())
                ? R.drawable.buttonframe_choice_bordesign : R.drawable.buttonframe_ko_choice_bordesign);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt throws NumberFormatException unless the id string is a decimal
                // integer.
                selectedId = Integer.parseInt(degree.getDegree_id());
                ((ProfileRepository) dataSource).setDegreeId(selectedId);
                ((ProfileRepository) dataSource).setSearchText(degree.getDegree_name());
                ((ProfileRepository) dataSource).setAddress(degree.getDegree_id());
                // A full refresh is needed so the previously framed row is redrawn unframed.
                notifyDataSetChanged();
            }
        });
    }
}
