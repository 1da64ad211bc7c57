/*
 * Loads one list of job items, chosen by list code, for a candidate, page by page for the Paging
 * library. The constructor fixes the language, the installed version code and the device token.
 * Each load sends them with the page number to the repository, converts every data entry with Gson
 * and reads nextPage to decide on a next key. Unlike the browse source, no entries are filtered
 * out.
 */
package app.paging

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONException
import org.json.JSONObject
import repository.CandidateRepository
import tracking.EventTracker
import vn.ca.hope.candidate.objects.browse.ItemObj
import java.io.IOException

class SuggestJobPagingSource(
    private val reponsitory: CandidateRepository,
    mContext: Context,
    candidate_id: String,
    list_code: String,
) : PagingSource<Int, ItemObj>() {
    private val language: String
    private val appVersion: Int
    private val deviceToken: String
    private val candidateId: String = candidate_id
    private val listCode: String = list_code

    // Page cursor returned by the server; empty when there are no more pages
    private var nextPage: String = "0"

    init {
        val preferences = mContext.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
        this.language = preferences.getString("language", "vi").toString()
        val info = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
        // versionCode is the installed package's integer version and is sent as a string with each
        // request.
        appVersion = info.versionCode
        this.deviceToken = EventTracker.getDeviceToken(mContext)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ItemObj> {
        // The key is the server page asked for, from 0; the server's nextPage only tells whether
        // another page follows.
        val page = params.key ?: 0
        try {
            val hashMap: HashMap<String, Any> = HashMap<String, Any>()
            hashMap["lang"] = language
            hashMap["app_version"] = appVersion.toString()
            hashMap["device_token"] = deviceToken
            hashMap["candidate_id"] = candidateId
            hashMap["list_code"] = listCode
            hashMap["page"] = page.toString()

            val response = reponsitory.getListSingle(hashMap)

            // Cleared before parsing, so a null response or a status other than 1 ends the list
            // instead of reusing the last cursor.
            nextPage = ""
            val responseList = mutableListOf<ItemObj>()
            if (response != null) {
                val jsonObject = JSONObject(response.string())
                val status: Int = jsonObject.getInt("status")
                if (status == 1) {
                    val jsonArray = jsonObject.getJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val itemObj = Gson().fromJson(jsonArray[i].toString(), ItemObj::class.java)

                        // Every entry is kept without filtering, so the page size matches the data
                        // array.
                        responseList.add(itemObj)
                    }
                    nextPage = jsonObject.getString("nextPage")
                }
            }
            // Example: page 2 with nextPage "3" gives prevKey 1 and nextKey 3; nextPage "0" or ""
            // gives nextKey null, which ends the list.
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
     * Returns the key of the page nearest the anchor, or null, in which case the next load starts
     * at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ItemObj>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }
}
