/*
 * Click handler that logs sensor_connect_login and then navigates to the Fendaria login, in that
 * order, on every invocation.
 */
package com.meldano.feature.cgm.presentation.screen

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

private class NavigateToLoginFendariaAction(
    private val navigateToLoginFendaria: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        AnalyticsEventType.sensor_connect_login.trackWithReceiver()
        navigateToLoginFendaria()
    }
}
