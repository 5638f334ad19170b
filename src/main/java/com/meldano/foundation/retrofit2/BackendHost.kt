package com.meldano.foundation.retrofit2

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The one setting that points the app's network calls at another server, e.g. a local backend
 * stand-in: the system property `pasta.backend.url` (such as "http://127.0.0.1:8080"). When it is
 * set, every request keeps its path and query but goes to that scheme, host and port; unset,
 * requests go to their own hosts. It is read on each request.
 */
object BackendHost {
    const val PROPERTY = "pasta.backend.url"

    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val target = System.getProperty(PROPERTY)?.toHttpUrlOrNull()
            ?: return@Interceptor chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        chain.proceed(request.newBuilder().url(url).build())
    }
}
