/*
 * Holds the search screen's state in state flows and fills them from ApiDataSource calls launched
 * in viewModelScope. Suggestions, search history and widget data each come from one request, and
 * only a successful, non-null body is emitted; other outcomes mostly leave the flows as they were.
 * getResult starts two coroutines side by side: one builds a paged result stream through
 * ResultPagingSource and publishes its first PagingData, and the other asks for the same search's
 * first page to fill salary, keywordLabel and historyKeywords. That second request reads the
 * keyword property, not getResult's keyword argument, so callers set the property first. Clearing
 * all recent keywords reloads defaultSearch when the server reports success.
 */
package vn.ca.hope.candidate.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.vn.nm.networking.objects.search.DefaultSearchResponse
import com.vn.nm.networking.objects.search.StatusRemoveResponse
import com.vn.nm.networking.objects.search.keyword.KeywordResponse
import com.vn.nm.networking.objects.search.result.Data
import com.vn.nm.networking.objects.search.result.Salary
import com.vn.nm.networking.objects.search.widget.DefaultWidgetResponse
import com.vn.nm.networking.responsitories.ApiDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import base.ApiResult
import vn.ca.hope.candidate.objects.JobRoleObj
import vn.ca.hope.candidate.objects.SuggestJob
import vn.ca.hope.candidate.objects.User
import vn.ca.hope.candidate.search.ResultPagingSource

