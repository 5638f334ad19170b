/*
 * Routes an incoming deep-link string to an in-app web screen, an external browser, a
 * navigation-graph destination, or an analytics event when nothing matches. `handle` can first
 * record diary landing data in a `LandingUseCase`. It then starts a Main-thread coroutine that
 * waits for a back-stack entry and tries the three handlers in a fixed order. The first handler
 * that claims the link cancels the scope, so routing runs once per call. Graph navigation also
 * clears the back stack for tab routes and applies single-top `navOptions` for the single-instance
 * routes.
 */
package com.meldano.virtualcare.util

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.meldano.appwidget.navigation.AppWidgetActionDestination
import com.meldano.common_ui.util.DeepLinkHolder
import com.meldano.feature.community.presentation.navigation.CommunityDestination
import com.meldano.feature.diary.presentation.navigation.DiaryDestination
import com.meldano.feature.diary.presentation.navigation.FeedTabDestination
import com.meldano.feature.onboarding.presentation.navigation.DiagnosisTypeSettingDestination
import com.meldano.feature.report.presentation.navigation.ReportDestination
import com.meldano.feature.setting.presentation.navigation.SettingDestination
import com.meldano.feature.smartcap.presentation.navigation.ExternalDeviceListDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.extension.iso8601StringToLocalDateTime
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.LandingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

object AppLinkHandler {

    // NOTE: 탭 Destination은 BottomNavigation 컴포넌트와 route를 일치시킨다.
    private val topDestinationRoutes = listOf(
        DiaryDestination.route,
        ReportDestination.route,
        CommunityDestination.route,
        SettingDestination.route,
    )
    /**
     * For these routes `popUpTo` is not inclusive, so the existing entry stays on the stack and
     * `launchSingleTop` reuses it.
     */
    private val retainedSingleInstanceDestinationRoutes = listOf(
        FeedTabDestination.route,
        ExternalDeviceListDestination.route,
        AppWidgetActionDestination.route,
    )

    /**
     * For these routes `popUpTo` is inclusive, so the old entry is popped and a new one is
     * created.
     */
    internal val replacedSingleInstanceDestinationRoutes = listOf(
        DiagnosisTypeSettingDestination.route,
    )

    /**
     * 아래 경로는 singleInstance 설정을 한다.
     * navOption으로 처리한다.
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private val singleInstanceDestinationRoutes =
        retainedSingleInstanceDestinationRoutes + replacedSingleInstanceDestinationRoutes

    /**
     * The scheme comparison is exact and case-sensitive, and a null scheme gives false.
     */
    fun Uri.isAirbridgeDeepLink(): Boolean {
        return scheme == AIRBRIDGE_DEEP_LINK_SCHEME
    }

    /**
     * Any failure while parsing yields false instead of throwing.
     */
    fun String.isAirbridgeDeepLink(): Boolean {
        return runCatching {
            Uri.parse(this).isAirbridgeDeepLink()
        }.getOrDefault(false)
    }

