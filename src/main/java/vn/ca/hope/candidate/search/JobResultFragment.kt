/*
 * Shows the paged job results for the keyword in the search box and the filter's current choices,
 * plus a horizontal row of the search's history keywords. A search runs through runSubmitSearch,
 * which stores the keyword and asks the grandparent-scoped SearchViewModel for a result. The
 * fragment itself only collects that view model's flows, so the results, the history keywords and
 * a keyword picked elsewhere all reach the lists by observation. The activity-scoped
 * FilterViewModel supplies the filter values, and its needReload flag decides whether building the
 * screen searches again.
 */
package vn.ca.hope.candidate.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ItemInfoAltBinding
import app.databinding.ListScreenBinding
import app.search.adapter.JobAdapter
import app.search.adapter.KeywordAdapter
import com.bumptech.glide.Glide
import com.vn.nm.networking.objects.search.result.Data
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.FilterViewModel
import vn.ca.hope.candidate.R
import vn.ca.hope.candidate.viewmodel.ResultViewModel
import vn.ca.hope.candidate.viewmodel.SearchViewModel

/**
 * The job tab of the search results: the paged jobs for the keyword and the filter choices, their
 * load states, and the keywords related to the search.
 */
class JobResultFragment : HiltKeywordSearchFragment<ListScreenBinding>() {

    // Shared with the salary tab and the search box (owner: the navigation host).
    private val searchViewModel: SearchViewModel by viewModels({ requireParentFragment().requireParentFragment() })
    private val resultViewModel: ResultViewModel by viewModels()
    /**
     * Scoped to the activity, so the filter screen reached through handleClick and this fragment
     * see the same choices and the same reload flag.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()
    private val jobAdapter = JobPagingAdapter()
    private val keywordAdapter = KeywordAdapter()
    private var popupWindow: PopupWindow? = null

    override fun getLayoutId(): Int = R.layout.fragment_job_result

    override fun initViews() {
        binding.searchInput.setText(searchViewModel.keyword)
        binding.searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
        // This button navigates to the filter screen through handleClick; coming back searches
        // again only if the filter has set needReload.
        binding.clearButton.setOnClickListener { handleClick(this) }
        binding.titleText.setOnClickListener { NavHostFragment.findNavController(this).navigateUp() }
        binding.firstList.layoutManager = LinearLayoutManager(requireContext())
        binding.firstList.adapter = jobAdapter
        jobAdapter.clickListener = JobResultClickAction(this)
        jobAdapter.addLoadStateListener(LoadStateAction(this))
        binding.secondList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.secondList.adapter = keywordAdapter
        keywordAdapter.setOnItemClickListener(KeywordPopupAction(this))
    }

    override fun initData() {
        // The search runs when the results first open and again when the filter asks for it.
        if (searchViewModel.searchResult.value == null || filterViewModel.needReload.value) {
            // Cleared before searching so the next time the view is built it does not search again
            // unless the filter sets the flag anew.
            filterViewModel.setNeedReload(false)
            runSubmitSearch(this)
        }
    }

    override fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // collectLatest cancels a still-running submitData when a newer PagingData
                // arrives, because submitData suspends while its generation is shown; a null
                // result, as left by SearchFragment.searchKeyword, leaves the list as it is.
                searchViewModel.searchResult.collectLatest { data ->
                    data?.let { jobAdapter.submitData(it) }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                searchViewModel.historyKeywords.collect { keywords ->
                    keywordAdapter.setItems(ArrayList(keywords))
                    keywordAdapter.notifyDataSetChanged()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                searchViewModel.selectedKeyword.collect { keyword ->
                    if (keyword != null) {
                        // Cleared before searching so a picked keyword is handled once; a
                        // collector that whenStarted restarts then sees null instead of searching
                        // again.
                        searchViewModel.selectedKeyword.value = null
                        binding.searchInput.setText(keyword)
                        runSubmitSearch(this@JobResultFragment)
                    }
                }
            }
        }
    }

    /** The paged job rows, built like JobAdapter's. */
    class JobPagingAdapter : PagingDataAdapter<Data, JobAdapter.JobViewHolder>(JOB_DIFF) {
        /**
         * Receives the clicked row view, the row's adapter position at click time and its Data;
         * while unset, clicks do nothing.
         */
        var clickListener: ((android.view.View, Int, Any?) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobAdapter.JobViewHolder =
            JobAdapter.JobViewHolder(ItemInfoAltBinding.inflate(LayoutInflater.from(parent.context), parent))

        override fun onBindViewHolder(holder: JobAdapter.JobViewHolder, position: Int) {
            // getItem returns null for a row the pager has not loaded yet, and such a row is left
            // unbound.
            val item = getItem(position) ?: return
            val rowBinding = holder.binding
            item.jobEmployer?.let { Glide.with(rowBinding.icon.context).load(it.logo).into(rowBinding.icon) }
            rowBinding.statusView.text = item.jobTitle
            rowBinding.titleView.text = item.jobEmployer?.name
            rowBinding.priceView.text = rowBinding.priceView.context.getString(R.string.search_deadline, item.deadline)
            // Only the first place is shown; with no places the text is emptied so a recycled row
            // does not keep another job's place.
            if (item.jobPlace.isNotEmpty()) rowBinding.subtitleView.text = item.jobPlace[0].placeName
            else rowBinding.subtitleView.text = ""
            rowBinding.dateView.text = item.salaryDescription
            // The item is captured at bind time while the position is read on click, so the
            // position reflects moves since binding (NO_POSITION, -1, once the row is gone).
            holder.itemView.setOnClickListener { view ->
                clickListener?.invoke(view, holder.bindingAdapterPosition, item)
            }
        }

        companion object {
            private val JOB_DIFF = object : DiffUtil.ItemCallback<Data>() {
                // Rows with the same jobId count as one job, so a refreshed page updates rows in
                // place; contents compare with Data's equals.
                override fun areItemsTheSame(oldItem: Data, newItem: Data) = oldItem.jobId == newItem.jobId
                override fun areContentsTheSame(oldItem: Data, newItem: Data) = oldItem == newItem
            }
        }
    }

