/*
 * Retrofit builds each call from these annotations, and every method is a suspend function.
 * Methods returning Response<ResponseBody> leave JSON parsing to the caller, as
 * BaseDataSource.safeCallApi does. Those typed with a response model suit safeCallApi2. The two
 * browse methods return a bare ResponseBody, so on a non-2xx reply Retrofit throws HttpException
 * instead of handing back a status code.
 */
package com.vn.nm.networking.services

import com.vn.nm.networking.objects.search.DefaultSearchResponse
import com.vn.nm.networking.objects.search.StatusRemoveResponse
import com.vn.nm.networking.objects.search.keyword.KeywordResponse
import com.vn.nm.networking.objects.search.option.OptionResponse
import com.vn.nm.networking.objects.search.place.SuggestPlaceResponse
import com.vn.nm.networking.objects.search.result.ResultResponse
import com.vn.nm.networking.objects.search.widget.DefaultWidgetResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The server's API as the Kotlin side calls it; each method asks the path that the form client
 * (CandidateApiClient) uses for the same job.
 */
interface ApiService {
    /**
     * Map values of type Any are written into the query through their toString.
     */
    @GET("api/candidate-ref/get-slide-new")
    suspend fun getSlideNew(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    @GET("api/candidate-ref/search-job-new")
    suspend fun getResult(@QueryMap queries: HashMap<String, String?>): Response<ResultResponse>

    @GET("api/browse/list")
    suspend fun getListBrowseJob(@QueryMap queries: HashMap<String, Any>): ResponseBody

    @GET("api/browse/detail")
    suspend fun getListSingle(@QueryMap queries: HashMap<String, Any>): ResponseBody

    /**
     * When its "data" is an object, safeCallApi hands it on as ObjectData, and the caller parses
     * its toString back into a JSONObject.
     */
    @GET("api/config/onboard")
    suspend fun getInternship(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    @GET("api/candidate-ref/get-menu-config")
    suspend fun getMenu(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    @GET("api/candidate-ref/list-place")
    suspend fun getAllPlace(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    /**
     * group=1 is fixed in the path, and the map's entries are appended after it; a "group" key in
     * the map would add a second group parameter.
     */
    @GET("api/candidate-ref/get-job-category?group=1")
    suspend fun getAllCategory(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    @GET("api/candidate-ref/get-job-category-onboarding")
    suspend fun getJobCatOnBoarding(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    @GET("api/search/suggest-keyword")
    suspend fun getSuggest(@QueryMap queries: HashMap<String, String?>): Response<KeywordResponse>

    @GET("api/candidate-ref/search-job")
    suspend fun getSearchResult(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    @GET("api/candidate-ref/get-salary-range")
    suspend fun getSalaryRanger(@QueryMap queries: HashMap<String, Any>): Response<ResponseBody>

    @GET("api/search/default-search")
    suspend fun getDefaultSearch(@Query("candidate_id") candidateId: String): Response<DefaultSearchResponse>

    @GET("api/search/suggest-place")
    suspend fun getSuggestPlace(@QueryMap queries: HashMap<String, String>): Response<SuggestPlaceResponse>

    @GET("api/candidate-ref/get-search-option")
    suspend fun getOption(@Query("candidate_id") candidateId: String): Response<OptionResponse>

    @GET("api/search/delete-recent-keyword")
    suspend fun deleteRecentKeyword(@QueryMap queries: HashMap<String, String?>): Response<StatusRemoveResponse>

    @GET("api/search/delete-all-recent-keyword")
    suspend fun deleteRecentKeywordAll(@QueryMap queries: HashMap<String, String>): Response<StatusRemoveResponse>

    @GET("api/search/default-widget")
    suspend fun getDefaultWidget(@Query("candidate_id") candidateId: String): Response<DefaultWidgetResponse>

    @GET("api/search/certificate")
    suspend fun getCertificate(@Query("candidate_id") candidateId: String): Response<ResponseBody>

    /**
     * A null phone drops the phone parameter from the request rather than sending an empty one.
     */
    @GET("api/candidate-verify/zalo-otp")
    suspend fun getZaloOtp(@Query("phone") phone: String?): Response<StatusRemoveResponse>

    /**
     * With no response model, the body converts to untyped values that the caller must inspect.
     */
    @GET("api/candidate-login/login-zalo")
    suspend fun zalo(@QueryMap queries: HashMap<String, String>): Response<Any>
}
