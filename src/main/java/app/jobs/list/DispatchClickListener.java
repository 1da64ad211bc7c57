package app.jobs.list;

import android.view.View;

import vn.ca.hope.candidate.objects.browse.ItemObj;

/**
 * One listener class for two targets, chosen by kind. Kind 0 opens a search result's job detail;
 * the other target's click (a FilterFragment job-type chip) is handled in FilterFragment itself.
 * first and second must match the branch's casts, or onClick throws ClassCastException.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SearchResultAdapter.SearchResultViewHolder.openJobDetail((SearchResultAdapter.SearchResultViewHolder)first, (ItemObj)second);
                return;
            }
            default:
                return;
        }
    }
}
