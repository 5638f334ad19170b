/*
 * Keeps one Amplitude client in a nullable field that initialize fills; every other call reaches
 * the client only through a safe call on that field.
 */
package com.meldano.foundation.analytics.manager

import android.content.Context
import com.amplitude.Amplitude
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.BuildConfig

/**
 * Sends events and user properties to Amplitude. Calls made before initialize are dropped.
 */
object AmplitudeManager {
    private var amplitude: Amplitude? = null

    fun initialize(context: Context) {
        // applicationContext keeps the long-lived client from holding an Activity; calling
        // initialize again replaces the client.
        amplitude = Amplitude(context.applicationContext, BuildConfig.AMPLITUDE_API_KEY)
    }

    /**
     * Sends the enum constant's name as the event name.
     */
    fun track(eventType: AnalyticsEventType, properties: Map<String, String>? = null) =
        track(eventType.name, properties)

    fun track(eventName: String, properties: Map<String, String>? = null) {
        amplitude?.track(eventName, properties)
    }

    fun setUserId(userId: String) {
        amplitude?.userId = userId
    }

    fun setUserAttributes(properties: Map<String, String>) {
        amplitude?.identify(properties)
    }

    fun clearUserSetting() {
        amplitude?.reset()
    }
}
