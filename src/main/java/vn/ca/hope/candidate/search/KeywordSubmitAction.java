package vn.ca.hope.candidate.search;

import android.view.View;

import androidx.compose.ui.platform.k0_2;
import androidx.lifecycle.LifecycleOwner;

final class KeywordSubmitAction extends i6.n_2 implements h6.q_2 {

    final JobResultFragment fragment;

    @Override
    public final Object f(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        i6.m_2.f(view, "<anonymous parameter 0>");

        // Only String items start the coroutine, and other items return with no effect.
        if(item instanceof String) {
           // getViewLifecycleOwner throws IllegalStateException when the fragment has no view.
           LifecycleOwner owner = fragment.getViewLifecycleOwner();
           i6.m_2.e(owner, "viewLifecycleOwner");
           // run the suggestion search in the view lifecycle scope
           s6.f_2.f(k0_2.q(owner), null, 0, new SuggestionSearchCoroutine(fragment, item, null), 3);
        }

        return X5.r_2.a;
    }

    KeywordSubmitAction(JobResultFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
