package vn.ca.hope.candidate.search;

import androidx.fragment.app.Fragment;

/**
 * Supplies the fragment it was built with; ResultsTabFragment passes itself.
 */
public final class OwnerFragmentProvider extends i6.n_2 implements h6.a_2 {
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
