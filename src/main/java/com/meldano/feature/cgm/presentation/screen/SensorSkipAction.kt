/*
 * Click handler for skipping sensor connection: each invocation logs sensor_connect_skip and then
 * navigates to the diary.
 */
package com.meldano.feature.cgm.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class SensorSkipAction(
    private val navigateToDiary: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        AnalyticsEventType.sensor_connect_skip.trackWithReceiver()
        navigateToDiary()
    }
}
