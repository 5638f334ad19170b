/*
 * Wraps, as a reusable object, the steps that record the insulin analytics event and then request
 * the insulin recording destination.
 */
package com.meldano.feature.lifelog.presentation.composable

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordInsulinDestination
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
/**
 * Because it implements () -> Unit, an instance can be passed wherever a plain callback is
 * expected. It is not composable.
 */
internal class RecordInsulinAction(
    private val navigateToDestination: (VCNavigationDestination) -> Unit
) : () -> Unit {
    override fun invoke() {
        trackForEventType(AnalyticsEventType.record_insulin)

        navigateToDestination.invoke(RecordInsulinDestination)
    }
}
