// Stand-in for the Kakao SDK (not served on Maven Central): the interceptor that names the SDK in
// each request; it adds a User-Agent-like header only.
package com.kakao.sdk.network

import okhttp3.Interceptor
import okhttp3.Response

class f : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("KA", "sdk/stand-in").build())
}
