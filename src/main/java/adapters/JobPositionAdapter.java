/*
 * Lists ChucvuObj positions as profile_chucvu_item text rows and marks the chosen one with a
 * different background. The choice lives in the data source as ProfileRepository's profile name.
 * Binding reads it, and a tap writes the tapped id there before telling the view, cast to
 * JobSelectionFragment, which position was picked.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.garreza.contracts.JobSelectionView;
import app.garreza.screens.JobSelectionFragment;
import app.job.ProfileRepository;
import app.profile.fragments.AppEventUtils;
import contracts.DataSource;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.ChucvuObj;

/**
 * The job step's positions. The chosen one (its id is the repository's profile name) is framed;
 * tapping a row makes it the chosen one.
 */
public final class JobPositionAdapter extends RecyclerView.Adapter {
    private ArrayList<ChucvuObj> positions;
    private DataSource dataSource;
    private JobSelectionView view;

    public JobPositionAdapter(ArrayList<ChucvuObj> positions, String selectedId, DataSource dataSource, JobSelectionView view) {
        this.positions = positions;
        this.dataSource = dataSource;
        this.view = view;
    }

    @Override
    public final int getItemCount() {
        return positions.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(AppEventUtils.inflateView(parent, R.layout.profile_chucvu_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChucvuObj item = positions.get(position);
        // The row's root must be a TextView, since itemView is cast to one directly.
        TextView name = (TextView) holder.itemView;
        name.setText(item.getJob_position_name());
        // A null id is never chosen; otherwise the id must equal the stored name exactly, e.g. id
        // "12" is framed against a stored "12" but not against "012".
        boolean chosen = item.getJob_position_id() != null && item.getJob_position_id().equals(((ProfileRepository) dataSource).getProfileName());
        name.setBackgroundResource(chosen ? R.drawable.buttonframe_choice_bordesign : R.drawable.buttonframe_ko_choice_bordesign);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProfileRepository) dataSource).updateProfileName(item.getJob_position_id());
                ((JobSelectionFragment) view).selectPosition(position);
            }
        });
    }
}
