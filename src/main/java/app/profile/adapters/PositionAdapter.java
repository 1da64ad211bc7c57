/*
 * Lists job positions as text rows using the degree_item layout and highlights the row whose id
 * equals selectedId. On a tap it stores the position's name, id and row index on the
 * JobPositionStore behind listener. It then asks the ProfileChucvuController behind contentView to
 * load the position fragment. Exceptions during binding are logged.
 */
package app.profile.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.JobPositionModel;
import app.profile.contracts.ProfileChucvuView;
import app.profile.fragments.AppEventUtils;
import candidate.profile.JobPositionStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.profile.controllers.ProfileChucvuController;

public final class PositionAdapter extends RecyclerView.Adapter {

    /**
     * Id of the highlighted position, as a string. Because it is passed to equals, a null here
     * simply highlights no row.
     */
    private String selectedId;
    private ProfileChucvuView contentView;
    private JobPositionModel listener;
    private ArrayList<ChucvuObj> positions;


    public PositionAdapter(ArrayList<ChucvuObj> data, String selected, ProfileChucvuView
            contentView, JobPositionModel selectionListener) {
        this.positions = data;
        this.selectedId = selected;
        this.contentView = contentView;
        this.listener = selectionListener;
    }

    @Override
    public final int getItemCount() {
        return positions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
        try {
            final ChucvuObj chucvu = this.positions.get(position);
            PositionHolder holder= (PositionHolder) viewHolder;

            // set data
            holder.nameView.setText(chucvu.getJob_position_name());

            // The row's id is the receiver of equals, so a null id throws and the catch logs it.
            // In that case the name is already set but the colours are left as they were.
            if (chucvu.getJob_position_id().equals(selectedId)) {
                holder.nameView.setBackgroundColor(Color.parseColor("#1b7daf"));
                holder.nameView.setTextColor(Color.WHITE);
            } else {
                // Both colours are reset in this branch because holders are recycled and may still
                // carry the highlight.
                holder.nameView.setBackgroundColor(Color.WHITE);
                holder.nameView.setTextColor(Color.BLACK);
            }

            // set click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The store fields are written before loadPositionFragment is called, so they are
                // already set when the controller runs.
                @Override
                public final void onClick(View v) {
                    ((JobPositionStore) listener).setValue(chucvu.getJob_position_name());
                    ((JobPositionStore) listener).setCode(chucvu.getJob_position_id());
                    ((JobPositionStore) listener).setPositionCount(position);
                    ((ProfileChucvuController) contentView).loadPositionFragment();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = AppEventUtils.inflateView(parent, R.layout.degree_item, parent, false);
        return new PositionHolder(v);
    }

    public final class PositionHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public PositionHolder(View itemView) {
            super(itemView);
            // Reuses the degree name view id, because the layout is the one DegreeAdapter also
            // inflates.
            nameView = (TextView) itemView.findViewById(R.id.profile_degree_name);
        }

    }

}
