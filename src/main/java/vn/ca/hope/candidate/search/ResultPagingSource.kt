/*
 * Loads numbered pages of search result jobs for the Paging library. Each load builds a request
 * map from the candidate id, the keyword and the non-null filters, calls the API, and turns the
 * reply into a page or an error.
 */
package vn.ca.hope.candidate.search

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.vn.nm.networking.objects.search.result.Data
import com.vn.nm.networking.responsitories.ApiDataSource

import java.util.HashMap

import base.ApiResult

/**
 * Data source for result list
 */
class ResultPagingSource(
  private val apiDataSource: ApiDataSource,
  private val candidateId: String,
  private val keyword: String?,
  private val salary: String?,
  private val position: String?,
  private val place: String?,
  private val type: String?,
  private val experience: String?,
) : PagingSource<Int, Data>() {

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Data> {
    // A null key marks the first load and is read as page 0, for which no page parameter is sent.
    val currentPage = (params.key ?: 0)
    val params = HashMap<String, String?>().also {
      it["candidate_id"] = candidateId
      if (salary != null) it["salary"] = salary
      if (position != null) it["position"] = position
      if (place != null) it["place"] = place
      if (type != null) it["type"] = type
      if (experience != null) it["experience"] = experience
      // The keyword entry is always added, even when it is null, unlike the filters.
      it["keyword"] = keyword
      if (currentPage > 0) it["page"] = currentPage.toString()
    }
    when (val response = apiDataSource.getResult(params)) {
      is ApiResult.Success -> {
        val jobList = arrayListOf<Data>().apply {
          response.data?.data?.let {
            if (it.isNotEmpty()) {
              addAll(it)
            }
          }
        }
        val endOfPaginationReached = (response.data?.nextPage ?: 0)
        // Any positive nextPage from the server means more pages exist. For example, current page
        // 2 gives next key 3, while 0 or a missing value ends paging.
        val nextPage = if (endOfPaginationReached > 0) currentPage + 1 else null
        return when {
          // An empty or missing list is reported as an error rather than an empty page, so a
          // search with no results ends in the error state.
          jobList.isEmpty() -> LoadResult.Error(Exception())
          else -> LoadResult.Page(
            data = jobList,
            prevKey = currentPage.takeIf { it != 0 }?.minus(1),
            nextKey = nextPage
          )
        }
      }

      else -> {
        return LoadResult.Error(Exception())
      }
    }
  }

  override fun getRefreshKey(state: PagingState<Int, Data>): Int? {
    val anchorPosition = state.anchorPosition ?: return null
    val anchorPage = state.closestPageToPosition(anchorPosition)
    return when {
      // The refresh key is the anchor page's own number: its prevKey plus one (prevKey 1 gives 2),
      // or otherwise its nextKey minus one.
      anchorPage?.prevKey != null && anchorPage.prevKey!!.plus(1) != null -> {
        anchorPage.prevKey!!.plus(1)
      }

      state.closestPageToPosition(anchorPosition)?.nextKey != null -> {
        state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1) ?: return null
      }

      else -> {
        null
      }
    }
  }
}
