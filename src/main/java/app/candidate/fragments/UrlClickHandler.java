/*
 * One-argument function that SearchFragment2 gives to SearchWidgetAdapter; given a widget Data
 * item, it opens the item's URL in WebActivity and returns Unit.
 */
package app.candidate.fragments;

import com.vn.nm.networking.objects.search.widget.Data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import vn.ca.hope.candidate.home.activities.WebActivity;

final class UrlClickHandler extends Lambda implements Function1 {
    final SearchFragment2 fragment;
    UrlClickHandler(SearchFragment2 fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        Data widget = (Data) object;
        // A null item fails this check with the parameter name "it"; an item that isn't a Data has
        // already failed the cast above.
        Intrinsics.checkNotNullParameter(widget, "it");
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the tap arrives.
        WebActivity.open(fragment.requireActivity(), widget.getUrl());
        return Unit.INSTANCE;
    }
}
