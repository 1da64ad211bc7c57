package repository

import android.content.Context
import com.vn.nm.networking.responsitories.ApiDataSource
import okhttp3.ResponseBody

/**
 * The home feed's lists through dataSource: the browse rows (api/browse/list) and one row's jobs
 * (api/browse/detail), handed over as raw bodies for the paging sources to parse.
 */
class CandidateRepository(private val dataSource: ApiDataSource, val context: Context) {

    suspend fun getBrowseList(queries: java.util.HashMap<String, Any>): ResponseBody? {
        return dataSource.getListBrowseJob(queries)
    }

    suspend fun getListSingle(queries: java.util.HashMap<String, Any>): ResponseBody? {
        return dataSource.getListSingle(queries)
    }
}
