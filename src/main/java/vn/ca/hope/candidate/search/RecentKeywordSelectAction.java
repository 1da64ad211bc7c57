/*
 * When a recent keyword entry is tapped, enables search in the view model, puts the entry's
 * keyword in the search box, moves the cursor to the end and searches that keyword. Items of other
 * types are ignored.
 */
package vn.ca.hope.candidate.search;

import android.view.View;
import android.widget.EditText;

import com.vn.nm.networking.objects.search.RecentKeywords;

import app.databinding.SearchBinding;

final class RecentKeywordSelectAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {

    final SearchFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        if(item instanceof RecentKeywords) {
           SearchFragment.getSearchViewModel(fragment).setSearchEnabled(true);
           fragment.getBinding().searchInput.setText(((RecentKeywords) item).getKeyword());
           EditText input = fragment.getBinding().searchInput;
           // The length is taken from the box's text after setText, so a null keyword gives empty
           // text and a cursor at 0. The search below is then skipped.
           String text = fragment.getBinding().searchInput.getText().toString();
           // put the cursor after the inserted keyword
           input.setSelection(text.length());
           String keyword = ((RecentKeywords) item).getKeyword();
           if(keyword != null) {
              SearchFragment.searchKeyword(fragment, keyword);
           }
        }

        return kotlin.Unit.INSTANCE;
    }

    RecentKeywordSelectAction(SearchFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
