/*
 * Loads pages of browse categories for a candidate from the repository and hands them to the
 * Paging library. The constructor reads the language and device token once. Each load sends them
 * with the page number, parses the JSON body and keeps only categories that have items. The
 * server's nextPage string decides whether a next key is offered, and getRefreshKey maps the
 * anchor position back to a page number.
 */
package app.paging

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONException
import org.json.JSONObject
import repository.CandidateRepository
import tracking.EventTracker
import vn.ca.hope.candidate.objects.browse.CategoryObj
import java.io.IOException

class BrowsePagingSource(
    private val reponsitory: CandidateRepository,
    private val mContext: Context,
    candidate_id: String,
)
    : PagingSource<Int, CategoryObj>() {
    private val language: String
    private val deviceToken: String
    private val candidateId: String = candidate_id

    // Page cursor returned by the server; empty when there are no more pages
    private var nextPage: String = "0"

    /**
     * Language falls back to "vi" when the preference is unset; both values stay fixed for the
     * source's lifetime, so a change needs a new source.
     */
    init {
        val preferences = mContext.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
        this.language = preferences.getString("language", "vi").toString()
        this.deviceToken = EventTracker.getDeviceToken(mContext)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CategoryObj> {
        // The key is the server page asked for, from 0; the server's nextPage only tells whether
        // another page follows.
        val page = params.key ?: 0
        try {
            val hashMap: HashMap<String, Any> = HashMap<String, Any>()
            hashMap["lang"] = language
            hashMap["app_version"] = "91"
            hashMap["device_token"] = deviceToken
            hashMap["candidate_id"] = candidateId
            hashMap["suggest"] = "1"
            hashMap["page"] = page.toString()

            val response = reponsitory.getBrowseList(hashMap)

            // These warnings run after the request is sent, so an empty token or id still reaches
            // the server.
            if (TextUtils.isEmpty(deviceToken)) {
                Toast.makeText(mContext, "device_token:null", Toast.LENGTH_SHORT).show()
            }
            if (TextUtils.isEmpty(candidateId)) {
                Toast.makeText(
                    mContext,
                    "candidate_id:null",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Cleared before parsing, so a null response or a status other than 1 gives an empty
            // page with no next key instead of reusing the previous load's cursor.
            nextPage = ""
            val responseList = mutableListOf<CategoryObj>()
            if (response != null) {
                val jsonObject = JSONObject(response.string())
                val status: Int = jsonObject.getInt("status")
                if (status == 1) {
                    val jsonArray = jsonObject.getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val categoryObj = Gson().fromJson(jsonArray[i].toString(), CategoryObj::class.java)
                        // Categories with a null or empty list_item are dropped, so a page can
                        // hold fewer entries than the server sent, or none.
                        if (categoryObj.list_item != null && categoryObj.list_item.size > 0) {
                            responseList.add(categoryObj)
                        }
                    }
                    // getString throws JSONException when nextPage is absent, which turns the
                    // whole load into an error.
                    nextPage = jsonObject.getString("nextPage")
                }
            }
            // A non-numeric cursor makes toInt() throw NumberFormatException, which becomes
            // LoadResult.Error like the IOException and JSON errors below.
            return LoadResult.Page(
                data = responseList,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (nextPage.isNotEmpty() && nextPage.toInt() >= 1) page + 1 else null
            )
        } catch (exception: IOException) {
            return LoadResult.Error(exception)
        } catch (exception: JSONException) {
            return LoadResult.Error(exception)
        } catch (exception: JsonParseException) {
            return LoadResult.Error(exception)
        } catch (exception: NumberFormatException) {
            return LoadResult.Error(exception)
        }
    }

    /**
     * Example: an anchor in a page with prevKey 2 gives 3; in the first page prevKey is null, so
     * nextKey 1 minus 1 gives 0; if both are null, the load starts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, CategoryObj>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }
}
