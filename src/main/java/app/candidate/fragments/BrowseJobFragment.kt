/*
 * Shows a paged list of jobs for the locally stored user in a RecyclerView, with a shimmer
 * placeholder while the list refreshes. When the view is created, and again on refreshTab, it asks
 * the view model to load jobs for the user's candidate_id, then collects the view model's paging
 * flow into the adapter. The view model holds the loaded jobs and the refreshing flag, which
 * beginRefresh sets and refreshTab clears. An activity result with request code 2102 and RESULT_OK
 * calls refreshTab.
 */
package app.candidate.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BrowseIncludeBinding
import app.jobs.list.CategoryAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import vn.ca.hope.candidate.objects.User
import vn.ca.hope.candidate.viewmodel.BrowseJobViewModel

class BrowseJobFragment : HiltSuggestFragmentBase() {

    private lateinit var viewModel: BrowseJobViewModel
    private var binding: BrowseIncludeBinding? = null
    private lateinit var browseJobAdapterV2: CategoryAdapter
    /**
     * Holds the coroutine that collects the paging flow, so that starting a new collection can
     * cancel the old one and only one collector feeds the adapter.
     */
    private var jobsCollectJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is nullable and set to null in onDestroyView, because the fragment can
        // outlive its view.
        binding = BrowseIncludeBinding.inflate(inflater, container)
        viewModel = ViewModelProvider(this)[BrowseJobViewModel::class.java]
        browseJobAdapterV2 = CategoryAdapter(viewModel.getJobHandler(), viewLifecycleOwner, lifecycleScope, requireActivity())
        binding!!.browseList.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = browseJobAdapterV2
        }
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a stored local user no load is started, but the flow collection below still
        // runs.
        User.getLocalUser(requireContext())?.let{
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.setJobs(
                    viewModel.loadJobs(
                        requireContext(),
                        it.candidate_id
                    )
                )
            }
        }


        jobsCollectJob?.cancel()
        jobsCollectJob = viewLifecycleOwner.lifecycleScope.launch {
            // If getJobsFlow returns null, nothing is collected. collectLatest drops an unfinished
            // submitData when newer PagingData arrives.
            viewModel.getJobsFlow()?.collectLatest {
                browseJobAdapterV2.submitData(it)
            }
        }

        // Only source.refresh is checked, so appending later pages does not show the shimmer.
        browseJobAdapterV2.addLoadStateListener { loadStates ->
            when (loadStates.source.refresh) {
                is LoadState.NotLoading -> {
                    binding!!.includedBinding.shimmerContainer.visibility = View.GONE
                    binding!!.includedBinding.shimmerContainer.stopShimmer()
                }

                is LoadState.Loading -> {
                    binding!!.includedBinding.shimmerContainer.visibility = View.VISIBLE
                    binding!!.includedBinding.shimmerContainer.startShimmer()
                }

                is LoadState.Error -> {
                    binding!!.includedBinding.shimmerContainer.visibility = View.GONE
                    binding!!.includedBinding.shimmerContainer.stopShimmer()
                    Toast.makeText(requireContext(), "co loi xay ra", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    fun hasItems():Boolean{
        return viewModel.hasItems()
    }

    fun refreshTab(){

        // The load runs in its own coroutine, so the collection below can start before setJobs has
        // finished.
        User.getLocalUser(requireContext())?.let{
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.setJobs(
                    viewModel.loadJobs(
                        requireContext(),
                        it.candidate_id
                    )
                )
            }
        }


        jobsCollectJob?.cancel()
        jobsCollectJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getJobsFlow()?.collectLatest {
                browseJobAdapterV2.submitData(it)
            }
        }

        // This clears the flag as soon as both coroutines are launched, not when loading ends.
        viewModel.setRefreshing(false)

    }

    fun beginRefresh() {
        // Only sets the flag. Reloading happens in refreshTab.
        viewModel.setRefreshing(true)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result that is not RESULT_OK, leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == 2102) {
            refreshTab()
        }
    }

}
