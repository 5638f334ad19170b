/*
 * Reports a failed deep-link lookup as a debug analytics event, with the throwable's string form
 * stored under the key "throwable".
 */
package com.meldano.virtualcare.presentation.activity.main

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType

object AirbridgeDeeplinkFailureCallback : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        trackForEventType(
            AnalyticsEventType.debug_airbridge_deep_link_failure,
            mapOf("throwable" to "$throwable")
        )
    }
}
