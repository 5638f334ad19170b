/*
 * Records a tab-selection analytics event by mapping the selected tab index to the type of the
 * matching SearchFoodTab entry.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import com.meldano.feature.lifelog.presentation.model.SearchFoodTab
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

private object SearchFoodTabSelectTrack : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index must lie within SearchFoodTab.entries, or the lookup throws
        // IndexOutOfBoundsException.
        AnalyticsEventType.record_food_search_select_tab.trackWithReceiver(mapOf("type" to SearchFoodTab.entries[index].type))
    }
}
