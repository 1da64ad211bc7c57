/*
 * Builds the paged home-feed flow and keeps whichever flow the caller stores with setJobs.
 */
package vn.ca.hope.candidate.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.paging.BrowsePagingSource
import kotlinx.coroutines.flow.Flow
import repository.CandidateRepository
import vn.ca.hope.candidate.objects.browse.CategoryObj

/**
 * Holds the home feed's paged rows (BrowsePagingSource over jobHandler) for BrowseJobFragment.
 */
class BrowseJobViewModel(private val jobHandler: CandidateRepository) : ViewModel() {
    private var jobsFlow: Flow<PagingData<CategoryObj>>? = null
    private var refreshing = false

    fun getJobHandler(): CandidateRepository {
        return jobHandler
    }

    fun loadJobs(context: Context, candidateId: String): Flow<PagingData<CategoryObj>> {
        // Each call builds a new Pager of ten-row pages; cachedIn keeps the loaded pages in
        // viewModelScope, so a new collector of this flow gets them without loading again until
        // the view model is cleared.
        return Pager(PagingConfig(pageSize = 10)) {
            BrowsePagingSource(jobHandler, context, candidateId)
        }.flow.cachedIn(viewModelScope)
    }

    fun setJobs(jobs: Flow<PagingData<CategoryObj>>?) {
        jobsFlow = jobs
    }

    fun getJobsFlow(): Flow<PagingData<CategoryObj>>? {
        return jobsFlow
    }

    fun hasItems(): Boolean {
        // True once any flow has been stored, whether or not it has loaded rows.
        return jobsFlow != null
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }
}
