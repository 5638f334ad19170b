/*
 * Handles a tap on the health data connection entry: it logs the more_healthdata analytics event
 * first, then navigates.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class SettingConnectHealthDataAction(
    private val navigateToConnectHealthData: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        AnalyticsEventType.more_healthdata.trackWithReceiver()
        navigateToConnectHealthData()
    }
}
