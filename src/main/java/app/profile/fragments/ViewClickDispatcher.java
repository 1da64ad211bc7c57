/*
 * Sends a click to one of three owners chosen by kind: 0 calls onBackPressed on a ProfileSDTView,
 * 1 resets a FilterFragment's filters, and any other value dismisses a JobResultFragment popup.
 */
package app.profile.fragments;

import android.view.View;

import runtime.ParameterChecks;
import vn.ca.hope.candidate.profile.views.ProfileSDTView;
import vn.ca.hope.candidate.search.FilterFragment;
import vn.ca.hope.candidate.search.JobResultFragment;

// One listener class shared by several screens; kind selects the action
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;

    /**
     * Cast to the type that kind selects, so the constructor's owner and kind must match or the
     * click throws ClassCastException.
     */
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Example: new ViewClickDispatcher(filterFragment, 1) resets filters; a kind of 5 falls
        // through to default and needs a JobResultFragment owner.
        switch (this.kind) {
            case 0:
                ProfileSDTView this$0 = (ProfileSDTView) this.owner;
                int i = ProfileSDTView.DEFAULT_VALUE;
                // A null owner for kind 0 fails this parameter check before onBackPressed is
                // reached.
                ParameterChecks.checkNotNullParameter(this$0, "this$0");
                this$0.onBackPressed();
                return;
            case 1:
                FilterFragment.resetFilters((FilterFragment) this.owner);
                return;
            default:
                JobResultFragment.dismissPopup((JobResultFragment) this.owner);
                return;
        }
    }

    public ViewClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
