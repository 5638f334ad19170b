/*
 * Builds navigation deep-link patterns and link strings on a fixed https host. createDeepLinks
 * pairs an app link pattern with an optional second pattern that has its own scheme and authority
 * and carries only the queries. The String extensions wrap a URL as the url query of a fixed path.
 * Every builder logs failures through Timber rather than throwing.
 */
package com.meldano.global.domain.navigation

import android.net.Uri
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import kotlin.collections.listOfNotNull
import timber.log.Timber

private const val SCHEME = "https"

private const val KAKAO_APPLINK_AUTHORITY = "kakaolink"

private const val COMMUNITY_PATH = "community"

private const val EXTERNAL_WEB_PATH = "web-external"

private const val INTERNAL_WEB_PATH = "web"

/**
 * uriPattern receives null when createAppLink fails.
 */
private fun createAppDeepLink(path: String, vararg queries: Pair<String, String>): NavDeepLink {
    return navDeepLink {
        uriPattern = createAppLink(path, *queries)
    }
}

/**
 * 앱 링크를 위한 합성 함수
 */
fun createAppLink(path: String, vararg queries: Pair<String, String>): String? {
    return runCatching {
        Uri.Builder().apply {
            scheme(SCHEME)
            authority("deeplink.example")
            // encodedPath takes the path as already encoded, so its characters are not escaped,
            // unlike the path calls below.
            encodedPath(path)
            // appendQueryParameter percent-encodes each key and value, and queries appear in
            // argument order.
            queries.forEach { appendQueryParameter(it.first, it.second) }
        }.build().toString()
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
}

/**
 * 딥링크 목록을 합성
 *
 * 목록: 앱 링크, (hasKakaoLink 인 경우) 카카오 링크
 */
fun createDeepLinks(
    path: String,
    hasKakaoLink: Boolean = false,
    vararg queries: Pair<String, String>,
): List<NavDeepLink> {
    // Both builders return non-null objects, so listOfNotNull only drops the null given when
    // hasKakaoLink is false, and the app link always comes first. Because hasKakaoLink comes
    // before the vararg, callers passing queries positionally must also pass it.
    return listOfNotNull(
        createAppDeepLink(path, *queries),
        if (hasKakaoLink) createKakaoDeepLink(*queries) else null,
    )
}

private fun createKakaoDeepLink(vararg queries: Pair<String, String>): NavDeepLink {
    return navDeepLink {
        uriPattern = runCatching {
            Uri.Builder().apply {
                scheme("kakaoYOUR_NATIVE_APP_KEY")
                authority(KAKAO_APPLINK_AUTHORITY)
                queries.forEach { appendQueryParameter(it.first, it.second) }
            }.build()
        }.onFailure {
            Timber.e(it)
        }.getOrNull().toString()
    }
}

fun String.toCommunityDeepLink(): String? {
    return runCatching {
        Uri.Builder().apply {
            scheme(SCHEME)
            authority("deeplink.example")
            // Because an authority is set, Uri.Builder makes this path absolute, giving https, the
            // fixed host, /community and url set to the encoded receiver.
            path(COMMUNITY_PATH)
            appendQueryParameter("url", this@toCommunityDeepLink)
        }.build().toString()
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
}

fun String.toExternalWebBrowserDeepLink(): String? {
    return runCatching {
        Uri.Builder().apply {
            scheme(SCHEME)
            authority("deeplink.example")
            path(EXTERNAL_WEB_PATH)
            appendQueryParameter("url", this@toExternalWebBrowserDeepLink)
        }.build().toString()
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
}

fun String.toInAppBrowserDeepLink(title: String? = null): String? {
    return runCatching {
        Uri.Builder().apply {
            scheme(SCHEME)
            authority("deeplink.example")
            path(INTERNAL_WEB_PATH)
            // A null title leaves the title parameter out; a given title comes before url.
            title?.let { appendQueryParameter("title", it) }
            appendQueryParameter("url", this@toInAppBrowserDeepLink)
        }.build().toString()
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
}
