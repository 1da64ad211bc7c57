package base

import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * Wraps Retrofit calls into ApiResult: safeCallApi reads the "data" array of a server answer (an
 * object "data", as the onboarding configuration's, is handed on as an ObjectData), safeCallApi2
 * hands on the typed body.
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
                val data = json.opt("data")
                if (json.optInt("status") == 1) ApiResult.Success(if (data is JSONObject) ObjectData(data) else json.optJSONArray("data") ?: JSONArray())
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

    /**
     * An object "data" where an array is expected: no elements for the list calls, and the
     * object's own text, which its caller parses again as a JSONObject.
     */
    class ObjectData(private val data: JSONObject) : JSONArray() {
        override fun toString(): String = data.toString()
    }
}
