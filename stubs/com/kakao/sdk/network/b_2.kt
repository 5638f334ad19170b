// Stand-in for the Kakao SDK (not served on Maven Central): builds the Retrofit client of an API
// host (JSON with snake_case names). One setting points Kakao's API host at a stand-in on this machine:
// the system property `kakao.api.url` (such as the backend stand-in's "http://127.0.0.1:8080/"); when it is set,
// every request keeps its path and query but goes to that scheme, host and port. Callbacks of enqueued calls come on the
// main thread, as Retrofit hands them on Android.
package com.kakao.sdk.network

import android.os.Handler
import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object b_2 {
    const val PROPERTY = "kakao.api.url"

    private val apiHost = Interceptor { chain ->
        val request = chain.request()
        val target = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return@Interceptor chain.proceed(request)
        chain.proceed(request.newBuilder().url(request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()).build())
    }

    @JvmStatic
    fun d(baseUrl: String, clientBuilder: OkHttpClient.Builder): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.addInterceptor(apiHost).build())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                )
            )
            .build()
}
