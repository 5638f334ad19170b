package com.meldano.foundation.retrofit2.response

/**
 * Success & Failure
 * @see Failure
 */
sealed class ApiResponse<out T> {

    data class Success<T> internal constructor(val data: T) : ApiResponse<T>()

    /**
     * [Exception]
     * [NetworkError]
     * [HttpError]
     * @see message
     */
    sealed class Failure(val message: String?) : ApiResponse<Nothing>() {

        data class Exception internal constructor(val throwable: Throwable) : Failure(throwable.localizedMessage)

        data class NetworkError internal constructor(val throwable: Throwable) : Failure(throwable.localizedMessage)

        /**
         * @see error
         */
        data class HttpError internal constructor(
            val statusCode: Int,
            val statusMessage: String?,
            val error: ErrorDto?
        ) : Failure(error?.message ?: statusMessage)
    }

    // handling

    fun getMessageOrNull(): String? {
        // Only failures carry a message; for HttpError it is the body's message, falling back to
        // the status message, and may still be null.
        return when (this) {
            is Failure -> message
            else -> null
        }
    }

    // transformation

    fun <R> map(transform: (T) -> R): ApiResponse<R> {
        // The transform runs only on Success; each failure is rebuilt with the same fields as an
        // ApiResponse<R>.
        return when (this) {
            is Success -> Success(data = transform(data))
            is Failure.Exception -> Failure.Exception(throwable)
            is Failure.NetworkError -> Failure.NetworkError(throwable)
            is Failure.HttpError -> Failure.HttpError(statusCode, statusMessage, error)
        }
    }
}

/**
 * Error code from the response body of an [ApiResponse.Failure.HttpError], or null otherwise.
 */
fun <T> ApiResponse<T>.commonErrorCode(): Int? {
    // Also null for an HttpError whose body gave no error or no code.
    return (this as? ApiResponse.Failure.HttpError)?.error?.code
}

/**
 * HTTP status code of an [ApiResponse.Failure.HttpError], or null otherwise.
 */
fun <T> ApiResponse<T>.httpStatusCode(): Int? {
    return (this as? ApiResponse.Failure.HttpError)?.statusCode
}
