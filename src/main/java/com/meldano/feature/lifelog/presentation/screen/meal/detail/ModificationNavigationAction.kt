/*
 * Click handler that first records a food-search modify analytics event and then runs the supplied
 * navigation callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class ModificationNavigationAction(
    private val isManual: Boolean,
    private val navigateToModification: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        AnalyticsEventType.record_food_search_modify.trackWithReceiver(mapOf(
                "type" to if (isManual) "custom" else "db",
            ))
        navigateToModification()
    }
}
