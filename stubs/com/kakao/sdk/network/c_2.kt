// Stand-in for the Kakao SDK (not served on Maven Central): the interceptor that adds the app key;
// no key is kept here, so the request goes out unchanged.
package com.kakao.sdk.network

import okhttp3.Interceptor
import okhttp3.Response

class c_2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