    companion object {
        /**
         * These accessors let code that holds only the fragment reach its private view models and
         * popup.
         */
        @JvmStatic
        fun peekResultViewModel(fragment: JobResultFragment): ResultViewModel = fragment.resultViewModel

        @JvmStatic
        fun peekSearchViewModel(fragment: JobResultFragment): SearchViewModel = fragment.searchViewModel

        @JvmStatic
        fun getPopupWindow(fragment: JobResultFragment): PopupWindow? = fragment.popupWindow

        /** Searches the keyword in the box with the filter's choices. */
        @JvmStatic
        fun runSubmitSearch(fragment: JobResultFragment) {
            // The box text is the only keyword source, so a keyword picked from the history row
            // must be written into the box first, as the selectedKeyword observer does.
            val keyword = fragment.binding.searchInput.text.toString()
            val filter = fragment.filterViewModel
            fragment.searchViewModel.keyword = keyword
            fragment.hideKeyboard(fragment.activity)
            // The fourth argument is passed as null; the last four carry the filter's current
            // values, each read once at this moment.
            fragment.searchViewModel.getResult(
                fragment.requireContext(),
                keyword,
                null,
                filter.selectedSalary.value,
                filter.selectedJobType.value,
                filter.selectedPosition.value,
                filter.selectedExperience.value
            )
        }

        @JvmStatic
        fun onEditorAction(fragment: JobResultFragment, actionId: Int) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) runSubmitSearch(fragment)
        }

        /** The filter button opens the filter. */
        @JvmStatic
        fun handleClick(fragment: JobResultFragment) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_result_to_filter)
        }
    }
}
