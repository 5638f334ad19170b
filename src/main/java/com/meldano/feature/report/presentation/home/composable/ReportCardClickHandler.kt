/*
 * Wraps one analysis card as a no-argument click callback that first logs a report_card analytics
 * event keyed by the card's type, then opens the card's scheme.
 */
package com.meldano.feature.report.presentation.home.composable

import com.meldano.feature.report.presentation.home.model.analysis.AnalysisItemUiModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
class ReportCardClickHandler(private val item: AnalysisItemUiModel, private val handleDeepLink: (String) -> Unit): () -> Unit {
    override fun invoke() {
        trackForEventType(
            AnalyticsEventType.report_card,
            mapOf(
                "card" to item.type
            )
        )
        handleDeepLink(item.scheme)
    }
}
