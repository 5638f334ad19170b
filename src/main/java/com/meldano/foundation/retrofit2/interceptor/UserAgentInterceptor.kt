/*
 * Adds device and app identification headers to every request. After the response arrives, it
 * checks for a 400 status whose error body code equals FORCED_UPDATE_ERROR_CODE, and in that case
 * starts the forced-update screen through UserAgentUseCase. The response is returned unchanged
 * either way.
 */
package com.meldano.foundation.retrofit2.interceptor

import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(private val userAgentUseCase: UserAgentUseCase) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(putUserAgentToHeader(chain))
        when (response.code) {
            400 -> {
                checkAppForcedUpdate(response)
            }
        }
        return response
    }

    private fun putUserAgentToHeader(chain: Interceptor.Chain): Request {
        // addHeader appends rather than replaces, so a same-named header already on the request is
        // sent alongside these.
        return chain.request()
            .newBuilder()
            .addHeader("Accept-Language", userAgentUseCase.getLanguage())
            .addHeader("osVersion", userAgentUseCase.getOsVersion())
            .addHeader("osBuild", userAgentUseCase.getOsBuild())
            .addHeader("model", userAgentUseCase.getModel())
            .addHeader("guid", userAgentUseCase.getInstanceId())
            .addHeader("platform", userAgentUseCase.getPlatform())
            .addHeader("appVersionName", userAgentUseCase.getAppVersionName())
            .addHeader("appVersionCode", userAgentUseCase.getAppVersionCode())
            .addHeader("timeZoneId", userAgentUseCase.getTimeZoneId())
            .build()
    }

    private fun checkAppForcedUpdate(response: Response) {
        // Reading the error body with toCommonError peeks at it, so the caller can still parse the
        // 400 body afterward.
        response.toCommonError()?.let { errorDto ->
            if (errorDto.code == FORCED_UPDATE_ERROR_CODE) {
                userAgentUseCase.startForcedUpdateActivity()
            }
        }
    }

    companion object {
        private const val FORCED_UPDATE_ERROR_CODE = 400003
    }
}
