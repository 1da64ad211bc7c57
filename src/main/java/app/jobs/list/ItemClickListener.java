package app.jobs.list;

import android.app.Dialog;
import android.view.View;

import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.profile.views.ProfileSDTView;

/**
 * One listener class serves two click targets, and mode decides how first and second are cast.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final int mode;
    public final Object first;
    public final Object second;

    public ItemClickListener(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {

            // Mode 0 expects an ItemViewHolder and an ItemObj. Every other mode expects a Dialog
            // and a ProfileSDTView. Mismatched objects throw ClassCastException on click, not at
            // construction.
            case 0:
                ItemAdapter.ItemViewHolder.openItem((ItemAdapter.ItemViewHolder) first, (ItemObj) second);
                break;
            default:
                ProfileSDTView.onDialogClick((Dialog) first, (ProfileSDTView) second);
                break;
        }
    }
}
