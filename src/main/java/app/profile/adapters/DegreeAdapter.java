/*
 * Lists degrees as plain text rows and highlights the one whose id matches selectedId. A tapped
 * row is reported to the DegreeManager behind listener, which receives the row index and the
 * degree's name and id. The ProfileBangcapContentView behind contentView is then asked to apply
 * the selection. Any exception during binding is logged rather than thrown.
 */
package app.profile.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.contracts.DegreeContract;
import app.profile.contracts.DegreeView;
import app.profile.fragments.AppEventUtils;
import candidate.profile.DegreeManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.profile.views.ProfileBangcapContentView;

public final class DegreeAdapter extends RecyclerView.Adapter {

    /**
     * Numeric id of the highlighted degree; it is turned into text before being compared with each
     * degree's string id.
     */
    private int selectedId;
    private DegreeView contentView;
    private DegreeContract listener;
    private ArrayList<DegreeObj> degrees;


    public DegreeAdapter(ArrayList<DegreeObj> data, int selected, DegreeView
            contentView, DegreeContract selectionListener) {
        this.degrees = data;
        this.contentView = contentView;
        this.listener = selectionListener;
        this.selectedId = selected;
    }

    @Override
    public final int getItemCount() {
        return degrees.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
        try {
            final DegreeObj degree = degrees.get(position);
            DegreeHolder holder = (DegreeHolder) viewHolder;

            // set data
            holder.nameView.setText(degree.getDegree_name());

            // For example selectedId 5 becomes "5" and matches only an id of exactly "5", not
            // "05". A null degree id throws here, and the catch logs it.
            if (degree.getDegree_id().equals(selectedId + "")) {
                holder.nameView.setBackgroundColor(Color.parseColor("#3d61a1"));
                holder.nameView.setTextColor(Color.WHITE);
            } else {
                // Both branches set both colours because a recycled holder may still carry the
                // highlight from another row.
                holder.nameView.setBackgroundColor(Color.WHITE);
                holder.nameView.setTextColor(Color.BLACK);
            }

            // set click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The manager is updated before applyDegreeSelection is called, so the new
                // selection is already stored when the view is told to apply it.
                @Override
                public final void onClick(View v) {
                    ((DegreeManager) listener).setSelectedIndex(position);
                    ((DegreeManager) listener).setDegreeId(degree.getDegree_name());
                    ((DegreeManager) listener).setDegreeDescription(degree.getDegree_id());
                    ((ProfileBangcapContentView) contentView).applyDegreeSelection();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout is degree_item, which PositionAdapter also inflates.
        View v = AppEventUtils.inflateView(parent, R.layout.degree_item, parent, false);
        return new DegreeHolder(v);
    }

    public final class DegreeHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public DegreeHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.profile_degree_name);
        }

    }
}
