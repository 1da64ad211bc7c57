/*
 * Runs the search entry screen: while text is typed it asks the shared SearchViewModel for
 * suggestions, with an empty box it shows the stored recent keywords and the server's default
 * widgets, and a submitted or chosen keyword navigates to the results. The view model's
 * searchEnabled flag ties these together: it is cleared when the view is built and set just before
 * text is written from code, so afterTextChanged skips the suggestion request for a keyword that
 * is about to be searched. searchKeyword also clears the stored result so the results screen runs
 * a fresh search.
 */
package vn.ca.hope.candidate.search

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.RecentKeywordAdapter
import app.databinding.LinearOrRelativeBinding
import app.databinding.SearchBinding
import app.search.adapter.MixedKeywordAdapter
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.viewmodel.SearchViewModel

/**
 * The search box of MainSearchActivityV2: keyword suggestions while typing, the candidate's recent
 * keywords and the default widgets; a chosen keyword opens the results.
 */
class SearchFragment : HiltSearchFragment<SearchBinding>() {

    // Shared with the result screens, which live under the same navigation host.
    private val viewModel: SearchViewModel by viewModels({ requireParentFragment() })
    /**
     * Null until the first suggestions arrive; setSuggestAdapter replaces it with a new adapter on
     * each call.
     */
    private var suggestAdapter: MixedKeywordAdapter? = null
    private val recentAdapter = RecentKeywordAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_search

    override fun initViews() {
        // Reset each time the view is built, so returning from the results lets typing produce
        // suggestions again.
        viewModel.searchEnabled = false
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.filterBar.recyclerList.layoutManager = LinearLayoutManager(requireContext())
        binding.filterBar.recyclerList.adapter = recentAdapter
        recentAdapter.setOnItemClickListener(RecentKeywordSelectAction(this))
        recentAdapter.setOnRemoveClickListener(RecentKeywordRemoveAction(this, recentAdapter))
        binding.filterBar.badge.setOnClickListener {
            viewModel.deleteRecentKeywordAll(requireContext())
        }
        binding.firstImage.setOnClickListener { requireActivity().finish() }
        // Emptying the box runs afterTextChanged with no text, which brings back the recent
        // keywords.
        binding.secondImage.setOnClickListener { binding.searchInput.setText("") }
        binding.searchInput.setOnEditorActionListener(SearchEditorActionListener2(this))
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A keyword set by a tap on a suggestion or a recent keyword goes straight to the
                // results, without new suggestions.
                if (viewModel.searchEnabled) return
                val text = s?.toString().orEmpty()
                // Empty text hides the suggestion list and shows the recent keywords and widgets;
                // any other text does the reverse and shows the loading bar until onKeywordLoaded
                // hides it.
                if (text.isEmpty()) {
                    binding.listView.visibility = View.GONE
                    binding.filterBar.root.visibility = View.VISIBLE
                } else {
                    binding.listView.visibility = View.VISIBLE
                    binding.filterBar.root.visibility = View.GONE
                    binding.statusBar.root.visibility = View.VISIBLE
                    // A request is made for every change of the text, with no delay between
                    // keystrokes.
                    viewModel.getSuggest(requireContext(), text)
                }
            }
        })
    }

    override fun initData() {
        viewModel.getHistorySearch(requireContext())
        viewModel.getDefaultWidget(requireContext())
    }

    override fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted { RecreateJobSuspend(this@SearchFragment)() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                viewModel.defaultSearch.collect { response ->
                    recentAdapter.setItems(response.data?.recentKeywords ?: arrayListOf())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                viewModel.defaultWidget.collect { response ->
                    binding.filterBar.tagsLayout.removeAllViews()
                    response.data.forEach { widget ->
                        val view = LayoutInflater.from(requireContext())
                            .inflate(R.layout.item_search_widget, binding.filterBar.tagsLayout, false)
                        // The binding is built by hand from the inflated row's views; the cast
                        // requires the item layout's root to be a RelativeLayout.
                        val widgetBinding = LinearOrRelativeBinding(
                            view as RelativeLayout,
                            view.findViewById<ImageView>(R.id.imgWidget),
                            view.findViewById<TextView>(R.id.txtWidget),
                            1
                        )
                        widgetBinding.title.text = widget.title
                        Glide.with(requireContext()).load(widget.image).into(widgetBinding.image)
                        view.setOnClickListener(DispatchingClickListener(this@SearchFragment, widgetBinding, 1))
                        binding.filterBar.tagsLayout.addView(view)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getSearchViewModel(fragment: SearchFragment): SearchViewModel = fragment.viewModel

        /** Opens the results for the keyword. */
        @JvmStatic
        fun searchKeyword(fragment: SearchFragment, keyword: String) {
            // Stored so the results screen can put it in its own search box.
            fragment.viewModel.keyword = keyword
            // The results screen searches again only when it holds no result: drop the last one.
            fragment.viewModel.searchResult.value = null
            fragment.hideKeyboard(fragment.activity)
            NavHostFragment.findNavController(fragment).navigate(R.id.action_search_to_result)
        }

        @JvmStatic
        fun onEditorAction(fragment: SearchFragment, actionId: Int) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Set so text changes while this screen is left behind request no suggestions;
                // initViews clears it when the view is built again.
                fragment.viewModel.searchEnabled = true
                searchKeyword(fragment, fragment.binding.searchInput.text.toString())
            }
        }

        /** A default widget searches for its title. */
        @JvmStatic
        fun onSuggestionClicked(fragment: SearchFragment, widgetBinding: LinearOrRelativeBinding) {
            // Set before setText so the afterTextChanged that setText triggers returns early
            // instead of requesting suggestions for the title.
            fragment.viewModel.searchEnabled = true
            fragment.binding.searchInput.setText(widgetBinding.title.text)
            searchKeyword(fragment, widgetBinding.title.text.toString())
        }

        @JvmStatic
        fun onKeywordLoaded(fragment: SearchFragment) {
            // Hides the loading bar that afterTextChanged shows for non-empty text.
            fragment.binding.statusBar.root.visibility = View.GONE
        }

        @JvmStatic
        fun setSuggestAdapter(fragment: SearchFragment) {
            // With no response or no data, the current suggestion list is kept.
            val response = fragment.viewModel.keywordSuggest.value ?: return
            val suggestions = response.data ?: return
            fragment.suggestAdapter = MixedKeywordAdapter(suggestions).also {
                it.setOnItemClickListener(SearchResultClickAction(fragment))
            }
            fragment.binding.listView.adapter = fragment.suggestAdapter
        }

        @JvmStatic
        fun updateSuggestAdapter(fragment: SearchFragment) {
            // Does nothing until setSuggestAdapter has made an adapter.
            fragment.suggestAdapter?.notifyDataSetChanged()
        }
    }
}
