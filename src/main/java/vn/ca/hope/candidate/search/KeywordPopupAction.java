package vn.ca.hope.candidate.search;

import android.view.View;
import android.widget.PopupWindow;

import app.databinding.ListScreenBinding;

final class KeywordPopupAction extends i6.n_2 implements h6.q_2 {

    final JobResultFragment fragment;

    @Override
    public final Object f(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        i6.m_2.f(view, "<anonymous parameter 0>");
        // Order matters: the searching flag is set, the text and cursor updated, the popup closed,
        // and only then is the search submitted.
        if(item instanceof String) {
           JobResultFragment.peekResultViewModel(fragment).setSearching(true);
           ((ListScreenBinding) fragment.getBinding()).searchInput.setText((CharSequence) item);
           ((ListScreenBinding) fragment.getBinding()).searchInput.setSelection(((String) item).length());
           PopupWindow window = JobResultFragment.getPopupWindow(fragment);
           // The popup may be null when none is open, and then dismiss is skipped.
           if(window != null) {
              window.dismiss();
           }

           JobResultFragment.runSubmitSearch(fragment);
        }

        return X5.r_2.a;
    }

    KeywordPopupAction(JobResultFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
