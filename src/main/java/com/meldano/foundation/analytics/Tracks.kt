/*
 * Routes analytics events to the Amplitude and Airbridge managers. Typed events go to each logger
 * in the event's loggerTypes. Plain-text events go to an explicit logger list, with the action
 * merged into their properties.
 */
package com.meldano.foundation.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.meldano.foundation.analytics.manager.AirbridgeManager
import com.meldano.foundation.analytics.manager.AmplitudeManager

@Composable
fun TrackPageView(
    eventType: AnalyticsEventType,
    properties: Map<String, String>? = null
) {
    // The Unit key sends the event once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        trackForEventType(eventType, properties)
    }
}

fun trackForEventType(eventType: AnalyticsEventType, properties: Map<String, String>? = null) =
    eventType.loggerTypes.forEach {
        when (it) {
            AnalyticsLoggerType.Amplitude -> AmplitudeManager.track(eventType, properties)  // 앰플리튜드
            AnalyticsLoggerType.Airbridge -> AirbridgeManager.track(eventType, properties)  // 에어브릿지
        }
    }

fun trackForPlainText(
    actionType: String,
    eventName: String,
    properties: Map<String, String>?,
    analyticsLoggerTypes: List<AnalyticsLoggerType>
) {
    // ACTION is put first, so a caller-supplied ACTION key overwrites it; e.g. actionType "click"
    // with {action: "x"} sends "x".
    val props = buildMap {
        put(EventPropertyKey.ACTION, actionType)
        properties?.run { putAll(this) }
    }

    analyticsLoggerTypes.forEach {
        when (it) {
            AnalyticsLoggerType.Amplitude -> AmplitudeManager.track(eventName, props)  // 앰플리튜드
            AnalyticsLoggerType.Airbridge -> AirbridgeManager.track(eventName, props)  // 에어브릿지
        }
    }
}

fun AnalyticsEventType.trackWithReceiver(
    properties: Map<String, String>? = null
) {
    trackForEventType(this, properties)
}
