/*
 * Shows each job-position item as a single text row and tracks one chosen row by its index.
 * onBindViewHolder draws the chosen row with the choice frame and primary colour, and every other
 * row with the plain frame and dark gray. It also attaches a ChucvuClickListener that writes the
 * row's index back into selectedPosition and redraws the list. JobInfoFragment reads that index to
 * tell whether a position was picked, and which one.
 */
package app.profile.jobinfo;

import app.profile.fragments.AppEventUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseListAdapter;
import vn.ca.hope.candidate.objects.ChucvuObj;

public final class ChucvuAdapter extends BaseListAdapter<ChucvuObj>{
    private List<ChucvuObj> items;
    /**
     * Index of the chosen row, where -1 means nothing is chosen, which JobInfoFragment.hasChucvu
     * treats as no selection; it is package-private so ChucvuClickListener can set it.
     */
    int selectedPosition = -1;

    final class ChucvuViewHolder extends RecyclerView.ViewHolder {
        // owning adapter, used by the click listener
        final ChucvuAdapter adapter = ChucvuAdapter.this;
        TextView nameView;

        ChucvuViewHolder(View view) {
            super(view);
            // The inflated item layout is cast straight to TextView, so the root of
            // profile_chucvu_item must be a TextView.
            nameView = (TextView) view;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChucvuViewHolder chholder = (ChucvuViewHolder) holder;
        ChucvuObj obj = items.get(position);
        chholder.nameView.setText(obj.getJob_position_name());

        // set border and text color
        if(position == selectedPosition) {
            // Example: with selectedPosition 2, only row 2 takes this branch; after a click on row
            // 4, the full redraw moves the frame and colour from row 2 to row 4.
            chholder.nameView.setBackgroundResource(R.drawable.buttonframe_choice_bordesign);
            chholder.nameView.setTextColor(ContextCompat.getColor(chholder.itemView.getContext(),R.color.colorPrimary));
        }
        else {
            chholder.nameView.setBackgroundResource(R.drawable.buttonframe_ko_choice_bordesign);
            chholder.nameView.setTextColor(ContextCompat.getColor(chholder.itemView.getContext(),R.color.dimen_gray_dark));
        }


        // Handle selection
        chholder.nameView.setOnClickListener(new ChucvuClickListener(chholder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppEventUtils.inflateView(parent, R.layout.profile_chucvu_item, parent, false);
        return new ChucvuViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void setItems(List<ChucvuObj> items) {
        this.items = items;
    }

    final int getSelectedPosition() {
        return selectedPosition;
    }
}
