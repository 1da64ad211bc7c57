/*
 * Routes a view click to one of three static handlers, chosen by the integer kind fixed at
 * construction. The two stored objects are passed along, cast to the types that handler expects.
 */
package vn.ca.hope.candidate.search;

import android.view.View;

import app.search.adapter.KeywordAdapter;
import app.databinding.LinearOrRelativeBinding;
import app.databinding.TextOrLinearBinding;

public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Kind 0 selects the filter handler, 1 the suggestion handler, and any other value the keyword
     * adapter handler. first and second must match that choice, or onClick throws
     * ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingClickListener(Object firstValue, Object secondValue, int kind2) {
        super();
        kind = kind2;
        first = firstValue;
        second = secondValue;
    }

    @Override
    public final void onClick(View view) {
        // one listener class shared by several screens, selected by kind
        switch(kind){
            case 0: {
               FilterFragment.onPositionClicked((TextOrLinearBinding) first, (FilterFragment) second);
               break;
            }
            case 1: {
               SearchFragment.onSuggestionClicked((SearchFragment) first, (LinearOrRelativeBinding) second);
               break;
            }
            default: {
               KeywordAdapter.handleClick((KeywordAdapter) first, (KeywordAdapter.KeywordViewHolder) second, view);
               break;
            }
        }
    }
}
