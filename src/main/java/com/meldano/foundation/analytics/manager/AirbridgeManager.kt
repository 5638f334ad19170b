/*
 * Forwards analytics, user and deep-link calls to the Airbridge SDK, which is set up with the
 * scheme and SDK token from BuildConfig. Custom events go out under a raw name or an
 * AnalyticsEventType's enum name; standard events go out under their category string.
 */
package com.meldano.foundation.analytics.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.BuildConfig
import io.airbridge.Airbridge

/** Airbridge's standard event categories the app sends. */
enum class AirbridgeStandardEvent(val category: String) {
    /**
     * Only the category strings reach Airbridge; the constant names are never sent.
     */
    SIGN_UP("sign_up"),
    SIGN_IN("sign_in"),
    HOME_VIEW("home_view"),
}

/**
 * Sends events and the user id to Airbridge and hands its deep links to the app.
 */
object AirbridgeManager {
    fun initialize(context: Context) =
        Airbridge.initialize(context, BuildConfig.AIRBRIDGE_SCHEME, BuildConfig.AIRBRIDGE_SDK_TOKEN)

    /**
     * The event name is the enum constant's name, so renaming a constant changes the event name
     * sent.
     */
    fun track(eventType: AnalyticsEventType, properties: Map<String, String>? = null) =
        track(eventType.name, properties)

    fun track(eventName: String, properties: Map<String, String>? = null) =
        Airbridge.trackEvent(eventName, properties)

    fun trackAirbridgeStandardEvent(event: AirbridgeStandardEvent) = Airbridge.trackEvent(event.category)

    fun setUserId(userId: String) {
        Airbridge.userId = userId
    }

    fun clearUserSetting() = Airbridge.clearUser()

    /**
     * Passes the intent, possibly null, straight to Airbridge.handleDeeplink with the three
     * callbacks.
     */
    fun setDeeplinkProcessCallback(
        intent: Intent?,
        onSuccess: (Uri) -> Unit,
        onFailure: (Throwable) -> Unit,
        onComplete: () -> Unit,
    ) = Airbridge.handleDeeplink(intent, onSuccess, onFailure, onComplete)

    /**
     * Uses the separate web token from BuildConfig, not the SDK token.
     */
    fun setWebViewSetting(webView: WebView) = Airbridge.setWebInterface(webView, BuildConfig.AIRBRIDGE_WEB_TOKEN)
}
