package com.meldano.foundation.retrofit2.interceptor

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HttpFailureLoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The response is always passed on unchanged. This interceptor only logs.
        val response = chain.proceed(chain.request())

        // ResponseBody consumes(retrieves) response stream if when you reads the body
        // This is done so that the response is not consumed to eventually read in the target class definition.
        // Since response is a stream it only consumes the bytes once.
        if (!response.isSuccessful && response.code != SWITCHING_PROTOCOLS) {
            // toCommonError peeks at the body, so logging leaves it readable for the converter.
            trackForEventType(
                eventType = AnalyticsEventType.debug_api_failure_http,
                properties = mapOf(
                    "response" to "${response.code} ${response.message}",
                    "commonError" to (response.toCommonError()?.toString() ?: "Empty commonError"),
                    "url" to response.request.url.toString()
                )
            )
        }

        return response
    }

    companion object {
        /**
         * A WebSocket upgrade answers 101, which isSuccessful counts as failure. Excluding it
         * keeps upgrades out of the failure log.
         */
        private const val SWITCHING_PROTOCOLS = 101
    }
}
