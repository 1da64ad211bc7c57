/*
 * Fetches reference data from the API and stores it on the device for later reads. The one public
 * method launches seven independent coroutines in viewModelScope. Each one builds its request,
 * calls one ApiDataSource method, and on ApiResult.Success parses the payload with the matching
 * model's getFromJson and saves it locally. Any other result is dropped without retry or report.
 * The coroutines share no state and have no ordering between them, and viewModelScope cancels any
 * still running when the ViewModel is cleared.
 */
package vn.ca.hope.candidate.viewmodel

import tracking.EventTracker
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vn.nm.networking.responsitories.ApiDataSource
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import vn.ca.hope.candidate.objects.ListMenuObj
import vn.ca.hope.candidate.objects.ListPlace
import vn.ca.hope.candidate.objects.ListSlideObj
import vn.ca.hope.candidate.objects.SalaryRanger
import vn.ca.hope.candidate.objects.SuggestSkill
import vn.ca.hope.candidate.objects.User
import vn.ca.hope.candidate.objects.skill.Category2
import vn.ca.hope.candidate.objects.student.Internship
import base.ApiResult

/**
 * The data source is injected through the constructor, so the ViewModel needs a factory or
 * injector that can supply an ApiDataSource.
 */
class MainViewModel(private val dataSource: ApiDataSource) : ViewModel() {
    init {
        // Created but never kept
        MutableLiveData<Any>()
    }

    /**
     * The method returns as soon as the coroutines are launched. The results arrive later, only as
     * side effects in local storage, so callers cannot await them. The context is held by every
     * coroutine until it finishes.
     */
    fun cacheData(context: Context) {
        //cache 1
        viewModelScope.launch {
            // Unlike the other six fetches, this request takes its arguments from
            // ReferenceListQuery.of rather than from a hand-built parameter map.
            val result = dataSource.getListSlideNew(ReferenceListQuery.of(context))
            when (result) {
                is ApiResult.Success -> {
                    val array = result.data
                    val danhSachNguoiDung = ListSlideObj.getFromJson(array)
                    // When parsing yields null, nothing is saved and any previously cached slides
                    // stay as they were.
                    danhSachNguoiDung?.saveToLocal(context)

                }

                else -> {}
            }
        }
        //cache 2
        viewModelScope.launch {
            // Menu is refreshed at most once a day
            val sharedPreferences = context.getSharedPreferences("MENU_DATA", Context.MODE_PRIVATE)
            val lastUpdated = sharedPreferences.getLong("last_time_updated2", 0L)
            // A stored value of 0 means no refresh has been recorded yet, so the first call always
            // fetches.
            if (lastUpdated != 0L) {
                val elapsed = System.currentTimeMillis() - lastUpdated
                // The elapsed time is truncated to whole minutes, and 1440 minutes is 24 hours.
                // For example, a refresh recorded 10 hours ago gives 600 minutes, which is below
                // 1440, so the coroutine returns without a request.
                if (TimeUnit.MILLISECONDS.toMinutes(elapsed) < 1440L) {
                    return@launch
                }
            }
            // The timestamp is written before the request. A fetch that fails or returns a
            // non-success result therefore still blocks further menu fetches until the 24 hours
            // pass.
            val editor = sharedPreferences.edit()
            editor.putLong("last_time_updated2", System.currentTimeMillis())
            editor.apply()
            val params = HashMap<String, Any>()
            // The language is read from the LANGUAGE_PRE preferences and falls back to "vi" when
            // no value is stored.
            params["lang"] =
                context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
                    .getString("language", "vi").toString()
            params["app_version"] = "98"
            params["device_token"] = EventTracker.getDeviceToken(context)
            val data = User.getLocalUser(context)
            // Without a local user, the request is sent with no candidate_id at all; no empty
            // placeholder is added.
            if (data != null) {
                params["candidate_id"] = data.candidate_id
            }
            when (val result = dataSource.getMenu(params)) {
                is ApiResult.Success -> {
                    val array = result.data
                    val listMenu = ListMenuObj.getFromJson(array)
                    Objects.toString(listMenu)
                    // This save has no null guard, unlike the other fetches, so it relies on
                    // ListMenuObj.getFromJson returning a non-null value.
                    listMenu.saveToLocal(context)
                }

                else -> {}
            }
        }
        //cache 3
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["lang"] =
                context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
                    .getString("language", "vi").toString()
            params["app_version"] = "98"
            params["device_token"] = EventTracker.getDeviceToken(context)
            val user = User.getLocalUser(context)
            if (user != null) {
                params["candidate_id"] = user.candidate_id
            }
            when (val result = dataSource.getSalaryRanger(params)) {
                is ApiResult.Success -> {
                    val array = result.data
                    val data = SalaryRanger.getFromJson(array)
                    // The raw response text is passed along with the parsed object, so the stored
                    // copy keeps the server's original JSON.
                    data?.saveToLocal(context, array.toString())
                }

                else -> {}
            }
        }
        //cache 4
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["lang"] =
                context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
                    .getString("language", "vi").toString()
            params["app_version"] = "98"
            params["device_token"] = EventTracker.getDeviceToken(context)
            val user = User.getLocalUser(context)
            if (user != null) {
                params["candidate_id"] = user.candidate_id
            }
            when (val result = dataSource.getAllCategory(params)) {
                is ApiResult.Success -> {
                    val array = result.data
                    val data = Category2.getFromJson(array)
                    data?.saveToLocal(context)
                }

                else -> {}
            }
        }
        //cache 5
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["lang"] =
                context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
                    .getString("language", "vi").toString()
            params["app_version"] = "98"
            params["device_token"] = EventTracker.getDeviceToken(context)
            val user = User.getLocalUser(context)
            if (user != null) {
                params["candidate_id"] = user.candidate_id
            }
            when (val result = dataSource.getJobCatOnBoarding(params)) {
                is ApiResult.Success -> {
                    val array = result.data
                    val data = SuggestSkill.getFromJson(array)
                    data?.saveToLocal(context)
                }

                else -> {}
            }

        }
        //cache 6
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["lang"] =
                context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
                    .getString("language", "vi").toString()
            params["app_version"] = "98"
            params["device_token"] = EventTracker.getDeviceToken(context)
            val user = User.getLocalUser(context)
            if (user != null) {
                params["candidate_id"] = user.candidate_id
            }
            when (val result = dataSource.getAllPlace(params)) {
                is ApiResult.Success -> {
                    val array = result.data
                    val data = ListPlace.getFromJson(array)
                    data?.saveToLocal(context)

                }

                else -> {}
            }
        }
        //cache 7
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            params["lang"] =
                context.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE)
                    .getString("language", "vi").toString()
            params["app_version"] = "98"
            params["device_token"] = EventTracker.getDeviceToken(context)
            // This request carries only the language, app version and device token, never
            // candidate_id, so the result does not depend on the logged-in user.
            when (val result = dataSource.getInternship(params)) {
                is ApiResult.Success -> {
                    val array = result.data
                    // The payload is converted to text and parsed again as a JSONObject. This
                    // works for any payload type whose string form is a JSON object; any other
                    // form makes the constructor throw JSONException.
                    val data = Internship.getFromJson(JSONObject(array.toString()))
                    data?.saveToLocal(context)
                }

                else -> {}
            }

        }
    }
}
