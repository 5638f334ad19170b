/*
 * Extension helpers that run a callback only when an ApiResponse is a given case (Failure,
 * Failure.HttpError or Success), with the narrowed response as the lambda's receiver. They then
 * return the same response, so calls can be chained in any order. The suspend variants do the same
 * for suspending callbacks; crossinline is needed because the lambda is called inside the also
 * block.
 */
package com.meldano.foundation.retrofit2.response

inline fun <T> ApiResponse<T>.onFailure(
    onResult: ApiResponse.Failure.() -> Unit
): ApiResponse<T> = this.also { response ->
    if (response is ApiResponse.Failure)
        onResult(response)
}

inline fun <T> ApiResponse<T>.onHttpError(
    onResult: ApiResponse.Failure.HttpError.() -> Unit
): ApiResponse<T> = this.also { response ->
    if (response is ApiResponse.Failure.HttpError)
        onResult(response)
}

inline fun <T> ApiResponse<T>.onSuccess(
    onResult: ApiResponse.Success<T>.() -> Unit
): ApiResponse<T> = this.also { response ->
    if (response is ApiResponse.Success)
        onResult(response)
}

suspend inline fun <T> ApiResponse<T>.suspendOnFailure(
    crossinline onResult: suspend ApiResponse.Failure.() -> Unit
): ApiResponse<T> = this.also { response ->
    if (response is ApiResponse.Failure)
        onResult(response)
}

suspend inline fun <T> ApiResponse<T>.suspendOnHttpError(
    crossinline onResult: suspend ApiResponse.Failure.HttpError.() -> Unit
): ApiResponse<T> = this.also { response ->
    if (response is ApiResponse.Failure.HttpError)
        onResult(response)
}

suspend inline fun <T> ApiResponse<T>.suspendOnSuccess(
    crossinline onResult: suspend ApiResponse.Success<T>.() -> Unit
): ApiResponse<T> = this.also { response ->
    if (response is ApiResponse.Success)
        onResult(response)
}
