/*
 * Click handler for one position row: it stores the position captured at bind time as the
 * adapter's selection, then redraws every row so the previous choice loses its highlight.
 */
package app.profile.jobinfo;

import android.view.View;

final class ChucvuClickListener implements View.OnClickListener {
    ChucvuClickListener(ChucvuAdapter.ChucvuViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    final ChucvuAdapter.ChucvuViewHolder holder;
    final int position;

    @Override
    public final void onClick(View view) {
        // Mark the clicked item as the selected one
        holder.adapter.selectedPosition = position;
        holder.adapter.notifyDataSetChanged();
    }
}
