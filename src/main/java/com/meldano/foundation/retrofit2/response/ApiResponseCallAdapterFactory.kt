/*
 * Adapts Retrofit calls whose type is Call<ApiResponse<T>>; Retrofit treats a suspend method
 * returning ApiResponse<T> this way. The factory reads T, fetches an ErrorDto converter, and wraps
 * each call in ApiResponseCall. That wrapper turns every outcome into a successful Response
 * holding an ApiResponse, so callers branch on the value instead of catching.
 */
package com.meldano.foundation.retrofit2.response

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a service method return [ApiResponse]: a 2xx reply becomes Success with its body (Unit for
 * an empty one), any other status HttpError with the body read as [ErrorDto] (null if it isn't
 * one), an IOException NetworkError, and any other failure Exception. The call itself never fails.
 */
class ApiResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null makes Retrofit try its other adapters, so methods of other types keep
        // their normal behaviour.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != ApiResponse::class.java || responseType !is ParameterizedType) return null
        // For Call<ApiResponse<UserDto>> this is UserDto. responseType returns it, so the Moshi
        // converter parses the body as UserDto.
        val bodyType = getParameterUpperBound(0, responseType)
        // Looked up once per service method from the same Retrofit converters, and used only for
        // non-2xx bodies.
        val errorConverter = retrofit.responseBodyConverter<ErrorDto>(ErrorDto::class.java, arrayOf())
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call, bodyType, errorConverter)
        }
    }
}

private class ApiResponseCall(
    private val delegate: Call<Any>,
    private val bodyType: Type,
    private val errorConverter: Converter<okhttp3.ResponseBody, ErrorDto>,
) : Call<ApiResponse<Any>> {

    private fun toApiResponse(response: Response<Any>): ApiResponse<Any> =
        if (response.isSuccessful) {
            // A 204 reply for ApiResponse<Unit> has no body, so it becomes Success(Unit). A
            // missing body for any other type becomes Exception.
            val body = response.body() ?: if (bodyType == Unit::class.java) Unit else null
            if (body != null) ApiResponse.Success(body)
            else ApiResponse.Failure.Exception(IllegalStateException("Response body is null"))
        } else {
            // Yields null when there is no error body or it fails to convert. A 404 with an HTML
            // body therefore gives HttpError(404, message, null).
            val error = runCatching { response.errorBody()?.let { errorConverter.convert(it) } }.getOrNull()
            ApiResponse.Failure.HttpError(response.code(), response.message(), error)
        }

    /**
     * IOException covers timeouts and lost connections, and these become NetworkError.
     */
    private fun toApiResponse(t: Throwable): ApiResponse<Any> =
        if (t is IOException) ApiResponse.Failure.NetworkError(t) else ApiResponse.Failure.Exception(t)

    /**
     * Failures also go through onResponse, so callback.onFailure is never called, and the callback
     * sees this wrapper rather than the delegate.
     */
    override fun enqueue(callback: Callback<ApiResponse<Any>>) = delegate.enqueue(object : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) =
            callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))

        override fun onFailure(call: Call<Any>, t: Throwable) =
            callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(t)))
    })

    /**
     * runCatching catches any Throwable the delegate throws, so execute returns a failure value
     * instead of throwing.
     */
    override fun execute(): Response<ApiResponse<Any>> =
        Response.success(runCatching { toApiResponse(delegate.execute()) }.getOrElse { toApiResponse(it) })

    /**
     * Clones the delegate so the copy can run again, reusing the body type and converter.
     */
    override fun clone(): Call<ApiResponse<Any>> = ApiResponseCall(delegate.clone(), bodyType, errorConverter)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
