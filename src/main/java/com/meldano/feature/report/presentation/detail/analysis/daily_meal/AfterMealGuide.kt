/*
 * Shows the after-meal glucose guide box only when the card's chart data has a guide message whose
 * showGuideMessage flag is true; otherwise nothing is drawn.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal

import androidx.compose.runtime.Composable

import com.meldano.shared_feature.lifelog.ui.common.BloodGlucoseGuideBox

@Composable
fun AfterMealGuide(
    analysis: AfterMealCard
) {
    analysis.chartData.guideMessage?.takeIf {
        it.showGuideMessage
    }?.let {
        BloodGlucoseGuideBox(
            title = it.title,
            description = it.description,
            visibleIcon = it.visibleIcon
        )
    }

}
