/*
 * Returns the fragment given at construction on every call; ResultsTabFragment uses it so the
 * fragment itself acts as the view model store owner.
 */
package vn.ca.hope.candidate.search;

import androidx.fragment.app.Fragment;

public final class OwnerFragmentProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final Fragment $ownerProducer;

    public OwnerFragmentProvider(Fragment fragment) {
        super(0);
        $ownerProducer = fragment;
    }

    @Override
    public final Object invoke() {
        return this.$ownerProducer;
    }
}
