// Stand-in for the Kakao SDK (not served on Maven Central): the interceptor that signs a request
// with the user's token: the access token of the Kakao sign-in stand-in's session, when one is signed in.
package com.kakao.sdk.auth.network

import com.kakao.sdk.user.UserApiClient
import okhttp3.Interceptor
import okhttp3.Response

class a_2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = UserApiClient.instance.token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${token.accessToken}").build())
    }
}
