/*
 * Share handler for a meal record: it logs the record_food_share analytics event first, then hands
 * the record's id to the share callback.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

private class RecordFoodShareAction(private val onShare: (Long) -> Unit) : (MealRecordResponse) -> Unit {
    override fun invoke(it: MealRecordResponse) {
        AnalyticsEventType.record_food_share.trackWithReceiver()
        onShare(it.id)
    }
}