    /**
     * Writes landing data only when the graph knows the link, its path starts with the diary route
     * without its `?` arguments, and no record-type landing is already pending.
     */
    private fun diaryLandingHandle(
        landingUseCase: LandingUseCase,
        navController: NavController,
        deepLink: String?,
    ) {
        runCatching {
            val uri = Uri.parse(deepLink)
            with(navController) {
                if (!graph.hasDeepLink(uri)) {
                    return
                }
                // Drops the leading slash, so a path of "/diary" becomes "diary". A null path
                // becomes an empty string.
                val path = uri.path?.drop(1).orEmpty()
                val destinationRoute = DiaryDestination.route.split("?").first()
                if (!path.startsWith(destinationRoute)) {
                    return
                }
                // A non-numeric `recordId` becomes null. `toBoolean` is true only for "true", in
                // any case.
                val recordId = uri.getQueryParameter("recordId")?.toLongOrNull()
                val landingTime = uri.getQueryParameter("landingTime")?.iso8601StringToLocalDateTime()
                val showSelectedBar = uri.getQueryParameter("showSelectedBar")?.toBoolean()
                if (landingUseCase.isDiaryLandingRecordType()) {
                    return
                }
                // `recordId` takes precedence over `landingTime`. If neither is present, nothing
                // is written and `changed()` is not called.
                if (recordId != null) {
                    landingUseCase.diaryLandingData = DiaryLandingData(
                        landingRecordType = "PGHD_FEED_PROMPT",
                        landingRecordId = recordId,
                        landingTime = landingTime,
                        showSelectedBar = showSelectedBar,
                    )
                    landingUseCase.changed()
                } else if (landingTime != null) {
                    landingUseCase.diaryLandingData = DiaryLandingData(
                        landingTime = landingTime,
                        showSelectedBar = showSelectedBar,
                    )
                    landingUseCase.changed()
                }
            }
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Claims every link whose first path segment is "web-external" and returns true even when
     * `url` is missing or unusable, so the later handlers never see it.
     */
    internal fun handleExternalWebDeepLink(navController: NavController, uri: Uri): Boolean {
        if (uri.pathSegments.firstOrNull() != EXTERNAL_WEB_DEEP_LINK_PATH) {
            return false
        }
        runCatching {
            uri.getQueryParameter("url")
        }.onFailure {
            Timber.e(it)
        }.getOrNull()
            .let {
                // A missing `url` makes the parse fail, and the fallback `Uri.EMPTY` has no
                // scheme, so the check below rejects it.
                runCatching {
                    Uri.parse(it)
                }.onFailure {
                    Timber.e(it)
                }.getOrDefault(Uri.EMPTY)
            }
            .also {
                // This `return` leaves the whole function with true, which skips the browser
                // launch.
                if (!it.isInternetWebUri()) {
                    return true
                }
                val intent = Intent(Intent.ACTION_VIEW, it)
                // If no installed activity handles the intent, nothing is opened and the link
                // still counts as handled.
                if (intent.resolveActivity(navController.context.packageManager) != null) {
                    navController.context.startActivity(intent)
                }
            }
        return true
    }

    private fun Uri.isInternetWebUri(): Boolean {
        val lowerScheme = scheme?.lowercase() ?: return false
        return (lowerScheme == SCHEME_TYPE_INTERNET_HTTPS || lowerScheme == SCHEME_TYPE_INTERNET_HTTP) &&
            !host.isNullOrEmpty()
    }

    /**
     * A first path segment of "web" is passed to `navigate` without a `hasDeepLink` check.
     */
    internal fun handleInternalWebDeepLink(navController: NavController, uri: Uri): Boolean {
        if (uri.pathSegments.firstOrNull() != WEB_DEEP_LINK_PATH) {
            return false
        }
        navController.navigate(uri)
        return true
    }

    /**
     * Returns false only when the graph has no matching deep link. Otherwise it always navigates.
     */
    internal fun handleNavigationDeepLink(navController: NavController, uri: Uri): Boolean {
        if (!navController.graph.hasDeepLink(uri)) {
            return false
        }

        val uriPath = uri.path?.drop(1).orEmpty()

        // bottom navigation 탭으로 진입할 때 현재 탭 바로 상위까지 묶어서 날린다.
        if (topDestinationRoutes.any { it.startsWith(uriPath) }) {
            // When the route is not on the back stack, `popBackStack` does nothing.
            navController.popBackStack(uriPath, inclusive = true)
        }

        // singleInstance를 대상으로 popup 정리
        val options = singleInstanceDestinationRoutes.firstOrNull {
            // A route matches when it starts with the link path, and the first match wins. With no
            // match, `options` is null and a plain `navigate` is done.
            it.startsWith(uriPath)
        }?.let { route ->
            navOptions {
                popUpTo(route) {
                    inclusive = replacedSingleInstanceDestinationRoutes.contains(route)
                }
                launchSingleTop = true
            }
        }

        // The URI is stored in `DeepLinkHolder` before navigation starts.
        DeepLinkHolder.setDeepLink(uri)
        navController.navigate(uri, options)
        return true
    }

    /**
     * A null or unparsable `deepLink` lands in `onFailure`, which logs it and sends an error event
     * instead of routing.
     */
    fun handle(navController: NavController, deepLink: String?, landingUseCase: LandingUseCase? = null) {
        runCatching {
            val uri = Uri.parse(deepLink)

            // Landing data is recorded synchronously, before any navigation is attempted.
            landingUseCase?.run {
                diaryLandingHandle(landingUseCase, navController, deepLink)
            }

            // Routing waits for `currentBackStackEntryFlow` to emit, so it happens only once a
            // current entry exists.
            CoroutineScope(Dispatchers.Main).launch {
                // Every branch calls `cancel()`, which ends the scope and its collection after the
                // first emission.
                navController.currentBackStackEntryFlow.collectLatest {
                    when {
                        // internal web
                        handleInternalWebDeepLink(navController, uri).also { if (it) cancel() } -> Unit
                        // external web(example: chrome)
                        handleExternalWebDeepLink(navController, uri).also { if (it) cancel() } -> Unit
                        // navigation deepLink
                        handleNavigationDeepLink(navController, uri).also { if (it) cancel() } -> Unit
                        else -> {
                            // Reports the raw link string when no handler claims it.
                            trackForEventType(
                                AnalyticsEventType.debug_deep_link_undefined,
                                mapOf("deepLink" to deepLink.toString()),
                            )
                            cancel()
                        }
                    }
                }
            }
        }.onFailure {
            Timber.e(it)
            trackForEventType(
                AnalyticsEventType.debug_deep_link_error,
                mapOf("error" to it.message.toString()),
            )
        }
    }

    fun Uri.translateSchemeTypeToPastaAppLinkType(): Uri? {
        return Uri.Builder().scheme(SCHEME_TYPE_INTERNET_HTTPS)
            .authority(SCHEME_TYPE_INTERNET_AUTHORITY)
            .path(authority)
            .also { builder ->
                pathSegments.forEach { segment -> builder.appendPath(segment) }
                queryParameterNames.forEach { paramKey ->
                    builder.appendQueryParameter(paramKey, getQueryParameter(paramKey))
                }
            }.build()
    }

    private const val AIRBRIDGE_DEEP_LINK_SCHEME = "YOUR_AIRBRIDGE_APP_NAME"

    /**
     * Compared exactly with the first path segment.
     */
    private const val WEB_DEEP_LINK_PATH = "web"
    private const val EXTERNAL_WEB_DEEP_LINK_PATH = "web-external"

    /**
     * Compared after the scheme is lowercased.
     */
    private const val SCHEME_TYPE_INTERNET_HTTPS = "https"
    private const val SCHEME_TYPE_INTERNET_HTTP = "http"
    private const val SCHEME_TYPE_INTERNET_AUTHORITY = "deeplink.example"
}
