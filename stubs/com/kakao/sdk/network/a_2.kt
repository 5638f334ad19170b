// Stand-in for the Kakao SDK (not served on Maven Central): the Retrofit callback base that hands
// b(result, error) either the body or the failure.
package com.kakao.sdk.network

import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.ApiErrorCause
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class a_2(private val logResponse: Boolean) : Callback<Any?> {

    abstract fun b(result: Any?, error: Throwable?)

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            b(response.body(), null)
        } else {
            b(null, ApiError(response.code(), ApiErrorCause.Unknown, response.message()))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        b(null, t)
    }
}
