package app.jobs.list;

import android.view.View;

import vn.ca.hope.candidate.objects.browse.ItemObj;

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

            // Mode 0 expects an ItemViewHolder and an ItemObj; mismatched objects throw
            // ClassCastException on click, not at construction. The other mode's click (a dialog of
            // ProfileSDTView) is handled in ProfileSDTView itself.
            case 0:
                ItemAdapter.ItemViewHolder.openItem((ItemAdapter.ItemViewHolder) first, (ItemObj) second);
                break;
            default:
                break;
        }
    }
}
