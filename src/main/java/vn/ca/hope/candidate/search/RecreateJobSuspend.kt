package vn.ca.hope.candidate.search

import android.view.View
import com.vn.nm.networking.objects.search.keyword.KeywordResponse

class RecreateJobSuspend(
  private val fragment: SearchFragment,
) {
  suspend operator fun invoke() {
    // Shows the suggestion list whenever a keyword response arrives
    SearchFragment.getSearchViewModel(fragment).keywordFlow().collect { response: KeywordResponse? ->
      SearchFragment.onKeywordLoaded(fragment)
      if (response != null) {
        fragment.binding.rcvSuggest.visibility = View.VISIBLE
        fragment.binding.layoutDefaultSearch.root.visibility = View.GONE
        SearchFragment.setSuggestAdapter(fragment)
        SearchFragment.updateSuggestAdapter(fragment)
      }
    }
  }
}
