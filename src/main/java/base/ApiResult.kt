package base

/**
 * The outcome of one Retrofit call: the answer's data, or why there is none.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()

    data class Error(val message: String?) : ApiResult<Nothing>()
}
