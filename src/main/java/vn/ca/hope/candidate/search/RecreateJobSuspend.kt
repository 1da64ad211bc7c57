/*
 * Keeps collecting keyword suggestion responses from the search view model until the calling
 * coroutine is cancelled, because collect does not return while the flow stays open.
 */
package vn.ca.hope.candidate.search

import android.view.View
import com.vn.nm.networking.objects.search.keyword.KeywordResponse

class RecreateJobSuspend(
  private val fragment: SearchFragment,
) {
  suspend operator fun invoke() {
    // Shows the suggestion list whenever a keyword response arrives
    SearchFragment.getSearchViewModel(fragment).keywordSuggest.collect { response: KeywordResponse? ->
      SearchFragment.onKeywordLoaded(fragment)
      // A null response still runs the loaded callback but leaves the views and the adapter
      // unchanged.
      if (response != null) {
        fragment.binding.listView.visibility = View.VISIBLE
        fragment.binding.filterBar.root.visibility = View.GONE
        SearchFragment.setSuggestAdapter(fragment)
        SearchFragment.updateSuggestAdapter(fragment)
      }
    }
  }
}
