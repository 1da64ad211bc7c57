package base

import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Wraps Retrofit calls into ApiResult: safeCallApi reads the "data" array of a server answer,
 * safeCallApi2 hands on the typed body.
 */
abstract class BaseDataSource {

    protected suspend fun safeCallApi(call: suspend () -> Response<ResponseBody>): ApiResult<JSONArray> {
        return try {
            val response = call()
            val body = response.body()?.string()
            if (!response.isSuccessful || body.isNullOrEmpty()) {
                ApiResult.Error("HTTP ${response.code()}")
            } else {
                val json = JSONObject(body)
                // a "data" that is not an array (an object) is an error for these calls
                if (json.optInt("status") == 1) ApiResult.Success(if (json.has("data")) json.getJSONArray("data") else JSONArray())
                else ApiResult.Error(json.optString("message"))
            }
        } catch (e: Exception) {
            ApiResult.Error(e.message)
        }
    }

    protected suspend fun <T> safeCallApi2(call: suspend () -> Response<T>): ApiResult<T> {
        return try {
            val response = call()
            if (response.isSuccessful) ApiResult.Success(response.body())
            else ApiResult.Error("HTTP ${response.code()}")
        } catch (e: Exception) {
            ApiResult.Error(e.message)
        }
    }
}
