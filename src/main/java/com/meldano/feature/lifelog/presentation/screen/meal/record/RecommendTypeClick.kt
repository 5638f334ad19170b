/*
 * Handles a click on a recommendation nudge. For RECOMMEND, MODERATE or CAUTION it logs a
 * record_food_analysis event tagged with the type name, then passes the index on to
 * onClickNudgingText.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

class RecommendTypeClick(
    private val onClickNudgingText: (Long) -> Unit
) : (RecommendType, Long) -> Unit {

    override fun invoke(recommendType: RecommendType, idx: Long) {
        // Any other RecommendType returns here, with no event and no callback.
        when (recommendType) {
            RecommendType.RECOMMEND,
            RecommendType.MODERATE,
            RecommendType.CAUTION -> {
                // The origin value is the lowercased enum name, so CAUTION is sent as "caution".
                AnalyticsEventType.record_food_analysis.trackWithReceiver(mapOf("origin" to recommendType.name.lowercase()))
                onClickNudgingText(idx)
            }

            else -> return
        }
    }
}