class SearchViewModel(
    @Suppress("PropertyName")
    val apiDataSource: ApiDataSource
) : ViewModel() {
    /**
     * Starts with an empty response object, not null, so collectors always have a value before
     * getHistorySearch replaces it.
     */
    @Suppress("PropertyName")
    val defaultSearch: MutableStateFlow<DefaultSearchResponse> =
        MutableStateFlow(DefaultSearchResponse())

    @Suppress("PropertyName")
    val defaultWidget: MutableStateFlow<DefaultWidgetResponse> =
        MutableStateFlow(DefaultWidgetResponse())

    var searchEnabled: Boolean = false
    /**
     * Null means there are no suggestions to show; a failed request also resets it to null.
     */
    @Suppress("PropertyName")
    val keywordSuggest: MutableStateFlow<KeywordResponse?> =
        MutableStateFlow(null)

    /**
     * Stays null until the first getResult publishes its first PagingData, and is then replaced on
     * each later search.
     */
    @Suppress("PropertyName")
    val searchResult: MutableStateFlow<PagingData<Data>?> =
        MutableStateFlow(null)

    /**
     * Read by searchJobsBlock when it builds the side request's parameters.
     */
    var keyword: String? = null

    /**
     * Keeps the paging coroutine so the next getResult can cancel it, which also ends the scope
     * the cached pages live in.
     */
    private var resultJob: Job? = null

    @Suppress("PropertyName")
    private val jobRoles: MutableStateFlow<MutableList<JobRoleObj>> =
        MutableStateFlow(ArrayList())

    @Suppress("PropertyName")
    private val suggestJobs: MutableStateFlow<ArrayList<SuggestJob>?> =
        MutableStateFlow(null)

    /**
     * Null before any suggestion request; getSuggest sets it to false once a response arrives,
     * whatever its outcome.
     */
    @Suppress("PropertyName")
    val loading: MutableStateFlow<Boolean?> =
        MutableStateFlow(null)

    /**
     * Set to true only when a suggestion request fails; nothing here sets it back.
     */
    @Suppress("PropertyName")
    val suggestLoading: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * Replaced as a whole by each search's keyword list.
     */
    @Suppress("PropertyName")
    val historyKeywords: MutableStateFlow<MutableList<String>> =
        MutableStateFlow(ArrayList())

    @Suppress("PropertyName")
    val selectedKeyword: MutableStateFlow<String?> =
        MutableStateFlow(null)

    @Suppress("PropertyName")
    val suggestTitle: MutableStateFlow<String?> =
        MutableStateFlow(null)

    @Suppress("PropertyName")
    val salary: MutableStateFlow<Salary?> =
        MutableStateFlow(null)

    @Suppress("PropertyName")
    val keywordLabel: MutableStateFlow<String?> =
        MutableStateFlow(null)

    fun getSuggest(context: Context?, keyword: String?) {
        viewModelScope.launch {
            val result = apiDataSource.getSuggest(
                hashMapOf(
                    "candidate_id" to User.getLocalUser(context).candidate_id,
                    "keyword" to keyword
                )
            )
            // Set before the result is checked, so it turns false even on failure or an empty
            // body.
            loading.emit(false)
            when (result) {
                is ApiResult.Success -> {
                    // A success with a null body returns here and keeps the previous suggestions.
                    val data = result.data ?: return@launch
                    // Resetting to null first means a response equal to the current value still
                    // counts as a change, because a state flow ignores emissions of an equal
                    // value.
                    keywordSuggest.emit(null)
                    keywordSuggest.emit(data)
                }
                else -> {
                    keywordSuggest.emit(null)
                    // On failure the suggestions are cleared and this flag is raised.
                    suggestLoading.emit(true)
                }
            }
        }
    }

    fun getResult(
        context: Context?,
        keyword: String,
        location: String?,
        category: String?,
        jobType: String?,
        position: String?,
        experience: String?
    ) {
        // Cancelling first means only the latest search can publish to searchResult.
        resultJob?.cancel()
        resultJob = viewModelScope.launch {
            val data = async {
                val candidateId = User.getLocalUser(context).candidate_id
                // The suspending stateIn waits for the pager's first emission, so searchResult
                // receives that first PagingData. cachedIn keeps pages across new collectors until
                // the next search starts or the ViewModel is cleared.
                return@async Pager(
                    config = PagingConfig(pageSize = 10),
                    pagingSourceFactory = {
                        ResultPagingSource(
                            apiDataSource,
                            candidateId,
                            keyword,
                            salary = category,
                            position = position,
                            place = location,
                            type = jobType,
                            experience = experience
                        )
                    }
                ).flow.cachedIn(this@launch).stateIn(this@launch).value
            }
            // Runs only if this job is not cancelled before the first page arrives.
            searchResult.emit(data.await())
        }
        // Runs outside resultJob, so a later getResult or cancelled search does not stop this
        // request.
        viewModelScope.launch {
            searchJobsBlock(
                this@SearchViewModel,
                context,
                location,
                category,
                jobType,
                position,
                experience
            )
        }
    }

    private suspend fun searchJobsBlock(
        it: SearchViewModel,
        context: Context?,
        location: String?,
        category: String?,
        jobType: String?,
        position: String?,
        experience: String?
    ) {
        // The first page of the same search carries the salary statistics and the relevant
        // keywords shown beside the paged list.
        val params = HashMap<String, String?>().apply {
            // candidate_id is always added; the other entries are added only when their value is
            // non-null.
            this["candidate_id"] = User.getLocalUser(context).candidate_id
            it.keyword?.let { keyword -> this["keyword"] = keyword }
            // The category argument is sent under the "salary" key. For example, category "3" with
            // the other filters null gives the keys candidate_id, keyword (if set) and salary.
            category?.let { salary -> this["salary"] = salary }
            position?.let { position -> this["position"] = position }
            location?.let { place -> this["place"] = place }
            jobType?.let { type -> this["type"] = type }
            experience?.let { experience -> this["experience"] = experience }
        }
        when (val result = apiDataSource.getResult(params)) {
            is ApiResult.Success -> {
                // A null body leaves salary, keywordLabel and historyKeywords unchanged.
                val data = result.data ?: return
                it.salary.emit(data.salary)
                it.keywordLabel.emit(data.salary_description)
                // A missing keyword list becomes an empty list, and the new ArrayList is a
                // separate copy from the response's list.
                it.historyKeywords.emit(ArrayList(data.keyword ?: emptyList()))
            }
            else -> {}
        }
    }

    /**
     * Failure or a null body leaves the previous history in place.
     */
    fun getHistorySearch(context: Context) {
        viewModelScope.launch {
            when (val result = apiDataSource.getDefaultSearch(User.getLocalUser(context).candidate_id)) {
                is ApiResult.Success -> {
                    val data = result.data ?: return@launch
                    defaultSearch.emit(data)
                }
                else -> {}
            }
        }
    }

    /**
     * Same pattern as getHistorySearch, but it fills defaultWidget.
     */
    fun getDefaultWidget(context: Context?) {
        viewModelScope.launch {
            when (val result =
                apiDataSource.getDefaultWidget(User.getLocalUser(context).candidate_id)) {
                is ApiResult.Success -> {
                    val data = result.data ?: return@launch
                    defaultWidget.emit(data)
                }
                else -> {}
            }
        }
    }

    fun getCSV(context: Context?) {
        viewModelScope.launch {
            val result = apiDataSource.getCertificate(User.getLocalUser(context).candidate_id)
            if (result is ApiResult.Success) {
                result.toString()
            }
        }
    }

    fun deleteRecentKeywordAll(context: Context?) {
        viewModelScope.launch {
            val result = apiDataSource.deleteRecentKeywordAll(
                hashMapOf(
                    "candidate_id" to User.getLocalUser(context).candidate_id
                )
            )
            when (result) {
                is ApiResult.Success -> {
                    val data: StatusRemoveResponse? = result.data
                    // Only status 1 triggers a reload of the history; any other status, a null
                    // body or a failure changes nothing here.
                    if (data?.status == 1) {
                        // The !! means this call requires a non-null context once the server
                        // reports status 1.
                        getHistorySearch(context!!)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The response is not checked and the history is not reloaded, so defaultSearch keeps the
     * removed keyword until getHistorySearch runs again.
     */
    fun deleteRecentKeyword(context: Context?, keyword: String?) {
        viewModelScope.launch {
            apiDataSource.deleteRecentKeyword(
                hashMapOf(
                    "candidate_id" to User.getLocalUser(context).candidate_id,
                    "keyword" to keyword
                )
            )
        }
    }
}
