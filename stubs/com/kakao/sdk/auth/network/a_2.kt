// Stand-in for the Kakao SDK (not served on Maven Central): the interceptor that signs a request
// with the user's token. No sign-in exists here, so the request goes out unchanged.
package com.kakao.sdk.auth.network

import okhttp3.Interceptor
import okhttp3.Response

class a_2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
