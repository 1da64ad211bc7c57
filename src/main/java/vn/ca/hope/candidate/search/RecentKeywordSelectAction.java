package vn.ca.hope.candidate.search;

import android.view.View;
import android.widget.EditText;

import com.vn.nm.networking.objects.search.RecentKeywords;

import app.databinding.SearchBinding;

/**
 * Handles a tap on a recent-keyword entry. It fills the search box with that keyword, puts the
 * cursor at the end, then runs the search.
 */
final class RecentKeywordSelectAction extends i6.n_2 implements h6.q_2 {

    final SearchFragment fragment;

    @Override
    public final Object f(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        i6.m_2.f(view, "<anonymous parameter 0>");
        // Items of any other type are ignored, and the same value is returned either way.
        if(item instanceof RecentKeywords) {
           SearchFragment.getSearchViewModel(fragment).setSearchEnabled(true);
           ((SearchBinding) fragment.getBinding()).searchInput.setText(((RecentKeywords) item).getKeyword());
           EditText input = ((SearchBinding) fragment.getBinding()).searchInput;
           String text = ((SearchBinding) fragment.getBinding()).searchInput.getText().toString();
           // put the cursor after the inserted keyword
           input.setSelection(text.length());
           String keyword = ((RecentKeywords) item).getKeyword();
           // A null keyword still reaches setText above but starts no search.
           if(keyword != null) {
              SearchFragment.searchKeyword(fragment, keyword);
           }
        }

        return X5.r_2.a;
    }

    RecentKeywordSelectAction(SearchFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
