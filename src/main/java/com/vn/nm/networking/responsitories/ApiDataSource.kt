/*
 * Exposes each remote call of ApiService as a suspending method that forwards its arguments
 * unchanged and returns what the service returns. Every method whose result is a JSONArray runs
 * its call inside safeCallApi. Every method returning a typed response object runs its call inside
 * safeCallApi2. Both helpers come from BaseDataSource and yield an ApiResult. The two browse-style
 * methods use neither helper and return the raw ResponseBody. No state is kept beyond the injected
 * service, so the methods may be called in any order.
 */
package com.vn.nm.networking.responsitories

import com.vn.nm.networking.objects.search.DefaultSearchResponse
import com.vn.nm.networking.objects.search.StatusRemoveResponse
import com.vn.nm.networking.objects.search.keyword.KeywordResponse
import com.vn.nm.networking.objects.search.option.OptionResponse
import com.vn.nm.networking.objects.search.place.SuggestPlaceResponse
import com.vn.nm.networking.objects.search.result.ResultResponse
import com.vn.nm.networking.objects.search.widget.DefaultWidgetResponse
import com.vn.nm.networking.services.ApiService
import base.ApiResult
import base.BaseDataSource
import okhttp3.ResponseBody
import org.json.JSONArray

/**
 * The injected service is held privately and is the only route to the network for every method
 * here.
 */
class ApiDataSource(private val apiService: ApiService) : BaseDataSource() {
    suspend fun getListSlideNew(
        queries: java.util.HashMap<String, Any>,
    ): ApiResult<JSONArray> {
        return safeCallApi { apiService.getSlideNew(queries) }
    }

    /**
     * The map type allows null values, and the map is passed on as given, so this layer does not
     * filter out nulls.
     */
    suspend fun getResult(
        queries: java.util.HashMap<String, String?>
    ): ApiResult<ResultResponse> {
        return safeCallApi2 { apiService.getResult(queries) }
    }

    /**
     * Unlike the wrapped methods, this one calls the service directly. Any exception the call
     * throws reaches the caller instead of becoming an ApiResult, and the caller must read and
     * close the returned body.
     */
    suspend fun getListBrowseJob(
        queries: java.util.HashMap<String, Any>,
    ): ResponseBody {
        return apiService.getListBrowseJob(queries)
    }

    /**
     * Follows the same unwrapped pattern as getListBrowseJob: the raw body and any thrown error go
     * straight to the caller.
     */
    suspend fun getListSingle(queries: java.util.HashMap<String, Any>): ResponseBody {
        return apiService.getListSingle(queries)
    }

    suspend fun getInternship(queries: java.util.HashMap<String, Any>): ApiResult<JSONArray> {
        return safeCallApi { apiService.getInternship(queries) }
    }

    suspend fun getMenu(queries: java.util.HashMap<String, Any>): ApiResult<JSONArray> {
        return safeCallApi { apiService.getMenu(queries) }
    }

    suspend fun getAllPlace(queries: java.util.HashMap<String, Any>): ApiResult<JSONArray> {
        return safeCallApi { apiService.getAllPlace(queries) }
    }

    suspend fun getAllCategory(queries: java.util.HashMap<String, Any>): ApiResult<JSONArray> {
        return safeCallApi { apiService.getAllCategory(queries) }
    }

    suspend fun getJobCatOnBoarding(queries: java.util.HashMap<String, Any>): ApiResult<JSONArray> {
        return safeCallApi { apiService.getJobCatOnBoarding(queries) }
    }

    suspend fun getSuggest(queries: java.util.HashMap<String, String?>):
            ApiResult<KeywordResponse> {
        return safeCallApi2 { apiService.getSuggest(queries) }
    }

    suspend fun getSearchResult(queries: java.util.HashMap<String, Any>):
            ApiResult<JSONArray> {
        return safeCallApi { apiService.getSearchResult(queries) }
    }

    suspend fun getSalaryRanger(queries: java.util.HashMap<String, Any>):
            ApiResult<JSONArray> {
        return safeCallApi { apiService.getSalaryRanger(queries) }
    }

    suspend fun getDefaultSearch(candidateId: String): ApiResult<DefaultSearchResponse> {
        return safeCallApi2 { apiService.getDefaultSearch(candidateId) }
    }

    suspend fun getSuggestPlace(queries: java.util.HashMap<String, String>):
            ApiResult<SuggestPlaceResponse> {
        return safeCallApi2 { apiService.getSuggestPlace(queries) }
    }

    suspend fun getOption(candidateId: String): ApiResult<OptionResponse> {
        return safeCallApi2 { apiService.getOption(candidateId) }
    }

    /**
     * Accepts nullable values like getResult, while deleteRecentKeywordAll below requires non-null
     * values.
     */
    suspend fun deleteRecentKeyword(queries: java.util.HashMap<String, String?>):
            ApiResult<StatusRemoveResponse> {
        return safeCallApi2 { apiService.deleteRecentKeyword(queries) }
    }

    suspend fun deleteRecentKeywordAll(queries: java.util.HashMap<String, String>):
            ApiResult<StatusRemoveResponse> {
        return safeCallApi2 { apiService.deleteRecentKeywordAll(queries) }
    }

    suspend fun getDefaultWidget(candidateId: String): ApiResult<DefaultWidgetResponse> {
        return safeCallApi2 { apiService.getDefaultWidget(candidateId) }
    }

    // The certificate call itself is not suspending; it is only wrapped by safeCallApi.
    suspend fun getCertificate(candidateId: String): ApiResult<JSONArray> {
        return safeCallApi { apiService.getCertificate(candidateId) }
    }

    /**
     * The single nullable string is forwarded as is; a null argument is not rejected here.
     */
    suspend fun getZaloOtp(queries: String?):
            ApiResult<StatusRemoveResponse> {
        return safeCallApi2 { apiService.getZaloOtp(queries) }
    }
}
