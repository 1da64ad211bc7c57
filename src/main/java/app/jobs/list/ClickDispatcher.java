/*
 * Routes a click to one of three static handlers, picked by the kind code given to the
 * constructor. Kind 0 sends the search widget adapter and its Data item to the widget click
 * bridge, and kind 1 sends a binding and a FilterFragment to the filter handler. Any other kind
 * forwards the mixed keyword adapter, its view holder and the clicked view.
 */
package app.jobs.list;

import android.view.View;

import app.databinding.TextOrLinearBinding;
import app.search.adapter.MixedKeywordAdapter;
import com.vn.nm.networking.objects.search.widget.Data;

import vn.ca.hope.candidate.search.FilterFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Each cast below only works if target and argument were passed with the types and order
        // that this kind expects; a mismatch fails with ClassCastException at click time.
        switch (this.kind) {
            case 0:
                SearchWidgetAdapter.onBindViewHolder$lambda$2((SearchWidgetAdapter) this.target, (Data) this.argument);
                break;
            case 1:
                FilterFragment.onPositionClicked((TextOrLinearBinding) this.target, (FilterFragment) this.argument);
                break;
            default:
                MixedKeywordAdapter.handleClick((MixedKeywordAdapter) this.target, (MixedKeywordAdapter.MixedKeywordViewHolder) this.argument, view);
                break;
        }
    }
}
