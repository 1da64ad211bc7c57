/*
 * Removes a tapped recent keyword. It finds the item in the recent keyword list held in the view
 * model's default search response, removes it from that list in place, and refreshes the adapter.
 * It then asks the view model to delete the keyword, using the fragment's context. If the item is
 * not found, or any link in the response chain is missing, nothing changes.
 */
package vn.ca.hope.candidate.search;

import android.content.Context;
import android.view.View;

import com.vn.nm.networking.objects.search.Data;
import com.vn.nm.networking.objects.search.DefaultSearchResponse;
import com.vn.nm.networking.objects.search.RecentKeywords;

import java.util.ArrayList;

import adapter.RecentKeywordAdapter;

import vn.ca.hope.candidate.viewmodel.SearchViewModel;

final class RecentKeywordRemoveAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {

    final SearchFragment fragment;
    final RecentKeywordAdapter adapter;

    @Override
    public final kotlin.Unit invoke(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");

        try {
           if(item instanceof RecentKeywords) {
              kotlinx.coroutines.flow.MutableStateFlow<DefaultSearchResponse> defaultSearch = SearchFragment.getSearchViewModel(fragment).getDefaultSearch();
              Integer index = null;
              DefaultSearchResponse response;
              Data data;
              ArrayList<RecentKeywords> recentKeywords;
              // Any null among the flow, the response and the data leaves recentKeywords null,
              // which leaves index null and skips removal.
              if(defaultSearch != null && (response = defaultSearch.getValue()) != null && (data = response.getData()) != null) {
                 recentKeywords = data.getRecentKeywords();
              } else {
                 recentKeywords = null;
              }

              if(recentKeywords != null) {
                 // indexOf uses equals, so the first entry equal to the item is removed. A missing
                 // item gives -1, which the check below rejects.
                 index = recentKeywords.indexOf(item);
              }

              if(index != null) {
                 int indexValue = index.intValue();
                 if(indexValue >= 0) {
                    // This list lives inside the flow's current value, so removing from it changes
                    // that value in place without assigning a new one to the flow.
                    recentKeywords.remove(indexValue);
                    adapter.notifyDataSetChanged();
                    SearchViewModel model = SearchFragment.getSearchViewModel(fragment);
                    Context context = fragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    String keyword = ((RecentKeywords) item).getKeyword();
                    // checkNotNull throws NullPointerException for a null keyword; by then the
                    // entry has already left the list.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(keyword);
                    model.deleteRecentKeyword(context, keyword);
                 }
              }
           }
        } catch(IndexOutOfBoundsException e) {
           // the list changed while the keyword was being removed; ignore
        }

        return kotlin.Unit.INSTANCE;
    }

    RecentKeywordRemoveAction(SearchFragment fragment, RecentKeywordAdapter adapter) {
        super(3);
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
